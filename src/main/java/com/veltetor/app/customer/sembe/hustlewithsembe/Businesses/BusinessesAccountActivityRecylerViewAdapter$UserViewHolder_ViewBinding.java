/*
 * Connects a UserViewHolder to the three TextViews and one CircleImageView in its row layout, and
 * later detaches them. The constructor looks each view up by id inside the given source view and
 * assigns it straight into the holder's package-visible fields. unbind clears the same four fields
 * and can run only once per binding.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessesAccountActivityRecylerViewAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private BusinessesAccountActivityRecylerViewAdapter.UserViewHolder target;

  @UiThread
  public BusinessesAccountActivityRecylerViewAdapter$UserViewHolder_ViewBinding(
      BusinessesAccountActivityRecylerViewAdapter.UserViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field when the id is absent
    // from source or the view has another class, so the row layout must hold all four ids with
    // these types.
    target.businessListProfileName = Utils.findRequiredViewAsType(source, R.id.business_list_profile_name, "field 'businessListProfileName'", TextView.class);
    target.businessListLocationTxt = Utils.findRequiredViewAsType(source, R.id.business_list_location, "field 'businessListLocationTxt'", TextView.class);
    target.businessListContactTxt = Utils.findRequiredViewAsType(source, R.id.business_list_contacts, "field 'businessListContactTxt'", TextView.class);
    target.businessListProfileImage = Utils.findRequiredViewAsType(source, R.id.business_list_profileimage, "field 'businessListProfileImage'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessesAccountActivityRecylerViewAdapter.UserViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding may be released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessListProfileName = null;
    target.businessListLocationTxt = null;
    target.businessListContactTxt = null;
    target.businessListProfileImage = null;
  }
}
