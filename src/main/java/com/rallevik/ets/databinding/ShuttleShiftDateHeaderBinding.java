/*
 * Wraps the shuttle_shift_date_header layout, a LinearLayout root holding two MaterialTextViews,
 * so callers reach those views through fields instead of repeated lookups. inflate builds the view
 * tree and hands it to bind. bind finds each child by id and returns the wrapper. bind can also be
 * called on its own for a view tree built elsewhere.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ShuttleShiftDateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView dateTv;

  @NonNull
  public final MaterialTextView nextDayTxt;

  private ShuttleShiftDateHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView dateTv, @NonNull MaterialTextView nextDayTxt) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.nextDayTxt = nextDayTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuttleShiftDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // left to the explicit addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.shuttle_shift_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuttleShiftDateHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so when a check fails the break leaves id naming
    // the missing view. If both views are missing, date_tv is reported because it is checked
    // first.
    missingId: {
      id = R.id.date_tv;
      MaterialTextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.next_day_txt;
      MaterialTextView nextDayTxt = ViewBindings.findChildViewById(rootView, id);
      if (nextDayTxt == null) {
        break missingId;
      }

      return new ShuttleShiftDateHeaderBinding((LinearLayout) rootView, dateTv, nextDayTxt);
    }
    // Turns the numeric id into its full resource name so the exception message names the view the
    // tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
