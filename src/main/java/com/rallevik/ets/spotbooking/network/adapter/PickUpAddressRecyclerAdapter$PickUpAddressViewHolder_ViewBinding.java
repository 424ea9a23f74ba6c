/*
 * Links the two text views and the clickable root of a pick-up address row holder to views found
 * by id in the row, and clears those fields again in unbind.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class PickUpAddressRecyclerAdapter$PickUpAddressViewHolder_ViewBinding implements Unbinder {
  private PickUpAddressRecyclerAdapter.PickUpAddressViewHolder target;

  @UiThread
  public PickUpAddressRecyclerAdapter$PickUpAddressViewHolder_ViewBinding(
      PickUpAddressRecyclerAdapter.PickUpAddressViewHolder target, View source) {
    this.target = target;

    // The lookups fail when an id is missing or its view has a different type. The quoted text
    // names the field in that error.
    target.mSubLocalityTv = Utils.findRequiredViewAsType(source, R.id.subLocalityTv, "field 'mSubLocalityTv'", TextView.class);
    target.mFullAddressTv = Utils.findRequiredViewAsType(source, R.id.fullAddressTv, "field 'mFullAddressTv'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickUpAddressRecyclerAdapter.PickUpAddressViewHolder target = this.target;
    // unbind may run only once, because target is set to null before the fields are cleared and a
    // second call then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubLocalityTv = null;
    target.mFullAddressTv = null;
    target.mRootView = null;
  }
}
