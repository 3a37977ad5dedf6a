/*
 * Holds one row of the payments list: PaymentsActivity builds one per element of the server's
 * data.payments, and the adapter reads it back through the getters. Fields are set once in the
 * constructor and have no setters, so a Payment never changes after it is made.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Payments;

/**
 * One confirmed payment of an order, as the server lists it. delivered is the order's flag, "1"
 * meaning delivered.
 */
public class Payment {

    private String businessName;
    private String paymentMode;
    /**
     * Kept as text: JSONObject.getString turns a numeric 1500 into "1500", so any code that sums
     * or compares amounts must parse them first.
     */
    private String amount;
    private String orderName;
    private String delivered;

    public Payment(String businessName, String paymentMode, String amount, String orderName, String delivered) {
        this.businessName = businessName;
        this.paymentMode = paymentMode;
        this.amount = amount;
        this.orderName = orderName;
        this.delivered = delivered;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getDelivered() {
        return delivered;
    }
}
