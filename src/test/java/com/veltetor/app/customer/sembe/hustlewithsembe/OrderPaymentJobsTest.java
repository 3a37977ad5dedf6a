/*
 * Drives the order and payment screens against the backend. Each test signs a marketer in and
 * seeds a customer, a business and completed orders over HTTP. It then opens the orders list, the
 * M-Pesa screen or the payments list and checks rows, toasts and the payment requests the backend
 * recorded. Paid and cancelled states are set by writing straight into the backend's order records
 * before a screen loads them. Orders are found in a list by their "Order <id>" text, not by
 * position, and totals follow from quantity times price, so 2 × 130 shows as 260.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders.ChooseBusinessActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders.ChooseCustomerActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewOrdersActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Payments.LipaNaMpesaActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Payments.PaymentsActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Jobs 15 to 17: view a business's orders, pay an order with M-Pesa, view payments.
 */
public class OrderPaymentJobsTest extends JobTestSupport {

    @Test
    public void viewABusinesssOrdersWithTheirStatusLinesFromTheMainScreen() throws Exception {
        String token = signIn();
        JSONObject amina = newCustomer(token, "Amina");
        newCustomer(token, "Otieno");
        JSONObject groceries = newBusiness(token, amina.getString("id"), "Amina Groceries");
        newBusiness(token, amina.getString("id"), "Amina Kiosk");
        // Product 1, two at 130 each, totals 260; the other two orders are single items at 175 and
        // 320.
        int unpaid = completedOrder(token, groceries, "1", 2, 130);
        int paid = completedOrder(token, groceries, "3", 1, 175);
        int cancelled = completedOrder(token, groceries, "2", 1, 320);
        // The flags are set as the string "1" in the backend's records before the screen opens, so
        // the first fetch already sees them.
        backend.orders.get(paid).put("paid", "1");
        backend.orders.get(cancelled).put("canceled", "1");

        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.button_view_orders);
        ChooseCustomerActivity customers = follow(main, ChooseCustomerActivity.class);
        RecyclerView customerList = customers.findViewById(R.id.view_customers_recycler_view);
        waitFor(() -> rows(customerList).size() == 2);
        // Each list is reloaded on a second server answer and must still hold the same count, not
        // double it.
        storeUserAgain("ChooseCustomerAct");
        assertEquals(2, rows(customerList).size());
        tap(rows(customerList).get(0));
        ChooseBusinessActivity businesses = follow(customers, ChooseBusinessActivity.class);
        assertEquals("Choose a Business", businesses.getSupportActionBar().getTitle());
        RecyclerView businessList = businesses.findViewById(R.id.frg_users_businesses_recyclerview);
        waitFor(() -> rows(businessList).size() == 2);
        storeUserAgain("ChooseBusinessAct");
        assertEquals(2, rows(businessList).size());
        // Counted after the reload, so a single item decoration must remain however many answers
        // arrived.
        assertEquals(1, businessList.getItemDecorationCount());
        tap(rows(businessList).get(0));

        ViewOrdersActivity orders = follow(businesses, ViewOrdersActivity.class);
        assertEquals(groceries.getString("id"), orders.getIntent().getStringExtra(ViewOrdersActivity.BUSINESS_ID));
        assertEquals("Showing orders for the business: Amina Groceries",
                ((TextView) orders.findViewById(R.id.showing_results)).getText().toString());
        RecyclerView list = orders.findViewById(R.id.view_orders_recycler);
        waitFor(() -> rows(list).size() == 3);
        storeUserAgain("ViewOrdersAct");
        assertEquals(3, rows(list).size());
        // The unpaid row lists every status line in its negative form; its total is 2 × 130 = 260.
        assertEquals(List.of("Order " + unpaid, "Ksh. 260", "Order not Paid yet.", "Order has not assigned yet.",
                "Order not Confirmed yet.", "Order not Cancelled yet.", "Order not Delivered yet."),
                texts(row(list, unpaid)));
        // For the paid order only the first three texts are checked, since its paid line changes
        // wording.
        assertEquals(List.of("Order " + paid, "Ksh. 175", "Order has been Paid"), texts(row(list, paid)).subList(0, 3));
        // Index 5 is the cancellation line, the same slot that reads "Order not Cancelled yet." in
        // the unpaid row.
        assertEquals("Order has been Cancelled", texts(row(list, cancelled)).get(5));
        // The paid line's background colour marks the state: red when unpaid, green when paid.
        assertEquals(Color.RED, paidLineColor(row(list, unpaid)));
        assertEquals(Color.GREEN, paidLineColor(row(list, paid)));

        // Taps on a paid or a cancelled order only toast; the null check shows that neither tap
        // started a screen.
        tap(row(list, paid));
        assertEquals("This order has already been paid for", latestToast());
        tap(row(list, cancelled));
        assertEquals("This order has been cancelled", latestToast());
        assertNull(shadowOf(orders).getNextStartedActivity());
    }

    @Test
    public void payAnUnpaidOrderWithMpesaFromItsOrdersList() throws Exception {
        String phone = newPhone();
        // Signing in with a known phone lets the test check that the marketer's own number is the
        // default payment number.
        String token = signInAs(phone);
        JSONObject business = newBusiness(token, newCustomer(token, "Amina").getString("id"), "Amina Groceries");
        int order = completedOrder(token, business, "1", 2, 130);

        LipaNaMpesaActivity pay = tapInOrdersOf(business, order);
        assertEquals(phone, pay.getIntent().getStringExtra("PHONE"));
        assertEquals("260", pay.getIntent().getStringExtra("AMT"));
        assertEquals(String.valueOf(order), pay.getIntent().getStringExtra("OID"));
        // The order details fill in after a server answer, so the amount text is awaited before
        // the fields are read.
        waitFor(() -> !text(pay, R.id.amt).isEmpty());
        assertEquals("Jogoo Maize Flour 4Kg", text(pay, R.id.pro_name));
        assertEquals("2 packet(s)", text(pay, R.id.qntty));
        assertEquals("Total amount Ksh 260", text(pay, R.id.amt));
        assertEquals(phone, text(pay, R.id.enter_phone_number));

        // The change-number button opens a dialog, and the submitted number replaces the one in
        // the phone field.
        tap(pay, R.id.change_payment_number);
        submitNumber("0722333444");
        assertEquals("0722333444", text(pay, R.id.enter_phone_number));

        // Paying returns to the main screen with a toast; the backend's latest payment request
        // must carry the order id, the new number and 260.
        tap(pay, R.id.make_payment);
        waitForStarted(pay, MainActivity.class);
        assertEquals("An M-Pesa payment request has been sent to 0722333444. Enter your M-Pesa PIN to complete"
                + " the payment.", latestToast());
        JSONObject request = backend.paymentRequests.get(backend.paymentRequests.size() - 1);
        assertEquals(order, request.getInt("order_id"));
        assertEquals("0722333444", request.getString("phone"));
        assertEquals(260, request.getDouble("amount"), 0);
        // Sending the payment request leaves the order unpaid at the backend.
        assertEquals("0", backend.orders.get(order).getString("paid"));
    }

    @Test
    public void thePhoneFieldOpensTheNumberDialogTooAndAnEmptyNumberIsNotPaid() throws Exception {
        String token = signIn();
        JSONObject business = newBusiness(token, newCustomer(token, "Amina").getString("id"), "Amina Groceries");
        int order = completedOrder(token, business, "3", 1, 175);
        // Recorded before the screen opens, so any payment request made below would raise the
        // count.
        int requests = backend.paymentRequests.size();
        LipaNaMpesaActivity pay = tapInOrdersOf(business, order);
        String phone = text(pay, R.id.enter_phone_number);

        // Tapping the phone field opens the same number dialog; closing it leaves the number
        // unchanged.
        tap(pay, R.id.enter_phone_number);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tap(dialog.findViewById(R.id.close_dialog));
        assertFalse(dialog.isShowing());
        assertEquals(phone, text(pay, R.id.enter_phone_number));

        // With the field emptied, paying only toasts: no dialog is showing, nothing is started and
        // no request reaches the backend.
        type(pay, R.id.enter_phone_number, "");
        tap(pay, R.id.make_payment);
        assertEquals("Please enter the phone number you want to make payment with.", latestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(requests, backend.paymentRequests.size());
    }

    @Test
    public void viewPaymentsListsOnlyConfirmedOnes() throws Exception {
        String token = signIn();
        JSONObject business = newBusiness(token, newCustomer(token, "Amina").getString("id"), "Amina Groceries");
        int order = completedOrder(token, business, "1", 2, 130);
        completedOrder(token, business, "3", 1, 175);

        // Before the order is marked paid the list stays empty; openPayments waits on the screen's
        // log because an empty list gives no row to wait for.
        RecyclerView none = openPayments();
        assertTrue(rows(none).isEmpty());

        // Only the first order is marked paid, so one row is expected and the 175 order stays out.
        backend.orders.get(order).put("paid", "1");
        RecyclerView list = openPayments();
        waitFor(() -> rows(list).size() == 1);
        // The row shows the business, the method, the amount 260, the order and its delivery
        // status.
        assertEquals(List.of("Amina Groceries", "M-Pesa", "260", "Order " + order, "Order not delivered yet."),
                texts(rows(list).get(0)));
    }

    /** Opens the payments screen from the main screen and waits for the stand-in's answer. */
    private static RecyclerView openPayments() {
        // Any new log under the screen's tag counts as its answer, so the count is taken before
        // the screen launches.
        int answers = ShadowLog.getLogsForTag("PaymentsAct").size();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.button_view_payments);
        PaymentsActivity payments = follow(main, PaymentsActivity.class);
        waitFor(() -> ShadowLog.getLogsForTag("PaymentsAct").size() > answers);
        return payments.findViewById(R.id.payments_recycler_view);
    }

    /** An order of quantity × the product, completed at the stand-in; answers its id. */
    private static int completedOrder(String token, JSONObject business, String productId, int quantity, int price)
            throws Exception {
        // Adds the quantity of the product at the given price to the cart, then completes the
        // order for the business; the completion answer gives the new order's id.
        String businessId = business.getString("id");
        post("/api/cart/add", "token", token, "product_id", productId, "business_id", businessId,
                "quantity", String.valueOf(quantity), "price", String.valueOf(price));
        return post("/api/cart/complete/order", "token", token, "business_id", businessId, "phone", newPhone())
                .getJSONObject("data").getJSONObject("order").getInt("id");
    }

    /** The business's orders screen, as ChooseBusinessActivity opens it; a tap on the order. */
    private static LipaNaMpesaActivity tapInOrdersOf(JSONObject business, int order) throws Exception {
        // The screen is opened directly with the business id and name extras, skipping the
        // customer and business choosers.
        Intent intent = new Intent(app(), ViewOrdersActivity.class)
                .putExtra(ViewOrdersActivity.BUSINESS_ID, business.getString("id"))
                .putExtra(ViewOrdersActivity.BUSINESS_NAME, business.getString("name"));
        ViewOrdersActivity orders = launch(ViewOrdersActivity.class, intent);
        RecyclerView list = orders.findViewById(R.id.view_orders_recycler);
        // Each caller's business has just one order, so one row means the list has loaded.
        waitFor(() -> rows(list).size() == 1);
        tap(row(list, order));
        return follow(orders, LipaNaMpesaActivity.class);
    }

    /**
     * Looks the row up by its "Order <id>" text and throws if no laid-out row has it.
     */
    private static View row(RecyclerView list, int orderId) {
        for (View row : rows(list)) {
            if (texts(row).contains("Order " + orderId)) {
                return row;
            }
        }
        throw new AssertionError("no row for order " + orderId);
    }

    private static int paidLineColor(View row) {
        // The order_paid view's background is read as a plain colour drawable.
        return ((ColorDrawable) row.findViewById(R.id.order_paid).getBackground()).getColor();
    }

    /**
     * Fills the latest dialog's number field and submits it; the dialog must close on submit.
     */
    private static void submitNumber(String number) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.p_phone_number_to_pay_with)).setText(number);
        tap(dialog.findViewById(R.id.btn_dialog_submit_number));
        assertFalse(dialog.isShowing());
    }
}
