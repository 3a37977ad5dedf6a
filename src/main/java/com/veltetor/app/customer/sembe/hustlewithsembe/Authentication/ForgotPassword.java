/*
 * Drives a password reset by phone. On creation the screen asks the server to send a reset code to
 * the number passed in the launching intent. When the reset button is tapped, it checks the code
 * and both password fields locally, then posts the phone, code and both passwords to the reset
 * endpoint. Both requests are Volley string POSTs queued through AppController, and their form
 * bodies come from getParams, which reads PhoneNo and the bound fields. A reply whose error flag
 * is false moves on to the login screen, and a failed code request changes the header text to say
 * so.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {
    @BindView(R.id.Code)
    EditText VerificationCode;
    @BindView(R.id.text_Newpassword)
    EditText NewPassword;
    @BindView(R.id.text_ConfirmPassword)
    EditText ConfirmPassword;
    @BindView(R.id.button_ResetPassword)
    Button ResetPassword;
    @BindView(R.id.header)
    TextView sendverification;
    /**
     * Phone number taken from the PHONE_NO extra. It stays null if the extra is absent, and the
     * code request is still sent.
     */
    String PhoneNo;
    private final String TAG = "ForgotPassword";
    /**
     * Intent extra key that callers use to pass the phone number into this screen.
     */
    public static final String PHONE_NO = "Phone_No";
    private static final String VERIFICATION_SUCCESS = "Password reset successful";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_forgot_password);
        // Must run before the header or fields are touched, because the bound views are null until
        // then.
        ButterKnife.bind(this);

        if (getIntent().hasExtra(PHONE_NO)) {
            this.PhoneNo = getIntent().getStringExtra(PHONE_NO);
            this.sendverification
                    .setText("We sent a verification code to " + this.PhoneNo + ". Enter the code below to continue.");
        }
        // Runs on every creation, so recreating the activity, as on rotation, requests another
        // code.
        sendVerificationcode();
    }

    public void sendVerificationcode() {
        // The success reply is only logged. Parsing it catches a non-JSON body, but no field is
        // checked, so a successful HTTP reply leaves the header as onCreate set it.
        StringRequest strReq = new StringRequest(Method.POST, AppConfig.URL_SEND_RESETCODE, response -> {
            Log.d(TAG, "sendVerificationcode Response: " + response);
            try {
                Log.e(TAG, "JSON: Verification : " + new JSONObject(response));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, this::onSendVerificationcodeError) {


            // Volley calls this when it builds the form body, so PhoneNo is read at send time
            // rather than when the request object is created.
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("phone", PhoneNo);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, "req_verificationcode");
    }

    /**
     * networkResponse is null when no HTTP response arrived, as on a timeout or with no
     * connection. Either way the header no longer claims that a code was sent.
     */
    private void onSendVerificationcodeError(VolleyError error) {
        Log.e(TAG, "sendVerificationcode Error: " + error.getMessage());
        this.sendverification.setText("The verification code could not be sent to " + this.PhoneNo + ". Go back and try again.");
        try {
            if (error.networkResponse != null) {
                String body = new String(error.networkResponse.data, "UTF-8");

                try {
                    Log.e(TAG, "JSON : " + new JSONObject(body));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available; nothing to report
        }
    }

    @OnClick(R.id.button_ResetPassword)
    public void ResetPassword() {
        // validate both marks the offending fields and makes the decision, and nothing is sent
        // unless every check passes.
        if (!validate()) {
            Toast.makeText(this, "Fill required fields to continue", Toast.LENGTH_LONG).show();
        } else {
            StringRequest strReq = new StringRequest(Method.POST, AppConfig.URL_SEND_RESETPASSWORD, response -> {
                Log.d(TAG, "Resetpassword Response: " + response);
                try {
                    JSONObject json = new JSONObject(response);
                    Log.e(TAG, "JSON: Password reset message : " + json);
                    // The server reports the outcome in a boolean error field. If the field is
                    // missing, getBoolean throws JSONException, which lands in the catch below and
                    // shows the JSON error toast instead.
                    if (!json.getBoolean("error")) {
                        Toast.makeText(ForgotPassword.this, "password reset successful try login now", Toast.LENGTH_LONG).show();
                        goTologin();
                    } else {
                        Toast.makeText(ForgotPassword.this, "password reset failed", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }, this::onResetPasswordError) {


                // The entered code is sent as token, together with the phone from the intent and
                // both password entries exactly as typed.
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    params.put("phone", PhoneNo);
                    params.put("token", VerificationCode.getText().toString());
                    params.put("password", NewPassword.getText().toString());
                    params.put("password_confirmation", ConfirmPassword.getText().toString());
                    return params;
                }
            };
            AppController.getInstance().addToRequestQueue(strReq, "reset_password");
        }
    }

    private void onResetPasswordError(VolleyError error) {
        Log.e(TAG, "Verification Error: " + error.getMessage());
        // An HTTP error status and a network failure both get the same toast as an error flag in a
        // normal reply. The body, when one exists, is only logged.
        Toast.makeText(ForgotPassword.this, "password reset failed", Toast.LENGTH_LONG).show();
        try {
            if (error.networkResponse != null) {
                String body = new String(error.networkResponse.data, "UTF-8");

                try {
                    Log.e(TAG, "JSON : " + new JSONObject(body));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available; nothing to report
        }
    }

    /**
     * Checks each field in turn, setting or clearing its inline error, and returns false if any
     * check fails. A later check can overwrite or clear the error that an earlier one set on the
     * same field.
     */
    public boolean validate() {
        boolean valid = true;
        String code = this.VerificationCode.getText().toString();
        String password = this.NewPassword.getText().toString();
        String confirmed = this.ConfirmPassword.getText().toString();
        // The code needs at least 4 characters, so "123" fails and "1234" passes.
        if (code.isEmpty() || code.length() < 4) {
            this.VerificationCode.setError("at least 4 characters");
            valid = false;
        } else {
            this.VerificationCode.setError(null);
        }

        if (password.isEmpty() || password.length() < 6) {
            this.NewPassword.setError("at least 6 characters");
            valid = false;
        } else {
            this.NewPassword.setError(null);
        }
        if (!password.equals(confirmed)) {
            this.ConfirmPassword.setError("Password Do not match");
            this.NewPassword.setError("Password Do not match");
            valid = false;
        }
        else {
            this.ConfirmPassword.setError(null);
            this.NewPassword.setError(null);
        }

        // Final gate on length. Because confirmed must also equal password, an accepted password
        // has 6 to 10 characters. For example, a matching 12-character pair passes the checks
        // above but fails here, leaving this message on ConfirmPassword.
        if (confirmed.isEmpty() || confirmed.length() < 6 || confirmed.length() > 10 || !confirmed.equals(password)) {
            this.ConfirmPassword.setError("Password should be between 6 and 10 characters.");
            valid = false;
        } else {
            this.ConfirmPassword.setError(null);
        }
        return valid;
    }

    /**
     * This screen is not finished, so it stays on the back stack beneath the login screen.
     */
    public void goTologin() {
        startActivity(new Intent(this, LoginActivity.class));
    }
}
