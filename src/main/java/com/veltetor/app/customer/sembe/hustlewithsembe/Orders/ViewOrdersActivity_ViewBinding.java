/*
 * Finds the three annotated views of ViewOrdersActivity in a view tree and assigns them to its
 * fields, then sets those fields back to null on unbind. The one-argument constructor uses the
 * activity's decor view as that tree, and a view that is missing or of the wrong type throws at
 * once.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class ViewOrdersActivity_ViewBinding implements Unbinder {
  private ViewOrdersActivity target;

  @UiThread
  public ViewOrdersActivity_ViewBinding(ViewOrdersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewOrdersActivity_ViewBinding(ViewOrdersActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_orders_recycler, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_view_orders, "field 'toolbar'", Toolbar.class);
    target.showingResults = Utils.findRequiredViewAsType(source, R.id.showing_results, "field 'showingResults'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewOrdersActivity target = this.target;
    // Because target is set to null below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.showingResults = null;
  }
}
