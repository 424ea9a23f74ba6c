/*
 * Exposes the five required child views of the recommended_shift_rv_item layout as typed final
 * fields. inflate builds the layout from its resource and hands the root to bind. bind looks up
 * each child by id and either returns a binding over that one view tree or throws, naming the
 * first view it could not find.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class RecommendedShiftRvItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView comparisonTimeTv;

  @NonNull
  public final LinearLayout dataLl;

  @NonNull
  public final MaterialTextView recommendationDateTv;

  @NonNull
  public final MaterialTextView recommendationSeatTv;

  @NonNull
  public final MaterialTextView recommendationTimeTv;

  private RecommendedShiftRvItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView comparisonTimeTv, @NonNull LinearLayout dataLl,
      @NonNull MaterialTextView recommendationDateTv,
      @NonNull MaterialTextView recommendationSeatTv,
      @NonNull MaterialTextView recommendationTimeTv) {
    this.rootView = rootView;
    this.comparisonTimeTv = comparisonTimeTv;
    this.dataLl = dataLl;
    this.recommendationDateTv = recommendationDateTv;
    this.recommendationSeatTv = recommendationSeatTv;
    this.recommendationTimeTv = recommendationTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedShiftRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params from parent but
    // leaves the view detached. The addView below then attaches it only when asked, and bind runs
    // either way.
    View root = inflater.inflate(R.layout.recommended_shift_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedShiftRvItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.comparison_time_tv;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // id. That null is what triggers the break.
      MaterialTextView comparisonTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (comparisonTimeTv == null) {
        break missingId;
      }

      id = R.id.data_ll;
      LinearLayout dataLl = ViewBindings.findChildViewById(rootView, id);
      if (dataLl == null) {
        break missingId;
      }

      id = R.id.recommendation_date_tv;
      MaterialTextView recommendationDateTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationDateTv == null) {
        break missingId;
      }

      id = R.id.recommendation_seat_tv;
      MaterialTextView recommendationSeatTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationSeatTv == null) {
        break missingId;
      }

      id = R.id.recommendation_time_tv;
      MaterialTextView recommendationTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationTimeTv == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Any other root fails
      // here with a ClassCastException even when all five children were found.
      return new RecommendedShiftRvItemBinding((ConstraintLayout) rootView, comparisonTimeTv,
          dataLl, recommendationDateTv, recommendationSeatTv, recommendationTimeTv);
    }
    // The break leaves id holding the id that failed, and this call turns it into a readable name.
    // For example, if data_ll is absent, the message names data_ll and the three later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
