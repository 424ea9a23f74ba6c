/*
 * Binds the item_bus_booking layout. inflate creates the view tree, and bind resolves its
 * twenty-five child views by ID, after which the private constructor stores them as final public
 * fields along with the RelativeLayout root. Because bind completes every lookup before building
 * the object, a caller holding an instance can use any field without a null check. getRoot is the
 * view to attach to a parent or hand to a list.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemBusBookingBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to it. The CardView in scheduleCardRootView
   * is a descendant found by ID, not this root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBusSignOut;

  /**
   * Held as a ConstraintLayout, so the layout must declare this ID on a ConstraintLayout or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout busTrack;

  /**
   * carbon_emission_tv and info_iw are ID names also used by item_booking_schedule_card. Each
   * binding searches only under its own root, so a lookup here finds the view in this tree alone.
   */
  @NonNull
  public final TextView carbonEmissionTv;

  @NonNull
  public final AppCompatImageView imgBusRedirect;

  @NonNull
  public final AppCompatImageView imgBusScheduleLogo;

  @NonNull
  public final AppCompatImageView infoIw;

  @NonNull
  public final LinearLayout llSchedule;

  /**
   * Despite its name, this is a child view. bind finds it with findChildViewById, which skips the
   * root, so it sits somewhere below the RelativeLayout.
   */
  @NonNull
  public final CardView scheduleCardRootView;

  @NonNull
  public final TextView seatNumberHeader;

  @NonNull
  public final TextView seatNumberText;

  @NonNull
  public final AppCompatImageView trackIcon;

  @NonNull
  public final TextView trackTextView;

  @NonNull
  public final TextView txtBookingBusDate;

  @NonNull
  public final TextView txtBookingBusDateDay;

  @NonNull
  public final TextView txtBus;

  @NonNull
  public final TextView txtBusLogin;

  @NonNull
  public final TextView txtBusPickupPoint;

  @NonNull
  public final TextView txtBusPickupPointTitle;

  @NonNull
  public final TextView txtBusPickupTime;

  @NonNull
  public final TextView txtBusPickupTimeTitle;

  @NonNull
  public final TextView txtBusSchedule;

  @NonNull
  public final TextView txtBusVehicleNumber;

  @NonNull
  public final TextView txtBusVehicleNumberTitle;

  @NonNull
  public final TextView txtOtpBusCard;

  @NonNull
  public final TextView txtTime;

  /**
   * Private so instances come only from bind, after every argument has passed its null check.
   */
  private ItemBusBookingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBusSignOut,
      @NonNull ConstraintLayout busTrack, @NonNull TextView carbonEmissionTv,
      @NonNull AppCompatImageView imgBusRedirect, @NonNull AppCompatImageView imgBusScheduleLogo,
      @NonNull AppCompatImageView infoIw, @NonNull LinearLayout llSchedule,
      @NonNull CardView scheduleCardRootView, @NonNull TextView seatNumberHeader,
      @NonNull TextView seatNumberText, @NonNull AppCompatImageView trackIcon,
      @NonNull TextView trackTextView, @NonNull TextView txtBookingBusDate,
      @NonNull TextView txtBookingBusDateDay, @NonNull TextView txtBus, @NonNull TextView txtBusLogin,
      @NonNull TextView txtBusPickupPoint, @NonNull TextView txtBusPickupPointTitle,
      @NonNull TextView txtBusPickupTime, @NonNull TextView txtBusPickupTimeTitle,
      @NonNull TextView txtBusSchedule, @NonNull TextView txtBusVehicleNumber,
      @NonNull TextView txtBusVehicleNumberTitle, @NonNull TextView txtOtpBusCard,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.btnBusSignOut = btnBusSignOut;
    this.busTrack = busTrack;
    this.carbonEmissionTv = carbonEmissionTv;
    this.imgBusRedirect = imgBusRedirect;
    this.imgBusScheduleLogo = imgBusScheduleLogo;
    this.infoIw = infoIw;
    this.llSchedule = llSchedule;
    this.scheduleCardRootView = scheduleCardRootView;
    this.seatNumberHeader = seatNumberHeader;
    this.seatNumberText = seatNumberText;
    this.trackIcon = trackIcon;
    this.trackTextView = trackTextView;
    this.txtBookingBusDate = txtBookingBusDate;
    this.txtBookingBusDateDay = txtBookingBusDateDay;
    this.txtBus = txtBus;
    this.txtBusLogin = txtBusLogin;
    this.txtBusPickupPoint = txtBusPickupPoint;
    this.txtBusPickupPointTitle = txtBusPickupPointTitle;
    this.txtBusPickupTime = txtBusPickupTime;
    this.txtBusPickupTimeTitle = txtBusPickupTimeTitle;
    this.txtBusSchedule = txtBusSchedule;
    this.txtBusVehicleNumber = txtBusVehicleNumber;
    this.txtBusVehicleNumberTitle = txtBusVehicleNumberTitle;
    this.txtOtpBusCard = txtOtpBusCard;
    this.txtTime = txtTime;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against parent for layout params but without attaching, then adds the view by hand
   * when attachToParent is true. parent must be non-null in that case.
   */
  @NonNull
  public static ItemBusBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new root. With true, it would return parent, which bind
    // could not use as this layout's root.
    View root = inflater.inflate(R.layout.item_bus_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the twenty-five IDs one after another. The first missing one breaks out of the
   * labeled block with id still set to it, skipping every later lookup. If only txt_time were
   * absent, the twenty-four earlier lookups would succeed and the exception would name txt_time.
   */
  @NonNull
  public static ItemBusBookingBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path can read whichever ID was being tried when the
    // break happened.
    int id;
    missingId: {
      id = R.id.btn_bus_sign_out;
      // A lookup returns null when no descendant has the ID. A descendant with the ID but another
      // view class instead throws ClassCastException at this assignment, bypassing the error
      // message below.
      Button btnBusSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnBusSignOut == null) {
        break missingId;
      }

      id = R.id.bus_track;
      ConstraintLayout busTrack = ViewBindings.findChildViewById(rootView, id);
      if (busTrack == null) {
        break missingId;
      }

      id = R.id.carbon_emission_tv;
      TextView carbonEmissionTv = ViewBindings.findChildViewById(rootView, id);
      if (carbonEmissionTv == null) {
        break missingId;
      }

      id = R.id.img_bus_redirect;
      AppCompatImageView imgBusRedirect = ViewBindings.findChildViewById(rootView, id);
      if (imgBusRedirect == null) {
        break missingId;
      }

      id = R.id.img_bus_schedule_logo;
      AppCompatImageView imgBusScheduleLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgBusScheduleLogo == null) {
        break missingId;
      }

      id = R.id.info_iw;
      AppCompatImageView infoIw = ViewBindings.findChildViewById(rootView, id);
      if (infoIw == null) {
        break missingId;
      }

      id = R.id.ll_schedule;
      LinearLayout llSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llSchedule == null) {
        break missingId;
      }

      id = R.id.schedule_card_root_view;
      CardView scheduleCardRootView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleCardRootView == null) {
        break missingId;
      }

      id = R.id.seat_number_header;
      TextView seatNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (seatNumberHeader == null) {
        break missingId;
      }

      id = R.id.seat_number_text;
      TextView seatNumberText = ViewBindings.findChildViewById(rootView, id);
      if (seatNumberText == null) {
        break missingId;
      }

      id = R.id.track_icon;
      AppCompatImageView trackIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackIcon == null) {
        break missingId;
      }

      id = R.id.track_text_view;
      TextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      id = R.id.txt_booking_bus_date;
      TextView txtBookingBusDate = ViewBindings.findChildViewById(rootView, id);
      if (txtBookingBusDate == null) {
        break missingId;
      }

      id = R.id.txt_booking_bus_date_day;
      TextView txtBookingBusDateDay = ViewBindings.findChildViewById(rootView, id);
      if (txtBookingBusDateDay == null) {
        break missingId;
      }

      id = R.id.txt_bus;
      TextView txtBus = ViewBindings.findChildViewById(rootView, id);
      if (txtBus == null) {
        break missingId;
      }

      id = R.id.txt_bus_login;
      TextView txtBusLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtBusLogin == null) {
        break missingId;
      }

      id = R.id.txt_bus_pickup_point;
      TextView txtBusPickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (txtBusPickupPoint == null) {
        break missingId;
      }

      id = R.id.txt_bus_pickup_point_title;
      TextView txtBusPickupPointTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBusPickupPointTitle == null) {
        break missingId;
      }

      id = R.id.txt_bus_pickup_time;
      TextView txtBusPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBusPickupTime == null) {
        break missingId;
      }

      id = R.id.txt_bus_pickup_time_title;
      TextView txtBusPickupTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBusPickupTimeTitle == null) {
        break missingId;
      }

      id = R.id.txt_bus_schedule;
      TextView txtBusSchedule = ViewBindings.findChildViewById(rootView, id);
      if (txtBusSchedule == null) {
        break missingId;
      }

      id = R.id.txt_bus_vehicle_number;
      TextView txtBusVehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtBusVehicleNumber == null) {
        break missingId;
      }

      id = R.id.txt_bus_vehicle_number_title;
      TextView txtBusVehicleNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtBusVehicleNumberTitle == null) {
        break missingId;
      }

      id = R.id.txt_otp_bus_card;
      TextView txtOtpBusCard = ViewBindings.findChildViewById(rootView, id);
      if (txtOtpBusCard == null) {
        break missingId;
      }

      id = R.id.txt_time;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Runs only once all twenty-five lookups are non-null. The RelativeLayout cast is the sole
      // check left at this point.
      return new ItemBusBookingBinding((RelativeLayout) rootView, btnBusSignOut, busTrack,
          carbonEmissionTv, imgBusRedirect, imgBusScheduleLogo, infoIw, llSchedule,
          scheduleCardRootView, seatNumberHeader, seatNumberText, trackIcon, trackTextView,
          txtBookingBusDate, txtBookingBusDateDay, txtBus, txtBusLogin, txtBusPickupPoint,
          txtBusPickupPointTitle, txtBusPickupTime, txtBusPickupTimeTitle, txtBusSchedule,
          txtBusVehicleNumber, txtBusVehicleNumberTitle, txtOtpBusCard, txtTime);
    }
    // Resource name of the failed ID, giving a readable package:type/entry string in place of the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a layout lacking a required view fails at bind rather
    // than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
