/*
 * Carries one catalogue product from the parsed reply to the order screens, exposing its id,
 * title, price and weight.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import java.util.Date;

/**
 * One product of the catalogue. Dates that did not parse are null.
 */
public class PlaceOrderBeanclass {

    private int id;
    private String title;
    /**
     * Numeric, unlike weight, which stays the server's text.
     */
    private double price;
    private String description;
    private int category_id;
    private Date status_change;
    private Date created_at;
    private Date updated_at;
    private String weight;

    /**
     * Takes the nine fields in declaration order; only four of them have getters.
     */
    public PlaceOrderBeanclass(int id, String title, double price, String description, int category_id, Date status_change, Date created_at, Date updated_at, String weight) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.description = description;
        this.category_id = category_id;
        this.status_change = status_change;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.weight = weight;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getWeight() {
        return weight;
    }
}
