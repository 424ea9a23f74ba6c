/*
 * Binds the views of the SpotCabBookActivity layout to the activity's fields and sends clicks on
 * the root, self, firm-person and guest layouts to the activity's onClick. The constructor looks
 * up each view under the given source and casts it to its widget type. It keeps the four clickable
 * views in its own fields. unbind may run only once; it clears the activity's fields and detaches
 * those four listeners.
 */
package com.rallevik.ets.spotbooking.network.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class SpotCabBookActivity_ViewBinding implements Unbinder {
  private SpotCabBookActivity target;

  private View view2131363414;

  private View view2131363555;

  private View view2131362581;

  private View view2131362679;

  public SpotCabBookActivity_ViewBinding(final SpotCabBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_root, "field 'mRootLayout' and method 'onClick'");
    target.mRootLayout = Utils.castView(view, R.id.rl_root, "field 'mRootLayout'", RelativeLayout.class);
    // The view is kept here because unbind must remove its listener, and the activity's own field
    // is cleared before that.
    view2131363414 = view;
    // A debouncing listener drops rapid repeat clicks, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_self, "field 'mSelfLayout' and method 'onClick'");
    target.mSelfLayout = Utils.castView(view, R.id.rl_self, "field 'mSelfLayout'", RelativeLayout.class);
    view2131363555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views get no listener, so a single typed lookup is enough and no reference is kept.
    target.mSelfTv = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'mSelfTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_firm_person, "field 'mFirmPersonLayout' and method 'onClick'");
    target.mFirmPersonLayout = Utils.castView(view, R.id.rl_firm_person, "field 'mFirmPersonLayout'", RelativeLayout.class);
    view2131362581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFirmPersonTv = Utils.findRequiredViewAsType(source, R.id.tv_firm_person, "field 'mFirmPersonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_guest, "field 'mGuestLayout' and method 'onClick'");
    target.mGuestLayout = Utils.castView(view, R.id.rl_guest, "field 'mGuestLayout'", RelativeLayout.class);
    view2131362679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGuestTv = Utils.findRequiredViewAsType(source, R.id.tv_guest, "field 'mGuestTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    SpotCabBookActivity target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mSelfLayout = null;
    target.mSelfTv = null;
    target.mFirmPersonLayout = null;
    target.mFirmPersonTv = null;
    target.mGuestLayout = null;
    target.mGuestTv = null;
    target.mScrollView = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listeners after unbinding.
    view2131363414.setOnClickListener(null);
    view2131363414 = null;
    view2131363555.setOnClickListener(null);
    view2131363555 = null;
    view2131362581.setOnClickListener(null);
    view2131362581 = null;
    view2131362679.setOnClickListener(null);
    view2131362679 = null;
  }
}
