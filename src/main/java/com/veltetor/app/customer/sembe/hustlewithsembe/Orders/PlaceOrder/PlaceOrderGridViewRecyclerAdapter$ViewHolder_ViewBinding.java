/*
 * Finds the four views of one product grid cell inside the item view and stores them in the
 * holder's fields, then nulls them again on unbind. The constructor has to run before the holder's
 * views are used. unbind works only once: a second call finds target already cleared and throws.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class PlaceOrderGridViewRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlaceOrderGridViewRecyclerAdapter.ViewHolder target;

    @UiThread
    public PlaceOrderGridViewRecyclerAdapter$ViewHolder_ViewBinding(PlaceOrderGridViewRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.product_name1 = Utils.findRequiredViewAsType(source, R.id.product_name1, "field 'product_name1'", TextView.class);
        target.packaging_size1 = Utils.findRequiredViewAsType(source, R.id.packaging_size1, "field 'packaging_size1'", TextView.class);
        // The field buying_price1 is matched to the id buyingPrice1, so renaming either side means
        // changing this line too.
        target.buying_price1 = Utils.findRequiredViewAsType(source, R.id.buyingPrice1, "field 'buying_price1'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderGridViewRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image1 = null;
        target.product_name1 = null;
        target.packaging_size1 = null;
        target.buying_price1 = null;
    }
}
