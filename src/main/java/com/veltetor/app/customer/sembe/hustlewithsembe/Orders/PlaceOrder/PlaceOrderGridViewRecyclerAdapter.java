/*
 * Shows one grid cell per product, with its title, price and weight from bean and, when the
 * product has any banners, its first banner image loaded by Glide from AppConfig.baseUrl. bean and
 * bannerArrayList are parallel lists read at the same adapter position. getItemCount counts only
 * bean, so bannerArrayList needs at least as many entries as bean, or binding throws. Taps go up
 * as positions to the OnItemClickListener handed to the constructor.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltetor.app.customer.sembe.hustlewithsembe.R;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.AppConfig;

import java.util.ArrayList;

public class PlaceOrderGridViewRecyclerAdapter extends RecyclerView.Adapter<PlaceOrderGridViewRecyclerAdapter.ViewHolder> {
    private final String TAG = "GidViewAdapterRecycler";

    private OnItemClickListener mOnItemClickListener;
    ArrayList<PlaceOrderBeanclass> bean;//the final items to recycle
    Context context;

    /*This array has size that of the number of products. Each element is an ArrayList. Each array element
    contains the images for that particular product*/
    private ArrayList<ArrayList<PlaceOrderBanner>> bannerArrayList;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder called");

        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is still passed so the layout's params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.gridview_adapter_for_product_detail
                , parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final PlaceOrderBeanclass beanClass = bean.get(position);

        Log.d(TAG, "onBindViewHolder called");

        // The inner list for this position must not be null. An empty list only skips the image
        // load below.
        ArrayList<PlaceOrderBanner> tempBannerArrayList = bannerArrayList.get(position);

        // Only the first banner is used: with banners [x, y], the URL is baseUrl + "/" + x's src
        // and y is ignored.
        if (tempBannerArrayList.size() > 0) {
            Glide.with(context)
                    .load(AppConfig.baseUrl + "/" + tempBannerArrayList.get(0).getSrc())
                    .into(holder.image1);
            Log.d(TAG, "ImageURL:" + AppConfig.baseUrl + "/" + tempBannerArrayList.get(0).getSrc());
        }

        holder.product_name1.setText(beanClass.getTitle());
        holder.buying_price1.setText(String.valueOf(beanClass.getPrice()));
        holder.packaging_size1.setText(beanClass.getWeight());

        //When a product is clicked, pass its position to the listener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new listener replaces the old one on every bind, so a holder never carries
                // two. The listener given to the constructor must not be null, or the tap throws.
                mOnItemClickListener.onItemClick(view, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return bean.size();
    }


    //ViewHolder class holding the views of one grid item
    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.image1)
        ImageView image1;
        @BindView(R.id.product_name1)
        TextView product_name1;
        @BindView(R.id.packaging_size1)
        TextView packaging_size1;
        @BindView(R.id.buyingPrice1)
        TextView buying_price1;

        public ViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from this item's view. Each id must exist in
            // gridview_adapter_for_product_detail.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * bean must not be null, since its size is logged before it is stored. The lists are kept as
     * the same objects the caller passed in.
     */
    public PlaceOrderGridViewRecyclerAdapter(Context context, ArrayList<PlaceOrderBeanclass> bean,
                                             ArrayList<ArrayList<PlaceOrderBanner>> bannerArrayList ,
                                             OnItemClickListener mOnItemClickListener) {
        Log.d(TAG, "GridViewAdapterCreated: ");
        Log.d(TAG, "Bean Size" + bean.size());

        this.bean = bean;
        this.context = context;
        this.bannerArrayList = bannerArrayList;

        this.mOnItemClickListener = mOnItemClickListener;

    }

    /**
     * Receives the tapped cell's view and its position, which indexes bean and bannerArrayList
     * alike.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

}
