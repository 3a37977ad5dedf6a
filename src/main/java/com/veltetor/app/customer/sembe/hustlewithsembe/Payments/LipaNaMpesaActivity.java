/*
 * Screen that pays for one order by M-Pesa. It reads the amount, order id and phone from the
 * launching intent and shows the order's details. It then posts a payment request with the chosen
 * phone number. When the view model's user LiveData emits, its token goes to orderData, which
 * fills the product, quantity and amount labels. makePayment posts order id, phone and amount to
 * the payment URL behind a progress dialog that is hidden three seconds after a reply; success
 * toasts the server message and opens MainActivity. Tapping the phone field or the change-number
 * view opens a dialog that validates a replacement number.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Payments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class LipaNaMpesaActivity extends AppCompatActivity {

    private static final String TAG = "LipaNaMpesaAct";
    public static final String BUSINESS_NAME = "BUSINESS_NAME";
    public static final String BUSINESS_ID = "BUSINESS_ID";
    public static final String PHONE = "PHONE";

    @BindView(R.id.toolbar_lipa_na_mpesa)
    Toolbar toolbar;

    @BindView(R.id.make_payment)
    TextView make_payment;

    @BindView(R.id.enter_phone_number)
    EditText enter_phone_number;

    @BindView(R.id.pro_name)
    TextView proName;

    @BindView(R.id.qntty)
    TextView quntity;

    @BindView(R.id.amt)
    TextView amt;

    /**
     * Obtained in onCreate; its user LiveData starts the order-details request.
     */
    LipaNaMpesaViewModel lipaNaMpesaViewModel;
    /**
     * Created in onCreate with the dark dialog style; showDialog builds a plain indeterminate one
     * only if this is null, which happens after onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * amount, order_id and phone come from the extras AMT, OID and PHONE; amount is both displayed
     * and posted as the payment amount.
     */
    String amount;
    String order_id;
    String phone;
    /**
     * Filled by the user observer and passed to orderData.
     */
    String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lipa_na_mpesa);
        // Binding must follow setContentView, or the @BindView lookups find no views.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("Lipa Na Mpesa.");
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Progress dialog
        progressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);

        // The launching intent must carry extras, since getExtras is dereferenced directly;
        // getString returns null for any key that is absent.
        amount = getIntent().getExtras().getString("AMT");
        order_id = getIntent().getExtras().getString("OID");
        phone = getIntent().getExtras().getString("PHONE");
        // Prefills the payment number with the phone from the intent; changePhone can replace it.
        enter_phone_number.setText(phone);

        lipaNaMpesaViewModel = ViewModelProviders.of(this).get(LipaNaMpesaViewModel.class);
        // The observer is tied to this activity's lifecycle; each time the user is emitted, a
        // fresh order-details request is sent with that user's token.
        lipaNaMpesaViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable User user) {
                token = user.getToken();
                orderData(token, order_id);
            }
        });
    }

    @OnClick({R.id.change_payment_number, R.id.enter_phone_number})
    public void changePhone(){
        final Dialog dialog = new Dialog(LipaNaMpesaActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_phone_number_dialog);

        final EditText p_phone_number_to_pay_with =  dialog.findViewById(R.id.p_phone_number_to_pay_with);
        Button btn_dialog_submit_number = dialog.findViewById(R.id.btn_dialog_submit_number);
        AppCompatImageView close_dialog = dialog.findViewById(R.id.close_dialog);

        //close the dialog when the button is clicked
        close_dialog.setOnClickListener(view -> dialog.dismiss());

        // There are three outcomes. Empty input sets the "Enter the phone number" error. Input
        // that passes both the length and format checks is copied to the main field and closes the
        // dialog. Anything else gets the "valid phone number" error. For example, "0712345678" has
        // 10 characters and is accepted if PhoneNumberUtils also accepts its format, while
        // "071234567" has 9 and fails.
        btn_dialog_submit_number.setOnClickListener(view -> {
            String phone_number = p_phone_number_to_pay_with.getText().toString();
            if (TextUtils.isEmpty(phone_number)){
                p_phone_number_to_pay_with.setError("Enter the phone number");
            }else if (isOfRightLength(phone_number) && validateNumber(phone_number)){
                enter_phone_number.setText(phone_number);
                dialog.dismiss();
            }else {
                p_phone_number_to_pay_with.setError("Enter a valid phone number of at least 10 numerics");
            }
        });

        dialog.show();
    }

    boolean validateNumber(String phone) {
        // Defers to PhoneNumberUtils.isGlobalPhoneNumber, which checks only the characters and
        // pattern of the string, not whether the number exists.
        return PhoneNumberUtils.isGlobalPhoneNumber(phone);
    }

    /**
     * True for 10 or more characters, counted on the raw string including any plus sign. For
     * example, "+254712345" is exactly 10 and passes.
     */
    boolean isOfRightLength(String phone) {
        return !(phone.isEmpty() || phone.length() < 10);
    }

    @OnClick(R.id.make_payment)
    public void makePayment() {
        // Only emptiness is checked here; the length and format rules run only inside the
        // change-number dialog.
        if (!TextUtils.isEmpty(enter_phone_number.getText().toString())){
            makingPayment(amount, order_id, enter_phone_number.getText().toString());
        }else {
            Toast.makeText(LipaNaMpesaActivity.this, "Please enter the phone number you want to make payment with.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The parameters are final so the anonymous request can read them later in getParams.
     */
    public void makingPayment(final String amount, final String order_id, final String phone_number){
        progressDialog.setMessage("Making payment ...");
        showDialog();

        // Post params to be sent to the server
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_MAKE_PAYMENT, response -> {
            Log.d(TAG, "Add Product Response: " + response);

            // Hide the progress dialog after a short delay
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            hideDialog();
                        }
                    },
                    3000);
            // Try to get a Json object from the result
            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Product : " + jObj);

                // getBoolean throws JSONException if "error" is absent or not a boolean, which
                // lands in the catch and shows a "Json error" toast.
                boolean error = jObj.getBoolean("error");

                // Check for error node in json
                if (!error) {

                    // On success the message is read from a nested meta object, whereas orderData
                    // reads a top-level message.
                    JSONObject meta = jObj
                            .getJSONObject("meta");
                    String message = meta.getString("message");

                    // Inform the user.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    // Starts MainActivity without calling finish, so this screen stays on the back
                    // stack.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));

                } else {
                    // Show error message
                    Toast.makeText(LipaNaMpesaActivity.this, "Unfortunately, An error occured.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }, error -> {
            Log.e(TAG, "Verification Error: " + error.getMessage());
            try {
                // Volley leaves networkResponse null when no HTTP reply arrived, for example on a
                // timeout or a failed connection.
                if (error.networkResponse != null) {
                    String responseBody = new String(
                            error.networkResponse.data, "UTF-8");
                    JSONObject data;
                    try {
                        data = new JSONObject(responseBody);
                        Log.e(TAG, "JSON : " + data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Hide the progress dialog after a short delay
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                hideDialog();
                            }
                        },
                        3000);
            } catch (UnsupportedEncodingException errorr) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params
                Map<String, String> params = new HashMap<>();
                params.put("order_id", order_id);
                params.put("phone_no", phone_number);
                params.put("amount", amount);
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                "req_destroy_cart");

    }

    /**
     * Fetches the order's details using the user's token and the order id and fills the three
     * labels; no progress dialog is shown for this request.
     */
    public void orderData(final String token, final String order_id){
        // Post params to be sent to the server
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_ORDERDATA, response -> {
            Log.d(TAG, "Add Product Response: " + response);

            // Try to get a Json object from the result
            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Product : " + jObj);

                boolean error = jObj.getBoolean("error");

                // Check for error node in json
                if (!error) {

                    String message = jObj
                            .getString("message");

                    // get the order details
                    JSONObject data = jObj
                            .getJSONObject("data");

                    // For example, if name is "Maize", weight is "2" and quantity is "3" with an
                    // intent amount of "500", the labels read "Maize 2Kg", "3 packet(s)" and
                    // "Total amount Ksh 500". The amount comes from the intent, not from this
                    // response.
                    String name = data.getString("name");
                    String quantity = data.getString("quantity");
                    String weight = data.getString("weight");

                    proName.setText(name + " "+ weight + "Kg");
                    quntity.setText(quantity + " packet(s)");
                    amt.setText("Total amount Ksh "+ amount);

                } else {
                    // Show error message
                    Toast.makeText(LipaNaMpesaActivity.this, "Unfortunately, An error occured", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }, error -> {
            Log.e(TAG, "Verification Error: " + error.getMessage());
            try {
                if (error.networkResponse != null) {
                    String responseBody = new String(
                            error.networkResponse.data, "UTF-8");
                    JSONObject data;
                    try {
                        data = new JSONObject(responseBody);
                        Log.e(TAG, "JSON : " + data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (UnsupportedEncodingException errorr) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting params
                Map<String, String> params = new HashMap<>();
                // The server receives the user's token along with the order id.
                params.put("token", token);
                params.put("order_id", order_id);
                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                "req_destroy_cart");

    }

    private void showDialog() {
        // This fallback dialog is indeterminate and cannot be cancelled.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void hideDialog() {
        // The isShowing check keeps dismiss from running on a dialog that is not shown. After
        // onDestroy the field is null, so a pending delayed hide does nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /*
       Dismiss the progress dialog to free resources used by the Activity
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the dialog window from outliving the activity. Nulling the field
        // makes later delayed hides skip it.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
