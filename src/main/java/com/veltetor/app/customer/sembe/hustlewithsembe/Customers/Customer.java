package com.veltetor.app.customer.sembe.hustlewithsembe.Customers;

/**
 * A customer of the signed-in marketer, as the server lists it. The avatar is a path on the
 * backend's host.
 */
public class Customer {

    private String id;
    private String avatar;
    private String name;
    private String phone;

    public Customer(String id, String avatar, String name, String phone) {
        this.id = id;
        this.avatar = avatar;
        this.name = name;
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
