/*
 * Lets the signed-in marketer add a customer. onCreate binds the form and observes the stored user
 * so that its token lands in the token field. The button calls createCustomer, which checks both
 * fields, shows the progress bar and posts token, name and phone on the app's Volley queue. A
 * successful answer toasts the server's message, opens the customer chooser and closes this
 * screen; failures end in toasts, with the bar hidden again.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Profile;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.CustomerChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a customer of the signed-in marketer from a name and a phone number, then returns to the
 * customer list.
 */
public class CreateCustomerActivity extends AppCompatActivity {
    private static final String TAG = "CreateCustomerAct";

    @BindView(R.id.create_customer_name)
    EditText customerName;
    @BindView(R.id.create_customer_phone)
    EditText customerPhone;
    @BindView(R.id.create_customer_progressBar)
    ProgressBar progressBar;

    UserProfileViewModel userProfileViewModel;
    /**
     * Written by the user observer and read only when getParams builds the request body, so it
     * holds whichever user was last observed by then.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_customer);
        ButterKnife.bind(this);

        userProfileViewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);
        // token stays null until the stored user arrives.
        userProfileViewModel.loadUser().observe(this, user -> {
            if (user != null) {
                token = user.getToken();
            } else {
                // token keeps its previous value here, which is null if no user ever arrived.
                Toast.makeText(this, "User is null", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Both fields are required; an empty one is marked and nothing is sent.
     */
    @OnClick(R.id.button_create_customer)
    public void createCustomer() {
        boolean valid = true;
        // Both fields are checked without stopping at the first empty one, so an empty name and an
        // empty phone are marked at once. TextUtils.isEmpty counts only zero-length text as empty,
        // so a single space passes.
        for (EditText field : new EditText[]{customerName, customerPhone}) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError("Required");
                valid = false;
            }
        }
        if (!valid) {
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_CREATE_USER, response -> {
            Log.d(TAG, "Create customer Response: " + response);
            // Hidden before parsing, so a parse failure below still removes the bar; the error
            // listener does the same.
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject jObj = new JSONObject(response);
                boolean error = jObj.getBoolean("error");

                if (!error) {
                    // On success the text comes from meta.message, while on failure it is the
                    // top-level message. A missing key in either branch ends in the JSON toast.
                    String message = jObj.getJSONObject("meta").getString("message");
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    // The chooser is started and this activity finished, so Back from the chooser
                    // does not return to the filled form.
                    startActivity(new Intent(this, CustomerChooserActivity.class));
                    finish();
                } else {
                    Toast.makeText(this, jObj.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            Log.e(TAG, "Create customer Error: " + error.getMessage());
            progressBar.setVisibility(View.GONE);
            try {
                // With no HTTP answer, as on a timeout, only the log line and the hidden bar
                // remain.
                if (error.networkResponse != null) {
                    String body = new String(error.networkResponse.data, "UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
                        if (jObj.has("message")) {
                            Toast.makeText(this, "Create customer Error msg: " + jObj.getString("message"), Toast.LENGTH_LONG).show();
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
                // Posting parameters to create user url
                Map<String, String> params = new HashMap<>();
                params.put("token", token);
                // Name and phone are read from the fields when the body is built, not at the
                // moment the button was pressed.
                params.put("name", customerName.getText().toString());
                params.put("phone", customerPhone.getText().toString());
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_create_customer");
    }
}
