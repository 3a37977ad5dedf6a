/*
 * Connects the views of one inflated cart row to the fields of a
 * CartRecyclerAdapter.OrderViewHolder, and clears them again later. The constructor looks up each
 * view by id inside the row. unbind sets every field back to null and may run only once.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class CartRecyclerAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private CartRecyclerAdapter.OrderViewHolder target;

  @UiThread
  public CartRecyclerAdapter$OrderViewHolder_ViewBinding(CartRecyclerAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row lacks the id, or the view is not of the given class,
    // ButterKnife throws an IllegalStateException naming the field. The row layout must therefore
    // contain all nine ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.buying_price = Utils.findRequiredViewAsType(source, R.id.buying_price, "field 'buying_price'", TextView.class);
    target.total_price_for_item = Utils.findRequiredViewAsType(source, R.id.total_price_for_item, "field 'total_price_for_item'", TextView.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.min, "field 'min'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.plus = Utils.findRequiredViewAsType(source, R.id.plus, "field 'plus'", ImageView.class);
    target.popup_overview = Utils.findRequiredViewAsType(source, R.id.popup_overview, "field 'popup_overview'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartRecyclerAdapter.OrderViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's view fields are null, and any code that still uses them gets a
    // NullPointerException.
    target.image = null;
    target.title = null;
    target.weight = null;
    target.buying_price = null;
    target.total_price_for_item = null;
    target.min = null;
    target.text = null;
    target.plus = null;
    target.popup_overview = null;
  }
}
