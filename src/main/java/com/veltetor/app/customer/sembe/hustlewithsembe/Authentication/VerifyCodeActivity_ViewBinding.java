/*
 * Connects VerifyCodeActivity's fields to views in its layout through the Butter Knife library:
 * the constructor looks up a name label, a message text, a progress bar and a send button, and
 * routes taps on the button to the activity's sendNotificationClick. unbind reverses this by
 * clearing those fields and the button's listener.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set only until unbind; null afterwards, which is how a second unbind is detected.
   */
  private VerifyCodeActivity target;

  private View sendNotfButtonView;

  @UiThread
  public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent or
    // the view has another type.
    target.sendTo_tv = Utils.findRequiredViewAsType(source, R.id.send_notification_sendto_name, "field 'sendTo_tv'", TextView.class);
    target.notfMesssage = Utils.findRequiredViewAsType(source, R.id.send_notification_text, "field 'notfMesssage'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.send_notification_progressBar, "field 'mProgressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.send_notification_button, "field 'sendNotfButton' and method 'sendNotificationClick'");
    target.sendNotfButton = Utils.castView(view, R.id.send_notification_button, "field 'sendNotfButton'", Button.class);
    sendNotfButtonView = view;
    // The debouncing listener drops taps that come before the main thread has finished with the
    // first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendNotificationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodeActivity target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendTo_tv = null;
    target.notfMesssage = null;
    target.mProgressbar = null;
    target.sendNotfButton = null;

    sendNotfButtonView.setOnClickListener(null);
    sendNotfButtonView = null;
  }
}
