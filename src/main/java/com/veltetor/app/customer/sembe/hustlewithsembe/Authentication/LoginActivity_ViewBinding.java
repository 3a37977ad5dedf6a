/*
 * Wires LoginActivity's views to its fields and click methods, and undoes that on unbind. The
 * constructor looks each id up in the source view, sets the three fields on the activity and gives
 * three buttons listeners that call login, goToRegister and forgotPassword. The button views are
 * kept here so unbind can remove their listeners; unbind may run only once.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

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
 * Binds the login screen's fields and its three click handlers; unbind() reverses every assignment
 * made here.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View registerView;

  private View forgotPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the named type;
    // the quoted text names the field in that message.
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'inputPhone'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'inputPassword'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.login_progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.button_login, "method 'login'");
    loginView = view;
    // DebouncingOnClickListener ignores further debounced clicks until a runnable it posts on the
    // first has run, so a quick double tap calls login() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_link_to_register, "method 'goToRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and the listeners leaves neither side holding the other's
    // views after unbind.
    target.inputPhone = null;
    target.inputPassword = null;
    target.progressBar = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
