/*
 * Links the three view fields of an other-office row holder to views found by id in the row, and
 * clears those fields again in unbind.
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

public class OtherOfficeListRecyclerAdapter$OtherOfficeListViewHolder_ViewBinding implements Unbinder {
  private OtherOfficeListRecyclerAdapter.OtherOfficeListViewHolder target;

  @UiThread
  public OtherOfficeListRecyclerAdapter$OtherOfficeListViewHolder_ViewBinding(
      OtherOfficeListRecyclerAdapter.OtherOfficeListViewHolder target, View source) {
    this.target = target;

    // The lookups fail when an id is missing, and the typed lookups also fail when the view has a
    // different type. The quoted text names the field in that error.
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'mAddressLayout'", RelativeLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'mAddressTv'", TextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.dividerView, "field 'mDividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherOfficeListRecyclerAdapter.OtherOfficeListViewHolder target = this.target;
    // unbind may run only once, because the first call sets target to null and a second call then
    // throws. Setting the fields to null drops the holder's references to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressLayout = null;
    target.mAddressTv = null;
    target.mDividerView = null;
  }
}
