/*
 * Shows the orders of one business and lets the user start a payment for one of them. onCreate
 * reads the business id and name from the launching intent, then observes the user loaded by the
 * view model. When a user arrives, its token and phone are saved and getOrders posts the token
 * with the business id. A good reply refills orderArrayList, and initRecyclerView hands that list
 * to the adapter. A tap on an unpaid, uncancelled row opens the payment screen with the saved
 * phone, so phone_no is only set once the user observer has fired.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.arch.lifecycle.LiveData;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.Payments.LipaNaMpesaActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewOrdersActivity extends AppCompatActivity {

    private final String TAG = "ViewOrdersAct";

    /**
     * These fields are filled from the intent extras and the observed user; token and phone_no
     * stay null until the observer runs.
     */
    String token, business_name, business_id, phone_no;

    /**
     * Intent extra keys a caller uses to name the business whose orders are shown; both are read
     * in onCreate.
     */
    public static final String BUSINESS_NAME = "BUSINESS_NAME";
    public static final String BUSINESS_ID = "BUSINESS_ID";

    OrderViewModel orderViewModel;

    OrderListRecyclerViewAdapter orderListRecyclerViewAdapter;

    /**
     * The click handler reads rows by tap position from this list, which getOrders clears and
     * refills; the same list object is passed to the adapter.
     */
    private ArrayList<Order> orderArrayList = new ArrayList<>();

    @BindView(R.id.view_orders_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar_view_orders)
    Toolbar toolbar;

    @BindView(R.id.showing_results)
    TextView showingResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_orders);
        // Binding must follow setContentView so the annotated views exist, since toolbar and
        // showingResults are used just below.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Orders");
        }

        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);

        // A missing id only raises a toast and the activity carries on; business_id then stays
        // null and is still passed to getOrders.
        if (getIntent().hasExtra(BUSINESS_ID)) {
            business_id = getIntent().getStringExtra(BUSINESS_ID);
        } else {
            Toast.makeText(this,"Business Id null",Toast.LENGTH_LONG).show();
        }

        if (getIntent().hasExtra(BUSINESS_NAME)) {
            business_name = getIntent().getStringExtra(BUSINESS_NAME);
            showingResults.setText("Showing orders for the business: "+business_name);
        } else {
            Toast.makeText(this,"Business Name null",Toast.LENGTH_LONG).show();
        }

        // Orders are fetched from inside the observer because the request needs the user's token,
        // so each new user value triggers another fetch.
        LiveData<User> user = orderViewModel.loadUser();
        user.observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                token = user.getToken();
                phone_no = user.getUser_phone();
                getOrders(token, business_id);
            }
        });

        // Volley delivers its reply in a later callback, so this adapter already exists when
        // initRecyclerView uses it.
        orderListRecyclerViewAdapter = new OrderListRecyclerViewAdapter(getApplicationContext(), orderArrayList, new OrderListRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String isCancelled = orderArrayList.get(position).getCancelled();
                String isPaid = orderArrayList.get(position).getPaid();
                String amount = orderArrayList.get(position).getAmount();
                String order_id = orderArrayList.get(position).getId();
                // Paid and cancelled are compared as the string "0". For example, paid "0" with
                // cancelled "0" opens payment, while paid "1" gives the already-paid toast
                // whatever cancelled holds.
                if (isPaid.equalsIgnoreCase("0")){
                    if (isCancelled.equalsIgnoreCase("0")){
                        // The payment screen gets the phone from the observed user, and the amount
                        // and order id as strings from the tapped row.
                        Intent intent = new Intent(getApplicationContext(), LipaNaMpesaActivity.class);
                        intent.putExtra("PHONE", phone_no);
                        intent.putExtra("AMT", amount);
                        intent.putExtra("OID", order_id);
                        startActivity(intent);
                    }else Toast.makeText(ViewOrdersActivity.this, "This order has been cancelled", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(ViewOrdersActivity.this, "This order has already been paid for", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Posts the token and business id, then refills orderArrayList with the returned orders and
     * shows the list.
     */
    public void getOrders(final String token, final String business_id) {
        // Tag used to cancel the request
        String tag_string_req = "req_get_orders";

        // Volley sends the fields from getParams as a form POST, then calls one of the two
        // listeners when the reply or the error comes back.
        StringRequest strReq = new StringRequest(Request.Method.POST,
            AppConfig.URL_GET_ORDERS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Get Orders Response: " + response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.e(TAG, "JSON: Orders : "+jObj);

                    // meta and data are read before error is checked, so both must be present even
                    // on an error reply. A missing key throws JSONException, which is shown in a
                    // toast.
                    JSONObject meta = jObj.getJSONObject("meta");
                    JSONObject data = jObj.getJSONObject("data");
                    // A missing error key throws JSONException like the keys above and ends in the
                    // JSON toast.
                    boolean error = jObj.getBoolean("error");

                    if (!error) {
                        JSONArray orders = data.getJSONArray("orders");
                        // The list is only cleared once a reply without error is parsed. If a
                        // later row lacks a key, the rows added so far stay in the list and
                        // initRecyclerView is skipped.
                        orderArrayList.clear();
                        for (int i = 0; i < orders.length(); i++) {
                            JSONObject order = orders.getJSONObject(i);

                            String business_id = order.getString("business_id");
                            String id = order.getString("id");
                            String amount = order.getString("amount");
                            String assigned = order.getString("assigned");
                            String paid = order.getString("paid");
                            String delivered = order.getString("delivered");
                            String confirmed = order.getString("confirmed");
                            // The server key is spelled "canceled"; its value fills the cancelled
                            // field that the click handler tests.
                            String cancelled = order.getString("canceled");
                            String created_by = order.getString("created_by");
                            String created_at = order.getString("created_at");
                            String updated_at = order.getString("updated_at");

                            // The constructor takes id first and business_id second, which is the
                            // reverse of the order they are read above.
                            Order new_order = new Order(id, business_id, amount, assigned, paid, delivered, confirmed, cancelled, created_by, created_at, updated_at);
                            orderArrayList.add(new_order);
                        }
                        // This runs on every good reply, even when orders is empty, in which case
                        // the list shows no rows.
                        initRecyclerView(orderArrayList);
                    } else {
                        // Error getting orders
                        Toast.makeText(ViewOrdersActivity.this, "Error occurred retrieving orders", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Get Orders Error: " + error.getMessage());

                try {
                    // networkResponse is null when no HTTP reply arrived, for example on a timeout
                    // or with no connection; then only the log line above is written.
                    if( null != error.networkResponse ) {
                        //get response body and parse with appropriate encoding
                        String body = new String(error.networkResponse.data,"UTF-8");

                        try {
                            JSONObject jObj = new JSONObject(body);

                            // message and status_code are each optional, and the whole body is
                            // logged below either way.
                            if(jObj.has("message")){
                                String msg = jObj.getString("message");
                                Log.e(TAG, "Get Orders Error msg: " +msg);
                                Toast.makeText(ViewOrdersActivity.this, "Get Orders Error msg: " +msg, Toast.LENGTH_LONG).show();
                            }

                            if(jObj.has("status_code")){
                                String status_code = jObj.getString("status_code");
                                Log.e(TAG, "Add Products Error status_code: " +status_code);

                                if (status_code.equals("401")) {
                                }
                            }
                            Log.e(TAG, "JSON : "+jObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (UnsupportedEncodingException errorr) {
                }
            }
        }) {

            // Volley calls this while building the request body; token and business_id here are
            // the method's final parameters, not the activity fields.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to url
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("business_id", business_id);
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    void initRecyclerView(ArrayList<Order>orderArrayList){
        orderListRecyclerViewAdapter.setOrder(orderArrayList);
        recyclerView.setAdapter(orderListRecyclerViewAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        // Together with stack-from-end, this draws the rows in reverse, so the last order in the
        // list comes first.
        layoutManager.setReverseLayout(true);
        // The divider takes the layout manager's orientation, which is vertical by default. It is
        // added on the first load only.
        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(itemDecor);
        recyclerView.setLayoutManager(layoutManager);

    }
}
