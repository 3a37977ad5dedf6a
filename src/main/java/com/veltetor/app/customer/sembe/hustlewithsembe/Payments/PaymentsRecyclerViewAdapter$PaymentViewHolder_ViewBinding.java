/*
 * Finds the five TextViews of one payment row inside a row view and stores them on a
 * PaymentViewHolder, then nulls them in unbind. There is only a two-argument constructor, and the
 * holder's own constructor passes its item view as the source. Each lookup throws if the id is
 * missing or the view is not a TextView, and the quoted text names the field in that error. unbind
 * throws if target is already null, so it works only once.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Payments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class PaymentsRecyclerViewAdapter$PaymentViewHolder_ViewBinding implements Unbinder {
  private PaymentsRecyclerViewAdapter.PaymentViewHolder target;

  @UiThread
  public PaymentsRecyclerViewAdapter$PaymentViewHolder_ViewBinding(PaymentsRecyclerViewAdapter.PaymentViewHolder target,
      View source) {
    this.target = target;

    target.order_payment_mode = Utils.findRequiredViewAsType(source, R.id.order_payment_mode, "field 'order_payment_mode'", TextView.class);
    target.order_amount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'order_amount'", TextView.class);
    target.order_name = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'order_name'", TextView.class);
    target.business_name = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'business_name'", TextView.class);
    target.order_delivered = Utils.findRequiredViewAsType(source, R.id.order_delivered, "field 'order_delivered'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsRecyclerViewAdapter.PaymentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_payment_mode = null;
    target.order_amount = null;
    target.order_name = null;
    target.business_name = null;
    target.order_delivered = null;
  }
}
