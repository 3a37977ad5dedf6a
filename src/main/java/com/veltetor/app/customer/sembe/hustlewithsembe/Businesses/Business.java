/*
 * Describes one row of business_table in Room: a business keyed by business_id, with every value,
 * coordinates and timestamps included, stored as text.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "business_table")
public class Business {

    @PrimaryKey
    @ColumnInfo(name = "business_id")
    @NonNull
    private String business_id;

    private String business_name;
    private String business_location;
    private String business_location_name;
    private String business_contact;
    private String business_user_id;
    /**
     * Timestamps stay as the strings received; Room does no date parsing on them, so sorting by
     * them sorts text.
     */
    private String business_updated_at;
    private String business_created_at;

    /**
     * Each parameter name matches a field, so Room can create rows through this constructor when
     * reading.
     */
    public Business(@NonNull String business_id, String business_name, String business_location, String business_location_name, String business_contact, String business_user_id, String business_updated_at, String business_created_at) {
        this.business_id = business_id;
        this.business_name = business_name;
        this.business_location = business_location;
        this.business_location_name = business_location_name;
        this.business_contact = business_contact;
        this.business_user_id = business_user_id;
        this.business_updated_at = business_updated_at;
        this.business_created_at = business_created_at;
    }
    @NonNull
    public String getBusiness_id() {
        return this.business_id;
    }
    public void setBusiness_id(@NonNull String business_id) {
        this.business_id = business_id;
    }
    public String getBusiness_name() {
        return this.business_name;
    }
    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }
    public String getBusiness_location() {
        return this.business_location;
    }
    public void setBusiness_location(String business_location) {
        this.business_location = business_location;
    }
    public String getBusiness_location_name() {
        return this.business_location_name;
    }
    public void setBusiness_location_name(String business_location_name) {
        this.business_location_name = business_location_name;
    }
    public String getBusiness_contact() {
        return this.business_contact;
    }
    public void setBusiness_contact(String business_contact) {
        this.business_contact = business_contact;
    }
    public String getBusiness_user_id() {
        return this.business_user_id;
    }
    public void setBusiness_user_id(String business_user_id) {
        this.business_user_id = business_user_id;
    }
    public String getBusiness_updated_at() { return this.business_updated_at; }
    public void setBusiness_updated_at(String business_updated_at) { this.business_updated_at = business_updated_at; }
    public String getBusiness_created_at() { return this.business_created_at; }
    public void setBusiness_created_at(String business_created_at) { this.business_created_at = business_created_at; }

}
