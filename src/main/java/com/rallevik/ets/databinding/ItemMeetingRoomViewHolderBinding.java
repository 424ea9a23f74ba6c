/*
 * Binds the item_meeting_room_view_holder layout. It has a RelativeLayout root, two nested
 * RelativeLayouts, two image views and four text views. inflate produces the tree and passes it to
 * bind. bind looks up the eight children one after another and builds the binding only when all
 * eight are present. The first missing one stops the search and is named in the
 * NullPointerException that follows.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ItemMeetingRoomViewHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookingDateDayTv;

  @NonNull
  public final TextView bookingDateTv;

  @NonNull
  public final RelativeLayout detailsLayout;

  @NonNull
  public final AppCompatImageView meetingArrowIw;

  @NonNull
  public final RelativeLayout meetingDetailsLayout;

  @NonNull
  public final TextView meetingHeaderTv;

  @NonNull
  public final AppCompatImageView meetingIconIw;

  @NonNull
  public final TextView meetingNameTv;

  private ItemMeetingRoomViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookingDateDayTv, @NonNull TextView bookingDateTv,
      @NonNull RelativeLayout detailsLayout, @NonNull AppCompatImageView meetingArrowIw,
      @NonNull RelativeLayout meetingDetailsLayout, @NonNull TextView meetingHeaderTv,
      @NonNull AppCompatImageView meetingIconIw, @NonNull TextView meetingNameTv) {
    this.rootView = rootView;
    this.bookingDateDayTv = bookingDateDayTv;
    this.bookingDateTv = bookingDateTv;
    this.detailsLayout = detailsLayout;
    this.meetingArrowIw = meetingArrowIw;
    this.meetingDetailsLayout = meetingDetailsLayout;
    this.meetingHeaderTv = meetingHeaderTv;
    this.meetingIconIw = meetingIconIw;
    this.meetingNameTv = meetingNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingRoomViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the item root itself; addView below performs the
    // attach, and it throws on a null parent.
    View root = inflater.inflate(R.layout.item_meeting_room_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingRoomViewHolderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups follow the alphabetical order of the ids. With booking_date_tv and meeting_name_tv
      // both missing, the error names booking_date_tv and the remaining six are not searched.
      id = R.id.booking_date_day_tv;
      TextView bookingDateDayTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingDateDayTv == null) {
        break missingId;
      }

      id = R.id.booking_date_tv;
      TextView bookingDateTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingDateTv == null) {
        break missingId;
      }

      id = R.id.details_layout;
      // findChildViewById infers its return type from the variable, so a view with this id but of
      // another class fails with ClassCastException, not with the missing-view error.
      RelativeLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.meeting_arrow_iw;
      AppCompatImageView meetingArrowIw = ViewBindings.findChildViewById(rootView, id);
      if (meetingArrowIw == null) {
        break missingId;
      }

      id = R.id.meeting_details_layout;
      // meeting_details_layout is found by searching the whole tree under the root, so it may sit
      // inside details_layout or anywhere else below the root.
      RelativeLayout meetingDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingDetailsLayout == null) {
        break missingId;
      }

      id = R.id.meeting_header_tv;
      TextView meetingHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingHeaderTv == null) {
        break missingId;
      }

      id = R.id.meeting_icon_iw;
      AppCompatImageView meetingIconIw = ViewBindings.findChildViewById(rootView, id);
      if (meetingIconIw == null) {
        break missingId;
      }

      id = R.id.meeting_name_tv;
      TextView meetingNameTv = ViewBindings.findChildViewById(rootView, id);
      if (meetingNameTv == null) {
        break missingId;
      }

      // The root is cast only here, after all eight children are found, so a wrong root type
      // surfaces only when no child is missing.
      return new ItemMeetingRoomViewHolderBinding((RelativeLayout) rootView, bookingDateDayTv,
          bookingDateTv, detailsLayout, meetingArrowIw, meetingDetailsLayout, meetingHeaderTv,
          meetingIconIw, meetingNameTv);
    }
    // id holds the last id tried, which is the failing one. For example, a missing meeting_icon_iw
    // gives a message ending "id/meeting_icon_iw".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
