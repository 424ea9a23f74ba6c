/*
 * Binds the view_shuttle_adhoc_details layout, whose root is a MaterialCardView, to typed
 * references for its buttons, labels, text views, constraint helpers and action row. inflate
 * builds the view tree and hands it to bind. bind looks up each child by id in a fixed order and
 * passes the results to the private constructor, so a binding exists only once every child has
 * been found. The fields are final and set once, so callers read them directly and do no further
 * lookups. A missing child stops binding with a NullPointerException that names its resource id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ViewShuttleAdhocDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is the same object stored in cardTrackShuttleRoute, because bind
   * passes rootView for both.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonSignOut;

  @NonNull
  public final MaterialButton buttonTrack;

  /**
   * Not a child view: bind fills this by casting rootView itself, so it is identical to getRoot().
   */
  @NonNull
  public final MaterialCardView cardTrackShuttleRoute;

  /**
   * A ConstraintLayout Group. Visibility set on it applies to every view it references, so one
   * call shows or hides that whole set.
   */
  @NonNull
  public final Group groupShuttleDetails;

  @NonNull
  public final Group groupSourceAndDestination;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageExpand;

  @NonNull
  public final ImageView imageViewDottedLine;

  @NonNull
  public final MaterialTextView lblAdhocTag;

  @NonNull
  public final MaterialTextView lblRegisterNumber;

  @NonNull
  public final MaterialTextView lblStatus;

  @NonNull
  public final LinearLayout linearActionButtons;

  @NonNull
  public final MaterialTextView txtDropPoint;

  @NonNull
  public final MaterialTextView txtPickUpPoint;

  @NonNull
  public final MaterialTextView txtRouteName;

  @NonNull
  public final MaterialTextView txtShift;

  @NonNull
  public final MaterialTextView txtShiftTime;

  @NonNull
  public final MaterialTextView txtShuttleNumber;

  @NonNull
  public final MaterialTextView txtStatusTime;

  @NonNull
  public final MaterialTextView txtTripStatus;

  @NonNull
  public final View viewRectangle;

  /**
   * Private, so instances come only from bind after every reference has been checked non-null. It
   * only stores the references and does no lookups.
   */
  private ViewShuttleAdhocDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonSignOut, @NonNull MaterialButton buttonTrack,
      @NonNull MaterialCardView cardTrackShuttleRoute, @NonNull Group groupShuttleDetails,
      @NonNull Group groupSourceAndDestination, @NonNull Guideline guideline,
      @NonNull ImageView imageExpand, @NonNull ImageView imageViewDottedLine,
      @NonNull MaterialTextView lblAdhocTag, @NonNull MaterialTextView lblRegisterNumber,
      @NonNull MaterialTextView lblStatus, @NonNull LinearLayout linearActionButtons,
      @NonNull MaterialTextView txtDropPoint, @NonNull MaterialTextView txtPickUpPoint,
      @NonNull MaterialTextView txtRouteName, @NonNull MaterialTextView txtShift,
      @NonNull MaterialTextView txtShiftTime, @NonNull MaterialTextView txtShuttleNumber,
      @NonNull MaterialTextView txtStatusTime, @NonNull MaterialTextView txtTripStatus,
      @NonNull View viewRectangle) {
    this.rootView = rootView;
    this.buttonSignOut = buttonSignOut;
    this.buttonTrack = buttonTrack;
    this.cardTrackShuttleRoute = cardTrackShuttleRoute;
    this.groupShuttleDetails = groupShuttleDetails;
    this.groupSourceAndDestination = groupSourceAndDestination;
    this.guideline = guideline;
    this.imageExpand = imageExpand;
    this.imageViewDottedLine = imageViewDottedLine;
    this.lblAdhocTag = lblAdhocTag;
    this.lblRegisterNumber = lblRegisterNumber;
    this.lblStatus = lblStatus;
    this.linearActionButtons = linearActionButtons;
    this.txtDropPoint = txtDropPoint;
    this.txtPickUpPoint = txtPickUpPoint;
    this.txtRouteName = txtRouteName;
    this.txtShift = txtShift;
    this.txtShiftTime = txtShiftTime;
    this.txtShuttleNumber = txtShuttleNumber;
    this.txtStatusTime = txtStatusTime;
    this.txtTripStatus = txtTripStatus;
    this.viewRectangle = viewRectangle;
  }

  /**
   * Returns the root with its card type, narrowing the plain View that ViewBinding declares.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false, so LayoutInflater can still use parent to build layout
   * params, and then attaches with addView. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static ViewShuttleAdhocDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shuttle_adhoc_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the fresh tree at once, so a layout that lacks a required id fails here
    // rather than at first use of a field.
    return bind(root);
  }

  /**
   * Also usable on a tree that was inflated elsewhere. rootView must be a MaterialCardView that
   * holds every required id below it.
   */
  @NonNull
  public static ViewShuttleAdhocDetailsBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break id still holds the child that was not
    // found.
    int id;
    // Labeled block: any missing child breaks out to the throw after it, and success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.button_sign_out;
      MaterialButton buttonSignOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignOut == null) {
        break missingId;
      }

      id = R.id.button_track;
      MaterialButton buttonTrack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrack == null) {
        break missingId;
      }

      // This is a cast, not a lookup. A root that is not a MaterialCardView throws
      // ClassCastException here, but a missing button above is reported first.
      MaterialCardView cardTrackShuttleRoute = (MaterialCardView) rootView;

      id = R.id.group_shuttle_details;
      Group groupShuttleDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupShuttleDetails == null) {
        break missingId;
      }

      id = R.id.group_source_and_destination;
      Group groupSourceAndDestination = ViewBindings.findChildViewById(rootView, id);
      if (groupSourceAndDestination == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_expand;
      ImageView imageExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageExpand == null) {
        break missingId;
      }

      id = R.id.image_view_dotted_line;
      ImageView imageViewDottedLine = ViewBindings.findChildViewById(rootView, id);
      if (imageViewDottedLine == null) {
        break missingId;
      }

      id = R.id.lbl_adhoc_tag;
      MaterialTextView lblAdhocTag = ViewBindings.findChildViewById(rootView, id);
      if (lblAdhocTag == null) {
        break missingId;
      }

      id = R.id.lbl_register_number;
      MaterialTextView lblRegisterNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblRegisterNumber == null) {
        break missingId;
      }

      id = R.id.lbl_status;
      MaterialTextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.linear_action_buttons;
      LinearLayout linearActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearActionButtons == null) {
        break missingId;
      }

      id = R.id.txt_drop_point;
      MaterialTextView txtDropPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtDropPoint == null) {
        break missingId;
      }

      id = R.id.txt_pick_up_point;
      MaterialTextView txtPickUpPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtPickUpPoint == null) {
        break missingId;
      }

      id = R.id.txt_route_name;
      MaterialTextView txtRouteName = ViewBindings.findChildViewById(rootView, id);
      if (txtRouteName == null) {
        break missingId;
      }

      id = R.id.txt_shift;
      MaterialTextView txtShift = ViewBindings.findChildViewById(rootView, id);
      if (txtShift == null) {
        break missingId;
      }

      id = R.id.txt_shift_time;
      MaterialTextView txtShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (txtShiftTime == null) {
        break missingId;
      }

      id = R.id.txt_shuttle_number;
      MaterialTextView txtShuttleNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtShuttleNumber == null) {
        break missingId;
      }

      id = R.id.txt_status_time;
      MaterialTextView txtStatusTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusTime == null) {
        break missingId;
      }

      id = R.id.txt_trip_status;
      MaterialTextView txtTripStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtTripStatus == null) {
        break missingId;
      }

      id = R.id.view_rectangle;
      View viewRectangle = ViewBindings.findChildViewById(rootView, id);
      if (viewRectangle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. rootView is cast again for the root, so both
      // card references point to one view.
      return new ViewShuttleAdhocDetailsBinding((MaterialCardView) rootView, buttonSignOut,
          buttonTrack, cardTrackShuttleRoute, groupShuttleDetails, groupSourceAndDestination,
          guideline, imageExpand, imageViewDottedLine, lblAdhocTag, lblRegisterNumber, lblStatus,
          linearActionButtons, txtDropPoint, txtPickUpPoint, txtRouteName, txtShift, txtShiftTime,
          txtShuttleNumber, txtStatusTime, txtTripStatus, viewRectangle);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, if txt_shift
    // is absent, steps stop there and the message ends in ":id/txt_shift". Only the first missing
    // child, in lookup order, is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
