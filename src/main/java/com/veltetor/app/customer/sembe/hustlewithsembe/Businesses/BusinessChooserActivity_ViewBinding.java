/*
 * Connects BusinessChooserActivity to its views: the constructor looks up the recycler view and
 * the empty-state layout by id and routes clicks on two buttons to addBusiness, keeping each
 * button so unbind can detach it. unbind may run at most once; it nulls the activity's view fields
 * and removes both listeners.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class BusinessChooserActivity_ViewBinding implements Unbinder {
  private BusinessChooserActivity target;

  private View view2131296341;

  private View view2131296319;

  @UiThread
  public BusinessChooserActivity_ViewBinding(BusinessChooserActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessChooserActivity_ViewBinding(final BusinessChooserActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type, so layout changes
    // surface at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.business_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyCustomerBusiness = Utils.findRequiredViewAsType(source, R.id.empty_customers_business_ll, "field 'emptyCustomerBusiness'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_add_a_business, "method 'addBusiness'");
    view2131296341 = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a quick double tap calls addBusiness once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBusiness();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_customer_business, "method 'addBusiness'");
    view2131296319 = view;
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
    BusinessChooserActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyCustomerBusiness = null;

    // Removing the listeners drops the buttons' reference to the activity.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
