/*
 * Fills a customer row holder's avatar, name and phone fields with views looked up by id in the
 * row's item view. unbind nulls the three fields, and a second call throws IllegalStateException.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Customers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ViewCustomersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewCustomersListAdapter.ViewHolder target;

  /**
   * The source is the row's item view, which the holder's constructor passes in. There is no
   * one-argument form, because a holder has no window to search.
   */
  @UiThread
  public ViewCustomersListAdapter$ViewHolder_ViewBinding(ViewCustomersListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another type.
    target.image = Utils.findRequiredViewAsType(source, R.id.customer_avatar_imageBtn, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.customer_phone, "field 'phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewCustomersListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.phone = null;
  }
}
