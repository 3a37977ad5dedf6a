/*
 * Connects CreateCustomerActivity's form: it fills the two text fields and the progress bar and
 * routes the create button to createCustomer. It keeps the button view so that unbind can detach
 * the listener. After unbind, the activity's fields are null and the button no longer calls back.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

/**
 * Binds the new customer form and routes its button to createCustomer.
 */
public class CreateCustomerActivity_ViewBinding implements Unbinder {
  private CreateCustomerActivity target;

  /**
   * Held only so that unbind can remove the click listener from the same view.
   */
  private View createCustomerView;

  @UiThread
  public CreateCustomerActivity_ViewBinding(CreateCustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateCustomerActivity_ViewBinding(final CreateCustomerActivity target, View source) {
    this.target = target;

    View view;
    target.customerName = Utils.findRequiredViewAsType(source, R.id.create_customer_name, "field 'customerName'", EditText.class);
    target.customerPhone = Utils.findRequiredViewAsType(source, R.id.create_customer_phone, "field 'customerPhone'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.create_customer_progressBar, "field 'progressBar'", ProgressBar.class);
    // The button has no field in the activity; it is looked up only to attach the listener, and a
    // missing view fails here.
    view = Utils.findRequiredView(source, R.id.button_create_customer, "method 'createCustomer'");
    createCustomerView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap sends one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createCustomer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCustomerActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customerName = null;
    target.customerPhone = null;
    target.progressBar = null;

    createCustomerView.setOnClickListener(null);
    createCustomerView = null;
  }
}
