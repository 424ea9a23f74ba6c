/*
 * Gives typed access to the seven child views of the shift-selection layout, whose root is a
 * RelativeLayout. inflate builds the tree from R.layout.fragment_wfh_shift_selection, adds it to a
 * parent only on request, and passes it to bind. bind looks up every required child by ID and
 * either returns a populated instance or throws, naming the first ID it could not find. All fields
 * are final and set once, so a binding always refers to the views found in that one bind call.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rallevik.ets.R;

public final class FragmentWfhShiftSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button acceptActionBt;

  @NonNull
  public final RelativeLayout bookingShiftSelectionBottomActionLayout;

  @NonNull
  public final TextView dismissTv;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView pickHeaderTv;

  @NonNull
  public final RelativeLayout shiftsListDisplayLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentWfhShiftSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button acceptActionBt, @NonNull RelativeLayout bookingShiftSelectionBottomActionLayout,
      @NonNull TextView dismissTv, @NonNull ViewPager pager, @NonNull TextView pickHeaderTv,
      @NonNull RelativeLayout shiftsListDisplayLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.acceptActionBt = acceptActionBt;
    this.bookingShiftSelectionBottomActionLayout = bookingShiftSelectionBottomActionLayout;
    this.dismissTv = dismissTv;
    this.pager = pager;
    this.pickHeaderTv = pickHeaderTv;
    this.shiftsListDisplayLayout = shiftsListDisplayLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that inflate created or that the caller handed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentWfhShiftSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, while parent is
    // still used to resolve the root's layout params.
    View root = inflater.inflate(R.layout.fragment_wfh_shift_selection, parent, false);
    if (attachToParent) {
      // Adding the view here has the same result as inflating with attachment on, but keeps root
      // as the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWfhShiftSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID of the view that
    // was not found.
    missingId: {
      id = R.id.accept_action_bt;
      Button acceptActionBt = ViewBindings.findChildViewById(rootView, id);
      if (acceptActionBt == null) {
        break missingId;
      }

      id = R.id.booking_shift_selection_bottom_action_layout;
      RelativeLayout bookingShiftSelectionBottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingShiftSelectionBottomActionLayout == null) {
        break missingId;
      }

      id = R.id.dismiss_tv;
      TextView dismissTv = ViewBindings.findChildViewById(rootView, id);
      if (dismissTv == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pick_header_tv;
      TextView pickHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (pickHeaderTv == null) {
        break missingId;
      }

      id = R.id.shifts_list_display_layout;
      RelativeLayout shiftsListDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (shiftsListDisplayLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentWfhShiftSelectionBinding((RelativeLayout) rootView, acceptActionBt,
          bookingShiftSelectionBottomActionLayout, dismissTv, pager, pickHeaderTv,
          shiftsListDisplayLayout, tabLayout);
    }
    // Example: if pager is absent, id still equals R.id.pager when the block is left, so the
    // message carries a name of the form package:id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required ID fails at bind time rather than on
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
