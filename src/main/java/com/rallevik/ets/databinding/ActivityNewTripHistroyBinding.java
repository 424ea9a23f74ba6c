/*
 * Gives typed access to the activity_new_trip_histroy layout, whose only required child is a
 * FragmentContainerView. inflate builds the view tree, optionally attaches it to a parent, and
 * then passes the root to bind. Callers can also call bind directly on a root that is already
 * inflated. bind either returns a binding whose fields are all non-null or throws a
 * NullPointerException that names the missing id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityNewTripHistroyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView tripHistoryFragmentContainer;

  private ActivityNewTripHistroyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView tripHistoryFragmentContainer) {
    this.rootView = rootView;
    this.tripHistoryFragmentContainer = tripHistoryFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewTripHistroyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTripHistroyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; the parent only supplies layout parameters.
    // Attaching happens through addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_trip_histroy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewTripHistroyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that was not found,
    // so the code after the block can name it.
    missingId: {
      id = R.id.tripHistoryFragmentContainer;
      FragmentContainerView tripHistoryFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripHistoryFragmentContainer == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityNewTripHistroyBinding((ConstraintLayout) rootView,
          tripHistoryFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
