/*
 * Drives the customer and business screens end to end against the backend the shared support
 * starts. Each test signs a fresh marketer in and seeds customers and businesses over HTTP. It
 * then taps from the main screen through the lists and forms and checks the rows, toasts, extras
 * and stored records that result. Rows are picked by index, so every test relies on lists keeping
 * the order in which its customers were created. The helpers chain the place-order button into the
 * customer chooser and then into a customer's business chooser, answer the location permission
 * request as the platform's permission screen would, and read businesses back from Room.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.veltetor.app.customer.sembe.hustlewithsembe.Authentication.LoginActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.AddBusinessActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.Business;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessRepository;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.CustomerBusinessesActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.CustomerChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.ViewCustomersActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders.ChooseCustomerActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.CreateCustomerActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.SessionManager;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 8 to 10: view customers, create a customer, add a business.
 */
public class CustomerBusinessJobsTest extends JobTestSupport {

    /**
     * The only permission the add-business screen is expected to ask for; answerPermission asserts
     * that the request holds exactly this one.
     */
    private static final String FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Prefix of the action and extra names the platform uses for its permission-request screen;
     * answerPermission joins it with suffixes to match the started intent and to build its result.
     */
    private static final String PERMISSIONS = "android.content.pm.";

    @Test
    public void viewCustomersThenTapOneToSeeItsBusinesses() throws Exception {
        String token = signIn();
        // Two customers with one business each, so the businesses screen must show only the tapped
        // customer's own business.
        JSONObject amina = newCustomer(token, "Amina");
        JSONObject otieno = newCustomer(token, "Otieno");
        newBusiness(token, amina.getString("id"), "Amina Groceries");
        newBusiness(token, otieno.getString("id"), "Otieno Kiosk");

        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.button_view_customers);
        ViewCustomersActivity customers = follow(main, ViewCustomersActivity.class);
        RecyclerView list = customers.findViewById(R.id.view_customers_recycler_view);
        // Rows load from the server, so the list is polled until both customers are laid out; row
        // 0 is Amina because she was created first.
        waitFor(() -> rows(list).size() == 2);
        assertEquals(List.of("Amina", amina.getString("phone")), texts(rows(list).get(0)));
        assertEquals(List.of("Otieno", otieno.getString("phone")), texts(rows(list).get(1)));
        // The session token must not be echoed back in a toast.
        assertFalse(ShadowToast.showedToast("Token : " + token));
        // A second server answer for the same list must replace the rows, not add to them: the
        // count stays at 2, not 4.
        storeUserAgain("ViewCustomersAct");
        assertEquals(2, rows(list).size());

        // Row 1 is Otieno, so the screen title and its single business must be his.
        tap(rows(list).get(1));
        CustomerBusinessesActivity businesses = follow(customers, CustomerBusinessesActivity.class);
        assertEquals("Otieno's businesses", businesses.getSupportActionBar().getTitle());
        RecyclerView businessList = businesses.findViewById(R.id.frg_users_businesses_recyclerview);
        waitFor(() -> rows(businessList).size() == 1);
        assertTrue(texts(rows(businessList).get(0)).contains("Otieno Kiosk"));

        tap(businesses, R.id.profilebtn_add_business);
        // Only the started intent is inspected and the add screen itself is not launched; the
        // check is that the tapped customer's id is handed on.
        Intent add = waitForStarted(businesses, AddBusinessActivity.class);
        assertEquals(otieno.getString("id"), add.getStringExtra(AddBusinessActivity.USER_ID));
    }

    @Test
    public void createACustomerFromTheChooserRefusingAnEmptyNameThenListIt() throws Exception {
        String token = signIn();
        newCustomer(token, "Amina");
        CustomerChooserActivity chooser = placeOrder(launch(MainActivity.class));
        tap(chooser, R.id.button_add_a_customer);
        CreateCustomerActivity create = follow(chooser, CreateCustomerActivity.class);

        String phone = newPhone();
        type(create, R.id.create_customer_phone, phone);
        tap(create, R.id.button_create_customer);
        // With a phone typed but the name empty, the tap is refused with a field error and the
        // progress bar stays hidden.
        assertEquals("Required", ((EditText) create.findViewById(R.id.create_customer_name)).getError());
        assertEquals(View.GONE, create.findViewById(R.id.create_customer_progressBar).getVisibility());

        type(create, R.id.create_customer_name, "Baraka");
        tap(create, R.id.button_create_customer);
        // On success the form starts a new chooser and finishes itself; that chooser lists Amina
        // first and Baraka second.
        CustomerChooserActivity after = follow(create, CustomerChooserActivity.class);
        assertTrue(create.isFinishing());
        assertTrue(ShadowToast.showedToast("Customer created successfully"));
        RecyclerView list = after.findViewById(R.id.customer_list_recycler_view);
        waitFor(() -> rows(list).size() == 2);
        assertEquals(List.of("Baraka", phone), texts(rows(list).get(1)));

        // The same new customer must also appear in the view-customers list, reached from a fresh
        // main screen.
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.button_view_customers);
        ViewCustomersActivity customers = follow(main, ViewCustomersActivity.class);
        RecyclerView all = customers.findViewById(R.id.view_customers_recycler_view);
        waitFor(() -> rows(all).size() == 2);
        assertEquals(List.of("Baraka", phone), texts(rows(all).get(1)));
    }

    @Test
    public void customerChooserLogsOutWhenTheServerNoLongerKnowsTheToken() throws Exception {
        // A real account is registered, but the user is stored with a token the server never
        // issued, so its first authenticated request is rejected.
        JSONObject data = newMarketer(newPhone(), "secret1");
        storeUser(data.getJSONObject("user"), "expired-token");
        new SessionManager(app()).setLogin(true);

        CustomerChooserActivity chooser = placeOrder(launch(MainActivity.class));
        // Opening the chooser is enough: its customer request fails and sends the app back to the
        // login screen.
        waitForStarted(chooser, LoginActivity.class);
        assertTrue(ShadowToast.showedToast("Session expired, Logging out..."));
        assertFalse(new SessionManager(app()).isLoggedIn());
        // Polled rather than read once, so a delete that lands after the login screen starts still
        // passes.
        waitFor(() -> storedUser() == null);
    }

    @Test
    public void addABusinessForACustomerWithNonePickingItsPlaceAfterALocationPermissionDenial() throws Exception {
        String token = signIn();
        // Otieno is made first, so Amina is row 1 in every customer list below.
        newCustomer(token, "Otieno");
        JSONObject amina = newCustomer(token, "Amina");

        // Amina has no businesses yet, so her chooser shows its empty layout and hides the list.
        BusinessChooserActivity none = chooseCustomer(launch(MainActivity.class), 1);
        waitFor(() -> none.findViewById(R.id.empty_customers_business_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.business_list_recycler_view).getVisibility());
        tap(none, R.id.button_add_a_business);
        // The empty layout's add button goes through a customer picker, not straight to the form.
        ChooseCustomerActivity choose = follow(none, ChooseCustomerActivity.class);
        RecyclerView customers = choose.findViewById(R.id.view_customers_recycler_view);
        waitFor(() -> rows(customers).size() == 2);
        tap(rows(customers).get(1));
        AddBusinessActivity add = follow(choose, AddBusinessActivity.class);
        assertEquals(amina.getString("id"), add.getIntent().getStringExtra(AddBusinessActivity.USER_ID));

        String phone = newPhone();
        type(add, R.id.reg_business_name, "Amina Groceries");
        type(add, R.id.reg_business_phone, phone);
        tap(add, R.id.button_register_business);
        // No location has been picked yet; the form is still sent, and the server's validation
        // message comes back as a toast.
        waitForToast("Add Products Error msg: The location field is required.");
        tap(add, R.id.reg_business_location);
        // The first tap requests the permission; a denial with no rationale flag set brings up an
        // explanatory dialog, which is then dismissed.
        answerPermission(add, PackageManager.PERMISSION_DENIED);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        rationale.cancel();

        // The denied request is kept so the next tap can be shown to make no new request.
        PermissionsRequest denied = shadowOf(add).getLastRequestedPermission();
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(FINE_LOCATION, true);
        tap(add, R.id.reg_business_location);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        // With the rationale flag now set, the tap shows a fresh dialog instead of asking again,
        // so the last request is still the denied one.
        assertTrue(again != rationale && again.isShowing());
        assertSame(denied, shadowOf(add).getLastRequestedPermission());
        // The positive button must start a new request, because answerPermission needs a fresh
        // permission-screen intent in the started queue.
        tap(again.getButton(AlertDialog.BUTTON_POSITIVE));
        // The app is granted the permission as well, so any check the activity makes after the
        // result agrees with the granted answer delivered next.
        shadowOf(app()).grantPermissions(FINE_LOCATION);
        answerPermission(add, PackageManager.PERMISSION_GRANTED);

        // Granting opens the place picker for a result; the picked place's name and coordinates
        // come back as plain extras.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(PlacePicker.class.getName(), shadowOf(add).getNextStartedActivity().getAction());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("name", "Gikomba Market")
                .putExtra("latitude", -1.2833).putExtra("longitude", 36.8167));
        // Only the place name is shown in the field; the coordinates are kept for the registration
        // request.
        assertEquals("Gikomba Market", ((EditText) add.findViewById(R.id.reg_business_location)).getText().toString());

        tap(add, R.id.button_register_business);
        MainActivity main = follow(add, MainActivity.class);
        // The registered business is also written to Room. Its location is latitude and longitude
        // joined by a comma, so -1.2833 and 36.8167 give "-1.2833,36.8167", and its id must equal
        // the one the server assigned.
        List<Business> stored = storedBusinesses();
        assertEquals(1, stored.size());
        Business business = stored.get(0);
        JSONObject server = post("/api/marketer/user/businesses", "token", token, "user_id", amina.getString("id"))
                .getJSONObject("data").getJSONArray("businesses").getJSONObject(0);
        assertEquals(server.getString("id"), business.getBusiness_id());
        assertEquals(List.of("Amina Groceries", phone, "-1.2833,36.8167", "Gikomba Market", amina.getString("id")),
                List.of(business.getBusiness_name(), business.getBusiness_contact(), business.getBusiness_location(),
                        business.getBusiness_location_name(), business.getBusiness_user_id()));

        // The main screen is reused; Amina's chooser now lists the new business and hides the
        // empty layout.
        BusinessChooserActivity chooser = chooseCustomer(main, 1);
        RecyclerView list = chooser.findViewById(R.id.business_list_recycler_view);
        waitFor(() -> rows(list).size() == 1);
        assertTrue(texts(rows(list).get(0)).contains("Amina Groceries"));
        assertEquals(View.GONE, chooser.findViewById(R.id.empty_customers_business_ll).getVisibility());

        // The business must also show on the per-customer businesses screen reached through view
        // customers.
        tap(main, R.id.button_view_customers);
        ViewCustomersActivity viewCustomers = follow(main, ViewCustomersActivity.class);
        RecyclerView customerList = viewCustomers.findViewById(R.id.view_customers_recycler_view);
        waitFor(() -> rows(customerList).size() == 2);
        tap(rows(customerList).get(1));
        CustomerBusinessesActivity businesses = follow(viewCustomers, CustomerBusinessesActivity.class);
        RecyclerView businessList = businesses.findViewById(R.id.frg_users_businesses_recyclerview);
        waitFor(() -> rows(businessList).size() == 1);
        assertTrue(texts(rows(businessList).get(0)).contains("Amina Groceries"));
    }

    /**
     * Taps place order on the main screen and launches the customer chooser that it starts.
     */
    private static CustomerChooserActivity placeOrder(MainActivity main) {
        tap(main, R.id.button_place_order);
        return follow(main, CustomerChooserActivity.class);
    }

    /**
     * Waits until the list has more than row entries so the index exists (row 1 needs two rows),
     * then opens that customer's business chooser.
     */
    private static BusinessChooserActivity chooseCustomer(MainActivity main, int row) {
        CustomerChooserActivity chooser = placeOrder(main);
        RecyclerView list = chooser.findViewById(R.id.customer_list_recycler_view);
        waitFor(() -> rows(list).size() > row);
        tap(rows(list).get(row));
        return follow(chooser, BusinessChooserActivity.class);
    }

    /** The host's permission screen, answering the request the activity made last. */
    private static void answerPermission(Activity activity, int result) {
        // Compared as lists because arrays have no value equality; exactly one permission, fine
        // location, must have been asked for.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(FINE_LOCATION), List.of(request.requestedPermissions));
        // Requesting a permission starts the platform's permission screen for a result; taking its
        // intent off the started queue means each request is answered once.
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(PERMISSIONS + "action.REQUEST_PERMISSIONS", screen.getAction());
        // Robolectric hands the result to the activity as if it came from that screen; the
        // activity reads the permission names and the matching result codes from these extras.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSIONS + "extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra(PERMISSIONS + "extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    private static List<Business> storedBusinesses() {
        // An array holder lets the observer lambda set the value.
        Object[] stored = new Object[1];
        new BusinessRepository(app()).loadBusiness().observeForever(b -> stored[0] = b);
        // An empty list does not end the wait, so a write still in progress is awaited; with no
        // business stored, this times out after ten seconds.
        waitFor(() -> stored[0] != null && !((List<?>) stored[0]).isEmpty());
        @SuppressWarnings("unchecked")
        List<Business> businesses = (List<Business>) stored[0];
        return businesses;
    }
}
