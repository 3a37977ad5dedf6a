/*
 * Lists the signed-in user's customers under a toolbar with an up button, and opens a customer's
 * businesses screen when a row is tapped. onCreate binds the views, configures the action bar,
 * sets up the recycler view and adapter, and observes the stored user. Each non-null user starts a
 * POST that fetches customers with its token, while a null user only shows a toast and fetches
 * nothing. The response refills the customers list, which the adapter shares by reference, so a
 * tapped position indexes the same entries that are shown.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Customers;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.CustomerBusinessesActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewCustomersActivity extends AppCompatActivity implements ViewCustomersListAdapter.OnItemClickListener {
    private static final String TAG = "ViewCustomersAct";
    /**
     * Set from the observed user. populateCustomers receives it as a parameter rather than reading
     * this field.
     */
    String                      token;
    /**
     * Shared with the adapter by reference, so positions from row clicks index these entries.
     */
    List<Customer> customers           = new ArrayList<>();
    ViewCustomersListAdapter       viewCustomersListAdapter;
    ViewCustomerViewModel          viewCustomerViewModel;

    @BindView(R.id.view_customers_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view_customers_toolbar)
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customers);
        ButterKnife.bind(this);
        // Installs the toolbar as the action bar that the block below configures. The null check
        // still guards the case where none is available.
        setSupportActionBar(toolbar);

        viewCustomerViewModel = ViewModelProviders.of(this).get(ViewCustomerViewModel.class);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Your Customers");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        viewCustomersListAdapter = new ViewCustomersListAdapter(this, this);
        recyclerView.setAdapter(viewCustomersListAdapter);

        // Runs on each user change while the activity is started. Each non-null user issues a new
        // request.
        viewCustomerViewModel.loadUser().observe(this, user -> {
            if (user != null) {
                token = user.getToken();

                populateCustomers(token);
                Toast.makeText(this, "Token : is set", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Token : is null", Toast.LENGTH_LONG).show();
            }
        });
    }

    void initRecyclerView(List<Customer> customerList) {
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        ViewCustomersListAdapter viewCustomersListAdapter = new ViewCustomersListAdapter(this, this);
        recyclerView.setAdapter(viewCustomersListAdapter);
        viewCustomersListAdapter.setCustomers(customerList);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Takes the customer from the list the adapter shows and sends both its name and its id to
        // the next screen.
        Customer customer = customers.get(position);
        Intent customerBusinessesIntent = new Intent(this, CustomerBusinessesActivity.class);
        customerBusinessesIntent.putExtra("CUSTOMER_NAME", customer.getName());
        customerBusinessesIntent.putExtra("CUSTOMER_ID", customer.getId());
        startActivity(customerBusinessesIntent);
    }

    /**
     * Sends a POST with the token and expects "error" false, plus data.users entries with id,
     * phone, name and avatar strings. customers is emptied and refilled from the entries, so a
     * second fetch shows each customer once. A missing key throws JSONException, which is shown in
     * a toast.
     */
    public void populateCustomers(final String token) {
        // Tag used to cancel the request
        String cancel_req_tag = "req_get_customers";
        String url = AppConfig.URL_GET_CUSTOMERS;
        // A parse failure or missing key jumps to the catch below, leaving the adapter unchanged.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
            Log.d(TAG, "Get Customers Response: " + response);
            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Customers : " + jObj);

                // The whole parsed response is shown before the error flag is read, so it appears
                // even when the server reports an error.
                Toast.makeText(this, "JSON: Customers : " + jObj, Toast.LENGTH_SHORT).show();

                // A missing "error" key throws here, before customers is cleared, so the old rows
                // remain.
                boolean error      = jObj.getBoolean("error");
                if (!error) {
                    JSONObject data = jObj.getJSONObject("data");
                    // The result is unused. The call only makes a response without a meta object
                    // throw before customers is emptied.
                    jObj.getJSONObject("meta");

                    // Data about customers
                    JSONArray jsonArray = data.getJSONArray("users");
                    customers.clear();
                    // Example: users [{"id":"3","phone":"0711","name":"N","avatar":"b.png"}] adds
                    // one Customer with id "3". An entry missing a key stops the loop, which
                    // leaves earlier entries in customers and skips setCustomers.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        String id = jsonobject.getString("id");
                        String phone = jsonobject.getString("phone");
                        String name = jsonobject.getString("name");
                        String avatar = jsonobject.getString("avatar");

                        Customer customer = new Customer(id, avatar,
                                name, phone);
                        customers.add(customer);
                    }
                    // Rebinds every row, even though the list object is the same one the adapter
                    // already holds.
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
            // Failures are only logged here. No toast is shown on this screen.
            Log.e(TAG, "Getting Customers Error: " + error.getMessage());
            try {
                // networkResponse is null when nothing came back, such as on a timeout or with no
                // connection, and then only the log line runs.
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
                // Sends the token parameter captured by this anonymous class.
                param.put("token", token);

                return param;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, cancel_req_tag);
    }
}
