/*
 * Binds the register screen's views from a view tree into the fields of a RegisterActivity and
 * connects three of those views to activity methods through click listeners, then undoes all of it
 * in unbind. The constructor looks up each view by id, and a required lookup fails with an
 * exception when a view is missing or of the wrong type. The three clickable views are kept in
 * fields so unbind can detach their listeners. unbind must follow construction and may run only
 * once per binding.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View createNewAccountView;
    private View backToLoginView;
    private View profileImgView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity activity) {
        // Uses the window's decor view as the root to search, so the activity's layout must
        // already be set before this constructor runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        // The quoted description only names the field in the exception that a missing or mistyped
        // view raises.
        target.regPhone = Utils.findRequiredViewAsType(source, R.id.reg_phone, "field 'regPhone'", TextView.class);
        target.regName = Utils.findRequiredViewAsType(source, R.id.reg_name, "field 'regName'", TextView.class);
        target.regPassword = Utils.findRequiredViewAsType(source, R.id.reg_password, "field 'regPassword'", TextView.class);
        target.regRepeatPassword = Utils.findRequiredViewAsType(source, R.id.reg_repeat_password, "field 'regRepeatPassword'", TextView.class);


        // The view is found and cast in two steps so the same object fills the field, receives the
        // listener and is kept in createNewAccountView for unbind.
        View view = Utils.findRequiredView(source, R.id.button_create_new_account, "field 'createNewAccountBtn' and method 'registerNewUser'");
        target.createNewAccountBtn = Utils.castView(view, R.id.button_create_new_account, "field 'createNewAccountBtn'", Button.class);
        createNewAccountView = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap calls registerNewUser once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerNewUser();
            }
        });


        View view1 = Utils.findRequiredView(source, R.id.button_back_to_login, "field 'backTologin' and method 'sendBackTologin'");
        target.backTologin = Utils.castView(view1, R.id.button_back_to_login, "field 'backTologin'", Button.class);
        backToLoginView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendBackTologin();
            }
        });

        target.Terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'Terms'", RadioButton.class);

        View view2 = Utils.findRequiredView(source, R.id.profile_imageBtn, "field 'profileImgbtn' and method 'picImage'");
        target.profileImgbtn = Utils.castView(view2, R.id.profile_imageBtn, "field 'profileImgbtn'", CircleImageView.class);
        profileImgView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.picImage();
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.register_progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for nulling its fields after target is
        // cleared.
        RegisterActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a second unbind call hit the exception above.
        target = null;

        activity.regPhone = null;
        activity.regName = null;
        activity.regPassword = null;
        activity.regRepeatPassword = null;
        activity.createNewAccountBtn = null;
        activity.backTologin = null;
        activity.Terms = null;
        activity.profileImgbtn = null;
        activity.progressBar = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which hold
        // the activity.
        createNewAccountView.setOnClickListener(null);
        createNewAccountView = null;
        backToLoginView.setOnClickListener(null);
        backToLoginView = null;
        profileImgView.setOnClickListener(null);
        profileImgView = null;
    }
}
