/*
 * Connects a DropAddressViewHolder to its sub-locality text, full-address text and clickable root
 * container, and clears those three fields on unbind. Each lookup fails at bind time if its id is
 * missing or has the wrong view class. unbind may run only once, since it drops the target
 * reference first.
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
import com.rallevik.ets.spotbooking.network.adapter.DropAddressRecyclerAdapter.DropAddressViewHolder;

public class DropAddressRecyclerAdapter$DropAddressViewHolder_ViewBinding implements Unbinder {
  private DropAddressViewHolder target;

  @UiThread
  public DropAddressRecyclerAdapter$DropAddressViewHolder_ViewBinding(
      DropAddressViewHolder target, View source) {
    this.target = target;

    target.mSubLocalityTv = Utils.findRequiredViewAsType(source, R.id.sub_locality_tv, "field 'mSubLocalityTv'", TextView.class);
    target.mFullAddressTv = Utils.findRequiredViewAsType(source, R.id.full_address_tv, "field 'mFullAddressTv'", TextView.class);
    // root_view is the RelativeLayout that the adapter attaches its click listener to, so the
    // whole row responds to taps.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropAddressViewHolder target = this.target;
    // A null target means this binding was already cleared, so the call throws instead of touching
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubLocalityTv = null;
    target.mFullAddressTv = null;
    target.mRootView = null;
  }
}
