/*
 * Binds one schedule entry to a rental booking card in a RecyclerView and wires up the card's
 * buttons. setData is the entry point. It fills in direction, date, OTP, addresses, stops and
 * status, then builds a spoken summary from the text it has just put into the views, so those
 * steps must run first. Card expansion and the blue "upcoming" highlight depend on two indices
 * kept on the adapter, mExpandedCellIndex and mUpcomingCellIndex, which every holder of that
 * adapter reads and writes. The track button's enabled look is set by showEnableTrackOption or
 * showDisableTrackOption and later read back through its text colour. A tap on it opens either a
 * web page activity with the booking id or, after a trip-details request succeeds, the native
 * tracking screen.
 */
package com.rallevik.ets.homescreen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.AccessibilityHelper;
import com.rallevik.ets.custom.StringManipulationHelper;
import com.rallevik.ets.databinding.RentlzScheduleCardBinding;
import com.rallevik.ets.helper.DateHelper;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.tracking.TrackingActivity;
import com.rallevik.ets.tracking.models.Cab;
import com.rallevik.ets.tracking.models.PickupLocation;
import com.rallevik.ets.tracking.models.TripDetailModel;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.DateUtils;

import org.threeten.bp.LocalDate;

/**
 * One card holder. Apart from its own views, it changes only the adapter's shared expansion and
 * upcoming indices, plus the TripDetailModel it hands to the tracking screen.
 */
public class RentlzScheduleViewHolder extends RecyclerView.ViewHolder {
    /**
     * These constants are matched case-sensitively in the switch statements and in handleTracking.
     * setData compares some of the same words with equalsIgnoreCase against literals instead.
     */
    private final String CAB_ALLOCATED_STATUS = "CAB_ALLOCATED";
    private final String TRIP_EXPIRED_STATUS = "TRIP_EXPIRED";
    private final String TRIP_STARTED_STATUS = "TRIP_STARTED";
    private final String TRIP_COMPLETE_STATUS = "TRIP_COMPLETE";
    private final String SCHEDULE_CANCELLED_STATUS = "SCHEDULE_CANCELLED";
    private final String SCHEDULE_STATUS = "SCHEDULED";
    private final String TRIP_CANCELLED_STATUS = "TRIP_CANCELLED";
    /**
     * Matched exactly against the trip's request type in setAddresses to choose fixed labels
     * instead of real addresses.
     */
    private final String ADHOC = "ADHOC";
    /**
     * Supplies the context, session manager, schedule list, analytics instance, OTP callback and
     * the shared expanded/upcoming indices.
     */
    private final ScheduleCardAdapter scheduleCardAdapter;
    RentlzScheduleCardBinding rentlzScheduleCardBinding;
    /**
     * Used to parse and format trip times in the "dd/MM/yyyy HH:mm:ss" pattern that every trip
     * time here is assumed to follow.
     */
    private DateUtils dateUtils = new DateUtils();
    NetworkManager networkManager;
    /**
     * Fixed when the holder is constructed. When true, a track tap goes through handleTracking;
     * otherwise it opens the web page activity with a "track_rentlz" extra.
     */
    Boolean enableNativeTrackingForRentlz;

    public RentlzScheduleViewHolder(ScheduleCardAdapter scheduleCardAdapter, RentlzScheduleCardBinding rentlzScheduleCardBinding, NetworkManager networkManager, boolean enableNativeTrackingForRentlz) {
        super(rentlzScheduleCardBinding.getRoot());
        this.scheduleCardAdapter = scheduleCardAdapter;
        this.rentlzScheduleCardBinding = rentlzScheduleCardBinding;
        this.networkManager = networkManager;
        this.enableNativeTrackingForRentlz = enableNativeTrackingForRentlz;
    }

    /**
     * The position argument is used directly as a schedule list index for the date header and
     * compared with mUpcomingCellIndex. The order matters: showScheduleDirection runs before
     * showOtp because the OTP callback reads the direction text, and the content description at
     * the end reads the date, status and OTP text set here.
     */
    public void setData(int position, MainModel schedule) {
        // Only "UNSCHEDULED" (any case) hides the card. A null status fails equalsIgnoreCase, so
        // the card is still shown and falls through to the null check further down.
        if (!"UNSCHEDULED".equalsIgnoreCase(schedule.getStatus())) {
            rentlzScheduleCardBinding.scheduleCardRootView.setVisibility(View.VISIBLE);
            registerBtnOnClickListener(schedule);
            showScheduleDirection(schedule);
            setDateAndTime(schedule, position);
            showOtp(schedule);
            setAddresses(schedule);
            handleNoOfStop(schedule.getNumOfStops());
            // Picks the upcoming card. The first bound card that has trip details, is not
            // cancelled, completed or expired, and has a trip time at or after now claims the
            // index while it is still -1. Example: trip at 09:00 today with the time now 08:30
            // gives compareTo >= 0, so this card becomes upcoming. Once the index is set, later
            // binds leave it alone.
            if (scheduleCardAdapter.mUpcomingCellIndex == -1 && schedule.getTripdetailModel() != null && !"SCHEDULE_CANCELLED".equalsIgnoreCase(schedule.getStatus()) && !"TRIP_COMPLETE".equalsIgnoreCase(schedule.getStatus()) && !"TRIP_EXPIRED".equalsIgnoreCase(schedule.getStatus()) && dateUtils.dateTimeFromString(schedule.getTripdetailModel().getTripTime(), "dd/MM/yyyy HH:mm:ss").toLocalDateTime().compareTo(dateUtils.currentDateTime().toLocalDateTime()) >= 0) {
                // Stores the adapter position, while the border check below compares against the
                // position argument.
                scheduleCardAdapter.mUpcomingCellIndex = getBindingAdapterPosition();
                // The upcoming card also becomes the expanded card, but only if no card has been
                // expanded yet, so a user's expansion is not overridden.
                if (scheduleCardAdapter.mExpandedCellIndex == -1) {
                    scheduleCardAdapter.mExpandedCellIndex = scheduleCardAdapter.mUpcomingCellIndex;
                }
            }
            // Runs after the index update, so the upcoming card opens expanded on its first bind.
            handleCardExpansion(schedule);
            handleMarshalMessage(schedule);
            // A leave entry overrides the status area: the leave reason replaces the status text,
            // the icon is hidden, and the bottom actions are hidden even if handleCardExpansion
            // just showed them.
            if (schedule.isMarkedAsLeave()) {
                rentlzScheduleCardBinding.schdeuleCardSecondRootView.setBackground(ContextCompat.getDrawable(scheduleCardAdapter.mContext, R.drawable.schedule_card_profile_not_completed));
                rentlzScheduleCardBinding.scheduleCardStatusIw.setVisibility(View.INVISIBLE);
                rentlzScheduleCardBinding.scheduleCardStatusTv.setText(schedule.getReasonForLeave());
                rentlzScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(scheduleCardAdapter.mContext, R.color.text_white));
                rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
            } else {
                // The blue border marks only the upcoming card; every other non-leave card gets
                // the gray border.
                if (position == scheduleCardAdapter.mUpcomingCellIndex) {
                    rentlzScheduleCardBinding.schdeuleCardSecondRootView.setBackground(ContextCompat.getDrawable(scheduleCardAdapter.mContext, R.drawable.schedule_card_blue_border));
                } else {
                    rentlzScheduleCardBinding.schdeuleCardSecondRootView.setBackground(ContextCompat.getDrawable(scheduleCardAdapter.mContext, R.drawable.schedule_card_gray_border));
                }


                rentlzScheduleCardBinding.scheduleCardStatusIw.setVisibility(View.VISIBLE);
                // A null status is logged and ends the bind here. That also skips the
                // accessibility labels and content description below, so the previous values of a
                // recycled view stay in place.
                if (schedule.getStatus() == null) {
                    CrashlyticsLogUtil.log("Schedule status is coming as null");
                    return;
                } else {
                    showScheduleCardStatus(schedule.getStatus());
                }
            }
        } else {
            rentlzScheduleCardBinding.scheduleCardDateTv.setVisibility(View.GONE);
            rentlzScheduleCardBinding.scheduleCardRootView.setVisibility(View.GONE);
        }

        // Both buttons get their accessibility label on every bind, whether or not they are
        // currently visible.
        AccessibilityHelper.setAccessibility(rentlzScheduleCardBinding.btnViewBooking, scheduleCardAdapter.mContext.getString(R.string.select));
        AccessibilityHelper.setAccessibility(rentlzScheduleCardBinding.trackRl, scheduleCardAdapter.mContext.getString(R.string.select));

        // The content description builder dereferences trip details, pickup and drop locations, so
        // without trip details no description is set.
        if (schedule.getTripdetailModel() == null) {
            return;
        }

        // content description stuff for accessibility
        if (scheduleCardAdapter.sessionManager.getSettingsModel().showScheduleOtp && schedule.getTripdetailModel().getOtp() != null && schedule.getTripdetailModel().getOtp().getSignInOtp() > 0) {
            String Otp = rentlzScheduleCardBinding.scheduleCardOtpTv.getText().toString();
            rentlzScheduleCardBinding.scheduleCardRootView.setContentDescription(generateContentDescriptionForCard(schedule, Otp));
        } else {
            rentlzScheduleCardBinding.scheduleCardRootView.setContentDescription(generateContentDescriptionForCard(schedule, ""));
        }

    }

    /**
     * Builds a single string from resource labels, the booking type, the date and status text
     * already on screen, the shift time, the marshal message, the stop phrase and both addresses,
     * with the OTP appended at the end. getShiftTime also rewrites the shift text view as a side
     * effect.
     */
    private String generateContentDescriptionForCard(MainModel schedule, String Otp) {
        PickupLocation pickupLocation = schedule.getTripdetailModel().getPickupLocation();
        PickupLocation dropLocation = schedule.getTripdetailModel().getDropLocation();

        String contentDescription = scheduleCardAdapter.mContext.getString(R.string.rentlz_card) + ", " + scheduleCardAdapter.mContext.getString(R.string.booking_type) + schedule.getBookingType() + ", " + scheduleCardAdapter.mContext.getString(R.string.schedule_time) + rentlzScheduleCardBinding.scheduleCardDateTv.getText() + StringManipulationHelper.timeToString(getShiftTime(schedule)) + ", " + scheduleCardAdapter.mContext.getString(R.string.status) + rentlzScheduleCardBinding.scheduleCardStatusTv.getText() + "," + getMashalMessage(schedule) + ", " + scheduleCardAdapter.mContext.getString(R.string.pickup_address) + pickupLocation.address + "," + getStopDetails(schedule.getNumOfStops()) + ", " + scheduleCardAdapter.mContext.getString(R.string.drop_location) + dropLocation.address + Otp;

        return contentDescription;
    }

    /**
     * Returns "" for a null or empty message so the concatenated description never contains the
     * word "null".
     */
    private String getMashalMessage(MainModel schedule) {
        if (TextUtils.isEmpty(schedule.getMashalRequiredMessage())) return "";

        return schedule.getMashalRequiredMessage();
    }


    /**
     * Each listener re-checks that the holder still maps to a valid list entry, because a tap can
     * arrive after the item moved or was removed.
     */
    private void registerBtnOnClickListener(MainModel schedule) {
        // Tapping the header toggles expansion. If this card is expanded it collapses in place; if
        // none is expanded it expands in place. If another card is expanded, both are re-bound
        // through notifyItemChanged. Example: card 2 is open and card 5 is tapped, so item 2 is
        // notified, the index becomes 5, and item 5 is notified.
        rentlzScheduleCardBinding.topInfoRl.setOnClickListener(view -> {
            if (getCurrentItemPosition() != RecyclerView.NO_POSITION && getCurrentItemPosition() <= scheduleCardAdapter.scheduleList.size() - 1) {
                // The shared index uses the adapter position, while the list lookup goes through
                // getCurrentItemPosition, which subtracts one when a banner is shown.
                int cellIndex = getBindingAdapterPosition();
                if (scheduleCardAdapter.mExpandedCellIndex == cellIndex) {
                    scheduleCardAdapter.mExpandedCellIndex = -1;
                    handleCardExpansion(scheduleCardAdapter.scheduleList.get(getCurrentItemPosition()));
                } else if (scheduleCardAdapter.mExpandedCellIndex == -1) {
                    scheduleCardAdapter.mExpandedCellIndex = cellIndex;
                    handleCardExpansion(scheduleCardAdapter.scheduleList.get(getCurrentItemPosition()));
                } else {
                    scheduleCardAdapter.notifyItemChanged(scheduleCardAdapter.mExpandedCellIndex);
                    scheduleCardAdapter.mExpandedCellIndex = cellIndex;
                    scheduleCardAdapter.notifyItemChanged(cellIndex);
                }
                scheduleCardAdapter.firebaseAnalytics.logEvent("schedule_card_expanded", null);
            }
        });

        rentlzScheduleCardBinding.trackRl.setOnClickListener(view -> {
            if (getCurrentItemPosition() != RecyclerView.NO_POSITION && getCurrentItemPosition() <= scheduleCardAdapter.scheduleList.size() - 1) {
                // Disabled tracking is recognised by the text colour rather than by the view's
                // enabled flag, because the disabled style leaves the button clickable so that it
                // can show this toast.
                if (isTrackBtnDisabled()) {
                    sendTrackRentlzTappedAnalyticsEvent(false);
                    Toast.makeText(scheduleCardAdapter.mContext, scheduleCardAdapter.mContext.getString(R.string.schedule_card_unable_to_track_message), Toast.LENGTH_LONG).show();
                    return;
                }
                // Native tracking uses the schedule captured when this listener was set; the web
                // path re-reads the booking id from the list at the current position.
                if (enableNativeTrackingForRentlz) {
                    handleTracking(schedule);
                } else {
                    startActivityWithExtraValue("track_rentlz", scheduleCardAdapter.scheduleList.get(getCurrentItemPosition()).getBookingId(), SpotWebPageActivity.class);
                }
                // Logged as enabled as soon as the launch or request is started, before any
                // network result is known.
                sendTrackRentlzTappedAnalyticsEvent(true);
            }
        });

        rentlzScheduleCardBinding.btnViewBooking.setOnClickListener(view -> {
            if (getCurrentItemPosition() != RecyclerView.NO_POSITION && getCurrentItemPosition() <= scheduleCardAdapter.scheduleList.size() - 1) {
                // Opens the web page activity with the booking id under the "view_booking_rentlz"
                // key.
                startActivityWithExtraValue("view_booking_rentlz", scheduleCardAdapter.scheduleList.get(getCurrentItemPosition()).getBookingId(), SpotWebPageActivity.class);
            }
        });
    }

    /**
     * Does nothing unless extended trip details exist and the status is exactly CAB_ALLOCATED or
     * TRIP_STARTED. In any other case the tap has no visible effect apart from the analytics
     * event.
     */
    private void handleTracking(MainModel schedule) {
        if (schedule.getTripdetailModel().getExtendedTripDetails() != null) {
            if (schedule.getStatus().equals(CAB_ALLOCATED_STATUS) || schedule.getStatus().equals(TRIP_STARTED_STATUS)) {
                // The trip-details response is used only for its message. Navigation then uses the
                // trip data already held in the bound schedule.
                networkManager.getTripDetailsWithTripId(String.valueOf(schedule.getTripdetailModel().getTripId()), false, response -> {
                    String faultMessage = response.message;
                    // A null or empty message counts as success and opens tracking; any other
                    // message is shown as a short toast.
                    if (faultMessage == null || faultMessage.equals("")) {
                        goToTrackingScreen(schedule);
                    } else {
                        Toast.makeText(scheduleCardAdapter.mContext, response.message, Toast.LENGTH_SHORT).show();
                    }
                }, e -> {
                    // Exceptions raised while building or showing the error are swallowed so that
                    // the error callback itself cannot crash the app.
                    try {
                        NetworkHelper.handleError(NetworkHelper.getErrorModel(e, scheduleCardAdapter.mContext), scheduleCardAdapter.mContext, null);
                    } catch (Exception ignored) {
                    }
                });
            }
        }
    }

    /**
     * Builds the tracking intent from the bound schedule. The status goes under the "SCHEDULED"
     * key and the direction under "trip_type".
     */
    private void goToTrackingScreen(MainModel schedule) {
        Intent intent = new Intent(scheduleCardAdapter.mContext, TrackingActivity.class);
        TripDetailModel tripDetailModel = schedule.getTripdetailModel();
        if (tripDetailModel.getTripId() != null) {
            intent.putExtra("trip_id", String.valueOf(tripDetailModel.getTripId()));
        }

        if (tripDetailModel.getOtp() != null) {
            intent.putExtra("trip_otp", tripDetailModel.getOtp());
        }

        intent.putExtra("trip_type", schedule.getDirection());
        intent.putExtra("SCHEDULED", schedule.getStatus());
        // When a driver is present, the cab's vehicle type is set to "rental" on the model itself,
        // so the same TripDetailModel object is changed before it is attached below.
        Cab cab = tripDetailModel.getExtendedTripDetails().getCab();
        if (tripDetailModel.getExtendedTripDetails() != null && cab.getDriver() != null) {
            if (cab.getDriver().getDriverPhotoUrl() != null) {
                intent.putExtra("driverImage", cab.getDriver().getDriverPhotoUrl());
            }
            cab.setVehicleType("rental");
        }
        tripDetailModel.getExtendedTripDetails().setCab(cab);

        // Carries the whole trip model, including the cab changed above, to TrackingActivity.
        intent.putExtra("trip_data", tripDetailModel);
        scheduleCardAdapter.mContext.startActivity(intent);
    }

    /**
     * Relies on showDisableTrackOption setting the text_disabled colour and showEnableTrackOption
     * setting white, so any change to either colour must keep this comparison in step.
     */
    private boolean isTrackBtnDisabled() {
        return rentlzScheduleCardBinding.trackTextView.getCurrentTextColor() == ContextCompat.getColor(scheduleCardAdapter.mContext, R.color.text_disabled);
    }

    /**
     * Sends one "track_rentlz_tapped" event whose boolean parameter records whether tracking was
     * available.
     */
    private void sendTrackRentlzTappedAnalyticsEvent(boolean isTrackRentlzEnable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("track_rentlz_enable", isTrackRentlzEnable);
        scheduleCardAdapter.firebaseAnalytics.logEvent("track_rentlz_tapped", bundle);
    }


    /**
     * Shows the raw count plus a label. A count of "0" still shows, as "0" plus the label, because
     * only an empty value hides the view.
     */
    private void handleNoOfStop(String stop) {
        if (TextUtils.isEmpty(stop)) {
            rentlzScheduleCardBinding.stopTv.setVisibility(View.GONE);
        } else {
            rentlzScheduleCardBinding.stopTv.setVisibility(View.VISIBLE);
            String stopsDetail = stop + " " + scheduleCardAdapter.mContext.getString(R.string.stops_txt);
            rentlzScheduleCardBinding.stopTv.setText(stopsDetail);
        }
    }


    /**
     * Spoken form of the stop count: empty gives "", "0" gives the no-stops phrase, and "3" gives
     * "3 " followed by the stops-in-trip phrase.
     */
    private String getStopDetails(String stop) {
        if (TextUtils.isEmpty(stop)) {
            return "";
        }
        if (stop.equals("0")) {
            return scheduleCardAdapter.mContext.getString(R.string.no_stops_trip);
        } else {
            return stop + " " + scheduleCardAdapter.mContext.getString(R.string.stops_in_trip);
        }
    }

    /**
     * Hides the marshal row when the message is null or empty, and otherwise shows the message.
     */
    private void handleMarshalMessage(MainModel schedule) {
        if (TextUtils.isEmpty(schedule.getMashalRequiredMessage())) {
            rentlzScheduleCardBinding.rlMarshal.setVisibility(View.GONE);
        } else {
            rentlzScheduleCardBinding.rlMarshal.setVisibility(View.VISIBLE);
            rentlzScheduleCardBinding.marshalTv.setText(schedule.getMashalRequiredMessage());
        }
    }


    /**
     * A card is drawn collapsed unless it is the shared expanded index. When TalkBack is on, every
     * card takes the expanded branch so that all its content can be read aloud. Collapsed cards
     * keep the bottom row, with tracking enabled, only for CAB_ALLOCATED or TRIP_STARTED (any
     * case); all other collapsed cards hide the bottom row.
     */
    private void handleCardExpansion(MainModel schedule) {
        if (getBindingAdapterPosition() != scheduleCardAdapter.mExpandedCellIndex && !SessionManager.isTalkBackOn(scheduleCardAdapter.mContext)) {
            rentlzScheduleCardBinding.scheduleCollapsedBt.setRotation(0.0F);
            rentlzScheduleCardBinding.centerInfoLl.setVisibility(View.GONE);
            rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);

            if ("CAB_ALLOCATED".equalsIgnoreCase(schedule.getStatus()) || "TRIP_STARTED".equalsIgnoreCase(schedule.getStatus())) {
                rentlzScheduleCardBinding.scheduleCollapsedBt.setRotation(0.0F);
                rentlzScheduleCardBinding.centerInfoLl.setVisibility(View.GONE);
                rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);

                showEnableTrackOption();
            } else {
                rentlzScheduleCardBinding.scheduleCollapsedBt.setRotation(0.0F);
                rentlzScheduleCardBinding.centerInfoLl.setVisibility(View.GONE);
                rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);

                showDisableTrackOption();
            }
        } else {
            // With TalkBack, cards never collapse, so the toggle arrow is hidden.
            if (SessionManager.isTalkBackOn(scheduleCardAdapter.mContext)) {
                rentlzScheduleCardBinding.scheduleCollapsedBt.setVisibility(View.GONE);
            }
            // A 180-degree rotation flips the arrow to show the open state; collapsed cards reset
            // it to 0.
            rentlzScheduleCardBinding.scheduleCollapsedBt.setRotation(180.0F);
            rentlzScheduleCardBinding.centerInfoLl.setVisibility(View.VISIBLE);
            setVisibilityCheckOnBottomActions(schedule);
            // This runs again here because tap-driven expansion calls this method without going
            // through setData.
            handleMarshalMessage(schedule);
        }
    }

    /**
     * Starts the given activity with one string extra, using the adapter's context.
     */
    private void startActivityWithExtraValue(String key, String value, Class<?> activityClass) {
        Intent intent = new Intent(scheduleCardAdapter.mContext, activityClass);
        intent.putExtra(key, value);
        scheduleCardAdapter.mContext.startActivity(intent);

    }

    /**
     * When the banner is shown it takes adapter position 0, so list index = adapter position - 1.
     * Example: adapter position 3 with a banner is list index 2.
     */
    private int getCurrentItemPosition() {
        return (scheduleCardAdapter.shouldShowBanner) ? (getBindingAdapterPosition() - 1) : getBindingAdapterPosition();

    }

    /**
     * The OTP view is hidden when the setting is off, when there are no trip details or OTP, or
     * when neither OTP is positive. With both OTPs positive it becomes a "view OTP" button that
     * passes the cab label, the "dd MMM" date, the direction text and both codes to the callback.
     */
    private void showOtp(MainModel schedule) {
        if (!scheduleCardAdapter.sessionManager.getSettingsModel().showScheduleOtp) {
            rentlzScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.GONE);
            return;
        }

        if (schedule.getTripdetailModel() == null) {
            rentlzScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.GONE);
            return;
        }

        if (schedule.getTripdetailModel().getOtp() == null) {
            rentlzScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.GONE);
            return;
        }

        rentlzScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.VISIBLE);

        int signInOtp = schedule.getTripdetailModel().getOtp().getSignInOtp();
        int signOutOtp = schedule.getTripdetailModel().getOtp().getSignOutOtp();

        if (signInOtp > 0 && signOutOtp > 0) {
            rentlzScheduleCardBinding.scheduleCardOtpTv.setText(R.string.view_otp_btn_txt);
            rentlzScheduleCardBinding.scheduleCardOtpTv.setOnClickListener(view -> {
                scheduleCardAdapter.mScheduleCardActionCallback.onOtpTapped(scheduleCardAdapter.mContext.getString(R.string.cab_key), getDateForOtpFragment(schedule.getTripdetailModel()), rentlzScheduleCardBinding.scheduleCardDirectionTv.getText().toString(), signInOtp, signOutOtp);
            });
        } else if (signInOtp > 0 || signOutOtp > 0) {
            // Exactly one code is positive here, so Math.max picks it. Example: sign-in 0 and
            // sign-out 1234 gives 1234 to format.
            handleSingleOtp(StringManipulationHelper.getFormattedOtp(Math.max(signInOtp, signOutOtp)));
        } else {
            rentlzScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.GONE);
        }
    }

    /**
     * The empty listener replaces any "view OTP" listener left on a recycled view, so tapping a
     * single OTP does nothing.
     */
    public void handleSingleOtp(String formattedOtp) {
        rentlzScheduleCardBinding.scheduleCardOtpTv.setText(scheduleCardAdapter.mContext.getString(R.string.otp) + formattedOtp);
        rentlzScheduleCardBinding.scheduleCardOtpTv.setOnClickListener(view -> {
        });
    }

    /**
     * Reformats the trip time into the short "dd MMM" day-and-month form for the OTP screen; a
     * null model gives "".
     */
    private String getDateForOtpFragment(TripDetailModel tripDetailModel) {
        if (tripDetailModel == null) return "";
        return dateUtils.formatToOtherFormat(tripDetailModel.getTripTime(), "dd/MM/yyyy HH:mm:ss", "dd MMM");
    }

    /**
     * Case-sensitive mapping from status to icon, label and colour. Any unrecognised status is
     * shown as its raw text, with the blue icon and the primary colour. Callers must pass a
     * non-null value, because a switch on a null String throws.
     */
    private void showScheduleCardStatus(String scheduleStatus) {
        switch (scheduleStatus) {
            case SCHEDULE_STATUS:
                setRentlzCardStatus(R.drawable.scheduled_status_icon, scheduleCardAdapter.mContext.getString(R.string.scheduled_key), R.color.bg_sec_purple);
                break;
            case CAB_ALLOCATED_STATUS:
                setRentlzCardStatus(R.drawable.trip_started_icon, scheduleCardAdapter.mContext.getString(R.string.cab_allocated_key), R.color.bg_sem_success_2);
                break;
            case TRIP_STARTED_STATUS:
                setRentlzCardStatus(R.drawable.trip_started_icon, scheduleCardAdapter.mContext.getString(R.string.trip_started_key), R.color.bg_sem_success_2);
                break;
            case TRIP_COMPLETE_STATUS:
                setRentlzCardStatus(R.drawable.trip_completed_icon, scheduleCardAdapter.mContext.getString(R.string.trip_completed_key), R.color.text_black);
                break;
            case SCHEDULE_CANCELLED_STATUS:
                setRentlzCardStatus(R.drawable.schedule_cancelled_icon, scheduleCardAdapter.mContext.getString(R.string.scheduled_cancelled_key), R.color.bg_sem_error);
                break;
            case TRIP_CANCELLED_STATUS:
                setRentlzCardStatus(R.drawable.schedule_cancelled_icon, scheduleCardAdapter.mContext.getString(R.string.trip_cancelled_key), R.color.bg_sem_error);
                break;
            case TRIP_EXPIRED_STATUS:
                setRentlzCardStatus(R.drawable.schedule_cancelled_icon, scheduleCardAdapter.mContext.getString(R.string.trip_expired_key), R.color.bg_sem_error);
                break;
            default:
                setRentlzCardStatus(R.drawable.schedule_status_blue, scheduleStatus, R.color.bg_pmry_500);
                break;
        }
    }

    /**
     * The colour argument is a colour resource id, which is resolved here against the adapter's
     * context.
     */
    private void setRentlzCardStatus(Integer rentlzCardStatusIcon, String rentlzCardStatusTxt, Integer colourCode) {
        rentlzScheduleCardBinding.scheduleCardStatusIw.setImageResource(rentlzCardStatusIcon);
        rentlzScheduleCardBinding.scheduleCardStatusTv.setText(rentlzCardStatusTxt);
        rentlzScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(scheduleCardAdapter.mContext, colourCode));
    }

    /**
     * Decides the bottom row and track button for an expanded card. Leave entries hide both, and a
     * null status only logs, so the views keep whatever state they had before.
     */
    private void setVisibilityCheckOnBottomActions(MainModel schedule) {
        if (schedule.isMarkedAsLeave()) {
            rentlzScheduleCardBinding.trackRl.setVisibility(View.GONE);
            rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
            return;
        }
        if (schedule.getStatus() == null) {
            CrashlyticsLogUtil.log("Schedule status is coming as null");

        } else {
            switch (schedule.getStatus()) {
                // A cancelled schedule shows a disabled track button, and keeps the row only while
                // the schedule can still be edited.
                case SCHEDULE_CANCELLED_STATUS:
                    rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
                    showDisableTrackOption();
                    if (!checkScheduleEditVisibility(schedule)) {
                        rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
                    }
                    break;
                case TRIP_COMPLETE_STATUS:
                    rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
                    rentlzScheduleCardBinding.trackRl.setVisibility(View.GONE);

                    break;
                case SCHEDULE_STATUS:
                    applyBottomActionsCheckOnPlannedAndCabAllocatedStates(schedule);
                    break;
                // An expired trip keeps the row only when it has a schedule id and adhoc is always
                // enabled in settings; the track button is hidden either way.
                case TRIP_EXPIRED_STATUS:
                    if (!TextUtils.isEmpty(schedule.getScheduleId()) && scheduleCardAdapter.sessionManager.getSettingsModel().isAdhocAlwaysEnabled) {
                        rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
                    } else {
                        rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
                    }
                    rentlzScheduleCardBinding.trackRl.setVisibility(View.GONE);
                    break;
                case CAB_ALLOCATED_STATUS:
                    applyBottomActionsCheckOnPlannedAndCabAllocatedStates(schedule);
                    break;
                case TRIP_STARTED_STATUS:
                    rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
                    showEnableTrackOption();
                    break;
                default:
                    rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
                    showDisableTrackOption();
                    break;
            }
        }
    }

    /**
     * SCHEDULED hides the row only when the schedule can be neither edited nor cancelled, and
     * keeps tracking disabled. CAB_ALLOCATED always keeps the row with tracking enabled, whatever
     * the cutoffs say.
     */
    private void applyBottomActionsCheckOnPlannedAndCabAllocatedStates(MainModel schedule) {
        rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
        boolean isScheduleEditable = checkScheduleEditVisibility(schedule);
        boolean isScheduleCancellable = checkScheduleCancelVisibility(schedule);

        if (SCHEDULE_STATUS.equalsIgnoreCase(schedule.getStatus())) {
            if (!isScheduleEditable && !isScheduleCancellable) {
                rentlzScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
            }
            showDisableTrackOption();
        } else {
            showEnableTrackOption();
        }
    }

    /**
     * The disabled look changes only the visuals and the content description; the view stays
     * clickable, so the click handler must detect this state through the text colour.
     */
    private void showDisableTrackOption() {
        rentlzScheduleCardBinding.trackRl.setVisibility(View.VISIBLE);
        rentlzScheduleCardBinding.trackRl.setContentDescription(scheduleCardAdapter.mContext.getString(R.string.track_button_disable_content_description));
        rentlzScheduleCardBinding.trackRl.setBackground(scheduleCardAdapter.mContext.getResources().getDrawable(R.drawable.wis_round_8_fill_disable));
        rentlzScheduleCardBinding.trackIcon.setImageResource(R.drawable.disable_track_icon);
        rentlzScheduleCardBinding.trackTextView.setTextColor(ContextCompat.getColor(scheduleCardAdapter.mContext, R.color.text_disabled));

    }

    /**
     * Restores the white text that isTrackBtnDisabled checks for, and sets the view enabled.
     */
    private void showEnableTrackOption() {
        rentlzScheduleCardBinding.trackRl.setVisibility(View.VISIBLE);
        rentlzScheduleCardBinding.trackRl.setContentDescription(scheduleCardAdapter.mContext.getString(R.string.track_button_enable_content_description));
        rentlzScheduleCardBinding.trackRl.setBackground(scheduleCardAdapter.mContext.getResources().getDrawable(R.drawable.wis_button_background));
        rentlzScheduleCardBinding.trackIcon.setImageResource(R.drawable.track_icon);
        rentlzScheduleCardBinding.trackTextView.setTextColor(scheduleCardAdapter.mContext.getResources().getColor(R.color.white));
        rentlzScheduleCardBinding.trackRl.setEnabled(true);
    }

    /**
     * Returns false without a schedule id. Returns true when adhoc shifts are always available,
     * which skips the cutoff check. Otherwise editing needs the edit cutoff to pass,
     * scheduleEditable to be set, and at least one of normal or adhoc shifts to be enabled.
     */
    private boolean checkScheduleEditVisibility(MainModel schedule) {
        if (TextUtils.isEmpty(schedule.getScheduleId())) {
            return false;
        } else if (scheduleCardAdapter.sessionManager.getSettingsModel().etsFeatureAdhocShiftAlwaysAvailable) {
            return true;
        } else {
            boolean hasNoShiftsEnabled = !scheduleCardAdapter.sessionManager.getSettingsModel().isNormalShiftsEnabled && !scheduleCardAdapter.sessionManager.getSettingsModel().isAdhocShiftsEnabled;
            return Utility.checkCutOff(schedule.getEditCutoff(), schedule.getTripdetailModel(), "dd/MM/yyyy HH:mm:ss") && scheduleCardAdapter.sessionManager.getSettingsModel().scheduleEditable && !hasNoShiftsEnabled;
        }
    }

    private boolean checkScheduleCancelVisibility(MainModel schedule) {
        if (TextUtils.isEmpty(schedule.getScheduleId())) {
            return false;
        }
        // Requires a schedule id, a passing cancel cutoff and the scheduleCancellable setting.
        return Utility.checkCutOff(schedule.getCancelCutoff(), schedule.getTripdetailModel(), "dd/MM/yyyy HH:mm:ss") && scheduleCardAdapter.sessionManager.getSettingsModel().scheduleCancellable && !TextUtils.isEmpty(schedule.getScheduleId());
    }

    private void setAddresses(MainModel schedule) {
        if (schedule.getTripdetailModel() == null) {
            return;
        }

        // Adhoc requests show fixed labels: LOGIN goes from the adhoc label to the office label,
        // and any other direction goes the other way round.
        if (ADHOC.equals(schedule.getTripdetailModel().getRequestType())) {
            if ("LOGIN".equalsIgnoreCase(schedule.getDirection())) {
                rentlzScheduleCardBinding.pickupAddressTv.setText(R.string.adhoc);
                rentlzScheduleCardBinding.dropAddressTv.setText(R.string.office);
            } else {
                rentlzScheduleCardBinding.pickupAddressTv.setText(R.string.office);
                rentlzScheduleCardBinding.dropAddressTv.setText(R.string.adhoc);
            }
        } else {
            PickupLocation pickupLocation = schedule.getTripdetailModel().getPickupLocation();
            PickupLocation dropLocation = schedule.getTripdetailModel().getDropLocation();

            // A missing location leaves that address view unchanged, so a recycled card can keep
            // text from an earlier bind.
            if (pickupLocation != null) {
                rentlzScheduleCardBinding.pickupAddressTv.setText(pickupLocation.address);
                rentlzScheduleCardBinding.pickupAddressTv.setContentDescription(scheduleCardAdapter.mContext.getString(R.string.pickup_address) + pickupLocation.address);
            }
            if (dropLocation != null) {
                rentlzScheduleCardBinding.dropAddressTv.setText(dropLocation.address);
                rentlzScheduleCardBinding.dropAddressTv.setContentDescription(scheduleCardAdapter.mContext.getString(R.string.drop_address_) + dropLocation.address);
            }
        }
    }

    private void setDateAndTime(MainModel schedule, int position) {
        if (schedule.getTripdetailModel() != null) {
            String scheduleDate = DateHelper.INSTANCE.formatDateWithOrdinalDayAndWeekday(scheduleCardAdapter.mContext, schedule.getTripdetailModel().getTripTime(), "dd/MM/yyyy HH:mm:ss");

            // The date header is shown only on the first item, when the previous item has no trip
            // details (or no trip time and no extended details), or when the trip's date differs
            // from the previous item's date. This groups cards by day. Here position is used
            // directly as a list index.
            if (position == 0 || scheduleCardAdapter.scheduleList.get(position - 1).getTripdetailModel() == null
                    || (scheduleCardAdapter.scheduleList.get(position - 1).getTripdetailModel().getTripTime() == null
                    && scheduleCardAdapter.scheduleList.get(position - 1).getTripdetailModel().getExtendedTripDetails() == null)) {
                rentlzScheduleCardBinding.scheduleCardDateTv.setVisibility(View.VISIBLE);
                rentlzScheduleCardBinding.scheduleCardDateTv.setText(scheduleDate);
            } else {
                // Only calendar dates are compared, so two trips on the same day at different
                // times share one header.
                LocalDate date = dateUtils.dateTimeFromString(schedule.getTripdetailModel().getTripTime(), "dd/MM/yyyy HH:mm:ss").toLocalDate();
                TripDetailModel previousTripModel = scheduleCardAdapter.scheduleList.get(position - 1).getTripdetailModel();

                String previousTripTime;
                if (previousTripModel.getTripTime() != null) {
                    previousTripTime = previousTripModel.getTripTime();
                } else {
                    // When the previous entry has no trip time, its date comes from the current
                    // employee's actual pickup time in its extended details, formatted into the
                    // common pattern and then parsed back.
                    previousTripTime = dateUtils.stringFromLong(Utility.getCurrentEmployee(previousTripModel.getExtendedTripDetails().getEmployeeList(), scheduleCardAdapter.sessionManager.getProfileModel().empGuid).getActualPickUpTime(), "dd/MM/yyyy HH:mm:ss");
                }

                LocalDate previousDate = dateUtils.dateTimeFromString(previousTripTime, "dd/MM/yyyy HH:mm:ss").toLocalDate();

                if (date.compareTo(previousDate) == 0) {
                    rentlzScheduleCardBinding.scheduleCardDateTv.setVisibility(View.GONE);
                } else {
                    rentlzScheduleCardBinding.scheduleCardDateTv.setVisibility(View.VISIBLE);
                    rentlzScheduleCardBinding.scheduleCardDateTv.setText(scheduleDate);
                }
            }
            // getShiftTime also writes the shift text view here, so the visible time is set on
            // every bind that has trip details.
            rentlzScheduleCardBinding.scheduleCardShiftTv.setContentDescription(StringManipulationHelper.timeToString(getShiftTime(schedule)));
        }
    }

    private String getShiftTime(MainModel schedule) {
        // In "dd/MM/yyyy HH:mm:ss" the date and space take 11 characters, so substring(11) keeps
        // "HH:mm:ss", e.g. "18:30:00", before it is converted for display.
        String time = StringManipulationHelper.convertTimeFormat(schedule.getTripdetailModel().getTripTime().substring(11));
        rentlzScheduleCardBinding.scheduleCardShiftTv.setText(time);
        return time;
    }

    /**
     * The booking type is shown in the direction view; the OTP callback later reads this same text
     * as the direction.
     */
    private void showScheduleDirection(MainModel schedule) {

        if (TextUtils.isEmpty(schedule.getBookingType())) {
            // Clearing to "" stops a recycled card from keeping a booking type left over from an
            // earlier bind.
            rentlzScheduleCardBinding.scheduleCardDirectionTv.setText("");
            return;
        }

        rentlzScheduleCardBinding.scheduleCardDirectionTv.setText(schedule.getBookingType());
    }
}
