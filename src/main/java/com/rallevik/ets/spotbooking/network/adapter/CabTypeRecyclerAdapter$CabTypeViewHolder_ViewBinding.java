/*
 * Connects a CabTypeViewHolder to the cab_name_tv text view and the cab_item_layout container in
 * its item layout, and clears both fields again on unbind. A second unbind throws, because the
 * first call already dropped the target reference.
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
import com.rallevik.ets.spotbooking.network.adapter.CabTypeRecyclerAdapter.CabTypeViewHolder;

public class CabTypeRecyclerAdapter$CabTypeViewHolder_ViewBinding implements Unbinder {
  private CabTypeViewHolder target;

  @UiThread
  public CabTypeRecyclerAdapter$CabTypeViewHolder_ViewBinding(
      CabTypeViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, fails at bind time rather than later when the
    // field is first used.
    target.mCabNameTv = Utils.findRequiredViewAsType(source, R.id.cab_name_tv, "field 'mCabNameTv'", TextView.class);
    target.mCabItemLayout = Utils.findRequiredViewAsType(source, R.id.cab_item_layout, "field 'mCabItemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CabTypeViewHolder target = this.target;
    // The null target doubles as the record that this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCabNameTv = null;
    target.mCabItemLayout = null;
  }
}
