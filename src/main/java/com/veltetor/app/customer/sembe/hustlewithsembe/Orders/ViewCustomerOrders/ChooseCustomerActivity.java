/*
 * Lists the customers fetched with the stored user's token and forwards the tapped one to the next
 * step. onCreate attaches an empty adapter and then observes the user. Each non-null user posts
 * the token to the customers endpoint, and a reply whose error flag is false refills customers and
 * hands it to the adapter. A tap reads the same list by position. It opens AddBusinessActivity
 * when the GO_TO_ADD_BUSINESS extra is present, and ChooseBusinessActivity with the customer id
 * otherwise.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.AddBusinessActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.Customer;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.ViewCustomersListAdapter;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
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

public class ChooseCustomerActivity extends AppCompatActivity implements ViewCustomersListAdapter.OnItemClickListener {

    private static final String TAG = "ChooseCustomerAct";
    String token;
    /**
     * Key of an intent extra. Any non-null string value switches taps to adding a business instead
     * of choosing one.
     */
    public static final String GO_TO_ADD_BUSINESS = "GO_TO_ADD_BUSINESS";
    List<Customer> customers = new ArrayList<>();
    @BindView(R.id.view_customers_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view_customers_toolbar)
    Toolbar toolbar;

    ViewCustomersListAdapter viewCustomersListAdapter;
    ChooseCustomerViewModel chooseCustomerViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_customer);
        // Has to follow setContentView so the toolbar and recycler view exist when they are bound.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Choose Customer");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The adapter is attached before data arrives. setCustomers fills it after the response.
        recyclerView.addItemDecoration(new DividerItemDecoration(ChooseCustomerActivity.this, DividerItemDecoration.VERTICAL));
        // Only onCreate adds the divider above, so repeated replies never stack dividers.
        // ChooseBusinessActivity instead guards its add with a count check.
        viewCustomersListAdapter = new ViewCustomersListAdapter(this, ChooseCustomerActivity.this);
        recyclerView.setAdapter(viewCustomersListAdapter);

        chooseCustomerViewModel = ViewModelProviders.of(this).get(ChooseCustomerViewModel.class);

        // Every non-null user emission sends a new request. A null user shows a toast and sends
        // none.
        chooseCustomerViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null) {
                    token = user.getToken();
                    populateCustomers(token);
                } else {
                    Toast.makeText(ChooseCustomerActivity.this, "Token : is null", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes customers, the same list passed to the adapter through setCustomers.
        Customer customer = customers.get(position);
        // Only the presence of a string value is checked; its content is ignored.
        if(getIntent().getStringExtra(GO_TO_ADD_BUSINESS) != null){
            Intent intent = new Intent(ChooseCustomerActivity.this, AddBusinessActivity.class);
            // The two targets get the customer id under different keys: USER_ID here and
            // CUSTOMER_ID below, which ChooseBusinessActivity reads through its CUSTOMER_ID
            // constant.
            intent.putExtra("USER_ID", customer.getId());
            startActivity(intent);
        } else{
            Intent intent = new Intent(ChooseCustomerActivity.this, ChooseBusinessActivity.class);
            intent.putExtra("CUSTOMER_ID", customer.getId());
            startActivity(intent);
        }
    }

    /**
     * Posts the token as a form field to URL_GET_CUSTOMERS. The lambdas run on the main thread
     * when the reply or error arrives, after this method has returned.
     */
    public void populateCustomers(final String token) {
        //tag used to cancel the request
        String tag_string_req = "req_get_customers";

        StringRequest jObjReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_GET_CUSTOMERS, response -> {
            Log.d(TAG, "Get Customers Response: " + response);
            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Customers : " + jObj);
                // getBoolean throws JSONException when error is missing or not readable as a
                // boolean. That lands in the catch below, which shows the message as a toast.
                boolean error = jObj.getBoolean("error");

                //FETCHING THE RESPONSE
                if (!error) {
                    JSONObject dataObject = jObj.getJSONObject("data");
                    JSONObject metaObject = jObj.getJSONObject("meta");
                    JSONArray arrayUsers = dataObject.getJSONArray("users");

                    // Clearing first makes each reply replace the list: a second reply of 4 users
                    // leaves 4 entries, not 8.
                    customers.clear();
                    for (int i = 0; i < arrayUsers.length(); i++) {
                        // A missing key in any user throws and ends the loop. Users parsed before
                        // it stay in customers, but setCustomers is skipped.
                        JSONObject object = arrayUsers.getJSONObject(i);
                        // CREATING CUSTOMER OBJECTS AND ADDING THEM TO THE LIST
                        String id = object.getString("id");
                        String phone = object.getString("phone");
                        String name = object.getString("name");
                        String avatar = object.getString("avatar");
                        Customer  customer = new Customer(id, avatar, name, phone);
                        // Customers refill the field list, and setCustomers receives that same
                        // list.
                        customers.add(customer);
                    }
                    //notifying the adapter
                    viewCustomersListAdapter.setCustomers(customers);
                } else {
                    // Reached when the server reports error as true. customers keeps its previous
                    // contents.
                    Toast.makeText(this, "Unfortunately, cart couldn't be populated.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            // Error replies are only logged. The user sees no message here, whether or not a body
            // came back.
            Log.e(TAG, "Getting Customers Error: " + error.getMessage());
            try {
                //getting error message
                if (error.networkResponse != null) {
                    // The body is decoded as UTF-8 only to log it as JSON. A body that is not JSON
                    // leaves only a stack trace.
                    String responseBody = new String(error.networkResponse.data, "UTF-8");
                    JSONObject data;
                    try {
                        data = new JSONObject(responseBody);
                        Log.e(TAG, "JSON : " + data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException errorr) {

            }
        }) {
            /**
             * Passing user parameters to our server
             */
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the customers url
                Map<String, String> params = new HashMap<String, String>();
                // The token captured when populateCustomers was called. Volley reads these params
                // when it builds the request body, and a null value makes that step fail.
                params.put("token", token);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jObjReq, tag_string_req);

    }

}
