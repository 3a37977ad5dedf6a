/*
 * Links a CustomerBusinessesActivity to its list, progress bar, toolbar and add button. The views
 * are looked up by id under a source view and stored in the activity's fields, and the add button
 * gets a click listener that calls addBusiness. The one-argument constructor uses the window's
 * decor view as that source. unbind clears the three fields and the listener, and throws if called
 * twice.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class CustomerBusinessesActivity_ViewBinding implements Unbinder {
  private CustomerBusinessesActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View profilebtnAddBusinessView;

  @UiThread
  public CustomerBusinessesActivity_ViewBinding(CustomerBusinessesActivity target) {
    // Searching from the decor view finds the ids only after the activity has set its content
    // view, which onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerBusinessesActivity_ViewBinding(final CustomerBusinessesActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frg_users_businesses_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.frg_users_progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.view_customers_businesses_toolbar, "field 'toolbar'", android.support.v7.widget.Toolbar.class);
    view = Utils.findRequiredView(source, R.id.profilebtn_add_business, "method 'addBusiness'");
    profilebtnAddBusinessView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a quick double tap calls addBusiness once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBusiness();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerBusinessesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.toolbar = null;

    profilebtnAddBusinessView.setOnClickListener(null);
    profilebtnAddBusinessView = null;
  }
}
