/*
 * Wires LipaNaMpesaActivity's six view fields and three click targets to a root view, and undoes
 * all of it in unbind. The phone field and the change-number view both call changePhone, and the
 * payment view calls makePayment. Each of them is wrapped in a DebouncingOnClickListener, which
 * ignores a click that arrives right after another, so a quick double tap runs the handler once.
 * The three clickable views are kept in fields only so unbind can detach their listeners. unbind
 * throws if it is called a second time.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Payments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class LipaNaMpesaActivity_ViewBinding implements Unbinder {
  private LipaNaMpesaActivity target;

  private View enterPhoneNumberView;

  private View makePaymentView;

  private View changePaymentNumberView;

  @UiThread
  public LipaNaMpesaActivity_ViewBinding(LipaNaMpesaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LipaNaMpesaActivity_ViewBinding(final LipaNaMpesaActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView throws if the view found is not
    // an EditText, and the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.enter_phone_number, "field 'enter_phone_number' and method 'changePhone'");
    target.enter_phone_number = Utils.castView(view, R.id.enter_phone_number, "field 'enter_phone_number'", EditText.class);
    enterPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_lipa_na_mpesa, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.make_payment, "field 'make_payment' and method 'makePayment'");
    target.make_payment = Utils.castView(view, R.id.make_payment, "field 'make_payment'", TextView.class);
    makePaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makePayment();
      }
    });
    target.proName = Utils.findRequiredViewAsType(source, R.id.pro_name, "field 'proName'", TextView.class);
    target.quntity = Utils.findRequiredViewAsType(source, R.id.qntty, "field 'quntity'", TextView.class);
    target.amt = Utils.findRequiredViewAsType(source, R.id.amt, "field 'amt'", TextView.class);
    // change_payment_number has no field on the activity; it is looked up only to attach the
    // changePhone click, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.change_payment_number, "method 'changePhone'");
    changePaymentNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LipaNaMpesaActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enter_phone_number = null;
    target.toolbar = null;
    target.make_payment = null;
    target.proName = null;
    target.quntity = null;
    target.amt = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    enterPhoneNumberView.setOnClickListener(null);
    enterPhoneNumberView = null;
    makePaymentView.setOnClickListener(null);
    makePaymentView = null;
    changePaymentNumberView.setOnClickListener(null);
    changePaymentNumberView = null;
  }
}
