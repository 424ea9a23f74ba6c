/*
 * Holds typed references to the views of the fragment_no_check_in layout, so callers reach them
 * without their own lookups. A caller gets an instance either from inflate, which builds the view
 * tree, or from bind on a tree that already exists; inflate ends by calling bind. bind resolves
 * twelve child views by ID under a RelativeLayout root and hands them to the private constructor.
 * The instance keeps only these references and stays valid for as long as the tree it was built
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentNoCheckInBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned by getRoot with its concrete RelativeLayout type
   * rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView crossIw;

  @NonNull
  public final View dateDividerView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView employeeIdTv;

  @NonNull
  public final TextView employeeNameTv;

  @NonNull
  public final LinearLayout floorLayout;

  @NonNull
  public final TextView floorNameTv;

  @NonNull
  public final TextView officeNameTv;

  @NonNull
  public final LinearLayout seatNoLayout;

  @NonNull
  public final TextView seatNoTv;

  @NonNull
  public final TextView timeTv;

  private FragmentNoCheckInBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView crossIw, @NonNull View dateDividerView,
      @NonNull TextView dateTv, @NonNull LinearLayout detailsLayout,
      @NonNull TextView employeeIdTv, @NonNull TextView employeeNameTv,
      @NonNull LinearLayout floorLayout, @NonNull TextView floorNameTv,
      @NonNull TextView officeNameTv, @NonNull LinearLayout seatNoLayout,
      @NonNull TextView seatNoTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.crossIw = crossIw;
    this.dateDividerView = dateDividerView;
    this.dateTv = dateTv;
    this.detailsLayout = detailsLayout;
    this.employeeIdTv = employeeIdTv;
    this.employeeNameTv = employeeNameTv;
    this.floorLayout = floorLayout;
    this.floorNameTv = floorNameTv;
    this.officeNameTv = officeNameTv;
    this.seatNoLayout = seatNoLayout;
    this.seatNoTv = seatNoTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false; passing parent still lets the inflater build
    // layout params for the root from it. Attaching, when asked for, is done by addView below, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_no_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first view
    // not found. The checks run in field order and stop at the first miss; for example, if
    // cross_iw and date_divider_view are found but date_tv is not, the block exits with id equal
    // to R.id.date_tv.
    missingId: {
      id = R.id.cross_iw;
      AppCompatImageView crossIw = ViewBindings.findChildViewById(rootView, id);
      if (crossIw == null) {
        break missingId;
      }

      id = R.id.date_divider_view;
      View dateDividerView = ViewBindings.findChildViewById(rootView, id);
      if (dateDividerView == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.employee_id_tv;
      TextView employeeIdTv = ViewBindings.findChildViewById(rootView, id);
      if (employeeIdTv == null) {
        break missingId;
      }

      id = R.id.employee_name_tv;
      TextView employeeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (employeeNameTv == null) {
        break missingId;
      }

      id = R.id.floor_layout;
      LinearLayout floorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorLayout == null) {
        break missingId;
      }

      id = R.id.floor_name_tv;
      TextView floorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (floorNameTv == null) {
        break missingId;
      }

      id = R.id.office_name_tv;
      TextView officeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (officeNameTv == null) {
        break missingId;
      }

      id = R.id.seat_no_layout;
      LinearLayout seatNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatNoLayout == null) {
        break missingId;
      }

      id = R.id.seat_no_tv;
      TextView seatNoTv = ViewBindings.findChildViewById(rootView, id);
      if (seatNoTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all twelve views were found.
      return new FragmentNoCheckInBinding((RelativeLayout) rootView, crossIw, dateDividerView,
          dateTv, detailsLayout, employeeIdTv, employeeNameTv, floorLayout, floorNameTv,
          officeNameTv, seatNoLayout, seatNoTv, timeTv);
    }
    // Reached only through a break. getResourceName turns the stored ID into its full
    // package:type/entry name, so in the date_tv case the message ends with the id/date_tv entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
