/*
 * Shows a list of Business records in a RecyclerView, one row per entry with name, location name
 * and contact text, and forwards row taps to a listener given at construction. The list is absent
 * until setBusiness supplies it, and getItemCount reports zero until then, so the layout manager
 * never asks onBindViewHolder for a row it cannot read. Each UserViewHolder binds its views
 * through ButterKnife when it is created. onBindViewHolder then fills those views and replaces the
 * row's click listener on every bind.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BusinessesAccountActivityRecylerViewAdapter extends RecyclerView.Adapter<BusinessesAccountActivityRecylerViewAdapter.UserViewHolder>
{
    private final String TAG = "ListViewAdapterRecycler";

    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Stored as given by setBusiness, so later changes to the caller's list reach the screen only
     * after another notify call.
     */
    private List<Business> businessList;


    public BusinessesAccountActivityRecylerViewAdapter(Context context, OnItemClickListener mOnItemClickListener)
    {
        Log.d(TAG, "ListViewAdapterRecycler: ");
        this.context = context;
        this.mOnItemClickListener = mOnItemClickListener;

    }


    // Create new views (invoked by the layout manager)
    @Override
    @NonNull
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder called");
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.businesses_list_view, parent, false);

        // The holder binds its views in its constructor, so it is ready before the first
        // onBindViewHolder call.
        UserViewHolder holder = new UserViewHolder(view);

        return holder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, final int position) {
        holder.businessListProfileName.setText(businessList.get(position).getBusiness_name());
        holder.businessListLocationTxt.setText(businessList.get(position).getBusiness_location_name());
        holder.businessListContactTxt.setText(businessList.get(position).getBusiness_contact());

        //set onclicklistener on the list item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the clicked row view and the adapter position this row was bound at.
                mOnItemClickListener.onItemClick(view, position);
            }
        });

    }

    public void setBusiness(List<Business> userList) {
        this.businessList = userList;
        // Makes the RecyclerView rebind every visible row from the new list.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // The list is null before the first setBusiness; returning 0 then keeps onBindViewHolder
        // from indexing a missing list.
        if (businessList != null) {
            return businessList.size();
        } else {
            return 0;
        }

    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        @BindView(R.id.business_list_profile_name)
        TextView businessListProfileName;
        @BindView(R.id.business_list_location)
        TextView businessListLocationTxt;
        @BindView(R.id.business_list_contacts)
        TextView businessListContactTxt;
        @BindView(R.id.business_list_profileimage)
        CircleImageView businessListProfileImage;

        public UserViewHolder(View v) {
            super(v);
            mView = v;
            // Binding against the item view fills the four @BindView fields from this row's own
            // layout, not from the activity.
            ButterKnife.bind(this, mView);
        }
    }

    /**
     * Implemented by the hosting screen; position is the adapter index of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
