/*
 * Holds one cart line as plain strings: the product's id, title, price, weight and banner image
 * path, the chosen quantity and line total, the owning business, and the line's own id. An object
 * is built whole by the constructor, then read or changed field by field through the getters and
 * setters. No value is parsed, checked or recalculated here, so setting a new quantity does not
 * change the total. CartRecyclerAdapter reads the image path, title, price, total, weight and
 * quantity to fill one row.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

public class Cart {

    /**
     * Id of the cart line itself, separate from the product id below. It is the last constructor
     * argument even though it is declared first.
     */
    private String item_id;

    private String item_product_obj_id;
    private String banner_image_src;
    private String item_product_obj_title;
    /**
     * Price, quantity and total are kept as text. Code that does arithmetic on them must parse
     * them, and null or non-numeric values are stored unchanged.
     */
    private String item_product_obj_price;
    private String item_quantity;
    private String item_product_obj_weight;
    private String item_total;
    private String business_id_from_api;
    private String business_name;

    /**
     * Arguments are stored exactly as given, with no null or format checks, so callers must match
     * the argument order: item_id comes last, after business_name.
     */
    public Cart(String item_product_obj_id, String banner_image_src, String item_product_obj_title, String item_product_obj_price, String item_quantity, String item_product_obj_weight, String item_total, String business_id_from_api, String business_name, String item_id) {
        this.item_product_obj_id = item_product_obj_id;
        this.banner_image_src = banner_image_src;
        this.item_product_obj_title = item_product_obj_title;
        this.item_product_obj_price = item_product_obj_price;
        this.item_quantity = item_quantity;
        this.item_product_obj_weight = item_product_obj_weight;
        this.item_total = item_total;
        this.business_id_from_api = business_id_from_api;
        this.business_name = business_name;
        this.item_id = item_id;

    }

    public String getItem_product_obj_id() {
        return item_product_obj_id;
    }

    public void setItem_product_obj_id(String item_product_obj_id) {
        this.item_product_obj_id = item_product_obj_id;
    }

    public String getBanner_image_src() {
        return banner_image_src;
    }

    public void setBanner_image_src(String banner_image_src) {
        this.banner_image_src = banner_image_src;
    }

    public String getItem_product_obj_title() {
        return item_product_obj_title;
    }

    public void setItem_product_obj_title(String item_product_obj_title) {
        this.item_product_obj_title = item_product_obj_title;
    }

    public String getItem_product_obj_price() {
        return item_product_obj_price;
    }

    public void setItem_product_obj_price(String item_product_obj_price) {
        this.item_product_obj_price = item_product_obj_price;
    }

    public String getItem_quantity() {
        return item_quantity;
    }

    public void setItem_quantity(String item_quantity) {
        this.item_quantity = item_quantity;
    }

    public String getItem_product_obj_weight() {
        return item_product_obj_weight;
    }

    public void setItem_product_obj_weight(String item_product_obj_weight) {
        this.item_product_obj_weight = item_product_obj_weight;
    }

    public String getItem_total() {
        return item_total;
    }

    public void setItem_total(String item_total) {
        this.item_total = item_total;
    }

    public String getBusiness_id_from_api() {
        return business_id_from_api;
    }

    public void setBusiness_id_from_api(String business_id_from_api) {
        this.business_id_from_api = business_id_from_api;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

}
