/*
 * Lists the businesses of one customer, whose id and name arrive as intent extras. onCreate binds
 * the views, sets the toolbar title from the name, then observes the stored User through the view
 * model. Each time a non-null User is delivered, its token and the customer id are posted to the
 * businesses endpoint through the app-wide Volley queue. A successful reply is parsed into
 * businessList, which is handed to the adapter and the RecyclerView; error replies are reported by
 * log and toast. The add button opens AddBusinessActivity for the same customer.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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

public class CustomerBusinessesActivity extends AppCompatActivity implements BusinessesAccountActivityRecylerViewAdapter.OnItemClickListener {
    private static final String TAG = "CustomerBusinessses";
    /**
     * Intent extra keys a caller sets before starting this screen; CUSTOMER_ID is the id posted to
     * the server and passed on to AddBusinessActivity, while CUSTOMER_NAME only builds the title.
     */
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    String user_id;
    String token;
    ArrayList<Business> businessesArrayList = new ArrayList<>();
    /**
     * Reused across replies: cleared and refilled on each successful response, and the adapter
     * keeps a reference to this same list.
     */
    ArrayList<Business> businessList = new ArrayList<>();
    @BindView(R.id.view_customers_businesses_toolbar)
    android.support.v7.widget.Toolbar toolbar;
    @BindView(R.id.frg_users_businesses_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.frg_users_progressBar)
    ProgressBar progressBar;
    String title;
    CustomerBusinessesViewModel customerBusinessesViewModel;
    BusinessesAccountActivityRecylerViewAdapter businessesAccountActivityRecylerViewAdapter;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_businesses);
        // Must follow setContentView, since binding looks up the toolbar, list and button in the
        // inflated layout; setSupportActionBar below needs toolbar already bound.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (getIntent().hasExtra(CUSTOMER_NAME)) {
                // For a name N the title reads "N's businesses"; without the extra the action bar
                // keeps its default title.
                title = getIntent().getStringExtra(CUSTOMER_NAME) + "'s businesses";
                getSupportActionBar().setTitle(title);
            }
        } else {
            Toast.makeText(this, "getSupportActionBar null", Toast.LENGTH_LONG).show();
        }

        // Without this extra, user_id stays null and getBusinesses posts it as empty.
        if (getIntent().hasExtra(CUSTOMER_ID)) {
            user_id = getIntent().getStringExtra(CUSTOMER_ID);
        } else {
            Toast.makeText(this, "user_id null", Toast.LENGTH_LONG).show();
        }

        // ViewModelProviders returns the same view model across configuration changes of this
        // activity, though the observer below is registered anew each time and so fetches again.
        customerBusinessesViewModel = ViewModelProviders.of(this).get(CustomerBusinessesViewModel.class);
        businessesAccountActivityRecylerViewAdapter = new BusinessesAccountActivityRecylerViewAdapter(this, this);

        // LiveData delivers the current User on registration and again on each change while this
        // activity is at least started, so the list may be requested more than once; null users
        // are skipped.
        customerBusinessesViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null) {
                    token = user.getToken();

                    // Runs after user_id was read from the intent, so the request carries that
                    // customer id, or null if the extra was missing.
                    getBusinesses(token, user_id);

                }
            }
        });
    }

    @OnClick(R.id.profilebtn_add_business)
    public void addBusiness() {
        Intent intent = new Intent(this, AddBusinessActivity.class);
        intent.putExtra(AddBusinessActivity.USER_ID, user_id);
        startActivity(intent);
    }
    /**
     * Volley runs both listeners on the main thread, so onResponse may touch the views and show
     * toasts directly.
     */
    public void getBusinesses(final String token, final String user_id) {
        // Tag used to cancel the request
        String tag_string_req = "req_get_businesses";

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_CUSTOMER_BUSINESSES, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Get Businesses Response: " + response);
                try {
                    // The expected reply is an object holding "meta" and "data", where
                    // data.businesses is an array of objects with string fields id, name, contact,
                    // location, location_name, user_id, created_at and updated_at.
                    JSONObject jObj = new JSONObject(response);
                    Log.e(TAG, "JSON: Businesses : " + jObj);
                    // "meta" must be present: getJSONObject throws when it is missing, and then
                    // nothing is shown.
                    JSONObject meta = jObj.getJSONObject("meta");
                    JSONObject data = jObj.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("businesses");
                    // Every field is read with getString, so one business lacking any key ends the
                    // loop, initRecyclerView is not reached and the error is shown in a toast.
                    businessList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        String contact = jsonObject.getString("contact");
                        String location = jsonObject.getString("location");
                        String location_name = jsonObject.getString("location_name");
                        // This local shadows the method's user_id parameter; it holds the owner id
                        // of the current business record.
                        String user_id = jsonObject.getString("user_id");
                        String created_at = jsonObject.getString("created_at");
                        String updated_at = jsonObject.getString("updated_at");

                        // Arguments go in an order that differs from the read order: location and
                        // location_name come before contact, and updated_at comes before
                        // created_at.
                        Business business = new Business(id, name, location, location_name, contact, user_id, updated_at, created_at);
                        businessList.add(business);
                    }
                    // initialize recyclerview
                    initRecyclerView(businessList);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Get businesses Error: " + error.getMessage());
                String json;
                //handle a client error (4xx, e.g. 401 Unauthorized)
                if (error.networkResponse != null) {

                    try {
                        // The error body is decoded as UTF-8 and parsed as JSON; a body that is
                        // not JSON only has its stack trace printed.
                        json = new String(
                                error.networkResponse.data,
                                "UTF-8");
                        try {
                            JSONObject jObj = new JSONObject(json);
                            // Only a "message" key produces a toast; "status_code" is read as a
                            // string and logged.
                            if (jObj.has("message")) {
                                //use getString to get a String object
                                String message = jObj.getString("message");
                                //Toast the String temp
                                Log.e(TAG, "Get Businesses Error msg: " + message);
                                Toast.makeText(CustomerBusinessesActivity.this, "Get Businesses Error msg: " + message, Toast.LENGTH_LONG).show();
                            }

                            if (jObj.has("status_code")) {
                                //use getString to get a String object
                                String status_code = jObj.getString("status_code");
                                Log.e(TAG, "Add Products Error status_code: " + status_code);
                                if (status_code.equals("401")) {
                                }
                            }
                            Log.e(TAG, "JSON : " + jObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (UnsupportedEncodingException e) {
                    }
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body. The values are the token and
                // user_id given to getBusinesses; Volley refuses a null value.
                Map<String, String> params = new HashMap<>();
                // Posting parameters to businesses url
                params.put("token", token);
                params.put("user_id", Objects.toString(user_id, ""));
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    /**
     * Hands the list to the adapter, then attaches the adapter, a vertical LinearLayoutManager and,
     * on the first call only, a divider that follows the manager's orientation.
     */
    void initRecyclerView(ArrayList<Business> businesses) {
        // setBusiness stores the list and notifies the adapter before it is attached; later calls
        // reattach the same adapter instance.
        businessesAccountActivityRecylerViewAdapter.setBusiness(businesses);
        recyclerView.setAdapter(businessesAccountActivityRecylerViewAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        // Each call builds a new divider, so without this check every reply would add another line
        // between rows.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(dividerItemDecoration);
        // A new LinearLayoutManager replaces the previous one on every call.
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClick(View view, int i) {

    }
}
