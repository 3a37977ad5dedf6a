/*
 * Shows one business's cart, fetched from the server, and lets the user change item quantities,
 * remove items, clear the cart, pick a payment phone number and complete the order. onCreate reads
 * the business id from the intent and observes the user from OrderViewModel. When a non-null user
 * arrives, its token is stored and populateCart posts the business id and token. The response is
 * parsed into Cart rows in orderArrayList and shown through CartRecyclerAdapter. The adapter's
 * callbacks pass back a row position, which is turned into an item id for editItem or removeItem.
 * Each of those posts a change and rebuilds the list from the cart the server returns.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.Business;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.MainActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's listener. CartRecyclerAdapter calls onItemClick with a new quantity for a
 * row, and removeItem(int) with a row position. Both resolve the position against orderArrayList,
 * so the adapter's rows must stay in the same order as that list.
 */
public class ViewSingleOrderActivity extends AppCompatActivity implements CartRecyclerAdapter.OnItemClickListener {
    private static final String TAG = "ViewSingleAc";
    /**
     * Intent extra key for the business whose cart this screen loads. Its value is sent as
     * "business_id" when getting, clearing and completing the cart.
     */
    public static final String BUSINESS_ID = "BUSINESS_ID";

    /**
     * Hidden when the cart is cleared, and shown again each time initRecyclerView runs.
     */
    @BindView(R.id.order_recyclerview)
    RecyclerView recyclerView;

    /**
     * Shows the cart total string exactly as the server returns it. Nothing is summed on the
     * device.
     */
    @BindView(R.id.total_cart_value)
    TextView totalCartOrder;

    /**
     * The name comes from the cart's "business" object. populateCart also underlines it.
     */
    @BindView(R.id.business_name)
    TextView businessName;

    @BindView(R.id.btn_clear_cart)
    TextView buttonclearcart;

    @BindView(R.id.btn_sell)
    TextView buttonSend;

    @BindView(R.id.btn_add_a_business)
    TextView orderForAnotherBusiness;

    /**
     * Holds the number sent as "phone" when the order is completed. It is filled with the business
     * contact when the cart loads, and tapping it opens the change-number dialog.
     */
    @BindView(R.id.customer_phone_number_mpesa)
    EditText phoneNumberEditText;

    /**
     * Shown in place of the list when the cart has no rows. destroyCart, initRecyclerView and
     * removeItem switch it.
     */
    @BindView(R.id.empty_order_text_view)
    TextView empty_order_text_view;
    /**
     * Gives the logged-in user as LiveData. Its token is needed by every request on this screen.
     */
    OrderViewModel orderViewModel;
    CartRecyclerAdapter adapter;
    /**
     * Stays null until the user observer receives a non-null user. The buttons read it as it
     * stands at the moment of the tap.
     */
    String token;

    /**
     * Left null when the launching intent has no BUSINESS_ID extra.
     */
    String business_id;
    String buyingPrice;
    List<Business> businessList = new ArrayList<>();

    private String item_id_main;
    /**
     * Set by populateCart from the cart's business name. removeItem reuses it, because the removal
     * response is parsed without the business object.
     */
    private String business_name_;

    private EditText customer_Phone;

    /**
     * The rows shown by the adapter, in server order. Each successful get, edit or remove response
     * clears it and fills it again.
     */
    ArrayList<Cart> orderArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_single_order);
        ButterKnife.bind(this);

        // Scoped to this activity, so the same OrderViewModel instance is returned across
        // configuration changes.
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        // Created once and reused. initRecyclerView hands it the current list each time the cart
        // is rebuilt.
        adapter = new CartRecyclerAdapter(this, this);

        if (getIntent().hasExtra(BUSINESS_ID))
            business_id = getIntent().getStringExtra(BUSINESS_ID);

        // The launching intent must carry extras, or getExtras() returns null here. A quantity
        // edit posts the edited item's own price, not PRICE.
        buyingPrice = getIntent().getExtras().getString("PRICE");

        // Observe User
        orderViewModel.loadUser().observe(this, new Observer<User>() {
            // Runs every time the user LiveData emits. Each non-null user triggers a fresh cart
            // fetch, so repeated emissions refetch and rebuild the list.
            @Override
            public void onChanged(@Nullable User user) {
                // A null user is ignored, which leaves token null and the cart empty on screen.
                if (user!=null){
                    token = user.getToken();

                    // populate cart with products
                    populateCart(business_id, token);
                }
            }
        });

        // The lambda only delegates, so the chooser is also reachable through
        // sendToAddBusinessActivity directly.
        orderForAnotherBusiness.setOnClickListener(v -> sendToAddBusinessActivity());
    }

    /**
     * Opens the business chooser and finishes this screen, so pressing back from the chooser does
     * not come back to this cart.
     */
    public void sendToAddBusinessActivity(){

        startActivity(new Intent(getApplicationContext(), BusinessChooserActivity.class));
        finish();
    }

    @OnClick(R.id.customer_phone_number_mpesa)
    public void changePhoneNumber(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_phone_number_dialog);

        // The views are looked up after setContentView on the dialog. Before that the dialog has
        // no layout to search.
        EditText edt_phonenumber = dialog.findViewById(R.id.p_phone_number_to_pay_with);

        Button btn_submit_number = dialog.findViewById(R.id.btn_dialog_submit_number);
        AppCompatImageView close_dialog = dialog.findViewById(R.id.close_dialog);

        close_dialog.setOnClickListener( v -> dialog.dismiss());

        // Three outcomes: empty input gets "Enter the phone number". Input that passes both the
        // length check and the number-format check is accepted. Anything else gets the
        // invalid-number error. For example, a 9-character entry fails on length whatever its
        // format.
        btn_submit_number.setOnClickListener(v -> {
            String phonenumber = edt_phonenumber.getText().toString();
            if(TextUtils.isEmpty(edt_phonenumber.getText().toString())){
                edt_phonenumber.setError("Enter the phone number");
            }else if(isOfRightLength(phonenumber) && validateNumber(phonenumber)){
                // The accepted number replaces the main field. It is then overwritten only when
                // populateCart runs again; editItem writes the field only when it is empty.
                phoneNumberEditText.setText(phonenumber);
                dialog.dismiss();
            }else {

                edt_phonenumber.setError("Enter a valid phone number of at least 10 numerics");
            }

        });


        dialog.show();
    }

    /**
     * Uses the business id and token held at the time of the tap. The result is handled in
     * destroyCart.
     */
    @OnClick(R.id.btn_clear_cart)
    public void clearCart(){
        destroyCart(business_id, token);
    }

    /**
     * Delegates to PhoneNumberUtils.isGlobalPhoneNumber, which checks the character pattern of a
     * dialable number, such as digits with an optional leading '+'. Length is checked separately
     * by isOfRightLength.
     */
    boolean validateNumber(String phonenumber){
        if(PhoneNumberUtils.isGlobalPhoneNumber(phonenumber)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Counts characters, not digits. A leading '+' counts too, so "+123456789" has 10 characters
     * and passes.
     */
    boolean isOfRightLength(String phonenumber) {
        if (phonenumber.isEmpty() || phonenumber.length() < 10) {
            return false;
        }
        return true;
    }

    /**
     * An empty phone field does nothing and shows no message. Otherwise the field's text is sent
     * as it stands, without running the dialog's validation again.
     */
    @OnClick(R.id.btn_sell)
    public void CompleteOrder() {
        if(!TextUtils.isEmpty(phoneNumberEditText.getText().toString())){
            String phoneNumber = phoneNumberEditText.getText().toString();
            completeOrderWithoutMpesa(business_id, token, phoneNumber);
        }

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Posts business_id and token to the get-cart endpoint. On success it rebuilds orderArrayList
     * from data.cart.item and fills the name, total and phone views. A JSON failure shows a toast
     * and leaves the old rows on screen.
     */
    public void populateCart(final String business_id, final String token){

        // Volley calls both listeners on the main thread, so the views are set directly inside
        // them.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_GET_CART, response -> {
            Log.d(TAG, "Get cart Response: " + response);

            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Get cart : " + jObj);

                // getBoolean throws when "error" is missing or not a boolean. That case ends up in
                // the JSON-error toast below.
                boolean error = jObj.getBoolean("error");

                // Check for error node in json
                if (!error) {

                    // Every getString and getJSONObject below requires its key. One missing key
                    // aborts the whole parse before any view is touched.
                    JSONObject dataObj = jObj.getJSONObject("data");

                    JSONObject cartObj = dataObj.getJSONObject("cart");
                    String id = cartObj.getString("id");
                    String total = cartObj.getString("total");
                    String cartBusinessId = cartObj.getString("business_id");
                    String created_at = cartObj.getString("created_at");
                    String updated_at = cartObj.getString("updated_at");

                    JSONObject businessObj = cartObj.getJSONObject("business");

                    String idBusinessObj = businessObj.getString("id");
                    String name = businessObj.getString("name");
                    String contact = businessObj.getString("contact");
                    String location = businessObj.getString("location");
                    String location_name = businessObj.getString("location_name");
                    String user_id = businessObj.getString("user_id");
                    String created_at_Business = businessObj.getString("created_at");
                    String updated_at_Business = businessObj.getString("updated_at");

                    // Kept for removeItem, whose response parsing does not read the business
                    // object.
                    business_name_ = name;

                    JSONArray itemsArray = cartObj.getJSONArray("item");
                    Log.d(TAG, "ItemsArray Length: "+ itemsArray.length());

                    // Counts parsed rows for the log only.
                    int counter = 0;
                    orderArrayList.clear();
                    for (int i=0; i < itemsArray.length(); i++) {

                        JSONObject itemObj = itemsArray.getJSONObject(i);

                        String itemId = itemObj.getString("id");
                        String itemquantity = itemObj.getString("quantity");
                        String product_id = itemObj.getString("product_id");
                        String cart_id = itemObj.getString("cart_id");
                        String itemTotal = itemObj.getString("total");
                        String itemCreatedAt = itemObj.getString("created_at");
                        String itemUpdatedAt = itemObj.getString("updated_at");

                        JSONObject productObject = itemObj.getJSONObject("product");

                        String productId = productObject.getString("id");
                        String productTitle = productObject.getString("title");
                        String productavailable = productObject.getString("available");
                        String productPrice = productObject.getString("price");
                        String productWeight = productObject.getString("weight");
                        String productDescription = productObject.getString("description");
                        String productCategory_id = productObject.getString("category_id");
                        String productdeleted_at = productObject.getString("deleted_at");
                        String productcreated_at = productObject.getString("created_at");
                        String productupdated_at = productObject.getString("updated_at");

                        JSONArray productBannersarray = productObject.getJSONArray("banner");

                        // Only the first banner is used
                        String bannerImgUrl = null;
                        // The loop reads index 0 once when there is a banner. A product with an
                        // empty "banner" array keeps a null image URL instead of dropping the cart.
                        for (int i2 = 0; i2 < Math.min(1, productBannersarray.length()); i2++) {

                            JSONObject productBannersobj = (JSONObject) productBannersarray.get(0);

                            String band_id = productBannersobj.getString("id");
                            String band_product_id = productBannersobj.getString("product_id");
                            // "src" of the first banner becomes the row's image URL.
                            bannerImgUrl = productBannersobj.getString("src");
                            String band_deleted_at = productBannersobj.getString("deleted_at");
                            String band_created_at = productBannersobj.getString("created_at");
                            String band_updated_at = productBannersobj.getString("updated_at");
                        }


                        counter++;
                        Log.d(TAG, "Counter: "+ counter);

                        // Argument order: product id, image URL, title, product price, item
                        // quantity, weight, item total, business id, business name, item id. The
                        // item id in last place is what edit and remove later send.
                        Cart cart = new Cart(productId,bannerImgUrl, productTitle, productPrice, itemquantity, productWeight, itemTotal,idBusinessObj, name, itemId);
                        // The list was cleared before the loop, so a second fetch replaces it.
                        orderArrayList.add(cart);
                    }

                    businessName.setText(name);
                    // ORing in UNDERLINE_TEXT_FLAG keeps the paint flags already set and adds the
                    // underline.
                    businessName.setPaintFlags(businessName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    totalCartOrder.setText(total);
                    // Overwrites the phone field with the business contact on every successful
                    // load, including a number chosen earlier in the dialog.
                    phoneNumberEditText.setText(contact);
                    // Runs only after all rows parsed, so the list is never shown half-built from
                    // this response.
                    initRecyclerView(orderArrayList);
                }

                else {
                    Toast.makeText(this, "Unfortunately, cart couldn't be populated.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: "  + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }, error -> {
            // Failures are only logged. The error body is decoded as UTF-8 and parsed as JSON just
            // to log it, and the user sees nothing.
            Log.e(TAG, "Populate cart verification Error: " + error.getMessage());
            try {
                // networkResponse is null when no HTTP response arrived, for example on a timeout
                // or no connection, so there is no body to log.
                if(error.networkResponse != null){
                    String body = null;
                    //get response body and parse with appropriate encoding
                    body = new String(error.networkResponse.data,"UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
                        Log.e(TAG, "JSON : " + jObj);
                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }) {

            // Volley sends this map as a form-encoded POST body. The values come from this
            // method's arguments, captured when the request was built.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("business_id", business_id);
                params.put("token", token);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_add_order");
    }

    /**
     * Asks the server to empty this business's cart, using the same business_id and token fields
     * as populateCart. On success it shows the empty view and the new total returned by the
     * server.
     */
    public void destroyCart(final String business_id, final String token){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_DESTROY_CART, response -> {
            Log.d(TAG, "Add Product Response: " + response);

            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Destroy cart : " + jObj);

                boolean error = jObj.getBoolean("error");

                // Check for error node in json
                if (!error) {

                    JSONObject dataObj = jObj.getJSONObject("data");

                    // MetaObj
                    JSONObject metaObj = jObj.getJSONObject("meta");

                    JSONObject cartObj = dataObj.getJSONObject("cart");
                    String id = cartObj.getString("id");
                    String total = cartObj.getString("total");
                    String cartBusinessId = cartObj.getString("business_id");
                    String created_at = cartObj.getString("created_at");
                    String updated_at = cartObj.getString("updated_at");

                    // Only visibility changes here. orderArrayList and the adapter keep their old
                    // rows behind the hidden list.
                    empty_order_text_view.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    // The total comes from the server's emptied cart, not a locally set zero.
                    totalCartOrder.setText(total);
                }

                else {
                    Toast.makeText(this, "Unfortunately, cart couldn't be populated.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: "  + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }, error -> {
            Log.e(TAG, "Destroy Cart verification Error: " + error.getMessage());
            try {
                if(error.networkResponse != null){
                    String body = null;
                    //get response body and parse with appropriate encoding
                    body = new String(error.networkResponse.data,"UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
                        Log.e(TAG, "JSON : " + jObj);
                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("business_id", business_id);
                params.put("token", token);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_destroy_cart");
    }



    /**
     * Posts business_id, phone and token to the complete-order endpoint. On success it shows the
     * server's meta.message and opens MainActivity. Failures are handled the same way as the other
     * requests: a toast for error=true or bad JSON, a log entry for network errors.
     */
    public void completeOrderWithoutMpesa(final String business_id, final String token, final String phoneNumber){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_COMPLETE_ORDER, response -> {
            Log.d(TAG, "Add Product Response: " + response);

            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Complete order : " + jObj);

                boolean error = jObj.getBoolean("error");

                // Check for error node in json
                if (!error) {

                    // MetaObj
                    JSONObject metaObj = jObj.getJSONObject("meta");

                    // The toast text is exactly what the server returns in meta.message.
                    String message = metaObj.getString("message");

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                    // Starts MainActivity without finishing this activity.
                    Intent goToMainActivity = new Intent(this, MainActivity.class);
                    startActivity(goToMainActivity);

                }

                else {
                    Toast.makeText(this, "Unfortunately, cart couldn't be populated.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: "  + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }, error -> {
            Log.e(TAG, "Complete order verification Error: " + error.getMessage());
            try {
                if(error.networkResponse != null){
                    String body = null;
                    //get response body and parse with appropriate encoding
                    body = new String(error.networkResponse.data,"UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
                        Log.e(TAG, "JSON : " + jObj);
                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("business_id", business_id);
                // The phone number is sent exactly as it appears in the field, without
                // reformatting.
                params.put("phone", phoneNumber);
                params.put("token", token);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_destroy_cart");
    }

    /**
     * This shows the list, hides the empty text and binds the adapter to the given list. It runs
     * again after every edit and removal; the divider is added on the first run only.
     */
    void initRecyclerView(ArrayList<Cart> orderArrayList){
        empty_order_text_view.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setOrder(orderArrayList);
        recyclerView.setAdapter(adapter);
        // A new LinearLayoutManager is built on every call and replaces the previous one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The server response carries the whole updated cart, so the list, name and total are rebuilt
     * from it. The phone field gets the business contact only while it is empty, so a number
     * chosen in the dialog stays.
     */
    public void editItem(final String item_id, final String token, final String quantity, final String price){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_EDIT_ITEM, response -> {
            Log.d(TAG, "Add Product Response: " + response);

            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Edit item : " + jObj);

                boolean error = jObj.getBoolean("error");

                // Check for error node in json
                if (!error) {

                    // Cleared before parsing. If a later key is missing, the list is left empty or
                    // partial and initRecyclerView is not reached.
                    orderArrayList.clear();

                    JSONObject dataObj = jObj.getJSONObject("data");

                    JSONObject cartObj = dataObj.getJSONObject("cart");
                    String id = cartObj.getString("id");
                    String total = cartObj.getString("total");
                    // This local variable hides the business_id field inside the lambda, so the
                    // field is not updated from the response.
                    String business_id = cartObj.getString("business_id");
                    String created_at = cartObj.getString("created_at");
                    String updated_at = cartObj.getString("updated_at");

                    JSONObject businessObj = cartObj.getJSONObject("business");

                    String idBusinessObj = businessObj.getString("id");
                    String name_BusinessObj = businessObj.getString("name");
                    String contactBusinessObj = businessObj.getString("contact");
                    String locationBusinessObj = businessObj.getString("location");
                    String location_nameBusinessObj = businessObj.getString("location_name");
                    String user_idBusinessObj = businessObj.getString("user_id");
                    String created_atBusinessObj = businessObj.getString("created_at");
                    String updated_atBusinessObj = businessObj.getString("updated_at");

                    JSONArray itemsArray = cartObj.getJSONArray("item");
                    Log.d(TAG, "ItemsArray Length: "+ itemsArray.length());

                    int counter = 0;
                    for (int i=0; i < itemsArray.length(); i++) {

                        JSONObject itemObj = itemsArray.getJSONObject(i);

                        String itemId = itemObj.getString("id");
                        String itemquantity = itemObj.getString("quantity");
                        String product_id = itemObj.getString("product_id");
                        String cart_id = itemObj.getString("cart_id");
                        String itemTotal = itemObj.getString("total");
                        String itemCreatedAt = itemObj.getString("created_at");
                        String itemUpdatedAt = itemObj.getString("updated_at");

                        JSONObject productObject = itemObj.getJSONObject("product");

                        String productId = productObject.getString("id");
                        String productTitle = productObject.getString("title");
                        String productavailable = productObject.getString("available");
                        String productPrice = productObject.getString("price");
                        String productWeight = productObject.getString("weight");
                        String productDescription = productObject.getString("description");
                        String productCategory_id = productObject.getString("category_id");
                        String productdeleted_at = productObject.getString("deleted_at");
                        String productcreated_at = productObject.getString("created_at");
                        String productupdated_at = productObject.getString("updated_at");

                        JSONArray productBannersarray = productObject.getJSONArray("banner");

                        // Only the first banner is used
                        String bannerImgUrl = null;
                        for (int i2 = 0; i2 < Math.min(1, productBannersarray.length()); i2++) {

                            JSONObject productBannersobj = (JSONObject) productBannersarray.get(0);

                            String band_id = productBannersobj.getString("id");
                            String band_product_id = productBannersobj.getString("product_id");
                            bannerImgUrl = productBannersobj.getString("src");
                            String band_deleted_at = productBannersobj.getString("deleted_at");
                            String band_created_at = productBannersobj.getString("created_at");
                            String band_updated_at = productBannersobj.getString("updated_at");
                        }

                        counter++;
                        Log.d(TAG, "Counter: " + counter);

                        Cart cart = new Cart(productId, bannerImgUrl, productTitle, productPrice, itemquantity, productWeight, itemTotal,idBusinessObj, name_BusinessObj , itemId);
                        orderArrayList.add(cart);
                    }

                    // Only the text changes, so the underline set by populateCart stays.
                    businessName.setText(name_BusinessObj);
                    totalCartOrder.setText(total);
                    if (TextUtils.isEmpty(phoneNumberEditText.getText()))
                        phoneNumberEditText.setText(contactBusinessObj);
                    initRecyclerView(orderArrayList);

                } else {
                    Toast.makeText(this, "Unfortunately, cart couldn't be populated.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }, error -> {
            Log.e(TAG, "Edit item verification Error: " + error.getMessage());
            try {
                if (error.networkResponse != null) {
                    String body = null;
                    //get response body and parse with appropriate encoding
                    body = new String(error.networkResponse.data, "UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
                        Log.e(TAG, "JSON : " + jObj);
                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("item_id", item_id);
                params.put("token", token);
                params.put("quantity", quantity);
                // The edited item's own price, as its row shows it.
                params.put("price", price);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_add_order");
    }

    @Override
    public void onItemClick(View view, int position, String quantity) {
        editItem(orderArrayList.get(position).getItem_id(), token, quantity, orderArrayList.get(position).getItem_product_obj_price());
    }

    /**
     * Posts item_id and token to the remove endpoint. The response's rows are built with the
     * business_id field and business_name_ saved by populateCart, because this parse does not read
     * the cart's business object.
     */
    public void removeItem(final String item_id){

        StringRequest strReq = new StringRequest(Request.Method.POST,
                AppConfig.URL_REMOVE_ITEM, response -> {
            Log.d(TAG, "Add Product Response: " + response);

            try {
                JSONObject jObj = new JSONObject(response);
                Log.e(TAG, "JSON: Remove Product Item: " + jObj);

                boolean error = jObj.getBoolean("error");

                // Check for error node in json
                if (!error) {

                    // Cleared before parsing, so a JSON failure part-way leaves the list empty or
                    // partial.
                    orderArrayList.clear();

                    JSONObject dataObj = jObj.getJSONObject("data");

                    JSONObject cartObj = dataObj.getJSONObject("cart");
                    String id = cartObj.getString("id");
                    String total = cartObj.getString("total");
                    String cartBusinessId = cartObj.getString("business_id");
                    String created_at = cartObj.getString("created_at");
                    String updated_at = cartObj.getString("updated_at");

                    JSONArray itemsArray = cartObj.getJSONArray("item");
                    Log.d(TAG, "ItemsArray Length: "+ itemsArray.length());

                    int counter = 0;
                    for (int i=0; i < itemsArray.length(); i++) {

                        JSONObject itemObj = itemsArray.getJSONObject(i);

                        String itemId = itemObj.getString("id");
                        String itemquantity = itemObj.getString("quantity");
                        String product_id = itemObj.getString("product_id");
                        String cart_id = itemObj.getString("cart_id");
                        String itemTotal = itemObj.getString("total");
                        String itemCreatedAt = itemObj.getString("created_at");
                        String itemUpdatedAt = itemObj.getString("updated_at");

                        JSONObject productObject = itemObj.getJSONObject("product");

                        String productId = productObject.getString("id");
                        String productTitle = productObject.getString("title");
                        String productavailable = productObject.getString("available");
                        String productPrice = productObject.getString("price");
                        String productWeight = productObject.getString("weight");
                        String productDescription = productObject.getString("description");
                        String productCategory_id = productObject.getString("category_id");
                        String productdeleted_at = productObject.getString("deleted_at");
                        String productcreated_at = productObject.getString("created_at");
                        String productupdated_at = productObject.getString("updated_at");

                        Log.d(TAG, "business_name: " + business_name_);

                        JSONArray productBannersarray = productObject.getJSONArray("banner");

                        // Only the first banner is used
                        String bannerImgUrl = null;
                        for (int i2 = 0; i2 < Math.min(1, productBannersarray.length()); i2++) {

                            JSONObject productBannersobj = (JSONObject) productBannersarray.get(0);

                            String band_id = productBannersobj.getString("id");
                            String band_product_id = productBannersobj.getString("product_id");
                            bannerImgUrl = productBannersobj.getString("src");
                            String band_deleted_at = productBannersobj.getString("deleted_at");
                            String band_created_at = productBannersobj.getString("created_at");
                            String band_updated_at = productBannersobj.getString("updated_at");
                        }

                        counter++;
                        Log.d(TAG, "Counter: " + counter);

                        // The business id and name come from this activity's fields, not from the
                        // response.
                        Cart cart = new Cart(productId,bannerImgUrl, productTitle, productPrice, itemquantity, productWeight, itemTotal,business_id, business_name_, itemId);
                        orderArrayList.add(cart);
                    }

                    totalCartOrder.setText(total);
                    initRecyclerView(orderArrayList);

                    // initRecyclerView has just hidden the empty text, so this line shows it again
                    // when nothing is left. For example, removing the last item gives an empty
                    // "item" array, an empty list, and a visible empty message.
                    empty_order_text_view.setVisibility(orderArrayList.isEmpty() ? View.VISIBLE : View.GONE);

                    // Restart the screen to reload the cart, now that the server has removed the
                    // item. Reusing getIntent() carries BUSINESS_ID and PRICE into the new
                    // instance, which fetches the cart again through the user observer.
                    finish();
                    startActivity(getIntent());

                } else {
                    Toast.makeText(this, "Unfortunately, cart couldn't be populated.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // JSON error
                e.printStackTrace();
                // A parse failure shows a fixed message here, unlike the other requests, which
                // include the JSON error text.
                Toast.makeText(getApplicationContext(), "Error occurred removing item from cart. ", Toast.LENGTH_LONG).show();
            }

        }, error -> {
            // Network errors are only logged; the row stays and no toast is shown.
            Log.e(TAG, "Verification Error: " + error.getMessage());
            try {
                if (error.networkResponse != null) {
                    String body = null;
                    //get response body and parse with appropriate encoding
                    body = new String(error.networkResponse.data, "UTF-8");
                    try {
                        JSONObject jObj = new JSONObject(body);
                        Log.e(TAG, "JSON : " + jObj);
                    } catch (JSONException e) {
                        // JSON error
                        e.printStackTrace();
                    }
                }
            } catch (UnsupportedEncodingException e) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("item_id", item_id);
                params.put("token", token);
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_add_order");
    }

    /**
     * The position is turned into an item id at the moment of the tap, from the current
     * orderArrayList.
     */
    @Override
    public void removeItem(int position) {
        // The screen restarts once the server has answered the removal.
        removeItem(orderArrayList.get(position).getItem_id());
    }
}
