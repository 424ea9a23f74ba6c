/*
 * Binds the fragment_date_selection layout under a RelativeLayout root. It exposes a CalendarView
 * from the cosmocalendar library, a ShimmerFrameLayout, several RelativeLayout containers, an
 * indicator image, and an included bottom-action section wrapped in its own binding. The
 * one-argument inflate delegates with a null parent and no attach. The three-argument one inflates
 * unattached, adds the root to the parent only on request, and hands it to bind. bind resolves
 * seven children by id in a fixed order and throws a NullPointerException naming the first missing
 * one, so a returned instance has no null field.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.rallevik.ets.R;

public final class FragmentDateSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomActionLayout;

  @NonNull
  public final AppCompatImageView bottomIndicatorIw;

  @NonNull
  public final RelativeLayout calendarLayout;

  @NonNull
  public final ShimmerFrameLayout calendarLoadingLayout;

  @NonNull
  public final CalendarView dateCalendar;

  /**
   * Nested binding for the included bottom-action view rather than the raw view; its children are
   * reached through this object.
   */
  @NonNull
  public final BottomActionLayoutBinding dateSelectionBottomAction;

  @NonNull
  public final RelativeLayout dateSelectionMainLayout;

  private FragmentDateSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomActionLayout,
      @NonNull AppCompatImageView bottomIndicatorIw, @NonNull RelativeLayout calendarLayout,
      @NonNull ShimmerFrameLayout calendarLoadingLayout, @NonNull CalendarView dateCalendar,
      @NonNull BottomActionLayoutBinding dateSelectionBottomAction,
      @NonNull RelativeLayout dateSelectionMainLayout) {
    this.rootView = rootView;
    this.bottomActionLayout = bottomActionLayout;
    this.bottomIndicatorIw = bottomIndicatorIw;
    this.calendarLayout = calendarLayout;
    this.calendarLoadingLayout = calendarLoadingLayout;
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
  public static FragmentDateSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params, and the caller is responsible for
    // attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; attaching happens below
    // and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_date_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateSelectionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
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

      id = R.id.calendar_layout;
      RelativeLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_loading_layout;
      ShimmerFrameLayout calendarLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLoadingLayout == null) {
        break missingId;
      }

      id = R.id.date_calendar;
      // findChildViewById takes its type from the assignment, so a view with this id that is not a
      // CalendarView fails with ClassCastException rather than returning null.
      CalendarView dateCalendar = ViewBindings.findChildViewById(rootView, id);
      if (dateCalendar == null) {
        break missingId;
      }

      id = R.id.date_selection_bottom_action;
      View dateSelectionBottomAction = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionBottomAction == null) {
        break missingId;
      }
      // This nested bind runs before date_selection_main_layout is checked, so if that later view
      // is missing, the nested binding is built and then dropped when the exception is thrown.
      BottomActionLayoutBinding binding_dateSelectionBottomAction = BottomActionLayoutBinding.bind(dateSelectionBottomAction);

      id = R.id.date_selection_main_layout;
      RelativeLayout dateSelectionMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectionMainLayout == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentDateSelectionBinding((RelativeLayout) rootView, bottomActionLayout,
          bottomIndicatorIw, calendarLayout, calendarLoadingLayout, dateCalendar,
          binding_dateSelectionBottomAction, dateSelectionMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
