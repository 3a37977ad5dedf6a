package com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user;

import android.arch.persistence.room.Entity;

import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.UserId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as the server returned it, stored in Room table "user_table". The key is the
 * userId field inherited from UserId, set with withId after construction.
 */
@Entity(tableName = "user_table", primaryKeys = "userId")
public class User extends UserId {

    private String imageurl;
    private String user_name;
    private String user_phone;
    private String user_avatar;
    private String user_user;
    private String user_driver;
    private String user_marketer;
    private String token;
    private String user_admin;
    private String user_validity_status;
    private String user_deleted_at;
    private String user_created_at;
    private String user_updated_at;

    /**
     * Every value is kept as the raw string the server sent; the token is the one sent with every
     * request.
     */
    public User(String imageurl, String user_name, String user_phone, String user_avatar, String user_user, String user_driver, String user_marketer, String token, String user_admin, String user_validity_status, String user_deleted_at, String user_created_at, String user_updated_at) {
        this.imageurl = imageurl;
        this.user_name = user_name;
        this.user_phone = user_phone;
        this.user_avatar = user_avatar;
        this.user_user = user_user;
        this.user_driver = user_driver;
        this.user_marketer = user_marketer;
        this.token = token;
        this.user_admin = user_admin;
        this.user_validity_status = user_validity_status;
        this.user_deleted_at = user_deleted_at;
        this.user_created_at = user_created_at;
        this.user_updated_at = user_updated_at;
    }
    /**
     * Builds the user from the "user" object of a login or register answer and the token that
     * came with it. Any missing key throws.
     */
    public static User fromJson(JSONObject user, String token) throws JSONException {
        String avatar = user.getString("avatar");
        return new User(AppConfig.baseUrl + avatar, user.getString("name"), user.getString("phone"), avatar,
                user.getString("user"), user.getString("driver"), user.getString("marketer"), token,
                user.getString("admin"), user.getString("validity_status"), user.getString("deleted_at"),
                user.getString("created_at"), user.getString("updated_at")).withId(user.getString("id"));
    }

    public String getImageurl() {
        return this.imageurl;
    }
    public String getUser_name() {
        return this.user_name;
    }
    public String getUser_phone() {
        return this.user_phone;
    }
    public String getUser_avatar() {
        return this.user_avatar;
    }
    public String getUser_user() {
        return this.user_user;
    }
    public String getUser_driver() {
        return this.user_driver;
    }
    public String getUser_marketer() {
        return this.user_marketer;
    }
    public String getToken() {
        return this.token;
    }
    public String getUser_admin() {
        return this.user_admin;
    }
    public String getUser_validity_status() {
        return this.user_validity_status;
    }
    public String getUser_deleted_at() {
        return this.user_deleted_at;
    }
    public String getUser_created_at() {
        return this.user_created_at;
    }
    public String getUser_updated_at() {
        return this.user_updated_at;
    }
}
