/*
 * Fills PaymentsActivity's toolbar and recyclerView fields from its views, and clears them again
 * on unbind. ButterKnife.bind(this) in onCreate leads here, so setContentView must run first or
 * the views are not found.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Payments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

/**
 * Binds the payments screen's toolbar and list. There are no click handlers.
 */
public class PaymentsActivity_ViewBinding implements Unbinder {
  private PaymentsActivity target;

  @UiThread
  public PaymentsActivity_ViewBinding(PaymentsActivity target) {
    // Given only the activity, lookups start at its window's decor view, which holds the content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentsActivity_ViewBinding(PaymentsActivity target, View source) {
    this.target = target;

    // A required view that is missing or of another type fails here, at bind time, rather than
    // later on use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_payments, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.payments_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentsActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
