/*
 * Binds the view_shuttle_route_details layout, whose root is a MaterialCardView, to typed
 * references for a route header, duration fields, a RecyclerView and decorative views. inflate
 * creates the tree and delegates to bind. bind first takes the root as the card, then resolves
 * each child id in order and builds the binding through the private constructor. Every field is
 * final and non-null once bind returns, so callers read them directly. Any absent child ends bind
 * with a NullPointerException that carries that child's resource name.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ViewShuttleRouteDetailsBinding implements ViewBinding {
  /**
   * Holds the same view as cardTrackShuttleRoute, because bind fills both from rootView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Taken from the root by a cast, not found by id, so it always equals getRoot().
   */
  @NonNull
  public final MaterialCardView cardTrackShuttleRoute;

  /**
   * A constraint Group: setting its visibility applies to each view it references, which lets one
   * call collapse or expand them together.
   */
  @NonNull
  public final Group groupShuttleDetails;

  @NonNull
  public final ImageView imageExpand;

  @NonNull
  public final MaterialTextView lblDuration;

  @NonNull
  public final MaterialTextView lblRouteTag;

  @NonNull
  public final MaterialTextView lblTrackShuttleRoute;

  @NonNull
  public final MaterialTextView lblViewAll;

  /**
   * Only the view is bound here. Adapter and layout manager are not set anywhere in this binding.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialTextView txtDuration;

  @NonNull
  public final MaterialTextView txtMoreBuses;

  @NonNull
  public final MaterialTextView txtRouteName;

  @NonNull
  public final MaterialTextView txtShift;

  @NonNull
  public final MaterialTextView txtShiftTime;

  @NonNull
  public final View viewBorder;

  @NonNull
  public final View viewRectangle;

  /**
   * Kept private so that only bind, after its null checks, can create instances.
   */
  private ViewShuttleRouteDetailsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardTrackShuttleRoute, @NonNull Group groupShuttleDetails,
      @NonNull ImageView imageExpand, @NonNull MaterialTextView lblDuration,
      @NonNull MaterialTextView lblRouteTag, @NonNull MaterialTextView lblTrackShuttleRoute,
      @NonNull MaterialTextView lblViewAll, @NonNull RecyclerView recyclerview,
      @NonNull MaterialTextView txtDuration, @NonNull MaterialTextView txtMoreBuses,
      @NonNull MaterialTextView txtRouteName, @NonNull MaterialTextView txtShift,
      @NonNull MaterialTextView txtShiftTime, @NonNull View viewBorder,
      @NonNull View viewRectangle) {
    this.rootView = rootView;
    this.cardTrackShuttleRoute = cardTrackShuttleRoute;
    this.groupShuttleDetails = groupShuttleDetails;
    this.imageExpand = imageExpand;
    this.lblDuration = lblDuration;
    this.lblRouteTag = lblRouteTag;
    this.lblTrackShuttleRoute = lblTrackShuttleRoute;
    this.lblViewAll = lblViewAll;
    this.recyclerview = recyclerview;
    this.txtDuration = txtDuration;
    this.txtMoreBuses = txtMoreBuses;
    this.txtRouteName = txtRouteName;
    this.txtShift = txtShift;
    this.txtShiftTime = txtShiftTime;
    this.viewBorder = viewBorder;
    this.viewRectangle = viewRectangle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so parent can supply layout params, then attaches only on request. A true
   * attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ViewShuttleRouteDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shuttle_route_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShuttleRouteDetailsBinding bind(@NonNull View rootView) {
    // Before the first lookup id is unassigned, but the cast below cannot break out, so id is
    // always set whenever the throw is reached.
    int id;
    missingId: {
      // The first step is this cast, so a root of the wrong type throws ClassCastException before
      // any child is checked.
      MaterialCardView cardTrackShuttleRoute = (MaterialCardView) rootView;

      id = R.id.group_shuttle_details;
      Group groupShuttleDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupShuttleDetails == null) {
        break missingId;
      }

      id = R.id.image_expand;
      ImageView imageExpand = ViewBindings.findChildViewById(rootView, id);
      if (imageExpand == null) {
        break missingId;
      }

      id = R.id.lbl_duration;
      MaterialTextView lblDuration = ViewBindings.findChildViewById(rootView, id);
      if (lblDuration == null) {
        break missingId;
      }

      id = R.id.lbl_route_tag;
      MaterialTextView lblRouteTag = ViewBindings.findChildViewById(rootView, id);
      if (lblRouteTag == null) {
        break missingId;
      }

      id = R.id.lbl_track_shuttle_route;
      MaterialTextView lblTrackShuttleRoute = ViewBindings.findChildViewById(rootView, id);
      if (lblTrackShuttleRoute == null) {
        break missingId;
      }

      id = R.id.lbl_view_all;
      MaterialTextView lblViewAll = ViewBindings.findChildViewById(rootView, id);
      if (lblViewAll == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      MaterialTextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_more_buses;
      MaterialTextView txtMoreBuses = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreBuses == null) {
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

      id = R.id.view_border;
      View viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      id = R.id.view_rectangle;
      View viewRectangle = ViewBindings.findChildViewById(rootView, id);
      if (viewRectangle == null) {
        break missingId;
      }

      // rootView fills both the root and cardTrackShuttleRoute, so the argument order must match
      // the constructor.
      return new ViewShuttleRouteDetailsBinding((MaterialCardView) rootView, cardTrackShuttleRoute,
          groupShuttleDetails, imageExpand, lblDuration, lblRouteTag, lblTrackShuttleRoute,
          lblViewAll, recyclerview, txtDuration, txtMoreBuses, txtRouteName, txtShift, txtShiftTime,
          viewBorder, viewRectangle);
    }
    // Builds the message from the failing id's resource name, such as one ending in
    // ":id/view_border" if that view is absent, after all earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
