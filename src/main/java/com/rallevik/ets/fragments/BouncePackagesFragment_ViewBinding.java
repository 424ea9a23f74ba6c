/*
 * Binds the single pricesLL field to the prices_ll view, throwing if that view is missing or is
 * not a LinearLayout. unbind clears the field and throws if it is called a second time.
 */
package com.rallevik.ets.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class BouncePackagesFragment_ViewBinding implements Unbinder {
  private BouncePackagesFragment target;

  public BouncePackagesFragment_ViewBinding(BouncePackagesFragment target, View source) {
    this.target = target;

    target.pricesLL = Utils.findRequiredViewAsType(source, R.id.prices_ll, "field 'pricesLL'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BouncePackagesFragment target = this.target;
    // The first call to unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pricesLL = null;
  }
}
