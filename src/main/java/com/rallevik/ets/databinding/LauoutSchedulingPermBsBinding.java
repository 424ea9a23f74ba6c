/*
 * Holds typed references to the views of the lauout_scheduling_perm_bs layout so callers can reach
 * them without repeated lookups. inflate builds the view tree from that layout, optionally adds it
 * to a parent, and hands the root to bind. bind looks up fourteen child views by id in a fixed
 * order and passes them with the root to the private constructor. Building fails with an exception
 * when a required view is absent, so any instance that exists has every field set, and getRoot
 * exposes the top RelativeLayout for the caller to display.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.rallevik.ets.R;

public final class LauoutSchedulingPermBsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind casts the supplied root to
   * RelativeLayout, so a layout whose top element is another type fails with ClassCastException
   * there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public view fields below are final and filled only through bind, which reaches the
   * constructor only after all fourteen lookups succeed, so none is null on a constructed binding.
   */
  @NonNull
  public final CardView callThdRlScheduling;

  @NonNull
  public final TextView callToThdTv;

  @NonNull
  public final LinearLayout contactsScheduling;

  @NonNull
  public final AppCompatImageView emailIw;

  @NonNull
  public final CardView emailThdRlScheduling;

  @NonNull
  public final TextView emailToThdTv;

  @NonNull
  public final TextView headerTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final AppCompatImageView noSubIv;

  @NonNull
  public final AppCompatImageView schedulePermissionCloseIw;

  @NonNull
  public final ShimmerFrameLayout shimmerFrameLayout;

  @NonNull
  public final AppCompatImageView thdCallIw;

  @NonNull
  public final TextView thdEmailTvScheduling;

  @NonNull
  public final TextView thdNumberTvScheduling;

  /**
   * Private so that bind is the single way to build an instance; it only stores the references it
   * is given.
   */
  private LauoutSchedulingPermBsBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView callThdRlScheduling, @NonNull TextView callToThdTv,
      @NonNull LinearLayout contactsScheduling, @NonNull AppCompatImageView emailIw,
      @NonNull CardView emailThdRlScheduling, @NonNull TextView emailToThdTv,
      @NonNull TextView headerTv, @NonNull TextView messageTv, @NonNull AppCompatImageView noSubIv,
      @NonNull AppCompatImageView schedulePermissionCloseIw,
      @NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull AppCompatImageView thdCallIw,
      @NonNull TextView thdEmailTvScheduling, @NonNull TextView thdNumberTvScheduling) {
    this.rootView = rootView;
    this.callThdRlScheduling = callThdRlScheduling;
    this.callToThdTv = callToThdTv;
    this.contactsScheduling = contactsScheduling;
    this.emailIw = emailIw;
    this.emailThdRlScheduling = emailThdRlScheduling;
    this.emailToThdTv = emailToThdTv;
    this.headerTv = headerTv;
    this.messageTv = messageTv;
    this.noSubIv = noSubIv;
    this.schedulePermissionCloseIw = schedulePermissionCloseIw;
    this.shimmerFrameLayout = shimmerFrameLayout;
    this.thdCallIw = thdCallIw;
    this.thdEmailTvScheduling = thdEmailTvScheduling;
    this.thdNumberTvScheduling = thdNumberTvScheduling;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauoutSchedulingPermBsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can use it to build the root's
    // layout params without adding it; attaching separately below means bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.lauout_scheduling_perm_bs, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauoutSchedulingPermBsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id is declared
    // outside it so it still holds the id of the lookup that failed.
    missingId: {
      // Lookups run in this fixed order, so if several views are missing the error names the first
      // in this sequence, for example call_thd_rl_scheduling rather than header_tv.
      id = R.id.call_thd_rl_scheduling;
      CardView callThdRlScheduling = ViewBindings.findChildViewById(rootView, id);
      if (callThdRlScheduling == null) {
        break missingId;
      }

      id = R.id.call_to_thd_tv;
      TextView callToThdTv = ViewBindings.findChildViewById(rootView, id);
      if (callToThdTv == null) {
        break missingId;
      }

      id = R.id.contacts_scheduling;
      LinearLayout contactsScheduling = ViewBindings.findChildViewById(rootView, id);
      if (contactsScheduling == null) {
        break missingId;
      }

      id = R.id.email_iw;
      AppCompatImageView emailIw = ViewBindings.findChildViewById(rootView, id);
      if (emailIw == null) {
        break missingId;
      }

      id = R.id.email_thd_rl_scheduling;
      CardView emailThdRlScheduling = ViewBindings.findChildViewById(rootView, id);
      if (emailThdRlScheduling == null) {
        break missingId;
      }

      id = R.id.email_to_thd_tv;
      TextView emailToThdTv = ViewBindings.findChildViewById(rootView, id);
      if (emailToThdTv == null) {
        break missingId;
      }

      id = R.id.header_tv;
      TextView headerTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.no_sub_iv;
      AppCompatImageView noSubIv = ViewBindings.findChildViewById(rootView, id);
      if (noSubIv == null) {
        break missingId;
      }

      id = R.id.schedule_permission_close_iw;
      AppCompatImageView schedulePermissionCloseIw = ViewBindings.findChildViewById(rootView, id);
      if (schedulePermissionCloseIw == null) {
        break missingId;
      }

      id = R.id.shimmer_frame_layout;
      ShimmerFrameLayout shimmerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFrameLayout == null) {
        break missingId;
      }

      id = R.id.thd_call_iw;
      AppCompatImageView thdCallIw = ViewBindings.findChildViewById(rootView, id);
      if (thdCallIw == null) {
        break missingId;
      }

      id = R.id.thd_email_tv_scheduling;
      TextView thdEmailTvScheduling = ViewBindings.findChildViewById(rootView, id);
      if (thdEmailTvScheduling == null) {
        break missingId;
      }

      id = R.id.thd_number_tv_scheduling;
      TextView thdNumberTvScheduling = ViewBindings.findChildViewById(rootView, id);
      if (thdNumberTvScheduling == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root cast happens here, after
      // the child checks.
      return new LauoutSchedulingPermBsBinding((RelativeLayout) rootView, callThdRlScheduling,
          callToThdTv, contactsScheduling, emailIw, emailThdRlScheduling, emailToThdTv, headerTv,
          messageTv, noSubIv, schedulePermissionCloseIw, shimmerFrameLayout, thdCallIw,
          thdEmailTvScheduling, thdNumberTvScheduling);
    }
    // Converts the numeric id into its full resource name so the message identifies the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
