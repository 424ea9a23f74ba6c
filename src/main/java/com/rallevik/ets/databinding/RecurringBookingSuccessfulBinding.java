/*
 * Exposes the eight required children of the recurring_booking_successful layout as typed final
 * fields. inflate builds the view tree and passes its root to bind. bind resolves each child by id
 * in a fixed order and constructs the binding only when every one is present. Otherwise it throws
 * a NullPointerException naming the first missing id, so a layout that drops or renames one of
 * these views fails at bind time rather than on first use.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class RecurringBookingSuccessfulBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView bookingStatus;

  @NonNull
  public final AppCompatImageView bookingStatusImage;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView createBookingMessage;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility to the views it
   * references. Toggling this field therefore shows or hides that whole set at once.
   */
  @NonNull
  public final Group failedBookingGroup;

  @NonNull
  public final LinearLayout failureBookings;

  /**
   * Typed as plain View, so the lookup accepts any widget class under this id, and callers get
   * only View methods on it.
   */
  @NonNull
  public final View line;

  private RecurringBookingSuccessfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backBtn, @NonNull TextView bookingStatus,
      @NonNull AppCompatImageView bookingStatusImage, @NonNull TextView cancel,
      @NonNull TextView createBookingMessage, @NonNull Group failedBookingGroup,
      @NonNull LinearLayout failureBookings, @NonNull View line) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bookingStatus = bookingStatus;
    this.bookingStatusImage = bookingStatusImage;
    this.cancel = cancel;
    this.createBookingMessage = createBookingMessage;
    this.failedBookingGroup = failedBookingGroup;
    this.failureBookings = failureBookings;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecurringBookingSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards means the view joins parent only when
    // attachToParent is true. In both cases bind then checks the resulting tree.
    View root = inflater.inflate(R.layout.recurring_booking_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurringBookingSuccessfulBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run top to bottom and stop at the first null. If both cancel and line were
      // absent, the break happens at cancel and only cancel is reported.
      id = R.id.backBtn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bookingStatus;
      TextView bookingStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatus == null) {
        break missingId;
      }

      id = R.id.bookingStatusImage;
      AppCompatImageView bookingStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatusImage == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.createBookingMessage;
      TextView createBookingMessage = ViewBindings.findChildViewById(rootView, id);
      if (createBookingMessage == null) {
        break missingId;
      }

      id = R.id.failedBookingGroup;
      Group failedBookingGroup = ViewBindings.findChildViewById(rootView, id);
      if (failedBookingGroup == null) {
        break missingId;
      }

      id = R.id.failureBookings;
      LinearLayout failureBookings = ViewBindings.findChildViewById(rootView, id);
      if (failureBookings == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed, even when all eight children
      // were found.
      return new RecurringBookingSuccessfulBinding((ConstraintLayout) rootView, backBtn,
          bookingStatus, bookingStatusImage, cancel, createBookingMessage, failedBookingGroup,
          failureBookings, line);
    }
    // Maps the id saved before the break to its resource name, so the message identifies the
    // absent view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
