/*
 * Wraps the inflated activity_edit_schedule_location layout so that callers reach its thirteen
 * public views through typed fields instead of repeated lookups. Both inflate overloads load the
 * layout without attaching it, optionally add it to a parent, and then hand the root to bind. bind
 * resolves every id in a fixed order and builds the object only when all of them are present. At
 * the first absent view it stops and throws a NullPointerException naming that view. Each field is
 * set once by the private constructor.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ActivityEditScheduleLocationBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object that it stores in rootView, so both fields
   * refer to the one root LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ImageView imageViewType;

  @NonNull
  public final LinearLayout linearLayoutBackgroundFooter;

  @NonNull
  public final LinearLayout linearLayoutBackgroundHeader;

  @NonNull
  public final RecyclerView officeListRv;

  /**
   * Not a child lookup. bind fills this with the root view itself, cast to LinearLayout, so it is
   * the same object as rootView_.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewCancel;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewHeadingToFrom;

  @NonNull
  public final TextView textViewOK;

  @NonNull
  public final TextView textViewPickUpLocation;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView tv1;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private ActivityEditScheduleLocationBinding(@NonNull LinearLayout rootView_,
      @NonNull ImageView imageViewType, @NonNull LinearLayout linearLayoutBackgroundFooter,
      @NonNull LinearLayout linearLayoutBackgroundHeader, @NonNull RecyclerView officeListRv,
      @NonNull LinearLayout rootView, @NonNull TextView textViewCancel,
      @NonNull TextView textViewDate, @NonNull TextView textViewHeadingToFrom,
      @NonNull TextView textViewOK, @NonNull TextView textViewPickUpLocation,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTime, @NonNull TextView tv1) {
    this.rootView_ = rootView_;
    this.imageViewType = imageViewType;
    this.linearLayoutBackgroundFooter = linearLayoutBackgroundFooter;
    this.linearLayoutBackgroundHeader = linearLayoutBackgroundHeader;
    this.officeListRv = officeListRv;
    this.rootView = rootView;
    this.textViewCancel = textViewCancel;
    this.textViewDate = textViewDate;
    this.textViewHeadingToFrom = textViewHeadingToFrom;
    this.textViewOK = textViewOK;
    this.textViewPickUpLocation = textViewPickUpLocation;
    this.textViewStatus = textViewStatus;
    this.textViewTime = textViewTime;
    this.tv1 = tv1;
  }

  /**
   * Satisfies ViewBinding. The returned view is the same object that was given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to turn them into
   * LayoutParams, and nothing is attached.
   */
  @NonNull
  public static ActivityEditScheduleLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's LayoutParams come from it, but attachToRoot is always
   * false. With false, inflate returns the new root rather than parent, so bind receives the right
   * view. When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityEditScheduleLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_schedule_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, which searches only inside
   * rootView and returns null when no match exists. id always holds the id of the lookup in
   * progress, so after a break out of missingId the code below knows which view was absent.
   */
  @NonNull
  public static ActivityEditScheduleLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewType;
      ImageView imageViewType = ViewBindings.findChildViewById(rootView, id);
      if (imageViewType == null) {
        break missingId;
      }

      id = R.id.linearLayoutBackgroundFooter;
      LinearLayout linearLayoutBackgroundFooter = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBackgroundFooter == null) {
        break missingId;
      }

      id = R.id.linearLayoutBackgroundHeader;
      LinearLayout linearLayoutBackgroundHeader = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBackgroundHeader == null) {
        break missingId;
      }

      id = R.id.office_list_rv;
      RecyclerView officeListRv = ViewBindings.findChildViewById(rootView, id);
      if (officeListRv == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups. A root that is not a LinearLayout therefore
      // throws ClassCastException here, unless one of the four earlier ids was already missing.
      LinearLayout rootView0 = (LinearLayout) rootView;

      id = R.id.textViewCancel;
      TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCancel == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewHeadingToFrom;
      TextView textViewHeadingToFrom = ViewBindings.findChildViewById(rootView, id);
      if (textViewHeadingToFrom == null) {
        break missingId;
      }

      id = R.id.textViewOK;
      TextView textViewOK = ViewBindings.findChildViewById(rootView, id);
      if (textViewOK == null) {
        break missingId;
      }

      id = R.id.textViewPickUpLocation;
      TextView textViewPickUpLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewPickUpLocation == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Every local is non-null at this point. rootView is cast again for the first argument, so
      // rootView_ and rootView0 end up as the same object.
      return new ActivityEditScheduleLocationBinding((LinearLayout) rootView, imageViewType,
          linearLayoutBackgroundFooter, linearLayoutBackgroundHeader, officeListRv, rootView0,
          textViewCancel, textViewDate, textViewHeadingToFrom, textViewOK, textViewPickUpLocation,
          textViewStatus, textViewTime, tv1);
    }
    // Reached only through break missingId. Turns the int id into its full resource name, e.g.
    // com.rallevik.ets:id/textViewDate, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
