/*
 * Attaches the office and home row views to their view holder: the constructor looks up the
 * sub-locality and full address TextViews, the place type ImageView and the root RelativeLayout in
 * the row and stores them in the holder's fields. unbind clears those fields and the held target,
 * so each binding can be released once.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class UserOfficeAndHomeListRecyclerAdapter$UserOfficeAndHomeListViewHolder_ViewBinding implements Unbinder {
  private UserOfficeAndHomeListRecyclerAdapter.UserOfficeAndHomeListViewHolder target;

  public UserOfficeAndHomeListRecyclerAdapter$UserOfficeAndHomeListViewHolder_ViewBinding(UserOfficeAndHomeListRecyclerAdapter.UserOfficeAndHomeListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type.
    target.mSubLocalityTv = Utils.findRequiredViewAsType(source, R.id.sub_locality_tv, "field 'mSubLocalityTv'", TextView.class);
    target.mFullAddressTv = Utils.findRequiredViewAsType(source, R.id.full_address_tv, "field 'mFullAddressTv'", TextView.class);
    target.mPlaceTypeIw = Utils.findRequiredViewAsType(source, R.id.place_type_iw, "field 'mPlaceTypeIw'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserOfficeAndHomeListRecyclerAdapter.UserOfficeAndHomeListViewHolder target = this.target;
    // Calling unbind again after target has been cleared throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubLocalityTv = null;
    target.mFullAddressTv = null;
    target.mPlaceTypeIw = null;
    target.mRootView = null;
  }
}
