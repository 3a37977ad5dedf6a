/*
 * Connects ForgotPassword's annotated fields to their views and its reset button to ResetPassword,
 * then undoes this on unbind. The constructor looks up each view id under a source view, failing
 * if a required view is missing or has the wrong type. It keeps the button so that unbind can
 * later detach the button's listener. unbind clears the target and every bound field, and it can
 * succeed only once per binding.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class ForgotPassword_ViewBinding implements Unbinder {
    private ForgotPassword target;
    private View view2131296337;

    @UiThread
    public ForgotPassword_ViewBinding(ForgotPassword activity) {
        // Uses the window's decor view as the root, so the views are found anywhere in the
        // activity's content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ForgotPassword_ViewBinding(final ForgotPassword target, View source) {
        this.target = target;
        target.VerificationCode = Utils.findRequiredViewAsType(source, R.id.Code, "field 'VerificationCode'", EditText.class);
        target.NewPassword = Utils.findRequiredViewAsType(source, R.id.text_Newpassword, "field 'NewPassword'", EditText.class);
        target.ConfirmPassword = Utils.findRequiredViewAsType(source, R.id.text_ConfirmPassword, "field 'ConfirmPassword'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.button_ResetPassword, "field 'ResetPassword' and method 'ResetPassword'");
        target.ResetPassword = Utils.castView(view, R.id.button_ResetPassword, "field 'ResetPassword'", Button.class);
        view2131296337 = view;
        // Taps go through DebouncingOnClickListener, which filters out rapid repeated taps before
        // they reach ResetPassword.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ResetPassword();
            }
        });
        target.sendverification = Utils.findRequiredViewAsType(source, R.id.header, "field 'sendverification'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgotPassword forgotPassword = this.target;
        if (forgotPassword == null) {
            // A second unbind fails here rather than clearing references that are already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        forgotPassword.VerificationCode = null;
        forgotPassword.NewPassword = null;
        forgotPassword.ConfirmPassword = null;
        forgotPassword.ResetPassword = null;
        forgotPassword.sendverification = null;
        // Removing the listener drops the button's reference to the anonymous listener, which
        // holds the activity.
        this.view2131296337.setOnClickListener(null);
        this.view2131296337 = null;
    }
}
