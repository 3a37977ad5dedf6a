/*
 * Connects ViewCustomersActivity to its layout by storing the toolbar and the recycler view,
 * looked up by id, in the activity's fields. unbind sets both back to null, and a second call
 * throws IllegalStateException.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Customers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class ViewCustomersActivity_ViewBinding implements Unbinder {
  private ViewCustomersActivity target;

  @UiThread
  public ViewCustomersActivity_ViewBinding(ViewCustomersActivity target) {
    // Searches from the window's decor view, so setContentView must run first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewCustomersActivity_ViewBinding(ViewCustomersActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.view_customers_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_customers_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCustomersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
