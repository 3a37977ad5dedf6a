/*
 * Adapter that shows Payment entries in a RecyclerView, one item_payments row per entry.
 * setPayments swaps in a new list and redraws every row; until it is called, getItemCount is zero
 * and no row is bound. Each row shows the business name, payment mode, amount and order name, plus
 * a delivery message based on the payment's delivered flag.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Payments;

import android.content.Context;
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

public class PaymentsRecyclerViewAdapter extends RecyclerView.Adapter<PaymentsRecyclerViewAdapter.PaymentViewHolder> {

    private static final String TAG = "PaymentsRecyclerVAdapter";
    private final LayoutInflater mInflater;
    private ArrayList<Payment> mPayments;
    private Context context;
    OnItemClickListener onItemClickListener;

    public PaymentsRecyclerViewAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row its layout parameters.
        View mItemView = mInflater.inflate(R.layout.item_payments, parent, false);
        return new PaymentViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, int position) {

        // The null check guards binding before setPayments; with a null list getItemCount is 0, so
        // in practice no position is bound then.
        if (mPayments != null) {
            Payment payment = mPayments.get(position);

            holder.business_name.setText(payment.getBusinessName());
            holder.order_payment_mode.setText(payment.getPaymentMode());
            holder.order_amount.setText(payment.getAmount());
            holder.order_name.setText(payment.getOrderName());

            // Only the exact string "1" counts as delivered; "0", "true" or null all show "not
            // delivered yet". Calling equals on the literal avoids a NullPointerException when the
            // flag is null.
            if ("1".equals(payment.getDelivered())){
                holder.order_delivered.setText("Order has been delivered.");
            }else {
                holder.order_delivered.setText("Order not delivered yet.");
            }

        }
    }

    @Override
    public int getItemCount() {
        if (mPayments != null) {
            return mPayments.size();
        }
        return 0;
    }

    void setPayments(ArrayList<Payment> payments) {
        // The list is stored by reference. notifyDataSetChanged redraws every row, because no
        // finer-grained change is reported.
        mPayments = payments;
        notifyDataSetChanged();
    }

    class PaymentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_payment_mode)
        TextView order_payment_mode;

        @BindView(R.id.order_amount)
        TextView order_amount;

        @BindView(R.id.order_name)
        TextView order_name ;

        @BindView(R.id.business_name)
        TextView business_name ;

        @BindView(R.id.order_delivered)
        TextView order_delivered ;

        private PaymentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(View view, int pos, String businessName);
    }

}
