/*
 * Gives typed access to twelve views of the fragment_arogya_setu_status_check layout under a
 * ScrollView root: image views, text views, two buttons and several container layouts. inflate
 * inflates the layout and passes its root to bind. bind looks up each id in a fixed order and
 * calls the private constructor only when every lookup succeeds. If any lookup fails, bind throws
 * a NullPointerException naming the first missing id. A fully built binding therefore always holds
 * twelve non-null references, and callers can use the public fields directly.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentArogyaSetuStatusCheckBinding implements ViewBinding {
  /**
   * The root is typed as ScrollView because of the cast in bind, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * bind fills each public view field once, and the field keeps that reference for the life of the
   * binding.
   */
  @NonNull
  public final AppCompatImageView arogyaSetuApprovalFlowInfoIw;

  @NonNull
  public final LinearLayout arogyaSetuApprovalLayout;

  @NonNull
  public final TextView arogyaSetuApprovalTimingTv;

  @NonNull
  public final Button arogyaSetuBackHomePageBt;

  @NonNull
  public final Button arogyaSetuCheckInAnywaysBt;

  @NonNull
  public final LinearLayout arogyaSetuDataLayout;

  @NonNull
  public final TextView arogyaSetuHeaderTv;

  @NonNull
  public final RelativeLayout arogyaSetuNumberValidationLayout;

  @NonNull
  public final LinearLayout arogyaSetuStatusResultLayout;

  @NonNull
  public final AppCompatImageView arogyaSetuSymbolIw;

  @NonNull
  public final TextView arogyaStatusCheckHeadingTv;

  @NonNull
  public final TextView arogyaStatusCheckSubMessageTv;

  /**
   * Private, so instances come only from bind after all lookups have passed. It stores the
   * references without checking them.
   */
  private FragmentArogyaSetuStatusCheckBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView arogyaSetuApprovalFlowInfoIw,
      @NonNull LinearLayout arogyaSetuApprovalLayout, @NonNull TextView arogyaSetuApprovalTimingTv,
      @NonNull Button arogyaSetuBackHomePageBt, @NonNull Button arogyaSetuCheckInAnywaysBt,
      @NonNull LinearLayout arogyaSetuDataLayout, @NonNull TextView arogyaSetuHeaderTv,
      @NonNull RelativeLayout arogyaSetuNumberValidationLayout,
      @NonNull LinearLayout arogyaSetuStatusResultLayout,
      @NonNull AppCompatImageView arogyaSetuSymbolIw,
      @NonNull TextView arogyaStatusCheckHeadingTv,
      @NonNull TextView arogyaStatusCheckSubMessageTv) {
    this.rootView = rootView;
    this.arogyaSetuApprovalFlowInfoIw = arogyaSetuApprovalFlowInfoIw;
    this.arogyaSetuApprovalLayout = arogyaSetuApprovalLayout;
    this.arogyaSetuApprovalTimingTv = arogyaSetuApprovalTimingTv;
    this.arogyaSetuBackHomePageBt = arogyaSetuBackHomePageBt;
    this.arogyaSetuCheckInAnywaysBt = arogyaSetuCheckInAnywaysBt;
    this.arogyaSetuDataLayout = arogyaSetuDataLayout;
    this.arogyaSetuHeaderTv = arogyaSetuHeaderTv;
    this.arogyaSetuNumberValidationLayout = arogyaSetuNumberValidationLayout;
    this.arogyaSetuStatusResultLayout = arogyaSetuStatusResultLayout;
    this.arogyaSetuSymbolIw = arogyaSetuSymbolIw;
    this.arogyaStatusCheckHeadingTv = arogyaStatusCheckHeadingTv;
    this.arogyaStatusCheckSubMessageTv = arogyaStatusCheckSubMessageTv;
  }

  /**
   * Returns the same ScrollView that bind cast and stored.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArogyaSetuStatusCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Adding to the parent
    // happens in the next step, and only when requested.
    View root = inflater.inflate(R.layout.fragment_arogya_setu_status_check, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArogyaSetuStatusCheckBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, so views nested in inner layouts are
      // found as well. The result is cast to the declared type on assignment, so an id that
      // belongs to a view of another class throws ClassCastException instead of reaching the
      // break.
      id = R.id.arogya_setu_approval_flow_info_iw;
      AppCompatImageView arogyaSetuApprovalFlowInfoIw = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuApprovalFlowInfoIw == null) {
        break missingId;
      }

      id = R.id.arogya_setu_approval_layout;
      LinearLayout arogyaSetuApprovalLayout = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuApprovalLayout == null) {
        break missingId;
      }

      id = R.id.arogya_setu_approval_timing_tv;
      TextView arogyaSetuApprovalTimingTv = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuApprovalTimingTv == null) {
        break missingId;
      }

      id = R.id.arogya_setu_back_home_page_bt;
      Button arogyaSetuBackHomePageBt = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuBackHomePageBt == null) {
        break missingId;
      }

      // Lookups run in declaration order, so when several views are missing only the first in this
      // order is reported. For example, if both buttons are absent, the message names
      // arogya_setu_back_home_page_bt.
      id = R.id.arogya_setu_check_in_anyways_bt;
      Button arogyaSetuCheckInAnywaysBt = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuCheckInAnywaysBt == null) {
        break missingId;
      }

      id = R.id.arogya_setu_data_layout;
      LinearLayout arogyaSetuDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuDataLayout == null) {
        break missingId;
      }

      id = R.id.arogya_setu_header_tv;
      TextView arogyaSetuHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuHeaderTv == null) {
        break missingId;
      }

      // A container layout is checked like any leaf view. A layout that lacks this RelativeLayout
      // fails here, even if the views after it exist.
      id = R.id.arogya_setu_number_validation_layout;
      RelativeLayout arogyaSetuNumberValidationLayout = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuNumberValidationLayout == null) {
        break missingId;
      }

      id = R.id.arogya_setu_status_result_layout;
      LinearLayout arogyaSetuStatusResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuStatusResultLayout == null) {
        break missingId;
      }

      id = R.id.arogya_setu_symbol_iw;
      AppCompatImageView arogyaSetuSymbolIw = ViewBindings.findChildViewById(rootView, id);
      if (arogyaSetuSymbolIw == null) {
        break missingId;
      }

      id = R.id.arogya_status_check_heading_tv;
      TextView arogyaStatusCheckHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (arogyaStatusCheckHeadingTv == null) {
        break missingId;
      }

      id = R.id.arogya_status_check_sub_message_tv;
      TextView arogyaStatusCheckSubMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (arogyaStatusCheckSubMessageTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return views. The root cast requires a ScrollView.
      return new FragmentArogyaSetuStatusCheckBinding((ScrollView) rootView,
          arogyaSetuApprovalFlowInfoIw, arogyaSetuApprovalLayout, arogyaSetuApprovalTimingTv,
          arogyaSetuBackHomePageBt, arogyaSetuCheckInAnywaysBt, arogyaSetuDataLayout,
          arogyaSetuHeaderTv, arogyaSetuNumberValidationLayout, arogyaSetuStatusResultLayout,
          arogyaSetuSymbolIw, arogyaStatusCheckHeadingTv, arogyaStatusCheckSubMessageTv);
    }
    // The labeled block exits here only through a break, which leaves id at the failed lookup.
    // getResourceName turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
