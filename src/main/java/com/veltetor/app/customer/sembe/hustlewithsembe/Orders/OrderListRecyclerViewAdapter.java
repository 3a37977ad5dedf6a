/*
 * Lists orders one per row, showing the order number, the amount and five status lines, and
 * reports row taps to a listener. The list comes from the constructor and can be replaced later
 * through setOrder, which redraws every row. Each status line is chosen by comparing a flag on the
 * Order with "1". What opening an order does is left to the OnItemClickListener implementation.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

import java.util.ArrayList;

public class OrderListRecyclerViewAdapter extends RecyclerView.Adapter<OrderListRecyclerViewAdapter.OrderViewHolder> {
    private static final String TAG = "OrderListRecyAdapter";
    private final LayoutInflater mInflater;
    private Context context;
    /**
     * May be null if the constructor was given null, in which case getItemCount reports no rows.
     * It holds the caller's list, not a copy.
     */
    private ArrayList<Order> mOrders; // Cached copy of the orders
    OnItemClickListener onItemClickListener;

    public OrderListRecyclerViewAdapter(Context context, ArrayList<Order> orders, OnItemClickListener onItemClickListener) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mOrders = orders;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {



            if (mOrders != null) {
                Order current = mOrders.get(position);

                // The amount is shown after a fixed "Ksh. " prefix, so an amount of 250 shows as
                // "Ksh. 250". The id likewise becomes, for example, "Order 17".
                holder.order_amount.setText("Ksh. " + current.getAmount());
                holder.order_name.setText("Order " +current.getId());

                // Only the exact string "1" counts as set. "0", "true", null or any other value
                // shows the not-yet text.
                if ("1".equals(current.getAssigned())) {
                    holder.order_assigned.setText("Order has been assigned to driver");
                }else{
                    holder.order_assigned.setText("Order has not assigned yet.");
                }
                if ("1".equals(current.getPaid())) {
                    holder.order_paid.setText("Order has been Paid");
                    // Only the paid line is coloured: green when paid, red otherwise. Both
                    // branches set a colour, so a recycled row never keeps the previous order's
                    // colour.
                    holder.order_paid.setBackgroundColor(Color.GREEN);
                }else{
                    holder.order_paid.setText("Order not Paid yet.");
                    holder.order_paid.setBackgroundColor(Color.RED);
                }
                if ("1".equals(current.getDelivered())) {
                    holder.order_delivered.setText("Order has been Delivered");
                }else{
                    holder.order_delivered.setText("Order not Delivered yet.");
                }
                if ("1".equals(current.getConfirmed())) {
                    holder.order_confirmed.setText("Order has been Confirmed");
                }else{
                    holder.order_confirmed.setText("Order not Confirmed yet.");
                }
                if ("1".equals(current.getCancelled())) {
                    holder.order_cancelled.setText("Order has been Cancelled");
                }else{
                    holder.order_cancelled.setText("Order not Cancelled yet.");
                }

            }

        // The click handler is attached even when mOrders is null. It uses the position captured
        // at bind time and calls the listener directly, so the listener passed to the constructor
        // must not be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position);
            }
        });

    }

    /**
     * Swaps in a new list and redraws every row.
     */
    void setOrder(ArrayList<Order> orders) {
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

        void onItemClick(View view, int position);

    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_name)
        TextView order_name;
        @BindView(R.id.order_amount)
        TextView order_amount;
        @BindView(R.id.order_paid)
        TextView order_paid;
        @BindView(R.id.order_assigned)
        TextView order_assigned;
        @BindView(R.id.order_confirmed)
        TextView order_confirmed;
        @BindView(R.id.order_cancelled)
        TextView order_cancelled;
        @BindView(R.id.order_delivered)
        TextView order_delivered;


        private OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
