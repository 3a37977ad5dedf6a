/*
 * Connects AddBusinessActivity's form fields and buttons to its layout through the Butter Knife
 * library and routes taps on the location field to addLocation. unbind clears every bound field
 * and the location field's listener, after which the activity must not touch them.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class AddBusinessActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind; null afterwards, which is how a second unbind is detected.
   */
  private AddBusinessActivity target;

  /**
   * Kept so unbind can still remove the listener after the activity's businessLocation field is
   * cleared.
   */
  private View addLocationView;

  @UiThread
  public AddBusinessActivity_ViewBinding(AddBusinessActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first or every
    // required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBusinessActivity_ViewBinding(final AddBusinessActivity target, View source) {
    this.target = target;

    View view;
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelBtn'", Button.class);
    target.registerBusinessBtn = Utils.findRequiredViewAsType(source, R.id.button_register_business, "field 'registerBusinessBtn'", Button.class);
    // One lookup serves both the businessLocation field and the click target, so the id must name
    // an EditText.
    view = Utils.findRequiredView(source, R.id.reg_business_location, "field 'businessLocation' and method 'addLocation'");
    target.businessLocation = Utils.castView(view, R.id.reg_business_location, "field 'businessLocation'", EditText.class);
    addLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLocation();
      }
    });
    target.businessName = Utils.findRequiredViewAsType(source, R.id.reg_business_name, "field 'businessName'", EditText.class);
    target.businessContact = Utils.findRequiredViewAsType(source, R.id.reg_business_phone, "field 'businessContact'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBusinessActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelBtn = null;
    target.registerBusinessBtn = null;
    target.businessLocation = null;
    target.businessName = null;
    target.businessContact = null;

    addLocationView.setOnClickListener(null);
    addLocationView = null;
  }
}
