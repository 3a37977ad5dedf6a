/*
 * Collects a new account's phone, name, password twice, a terms tick and an optional gallery
 * picture, and posts them to the register URL. The picture comes back through onActivityResult and
 * is kept as a Bitmap until Volley builds the request body, when it is JPEG-compressed and
 * base64-encoded. A successful reply stores the returned user with its token and replaces this
 * screen with VerifyCodeActivity; a failed one shows the server's message. Back to login replaces
 * this screen with LoginActivity.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a marketer account from phone, name, password and an optional picture, then sends the
 * user on to verify the code the server texts to that phone.
 */
public class RegisterActivity extends AppCompatActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Request code sent with the picker and checked in onActivityResult to tell its result apart
     * from any other.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    @BindView(R.id.reg_phone)
    TextView regPhone;
    @BindView(R.id.reg_name)
    TextView regName;
    @BindView(R.id.reg_password)
    TextView regPassword;
    @BindView(R.id.reg_repeat_password)
    TextView regRepeatPassword;
    @BindView(R.id.button_create_new_account)
    Button createNewAccountBtn;
    @BindView(R.id.button_back_to_login)
    Button backTologin;
    @BindView(R.id.terms)
    RadioButton Terms;
    @BindView(R.id.profile_imageBtn)
    CircleImageView profileImgbtn;
    @BindView(R.id.register_progressBar)
    ProgressBar progressBar;

    /**
     * The picked picture, or null while none was picked; it goes with the request as base64.
     */
    private Bitmap profileImage;
    /**
     * Stores the user returned after registration, with its token.
     */
    private UserRepository mRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding comes after setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        mRepository = new UserRepository(getApplication());
    }

    @OnClick(R.id.profile_imageBtn)
    public void picImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select a picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an intent without a URI leaves the current
        // picture unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream whether or not decoding succeeds; a file that
            // cannot be opened surfaces as an IOException and only shows a toast.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // decodeStream returns null for data it cannot decode, which leaves profileImage
                // null and the request without an avatar.
                profileImage = BitmapFactory.decodeStream(in);
                profileImgbtn.setImageBitmap(profileImage);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not read the picture", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Every field is required, the passwords must match and the terms be accepted before anything
     * is sent.
     */
    @OnClick(R.id.button_create_new_account)
    public void registerNewUser() {
        boolean valid = true;
        // The loop does not stop at the first gap, so every empty field gets its "Required" error
        // in one pass.
        for (TextView field : new TextView[]{regPhone, regName, regPassword, regRepeatPassword}) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError("Required");
                valid = false;
            }
        }
        if (!valid) {
            return;
        }
        // The raw texts are compared without trimming, so "abc" and "abc " do not match.
        if (!regPassword.getText().toString().equals(regRepeatPassword.getText().toString())) {
            regRepeatPassword.setError("Passwords do not match");
            return;
        }
        // Checked last, so the terms toast only appears once the fields are filled and the
        // passwords match.
        if (!Terms.isChecked()) {
            Toast.makeText(this, "Accept the terms and conditions to continue", Toast.LENGTH_LONG).show();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REGISTER, response -> {
            Log.d(TAG, "Register Response: " + response);
            progressBar.setVisibility(View.GONE);
            try {
                JSONObject jObj = new JSONObject(response);
                // A reply without a boolean "error" throws and ends in the JSON toast.
                boolean error = jObj.getBoolean("error");

                if (!error) {
                    // The new account is stored so that the screens after verification have its
                    // token.
                    JSONObject data = jObj.getJSONObject("data");
                    String token = data.getString("token");
                    User user = User.fromJson(data.getJSONObject("user"), token);
                    mRepository.insert(user);

                    // Phone and token travel as "PHONE_NUMBER" and "TOKEN", the same keys
                    // LoginActivity uses for an account not yet validated; finish() keeps Back
                    // from returning to this form.
                    Intent intent = new Intent(this, VerifyCodeActivity.class);
                    intent.putExtra("PHONE_NUMBER", user.getUser_phone());
                    intent.putExtra("TOKEN", token);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), jObj.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }, error -> {
            Log.e(TAG, "Registration Error: " + error.getMessage());
            progressBar.setVisibility(View.GONE);
            try {
                // The server's message, e.g. for a phone number already taken, is shown.
                if (error.networkResponse != null) {
                    // The error body is decoded as UTF-8; with no HTTP reply at all,
                    // networkResponse is null and only the log line and hidden progress bar
                    // remain.
                    String body = new String(error.networkResponse.data, "UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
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
                // Posting params to register url
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the form-encoded body, so the texts are
                // read from the fields at that moment, not when the button was pressed.
                params.put("name", regName.getText().toString());
                params.put("phone", regPhone.getText().toString());
                params.put("password", regPassword.getText().toString());
                params.put("password_confirmation", regRepeatPassword.getText().toString());
                // Only a picked, decodable picture adds "avatar"; otherwise the key is absent from
                // the form.
                if (profileImage != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // JPEG at quality 90 of 100; NO_WRAP keeps the base64 on one line, so the form
                    // value carries no line breaks.
                    profileImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    params.put("avatar", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
                }
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_register");
    }

    @OnClick(R.id.button_back_to_login)
    public void sendBackTologin() {
        // Starts a fresh login screen and finishes this one, so the two screens do not stack.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
