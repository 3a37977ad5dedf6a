package com.veltetor.app.customer.sembe.hustlewithsembe.Customers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Shows customers as rows with avatar, name and phone. The list is shared with the caller by
 * reference and replaced through setCustomers.
 */
public class ViewCustomersListAdapter extends RecyclerView.Adapter<ViewCustomersListAdapter.ViewHolder> {
    private static final String TAG = "ViewCustomersListAdapter";

    private final LayoutInflater      mInflater;
    private       OnItemClickListener mOnItemClickListener;
    private       Context             context;
    private List<Customer> mCustomers;

    public ViewCustomersListAdapter(Context context, OnItemClickListener mItemClickListener) {
        super();
        mInflater = LayoutInflater.from(context);
        this.context = context;
        mOnItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_customer, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // getItemCount is 0 while mCustomers is null, so this guard only matters if binding
        // happens before setCustomers.
        if (mCustomers != null) {
            Customer customer = mCustomers.get(position);

            viewHolder.name.setText(customer.getName());
            viewHolder.phone.setText(customer.getPhone());
            // The avatar is appended to AppConfig.baseUrl with no separator added. For example, an
            // avatar of "x.png" loads baseUrl followed directly by "x.png".
            Glide.with(context)
                    .load(AppConfig.baseUrl + customer.getAvatar())
                    .into(viewHolder.image);

            // Add the click listener to the item
            viewHolder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
        }
    }

    @Override
    public int getItemCount() {
        // Null until setCustomers is first called, which shows an empty list.
        if (mCustomers != null) {
            return mCustomers.size();
        }
        return 0;
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row. Changes to that list show only
     * after the next call.
     */
    public void setCustomers(List<Customer> mCustomers) {
        this.mCustomers = mCustomers;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.customer_avatar_imageBtn)
        CircleImageView image;
        @BindView(R.id.customer_name)
        TextView        name;
        @BindView(R.id.customer_phone)
        TextView phone;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is the adapter row, an index into the list last passed to setCustomers.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
