/*
 * Lets a signed-in user pick one of their customers, which opens that customer's businesses
 * screen, or start adding a new customer. onCreate binds the views, attaches the adapter and
 * observes the stored user through two view models. The first observer fetches customers with the
 * user's token, and the second sends the token to a check endpoint. Both observers write the
 * shared token field, and either can call logoutUser, which clears the session and stored data and
 * returns to login. Fetched entries go into customers, the list the adapter shows, so a tapped
 * row's position indexes that list.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Customers;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.Authentication.LoginActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.CreateCustomerActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.UserProfileViewModel;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.SessionManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerChooserActivity extends AppCompatActivity implements ViewCustomersListAdapter.OnItemClickListener {
    private static final String TAG = "CustomerChooserAct";
    /**
     * Written by both user observers. checkTokenValidity reads this field when Volley builds its
     * request body, so it sends whichever token was set last.
     */
    String              token;
    /**
     * Handed to the adapter by reference through setCustomers, so clearing and refilling it
     * changes the rows shown once the adapter is notified.
     */
    List<Customer> customers           = new ArrayList<>();
    ViewCustomersListAdapter viewCustomersListAdapter;
    CustomerChooserViewModel customerChooserViewModel;
    UserProfileViewModel     userProfileViewModel;
    /**
     * Assigned at the end of onCreate. LiveData calls observers only once the activity is started,
     * so this is set before any observer can call logoutUser.
     */
    private SessionManager session;

    @BindView(R.id.customer_list_recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_chooser);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view and throws if the recycler view is not there.
        ButterKnife.bind(this);

        customerChooserViewModel = ViewModelProviders.of(this).get(CustomerChooserViewModel.class);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The activity is passed both as the context and as the row click listener.
        viewCustomersListAdapter = new ViewCustomersListAdapter(this, this);
        recyclerView.setAdapter(viewCustomersListAdapter);

        // Fires each time the stored user changes while the activity is started. Each non-null
        // user starts a new customers request, and a null user logs out.
        customerChooserViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null) {
                    token = user.getToken();

                    populateCustomers(token);
                } else {
                    logoutUser();
                }
            }

        });

        // A second view model reads the same stored user separately. Its observer only checks the
        // token with the server and never fetches customers.
        userProfileViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);

        // Check if user is still authenticated
        userProfileViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null) {
                    token = user.getToken();
                    // Takes no argument and relies on the token field set on the line above.
                    checkTokenValidity();
                } else {
                    Toast.makeText(CustomerChooserActivity.this, "Logging out...", Toast.LENGTH_LONG).show();
                    logoutUser();
                }
            }
        });

        session = new SessionManager(this);
    }

    /**
     * The binding attaches this to the add button through a debouncing click listener.
     */
    @OnClick(R.id.button_add_a_customer)
    public void addCustomer() {
        Intent add_customer_intent = new Intent(this, CreateCustomerActivity.class);
        startActivity(add_customer_intent);
    }

    /**
     * position comes from the adapter row and indexes customers, because that same list was passed
     * to setCustomers.
     */
    @Override
    public void onItemClick(View v, int position) {
        String customerId = customers.get(position).getId();
        Intent customerBusinessesIntent = new Intent(this, BusinessChooserActivity.class);
        customerBusinessesIntent.putExtra("CUSTOMER_ID", customerId);
        startActivity(customerBusinessesIntent);
    }

    /**
     * Sends a POST with the token as a form parameter and refills customers with the parsed entries.
     * The response needs "error" false, a "data" and a "meta" object, and data.users as an array
     * of objects with id, phone, name and avatar strings. Any missing key throws JSONException,
     * and its message is shown in a toast.
     */
    public void populateCustomers(final String token) {
        // Tag used to cancel the request
        String cancel_req_tag = "req_get_customers";
        String url = AppConfig.URL_GET_CUSTOMERS;
        // Any JSON that fails to parse, or any missing key, lands in the catch below and never
        // reaches the adapter.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            Log.d(TAG, "Get Customers Response: " + response);
            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Customers : " + jObj);
                // Shown before the error flag is read, so it also appears when the server reports
                // an error.
                Toast.makeText(this, "Fetching Customers", Toast.LENGTH_SHORT).show();

                // A missing "error" key throws here, before customers is touched, so the previous
                // rows stay shown.
                boolean error      = jObj.getBoolean("error");

                if (!error) {
                    JSONObject data = jObj.getJSONObject("data");
                    // The returned object is discarded. The call only makes a response without a
                    // meta object throw before customers is cleared.
                    jObj.getJSONObject("meta");

                    // Data about customers
                    JSONArray jsonArray = data.getJSONArray("users");
                    // An empty users array leaves customers empty but still refreshes the adapter.
                    customers.clear();
                    // Example: users [{"id":"7","phone":"0700","name":"N","avatar":"a.png"}] gives
                    // one Customer with id "7". An entry that lacks a key throws partway, which
                    // leaves customers with only the entries before it and skips setCustomers.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        String phone = jsonobject.getString("phone");
                        String name = jsonobject.getString("name");
                        String avatar = jsonobject.getString("avatar");

                        // The constructor takes id, avatar, name, phone, which is not the order in
                        // which the keys are read.
                        Customer customer = new Customer(id, avatar, name, phone);
                        customers.add(customer);
                    }
                    // Passing the same list again still calls notifyDataSetChanged, so every row
                    // is rebound.
                    viewCustomersListAdapter.setCustomers(customers);

                } else {
                    Toast.makeText(this, "Unfortunately, cart couldn't be populated.", Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }, error -> {
            // On an HTTP failure, a body, if present, is decoded and logged as JSON. A body that
            // is not JSON is only printed. Any failure is shown to the user in a toast.
            Log.e(TAG, "Getting Customers Error: " + error.getMessage());
            Toast.makeText(this, "Customers could not be fetched", Toast.LENGTH_LONG).show();
            try {
                // networkResponse is null when no response arrived, as on a timeout or with no
                // connection, so only the log and toast happen then.
                if (error.networkResponse != null) {
                    String body1;
                    //get response body and parse with appropriate encoding
                    body1 = new String(error.networkResponse.data, "UTF-8");
                    try {
                        JSONObject body = new JSONObject(body1);

                        Log.e(TAG, "JSON : " + body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException errorr) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the customers url
                Map<String, String> param = new HashMap<>();
                // This token is the method parameter captured by the anonymous class, not the
                // field.
                param.put("token", token);

                return param;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, cancel_req_tag);
    }

    /**
     * Posts the token field to the check URL. A body whose "authenticated" is not true shows a
     * toast and logs out. A missing key or a non-JSON body only shows an error toast, and a failed
     * request only logs, so neither of these logs the user out.
     */
    public void checkTokenValidity() {
        // Tag used to cancel the request
        String cancel_req_tag = "req_add_business";
        String url = AppConfig.URL_CHECK_TOKEN;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Check if logged in: " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            Log.e(TAG, "JSON: Authenticated : " + jObj);
                            // getBoolean returns a primitive that is boxed here, so the
                            // equals(true) test below amounts to testing for false. Example:
                            // {"authenticated": false} logs out, and {"authenticated": true} does
                            // nothing.
                            Boolean authenticated = jObj.getBoolean("authenticated");

                            if (!authenticated.equals(true)) {
                                Toast.makeText(getApplicationContext(),
                                        "Session expired, Logging out...", Toast.LENGTH_LONG).show();
                                logoutUser();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Authentication error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Orders Error: " + error.getMessage());
                        try {
                            if (error.networkResponse != null) {
                                String body1;
                                //get response body and parse with appropriate encoding
                                body1 = new String(error.networkResponse.data, "UTF-8");
                                try {
                                    JSONObject body = new JSONObject(body1);
                                    String status_code;
                                    // status_code is optional. When present, getString also turns
                                    // a number such as 401 into the text "401" for the log.
                                    if (body.has("status_code")) {
                                        status_code = body.getString("status_code");
                                        Log.e(TAG, "Check if authenticated Error status_code: " + status_code);
                                        if (status_code.equals("401")) {
                                        }
                                    }
                                    Log.e(TAG, "JSON authenticated: " + body);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (UnsupportedEncodingException errorr) {
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 3000);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the token check url
                Map<String, String> params = new HashMap<>();
                // Reads the token field when Volley asks for the body, not when the request is
                // queued.
                params.put("token", token);

                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, cancel_req_tag);
    }
    /**
     * Clears the login flag and the stored user and business, then opens LoginActivity and finishes
     * this activity. Both user observers may call it, so a call while finishing does nothing.
     */
    @SuppressLint("StaticFieldLeak")
    private void logoutUser() {
        if (isFinishing()) {
            return;
        }
        session.setLogin(false);
        userProfileViewModel.deleteUser();
        userProfileViewModel.deleteBusiness();

        // Launching the login activity
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // finish removes this screen, so going back from the login screen does not return here.
        finish();
    }
}
