/*
 * Connects CustomerChooserActivity to its layout. It stores the recycler view, looked up by id, in
 * the activity's field, and makes the add-customer button call addCustomer through a debouncing
 * listener that ignores rapid repeat clicks. unbind undoes both, and a second unbind throws
 * IllegalStateException.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Customers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class CustomerChooserActivity_ViewBinding implements Unbinder {
  private CustomerChooserActivity target;

  /**
   * Kept only so that unbind can detach the button's listener.
   */
  private View view2131296342;

  @UiThread
  public CustomerChooserActivity_ViewBinding(CustomerChooserActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerChooserActivity_ViewBinding(final CustomerChooserActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.customer_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_add_a_customer, "method 'addCustomer'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCustomer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerChooserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
