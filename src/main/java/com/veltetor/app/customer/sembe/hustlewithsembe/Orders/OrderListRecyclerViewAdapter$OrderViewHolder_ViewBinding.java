/*
 * Connects the seven TextViews of one order row to an OrderListRecyclerViewAdapter.OrderViewHolder
 * and clears them again in unbind. Binding happens once, in the constructor, and unbind may run
 * only once after it.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class OrderListRecyclerViewAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderListRecyclerViewAdapter.OrderViewHolder target;

  @UiThread
  public OrderListRecyclerViewAdapter$OrderViewHolder_ViewBinding(
      OrderListRecyclerViewAdapter.OrderViewHolder target, View source) {
    this.target = target;

    // Each view must exist under its id and be a TextView. Otherwise ButterKnife throws an
    // IllegalStateException naming the field, so item_order must define all seven ids.
    target.order_name = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'order_name'", TextView.class);
    target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
    target.order_paid = Utils.findRequiredViewAsType(source, R.id.order_paid, "field 'order_paid'", TextView.class);
    target.order_assigned = Utils.findRequiredViewAsType(source, R.id.order_assigned, "field 'order_assigned'", TextView.class);
    target.order_confirmed = Utils.findRequiredViewAsType(source, R.id.order_confirmed, "field 'order_confirmed'", TextView.class);
    target.order_cancelled = Utils.findRequiredViewAsType(source, R.id.order_cancelled, "field 'order_cancelled'", TextView.class);
    target.order_delivered = Utils.findRequiredViewAsType(source, R.id.order_delivered, "field 'order_delivered'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListRecyclerViewAdapter.OrderViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's fields are null, and setting text on them would throw
    // NullPointerException.
    target.order_name = null;
    target.order_amount = null;
    target.order_paid = null;
    target.order_assigned = null;
    target.order_confirmed = null;
    target.order_cancelled = null;
    target.order_delivered = null;
  }
}
