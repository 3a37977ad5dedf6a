/*
 * Shows the businesses belonging to a customer and opens ordering for the one tapped. onCreate
 * binds the views, sets the adapter's click handler and observes the stored user from
 * BusinessViewModel. Each non-null user it emits triggers getBusinesses with that user's token and
 * the CUSTOMER_ID extra. getBusinesses posts both values as form fields through the shared Volley
 * queue and rebuilds businessList from the response's data.businesses array. It then either fills
 * the RecyclerView or shows the empty-state layout, and the click handler reads businessList by
 * position, so the adapter must be given that same list in initRecyclerView.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.app.ProgressDialog;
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
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.MainActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder.PlaceOrderActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders.ChooseCustomerActivity;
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

public class BusinessChooserActivity extends AppCompatActivity {

    private static final String TAG = "BusinessChooser";
    /**
     * Intent extra key. When it is absent, user_id stays null and is posted as empty.
     */
    public static final String CUSTOMER_ID = "CUSTOMER_ID";


    /**
     * Filled by ButterKnife.bind in onCreate; after a successful parse one of these two views is
     * visible and the other gone.
     */
    @BindView(R.id.business_list_recycler_view) RecyclerView recyclerView;
    @BindView(R.id.empty_customers_business_ll) LinearLayout emptyCustomerBusiness;

    /**
     * Created once in onCreate; initRecyclerView hands it the businessList field, which the click
     * handler also indexes, so adapter positions and list positions match.
     */
    BusinessesAccountActivityRecylerViewAdapter businessRecylerViewAdapter;
    /**
     * Set inside the user observer just before each request; it stays null unless the intent
     * carries CUSTOMER_ID.
     */
    String user_id = null;

    private ProgressDialog progressDialog;
    private BusinessViewModel mBusinessViewModel;
    /**
     * Copied from the observed User and posted as the token form field.
     */
    private String token;
    /**
     * Reused across responses: it is cleared and refilled on each successful reply rather than
     * replaced, so the adapter keeps holding the same instance.
     */
    private ArrayList<Business> businessList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_chooser);
        ButterKnife.bind(this);

        // Scoped to this activity, so the same ViewModel is returned across configuration changes.
        mBusinessViewModel = ViewModelProviders.of(this).get(BusinessViewModel.class);
        // The lambda receives the tapped position, looks up that index in businessList and passes
        // its business_id to PlaceOrderActivity under BUSINESS_ID_FOR_CART.
        businessRecylerViewAdapter = new BusinessesAccountActivityRecylerViewAdapter(this, (view, position) -> {
            String business_id = businessList.get(position).getBusiness_id();
            Intent intent = new Intent(BusinessChooserActivity.this, PlaceOrderActivity.class);
            intent.putExtra("BUSINESS_ID_FOR_CART", business_id);
            startActivity(intent);
        });


        // Tied to this activity's lifecycle; the callback runs each time the stored user changes,
        // so every emission sends a new request and re-renders the list.
        mBusinessViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                if (user != null){
                    token = user.getToken();
                    // Re-read on every emission; if the extra is missing, user_id keeps its
                    // previous value, null at first.
                    if (getIntent().hasExtra(CUSTOMER_ID)){
                        user_id = getIntent().getStringExtra(CUSTOMER_ID);
                    }

                    getBusinesses(token, user_id);
                }else {
                    // A null user sends no request, so the list and the empty-state layout stay as
                    // the layout file sets them.
                    Toast.makeText(BusinessChooserActivity.this, "User is null", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Both button ids route here and open the customer picker with a GO_TO_ADD_BUSINESS extra
     * whose key and value are the same string.
     */
    @OnClick({R.id.button_add_a_business, R.id.btn_add_customer_business})
    public void addBusiness(){
        Intent intent = new Intent(BusinessChooserActivity.this, ChooseCustomerActivity.class);
        intent.putExtra("GO_TO_ADD_BUSINESS", "GO_TO_ADD_BUSINESS");
        startActivity(intent);
    }

    /**
     * Back opens MainActivity and finishes this screen instead of returning to the activity that
     * started it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(BusinessChooserActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Called only with a non-empty list. It shows the list and hides the empty-state layout. The
     * divider is added on the first call only.
     */
    void initRecyclerView(ArrayList<Business> businessList){
        recyclerView.setVisibility(View.VISIBLE);
        emptyCustomerBusiness.setVisibility(View.GONE);
        businessRecylerViewAdapter.setBusiness(businessList);
        // Runs on every successful non-empty response; setting the adapter again makes the
        // RecyclerView rebind all rows from the refreshed list.
        recyclerView.setAdapter(businessRecylerViewAdapter);
        // A fresh layout manager is created on each call; its orientation, vertical by default, is
        // also the one the divider uses.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Returns as soon as the request is queued; both listeners run later on the main thread with
     * the response or the error.
     */
    public void getBusinesses(final String token, final String user_id){
        // Tag passed with the request to the shared queue, so requests in this group can be
        // addressed together.
        final String tag_string_req = "req_get_businesses";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_CUSTOMER_BUSINESSES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "Get Businesses Response: " + response);
                        try {
                            JSONObject jObj = new JSONObject(response);
                            Log.e(TAG, "JSON: Businesses : "+ jObj);
                            // Both meta and data must be JSON objects in the reply; getJSONObject
                            // throws JSONException otherwise, which lands in the catch below.
                            JSONObject meta = jObj.getJSONObject("meta");
                            JSONObject data = jObj.getJSONObject("data");
                            JSONArray jsonArray = data.getJSONArray("businesses");
                            // Cleared only after the outer structure has parsed, so a body that
                            // fails that early leaves the previous list untouched.
                            businessList.clear();
                            for (int i = 0; i < jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Every key is required. One missing key throws JSONException,
                                // skips the display update and shows the error in a toast.
                                String id = jsonObject.getString("id");
                                String name = jsonObject.getString("name");
                                String contact = jsonObject.getString("contact");
                                String location = jsonObject.getString("location");
                                String location_name = jsonObject.getString("location_name");
                                // This user_id is the business's owner from the JSON and shadows
                                // the request's user_id only inside the loop.
                                String user_id = jsonObject.getString("user_id");
                                String created_at = jsonObject.getString("created_at");
                                String updated_at = jsonObject.getString("updated_at");

                                // The constructor takes location before location_name and contact,
                                // and updated_at before created_at, which differs from the order
                                // the keys are read in.
                                Business business = new Business(id,name,location, location_name,contact,user_id,updated_at,created_at);

                                businessList.add(business);
                            }

                            // Example: an empty businesses array leaves the list at size 0, so the
                            // recycler is hidden and the empty-state layout shown.
                            if (businessList.size()>0){
                                initRecyclerView(businessList);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                emptyCustomerBusiness.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Get businesses Error: " + error.getMessage());

                try {
                    // networkResponse is null when no HTTP reply arrived, for example on a timeout
                    // or with no connection; then only the log line above records the failure.
                    if (error.networkResponse != null) {
                        String json = null;
                        // The error body is decoded as UTF-8 and expected to be a JSON object; a
                        // body that isn't JSON only has its stack trace printed.
                        json = new String(error.networkResponse.data, "UTF-8");

                        // Parsing json
                        try {
                            JSONObject obj = new JSONObject(json);
                            // Each key is checked separately, so a body with only status_code
                            // shows no toast.
                            if (obj.has("message")){
                                String msg = obj.getString("message");
                                Log.e(TAG, "Get Businesses Error msg: " + msg);
                                Toast.makeText(BusinessChooserActivity.this,  "Get Businesses Error msg: " + msg, Toast.LENGTH_LONG).show();
                            }
                            if (obj.has("status_code")){
                                String status_code = obj.getString("status_code");
                                Log.e(TAG, "Add Products Error status_code: " + status_code);
                                if (status_code.equals("401")){
                                }
                            }

                            Log.e(TAG, "JSON : " + obj);

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    }
                } catch (UnsupportedEncodingException errorr) {

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                // These are sent as form fields. token and user_id here are the method's final
                // parameters, not the activity fields. Volley refuses a null value.
                params.put("token", token);
                params.put("user_id", Objects.toString(user_id, ""));

                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }



}
