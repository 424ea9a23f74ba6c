/*
 * Gives typed access to the views of the fragment_booking_shift_selection layout, looked up once
 * and held in final fields. inflate builds the view tree from that layout and passes its root to
 * bind, which can also be called on a root inflated elsewhere. bind searches the root's
 * descendants for seven ids in a fixed order and wraps the included bottom-action view in its own
 * BottomActionLayoutBinding. It constructs the object only when every lookup succeeds, so each
 * public field is non-null afterwards.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rallevik.ets.R;

public final class FragmentBookingShiftSelectionBinding implements ViewBinding {
  /**
   * Root of the tree, reachable only through getRoot, which returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bookingShiftSelectionBottomActionLayout;

  /**
   * Binding of the included bottom-action layout, not a plain view; the included children are
   * reached through it.
   */
  @NonNull
  public final BottomActionLayoutBinding bookingShiftSelectionBottomIncluded;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView shiftTypeHeader;

  @NonNull
  public final RelativeLayout shiftsListDisplayLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances come only from bind after every argument has been checked.
   */
  private FragmentBookingShiftSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bookingShiftSelectionBottomActionLayout,
      @NonNull BottomActionLayoutBinding bookingShiftSelectionBottomIncluded,
      @NonNull ProgressBar progressBar, @NonNull TextView shiftTypeHeader,
      @NonNull RelativeLayout shiftsListDisplayLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bookingShiftSelectionBottomActionLayout = bookingShiftSelectionBottomActionLayout;
    this.bookingShiftSelectionBottomIncluded = bookingShiftSelectionBottomIncluded;
    this.progressBar = progressBar;
    this.shiftTypeHeader = shiftTypeHeader;
    this.shiftsListDisplayLayout = shiftsListDisplayLayout;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingShiftSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // parameters without adding it; attaching is done below. A true attachToParent needs a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_booking_shift_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookingShiftSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a failed lookup breaks out of this block,
    // id names the missing view; if progress_bar is absent after the first two succeed, id holds
    // R.id.progress_bar.
    missingId: {
      id = R.id.booking_shift_selection_bottom_action_layout;
      RelativeLayout bookingShiftSelectionBottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingShiftSelectionBottomActionLayout == null) {
        break missingId;
      }

      id = R.id.booking_shift_selection_bottom_included;
      View bookingShiftSelectionBottomIncluded = ViewBindings.findChildViewById(rootView, id);
      if (bookingShiftSelectionBottomIncluded == null) {
        break missingId;
      }
      BottomActionLayoutBinding binding_bookingShiftSelectionBottomIncluded = BottomActionLayoutBinding.bind(bookingShiftSelectionBottomIncluded);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shift_type_header;
      TextView shiftTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (shiftTypeHeader == null) {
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

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top-level view is not a RelativeLayout.
      return new FragmentBookingShiftSelectionBinding((RelativeLayout) rootView,
          bookingShiftSelectionBottomActionLayout, binding_bookingShiftSelectionBottomIncluded,
          progressBar, shiftTypeHeader, shiftsListDisplayLayout, tabLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
