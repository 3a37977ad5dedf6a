/*
 * Holds one order as Room stores it in "order_table", every value kept as the server's string. The
 * constructor takes all eleven fields in declaration order and Room can build rows through it; the
 * getters expose the id, the amount and five status flags.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * An order row as returned by the server, in Room table "order_table". The status flags are the
 * server's strings, "1" meaning set.
 */
@Entity(tableName = "order_table")
public class Order {

    /**
     * Room requires a non-null primary key; the server's order id fills it.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String business_id;
    /**
     * Kept as text exactly as received; any arithmetic needs parsing first.
     */
    private String amount;
    private String assigned;
    private String paid;
    private String delivered;
    private String confirmed;
    private String cancelled;
    private String created_by;
    private String created_at;
    private String updated_at;

    /**
     * Parameter names match the field names, which is how Room maps columns onto this constructor.
     */
    public Order(@NonNull String id, String business_id, String amount, String assigned, String paid, String delivered, String confirmed, String cancelled, String created_by, String created_at, String updated_at) {
        this.id = id;
        this.business_id = business_id;
        this.amount = amount;
        this.assigned = assigned;
        this.paid = paid;
        this.delivered = delivered;
        this.confirmed = confirmed;
        this.cancelled = cancelled;
        this.created_by = created_by;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getAssigned() {
        return assigned;
    }

    public String getPaid() {
        return paid;
    }

    public String getDelivered() {
        return delivered;
    }

    public String getConfirmed() {
        return confirmed;
    }

    public String getCancelled() {
        return cancelled;
    }
}
