/*
 * Shows a grid of products and lets the user add them to an order for the business whose id
 * arrives in the BUSINESS_ID_FOR_CART extra. onCreate observes the view model's user and uses its
 * token to post a products request. The response is parsed into two parallel lists, one product
 * per index and that product's banners at the same index, and initRecycler hands both lists to the
 * grid adapter. Tapping an item opens an order dialog; validateOrderDialog checks its quantity and
 * price, then addToCartOnline posts them with the token, business id and product id. The accepted
 * price is kept in a field so the view-order button can forward it with the business id to
 * ViewSingleOrderActivity.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.AddBusinessActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.Business;
import com.veltetor.app.customer.sembe.hustlewithsembe.MainActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewSingleOrderActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppController;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceOrderActivity extends AppCompatActivity  {
    // Log tag
    private static final String TAG = "PlaceOrderActivity";
    @BindView(R.id.button_view_single_order) Button btnViewSingleOrder;
    @BindView(R.id.load_products_progressbar) ProgressBar mProgressBar;
    @BindView(R.id.autofit_recycler_view) PlaceOrderAutofitRecyclerView recyclerView;
    /**
     * Product and banner timestamps are both parsed with this pattern; text in another shape
     * throws ParseException, which is caught, so the Date stays null.
     */
    DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
    /**
     * Set from the observed user in onCreate and sent with both the products and add-to-cart
     * requests; addToCartOnline sends nothing while it is null.
     */
    private String token;
    List<Business> businessList=new ArrayList<>();
    List<Integer>ordersListIds=new ArrayList<>();
    List<String>businessIds=new ArrayList<>();
    /**
     * These two lists run in parallel: the product at index i owns the banner list at index i of
     * bannerArrayList, and the adapter and onItemClick both index them by the same position.
     */
    private ArrayList<PlaceOrderBeanclass>placeOrderBeanclassArrayList=new ArrayList<>();
    private ArrayList<ArrayList<PlaceOrderBanner>>bannerArrayList=new ArrayList<>();
    /**
     * Stays null when the launching intent lacks the extra; onItemClick then shows the
     * create-business dialog instead of the order dialog.
     */
    String business_id;
    private PlaceOrderViewModel mPlaceOrderViewModel;
    /**
     * Points at the progress bar of the order dialog opened most recently; addToCartOnline shows
     * it and both response handlers hide it, so a dialog must have set it before any add-to-cart
     * call.
     */
    ProgressBar mAddToCartProgressBar;
private PlaceOrderExpandableHeightGridView gridview;
         String URL;

    /**
     * Intent extra key the launching screen uses to pass the selected business id.
     */
    public static final String BUSINESS_ID_FOR_CART = "BUSINESS_ID_FOR_CART";
String buyingPrice;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        ButterKnife.bind(this);
        // The bar stays visible until a products response or error comes back.
        mProgressBar.setVisibility(View.VISIBLE);
        // Without the extra, products still load, but every item tap shows the create-business
        // dialog.
        if (getIntent().hasExtra(BUSINESS_ID_FOR_CART)) {
            business_id = getIntent().getStringExtra(BUSINESS_ID_FOR_CART);
        }else{
            Toast.makeText(this,"Business not selected.",Toast.LENGTH_LONG).show();
        }

        // Each non-null user the observer receives sends another products request. Its results
        // replace what the lists held.
        mPlaceOrderViewModel= ViewModelProviders.of(this).get(PlaceOrderViewModel.class);
        mPlaceOrderViewModel.loadUser().observe(this,user->{
            if(user!=null){
                  token=user.getToken();
                // A form POST; getParams below supplies the token that was just stored in the
                // field.
                StringRequest strReq = new StringRequest(Request.Method.POST,
                        AppConfig.URL_ADD_PRODUCTS, response -> {
                    Log.d(TAG, "Place Order Response: " + response);
                 mProgressBar.setVisibility(View.GONE);
                    try {
                        // The body must be a JSON object holding meta and data objects, with a
                        // products array in data; a missing key throws JSONException, which ends
                        // parsing and shows the Json error toast.
                        JSONObject jObj = new JSONObject(response);
                        Log.e(TAG, "JSON: Products : " + jObj);
                        JSONObject meta=jObj.getJSONObject("meta");
                        JSONObject data=jObj.getJSONObject("data");
                        JSONArray product=data.getJSONArray("products");
                        // Both lists are cleared together, keeping their indexes aligned for the
                        // refill below.
                        placeOrderBeanclassArrayList.clear();
                        bannerArrayList.clear();
                        for(int i=0;i<product.length();i++){
                            JSONObject productDetailsJSONObject=product.getJSONObject(i);
                            // Each of these keys must be present, and id, available, price and
                            // category_id must be numeric, or JSONException ends the loop and
                            // initRecycler is skipped.
                            int id=productDetailsJSONObject.getInt("id");
                            String title=productDetailsJSONObject.getString("title");
                            int available=productDetailsJSONObject.getInt("available");
                            double price=productDetailsJSONObject.getDouble("price");
                            String weight=productDetailsJSONObject.getString("weight");
                            String description=productDetailsJSONObject.getString("description");
                            Log.d(TAG,description);
                            String created_at=productDetailsJSONObject.getString("created_at");
                            Log.d(TAG,"description:"+description);
                            Log.d(TAG,"title:"+title);
                            Log.d(TAG,"created_at:"+created_at);
                            Log.d(TAG,description);
                            String deleted_at=productDetailsJSONObject.getString("deleted_at");
                            String updated_at=productDetailsJSONObject.getString("updated_at");
                            int category_id=productDetailsJSONObject.getInt("category_id");
                            // Never assigned, so every product is built with a null status change.
                            Date status_change = null;
                            Date created_atDate=null;
                            Date updated_atDate=null;
                            // Both dates share one try, so a created_at that fails to parse leaves
                            // updated_at unparsed as well; the product is still added with null
                            // dates.
                            try {
                                created_atDate = dateFormat.parse(created_at);
                                updated_atDate = dateFormat.parse(updated_at);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            PlaceOrderBeanclass placeOrderBeanclass=new PlaceOrderBeanclass(id,title,price,description,category_id,status_change,created_atDate,updated_atDate,weight);
                              placeOrderBeanclassArrayList.add(placeOrderBeanclass);
                              // The product is already added when this is read, so a missing
                              // banner key throws after that add, and the catch then skips
                              // initRecycler for the whole response.
                              JSONArray bannerJSONArray=productDetailsJSONObject.getJSONArray("banner");
                        ArrayList<PlaceOrderBanner>placeOrderBanners=new ArrayList<>();
                        // Each product gets its own banner list, empty when the array is empty, so
                        // bannerArrayList gains exactly one entry per product.
                        for(int j=0;j<bannerJSONArray.length();j++){
                            JSONObject bannerJSONData=bannerJSONArray.getJSONObject(j);
                            Log.d(TAG,"BannerJSONData: "+bannerJSONData);
                            int banner_id=bannerJSONData.getInt("id");
                            int product_id=bannerJSONData.getInt("product_id");
                            String src=bannerJSONData.getString("src");
                            String bannerCreatedAt=bannerJSONData.getString("created_at");
                            String bannerdeleted_at=bannerJSONData.getString("deleted_at");
                            String bannerupdated_at=bannerJSONData.getString("updated_at");
                            Date bannerCreated_at=null;
                            Date bannerUpdated_at=null;
                            try {
                                bannerCreated_at=dateFormat.parse(bannerCreatedAt);
                                bannerUpdated_at=dateFormat.parse(bannerupdated_at);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The deleted-at argument is always null here.
                            PlaceOrderBanner placeOrderBanner=new PlaceOrderBanner(src,bannerCreated_at,bannerUpdated_at,null,product_id,banner_id);
                            placeOrderBanners.add(placeOrderBanner);
                        }  bannerArrayList.add(placeOrderBanners);
                        }
                    // Runs once per successful response and builds a fresh adapter over the
                    // refilled lists.
                    initRecycler(placeOrderBeanclassArrayList,bannerArrayList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only reported: the spinner is hidden and, when the server
                        // sent a body, its message field is shown; the grid keeps whatever it
                        // showed before.
                        Log.e(TAG, "Orders Error: " + error.getMessage());
                   mProgressBar.setVisibility(View.GONE);
                        try {
                            String result = null;
                            // networkResponse is null when no HTTP reply arrived, for example with
                            // no connection; then only the log line above runs.
                            if(error.networkResponse!=null){
                                result = new String(error.networkResponse.data,
                                        "UTF-8");
                                try {
                                    JSONObject jObj = new JSONObject(result );
                                    if(jObj.has("message")){
                                        String errorDescription=jObj.getString("message");
                                        Log.e(TAG,"Add Products Error msg: "+errorDescription);
                                        Toast.makeText(PlaceOrderActivity.this,"Add Products Error msg: "+errorDescription,Toast.LENGTH_LONG).show();
                                    }
                                    if(jObj.has("status_code")){
                                        String errorStatusCode=jObj.getString("status_code");
                                        Log.e(TAG,"Add Products Error status_code: "+errorStatusCode);
                                        if(errorStatusCode.equals("401")){
                                        }
                                    }
                                    Log.e(TAG, "JSON : " + jObj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (UnsupportedEncodingException e1) {

                        }
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        // Volley calls this while building the request body, so the token is read
                        // at send time.
                        Map<String, String> params = new HashMap<>();
                        params.put("token", token);
                        return params;
                    }

                };

                // The tag names this request in the app's shared queue.
                AppController.getInstance().addToRequestQueue(strReq,
                        "req_add_products");
            }else{
                // Reached when the view model emits null; no request is sent and the progress bar
                // stays visible.
                Toast.makeText(this,"User is null",Toast.LENGTH_LONG).show();
            }
        });
        btnViewSingleOrder.setOnClickListener(view -> sendToOrderListActivity());
      }

    private void sendToOrderListActivity() {
        // buyingPrice is set only from the order dialog's price field. While it is null or empty,
        // a tap disables this button, until the dialog stores a valid price.
        if(buyingPrice!=null && !buyingPrice.isEmpty()){
            // ViewSingleOrderActivity gets the business id, which may be null, and the last
            // accepted price as string extras under BUSINESS_ID and PRICE.
            Intent buyActivityIntent=new Intent(this, ViewSingleOrderActivity.class);
            buyActivityIntent.putExtra("BUSINESS_ID",business_id);
            buyActivityIntent.putExtra("PRICE",buyingPrice);
            startActivity(buyActivityIntent);
        }else{
            btnViewSingleOrder.setEnabled(false);
        }
      }

    @Override
    public void onBackPressed() {
        // Always opens MainActivity and finishes this screen, rather than returning to whichever
        // screen launched it.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }
    /**
     * Builds a new adapter over the given parallel lists and swaps it in; the click callback below
     * indexes both lists with the same position.
     */
    public void initRecycler(ArrayList<PlaceOrderBeanclass> placeOrderBeanclassArrayList,ArrayList<ArrayList<PlaceOrderBanner>>bannerArrayList) {

        PlaceOrderGridViewRecyclerAdapter adapter = new PlaceOrderGridViewRecyclerAdapter(this, placeOrderBeanclassArrayList,bannerArrayList,new PlaceOrderGridViewRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // business_id is fixed in onCreate, so when the extra was missing every tap lands
                // here.
                if (business_id==null){
                    Dialog noBusinessIDDialog = new Dialog(PlaceOrderActivity.this);
                    noBusinessIDDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    noBusinessIDDialog.setContentView(R.layout.create_business_dialog);
                    Button btnDialogSubmitNumber = noBusinessIDDialog.findViewById(R.id.btn_dialog_submit_number);
                    AppCompatImageView closeDialog=noBusinessIDDialog.findViewById(R.id.close_dialog);
                    // Starts AddBusinessActivity without dismissing the dialog or finishing this
                    // screen.
                    btnDialogSubmitNumber.setOnClickListener(view1 -> {
                         startActivity(new Intent(PlaceOrderActivity.this,AddBusinessActivity.class));
                     });
                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            noBusinessIDDialog.dismiss();
                        }
                    });
                    noBusinessIDDialog.show();
                }else{
                    // The same position picks the product and its banner list, which holds only
                    // while the two lists stay aligned.
                    ArrayList<PlaceOrderBanner> bannerArrayList1=bannerArrayList.get(position);
                    PlaceOrderBeanclass placeOrderBeanclass1=placeOrderBeanclassArrayList.get(position);
                    Dialog dialog = new Dialog(PlaceOrderActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.order_dialog);
                    ImageView productBanner=dialog.findViewById(R.id.a);
                    TextView productName=dialog.findViewById(R.id.product_name_textView);
                    TextView productSize=dialog.findViewById(R.id.product_size);
                    Button btnDialogAddToOrderList=dialog.findViewById(R.id.btn_dialog_add_to_order_list);
                    EditText productQuantity=dialog.findViewById(R.id.p_quantity_to_buy);
                    // This local shadows the buyingPrice field; the field is written through
                    // PlaceOrderActivity.this below.
                    EditText buyingPrice=dialog.findViewById(R.id.price);
                    ImageView product_count_add=dialog.findViewById(R.id.product_count_add);
                    ImageView product_count_minus=dialog.findViewById(R.id.product_count_minus);
                    // Re-bound for each dialog, so addToCartOnline controls the spinner of the
                    // dialog just opened.
                    mAddToCartProgressBar=dialog.findViewById(R.id.add_to_cart_progressbar);
                    // With no banner, the image keeps its layout default. The name and size are
                    // always set.
                    productName.setText(placeOrderBeanclass1.getTitle());
                    if(bannerArrayList1.size()>0){
                          // Only the first banner is shown, loaded from AppConfig.baseUrl and its
                          // src joined by a slash.
                          Glide.with(PlaceOrderActivity.this).load(AppConfig.baseUrl+"/"+bannerArrayList1.get(0).getSrc()).into(productBanner);
                        Log.d(TAG,"ProductName:"+placeOrderBeanclass1.getTitle());
                          Log.d(TAG,"ImageUrl:"+bannerArrayList1.get(0).getSrc());

                    }productSize.setText(placeOrderBeanclass1.getWeight());
                    btnDialogAddToOrderList.setOnClickListener(view1 -> {
                        // The quantity is captured before validation and sent exactly as typed,
                        // for example "3".
                        String productID=String.valueOf(placeOrderBeanclass1.getId());
                        String quantity= productQuantity.getText().toString();
                        // Quantity is checked first: an empty or zero quantity does nothing and
                        // shows no toast, while a valid quantity with an empty or zero price shows
                        // the price toast.
                        if(validateOrderDialog(productQuantity)){
                            if(validateOrderDialog(buyingPrice)){
                                     // Stored only once accepted, so a rejected entry leaves the
                                     // value that sendToOrderListActivity checks as it was.
                                     PlaceOrderActivity.this.buyingPrice=buyingPrice.getText().toString();
                                     btnViewSingleOrder.setEnabled(true);
                                     addToCartOnline(productID,quantity,business_id,PlaceOrderActivity.this.buyingPrice);
                                if(bannerArrayList1.size()>0){
                                    Log.d(TAG,"ImageUrl:"+bannerArrayList1.get(0).getSrc());

                                }dialog.dismiss();

                            }else{
                                Toast.makeText(PlaceOrderActivity.this,"Please enter price to continue",Toast.LENGTH_SHORT).show();

                            }
 }
                    });
                    // Plus adds one to the typed quantity, so 4 becomes 5; an empty field becomes
                    // 1.
                    product_count_add.setOnClickListener(v -> {
                        String quantity= productQuantity.getText().toString();
                        if(!TextUtils.isEmpty(quantity)){
                            productQuantity.setText(String.valueOf(Integer.parseInt(quantity) + 1));
                        }else{
                            productQuantity.setText(String.valueOf(1));
                        }
                    });
                    product_count_minus.setOnClickListener(view12 -> {
                        String quantity= productQuantity.getText().toString();
                        if(!TextUtils.isEmpty(quantity)){
                            // Minus stops at zero: 1 becomes 0 and 0 stays 0; an empty field
                            // becomes 0.
                            productQuantity.setText(String.valueOf(Integer.parseInt(quantity) != 0 ? Integer.parseInt(quantity) - 1 : 0));
                        }else{
                            productQuantity.setText(String.valueOf(0));
                        }
                    });
                    dialog.show();
                }
             }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posts one cart line made of product, quantity, business and price; mAddToCartProgressBar
     * must already point at a dialog's bar.
     */
    private void addToCartOnline(String product_id, String quantity, String business_id, String buyngPrice) {
        mAddToCartProgressBar.setVisibility(View.VISIBLE);
        // With no token only the toast below runs and no request is queued.
        if(token!=null){
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    AppConfig.URL_ADD_TO_CART, response -> {
                // The success body is only parsed and logged; a reply that is not JSON shows the
                // Json error toast.
                Log.d(TAG, "Cart Response: " + response);
                mAddToCartProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    Log.e(TAG, "JSON: cart : " + jObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }, error -> {
                // Handled the same way as the products error: the dialog spinner is hidden and the
                // server's message field is toasted when a body came back.
                Log.e(TAG, "Orders Error: " + error.getMessage());
                mAddToCartProgressBar.setVisibility(View.GONE);
                try {
                    String result = null;
                    if(error.networkResponse!=null){
                        result = new String(error.networkResponse.data,
                                "UTF-8");
                        try {
                            JSONObject jObj = new JSONObject(result );
                            if(jObj.has("message")){
                                String errorDescription=jObj.getString("message");
                                Log.e(TAG,"Add Products Error msg: "+errorDescription);
                                Toast.makeText(PlaceOrderActivity.this,"Add Products Error msg: "+errorDescription,Toast.LENGTH_LONG).show();
                            }
                            if(jObj.has("status_code")){
                                String errorStatusCode=jObj.getString("status_code");
                                Log.e(TAG,"Add Products Error status_code: "+errorStatusCode);
                                if(errorStatusCode.equals("401")){
                                }
                            }
                            Log.e(TAG, "JSON : " + jObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (UnsupportedEncodingException e1) {

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Every value comes from the method arguments except token, which is read from
                    // the field when Volley builds the body.
                    Map<String, String> params = new HashMap<>();
                    params.put("product_id", product_id);
                    params.put("token", token);
                    params.put("quantity", quantity);
                    params.put("business_id",business_id);
                    params.put("price",buyngPrice);

                    return params;
                }

            };

            AppController.getInstance().addToRequestQueue(strReq,
                    "req_add_cart");
        }else{
            Toast.makeText(this,"User is null",Toast.LENGTH_LONG).show();

        }

    }
    /**
     * Accepts a field only when its text parses to a nonzero int: empty text and "0" fail, while
     * "-2" passes because only zero is rejected. Text that is not an integer, such as "2.5", makes
     * Integer.parseInt throw NumberFormatException.
     */
    boolean validateOrderDialog(EditText editText) {
        String value = editText.getText().toString();
        int  valInteger=0;
        if(!TextUtils.isEmpty(value)) {
            valInteger=Integer.parseInt(value);
            if (valInteger != 0) {
                return true;
            }
        }
        return false;
    }

 }
