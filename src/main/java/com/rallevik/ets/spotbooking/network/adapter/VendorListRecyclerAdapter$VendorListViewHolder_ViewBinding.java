/*
 * Connects a vendor view holder to its row views: the constructor finds the vendor name TextView
 * and the item RelativeLayout in the row and stores them in the holder, and unbind clears them
 * along with the held target. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class VendorListRecyclerAdapter$VendorListViewHolder_ViewBinding implements Unbinder {
  private VendorListRecyclerAdapter.VendorListViewHolder target;

  public VendorListRecyclerAdapter$VendorListViewHolder_ViewBinding(VendorListRecyclerAdapter.VendorListViewHolder target,
      View source) {
    this.target = target;

    target.mVendorNameTv = Utils.findRequiredViewAsType(source, R.id.vendor_name_tv, "field 'mVendorNameTv'", TextView.class);
    target.mVendorItemLayout = Utils.findRequiredViewAsType(source, R.id.vendor_item_layout, "field 'mVendorItemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VendorListRecyclerAdapter.VendorListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVendorNameTv = null;
    target.mVendorItemLayout = null;
  }
}
