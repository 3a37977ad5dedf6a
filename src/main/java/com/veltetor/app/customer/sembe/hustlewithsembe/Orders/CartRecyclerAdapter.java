/*
 * Shows cart lines in a RecyclerView and turns taps on each row into listener callbacks. setOrder
 * supplies the Cart list and redraws every row. onBindViewHolder fills a row from its Cart and
 * wires three controls: minus and plus change the number shown in the row and report it to the
 * listener one second later, and an overflow menu asks the listener to remove the line. What a
 * quantity change or removal does to the stored cart is left to the OnItemClickListener
 * implementation.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;

import java.util.List;

/**
 * Adapter for cart rows. The quantity reported to the listener is worked out from the row's
 * TextView at the tap, and this adapter never writes it back into the Cart object.
 */
public class CartRecyclerAdapter extends RecyclerView.Adapter<CartRecyclerAdapter.OrderViewHolder> {
    private static final String TAG = "OrderListRecyAdapter";
    private final LayoutInflater mInflater;
    private Context context;
    /**
     * Null until setOrder is first called. It holds the same list object passed to setOrder, so
     * later changes to that list appear only after another setOrder or notify call.
     */
    private List<Cart> mOrders; // Cached copy of the cart items
    /**
     * Receives every quantity change and removal request from the rows.
     */
    OnItemClickListener onItemClickListener;

    public CartRecyclerAdapter(Context context, OnItemClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.listview_adapter_for_cart, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {



            if (mOrders != null) {
                Cart current = mOrders.get(position);
                // The image path is joined to the configured base address with a slash. For
                // example, a banner path "img/rice.png" loads from baseUrl + "/img/rice.png".
                // Glide loads the image asynchronously into the row's ImageView.
                String dataUrl = AppConfig.baseUrl + "/" + current.getBanner_image_src();
                Glide.with(context).load(dataUrl).into(holder.image);
                holder.title.setText(current.getItem_product_obj_title());
                // String.valueOf on a String yields the text "null" when the field is null, so a
                // missing price, total or quantity shows as "null" rather than blank.
                holder.buying_price.setText(String.valueOf(current.getItem_product_obj_price()));
                holder.total_price_for_item.setText(String.valueOf(current.getItem_total()));
                holder.weight.setText(current.getItem_product_obj_weight());
                holder.text.setText(String.valueOf(current.getItem_quantity()));

                holder.min.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The quantity is read back from the row's TextView, not from the Cart, so
                        // repeated taps build on what the row shows: a row showing 3 becomes 2,
                        // then 1.
                        String itemQuantity = holder.text.getText().toString();
                        if (!TextUtils.isEmpty(itemQuantity)) {
                            // The text must be a decimal integer; any other text makes parseInt
                            // throw NumberFormatException.
                            int quant = Integer.parseInt(itemQuantity);
                            // Quantity stops at zero: a row showing 0 stays 0, but the tap still
                            // reports "0" to the listener.
                            if (quant != 0) {
                                quant = quant - 1;
                            }
                            holder.text.setText(String.valueOf(quant));
                            final String quantity = String.valueOf(quant);
                            if (onItemClickListener != null) {
                                // Handler() uses the calling thread's looper, here the main
                                // thread. Each tap posts its own callback after 1000 ms, which
                                // reports the quantity that tap set, even if the holder shows
                                // another item by then. Three quick taps report each step in turn.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // position is the index captured when this row was bound,
                                        // not looked up at tap time. If rows moved without a
                                        // rebind, the report carries the older index.
                                        onItemClickListener.onItemClick(v, position, quantity);
                                    }
                                }, 1000);

                            }
                        } else {
                            // An empty quantity counts as zero: the row shows 0, and the listener
                            // gets "0" after the same one-second delay.
                            holder.text.setText(String.valueOf(0));
                            if (onItemClickListener != null) {
                                Log.d(TAG, "Updating quantity to Room to: " );
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onItemClickListener.onItemClick(v, position, String.valueOf(0));
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
                holder.plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        String itemQuantity = holder.text.getText().toString();
                        if (!TextUtils.isEmpty(itemQuantity)) {
                            int quant = Integer.parseInt(itemQuantity);
                            // No upper bound is applied. Only at Integer.MAX_VALUE would the
                            // increment wrap to a negative number.
                            quant = quant + 1;
                            holder.text.setText(String.valueOf(quant));
                            final String quantity = String.valueOf(quant);
                            if (onItemClickListener != null) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onItemClickListener.onItemClick(v, position, quantity);
                                    }
                                }, 1000);
                            }
                        } else {
                            // An empty quantity becomes 1 on plus, and "1" is reported after one
                            // second.
                            holder.text.setText(String.valueOf(1));
                            if (onItemClickListener != null) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onItemClickListener.onItemClick(v, position, String.valueOf(1));
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
                holder.popup_overview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The menu is built fresh from the cart_item menu resource on every tap,
                        // anchored to the tapped button.
                        PopupMenu popupMenu = new PopupMenu(context, view);
                        popupMenu.inflate(R.menu.cart_item);
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Whichever menu entry is chosen, the result is a removal request
                                // for this row's bound position. Returning true marks the click as
                                // handled.
                                onItemClickListener.removeItem(position);
                                return true;
                            }
                        });
                        popupMenu.show();

                    }
                });
            }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    void setOrder(List<Cart> orders) {
        mOrders = orders;
        notifyDataSetChanged();
    }

    // getItemCount() is called many times, and when it is first called,
// mOrders has not been updated (means initially, it's null, and we can't return null).
    @Override
    public int getItemCount() {
        if (mOrders != null)
            return mOrders.size();
        return 0;
    }

    public interface OnItemClickListener {

        /**
         * view is the tapped minus or plus image, position is the row index at bind time, and
         * quantity is the new number as decimal text.
         */
        void onItemClick(View view, int position, String quantity);

        void removeItem(int position);

    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.total_price_for_item)
        TextView total_price_for_item;
        @BindView(R.id.min)
        ImageView min;
        @BindView(R.id.plus)
        ImageView plus;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.buying_price)
        TextView buying_price;
        @BindView(R.id.weight)
        TextView weight;
        @BindView(R.id.popup_overview)
        ImageButton popup_overview;

        private OrderViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through CartRecyclerAdapter$OrderViewHolder_ViewBinding,
            // so every id must exist in listview_adapter_for_cart.
            ButterKnife.bind(this, itemView);
        }
    }
}
