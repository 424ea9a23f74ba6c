/*
 * Binds the view_shuttle_details layout, whose root is a ConstraintLayout, to typed references for
 * three buttons, a guideline and paired label and value text views. inflate creates the tree and
 * passes it to bind. bind finds each child by id in order and hands all of them to the private
 * constructor. Because the fields are final and checked non-null before construction, callers can
 * use any of them without null checks. A required child that is absent makes bind throw a
 * NullPointerException naming that id.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

public final class ViewShuttleDetailsBinding implements ViewBinding {
  /**
   * Root layout, returned typed by getRoot. No field here aliases it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNavigate;

  @NonNull
  public final MaterialButton buttonSignInOrSignOut;

  @NonNull
  public final MaterialButton buttonTrack;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialTextView lblAvailableSeats;

  @NonNull
  public final MaterialTextView lblShuttleNumber;

  @NonNull
  public final MaterialTextView lblShuttleStop;

  @NonNull
  public final MaterialTextView lblStatus;

  @NonNull
  public final MaterialTextView txtAvailableSeats;

  @NonNull
  public final MaterialTextView txtShuttleNumber;

  @NonNull
  public final MaterialTextView txtShuttleStop;

  @NonNull
  public final MaterialTextView txtStatus;

  @NonNull
  public final MaterialTextView txtTime;

  @NonNull
  public final MaterialTextView txtWalkingDistance;

  /**
   * Reachable only through bind, which guarantees that every argument is non-null before it is
   * stored.
   */
  private ViewShuttleDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonNavigate, @NonNull MaterialButton buttonSignInOrSignOut,
      @NonNull MaterialButton buttonTrack, @NonNull Guideline guideline,
      @NonNull MaterialTextView lblAvailableSeats, @NonNull MaterialTextView lblShuttleNumber,
      @NonNull MaterialTextView lblShuttleStop, @NonNull MaterialTextView lblStatus,
      @NonNull MaterialTextView txtAvailableSeats, @NonNull MaterialTextView txtShuttleNumber,
      @NonNull MaterialTextView txtShuttleStop, @NonNull MaterialTextView txtStatus,
      @NonNull MaterialTextView txtTime, @NonNull MaterialTextView txtWalkingDistance) {
    this.rootView = rootView;
    this.buttonNavigate = buttonNavigate;
    this.buttonSignInOrSignOut = buttonSignInOrSignOut;
    this.buttonTrack = buttonTrack;
    this.guideline = guideline;
    this.lblAvailableSeats = lblAvailableSeats;
    this.lblShuttleNumber = lblShuttleNumber;
    this.lblShuttleStop = lblShuttleStop;
    this.lblStatus = lblStatus;
    this.txtAvailableSeats = txtAvailableSeats;
    this.txtShuttleNumber = txtShuttleNumber;
    this.txtShuttleStop = txtShuttleStop;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
    this.txtWalkingDistance = txtWalkingDistance;
  }

  /**
   * Narrows ViewBinding's View return to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach set to false lets the inflater derive layout params, and attaching
   * is then done separately. parent may be null only when attachToParent is false, since addView
   * is called on it.
   */
  @NonNull
  public static ViewShuttleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shuttle_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShuttleDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the throw after the block can name the exact
    // child that was missing.
    int id;
    // A break from any step skips the return and lands on the throw, and a full pass returns from
    // inside the block.
    missingId: {
      id = R.id.button_navigate;
      MaterialButton buttonNavigate = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigate == null) {
        break missingId;
      }

      id = R.id.button_sign_in_or_sign_out;
      MaterialButton buttonSignInOrSignOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignInOrSignOut == null) {
        break missingId;
      }

      id = R.id.button_track;
      MaterialButton buttonTrack = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrack == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Each label and its value view are looked up and checked separately, so a layout that keeps
      // a value view but drops its label still fails.
      id = R.id.lbl_available_seats;
      MaterialTextView lblAvailableSeats = ViewBindings.findChildViewById(rootView, id);
      if (lblAvailableSeats == null) {
        break missingId;
      }

      id = R.id.lbl_shuttle_number;
      MaterialTextView lblShuttleNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblShuttleNumber == null) {
        break missingId;
      }

      id = R.id.lbl_shuttle_stop;
      MaterialTextView lblShuttleStop = ViewBindings.findChildViewById(rootView, id);
      if (lblShuttleStop == null) {
        break missingId;
      }

      id = R.id.lbl_status;
      MaterialTextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.txt_available_seats;
      MaterialTextView txtAvailableSeats = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableSeats == null) {
        break missingId;
      }

      id = R.id.txt_shuttle_number;
      MaterialTextView txtShuttleNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtShuttleNumber == null) {
        break missingId;
      }

      id = R.id.txt_shuttle_stop;
      MaterialTextView txtShuttleStop = ViewBindings.findChildViewById(rootView, id);
      if (txtShuttleStop == null) {
        break missingId;
      }

      id = R.id.txt_status;
      MaterialTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_time;
      MaterialTextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_walking_distance;
      MaterialTextView txtWalkingDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtWalkingDistance == null) {
        break missingId;
      }

      // Only this cast checks the root type. A root that is not a ConstraintLayout passes every
      // lookup and then throws ClassCastException here.
      return new ViewShuttleDetailsBinding((ConstraintLayout) rootView, buttonNavigate,
          buttonSignInOrSignOut, buttonTrack, guideline, lblAvailableSeats, lblShuttleNumber,
          lblShuttleStop, lblStatus, txtAvailableSeats, txtShuttleNumber, txtShuttleStop, txtStatus,
          txtTime, txtWalkingDistance);
    }
    // Resolves the id to its package:id/name string. For example, a missing txt_walking_distance
    // gives a message ending in ":id/txt_walking_distance", because that is the last id assigned
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
