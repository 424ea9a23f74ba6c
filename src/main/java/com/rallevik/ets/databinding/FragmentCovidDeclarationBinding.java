/*
 * Binds the fragment_covid_declaration layout under a LinearLayout root. It exposes two parallel
 * groups, each a RelativeLayout, a header TextView and an icon, for the one_booking and
 * all_booking ids, plus a TextView and a Button for the no-action and yes-dismiss ids. inflate
 * builds the views unattached, optionally adds them to the parent, and always finishes in bind.
 * bind resolves all eight children by id and only then constructs the instance, so a returned
 * binding never holds a null field. The first unresolved id, in lookup order, ends bind with a
 * NullPointerException carrying its resource name.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentCovidDeclarationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allBookingCancelLayout;

  @NonNull
  public final TextView allBookingHeader;

  @NonNull
  public final AppCompatImageView allBookingIcon;

  @NonNull
  public final TextView noActionTv;

  @NonNull
  public final RelativeLayout oneBookingCancelLayout;

  @NonNull
  public final TextView oneBookingHeader;

  @NonNull
  public final AppCompatImageView oneBookingIcon;

  @NonNull
  public final Button yesDismissActionBt;

  /**
   * Seven of the eight arguments share a type with another (three TextViews, two RelativeLayouts,
   * two image views). Swapping same-typed arguments here or at the call in bind still compiles but
   * wires fields to the wrong views.
   */
  private FragmentCovidDeclarationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allBookingCancelLayout, @NonNull TextView allBookingHeader,
      @NonNull AppCompatImageView allBookingIcon, @NonNull TextView noActionTv,
      @NonNull RelativeLayout oneBookingCancelLayout, @NonNull TextView oneBookingHeader,
      @NonNull AppCompatImageView oneBookingIcon, @NonNull Button yesDismissActionBt) {
    this.rootView = rootView;
    this.allBookingCancelLayout = allBookingCancelLayout;
    this.allBookingHeader = allBookingHeader;
    this.allBookingIcon = allBookingIcon;
    this.noActionTv = noActionTv;
    this.oneBookingCancelLayout = oneBookingCancelLayout;
    this.oneBookingHeader = oneBookingHeader;
    this.oneBookingIcon = oneBookingIcon;
    this.yesDismissActionBt = yesDismissActionBt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCovidDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is this layout's root; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_covid_declaration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCovidDeclarationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups run top to bottom, so when both no_action_tv and yes_dismiss_action_bt are absent,
      // the exception names no_action_tv, which is checked first.
      id = R.id.all_booking_cancel_layout;
      RelativeLayout allBookingCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (allBookingCancelLayout == null) {
        break missingId;
      }

      id = R.id.all_booking_header;
      TextView allBookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (allBookingHeader == null) {
        break missingId;
      }

      id = R.id.all_booking_icon;
      AppCompatImageView allBookingIcon = ViewBindings.findChildViewById(rootView, id);
      if (allBookingIcon == null) {
        break missingId;
      }

      id = R.id.no_action_tv;
      TextView noActionTv = ViewBindings.findChildViewById(rootView, id);
      if (noActionTv == null) {
        break missingId;
      }

      id = R.id.one_booking_cancel_layout;
      RelativeLayout oneBookingCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneBookingCancelLayout == null) {
        break missingId;
      }

      id = R.id.one_booking_header;
      TextView oneBookingHeader = ViewBindings.findChildViewById(rootView, id);
      if (oneBookingHeader == null) {
        break missingId;
      }

      id = R.id.one_booking_icon;
      AppCompatImageView oneBookingIcon = ViewBindings.findChildViewById(rootView, id);
      if (oneBookingIcon == null) {
        break missingId;
      }

      id = R.id.yes_dismiss_action_bt;
      Button yesDismissActionBt = ViewBindings.findChildViewById(rootView, id);
      if (yesDismissActionBt == null) {
        break missingId;
      }

      // Reached only after all eight lookups passed; the cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentCovidDeclarationBinding((LinearLayout) rootView, allBookingCancelLayout,
          allBookingHeader, allBookingIcon, noActionTv, oneBookingCancelLayout, oneBookingHeader,
          oneBookingIcon, yesDismissActionBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
