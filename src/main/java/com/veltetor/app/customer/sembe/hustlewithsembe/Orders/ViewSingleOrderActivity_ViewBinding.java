/*
 * Binds ViewSingleOrderActivity's fields to views looked up by id and connects three of those
 * views to its methods: the send button to CompleteOrder, the clear-cart button to clearCart and
 * the phone number field to changePhoneNumber. The three clickable views are also kept here, so
 * unbind can detach their listeners after nulling the activity's fields. Clicks go through
 * DebouncingOnClickListener, which ignores repeat clicks that arrive in quick succession. A view
 * that is missing or of the wrong type makes the lookup throw when the activity binds.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class ViewSingleOrderActivity_ViewBinding implements Unbinder {
  private ViewSingleOrderActivity target;

  /**
   * Kept so unbind can remove this view's click listener; the same holds for the two views below.
   */
  private View sendButtonView;

  private View clearCartButtonView;

  private View phoneNumberView;

  @UiThread
  public ViewSingleOrderActivity_ViewBinding(ViewSingleOrderActivity target) {
    // By default the lookup covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewSingleOrderActivity_ViewBinding(final ViewSingleOrderActivity target, View source) {
    this.target = target;

    View view;
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    // The same view is stored in buttonSend and given the click listener, so both share one
    // lookup.
    view = Utils.findRequiredView(source, R.id.btn_sell, "field 'buttonSend' and method 'CompleteOrder'");
    target.buttonSend = Utils.castView(view, R.id.btn_sell, "field 'buttonSend'", TextView.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CompleteOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_cart, "field 'buttonclearcart' and method 'clearCart'");
    target.buttonclearcart = Utils.castView(view, R.id.btn_clear_cart, "field 'buttonclearcart'", TextView.class);
    clearCartButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCart();
      }
    });
    target.orderForAnotherBusiness = Utils.findRequiredViewAsType(source, R.id.btn_add_a_business, "field 'orderForAnotherBusiness'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.empty_order_text_view = Utils.findRequiredViewAsType(source, R.id.empty_order_text_view, "field 'empty_order_text_view'", TextView.class);
    target.totalCartOrder = Utils.findRequiredViewAsType(source, R.id.total_cart_value, "field 'totalCartOrder'", TextView.class);
    // A click listener, not a text listener, so changePhoneNumber runs when the field is tapped
    // rather than as its text changes.
    view = Utils.findRequiredView(source, R.id.customer_phone_number_mpesa, "field 'phoneNumberEditText' and method 'changePhoneNumber'");
    target.phoneNumberEditText = Utils.castView(view, R.id.customer_phone_number_mpesa, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewSingleOrderActivity target = this.target;
    // Calling unbind twice throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessName = null;
    target.buttonSend = null;
    target.buttonclearcart = null;
    target.orderForAnotherBusiness = null;
    target.recyclerView = null;
    target.empty_order_text_view = null;
    target.totalCartOrder = null;
    target.phoneNumberEditText = null;

    // Removing the listeners stops these views from reaching the activity through the captured
    // target.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    clearCartButtonView.setOnClickListener(null);
    clearCartButtonView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
  }
}
