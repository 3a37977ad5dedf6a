/*
 * Sets PlaceOrderActivity's button, grid and progress bar fields to views looked up by id in a
 * source view, and clears them again on unbind; a view that is missing or of another type makes
 * the lookup throw.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  private PlaceOrderActivity target;

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // By default the lookup covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target, View source) {
    this.target = target;

    target.btnViewSingleOrder = Utils.findRequiredViewAsType(source, R.id.button_view_single_order, "field 'btnViewSingleOrder'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.autofit_recycler_view, "field 'recyclerView'", PlaceOrderAutofitRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.load_products_progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnViewSingleOrder = null;
    target.recyclerView = null;
    target.mProgressBar = null;
  }
}
