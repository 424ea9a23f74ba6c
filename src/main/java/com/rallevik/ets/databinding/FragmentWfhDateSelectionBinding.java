/*
 * Gives typed access to the wfh date selection layout under a RelativeLayout root: a calendar
 * view, an indicator image, two inner RelativeLayouts, and an included bottom action section held
 * as its own BottomActionLayoutBinding. inflate loads the layout unattached and hands it to bind.
 * bind resolves five IDs in a fixed order, wraps the included one, and throws naming the first
 * absent ID.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.rallevik.ets.R;

public final class FragmentWfhDateSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and dateSelectionMainLayout are children found under the root, so they are separate
   * from the RelativeLayout returned by getRoot.
   */
  @NonNull
  public final RelativeLayout bottomActionLayout;

  @NonNull
  public final AppCompatImageView bottomIndicatorIw;

  @NonNull
  public final CalendarView dateCalendar;

  @NonNull
  public final BottomActionLayoutBinding dateSelectionBottomAction;

  @NonNull
  public final RelativeLayout dateSelectionMainLayout;

  /**
   * Parameter order mirrors the lookup order in bind. The two RelativeLayout parameters can be
   * swapped without a compile error, which would attach each field to the other view.
   */
  private FragmentWfhDateSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomActionLayout,
      @NonNull AppCompatImageView bottomIndicatorIw, @NonNull CalendarView dateCalendar,
      @NonNull BottomActionLayoutBinding dateSelectionBottomAction,
      @NonNull RelativeLayout dateSelectionMainLayout) {
    this.rootView = rootView;
    this.bottomActionLayout = bottomActionLayout;
    this.bottomIndicatorIw = bottomIndicatorIw;
    this.dateCalendar = dateCalendar;
    this.dateSelectionBottomAction = dateSelectionBottomAction;
    this.dateSelectionMainLayout = dateSelectionMainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWfhDateSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the flag alone decides; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_wfh_date_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWfhDateSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_action_layout;
      RelativeLayout bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.bottom_indicator_iw;
      AppCompatImageView bottomIndicatorIw = ViewBindings.findChildViewById(rootView, id);
      if (bottomIndicatorIw == null) {
        break missingId;
      }

      id = R.id.date_calendar;
      CalendarView dateCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dateCalendar == null) {
        break missingId;
      }

      id = R.id.date_selection_bottom_action;
      View dateSelectionBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionBottomAction == null) {
        break missingId;
      }
      // The included view is turned into its binding at once, so a failure inside that nested bind
      // propagates before date_selection_main_layout is checked.
      BottomActionLayoutBinding binding_dateSelectionBottomAction = BottomActionLayoutBinding.bind(dateSelectionBottomAction);

      id = R.id.date_selection_main_layout;
      RelativeLayout dateSelectionMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionMainLayout == null) {
        break missingId;
      }

      return new FragmentWfhDateSelectionBinding((RelativeLayout) rootView, bottomActionLayout,
          bottomIndicatorIw, dateCalendar, binding_dateSelectionBottomAction,
          dateSelectionMainLayout);
    }
    // Example: a layout without date_calendar passes the first two lookups and then leaves id at
    // R.id.date_calendar. The exception therefore names that ID, and nothing after it is looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
