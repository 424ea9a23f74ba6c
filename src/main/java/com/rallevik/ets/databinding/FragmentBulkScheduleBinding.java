/*
 * Holds the three views that bind finds under a fragment_bulk_schedule root. inflate creates the
 * tree and defers to bind, which checks the ids one by one and returns a binding only when all
 * three exist.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentBulkScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout scheduleFetchProgressLayout;

  @NonNull
  public final SwipeRefreshLayout scheduleSwipeRefresh;

  @NonNull
  public final RecyclerView schedulesRv;

  /**
   * Private; only bind calls it, after its null checks.
   */
  private FragmentBulkScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout scheduleFetchProgressLayout,
      @NonNull SwipeRefreshLayout scheduleSwipeRefresh, @NonNull RecyclerView schedulesRv) {
    this.rootView = rootView;
    this.scheduleFetchProgressLayout = scheduleFetchProgressLayout;
    this.scheduleSwipeRefresh = scheduleSwipeRefresh;
    this.schedulesRv = schedulesRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBulkScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent's layout parameters apply; addView then
    // attaches only on request, and it throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_bulk_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBulkScheduleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first absent id, which is the one the exception
    // below reports; for example, schedules_rv when the first two were found but it was not.
    missingId: {
      id = R.id.schedule_fetch_progress_layout;
      RelativeLayout scheduleFetchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleFetchProgressLayout == null) {
        break missingId;
      }

      id = R.id.schedule_swipe_refresh;
      SwipeRefreshLayout scheduleSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.schedules_rv;
      // The generic lookup is cast to RecyclerView on assignment, so a view of another class under
      // this id throws ClassCastException rather than returning null.
      RecyclerView schedulesRv = ViewBindings.findChildViewById(rootView, id);
      if (schedulesRv == null) {
        break missingId;
      }

      return new FragmentBulkScheduleBinding((RelativeLayout) rootView,
          scheduleFetchProgressLayout, scheduleSwipeRefresh, schedulesRv);
    }
    // Converts the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
