/*
 * Shows the marketer's payments. onCreate sets up the toolbar and a vertical, divided list backed
 * by the adapter, then observes the stored user; each non-null user it receives starts getPayments
 * with that user's token. getPayments posts the token on the app's Volley queue and rebuilds
 * paymentArrayList from a successful answer before passing it to the adapter. Server errors,
 * network errors and parse failures end in toasts or log lines instead.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Payments;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.UserProfileViewModel;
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

/**
 * Lists the payments made for the signed-in marketer's orders, fetched with the stored user's
 * token.
 */
public class PaymentsActivity extends AppCompatActivity {
    private static final String TAG = "PaymentsAct";

    @BindView(R.id.toolbar_payments)
    Toolbar toolbar;
    @BindView(R.id.payments_recycler_view)
    RecyclerView recyclerView;

    UserProfileViewModel userProfileViewModel;
    PaymentsRecyclerViewAdapter paymentsRecyclerViewAdapter;
    /**
     * One list shared by every response and handed to the adapter as the same object each time.
     */
    private ArrayList<Payment> paymentArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Payments");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        paymentsRecyclerViewAdapter = new PaymentsRecyclerViewAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(paymentsRecyclerViewAdapter);

        userProfileViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);
        // The observer runs again whenever the stored user changes, so one screen may post several
        // payment requests. It is tied to this activity's lifecycle and is removed when the
        // activity is destroyed.
        userProfileViewModel.loadUser().observe(this, user -> {
            if (user != null) {
                getPayments(user.getToken());
            } else {
                // Null means user_table is empty, so there is no token and nothing is requested.
                Toast.makeText(this, "User is null", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the token and shows every payment of data.payments. A missing key throws
     * JSONException, which is shown in a toast.
     */
    public void getPayments(final String token) {
        // Volley calls either listener on the main thread, so both may touch views and show toasts
        // directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_USER_PAYMENTS, response -> {
            Log.d(TAG, "Get Payments Response: " + response);
            try {
                JSONObject jObj = new JSONObject(response);
                // getBoolean throws JSONException when "error" is absent, which sends the whole
                // answer to the catch below; a value of true shows only the generic toast.
                boolean error = jObj.getBoolean("error");

                if (!error) {
                    // Read from the path data.payments. An empty array gives an empty list, which
                    // still replaces whatever the adapter showed before.
                    JSONArray payments = jObj.getJSONObject("data").getJSONArray("payments");
                    // Cleared before refilling so a repeated request replaces rows instead of
                    // appending: with two answers of 3 rows each, the list ends at 3 rows, not 6.
                    paymentArrayList.clear();
                    for (int i = 0; i < payments.length(); i++) {
                        JSONObject payment = payments.getJSONObject(i);
                        paymentArrayList.add(new Payment(payment.getString("business_name"),
                                payment.getString("payment_mode"), payment.getString("amount"),
                                payment.getString("order_name"), payment.getString("delivered")));
                    }
                    paymentsRecyclerViewAdapter.setPayments(paymentArrayList);
                } else {
                    Toast.makeText(this, "Error occurred retrieving payments", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Shows the parser's own message, which for a missing key names that key.
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            Log.e(TAG, "Get Payments Error: " + error.getMessage());
            try {
                // networkResponse is null when no HTTP answer arrived, as on a timeout or with no
                // connection; then only the log line above records the failure.
                if (error.networkResponse != null) {
                    // The error body is decoded as UTF-8 and read as JSON only to surface the
                    // server's "message". A body that is not JSON only prints a stack trace.
                    String body = new String(error.networkResponse.data, "UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
                        if (jObj.has("message")) {
                            Toast.makeText(this, "Get Payments Error msg: " + jObj.getString("message"), Toast.LENGTH_LONG).show();
                        }
                        Log.e(TAG, "JSON : " + jObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to payments url
                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the POST body and sends the token passed to
                // this call as a form field.
                params.put("token", token);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_get_payments");
    }
}
