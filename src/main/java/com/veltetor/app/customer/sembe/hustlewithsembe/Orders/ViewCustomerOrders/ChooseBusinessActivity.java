/*
 * Lets the user pick one business of a given customer and then opens that business's orders.
 * onCreate reads the customer id from the intent and observes the stored user. Each non-null user
 * emission posts its token with the customer id to the businesses endpoint through Volley. The
 * reply is parsed into businessList, which reaches the adapter through initRecyclerView. A tap
 * reads the same list by position to start ViewOrdersActivity with the business id and name.
 * Server errors end up in toasts and log lines.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.Business;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessesAccountActivityRecylerViewAdapter;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewOrdersActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBusinessActivity extends AppCompatActivity implements BusinessesAccountActivityRecylerViewAdapter.OnItemClickListener {

    private static final String TAG = "ChooseBusinessAct";

    String title = "Choose a Business";
    BusinessesAccountActivityRecylerViewAdapter businessesAccountActivityRecylerViewAdapter;
    /**
     * Shared by the response handler, which refills it, and onItemClick, which reads it. Volley
     * delivers replies on the main thread, so both touch it on that thread.
     */
    ArrayList<Business> businessList = new ArrayList<>();
    /**
     * token is reset from the observed user before each request. user_id comes from the intent
     * extra.
     */
    String user_id, token;

    /**
     * Key of the extra carrying the customer id. ChooseCustomerActivity puts the literal
     * "CUSTOMER_ID", which matches this value.
     */
    public static final String CUSTOMER_ID = "CUSTOMER_ID";

    @BindView(R.id.frg_users_businesses_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.frg_users_progressBar)
    ProgressBar progressBar;
    @BindView(R.id.view_customers_businesses_toolbar)
    Toolbar toolbar;

    ChooseBusinessViewModel chooseBusinessViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_business);
        // Has to come after setContentView, because the bound views are looked up in the inflated
        // layout; toolbar is used on the next line.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The ViewModel is scoped to this activity and is kept across configuration changes.
        chooseBusinessViewModel = ViewModelProviders.of(this).get(ChooseBusinessViewModel.class);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        } else {
            // Without an action bar the title and up button are skipped, and only this toast
            // reports it.
            Toast.makeText(ChooseBusinessActivity.this, "getSupportActionBar null", Toast.LENGTH_LONG).show();
        }

        // Without the extra, user_id stays null. Only a toast reports this, and the request still
        // goes out with an empty user_id.
        if (getIntent().hasExtra(CUSTOMER_ID)) {
            user_id = getIntent().getStringExtra(CUSTOMER_ID);
        } else {
            Toast.makeText(ChooseBusinessActivity.this, "user_id null", Toast.LENGTH_LONG).show();
        }

        // Built empty here; it is attached to the RecyclerView only in initRecyclerView, after a
        // reply arrives, so the list shows nothing until then.
        businessesAccountActivityRecylerViewAdapter = new BusinessesAccountActivityRecylerViewAdapter(this,
                this);

        // Every non-null user emission sends a fresh request. A new observer also receives the
        // latest value, so the list reloads after the activity is recreated. A null user sends
        // nothing.
        chooseBusinessViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null) {
                    token = user.getToken();
                    getBusinesses(token, user_id);
                }
            }
        });


    }

    /**
     * Posts token and user_id as form fields to URL_CUSTOMER_BUSINESSES and fills the list from
     * the reply. It returns at once: Volley runs the request off the main thread and calls the
     * listeners below on it.
     */
    public void getBusinesses(final String token, final String user_id) {
        //tag used to cancel the request
        String tag_string_req = "req_get_businesses";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.URL_CUSTOMER_BUSINESSES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Get Businesses Response: " + response);
                        try {
                            // The response must hold a meta object and a data.businesses array. A
                            // missing key throws JSONException, which is shown in a toast.
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "JSON: Businesses : " + jsonObject);
                            JSONObject meta = jsonObject.getJSONObject("meta");
                            JSONObject data = jsonObject.getJSONObject("data");
                            JSONArray businesses = data.getJSONArray("businesses");
                            // Clearing first keeps a repeated request from doubling the list: two
                            // replies of 3 businesses leave 3 entries, not 6.
                            businessList.clear();
                            for (int i = 0; i < businesses.length(); i++) {
                                JSONObject object = businesses.getJSONObject(i);

                                // A missing key in any one item throws and ends the loop. Items
                                // added before it stay in businessList, but initRecyclerView is
                                // not reached.
                                String business_id = object.getString("id");
                                String name = object.getString("name");
                                String phone = object.getString("contact");
                                String location = object.getString("location");
                                String location_name = object.getString("location_name");
                                // This local user_id hides the getBusinesses parameter inside the
                                // loop. It holds the reply's user_id for this business.
                                String user_id = object.getString("user_id");
                                String created_at = object.getString("created_at");
                                // The reply's updated_at is kept as add_to_cart and passed to
                                // Business just before created_at, so the order of these two
                                // arguments matters.
                                String add_to_cart = object.getString("updated_at");

                                Business business = new Business(business_id, name, location,
                                        location_name, phone, user_id, add_to_cart, created_at);
                                // Items refill the field list. onItemClick indexes this same list,
                                // so adapter positions line up with it.
                                businessList.add(business);
                            }
                            // Runs after every successful reply and hands the same list object to
                            // the adapter again.
                            initRecyclerView(businessList);
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "Get businesses Error: " + error.getMessage());
                        // networkResponse is null when no HTTP reply came back, for example with
                        // no connection or a timeout. Then only the log line above records the
                        // failure.
                        try {
                            //getting error message
                            if (error.networkResponse != null) {
                                String responseBody = new String(error.networkResponse.data, "UTF-8");
                                JSONObject data;
                                try {
                                    data = new JSONObject(responseBody);
                                    // message is optional. Without it no toast is shown, and the
                                    // error reaches only the log.
                                    if (data.has("message")) {
                                        String msg = data.getString("message");
                                        Log.e(TAG, "Get Businesses Error msg: " + msg);
                                        Toast.makeText(ChooseBusinessActivity.this, "Get Businesses Error msg: " + msg, Toast.LENGTH_LONG).show();
                                    }
                                    String status_code = "";
                                    // getString turns a numeric status_code into text, so a JSON
                                    // number 401 also compares equal to "401".
                                    if (data.has("status_code")) {
                                        status_code = data.getString("status_code");
                                        Log.e(TAG, "Add Products Error status_code: " + status_code);
                                        if (status_code.equals("401")) {
                                        }
                                    }
                                    Log.e(TAG, "JSON : " + data);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (UnsupportedEncodingException errorr) {

                        }
                    }
                }
        ) {

            // Volley calls getParams while building the form-encoded POST body. It posts the token
            // and user_id captured when getBusinesses was called; Volley refuses a null value.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the businesses url
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("user_id", Objects.toString(user_id, ""));
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest, tag_string_req);

    }

    /**
     * Runs once per successful reply, so each step has to tolerate repeats: setAdapter and
     * setLayoutManager simply replace what was set before.
     */
    void initRecyclerView(ArrayList<Business> businesses) {

        businessesAccountActivityRecylerViewAdapter.setBusiness(businesses);
        //setting the adapter
        recyclerView.setAdapter(businessesAccountActivityRecylerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The divider orientation follows the layout manager, which is vertical by default. It is
        // added on the first load only.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes businessList: tapping the third row reads businessList.get(2). The
        // extras travel under the keys BUSINESS_ID and BUSINESS_NAME, which the receiver has to
        // read with the same strings.
        String business_id = businessList.get(position).getBusiness_id();
        String business_name = businessList.get(position).getBusiness_name();

        Intent intent = new Intent(ChooseBusinessActivity.this, ViewOrdersActivity.class);
        intent.putExtra("BUSINESS_ID", business_id);
        intent.putExtra("BUSINESS_NAME", business_name);
        startActivity(intent);
    }
}
