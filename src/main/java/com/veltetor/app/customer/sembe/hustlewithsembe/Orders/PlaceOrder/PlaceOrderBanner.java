package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import java.util.Date;

/**
 * One image of a product. src is a path on the backend's host, without a leading slash.
 */
public class PlaceOrderBanner {

    private String src;
    private Date created_at;
    private Date updated_at;
    private Date deleted_at;
    private int product_id;
    private int id;

    public PlaceOrderBanner(String src, Date created_at, Date updated_at, Date deleted_at, int product_id, int id) {
        this.src = src;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.deleted_at = deleted_at;
        this.product_id = product_id;
        this.id = id;
    }

    public String getSrc() {
        return src;
    }
}
