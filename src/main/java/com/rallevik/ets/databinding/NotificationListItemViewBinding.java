/*
 * Turns one list item layout into typed references: a LinearLayout root holding text views for
 * date, heading, message, times and trip id, a rating bar and two inner LinearLayouts. `inflate`
 * builds the view tree and can optionally add it to a parent, then hands the new root to `bind`.
 * `bind` resolves the nine children in a fixed order and fails fast on the first absent id.
 * Because lookups happen once here, holders can keep the binding and reach each child without
 * searching again.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class NotificationListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final TextView headingTv;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingLl;

  @NonNull
  public final TextView time2Tv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tripIdTv;

  /**
   * Private, so every instance comes through `bind` with all nine children already found.
   */
  private NotificationListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTv, @NonNull TextView headingTv, @NonNull LinearLayout ll1,
      @NonNull TextView messageTv, @NonNull RatingBar ratingBar, @NonNull LinearLayout ratingLl,
      @NonNull TextView time2Tv, @NonNull TextView timeTv, @NonNull TextView tripIdTv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.headingTv = headingTv;
    this.ll1 = ll1;
    this.messageTv = messageTv;
    this.ratingBar = ratingBar;
    this.ratingLl = ratingLl;
    this.time2Tv = time2Tv;
    this.timeTv = timeTv;
    this.tripIdTv = tripIdTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToParent false, and the root is added to the parent
   * afterwards. Passing the parent still lets the inflater build matching layout params. Passing
   * false makes `inflate` return the item's own LinearLayout rather than the parent, which is what
   * `bind` casts. When attachToParent is true, the parent must be non-null.
   */
  @NonNull
  public static NotificationListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationListItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.heading_tv;
      TextView headingTv = ViewBindings.findChildViewById(rootView, id);
      if (headingTv == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_ll;
      LinearLayout ratingLl = ViewBindings.findChildViewById(rootView, id);
      if (ratingLl == null) {
        break missingId;
      }

      id = R.id.time2_tv;
      TextView time2Tv = ViewBindings.findChildViewById(rootView, id);
      if (time2Tv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.trip_id_tv;
      TextView tripIdTv = ViewBindings.findChildViewById(rootView, id);
      if (tripIdTv == null) {
        break missingId;
      }

      // The cast comes only after every child is found, so a root of the wrong type with all ids
      // present fails here with ClassCastException.
      return new NotificationListItemViewBinding((LinearLayout) rootView, dateTv, headingTv, ll1,
          messageTv, ratingBar, ratingLl, time2Tv, timeTv, tripIdTv);
    }
    // `id` is left at the lookup that returned null, and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
