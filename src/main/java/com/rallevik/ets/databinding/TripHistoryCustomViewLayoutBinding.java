/*
 * Binds a LinearLayout row of five star images, created either by inflating the layout and binding
 * it or by binding an existing root. Each star is found by its own ID and kept in its own field.
 * Nothing here sets or reads their images, so any rating display is left to the calling code.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class TripHistoryCustomViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView fifthStarIw;

  @NonNull
  public final AppCompatImageView firstStarIw;

  @NonNull
  public final AppCompatImageView fourthStarIw;

  @NonNull
  public final AppCompatImageView secondStarIw;

  @NonNull
  public final AppCompatImageView thirdStarIw;

  /**
   * Parameters follow the ID names in alphabetical order (fifth, first, fourth, second, third)
   * rather than star position, so arguments must match by name, not by place in the row.
   */
  private TripHistoryCustomViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView fifthStarIw, @NonNull AppCompatImageView firstStarIw,
      @NonNull AppCompatImageView fourthStarIw, @NonNull AppCompatImageView secondStarIw,
      @NonNull AppCompatImageView thirdStarIw) {
    this.rootView = rootView;
    this.fifthStarIw = fifthStarIw;
    this.firstStarIw = firstStarIw;
    this.fourthStarIw = fourthStarIw;
    this.secondStarIw = secondStarIw;
    this.thirdStarIw = thirdStarIw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripHistoryCustomViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attachment happens below only when attachToParent is
    // true, and the returned binding still wraps the inflated row.
    View root = inflater.inflate(R.layout.trip_history_custom_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripHistoryCustomViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups use the same alphabetical order, so if several stars are absent the fifth star's
      // ID is the one reported, even when the first star is also missing.
      id = R.id.fifth_star_iw;
      AppCompatImageView fifthStarIw = ViewBindings.findChildViewById(rootView, id);
      if (fifthStarIw == null) {
        break missingId;
      }

      id = R.id.first_star_iw;
      AppCompatImageView firstStarIw = ViewBindings.findChildViewById(rootView, id);
      if (firstStarIw == null) {
        break missingId;
      }

      id = R.id.fourth_star_iw;
      AppCompatImageView fourthStarIw = ViewBindings.findChildViewById(rootView, id);
      if (fourthStarIw == null) {
        break missingId;
      }

      id = R.id.second_star_iw;
      AppCompatImageView secondStarIw = ViewBindings.findChildViewById(rootView, id);
      if (secondStarIw == null) {
        break missingId;
      }

      id = R.id.third_star_iw;
      AppCompatImageView thirdStarIw = ViewBindings.findChildViewById(rootView, id);
      if (thirdStarIw == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails here with ClassCastException,
      // after all five stars were found.
      return new TripHistoryCustomViewLayoutBinding((LinearLayout) rootView, fifthStarIw,
          firstStarIw, fourthStarIw, secondStarIw, thirdStarIw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
