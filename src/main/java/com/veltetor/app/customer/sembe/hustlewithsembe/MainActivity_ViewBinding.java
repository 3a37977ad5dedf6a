/*
 * Connects each of the main screen's five buttons to its MainActivity method and removes those
 * listeners on unbind. The button views are kept in fields only so unbind can reach them; no field
 * of MainActivity is ever set.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Routes the main screen's five buttons to their methods. The screen binds no fields.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewCustomersView;

  private View placeOrderView;

  private View viewOrdersView;

  private View viewPaymentsView;

  private View logoutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The activity's window decor view is the root in which every button id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, naming the method in its message,
    // so a missing button fails when binding rather than on click.
    view = Utils.findRequiredView(source, R.id.button_view_customers, "method 'viewCustomers'");
    viewCustomersView = view;
    // The debouncing listener drops clicks until a runnable posted on the first has run, so a
    // quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCustomers();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_place_order, "method 'placeOrder'");
    placeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_view_orders, "method 'viewOrders'");
    viewOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOrders();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_view_payments, "method 'viewPayments'");
    viewPaymentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPayments();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener leaves these views no longer holding the activity after unbind.
    viewCustomersView.setOnClickListener(null);
    viewCustomersView = null;
    placeOrderView.setOnClickListener(null);
    placeOrderView = null;
    viewOrdersView.setOnClickListener(null);
    viewOrdersView = null;
    viewPaymentsView.setOnClickListener(null);
    viewPaymentsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
