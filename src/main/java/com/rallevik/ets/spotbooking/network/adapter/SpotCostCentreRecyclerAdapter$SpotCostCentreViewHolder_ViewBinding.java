/*
 * Connects a cost centre view holder to its row views: the constructor finds the name TextView and
 * the clickable RelativeLayout inside the inflated row and stores them in the holder's fields, and
 * unbind drops those references again. The binding keeps the holder in target until unbind, which
 * may run only once.
 */
package com.rallevik.ets.spotbooking.network.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class SpotCostCentreRecyclerAdapter$SpotCostCentreViewHolder_ViewBinding implements Unbinder {
  private SpotCostCentreRecyclerAdapter.SpotCostCentreViewHolder target;

  public SpotCostCentreRecyclerAdapter$SpotCostCentreViewHolder_ViewBinding(SpotCostCentreRecyclerAdapter.SpotCostCentreViewHolder target,
      View source) {
    this.target = target;

    target.mCostCentreTv = Utils.findRequiredViewAsType(source, R.id.tvCostCentreName, "field 'mCostCentreTv'", TextView.class);
    target.mCostCentreLayout = Utils.findRequiredViewAsType(source, R.id.cost_centre_layout, "field 'mCostCentreLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SpotCostCentreRecyclerAdapter.SpotCostCentreViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCostCentreTv = null;
    target.mCostCentreLayout = null;
  }
}
