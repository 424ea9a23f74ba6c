/*
 * Binds the views of BuidPermissionNotFoundFragment's layout to its fields and sends clicks on
 * three of them to the fragment's handlers, then undoes all of it in unbind. The constructor looks
 * up each required view in source by id, casts it to the field's type and assigns it onto target.
 * The call and email cards both call Tapped with the clicked view, while the cross image calls
 * onCloseTapped. Those three clickable views are also kept in this object, so that unbind can
 * detach their listeners after clearing target's fields; unbind may run only once per binding.
 */
package com.rallevik.ets.homescreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rallevik.ets.R;

public class BuidPermissionNotFoundFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; setting it to null there is what marks the binding as
   * cleared.
   */
  private BuidPermissionNotFoundFragment target;

  /**
   * Keeps the clicked views so unbind can remove their listeners even after target's own fields
   * have been set to null.
   */
  private View view2131362178;

  private View view2131362483;

  private View view2131363474;

  public BuidPermissionNotFoundFragment_ViewBinding(
      final BuidPermissionNotFoundFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the error raised when the id is missing from source
    // or has another type.
    target.contactThdLayout = Utils.findRequiredViewAsType(source, R.id.contactThd_layout,
        "field 'contactThdLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.callThd_layout, "field 'callThdLayout' and method 'Tapped'");
    target.callThdLayout = Utils.castView(view, R.id.callThd_layout, "field 'callThdLayout'", CardView.class);
    view2131362178 = view;
    // A debouncing listener drops a click that comes in before the previous one is handled, so a
    // quick double tap calls Tapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call card and the email card share this handler, so Tapped has to tell them apart by
        // the view it is given, for example by its id.
        target.Tapped(p0);
      }
    });
    target.callThdNoTv = Utils.findRequiredViewAsType(source, R.id.callThdNo_tv, "field 'callThdNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.emailThd_layout, "field 'emailThdLayout' and method 'Tapped'");
    target.emailThdLayout = Utils.castView(view, R.id.emailThd_layout, "field 'emailThdLayout'", CardView.class);
    view2131362483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Tapped(p0);
      }
    });
    target.emailThdTv = Utils.findRequiredViewAsType(source, R.id.emailThdNo_tv, "field 'emailThdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cross_iw, "field 'crossIw' and method 'onCloseTapped'");
    target.crossIw = Utils.castView(view, R.id.cross_iw, "field 'crossIw'", AppCompatImageView.class);
    view2131363474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the cards, the close handler takes no view, so the clicked view is not passed on.
        target.onCloseTapped();
      }
    });
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.centreIw = Utils.findRequiredViewAsType(source, R.id.centre_iw, "field 'centreIw'", AppCompatImageView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmery_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    BuidPermissionNotFoundFragment target = this.target;
    // The target field is cleared before the fragment's fields, so a second unbind fails here
    // rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactThdLayout = null;
    target.callThdLayout = null;
    target.callThdNoTv = null;
    target.emailThdLayout = null;
    target.emailThdTv = null;
    target.crossIw = null;
    target.headerTv = null;
    target.messageTv = null;
    target.centreIw = null;
    target.shimmerFrameLayout = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the
    // views no longer keep it reachable.
    view2131362178.setOnClickListener(null);
    view2131362178 = null;
    view2131362483.setOnClickListener(null);
    view2131362483 = null;
    view2131363474.setOnClickListener(null);
    view2131363474 = null;
  }
}
