/*
 * Lets a user register a business: a form collects name, phone and a place chosen in the Places
 * picker, then a Volley POST sends them with the stored user's token, and a successful reply is
 * saved through BusinessViewModel before returning to MainActivity. Picking a place needs the fine
 * location permission, so a tap on the location field passes through a permission check, an
 * optional rationale dialog and onRequestPermissionsResult before the picker opens. The picker
 * result fills the location fields that getParams later reads, and a progress dialog covers the
 * request from tap until reply.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veltetor.app.customer.sembe.hustlewithsembe.MainActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBusinessActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "AddBusinessActivity";
    /**
     * Intent extra key under which the caller passes the user id that is posted with the form.
     */
    public static final String USER_ID = "USER_ID";
    public static final String RETURN_TO_BUSINESS_CHOOSER = "RETURN_TO_BUSINESS_CHOOSER";
    private ProgressDialog progressDialog;
    /**
     * Filled by the user observer in onCreate and read only when Volley builds the request body.
     */
    private String token;
    private String user_id;
    LatLng latLng;
    /**
     * Set only by a successful picker result, as "latitude,longitude"; null until then.
     */
    String location;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    int PLACE_PICKER_REQUEST = 1;
    String business_location_name;
    @BindView(R.id.reg_business_phone) EditText businessContact;
    @BindView(R.id.reg_business_location) EditText businessLocation;
    @BindView(R.id.reg_business_name) EditText businessName;
    @BindView(R.id.button_cancel) Button cancelBtn;
    @BindView(R.id.button_register_business) Button registerBusinessBtn;

    private BusinessViewModel mBusinessViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_business);

        // Must follow setContentView: the binding looks the annotated views up in the inflated
        // layout and throws when one is absent.
        ButterKnife.bind(this);

        // Created with the dark dialog theme; showDialog only builds its own plain one if this was
        // cleared in onDestroy.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        // Without the extra, user_id stays null and an empty "user_id" parameter is posted.
        if (this.getIntent().hasExtra(USER_ID)){
            user_id = this.getIntent().getStringExtra(USER_ID);
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToMain();
            }
        });

        registerBusinessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBusiness();
            }
        });

        // ViewModelProviders returns the same BusinessViewModel instance across configuration
        // changes of this activity.
        mBusinessViewModel = ViewModelProviders.of(this).get(BusinessViewModel.class);

        // token stays null until the stored user arrives, so a register tap before then posts an
        // empty token.
        mBusinessViewModel.loadUser().observe(this, new Observer<User>() {
            @Override
            public void onChanged(@Nullable final User user) {
                // A null user leaves token unchanged, so a token already received is kept.
                if (user != null){
                    token = user.getToken();
                }else{
                    Toast.makeText(AddBusinessActivity.this, "User is null", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Bound by the binding to taps on the location field.
     */
    @OnClick(R.id.reg_business_location)
    public void addLocation(){
        addBusinessLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with any other request code, and cancelled picks, are ignored and leave earlier
        // location values in place.
        if(requestCode == PLACE_PICKER_REQUEST){
            if(resultCode == Activity.RESULT_OK){
                Place place= PlacePicker.getPlace(this,data);
                // The place name is kept apart from the coordinates and posted as location_name;
                // the field shows the same name.
                business_location_name = place.getName().toString();
                businessLocation.setText(place.getName());
                latLng=place.getLatLng();
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                // For latitude 12.5 and longitude -3.25 this yields "12.5,-3.25", with no space
                // and no rounding beyond what String.valueOf prints.
                location = String.valueOf(latitude) + "," + String.valueOf(longitude);
            }
        }
    }

    /**
     * finish() takes this form off the back stack, so back from MainActivity does not reopen it.
     */
    private void sendToMain(){
        Intent addBusinessIntent = new Intent(this, MainActivity.class);
        startActivity(addBusinessIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads no form field itself: the dialog appears now, and the values are taken when Volley
     * builds the body. Volley calls both listeners on the main thread, so they may touch views and
     * dialogs directly.
     */
    public void addBusiness() {
        String tag_add_business_req = "req_add_business";
        progressDialog.setMessage("Adding your business...");
        showDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_ADD_BUSINESS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "Add business response: " + response);
                // Hidden before parsing, so the dialog is gone on both the success path and the
                // JSON error path.
                hideDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e(TAG, "JSON: Businesses : " + jsonObject);
                    // getJSONObject and getString throw JSONException when a key is missing, so
                    // the reply must hold a meta object and data.business with all eight fields;
                    // any gap ends in the catch below with a toast and no save or navigation.
                    JSONObject metaObject = jsonObject.getJSONObject("meta");
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONObject businessDataObject = dataObject.getJSONObject("business");
                    String id = businessDataObject.getString("id");
                    String name = businessDataObject.getString("name");
                    String location = businessDataObject.getString("location");
                    String location_name = businessDataObject.getString("location_name");
                    String contact = businessDataObject.getString("contact");
                    // This local holds the server's user_id and shadows the field of the same
                    // name.
                    String user_id = businessDataObject.getString("user_id");
                    String updated_at = businessDataObject.getString("updated_at");
                    String created_at = businessDataObject.getString("created_at");

                    // Argument order follows the Business constructor: id, name, location,
                    // location_name, contact, user_id, updated_at, created_at.
                    Business business = new Business(id, name, location, location_name, contact, user_id, updated_at, created_at);
                    mBusinessViewModel.insert(business);
                    sendToMain();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Orders Error: " + error.getMessage());
                String responseString = "";
                String msg = "";
                try {
                    // networkResponse is null when no HTTP reply arrived, such as on a timeout or
                    // with no connection; then only the log line above reports the failure.
                    if (error.networkResponse != null) {
                        // UTF-8 is a charset every Java platform supports, so the
                        // UnsupportedEncodingException catch below is not reached from here.
                        responseString = new String(error.networkResponse.data, "UTF-8");

                        try {
                            JSONObject obj = new JSONObject(responseString);
                            // The has() checks keep absent keys from throwing; a body that is not
                            // JSON at all goes to the inner catch and shows nothing to the user.
                            if(obj.has("message")){
                                msg = obj.getString("message");
                                Log.e(TAG, "Add Products Error msg: "+ msg);
                                Toast.makeText(AddBusinessActivity.this, "Add Products Error msg: "+msg , Toast.LENGTH_LONG).show();

                            }
                            if(obj.has("status_code")){
                                // getString also turns a numeric value into text, so a status_code
                                // of 401 compares equal to "401".
                                String status_code = obj.getString("status_code");
                                Log.e(TAG, "Add Products Error status_code: "+ status_code);
                                if (status_code.equals("401")){

                                }

                            }
                            Log.e(TAG, "JSON : "+ obj);

                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (UnsupportedEncodingException e1) {
                }

                // hide the progress dialog

                new Handler().postDelayed(
                        new Runnable() {
                            // The Handler is tied to the main looper, where Volley delivers
                            // errors, and the dialog stays up 3000 ms after an error; if onDestroy
                            // has run by then, hideDialog finds the dialog null and does nothing.
                            public void run() {
                                hideDialog();
                            }
                        }, 3000);
            }
        }) {

            // Volley calls this when it builds the request body. The fields are therefore read at
            // send time, not when addBusiness() ran. Volley refuses null values, so a field that is
            // still null goes as empty and the server names what is missing.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to add business url
                Map<String, String> params = new HashMap<String, String>();
                // EditText text is never null; an empty field is posted as an empty string.
                params.put("name", businessName.getText().toString());
                params.put("location", Objects.toString(location, ""));
                params.put("user_id", Objects.toString(user_id, ""));
                params.put("location_name", Objects.toString(business_location_name, ""));
                params.put("phone", businessContact.getText().toString());
                params.put("token", Objects.toString(token, ""));
                return params;
            }

        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                tag_add_business_req);
    }
    /**
     * Falls back to a new indeterminate, non-cancellable dialog when the field is null.
     */
    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog is missing or already hidden, so both listeners and the delayed
     * runnable may call it.
     */
    private void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from leaking past the
        // activity; clearing the field turns later hideDialog calls from pending requests into
        // no-ops.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // Activity request code.
    private static final int REQUEST_ACCESS_FINE_LOCATION = 123;
    /**
     * Entry point for location taps: with the permission already granted the picker opens at once;
     * otherwise the request flow runs and onRequestPermissionsResult opens the picker on a grant.
     * The request code 123 declared above ties the request to that callback.
     */
    public void addBusinessLocation() {
        Log.d(TAG, "add location pressed. Checking permission.");

        // Check if the Fine location permission has been granted
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not available. Request it.
            requestFineLocationPermission();
        } else {
            Log.d(TAG, " ACCESS_FINE_LOCATION permission has already been granted. Starting the picker intent.");
            startPlacePickerIntent();
        }

    }

    /**
     * build() throws when Google Play services is missing or needs an update; both cases are only
     * logged, so the tap has no visible effect.
     */
    private void startPlacePickerIntent() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        try {
            Intent intent = builder.build(this);
            startActivityForResult(intent, PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesNotAvailableException e) {
            Log.d(TAG, "GooglePlayServicesNotAvailableException: "+ e.getMessage());
        } catch (GooglePlayServicesRepairableException e) {
            Log.d(TAG, "GooglePlayServicesRepairableException: "+ e.getMessage());
        }
    }

    /**
     * Requests the {@link android.Manifest.permission#ACCESS_FINE_LOCATION} permission.
     * If an additional rationale should be displayed, the user has to launch the request from
     * a dialog that includes additional information.
     */
    private void requestFineLocationPermission() {
        // Permission has not been granted and must be requested.
        Log.i(TAG, "FINE_LOCATION permission has NOT been granted. Requesting permission.");
        // True once the user has denied the permission before without blocking further prompts;
        // the request then waits for OK in an explanatory dialog, and dismissing that dialog skips
        // it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.d(TAG, "Displaying ACCESS_FINE_LOCATION permission rationale to " +
                    "provide additional context.");

            AlertDialog.Builder alert_dialog_Builder = new AlertDialog.Builder(AddBusinessActivity.this,R.style.AlertDialogTheme);
            alert_dialog_Builder.setMessage("To add location of your business, please do allow this device to access your location.");
            alert_dialog_Builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(AddBusinessActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_ACCESS_FINE_LOCATION);
                }
            });
            alert_dialog_Builder.setCancelable(true);
            AlertDialog alertDialog = alert_dialog_Builder.create();
            alertDialog.show();

        } else {

            // FINE_LOCATION permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_ACCESS_FINE_LOCATION);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes go to the superclass below.
        if (requestCode == REQUEST_ACCESS_FINE_LOCATION) {
            Log.d(TAG, "Received response for ACCESS_FINE_LOCATION permission request.");

            // One permission was asked for, so exactly one result is expected; an interrupted
            // request delivers empty arrays, which this treats as a denial.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // location permission has been granted, the place picker can be started
                Log.d(TAG, "ACCESS_FINE_LOCATION permission has now been granted. starting the place picker intent preview.");

                startPlacePickerIntent();

            } else {
                Log.d(TAG, "ACCESS_FINE_LOCATION permission was NOT granted.");

                // A denial shows the explanation again and OK requests once more, so the cycle
                // ends only on a grant or when the dialog is dismissed.
                AlertDialog.Builder alert_dialog_Builder = new AlertDialog.Builder(AddBusinessActivity.this,R.style.AlertDialogTheme);
                alert_dialog_Builder.setMessage("To add location of your business, please do allow this device to access your location.");
                alert_dialog_Builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(AddBusinessActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_ACCESS_FINE_LOCATION);
                    }
                });
                alert_dialog_Builder.setCancelable(true);
                AlertDialog alertDialog = alert_dialog_Builder.create();
                alertDialog.show();

            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
