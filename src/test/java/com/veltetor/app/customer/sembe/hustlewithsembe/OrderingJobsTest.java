/*
 * Drives the ordering screens end to end against the backend the tests post to, checking each
 * screen's rows and dialogs and then the cart the backend holds. Each test signs in and builds its
 * customers and businesses through backend calls. It then launches or follows activities and taps
 * their views, and reads the cart back with items() to confirm what the taps sent. placeOrder,
 * orderProduct and addAtTheStandIn set up the catalogue and cart. scrollToLastRow and
 * chooseFromPopup reproduce recycler reuse and popup menu taps that a plain view click cannot
 * reach.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.AddBusinessActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.CustomerChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder.PlaceOrderActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder.PlaceOrderAutofitRecyclerView;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewSingleOrderActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 11 to 14: choose whom to order for, order products, see and edit the cart, complete the
 * order.
 */
public class OrderingJobsTest extends JobTestSupport {

    @Test
    public void chooseACustomerThenItsBusinessToOrderFor() throws Exception {
        // Two customers are made but only Otieno gets a business, so tapping Amina must show the
        // empty state and tapping Otieno must show exactly one business.
        String token = signIn();
        JSONObject amina = newCustomer(token, "Amina");
        JSONObject otieno = newCustomer(token, "Otieno");
        JSONObject kiosk = newBusiness(token, otieno.getString("id"), "Otieno Kiosk");

        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.button_place_order);
        CustomerChooserActivity customers = follow(main, CustomerChooserActivity.class);
        RecyclerView list = customers.findViewById(R.id.customer_list_recycler_view);
        // Rows arrive asynchronously, so the count is awaited before their texts are read; Amina
        // is expected first and Otieno second.
        waitFor(() -> rows(list).size() == 2);
        assertEquals(List.of("Amina", amina.getString("phone")), texts(rows(list).get(0)));
        assertEquals(List.of("Otieno", otieno.getString("phone")), texts(rows(list).get(1)));
        // Storing the user again while the chooser is open must not add or duplicate rows; the
        // count is still expected to be 2.
        storeUserAgain("CustomerChooserAct");
        assertEquals(2, rows(list).size());

        tap(rows(list).get(0));
        BusinessChooserActivity none = follow(customers, BusinessChooserActivity.class);
        waitFor(() -> none.findViewById(R.id.empty_customers_business_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.business_list_recycler_view).getVisibility());

        tap(rows(list).get(1));
        BusinessChooserActivity businesses = follow(customers, BusinessChooserActivity.class);
        RecyclerView businessList = businesses.findViewById(R.id.business_list_recycler_view);
        waitFor(() -> rows(businessList).size() == 1);
        assertEquals(List.of("Otieno Kiosk", "Nairobi", kiosk.getString("contact")), texts(rows(businessList).get(0)));

        // The business id is expected to reach the order screen as an intent extra, which is the
        // only link between chooser and cart.
        tap(rows(businessList).get(0));
        Intent order = waitForStarted(businesses, PlaceOrderActivity.class);
        assertEquals(kiosk.getString("id"), order.getStringExtra(PlaceOrderActivity.BUSINESS_ID_FOR_CART));
    }

    @Test
    public void orderProductsFromTheCatalogueIntoTheBusinessCart() throws Exception {
        String token = signIn();
        String business = newBusinessId(token);
        PlaceOrderActivity order = placeOrder(business);
        PlaceOrderAutofitRecyclerView grid = order.findViewById(R.id.autofit_recycler_view);
        // Cell 0 is expected to show the name, a size of 2 and a price of 130.0 from the
        // catalogue.
        assertEquals(List.of("Jogoo Maize Flour", "2", "130.0"), texts(rows(grid).get(0)));

        tap(rows(grid).get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Jogoo Maize Flour", text(dialog, R.id.product_name_textView));
        assertEquals("2", text(dialog, R.id.product_size));
        // Two increments followed by three decrements must leave the quantity field at 0.
        for (int id : new int[] {R.id.product_count_add, R.id.product_count_add, R.id.product_count_minus,
                R.id.product_count_minus, R.id.product_count_minus}) {
            tap(dialog.findViewById(id));
        }
        assertEquals("0", text(dialog, R.id.p_quantity_to_buy));
        // Three increments at a typed price of 125 give product 1, quantity 3 and total 375 (3 ×
        // 125), as asserted below.
        for (int i = 0; i < 3; i++) {
            tap(dialog.findViewById(R.id.product_count_add));
        }
        ((EditText) dialog.findViewById(R.id.price)).setText("125");
        tap(dialog.findViewById(R.id.btn_dialog_add_to_order_list));
        // The dialog closing is the UI sign that the item was accepted, and the cart is then
        // polled until the backend holds it.
        assertFalse(dialog.isShowing());
        waitFor(() -> items(token, business).length() == 1);
        assertItem(items(token, business).getJSONObject(0), 1, 3, 375);

        // Cell 1 with quantity 2 at 300 is expected to become product 2 with total 600, appended
        // after the first item.
        orderProduct(order, 1, "2", "300");
        waitFor(() -> items(token, business).length() == 2);
        assertItem(items(token, business).getJSONObject(1), 2, 2, 600);
    }

    @Test
    public void theOrderDialogRefusesAnEmptyOrZeroQuantityOrPrice() throws Exception {
        String token = signIn();
        String business = newBusinessId(token);
        PlaceOrderActivity order = placeOrder(business);
        // Each pair is quantity then price; only the two cases with quantity "2" fail on the
        // price, and only they expect the price toast.
        String[][] entries = {{"", "130"}, {"0", "130"}, {"2", ""}, {"2", "0"}};
        for (String[] entry : entries) {
            Dialog dialog = orderProduct(order, 0, entry[0], entry[1]);
            String what = String.join(",", entry);
            // For every refused entry the dialog must stay open with its progress bar hidden.
            // Nothing may reach the cart, as the final length check of 0 confirms.
            assertTrue(what, dialog.isShowing());
            assertEquals(what, View.GONE, dialog.findViewById(R.id.add_to_cart_progressbar).getVisibility());
            assertEquals(what, entry[0].equals("2") ? "Please enter price to continue" : null, latestToast());
            dialog.dismiss();
        }
        assertEquals(0, items(token, business).length());
    }

    @Test
    public void withoutABusinessATapOnAProductOffersToCreateOne() throws Exception {
        signIn();
        // With no business extra, the screen toasts at once. The product dialog then has no add
        // button, and its submit button leads to creating a business.
        PlaceOrderActivity order = placeOrder(null);
        assertEquals("Business not selected.", latestToast());
        tap(rows(order.findViewById(R.id.autofit_recycler_view)).get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog.findViewById(R.id.btn_dialog_add_to_order_list));
        tap(dialog.findViewById(R.id.btn_dialog_submit_number));
        waitForStarted(order, AddBusinessActivity.class);
    }

    @Test
    public void seeTheCartChangeQuantitiesRemoveAnItemAndClearIt() throws Exception {
        String token = signIn();
        String business = newBusinessId(token);
        // One item (product 2, quantity 1, price 320) is put straight into the cart before the
        // screen opens, so the cart screen mixes backend and dialog entries.
        addAtTheStandIn(token, business, "2", "1", "320");
        PlaceOrderActivity order = placeOrder(business);
        View viewCart = order.findViewById(R.id.button_view_single_order);
        tap(viewCart);
        // After the first tap the button must be disabled, and it must be enabled again once more
        // items are added.
        assertFalse(viewCart.isEnabled());
        orderProduct(order, 0, "2", "130");
        waitFor(() -> items(token, business).length() == 2);
        addAtTheStandIn(token, business, "3", "1", "175");

        assertTrue(viewCart.isEnabled());
        tap(viewCart);
        ViewSingleOrderActivity cart = follow(order, ViewSingleOrderActivity.class);
        assertEquals(business, cart.getIntent().getStringExtra(ViewSingleOrderActivity.BUSINESS_ID));
        // The PRICE extra is expected to carry the last price typed in the dialog, 130.
        assertEquals("130", cart.getIntent().getStringExtra("PRICE"));
        RecyclerView list = cart.findViewById(R.id.order_recyclerview);
        waitFor(() -> rows(list).size() == 3);
        assertEquals("Amina Groceries", text(cart, R.id.business_name));
        // The total is 755 = 1 × 320 + 2 × 130 + 1 × 175, from the three items in the order they
        // were added.
        assertEquals("755", text(cart, R.id.total_cart_value));
        assertEquals(List.of("Pishori Rice", "2", "320", "320", "1"), texts(rows(list).get(0)));
        assertEquals(List.of("Jogoo Maize Flour", "2", "130", "260", "2"), texts(rows(list).get(1)));

        View first = rows(list).get(0);
        // Plus raises the first row from 1 to 2. The row is then scrolled off so its view is
        // reused for the last item, and the change must still reach the backend: total 2 × 320 +
        // 260 + 175 = 1075, and item 0 total 640.
        tap(first.findViewById(R.id.plus));
        assertEquals("2", text(first, R.id.text));
        scrollToLastRow(list);
        assertEquals("Kabras Sugar", text(first, R.id.title));
        // A second of clock passes before each total is polled, and the backend is only read after
        // the total shows.
        idleFor(1000);
        waitFor(() -> "1075".equals(text(cart, R.id.total_cart_value)));
        assertItem(items(token, business).getJSONObject(0), 2, 2, 640);
        // Minus brings the first row back to 1, so the total returns to 755.
        tap(rows(list).get(0).findViewById(R.id.min));
        idleFor(1000);
        waitFor(() -> "755".equals(text(cart, R.id.total_cart_value)));
        assertEquals(1, items(token, business).getJSONObject(0).getInt("quantity"));

        tap(rows(list).get(0).findViewById(R.id.popup_overview));
        chooseFromPopup("Remove");
        // Remove must not restart the screen synchronously. The restart comes later, by which time
        // the backend holds 2 items, and the old screen is finishing.
        assertNull(shadowOf(cart).peekNextStartedActivity());
        Intent restart = waitForStarted(cart, ViewSingleOrderActivity.class);
        assertEquals(2, items(token, business).length());
        ViewSingleOrderActivity reloaded = launch(ViewSingleOrderActivity.class, restart);
        assertTrue(cart.isFinishing());
        RecyclerView reloadedList = reloaded.findViewById(R.id.order_recyclerview);
        waitFor(() -> rows(reloadedList).size() == 2);
        assertEquals("Jogoo Maize Flour", texts(rows(reloadedList).get(0)).get(0));
        // After removing the rice, the total is 2 × 130 + 175 = 435.
        assertEquals("435", text(reloaded, R.id.total_cart_value));

        // Clearing must swap the list for the empty text, zero the total and empty the backend
        // cart.
        tap(reloaded, R.id.btn_clear_cart);
        waitFor(() -> reloaded.findViewById(R.id.empty_order_text_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reloadedList.getVisibility());
        assertEquals("0", text(reloaded, R.id.total_cart_value));
        assertEquals(0, items(token, business).length());
    }

    @Test
    public void completeTheOrderWithACheckedPaymentNumber() throws Exception {
        String token = signIn();
        JSONObject business = newBusiness(token, newCustomer(token, "Amina").getString("id"), "Amina Groceries");
        String id = business.getString("id");
        // Product 3, quantity 2 at 175 gives 350. One plus later makes it 3 × 175 = 525, the
        // amount the completed order must carry.
        addAtTheStandIn(token, id, "3", "2", "175");
        ViewSingleOrderActivity cart = launch(ViewSingleOrderActivity.class,
                new Intent(app(), ViewSingleOrderActivity.class).putExtra(ViewSingleOrderActivity.BUSINESS_ID, id)
                        .putExtra("PRICE", "175"));
        EditText number = cart.findViewById(R.id.customer_phone_number_mpesa);
        // The payment field is expected to fill with the business's contact number once the cart
        // loads.
        waitFor(() -> business.optString("contact").equals(number.getText().toString()));

        tap(number);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.p_phone_number_to_pay_with);
        // The number dialog must be at least 288 pixels wide.
        assertTrue(dialog.getWindow().getDecorView().getWidth() >= 288);
        // Each entry is an input and the error expected on the field; the dialog must stay open
        // for each.
        String[][] refused = {{"", "Enter the phone number"},
                {"071234567", "Enter a valid phone number of at least 10 numerics"},
                {"0712abc567", "Enter a valid phone number of at least 10 numerics"}};
        for (String[] entry : refused) {
            field.setText(entry[0]);
            tap(dialog.findViewById(R.id.btn_dialog_submit_number));
            assertTrue(entry[0], dialog.isShowing());
            assertEquals(entry[0], entry[1], String.valueOf(field.getError()));
        }
        field.setText("0722000111");
        tap(dialog.findViewById(R.id.btn_dialog_submit_number));
        assertFalse(dialog.isShowing());
        // The accepted number replaces the field's text. It must survive the quantity change
        // below, which reloads the total.
        assertEquals("0722000111", number.getText().toString());
        tap(rows(cart.findViewById(R.id.order_recyclerview)).get(0).findViewById(R.id.plus));
        idleFor(1000);
        waitFor(() -> "525".equals(text(cart, R.id.total_cart_value)));
        assertEquals("0722000111", number.getText().toString());

        tap(cart, R.id.btn_sell);
        waitForToast("Order completed successfully");
        waitForStarted(cart, MainActivity.class);
        JSONObject completed = null;
        // The last order found for this business wins; if none matched, completed stays null and
        // the amount check fails.
        for (JSONObject o : backend.orders.values()) {
            if (id.equals(o.getString("business_id"))) {
                completed = o;
            }
        }
        assertEquals(525, completed.getDouble("amount"), 0);
        assertEquals(0, items(token, id).length());
    }

    /**
     * Creates a customer named Amina with a business named Amina Groceries, the name the cart
     * header is expected to show.
     */
    private static String newBusinessId(String token) throws Exception {
        return newBusiness(token, newCustomer(token, "Amina").getString("id"), "Amina Groceries").getString("id");
    }

    /** PlaceOrderActivity as BusinessChooserActivity starts it, with its catalogue shown. */
    private static PlaceOrderActivity placeOrder(String businessId) {
        // The business extra is set only when an id is given, so placeOrder(null) opens the screen
        // without a business.
        Intent intent = new Intent(app(), PlaceOrderActivity.class);
        if (businessId != null) {
            intent.putExtra(PlaceOrderActivity.BUSINESS_ID_FOR_CART, businessId);
        }
        PlaceOrderActivity order = launch(PlaceOrderActivity.class, intent);
        RecyclerView grid = order.findViewById(R.id.autofit_recycler_view);
        // The catalogue is expected to hold six products; waiting for all six keeps cell indexes
        // stable for callers.
        waitFor(() -> rows(grid).size() == 6);
        return order;
    }

    /**
     * Types quantity and price straight into the fields instead of using the plus and minus
     * buttons. It returns the dialog so callers can check whether it stayed open.
     */
    private static Dialog orderProduct(PlaceOrderActivity order, int cell, String quantity, String price) {
        tap(rows(order.findViewById(R.id.autofit_recycler_view)).get(cell));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.p_quantity_to_buy)).setText(quantity);
        ((EditText) dialog.findViewById(R.id.price)).setText(price);
        tap(dialog.findViewById(R.id.btn_dialog_add_to_order_list));
        return dialog;
    }

    private static void addAtTheStandIn(String token, String business, String product, String quantity,
            String price) throws Exception {
        // Posts straight to the cart endpoint with string values, bypassing the UI, so tests can
        // seed or extend a cart.
        post("/api/cart/add", "token", token, "business_id", business, "product_id", product,
                "quantity", quantity, "price", price);
    }

    /** The items of the business's cart at the stand-in. */
    private static JSONArray items(String token, String business) {
        // Checked exceptions are rethrown as AssertionError so this can be called inside waitFor
        // lambdas and assertions without a throws clause.
        try {
            return post("/api/cart", "token", token, "business_id", business)
                    .getJSONObject("data").getJSONObject("cart").getJSONArray("item");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Totals are compared with a delta of 0, so they must match exactly.
     */
    private static void assertItem(JSONObject item, int product, int quantity, double total) throws Exception {
        assertEquals(product, item.getInt("product_id"));
        assertEquals(quantity, item.getInt("quantity"));
        assertEquals(total, item.getDouble("total"), 0);
    }

    /**
     * Shows the list one row high and scrolls it to its last row, so that the first row's view is
     * reused for that row, as a finger's scroll does once the recycler keeps no spare rows.
     */
    private static void scrollToLastRow(RecyclerView list) {
        List<View> rows = rows(list);
        // The height of one row is the distance between the first two rows' tops, so the list
        // needs at least two rows.
        int step = rows.get(1).getTop() - rows.get(0).getTop();
        // With no view cache, a row that scrolls off goes to the recycled pool and is rebound,
        // instead of being kept with its old data.
        list.setItemViewCacheSize(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(step, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, step);
        // Scrolls one row height for each row after the first, so the last row ends up as the only
        // one shown.
        for (int i = 1; i < rows.size(); i++) {
            list.scrollBy(0, step);
        }
    }

    /** Taps the entry of the open support popup menu, as a finger would on its list; idles nothing. */
    private static void chooseFromPopup(String title) {
        // Looks at every window, because the popup menu lives in its own window rather than in the
        // activity's view tree.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView menu = findList(root);
            // Only the first ListView in each window is searched. The item click goes through the
            // list so the menu's own listener fires.
            for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
                if (texts(menu.getChildAt(i)).contains(title)) {
                    menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
                    return;
                }
            }
        }
        // Reaching here means no window showed an entry with that title.
        throw new AssertionError("no popup entry " + title);
    }

    /**
     * Depth-first search that returns the first ListView it meets, or null if the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails with ClassCastException if the view is not a TextView and with NullPointerException if
     * the id is absent.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
