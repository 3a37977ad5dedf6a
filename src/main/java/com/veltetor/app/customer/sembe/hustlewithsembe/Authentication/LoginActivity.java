/*
 * Signs a marketer in and routes them by session and account state. onCreate binds the layout's
 * views and, when the stored session already says logged in, goes straight to MainActivity. The
 * login button checks the two fields and posts them through the shared Volley queue; the reply
 * stores the user with its token, then either starts the session or sends the user to verify their
 * phone. Register and forgot-password hand off to other screens, the latter carrying the typed
 * phone.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.veltetor.app.customer.sembe.hustlewithsembe.MainActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.SessionManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. A signed-in session goes straight on to MainActivity; otherwise the user signs in
 * with phone and password, or goes on to register or to reset the password.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Log tag, the class's simple name "LoginActivity".
     */
    private static final String TAG = LoginActivity.class.getSimpleName();

    @BindView(R.id.login_phone)
    EditText inputPhone;
    @BindView(R.id.login_password)
    EditText inputPassword;
    @BindView(R.id.login_progressBar)
    ProgressBar progressBar;

    /**
     * Holds the login flag; this screen sets it to true only after a successful reply for a
     * validated account.
     */
    private SessionManager session;
    /**
     * Where the user returned by the server is stored together with its token.
     */
    private UserRepository mRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, since the ids are looked up in the inflated layout;
        // the views are bound even when the session check below leaves at once.
        ButterKnife.bind(this);

        session = new SessionManager(getApplicationContext());
        mRepository = new UserRepository(getApplication());

        // Check if user is already logged in or not
        if (session.isLoggedIn()) {
            // goToMainActivity also finishes this activity, so Back from the main screen leaves
            // the app instead of returning to the form.
            goToMainActivity();
        }
    }

    @OnClick(R.id.button_login)
    public void login() {
        // Both values are trimmed, so a password typed as " abc " is sent as "abc", and a field
        // holding only spaces counts as empty.
        String phone = inputPhone.getText().toString().trim();
        String password = inputPassword.getText().toString().trim();

        // Both fields are required; nothing is sent while one is empty.
        if (!phone.isEmpty() && !password.isEmpty()) {
            checkLogin(phone, password);
        } else {
            Toast.makeText(getApplicationContext(), "Please enter the credentials!", Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.button_link_to_register)
    public void goToRegister() {
        startActivity(new Intent(this, RegisterActivity.class));
        // Finishing here keeps Back from returning to this form; RegisterActivity starts a new
        // LoginActivity when the user goes back.
        finish();
    }

    /**
     * The reset code is sent to the phone number typed in the phone field, so it must be filled.
     */
    @OnClick(R.id.forgot_password)
    public void forgotPassword() {
        String phone = inputPhone.getText().toString().trim();
        if (phone.isEmpty()) {
            inputPhone.setError("Enter your phone number");
        } else {
            // The phone travels under ForgotPassword.PHONE_NO, and this screen stays open beneath
            // the reset screen.
            Intent intent = new Intent(this, ForgotPassword.class);
            intent.putExtra(ForgotPassword.PHONE_NO, phone);
            startActivity(intent);
        }
    }

    /**
     * Stores the returned user with its token. A validated account starts the session and opens
     * MainActivity; an account not yet validated goes to VerifyCodeActivity first.
     */
    private void checkLogin(final String phone, final String password) {
        // Hidden again in both the success listener and the error listener.
        progressBar.setVisibility(View.VISIBLE);

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_LOGIN, response -> {
            Log.d(TAG, "Login Response: " + response);
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject jObj = new JSONObject(response);
                // A reply without a boolean "error" throws here and falls into the JSON catch,
                // which shows the parser's message in a toast.
                boolean error = jObj.getBoolean("error");

                if (!error) {
                    // Expected success shape: {"error":false,"data":{"token":…,"user":{…}}}. The
                    // user is stored before the branch, so it is kept even while verification is
                    // still pending.
                    JSONObject data = jObj.getJSONObject("data");
                    String token = data.getString("token");
                    User user = User.fromJson(data.getJSONObject("user"), token);
                    mRepository.insert(user);

                    // Putting the literal first makes a missing status (null) count as not
                    // validated: "1" opens the main screen, while "0" or null goes to
                    // verification.
                    if ("1".equals(user.getUser_validity_status())) {
                        session.setLogin(true);
                        goToMainActivity();
                    } else {
                        // This activity is not finished on this path, so Back from verification
                        // returns to the login form.
                        Intent intent = new Intent(this, VerifyCodeActivity.class);
                        intent.putExtra("PHONE_NUMBER", user.getUser_phone());
                        intent.putExtra("TOKEN", token);
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            Log.e(TAG, "Login Error: " + error.getMessage());
            progressBar.setVisibility(View.GONE);
            try {
                // The server's message, e.g. for a wrong password, is shown to the user.
                if (error.networkResponse != null) {
                    String body = new String(error.networkResponse.data, "UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
                        // A JSON error body without "message" is only logged; a body that is not
                        // JSON only prints a stack trace.
                        if (jObj.has("message")) {
                            Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_LONG).show();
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
                // Posting parameters to login url
                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("password", password);
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }

    /**
     * Starts the main screen and finishes this one, dropping the login form from the back stack.
     */
    private void goToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
