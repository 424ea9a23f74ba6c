/*
 * Connects the fragment's eight view fields to views found by id in the inflated root, and routes
 * clicks on three views to the fragment's single onClick. Each lookup is a required one, so a
 * missing id or a view of the wrong type makes the constructor throw. The three clicked views are
 * kept in fields so unbind can detach their listeners later. unbind clears everything and may run
 * only once.
 */
package com.rallevik.ets.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevik.ets.R;

public class ActiveSubscriptionFragment_ViewBinding implements Unbinder {
  private ActiveSubscriptionFragment target;

  /**
   * Holds the got_it_btn view so unbind can remove its listener.
   */
  private View view2131362654;

  private View view2131362694;

  private View view2131362903;

  public ActiveSubscriptionFragment_ViewBinding(final ActiveSubscriptionFragment target, View source) {
    this.target = target;

    View view;
    target.subscriptionTv = Utils.findRequiredViewAsType(source, R.id.subscription_tv, "field 'subscriptionTv'", TextView.class);
    target.expiryTv = Utils.findRequiredViewAsType(source, R.id.expiry_tv, "field 'expiryTv'", TextView.class);
    target.startTv = Utils.findRequiredViewAsType(source, R.id.start_tv, "field 'startTv'", TextView.class);
    target.purchasedTv = Utils.findRequiredViewAsType(source, R.id.purchased_tv, "field 'purchasedTv'", TextView.class);
    target.orderTv = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'orderTv'", TextView.class);
    target.bookingTv = Utils.findRequiredViewAsType(source, R.id.booking_tv, "field 'bookingTv'", TextView.class);
    target.idBanner = Utils.findRequiredViewAsType(source, R.id.id_banner, "field 'idBanner'", RelativeLayout.class);
    target.hurrayBanner = Utils.findRequiredViewAsType(source, R.id.hurray_banner, "field 'hurrayBanner'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.got_it_btn, "method 'onClick'");
    view2131362654 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpdesk_cl, "method 'onClick'");
    view2131362694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mailer_iv, "method 'onClick'");
    view2131362903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is nulled before clearing, so a second unbind fails the null check and throws
    // instead of clearing twice.
    ActiveSubscriptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriptionTv = null;
    target.expiryTv = null;
    target.startTv = null;
    target.purchasedTv = null;
    target.orderTv = null;
    target.bookingTv = null;
    target.idBanner = null;
    target.hurrayBanner = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so the views
    // no longer keep it reachable.
    view2131362654.setOnClickListener(null);
    view2131362654 = null;
    view2131362694.setOnClickListener(null);
    view2131362694 = null;
    view2131362903.setOnClickListener(null);
    view2131362903 = null;
  }
}
