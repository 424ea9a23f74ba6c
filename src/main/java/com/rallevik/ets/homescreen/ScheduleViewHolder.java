/*
 * Binds one schedule entry (a MainModel) into a RecyclerView card. The card shows the direction,
 * date and shift time, carbon figure, OTP, addresses, cab details and a status badge, and chooses
 * which actions appear: cancel, reschedule, track, redirect and contactless sign-in or sign-out.
 * setData runs the helpers in a fixed order, and all of them append to one StringBuilder that
 * becomes the card's accessibility description. Expansion and the "upcoming" highlight live in the
 * adapter's mUpcomingCellIndex and mExpandedCellIndex, which every holder reads and writes. Taps
 * go to the adapter's mScheduleCardActionCallback or start activities, and analytics go through
 * the adapter's firebaseAnalytics.
 */
package com.rallevik.ets.homescreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate;
import com.rallevik.ets.activity.BusSelectionActivity;
import com.rallevik.ets.custom.AccessibilityHelper;
import com.rallevik.ets.custom.StringManipulationHelper;
import com.rallevik.ets.databinding.LayoutScheduleCardBinding;
import com.rallevik.ets.helper.DateHelper;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.models.ProfileModel;
import com.rallevik.ets.models.SettingsModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.tracking.models.Cab;
import com.rallevik.ets.tracking.models.EmployeeDTO;
import com.rallevik.ets.tracking.models.PickupLocation;
import com.rallevik.ets.tracking.models.TripDetailModel;
import com.rallevik.ets.tracking.models.TripDetailsExtended;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.VehicleSignInSignOutEnum;
import com.rallevik.ets.webview.shuttlewebview.ShuttleWebViewActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.threeten.bp.LocalDate;

/**
 * RecyclerView reuses this holder for different schedules, so a view changed for one schedule
 * keeps that state until a later bind overwrites it. That is why many branches below set
 * visibility and text in both directions instead of only in the case they care about.
 */
public class ScheduleViewHolder extends RecyclerView.ViewHolder {

    /**
     * These are final Strings with constant initialisers, which is what lets them serve as switch
     * case labels. The switches match them exactly, while the if checks use equalsIgnoreCase, so a
     * status in different letter case gets the default branch of a switch.
     */
    private final String CAB_ALLOCATED_STATUS = "CAB_ALLOCATED";
    private final String TRIP_EXPIRED_STATUS = "TRIP_EXPIRED";
    private final String TRIP_STARTED_STATUS = "TRIP_STARTED";
    private final String TRIP_COMPLETE_STATUS = "TRIP_COMPLETE";
    private final String SCHEDULE_CANCELLED_STATUS = "SCHEDULE_CANCELLED";
    private final String SCHEDULE_STATUS = "SCHEDULED";
    private final String TRIP_CANCELLED_STATUS = "TRIP_CANCELLED";
    /**
     * Owns the state every card shares: the upcoming and expanded indexes, scheduleList,
     * sessionManager, the action callback, firebaseAnalytics, mContext and shouldShowBanner.
     */
    private final ScheduleCardAdapter scheduleCardAdapter;
    LayoutScheduleCardBinding layoutScheduleCardBinding;
    /**
     * Read only by shouldDisableCancelAndEdit, where it hides cancel and edit on LOGOUT cards when
     * it is true.
     */
    boolean autoLogoutScheduling;
    /**
     * Replaced at the start of each setData, so text appended during one bind never carries over
     * to the next schedule shown on this card.
     */
    StringBuilder contentDescriptionStringBuilder;
    private final Context context;
    /**
     * Assigned only when the bound schedule has a non-null type, so with a null type the value
     * from the previous bind on this holder stays in effect for the BUS checks.
     */
    private String scheduleType = "";
    /**
     * CAB and SHUTTLE are matched case-sensitively against cab.getVehicleType() with
     * Objects.equals, so any other spelling matches neither and no contactless button is offered.
     */
    private String CAB = "cab";
    private String SHUTTLE = "shuttle";
    /**
     * Set in setData before showScheduleDirection runs, because shouldDisableCancelAndEdit reads
     * this field and not the displayed direction text.
     */
    String scheduleDirection;
    /**
     * Uses the default zone, while the contactless sign-out check builds a separate DateUtils with
     * the office time zone.
     */
    private DateUtils dateUtils = new DateUtils();

    public ScheduleViewHolder(ScheduleCardAdapter scheduleCardAdapter, LayoutScheduleCardBinding layoutScheduleCardBinding, boolean autoLogoutScheduling, @NonNull Context context) {
        // The binding's root becomes the item view that RecyclerView lays out and recycles.
        super(layoutScheduleCardBinding.getRoot());
        this.scheduleCardAdapter = scheduleCardAdapter;
        this.layoutScheduleCardBinding = layoutScheduleCardBinding;
        this.autoLogoutScheduling = autoLogoutScheduling;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    public void setData(final int position, final MainModel mainModel) {
        contentDescriptionStringBuilder = new StringBuilder();
        // An UNSCHEDULED status, in any letter case, hides the whole card. A null status is not
        // equal to it, so a null status takes the normal path.
        if (!"UNSCHEDULED".equalsIgnoreCase(mainModel.getStatus())) {
            // Cards are numbered from one for screen readers, so position 0 is announced as
            // schedule 1.
            contentDescriptionStringBuilder.append(context.getString(R.string.schedule_key) + " " + (position + 1) + " ");
            layoutScheduleCardBinding.scheduleCardRootView.setVisibility(View.VISIBLE);
            scheduleDirection = mainModel.getDirection();
            registerBtnOnClickListener();
            showScheduleDirection(mainModel.getDirection());
            setDateAndTime(mainModel, position);
            setCarbonEmissionData(mainModel);
            showOtp(mainModel);
            setAddresses(mainModel);
            showExtraInfo(mainModel);
            // Only BUS schedules get the redirect button and the bus icon. Any other non-null type
            // hides the redirect row. With a null type the redirect row and icon are left as the
            // last bind set them.
            if (mainModel.getScheduleType() != null) {
                scheduleType = mainModel.getScheduleType();
                if ("BUS".equals(scheduleType)) {
                    showOnlyRedirectBtn(mainModel.getScheduleId());
                    layoutScheduleCardBinding.scheduleCardDirectionIw.setImageResource(R.drawable.ic_bus_logo);
                    layoutScheduleCardBinding.scheduleCardDirectionIw.setAccessibilityDelegate(new ConversationAccessibilityDelegate(context.getString(R.string.select), ""));
                } else {
                    layoutScheduleCardBinding.redirectRl.setVisibility(View.GONE);
                }
            }
            // Written here as well as at 151 because the null-status return below skips the later
            // write. Without this line, a card with no status would keep a description built for
            // another schedule.
            layoutScheduleCardBinding.scheduleCardDetailsLayout.setContentDescription(contentDescriptionStringBuilder.toString());
            /*
             * For the very first time, the upcoming cell index will be -1,
             * Find the upcoming cell by comparing the trip time of the
             * schedule with the current date time.
             */
            if (scheduleCardAdapter.mUpcomingCellIndex == -1) {
                // Only schedules that are not cancelled, complete or expired, and whose trip time
                // is now or later, qualify. For example, a trip at 18:30 when the clock reads
                // 17:00 compares at least zero and wins. Because the first qualifying card to be
                // bound claims the index, the result depends on the order in which cards bind
                // while the index is -1.
                if (mainModel.getTripdetailModel() != null
                        && mainModel.getTripdetailModel().getTripTime() != null) {
                    if (!SCHEDULE_CANCELLED_STATUS.equalsIgnoreCase(mainModel.getStatus())
                            && !TRIP_COMPLETE_STATUS.equalsIgnoreCase(mainModel.getStatus())
                            && !TRIP_EXPIRED_STATUS.equalsIgnoreCase(mainModel.getStatus())) {

                        if (dateUtils.dateTimeFromString(mainModel.getTripdetailModel().getTripTime(), "dd/MM/yyyy HH:mm:ss").toLocalDateTime().compareTo(dateUtils.currentDateTime().toLocalDateTime()) >= 0) {
                            // Stores the adapter position, not the list index. The comparison at
                            // 132 uses the position argument passed to setData.
                            scheduleCardAdapter.mUpcomingCellIndex = getBindingAdapterPosition();
                            // Expands the upcoming card by default only if the user has not
                            // already expanded one.
                            if (scheduleCardAdapter.mExpandedCellIndex == -1) {
                                scheduleCardAdapter.mExpandedCellIndex = scheduleCardAdapter.mUpcomingCellIndex;
                            }
                        }
                    }
                }
            }
            // Runs after the upcoming check so that a newly set default expanded index takes
            // effect on this same bind.
            handleCardExpansion(mainModel);
            /*
             * check if employee is on leave
             */
            if (mainModel.isMarkedAsLeave()) {
                // A leave card gets the profile-not-completed background, no status icon, the
                // leave reason in white, and no bottom actions. Its normal status badge is skipped
                // entirely.
                layoutScheduleCardBinding.schdeuleCardSecondRootView.setBackground(ContextCompat.getDrawable(context, R.drawable.schedule_card_profile_not_completed));
                layoutScheduleCardBinding.scheduleCardStatusIw.setVisibility(View.INVISIBLE);
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(mainModel.getReasonForLeave());
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(context, R.color.text_white));
                layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
            } else {
                // The blue border marks only the upcoming card. Every other card gets the gray
                // border.
                if (position == scheduleCardAdapter.mUpcomingCellIndex) {
                    layoutScheduleCardBinding.schdeuleCardSecondRootView.setBackground(ContextCompat.getDrawable(context, R.drawable.schedule_card_blue_border));
                } else {
                    layoutScheduleCardBinding.schdeuleCardSecondRootView.setBackground(ContextCompat.getDrawable(context, R.drawable.schedule_card_gray_border));
                }
                layoutScheduleCardBinding.scheduleCardStatusIw.setVisibility(View.VISIBLE);
                /*
                 * Set the schedule status of the cell
                 */
                if (mainModel.getStatus() == null) {
                    CrashlyticsLogUtil.log("Schedule status is null");
                    return;
                }
                showScheduleCardStatus(mainModel);
            }
        } else {
            // Hiding the date header as well keeps an unscheduled card from leaving a stray date
            // above the next visible card.
            layoutScheduleCardBinding.scheduleCardDateTv.setVisibility(View.GONE);
            layoutScheduleCardBinding.scheduleCardRootView.setVisibility(View.GONE);
        }
        // Written again so the status text appended by showScheduleCardStatus is included in the
        // card's description.
        layoutScheduleCardBinding.scheduleCardDetailsLayout.setContentDescription(contentDescriptionStringBuilder.toString());
        AccessibilityHelper.setAccessibility(layoutScheduleCardBinding.toggleContactLessSigninButton, context.getString(R.string.select));
        AccessibilityHelper.setAccessibility(layoutScheduleCardBinding.trackRl, context.getString(R.string.select));
        // These binding fields are checked for null here before use.
        if (layoutScheduleCardBinding.cancelRl != null) {
            layoutScheduleCardBinding.cancelRl.setContentDescription(context.getString(R.string.cancel));
            AccessibilityHelper.setAccessibility(layoutScheduleCardBinding.cancelRl, context.getString(R.string.select));
        }
        if (layoutScheduleCardBinding.rescheduleRl != null) {
            layoutScheduleCardBinding.rescheduleRl.setContentDescription(context.getString(R.string.reschedule));
            AccessibilityHelper.setAccessibility(layoutScheduleCardBinding.rescheduleRl, context.getString(R.string.select));
        }
    }


    /**
     * Without a network connection the user only sees a toast. Otherwise two settings flags choose
     * the target. If newBusTrackingEnabled is true, the web view opens whatever the old flag says.
     * If only busTrackingEnabled is true, the native bus selection screen opens. If both are
     * false, the tap does nothing.
     */
    private void navigateToShuttleBookingActivity(String bookingId) {
        if (!NetworkHelper.isNetworkAvailable(context)) {
            Utility.showToast(context.getString(R.string.no_internet_connection), context);
        } else {
            boolean oldBusTracking = scheduleCardAdapter.sessionManager.getSettingsModel().busTrackingEnabled;
            boolean isNewBusTrackingEnabled = scheduleCardAdapter.sessionManager.getSettingsModel().newBusTrackingEnabled;
            if (oldBusTracking && isNewBusTrackingEnabled) {
                goToWebViewBusTrackingActivity(bookingId);
            } else if (!oldBusTracking && isNewBusTrackingEnabled) {
                goToWebViewBusTrackingActivity(bookingId);
            } else if (oldBusTracking) {
                goToNativeBusTrackingActivity();
            }
        }
    }

    /**
     * The shuttle URL comes from settings. The bookingId extra is added only when it is neither
     * null nor empty, so the web view can tell "no booking" apart from a blank id.
     */
    private void goToWebViewBusTrackingActivity(String bookingId) {
        Intent intent = new Intent(context, ShuttleWebViewActivity.class);
        intent.putExtra("com.rallevik.ets.web_view_url", scheduleCardAdapter.sessionManager.getSettingsModel().shuttleUrl);
        intent.putExtra("redirect", true);
        if (bookingId != null && !bookingId.equals("")) {
            intent.putExtra("bookingId", bookingId);
        }
        context.startActivity(intent);
    }

    private void goToNativeBusTrackingActivity() {
        Intent intent = new Intent(context, BusSelectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * For BUS cards the schedule id is passed as the booking id. The lambda captures it at bind
     * time, so the redirect uses the schedule this card was bound to.
     */
    private void showOnlyRedirectBtn(String bookingId) {
        layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
        layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
        layoutScheduleCardBinding.redirectRl.setVisibility(View.VISIBLE);
        layoutScheduleCardBinding.redirectRl.setOnClickListener(v -> navigateToShuttleBookingActivity(bookingId));
    }

    /**
     * Depends on showScheduleDirection having already set the direction text, because that text
     * and the popup message are captured here at bind time. Both tap targets open the same popup.
     */
    private void setCarbonEmissionData(final MainModel mainModel) {
        if (mainModel.getTripdetailModel() == null || mainModel.getTripdetailModel().getCarbonEmissionValue() == null) {
            layoutScheduleCardBinding.carbonEmissionTv.setVisibility(View.GONE);
            layoutScheduleCardBinding.infoIw.setVisibility(View.GONE);
        } else {
            layoutScheduleCardBinding.carbonEmissionTv.setText(mainModel.getTripdetailModel().getCarbonEmissionValue());
            layoutScheduleCardBinding.carbonEmissionTv.setVisibility(View.VISIBLE);
            layoutScheduleCardBinding.infoIw.setVisibility(View.VISIBLE);
            String popupMessage = getCarbonEmissionAvoidedMessage(mainModel);
            String tripDirection = layoutScheduleCardBinding.scheduleCardDirectionTv.getText().toString();

            layoutScheduleCardBinding.carbonEmissionTv.setOnClickListener(v ->
                    scheduleCardAdapter.mScheduleCardActionCallback.onCarbonEmissionTapped(popupMessage, mainModel.getTripdetailModel().getCarbonEmissionValue(), tripDirection));

            layoutScheduleCardBinding.infoIw.setOnClickListener(v ->
                    scheduleCardAdapter.mScheduleCardActionCallback.onCarbonEmissionTapped(popupMessage, mainModel.getTripdetailModel().getCarbonEmissionValue(), tripDirection));
        }
    }

    /**
     * Matches TRIP_COMPLETE exactly. Any other status, including null or a different letter case,
     * gets the in-progress message.
     */
    private String getCarbonEmissionAvoidedMessage(MainModel mainModel) {
        if (TRIP_COMPLETE_STATUS.equals(mainModel.getStatus())) {
            return context.getString(R.string.trip_completed_carbon_message);
        }
        return context.getString(R.string.trip_in_progress_carbon_message);
    }

    /**
     * A card opens when its adapter position equals mExpandedCellIndex. With TalkBack on, every
     * card opens and the toggle button is hidden, so screen-reader users never need to expand a
     * card. A collapsed card hides its details, cancel and reschedule. Only CAB_ALLOCATED and
     * TRIP_STARTED cards keep an enabled track button visible, and all other statuses hide the
     * bottom row.
     */
    private void handleCardExpansion(MainModel mainModel) {
        if (getBindingAdapterPosition() == scheduleCardAdapter.mExpandedCellIndex || SessionManager.isTalkBackOn(context)) {
            if (SessionManager.isTalkBackOn(context)) {
                layoutScheduleCardBinding.scheduleCollapsedBt.setVisibility(View.GONE);
            }
            // Expand
            layoutScheduleCardBinding.scheduleCollapsedBt.setRotation(180f);
            layoutScheduleCardBinding.centerInfoLl.setVisibility(View.VISIBLE);
            // Cab info appears only when the trip has extended details, which is also the only
            // case where showExtraInfo fills the cab fields.
            if (mainModel.getTripdetailModel() != null && mainModel.getTripdetailModel().getExtendedTripDetails() != null) {
                layoutScheduleCardBinding.cabInfoRl.setVisibility(View.VISIBLE);
            } else {
                layoutScheduleCardBinding.cabInfoRl.setVisibility(View.GONE);
            }
            // Once the card is open, the status, leave flag and settings decide which bottom
            // actions appear.
            setVisibilityCheckOnBottomActions(mainModel);
        } else {
            // Collapse
            layoutScheduleCardBinding.scheduleCollapsedBt.setRotation(0f);
            layoutScheduleCardBinding.centerInfoLl.setVisibility(View.GONE);
            layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
            layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
            layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
            // Here only CAB_ALLOCATED and TRIP_STARTED keep the bottom row on a collapsed card,
            // with the track button styled as enabled. Every other status hides the row and leaves
            // the track button in its disabled style.
            if (!CAB_ALLOCATED_STATUS.equalsIgnoreCase(mainModel.getStatus())
                    && !TRIP_STARTED_STATUS.equalsIgnoreCase(mainModel.getStatus())) {
                layoutScheduleCardBinding.scheduleCollapsedBt.setRotation(0f);
                layoutScheduleCardBinding.centerInfoLl.setVisibility(View.GONE);
                layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
                showDisableTrackOption();
            } else {
                layoutScheduleCardBinding.scheduleCollapsedBt.setRotation(0f);
                layoutScheduleCardBinding.centerInfoLl.setVisibility(View.GONE);
                layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
                layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
                layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
                showEnableTrackOption();
            }
        }
    }

    /**
     * The listeners are replaced on every bind. Apart from cancel and reschedule, they look up the
     * schedule by its current position at tap time rather than capturing the bound model, so they
     * act on whatever item sits at this position when the tap happens.
     */
    private void registerBtnOnClickListener() {
        final String scheduleDirection = layoutScheduleCardBinding.scheduleCardDirectionTv.getText().toString();

        // Collapsing this card or expanding it when nothing else is open updates the card in
        // place. When another card is open, both positions are notified, so both cards rebind
        // through setData. For example, with card 2 open, tapping card 5 notifies 2, stores 5 and
        // then notifies 5.
        layoutScheduleCardBinding.topInfoRl.setOnClickListener(v -> {
            // getBindingAdapterPosition returns -1 while the holder is detached or pending. With a
            // banner shown, position 0 also maps to -1, so the guard keeps scheduleList.get from
            // receiving an index out of range.
            if (getCurrentItemPosition() == -1 || getCurrentItemPosition() > scheduleCardAdapter.scheduleList.size() - 1) {
                return;
            }
            int adapterPosition = getBindingAdapterPosition();
            if (scheduleCardAdapter.mExpandedCellIndex == adapterPosition) {
                scheduleCardAdapter.mExpandedCellIndex = -1;
                handleCardExpansion(scheduleCardAdapter.scheduleList.get(getCurrentItemPosition()));
            } else if (scheduleCardAdapter.mExpandedCellIndex == -1) {
                scheduleCardAdapter.mExpandedCellIndex = adapterPosition;
                handleCardExpansion(scheduleCardAdapter.scheduleList.get(getCurrentItemPosition()));
            } else {
                scheduleCardAdapter.notifyItemChanged(scheduleCardAdapter.mExpandedCellIndex);
                scheduleCardAdapter.mExpandedCellIndex = adapterPosition;
                scheduleCardAdapter.notifyItemChanged(adapterPosition);
            }
            // Logged on every accepted tap, whether it expands or collapses the card.
            scheduleCardAdapter.firebaseAnalytics.logEvent("schedule_card_expanded", null);
        });
        // checkValidScheduleAndSendAnalytics returns true to mean "stop". Otherwise it logs the
        // direction-specific event before the callback receives the current item.
        layoutScheduleCardBinding.cancelRl.setOnClickListener(v -> {
            if (checkValidScheduleAndSendAnalytics(scheduleDirection, "cancel_schedule_tapped_login",
                    "cancel_schedule_tapped_logout")) return;
            scheduleCardAdapter.mScheduleCardActionCallback.onCancelScheduleTapped(scheduleCardAdapter.scheduleList.get(getCurrentItemPosition()));
        });
        // The same helper is reused with the edit event names; its parameter names mention cancel
        // only.
        layoutScheduleCardBinding.rescheduleRl.setOnClickListener(v -> {
            if (checkValidScheduleAndSendAnalytics(scheduleDirection, "edit_schedule_tapped_login",
                    "edit_schedule_tapped_logout")) return;
            scheduleCardAdapter.mScheduleCardActionCallback.onEditScheduleTapped(scheduleCardAdapter.scheduleList.get(getCurrentItemPosition()));
        });
        // A disabled track button records a false track event and does nothing else. An enabled
        // one still needs a trip id before tracking can open. Without one, the user gets a toast
        // and the event is logged as false.
        layoutScheduleCardBinding.trackRl.setOnClickListener(v -> {
            if (getCurrentItemPosition() == -1 || getCurrentItemPosition() > scheduleCardAdapter.scheduleList.size() - 1) {
                return;
            }
            if (!layoutScheduleCardBinding.trackRl.isEnabled()) {
                sendTrackCabTappedAnalyticsEvent(false);
                return;
            }
            MainModel scheduleCurrent = scheduleCardAdapter.scheduleList.get(getCurrentItemPosition());
            final TripDetailModel tripdetailModel = scheduleCurrent.getTripdetailModel();

            if (tripdetailModel != null && tripdetailModel.getTripId() != null) {
                scheduleCardAdapter.mScheduleCardActionCallback.onTrackScheduleTapped(scheduleCurrent);
                sendTrackCabTappedAnalyticsEvent(true);
            } else {
                sendTrackCabTappedAnalyticsEvent(false);
                Toast.makeText(context, context.getString(R.string.schedule_card_unable_to_track_message), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true when the current position is outside scheduleList, so callers abort. Otherwise
     * it logs the first event name for LOGIN or the second for LOGOUT, logs nothing for any other
     * direction, and returns false so the action still proceeds.
     */
    private boolean checkValidScheduleAndSendAnalytics(String scheduleDirection, String cancelScheduleTappedLogin,
                                                       String cancelScheduleTappedLogout) {
        if (getCurrentItemPosition() == -1 || getCurrentItemPosition() > scheduleCardAdapter.scheduleList.size() - 1) {
            return true;
        }
        if ("LOGIN".equalsIgnoreCase(scheduleDirection)) {
            scheduleCardAdapter.firebaseAnalytics.logEvent(cancelScheduleTappedLogin, null);
        } else if ("LOGOUT".equalsIgnoreCase(scheduleDirection)) {
            scheduleCardAdapter.firebaseAnalytics.logEvent(cancelScheduleTappedLogout, null);
        }
        return false;
    }

    /**
     * With a banner shown, adapter position 3 maps to list index 2, and the banner's own position
     * 0 maps to -1, which the callers' bounds checks reject.
     */
    private int getCurrentItemPosition() {
        // Offset by one when a banner is shown above the schedule cards
        return scheduleCardAdapter.shouldShowBanner ? getBindingAdapterPosition() - 1 : getBindingAdapterPosition();
    }

    private void sendTrackCabTappedAnalyticsEvent(boolean trackCabEnable) {
        // The direction is read from the text shown on the card, so the events depend on what
        // showScheduleDirection put there.
        String scheduleDirection = layoutScheduleCardBinding.scheduleCardDirectionTv.getText().toString();
        Bundle bundle = new Bundle();
        bundle.putBoolean("track_cab_enable", trackCabEnable);
        if ("LOGIN".equalsIgnoreCase(scheduleDirection)) {
            scheduleCardAdapter.firebaseAnalytics.logEvent("track_button_tapped_login", bundle);
        } else if ("LOGOUT".equalsIgnoreCase(scheduleDirection)) {
            scheduleCardAdapter.firebaseAnalytics.logEvent("track_button_tapped_logout", bundle);
        }
    }

    /**
     * The contactless button is hidden first, so a reused card shows it only if this schedule
     * qualifies below. Cab number, registration, physical id, seat number, pick-up or drop time,
     * and the sign-in or sign-out button are all derived from the extended trip details.
     */
    private void showExtraInfo(MainModel mainModel) {
        layoutScheduleCardBinding.toggleContactLessSigninButton.setVisibility(View.GONE);
        final TripDetailModel tripdetailModel = mainModel.getTripdetailModel();
        if (tripdetailModel != null && tripdetailModel.getExtendedTripDetails() != null) {
            final TripDetailsExtended extendedTripDetails = tripdetailModel.getExtendedTripDetails();

            final Cab cab = extendedTripDetails.getCab();
            if (cab != null) {
                final String cabId = cab.getCabId();
                if (!TextUtils.isEmpty(cabId)) {
                    layoutScheduleCardBinding.cabIdTv.setText(cabId);
                    // The regex "." matches each character and "$0 " writes it back followed by a
                    // space, so "AB12" becomes "A B 1 2 " and a screen reader reads it character
                    // by character.
                    String cabIdAccessibility = cabId.replaceAll(".", "$0 ");
                    contentDescriptionStringBuilder.append(context.getString(R.string.cab_id_key)).append(" ").append(cabIdAccessibility);
                } else {
                    layoutScheduleCardBinding.cabIdTv.setText(context.getString(R.string.cab_number));
                }
                if (!TextUtils.isEmpty(cab.getCabRegistrationNumber())) {
                    layoutScheduleCardBinding.cabRegIdTv.setText(cab.getCabRegistrationNumber());
                    contentDescriptionStringBuilder.append(context.getString(R.string.cab_registration_number_key)).append(" ").append(cab.getCabRegistrationNumber());
                } else {
                    layoutScheduleCardBinding.cabRegIdTv.setText(context.getString(R.string.no_vehicle_data));
                }
            } else {
                layoutScheduleCardBinding.cabIdTv.setText(R.string.cab_number);
                layoutScheduleCardBinding.cabRegIdTv.setText(R.string.no_vehicle_data);
                contentDescriptionStringBuilder.append(context.getString(R.string.cab_number)).append(" ").append(context.getString(R.string.not_allocated_key));
            }

            SettingsModel settingsModel = scheduleCardAdapter.sessionManager.getSettingsModel();
            if (!TextUtils.isEmpty(extendedTripDetails.getPhysicalId())) {
                layoutScheduleCardBinding.physicalIdTv.setVisibility(View.VISIBLE);
                // Shows the settings' trackingText label joined to the physical id with " - ".
                String trackingText = settingsModel.trackingText + " - " + extendedTripDetails.getPhysicalId();
                layoutScheduleCardBinding.physicalIdTv.setText(trackingText);
            } else {
                layoutScheduleCardBinding.physicalIdTv.setVisibility(View.GONE);
            }

            if(cab != null && cab.getSeatNumber() != null && !TextUtils.isEmpty(cab.getSeatNumber())) {
                layoutScheduleCardBinding.seatNumber.setVisibility(View.VISIBLE);
                String seatNumberText = context.getString(R.string.seat_number_header) + " - " + cab.getSeatNumber();
                layoutScheduleCardBinding.seatNumber.setText(seatNumberText);
            } else {
                layoutScheduleCardBinding.seatNumber.setVisibility(View.GONE);
            }

            setPickUpAndDropTime(mainModel);

            final ProfileModel profileModel = scheduleCardAdapter.sessionManager.getProfileModel();

            // Finds this user among the trip's employees by the profile's empGuid. When there is
            // no match, the sign-in or sign-out choice below falls back to trip status and
            // settings alone.
            final EmployeeDTO currentEmployee = Utility.getCurrentEmployee(extendedTripDetails.getEmployeeList(), profileModel.empGuid);

            // The contactless button is considered only when a cab is assigned and the status
            // exactly matches CAB_ALLOCATED, TRIP_STARTED or TRIP_CANCELLED.
            if (cab != null && (CAB_ALLOCATED_STATUS.equals(mainModel.getStatus()) || TRIP_STARTED_STATUS.equals(mainModel.getStatus())
                    || TRIP_CANCELLED_STATUS.equals(mainModel.getStatus()))) {
                final String signAction;
                if (currentEmployee != null) {
                    //check whether this button should be visible or not
                    boolean addOns = dateUtils.currentMilliSeconds() >= (currentEmployee.getPlannedPickUpTime() - settingsModel.contactLessSignCutOFF * 60L * 1000L)
                            && new DateUtils(profileModel.officeTimeZoneId).currentMilliSeconds() <= (currentEmployee.getPlannedDropTime() + settingsModel.contactLessSignoutCutOFF * 60L * 1000L);

                    // addOns is true inside a time window that opens contactLessSignCutOFF minutes
                    // before planned pick-up and closes contactLessSignoutCutOFF minutes after
                    // planned drop. Minutes become milliseconds through the factor 60 × 1000. For
                    // example, pick-up at 09:00 with a cut-off of 30 opens the window at 08:30,
                    // and drop at 10:00 with a cut-off of 15 closes it at 10:15.
                    if (addOns) {
                        // Sign-in is offered when the user has no sign-in status yet and the
                        // settings allow remote sign-in for this vehicle type. Since && binds
                        // tighter than ||, the inner test reads as (cab and cab allowed) or
                        // (shuttle and shuttle allowed).
                        if (currentEmployee.getSignInStats() == null && (Objects.equals(cab.getVehicleType(), CAB) && settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.REMOTE_SIGN_IN_ALLOWED_CAB.getString())
                                || Objects.equals(cab.getVehicleType(), SHUTTLE) && settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.REMOTE_SIGN_IN_ALLOWED_SHUTTLE.getString()))) {
                            signAction = "SIGN_IN";
                            layoutScheduleCardBinding.toggleContactLessSigninButton.setText(R.string.contact_less_sign_in);
                            layoutScheduleCardBinding.toggleContactLessSigninButton.setVisibility(View.VISIBLE);
                        } else if ("USER_TRIP_SIGN_IN".equals(currentEmployee.getSignInStats()) && (Objects.equals(cab.getVehicleType(), CAB) && settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.ENABLE_QR_BASED_REMOTE_SIGN_OUT_CAB.getString())
                                || Objects.equals(cab.getVehicleType(), SHUTTLE) && settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE.getString()))) {
                            layoutScheduleCardBinding.toggleContactLessSigninButton.setText(R.string.contact_less_sign_out);
                            layoutScheduleCardBinding.toggleContactLessSigninButton.setVisibility(View.VISIBLE);
                            signAction = "SIGN_OUT";
                        } else {
                            signAction = "SIGN_IN";
                        }
                    } else {
                        signAction = "SIGN_IN";
                    }
                } else {
                    // With no matching employee, a started trip offers sign-out if QR sign-out is
                    // allowed for the vehicle type. Otherwise sign-in is offered if remote sign-in
                    // is allowed, and if neither holds the button stays hidden.
                    if (TRIP_STARTED_STATUS.equals(mainModel.getStatus()) && (Objects.equals(cab.getVehicleType(), CAB) && settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.ENABLE_QR_BASED_REMOTE_SIGN_OUT_CAB.getString())
                            || Objects.equals(cab.getVehicleType(), SHUTTLE) && settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE.getString()))) {
                        signAction = "SIGN_OUT";
                        layoutScheduleCardBinding.toggleContactLessSigninButton.setText(R.string.contact_less_sign_out);
                        layoutScheduleCardBinding.toggleContactLessSigninButton.setVisibility(View.VISIBLE);
                    } else if (Objects.equals(cab.getVehicleType(), CAB) && settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.REMOTE_SIGN_IN_ALLOWED_CAB.getString())
                            || Objects.equals(cab.getVehicleType(), SHUTTLE) && settingsModel.vehicleSignInOutMethods.contains(VehicleSignInSignOutEnum.REMOTE_SIGN_IN_ALLOWED_SHUTTLE.getString())) {
                        signAction = "SIGN_IN";
                        layoutScheduleCardBinding.toggleContactLessSigninButton.setText(R.string.contact_less_sign_in);
                        layoutScheduleCardBinding.toggleContactLessSigninButton.setVisibility(View.VISIBLE);
                    } else {
                        signAction = "SIGN_IN";
                    }
                }

                // A null or zero trip id makes the tap do nothing. Sign-in also passes the cab
                // device's UUID, and sign-out passes false as its last argument.
                layoutScheduleCardBinding.toggleContactLessSigninButton.setOnClickListener(v -> {
                    final Integer tripId = tripdetailModel.getTripId();
                    if (tripId == null || tripId == 0) {
                        return;
                    }

                    if (signAction.equalsIgnoreCase("SIGN_IN")) {
                        scheduleCardAdapter.mScheduleCardActionCallback.onToggleSignIn(tripId, extendedTripDetails.getTripGuid(), cab.getDevice().getDeviceUUID(), cab.getVehicleGuId(), currentEmployee, mainModel.getScheduleId());
                    } else if (signAction.equals("SIGN_OUT")) {
                        scheduleCardAdapter.mScheduleCardActionCallback.onToggleSignOut(tripId, extendedTripDetails.getTripGuid(), cab.getVehicleGuId(), currentEmployee, mainModel.getScheduleId(), false);
                    }
                });
            }
        } else {
            // No trip yet: no cab, seat or times (a recycled card keeps none of another schedule's).
            layoutScheduleCardBinding.cabIdTv.setText(R.string.cab_number);
            layoutScheduleCardBinding.cabRegIdTv.setText(R.string.no_vehicle_data);
            layoutScheduleCardBinding.physicalIdTv.setVisibility(View.GONE);
            layoutScheduleCardBinding.seatNumber.setVisibility(View.GONE);
            showBlankPickUpTime();
        }
    }

    /**
     * Called only from showExtraInfo after the trip detail and extended details were checked, so
     * getTripdetailModel is non-null here. LOGIN shows the planned pick-up time and LOGOUT the
     * planned drop time. Any other direction, an empty employee list or no matching employee
     * clears both fields.
     */
    private void setPickUpAndDropTime(MainModel mainModel) {
        final TripDetailsExtended tripDetailsExtended = mainModel.getTripdetailModel().getExtendedTripDetails();
        if (tripDetailsExtended != null && tripDetailsExtended.getEmployeeList() != null && !tripDetailsExtended.getEmployeeList().isEmpty()) {
            ProfileModel profileModel = scheduleCardAdapter.sessionManager.getProfileModel();
            final EmployeeDTO currentEmployee = Utility.getCurrentEmployee(tripDetailsExtended.getEmployeeList(), profileModel.empGuid);
            if (currentEmployee == null) {
                showBlankPickUpTime();
                return;
            }
            String scheduleDirection = mainModel.getDirection();
            if ("LOGIN".equalsIgnoreCase(scheduleDirection)) {
                setEmployeeScheduleTime(R.string.planned_pick_up_key, context.getString(R.string.planned_pick_up_time_key), currentEmployee.getPlannedPickUpTime());
            } else if ("LOGOUT".equalsIgnoreCase(scheduleDirection)) {
                setEmployeeScheduleTime(R.string.planned_drop_key, context.getString(R.string.planned_drop_time_key), currentEmployee.getPlannedDropTime());
            } else {
                showBlankPickUpTime();
            }
        } else {
            showBlankPickUpTime();
        }
    }

    /**
     * employeeStatus is a string resource id, so setText(int) looks the header up in resources.
     * The time is formatted as HH:mm. A failure in the analytics comparison is only logged, and
     * the time is shown either way.
     */
    private void setEmployeeScheduleTime(Integer employeeStatus, String accessibilityText, Long time) {
        layoutScheduleCardBinding.pickDropTimeHeaderTv.setText(employeeStatus);
        String formattedTime = dateUtils.stringFromLong(time, "HH:mm");
        try {
            setAnalyticsEvent(time, formattedTime);
        } catch (Exception e) {
            CrashlyticsLogUtil.log(e.getMessage());
        }
        layoutScheduleCardBinding.plannedPickUpTimeTv.setText(formattedTime);
        contentDescriptionStringBuilder.append(" ").append(accessibilityText).append(" ").append(formattedTime);
    }

    /**
     * Formats the same epoch a second way with Utility.epochToTime, parses both HH:mm strings with
     * one English formatter, and logs TIME_CONVERSION_ISSUE when they differ. For example, "09:30"
     * against "14:00" gives 270 minutes and is logged together with the epoch and the office time
     * zone. An unparseable string throws ParseException to the caller.
     */
    private void setAnalyticsEvent(Long collectedTime, String usingLibFourTen) throws ParseException {
        final String usingNativeData = Utility.epochToTime(collectedTime);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        Date d1 = sdf.parse(usingNativeData);
        Date d2 = sdf.parse(usingLibFourTen);

        long difference = d2.getTime() - d1.getTime();
        // Both values were parsed at minute precision, so the integer division yields whole
        // minutes, and any nonzero result, positive or negative, counts as a mismatch.
        long differenceInMinutes = difference / (1000 * 60);

        if (differenceInMinutes != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("bp_thirteen_convert", usingLibFourTen);
            bundle.putString("native_time", usingNativeData);
            bundle.putLong("epoch_time", collectedTime);
            bundle.putString("time_zone", scheduleCardAdapter.sessionManager.getProfileModel().officeTimeZoneId);
            scheduleCardAdapter.firebaseAnalytics.logEvent("TIME_CONVERSION_ISSUE", bundle);
        }
    }

    /**
     * Clears both the header and the time, so a reused card does not show another schedule's time.
     */
    private void showBlankPickUpTime() {
        layoutScheduleCardBinding.pickDropTimeHeaderTv.setText("");
        layoutScheduleCardBinding.plannedPickUpTimeTv.setText("");
    }

    /**
     * The OTP view is hidden when the settings turn it off, when there is no trip detail, or when
     * the OTP object is null. Otherwise the two codes decide what it shows: both positive gives a
     * "View OTP" button, one positive shows that code inline, and none positive hides the view.
     */
    private void showOtp(MainModel mainModel) {
        if (!scheduleCardAdapter.sessionManager.getSettingsModel().showScheduleOtp) {
            layoutScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.GONE);
            return;
        }
        if (mainModel.getTripdetailModel() == null) {
            layoutScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.GONE);
            return;
        }
        // if otp is null don't show
        if (mainModel.getTripdetailModel().getOtp() == null) {
            layoutScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.GONE);
            return;
        }
        layoutScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.VISIBLE);

        final int signInOtp = mainModel.getTripdetailModel().getOtp().getSignInOtp();
        final int signOutOtp = mainModel.getTripdetailModel().getOtp().getSignOutOtp();

        // show view OTP button
        if (signInOtp > 0 && signOutOtp > 0) {
            layoutScheduleCardBinding.scheduleCardOtpTv.setContentDescription(context.getString(R.string.view_otp_btn_txt));
            layoutScheduleCardBinding.scheduleCardOtpTv.setAccessibilityDelegate(new ConversationAccessibilityDelegate(scheduleCardAdapter.mContext.getString(R.string.view_txt), null));
            layoutScheduleCardBinding.scheduleCardOtpTv.setText(R.string.view_otp_btn_txt);
            // The registration number and direction are read from the views at tap time, and the
            // date is formatted as "dd MMM" from the trip time.
            layoutScheduleCardBinding.scheduleCardOtpTv.setOnClickListener(v ->
                    scheduleCardAdapter.mScheduleCardActionCallback.onOtpTapped(layoutScheduleCardBinding.cabRegIdTv.getText().toString(), getDateForOtpFragment(mainModel.getTripdetailModel()), layoutScheduleCardBinding.scheduleCardDirectionTv.getText().toString(), signInOtp, signOutOtp));
        } else if (signInOtp > 0 || signOutOtp > 0) { // if only one exist
            // The non-positive code never wins max, so sign-in 4821 with sign-out 0 shows 4821.
            handleSingleOtp(StringManipulationHelper.getFormattedOtp(Math.max(signInOtp, signOutOtp)));
        } else {
            // Hide the view if neither sign-in nor sign-out OTP is positive
            layoutScheduleCardBinding.scheduleCardOtpTv.setVisibility(View.GONE);
        }
    }

    /**
     * Expects a non-null otp. It starts with a space and follows each character with a space, so
     * "1234" becomes " 1 2 3 4 " and is read digit by digit.
     */
    public String getAccessibleOtp(String otp) {
        String accessibilityOtp = " ";
        for (int i = 0; otp.length() > i; i++)
            accessibilityOtp = accessibilityOtp + otp.charAt(i) + " ";
        return accessibilityOtp;
    }

    public void handleSingleOtp(String signValue) {
        layoutScheduleCardBinding.scheduleCardOtpTv.setText(context.getString(R.string.otp) + signValue);
        contentDescriptionStringBuilder.append(context.getString(R.string.otp) + getAccessibleOtp(signValue));
        layoutScheduleCardBinding.scheduleCardOtpTv.setContentDescription(context.getString(R.string.otp) + getAccessibleOtp(signValue));
        // The empty listener replaces a "View OTP" listener left from an earlier bind on this
        // reused card, so tapping an inline code does nothing.
        layoutScheduleCardBinding.scheduleCardOtpTv.setOnClickListener(v -> {

        });

    }

    @SuppressLint("SetTextI18n")
    private void showScheduleCardStatus(MainModel mainModel) {
        // Case labels match exactly, so a known status in different letter case falls to the
        // default branch. The default branch shows the raw status text in blue and appends nothing
        // to the description.
        switch (mainModel.getStatus()) {
            // upcoming
            case SCHEDULE_STATUS:
                layoutScheduleCardBinding.scheduleCardStatusIw.setImageResource(R.drawable.scheduled_status_icon);
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(R.string.scheduled_key);
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(scheduleCardAdapter.mContext, R.color.bg_sec_purple));
                contentDescriptionStringBuilder.append(scheduleCardAdapter.mContext.getString(R.string.status_key) + " " + scheduleCardAdapter.mContext.getString(R.string.schedule_key));
                break;
            // upcoming
            case CAB_ALLOCATED_STATUS:
                layoutScheduleCardBinding.scheduleCardStatusIw.setImageResource(R.drawable.cab_allowcated_icon);
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(R.string.cab_allocated_key);
                contentDescriptionStringBuilder.append(scheduleCardAdapter.mContext.getString(R.string.status_key) + " " + scheduleCardAdapter.mContext.getString(R.string.cab_allocated_key));
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(scheduleCardAdapter.mContext, R.color.bg_pmry_500));
                break;
            // upcoming
            case TRIP_STARTED_STATUS:
                layoutScheduleCardBinding.scheduleCardStatusIw.setImageResource(R.drawable.trip_started_icon);
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(R.string.trip_started_key);
                contentDescriptionStringBuilder.append(scheduleCardAdapter.mContext.getString(R.string.status_key) + " " + scheduleCardAdapter.mContext.getString(R.string.trip_started_key));
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(scheduleCardAdapter.mContext, R.color.bg_sem_success_2));
                break;
            // past
            case TRIP_COMPLETE_STATUS:
                layoutScheduleCardBinding.scheduleCardStatusIw.setImageResource(R.drawable.trip_completed_icon);
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(R.string.trip_completed_key);
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(context, R.color.text_black));
                contentDescriptionStringBuilder.append(context.getString(R.string.status_key) + " " + context.getString(R.string.trip_completed_key));
                break;
            // past
            case SCHEDULE_CANCELLED_STATUS:
                layoutScheduleCardBinding.scheduleCardStatusIw.setImageResource(R.drawable.schedule_cancelled_icon);
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(scheduleCardAdapter.mContext, R.color.bg_sem_error));
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(R.string.scheduled_cancelled_key);
                contentDescriptionStringBuilder.append(context.getString(R.string.status_key) + " " + context.getString(R.string.scheduled_cancelled_key));
                break;
            case TRIP_CANCELLED_STATUS:
                layoutScheduleCardBinding.scheduleCardStatusIw.setImageResource(R.drawable.schedule_cancelled_icon);
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(context, R.color.bg_sem_error));
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(R.string.trip_cancelled_key);
                contentDescriptionStringBuilder.append(context.getString(R.string.status_key) + " " + context.getString(R.string.trip_cancelled_key));
                break;
            // past
            case TRIP_EXPIRED_STATUS:
                layoutScheduleCardBinding.scheduleCardStatusIw.setImageResource(R.drawable.schedule_cancelled_icon);
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(context, R.color.bg_sem_error));
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(R.string.trip_expired_key);
                contentDescriptionStringBuilder.append(context.getString(R.string.status_key) + " " + context.getString(R.string.trip_expired_key));
                break;
            // An unrecognised status is displayed as received, so new server statuses still show
            // something.
            default:
                layoutScheduleCardBinding.scheduleCardStatusIw.setImageResource(R.drawable.schedule_status_blue);
                layoutScheduleCardBinding.scheduleCardStatusTv.setText(mainModel.getStatus());
                layoutScheduleCardBinding.scheduleCardStatusTv.setTextColor(ContextCompat.getColor(context, R.color.bg_pmry_500));
                break;
        }
    }

    /**
     * Called only for expanded cards. The leave flag wins over any status and hides every action.
     * A null or unrecognised status gets the default edit, cancel and disabled-track layout.
     */
    private void setVisibilityCheckOnBottomActions(MainModel mainModel) {
        if (mainModel.isMarkedAsLeave()) {
            layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
            layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
            layoutScheduleCardBinding.trackRl.setVisibility(View.GONE);
            layoutScheduleCardBinding.trackRl.setContentDescription(context.getString(R.string.track_button_disable_content_description));
            layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
        } else if (mainModel.getStatus() == null) {
            showDefaultUiWhenStatusNotAvailable(mainModel);
        } else {
            switch (mainModel.getStatus()) {
                case TRIP_COMPLETE_STATUS:
                    layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
                    layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
                    layoutScheduleCardBinding.trackRl.setVisibility(View.GONE);
                    layoutScheduleCardBinding.trackRl.setContentDescription(context.getString(R.string.track_button_disable_content_description));
                    layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
                    break;
                // For a cancelled schedule, reschedule is shown only when editing is allowed, the
                // user is not barred by shouldDisableCancelAndEdit, and the type is not BUS. The
                // row's own visibility follows checkScheduleEditVisibility alone.
                case SCHEDULE_CANCELLED_STATUS:
                    layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
                    layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
                    layoutScheduleCardBinding.trackRl.setVisibility(View.GONE);
                    boolean scheduleEditCheck = !shouldDisableCancelAndEdit() && checkScheduleEditVisibility(mainModel);
                    if ("BUS".equals(scheduleType)) {
                        scheduleEditCheck = false;
                    }
                    layoutScheduleCardBinding.rescheduleRl.setVisibility(scheduleEditCheck ? View.VISIBLE : View.GONE);
                    layoutScheduleCardBinding.bottomActionsLl.setVisibility(checkScheduleEditVisibility(mainModel) ? View.VISIBLE : View.GONE);
                    break;
                case TRIP_STARTED_STATUS:
                    layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
                    layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
                    showEnableTrackOption();
                    layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
                    break;
                // An expired trip can still be rescheduled only when it has a schedule id and
                // isAdhocAlwaysEnabled is set. Otherwise the whole row is hidden.
                case TRIP_EXPIRED_STATUS:
                    if (!TextUtils.isEmpty(mainModel.getScheduleId()) && scheduleCardAdapter.sessionManager.getSettingsModel().isAdhocAlwaysEnabled) {
                        layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
                        layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
                        layoutScheduleCardBinding.trackRl.setVisibility(View.GONE);
                        layoutScheduleCardBinding.trackRl.setContentDescription(context.getString(R.string.track_button_disable_content_description));
                        layoutScheduleCardBinding.rescheduleRl.setVisibility(shouldDisableCancelAndEdit() ? View.GONE : View.VISIBLE);
                    } else {
                        layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
                        layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
                        layoutScheduleCardBinding.trackRl.setVisibility(View.GONE);
                        layoutScheduleCardBinding.trackRl.setContentDescription(context.getString(R.string.track_button_disable_content_description));
                        layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
                    }
                    break;
                // Planned and cab-allocated schedules share one rule set, which differs only in
                // how the track button is styled.
                case SCHEDULE_STATUS:
                case CAB_ALLOCATED_STATUS:
                    applyBottomActionsCheckOnPlannedAndCabAllocatedStates(mainModel);
                    break;
                default:
                    showDefaultUiWhenStatusNotAvailable(mainModel);
                    break;
            }
        }
    }

    /**
     * Shows the row, applies the cutoff-based edit and cancel checks, and styles track as disabled
     * because no known status says a cab is moving.
     */
    private void showDefaultUiWhenStatusNotAvailable(MainModel mainModel) {
        layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
        boolean editCheck = checkScheduleEditVisibility(mainModel);
        boolean cancelCheck = checkScheduleCancelVisibility(mainModel);
        handleEditCancelVisibility(editCheck, cancelCheck);
        showDisableTrackOption();
    }

    /**
     * BUS cards are skipped so the cancel and reschedule state set by showOnlyRedirectBtn stays in
     * place. For other types, each button needs its own check to pass and the user not to be
     * barred by shouldDisableCancelAndEdit.
     */
    private void handleEditCancelVisibility(boolean editCheck, boolean cancelCheck) {
        if (!"BUS".equals(scheduleType)) {
            if (editCheck && !shouldDisableCancelAndEdit()) {
                layoutScheduleCardBinding.rescheduleRl.setVisibility(View.VISIBLE);
            } else {
                layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
            }
            if (cancelCheck && !shouldDisableCancelAndEdit()) {
                layoutScheduleCardBinding.cancelRl.setVisibility(View.VISIBLE);
            } else {
                layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A planned schedule with neither edit nor cancel allowed hides the whole row, and its track
     * button is styled disabled. A cab-allocated schedule keeps the row and gets an enabled track
     * button.
     */
    private void applyBottomActionsCheckOnPlannedAndCabAllocatedStates(MainModel mainModel) {
        layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.VISIBLE);
        boolean editCheck = checkScheduleEditVisibility(mainModel);
        boolean cancelCheck = checkScheduleCancelVisibility(mainModel);
        handleEditCancelVisibility(editCheck, cancelCheck);

        // The check ignores case here, although the switch that routed the card here matched
        // exactly.
        if (SCHEDULE_STATUS.equalsIgnoreCase(mainModel.getStatus())) {
            if (!editCheck && !cancelCheck) {
                layoutScheduleCardBinding.bottomActionsLl.setVisibility(View.GONE);
            }
            showDisableTrackOption();
        } else {
            showEnableTrackOption();
        }
    }

    /**
     * Changes only the look and the spoken description of the track button.
     */
    private void showDisableTrackOption() {
        layoutScheduleCardBinding.trackRl.setVisibility(View.VISIBLE);
        layoutScheduleCardBinding.trackRl.setContentDescription(context.getString(R.string.track_button_disable_content_description));
        layoutScheduleCardBinding.trackRl.setBackground(context.getResources().getDrawable(R.drawable.wis_round_8_fill_disable));
        layoutScheduleCardBinding.trackIcon.setImageResource(R.drawable.disable_track_icon);
        layoutScheduleCardBinding.trackTextView.setTextColor(ContextCompat.getColor(context, R.color.text_disabled));
    }

    /**
     * Also marks the track view enabled, which the track click listener checks before it allows
     * tracking.
     */
    private void showEnableTrackOption() {
        layoutScheduleCardBinding.trackRl.setVisibility(View.VISIBLE);
        layoutScheduleCardBinding.trackRl.setContentDescription(context.getString(R.string.track_button_enable_content_description));
        layoutScheduleCardBinding.trackRl.setBackground(context.getResources().getDrawable(R.drawable.wis_button_background));
        layoutScheduleCardBinding.trackIcon.setImageResource(R.drawable.track_icon);
        layoutScheduleCardBinding.trackTextView.setTextColor(context.getResources().getColor(R.color.white));
        layoutScheduleCardBinding.trackRl.setEnabled(true);
    }

    /**
     * Editing needs a schedule id. When etsFeatureAdhocShiftAlwaysAvailable is on, editing is
     * allowed with no cutoff or scheduleEditable check. Otherwise the edit cutoff must pass,
     * scheduleEditable must be on, and at least one of normal or ad hoc shifts must be enabled.
     * For example, normal off with ad hoc on still allows editing.
     */
    private boolean checkScheduleEditVisibility(MainModel mainModel) {
        if (TextUtils.isEmpty(mainModel.getScheduleId())) {
            return false;
        }
        if (scheduleCardAdapter.sessionManager.getSettingsModel().etsFeatureAdhocShiftAlwaysAvailable) {
            return true;
        }

        final boolean disableEditOption = !scheduleCardAdapter.sessionManager.getSettingsModel().isNormalShiftsEnabled
                && !scheduleCardAdapter.sessionManager.getSettingsModel().isAdhocShiftsEnabled;

        return Utility.checkCutOff(mainModel.getEditCutoff(), mainModel.getTripdetailModel(), "dd/MM/yyyy HH:mm:ss")
                && scheduleCardAdapter.sessionManager.getSettingsModel().scheduleEditable
                && !disableEditOption;
    }

    /**
     * Cancelling needs a schedule id, a passing cancel cutoff measured against the trip's time,
     * and the scheduleCancellable setting.
     */
    private boolean checkScheduleCancelVisibility(MainModel mainModel) {
        if (TextUtils.isEmpty(mainModel.getScheduleId())) {
            return false;
        }
        return Utility.checkCutOff(mainModel.getCancelCutoff(), mainModel.getTripdetailModel(), "dd/MM/yyyy HH:mm:ss")
                && scheduleCardAdapter.sessionManager.getSettingsModel().scheduleCancellable
                && !TextUtils.isEmpty(mainModel.getScheduleId());
    }

    /**
     * Without a trip detail the address views are left as they were. For an ADHOC request, a LOGIN
     * trip reads "ad hoc" to office, and any other direction, null included, reads office to "ad
     * hoc". For other requests, a null pick-up or drop location leaves that view unchanged.
     */
    private void setAddresses(MainModel mainModel) {
        if (mainModel.getTripdetailModel() == null) {
            return;
        }
        if ("ADHOC".equals(mainModel.getTripdetailModel().getRequestType())) {
            if ("LOGIN".equalsIgnoreCase(mainModel.getDirection())) {
                layoutScheduleCardBinding.pickupAddressTv.setText(R.string.adhoc);
                layoutScheduleCardBinding.dropAddressTv.setText(R.string.office);
                contentDescriptionStringBuilder.append(context.getString(R.string.pick_up_address_adhoc));
                contentDescriptionStringBuilder.append(context.getString(R.string.drop_address_office));
            } else {
                layoutScheduleCardBinding.pickupAddressTv.setText(R.string.office);
                layoutScheduleCardBinding.dropAddressTv.setText(R.string.adhoc);
                contentDescriptionStringBuilder.append(context.getString(R.string.pick_up_address_office));
                contentDescriptionStringBuilder.append(context.getString(R.string.drop_address_adhoc));
            }
        } else {
            final PickupLocation pickupLocation = mainModel.getTripdetailModel().getPickupLocation();
            final PickupLocation dropLocation = mainModel.getTripdetailModel().getDropLocation();
            if (pickupLocation != null) {
                layoutScheduleCardBinding.pickupAddressTv.setText(pickupLocation.address);
                layoutScheduleCardBinding.pickupAddressTv.setContentDescription(context.getString(R.string.pickup_address) + pickupLocation.address);

                contentDescriptionStringBuilder.append(context.getString(R.string.pickup_address) + pickupLocation.address);
            }
            if (dropLocation != null) {
                layoutScheduleCardBinding.dropAddressTv.setText(dropLocation.address);
                layoutScheduleCardBinding.dropAddressTv.setContentDescription(context.getString(R.string.drop_address_) + dropLocation.address);
                contentDescriptionStringBuilder.append(context.getString(R.string.drop_address_) + dropLocation.address);
            }
        }
    }

    /**
     * Returns an empty date when there is no trip detail, so the OTP popup still opens.
     */
    private String getDateForOtpFragment(final TripDetailModel tripDetailModel) {
        if (tripDetailModel == null) {
            return "";
        }
        return dateUtils.formatToOtherFormat(tripDetailModel.getTripTime(), "dd/MM/yyyy HH:mm:ss", "dd MMM");
    }

    @SuppressLint("SetTextI18n")
    private void setDateAndTime(MainModel mainModel, int position) {
        String scheduleTime = "", timeWithFormat = "";
        if (mainModel.getTripdetailModel() != null) {
            String formattedDate = DateHelper.INSTANCE.formatDateWithOrdinalDayAndWeekday(context, mainModel.getTripdetailModel().getTripTime(), "dd/MM/yyyy HH:mm:ss");
            // to display in view
            if (position == 0) {
                layoutScheduleCardBinding.scheduleCardDateTv.setVisibility(View.VISIBLE);
                layoutScheduleCardBinding.scheduleCardDateTv.setText(formattedDate);
            } else {
                LocalDate currentDate = dateUtils.dateTimeFromString(mainModel.getTripdetailModel().getTripTime(), "dd/MM/yyyy HH:mm:ss").toLocalDate();
                // This indexes scheduleList by the raw position with no banner offset. If the
                // previous item has no usable trip time, the date header is shown.
                TripDetailModel tripdetailModel = scheduleCardAdapter.scheduleList.get(position - 1).getTripdetailModel();

                String previousTripTime = null;
                if (tripdetailModel != null && tripdetailModel.getTripTime() != null) {
                    previousTripTime = tripdetailModel.getTripTime();
                } else if (tripdetailModel != null && tripdetailModel.getExtendedTripDetails() != null) {
                    EmployeeDTO employeeDTO = Utility.getCurrentEmployee(tripdetailModel.getExtendedTripDetails().getEmployeeList(), scheduleCardAdapter.sessionManager.getProfileModel().empGuid);
                    previousTripTime = dateUtils.stringFromLong(employeeDTO.getActualPickUpTime(), "dd/MM/yyyy HH:mm:ss");
                }

                if (previousTripTime != null && currentDate.compareTo(dateUtils.dateTimeFromString(previousTripTime, "dd/MM/yyyy HH:mm:ss").toLocalDate()) == 0) {
                    layoutScheduleCardBinding.scheduleCardDateTv.setVisibility(View.GONE);
                } else {
                    layoutScheduleCardBinding.scheduleCardDateTv.setText(formattedDate);
                    layoutScheduleCardBinding.scheduleCardDateTv.setVisibility(View.VISIBLE);
                }
            }
            if (mainModel.getTripdetailModel().getTripTime() != null) {
                // Trip times have the form "dd/MM/yyyy HH:mm:ss", whose date and space take 11
                // characters, so substring(11) keeps "HH:mm:ss". The trip time must be at least 11
                // characters long.
                scheduleTime = mainModel.getTripdetailModel().getTripTime().substring(11);
                timeWithFormat = StringManipulationHelper.convertTimeFormat(scheduleTime);
            }
            layoutScheduleCardBinding.scheduleCardShiftTv.setText(timeWithFormat);
            // The description uses the raw HH:mm:ss time, while the shift view shows the converted
            // format.
            contentDescriptionStringBuilder.append(context.getString(R.string.date) + formattedDate + " " + context.getString(R.string.shift) + " " + scheduleTime + " ");
        }
    }

    /**
     * The LOGIN indicator is shown. The LOGOUT indicator appears only when
     * shouldDisableCancelAndEdit is true, and then cancel and reschedule are hidden too. Any other
     * direction passes zeros, which setDirectionView treats as "no direction".
     */
    private void showScheduleDirection(String scheduleDirection) {
        if ("LOGIN".equalsIgnoreCase(scheduleDirection)) {
            setDirectionView(R.string.login_key, R.drawable.schedule_card_login_icon, R.drawable.schedule_card_login_direction_indicator, true);
        } else if ("LOGOUT".equalsIgnoreCase(scheduleDirection)) {
            setDirectionView(R.string.logout_key, R.drawable.schedule_card_logout_icon, R.drawable.schedule_card_logout_direction_indicator, shouldDisableCancelAndEdit());
            if (shouldDisableCancelAndEdit()) {
                layoutScheduleCardBinding.cancelRl.setVisibility(View.GONE);
                layoutScheduleCardBinding.rescheduleRl.setVisibility(View.GONE);
            }
        } else {
            setDirectionView(0, 0, 0, false);
        }
    }

    /**
     * All three ids at zero hide the icon and indicator, clear the text and add nothing to the
     * description. Otherwise the direction text is appended for screen readers, and the
     * indicator's visibility follows the flag.
     */
    private void setDirectionView(int direcationTextId, int directionIconId, int directionIndicatorId, boolean isIndicatorVisible) {
        if (direcationTextId == 0 && directionIconId == 0 && directionIndicatorId == 0) {
            layoutScheduleCardBinding.scheduleCardDirectionIndicator.setVisibility(View.INVISIBLE);
            layoutScheduleCardBinding.scheduleCardDirectionIw.setVisibility(View.INVISIBLE);
            layoutScheduleCardBinding.scheduleCardDirectionTv.setText("");
        } else {
            contentDescriptionStringBuilder.append(context.getString(direcationTextId)
                    + " " + context.getString(R.string.schedule_spacefirst_key));
            layoutScheduleCardBinding.scheduleCardDirectionIw.setVisibility(View.VISIBLE);
            layoutScheduleCardBinding.scheduleCardDirectionTv.setText(direcationTextId);
            layoutScheduleCardBinding.scheduleCardDirectionIw.setImageResource(directionIconId);
            layoutScheduleCardBinding.scheduleCardDirectionIndicator.setVisibility(isIndicatorVisible ? View.VISIBLE : View.INVISIBLE);
            layoutScheduleCardBinding.scheduleCardDirectionIndicator.setBackground(ContextCompat.getDrawable(context, directionIndicatorId));
        }
    }

    private boolean isTransportUser() {
        // Comes from the stored profile model.
        return scheduleCardAdapter.sessionManager.getProfileModel().transportUser;
    }

    /**
     * Returns true for any user who is not a transport user. A transport user is barred only on
     * LOGOUT cards when auto-logout scheduling is on. For example, a transport user with
     * auto-logout on gets true on a LOGOUT card and false on a LOGIN card.
     */
    private boolean shouldDisableCancelAndEdit() {
        if (!isTransportUser()) {
            return true;
        }
        return autoLogoutScheduling && "LOGOUT".equalsIgnoreCase(scheduleDirection);
    }
}
