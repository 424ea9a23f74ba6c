/*
 * Binds the parking_selection_fragment layout to twenty-eight typed view fields plus its
 * ConstraintLayout root. Control runs from inflate to bind to the private constructor. inflate
 * builds the tree, and bind looks up every ID in a fixed order inside a labeled block. An instance
 * is built only when all twenty-eight lookups succeed. Any absent ID ends the block early, and the
 * shared id variable is turned into a readable resource name for the thrown exception. As a
 * result, a caller either gets a binding whose fields are all set, or no binding at all.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ParkingSelectionFragmentBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot(). None of the public fields below refers
   * to the root itself, because every one comes from a child lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addVehicleBtn;

  @NonNull
  public final TextView autoAssignDisclaimer;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references as one unit.
   * Setting visibility on this field therefore shows or hides those views together, without
   * touching each one.
   */
  @NonNull
  public final Group availableSlotGroup;

  @NonNull
  public final TextView availableSlotHeadingTv;

  @NonNull
  public final LinearLayout availableSlots;

  @NonNull
  public final TextView clearWaitinglist;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Group gridParkingGroup;

  @NonNull
  public final ConstraintLayout gridSelectedSlot;

  @NonNull
  public final AppCompatImageView gridSelectedSlotClear;

  @NonNull
  public final Group gridSelectedSlotGrop;

  @NonNull
  public final AppCompatImageView gridSelectedSlotImage;

  @NonNull
  public final TextView gridSelectedSlotText;

  @NonNull
  public final TextView joinWaitlistHeadingTv;

  @NonNull
  public final LinearLayout parkingVehicleType;

  /**
   * Typed as EditText, so callers can read and change the entered text directly, without casting.
   */
  @NonNull
  public final EditText registrationNumber;

  @NonNull
  public final TextView registrstionNumberError;

  @NonNull
  public final TextView restrictParkingMessage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectSlot;

  @NonNull
  public final TextView vehicleType;

  @NonNull
  public final LinearLayout vehicleTypeLayout;

  @NonNull
  public final ScrollView vehicleTypeScrollview;

  /**
   * view7 and view8 are declared as plain View. Only View methods are available on them without a
   * cast, and the lookup in bind accepts a view of any class under these IDs.
   */
  @NonNull
  public final View view7;

  @NonNull
  public final View view8;

  @NonNull
  public final LinearLayout waitingList;

  @NonNull
  public final Group waitingListGroup;

  @NonNull
  public final TextView waitingListText;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view, so each
   * field is set exactly once and is never null. Arguments are matched by position, and many
   * neighbouring parameters share a type (TextView, Group, LinearLayout). A reordered argument
   * would still compile and would silently bind one view to another's field.
   */
  private ParkingSelectionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addVehicleBtn, @NonNull TextView autoAssignDisclaimer,
      @NonNull Group availableSlotGroup, @NonNull TextView availableSlotHeadingTv,
      @NonNull LinearLayout availableSlots, @NonNull TextView clearWaitinglist,
      @NonNull Button confirm, @NonNull Group gridParkingGroup,
      @NonNull ConstraintLayout gridSelectedSlot, @NonNull AppCompatImageView gridSelectedSlotClear,
      @NonNull Group gridSelectedSlotGrop, @NonNull AppCompatImageView gridSelectedSlotImage,
      @NonNull TextView gridSelectedSlotText, @NonNull TextView joinWaitlistHeadingTv,
      @NonNull LinearLayout parkingVehicleType, @NonNull EditText registrationNumber,
      @NonNull TextView registrstionNumberError, @NonNull TextView restrictParkingMessage,
      @NonNull ScrollView scrollView, @NonNull TextView selectSlot, @NonNull TextView vehicleType,
      @NonNull LinearLayout vehicleTypeLayout, @NonNull ScrollView vehicleTypeScrollview,
      @NonNull View view7, @NonNull View view8, @NonNull LinearLayout waitingList,
      @NonNull Group waitingListGroup, @NonNull TextView waitingListText) {
    this.rootView = rootView;
    this.addVehicleBtn = addVehicleBtn;
    this.autoAssignDisclaimer = autoAssignDisclaimer;
    this.availableSlotGroup = availableSlotGroup;
    this.availableSlotHeadingTv = availableSlotHeadingTv;
    this.availableSlots = availableSlots;
    this.clearWaitinglist = clearWaitinglist;
    this.confirm = confirm;
    this.gridParkingGroup = gridParkingGroup;
    this.gridSelectedSlot = gridSelectedSlot;
    this.gridSelectedSlotClear = gridSelectedSlotClear;
    this.gridSelectedSlotGrop = gridSelectedSlotGrop;
    this.gridSelectedSlotImage = gridSelectedSlotImage;
    this.gridSelectedSlotText = gridSelectedSlotText;
    this.joinWaitlistHeadingTv = joinWaitlistHeadingTv;
    this.parkingVehicleType = parkingVehicleType;
    this.registrationNumber = registrationNumber;
    this.registrstionNumberError = registrstionNumberError;
    this.restrictParkingMessage = restrictParkingMessage;
    this.scrollView = scrollView;
    this.selectSlot = selectSlot;
    this.vehicleType = vehicleType;
    this.vehicleTypeLayout = vehicleTypeLayout;
    this.vehicleTypeScrollview = vehicleTypeScrollview;
    this.view7 = view7;
    this.view8 = view8;
    this.waitingList = waitingList;
    this.waitingListGroup = waitingListGroup;
    this.waitingListText = waitingListText;
  }

  /**
   * Returns the same object that bind received, cast to ConstraintLayout, so it is the view to
   * place on screen or return to the host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view is attached to the parent before bind runs, and only when attachToParent is true.
   * When it is false, the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ParkingSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so attaching happens at most once, through
    // the addView below.
    View root = inflater.inflate(R.layout.parking_selection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, for example one inflated elsewhere.
   * Each lookup searches the views below rootView, not rootView itself.
   */
  @NonNull
  public static ParkingSelectionFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed. Each step must assign id before searching, or the error message would
    // name the wrong view.
    int id;
    // The block ends in a return, so the code after it is reached only through a break from a
    // failed lookup.
    missingId: {
      // Lookups run in this fixed order, and only the first absent ID is reported. For example, if
      // both confirm and view8 are absent, the block exits at confirm with id set to R.id.confirm.
      // view8 is then never searched and never named.
      id = R.id.add_vehicle_btn;
      // findChildViewById returns a type inferred from the declared local. A view of another class
      // registered under this ID therefore fails with ClassCastException at this assignment, not
      // with the missing-view exception.
      TextView addVehicleBtn = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleBtn == null) {
        break missingId;
      }

      id = R.id.auto_assign_disclaimer;
      TextView autoAssignDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (autoAssignDisclaimer == null) {
        break missingId;
      }

      id = R.id.availableSlotGroup;
      Group availableSlotGroup = ViewBindings.findChildViewById(rootView, id);
      if (availableSlotGroup == null) {
        break missingId;
      }

      id = R.id.available_slot_heading_tv;
      TextView availableSlotHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (availableSlotHeadingTv == null) {
        break missingId;
      }

      id = R.id.available_slots;
      LinearLayout availableSlots = ViewBindings.findChildViewById(rootView, id);
      if (availableSlots == null) {
        break missingId;
      }

      id = R.id.clear_waitinglist;
      TextView clearWaitinglist = ViewBindings.findChildViewById(rootView, id);
      if (clearWaitinglist == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.gridParkingGroup;
      Group gridParkingGroup = ViewBindings.findChildViewById(rootView, id);
      if (gridParkingGroup == null) {
        break missingId;
      }

      id = R.id.grid_selected_slot;
      ConstraintLayout gridSelectedSlot = ViewBindings.findChildViewById(rootView, id);
      if (gridSelectedSlot == null) {
        break missingId;
      }

      id = R.id.grid_selected_slot_clear;
      AppCompatImageView gridSelectedSlotClear = ViewBindings.findChildViewById(rootView, id);
      if (gridSelectedSlotClear == null) {
        break missingId;
      }

      id = R.id.grid_selected_slot_grop;
      Group gridSelectedSlotGrop = ViewBindings.findChildViewById(rootView, id);
      if (gridSelectedSlotGrop == null) {
        break missingId;
      }

      id = R.id.grid_selected_slot_image;
      AppCompatImageView gridSelectedSlotImage = ViewBindings.findChildViewById(rootView, id);
      if (gridSelectedSlotImage == null) {
        break missingId;
      }

      id = R.id.grid_selected_slot_text;
      TextView gridSelectedSlotText = ViewBindings.findChildViewById(rootView, id);
      if (gridSelectedSlotText == null) {
        break missingId;
      }

      id = R.id.join_waitlist_heading_tv;
      TextView joinWaitlistHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (joinWaitlistHeadingTv == null) {
        break missingId;
      }

      id = R.id.parking_vehicle_type;
      LinearLayout parkingVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (parkingVehicleType == null) {
        break missingId;
      }

      id = R.id.registration_number;
      EditText registrationNumber = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumber == null) {
        break missingId;
      }

      id = R.id.registrstion_number_error;
      TextView registrstionNumberError = ViewBindings.findChildViewById(rootView, id);
      if (registrstionNumberError == null) {
        break missingId;
      }

      id = R.id.restrict_parking_message;
      TextView restrictParkingMessage = ViewBindings.findChildViewById(rootView, id);
      if (restrictParkingMessage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_slot;
      TextView selectSlot = ViewBindings.findChildViewById(rootView, id);
      if (selectSlot == null) {
        break missingId;
      }

      id = R.id.vehicle_type;
      TextView vehicleType = ViewBindings.findChildViewById(rootView, id);
      if (vehicleType == null) {
        break missingId;
      }

      id = R.id.vehicle_type_layout;
      LinearLayout vehicleTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeLayout == null) {
        break missingId;
      }

      id = R.id.vehicle_type_scrollview;
      ScrollView vehicleTypeScrollview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeScrollview == null) {
        break missingId;
      }

      // As a plain View, this lookup succeeds whatever class the view under this ID has. It fails
      // only when the ID is absent.
      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      id = R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = R.id.waiting_list;
      LinearLayout waitingList = ViewBindings.findChildViewById(rootView, id);
      if (waitingList == null) {
        break missingId;
      }

      id = R.id.waitingListGroup;
      Group waitingListGroup = ViewBindings.findChildViewById(rootView, id);
      if (waitingListGroup == null) {
        break missingId;
      }

      id = R.id.waiting_list_text;
      TextView waitingListText = ViewBindings.findChildViewById(rootView, id);
      if (waitingListText == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-eight lookups. A root that holds every child
      // but is not a ConstraintLayout fails with ClassCastException at this point.
      return new ParkingSelectionFragmentBinding((ConstraintLayout) rootView, addVehicleBtn,
          autoAssignDisclaimer, availableSlotGroup, availableSlotHeadingTv, availableSlots,
          clearWaitinglist, confirm, gridParkingGroup, gridSelectedSlot, gridSelectedSlotClear,
          gridSelectedSlotGrop, gridSelectedSlotImage, gridSelectedSlotText, joinWaitlistHeadingTv,
          parkingVehicleType, registrationNumber, registrstionNumberError, restrictParkingMessage,
          scrollView, selectSlot, vehicleType, vehicleTypeLayout, vehicleTypeScrollview, view7,
          view8, waitingList, waitingListGroup, waitingListText);
    }
    // getResourceName turns the integer ID into the form "package:type/entry". For example, an
    // absent waiting_list_text yields a message ending in ":id/waiting_list_text".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to handle it. It propagates out
    // of bind, or out of inflate after the view may already have been added to the parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
