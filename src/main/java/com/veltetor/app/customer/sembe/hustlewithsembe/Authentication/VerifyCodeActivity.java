/*
 * Collects a verification code and posts it with a token to the verification endpoint, opening
 * MainActivity when the reply carries the success message. onCreate reads the phone number and an
 * optional token from the intent, shows the number, and observes the view model's user to fill in
 * the token. The click handler sends a request only when the code field is not empty and a token
 * is known. Both network callbacks hide the progress bar; other outcomes are only logged or shown
 * as a toast.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.MainActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeActivity extends AppCompatActivity {
    private final String TAG = VerifyCodeActivity.class.getSimpleName();

    @BindView(R.id.send_notification_text)
    TextView notfMesssage;
    @BindView(R.id.send_notification_button)
    Button sendNotfButton;
    @BindView(R.id.send_notification_sendto_name)
    TextView sendTo_tv;
    @BindView(R.id.send_notification_progressBar)
    ProgressBar mProgressbar;

    private String mUserPhoneFromRegister;
    private String mUserPhoneFromLogin;
    private String mTokenFromLogin;
    private String mUserPhone;

    private VerifyCodeViewModel mVerifyCodeViewModel;
     /**
      * Shared by the observer, which sets it, and the click handler and request parameters, which
      * read it; it stays null until the observer first runs.
      */
     String token;
     /**
      * Compared ignoring case, so a reply message of "VERIFICATION SUCCESSFUL" also counts as
      * success.
      */
     private final static String VERIFICATION_SUCCESS = "Verification successful";
     private String currentUserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);

        ButterKnife.bind(this);

        mUserPhoneFromRegister = getIntent().getStringExtra("PHONE_NUMBER");
        mUserPhoneFromLogin = getIntent().getStringExtra("PHONE_NUMBER");

        mTokenFromLogin = getIntent().getStringExtra("TOKEN");

        // With no PHONE_NUMBER extra, mUserPhone stays null and string concatenation puts the word
        // "null" into the text below.
        if (mUserPhoneFromRegister != null){
            mUserPhone = mUserPhoneFromRegister;
        } else if (mUserPhoneFromLogin != null){
            mUserPhone = mUserPhoneFromLogin;
        }

        sendTo_tv.setText("We sent a verification code to "
                + mUserPhone
                + ". Enter the code below to continue.");

        // The provider returns the same view model instance for this activity across configuration
        // changes, so loadUser is observed on a surviving object.
        mVerifyCodeViewModel = ViewModelProviders.of(this)
                .get(VerifyCodeViewModel.class);

        mVerifyCodeViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                // An intent token always takes priority: with a TOKEN extra, a later user emission
                // never replaces it; without one, each emitted user overwrites the token.
                if (mTokenFromLogin != null){
                    token = mTokenFromLogin;
                }else {
                    token = user.getToken();
                }

            }
        });

    }

    @OnClick(R.id.send_notification_button)
    public void sendNotificationClick(){

        // isEmpty is true for null or zero-length text, so a blank field makes the click do
        // nothing.
        if (!TextUtils.isEmpty(notfMesssage.getText())) {

                // No request is made until a token is known, from the intent or from the loaded
                // user, and only a request shows the progress bar.
                if (token !=null){
                    mProgressbar.setVisibility(View.VISIBLE);
                    StringRequest authReq = new StringRequest(Request.Method.POST,
                            AppConfig.URL_SEND_VERIFICATION, response -> {
                        Log.d(TAG, "Verification Response: " + response);
                        mProgressbar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e(TAG, "JSON: Verification : " + jsonObject);
                            // A reply without a "data" object or "message" string throws
                            // JSONException and ends in the toast instead of navigation.
                            JSONObject data = jsonObject.getJSONObject("data");
                            String message = data.getString("message");

                            if (message.equalsIgnoreCase(VERIFICATION_SUCCESS)) {
                                goToMainActivity();
                            } else {
                                Log.d(TAG, "Message: " + message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }, error -> {
                        Log.e(TAG, "Verification Error: " + error.getMessage());
                        mProgressbar.setVisibility(View.GONE);
                        try {
                            // networkResponse is null when no HTTP reply arrived, as on a timeout,
                            // and then only the first log line records the error.
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null) {
                                // The error body is decoded as UTF-8 and parsed only to be logged.
                                String json = new String(networkResponse.data, "UTF-8");
                                // Log error message into LogCat
                                try {

                                    JSONObject jsonObject = new JSONObject(json);
                                    Log.e(TAG, "JSON : " + jsonObject);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (UnsupportedEncodingException e) {

                        }
                    }) {
                        // Method for request request params
                        @Override
                        protected Map<String, String> getParams() {
                            // Volley reads these parameters as a form body when it sends the
                            // request, so token and the code text are taken at send time.
                            Map<String, String> params = new HashMap<>();
                            params.put("token", token);
                            params.put("otp", notfMesssage.getText().toString());
                            return params;
                        }

                    };
                    // Adding request to request queue
                    AppController.getInstance().addToRequestQueue(authReq, "req_verify");

                }

        }

    }

    public void goToMainActivity(){
        // Opens MainActivity without extras; this activity is not finished here.
        startActivity(new Intent(this, MainActivity.class));
    }

}
