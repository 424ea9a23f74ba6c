/*
 * Binds one orphan bus schedule card: cab id and number, the signed-in employee's planned pickup
 * time, a date header shown only when the day differs from the previous row, and an optional
 * sign-out button. It reads shared state from its owning ScheduleCardAdapter (sessionManager,
 * mContext, scheduleList, mScheduleCardActionCallback), so that adapter must already be injected.
 * Sign-out taps go to the adapter's callback rather than being handled here.
 */
package com.rallevik.ets.homescreen;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.ets.R;
import com.rallevik.ets.databinding.OrphanScheduleCardBinding;
import com.rallevik.ets.helper.DateHelper;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.tracking.models.Cab;
import com.rallevik.ets.tracking.models.EmployeeDTO;
import com.rallevik.ets.tracking.models.TripDetailModel;
import com.rallevik.ets.tracking.models.TripDetailsExtended;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.VehicleSignInSignOutEnum;

import org.threeten.bp.LocalDate;

public class OrphanScheduleViewHolder extends RecyclerView.ViewHolder {

  OrphanScheduleCardBinding orphanScheduleCardBinding;
  private final ScheduleCardAdapter scheduleCardAdapter;
  private final DateUtils dateUtils = new DateUtils();

  public OrphanScheduleViewHolder(
      ScheduleCardAdapter scheduleCardAdapter,
      OrphanScheduleCardBinding orphanScheduleCardBinding) {
    super(orphanScheduleCardBinding.getRoot());
    this.scheduleCardAdapter = scheduleCardAdapter;
    this.orphanScheduleCardBinding = orphanScheduleCardBinding;
  }

  /**
   * position is already adjusted for the banner, so it indexes scheduleList directly. If the trip
   * has no extended details, the trip fields are cleared and the sign-out button is hidden.
   */
  public void setData(int position, MainModel schedule) {
    if (schedule.getTripdetailModel().getExtendedTripDetails() != null) {
      TripDetailsExtended extendedTripDetails =
          schedule.getTripdetailModel().getExtendedTripDetails();
      Cab cabDetails = extendedTripDetails.getCab();

      orphanScheduleCardBinding.cabId.setText(cabDetails.getCabId());
      orphanScheduleCardBinding.cabNumber.setText(cabDetails.getCabRegistrationNumber());
      // The employee entry is picked from the trip's employee list by the logged-in profile's
      // empGuid; every time and sign-out value below comes from that one entry.
      EmployeeDTO currentEmployee =
          Utility.getCurrentEmployee(
              extendedTripDetails.getEmployeeList(),
              scheduleCardAdapter.sessionManager.getProfileModel().empGuid);
      orphanScheduleCardBinding.signedInTime.setText(
          dateUtils.stringFromLong(currentEmployee.getPlannedPickUpTime(), "HH:mm MMM dd,yyyy"));

      // The pickup time is formatted with a fixed pattern and re-parsed by DateHelper with the
      // same pattern, so the two pattern strings must stay identical.
      String pickUpTime = dateUtils.stringFromLong(currentEmployee.getActualPickUpTime(), "dd/MM/yyyy HH:mm:ss");

      String pickUpTimeWithDay = DateHelper.INSTANCE.formatDateWithOrdinalDayAndWeekday(scheduleCardAdapter.mContext, pickUpTime, "dd/MM/yyyy HH:mm:ss");

      // The first row always gets a header because there is no previous row to compare with.
      if (position == 0) {
        orphanScheduleCardBinding.scheduleCardDateTv.setVisibility(View.VISIBLE);
        orphanScheduleCardBinding.scheduleCardDateTv.setText(pickUpTimeWithDay);
      } else {
        // Only the calendar day matters, so the pickup timestamp is round-tripped through the
        // pattern and cut to a LocalDate.
        LocalDate currentScheduleDate = dateUtils
            .dateTimeFromString(dateUtils.stringFromLong(currentEmployee.getActualPickUpTime(), "dd/MM/yyyy HH:mm:ss"), "dd/MM/yyyy HH:mm:ss")
            .toLocalDate();

        TripDetailModel previousScheduleModel = scheduleCardAdapter.scheduleList.get(position -1).getTripdetailModel();
        // The previous row may be any schedule type, so its date comes from its tripTime string
        // when present, else from its own employee entry's actual pickup time, else null; tripTime
        // is parsed with the same pattern.
        String previousPickUpTime = previousScheduleModel.getTripTime() != null ? previousScheduleModel.getTripTime() : previousScheduleModel.getExtendedTripDetails() != null ? dateUtils.stringFromLong(Utility.getCurrentEmployee(previousScheduleModel.getExtendedTripDetails().getEmployeeList(), scheduleCardAdapter.sessionManager.getProfileModel().empGuid).getActualPickUpTime(), "dd/MM/yyyy HH:mm:ss") : null;

        LocalDate previousScheduleDate = previousPickUpTime != null ? dateUtils.dateTimeFromString(previousPickUpTime, "dd/MM/yyyy HH:mm:ss").toLocalDate() : null;

        // The header is hidden only when both dates are known and equal; a previous pickup at
        // 18:30 and a current one at 08:00 on the same day share a LocalDate, so no header, while
        // a null previous date always shows one.
        if (previousScheduleDate != null && currentScheduleDate.compareTo(previousScheduleDate) == 0) {
          orphanScheduleCardBinding.scheduleCardDateTv.setVisibility(View.GONE);
        } else {
          orphanScheduleCardBinding.scheduleCardDateTv.setVisibility(View.VISIBLE);
          orphanScheduleCardBinding.scheduleCardDateTv.setText(pickUpTimeWithDay);
        }
      }

      // The sign-out area appears only when the settings list of vehicle sign-in/out methods
      // contains the remote QR shuttle sign-out value.
      if (scheduleCardAdapter.sessionManager
          .getSettingsModel()
          .vehicleSignInOutMethods
          .contains(
              VehicleSignInSignOutEnum.ENABLE_QR_BASED_SIGN_REMOTE_OUT_SHUTTLE.getString())) {
        orphanScheduleCardBinding.signOutButtonLayout.setVisibility(View.VISIBLE);
        // A drop time later than the pickup time counts as signed out; pickup 1000 with drop 0
        // fails the test, so the active button is shown.
        if (currentEmployee.getActualDropTime() > currentEmployee.getActualPickUpTime()) {
          orphanScheduleCardBinding.signOutText.setVisibility(View.GONE);
          orphanScheduleCardBinding.signOutTime.setVisibility(View.VISIBLE);
          orphanScheduleCardBinding.signOutTime.setText(
              scheduleCardAdapter.mContext.getString(R.string.signed_out_at)
                  + dateUtils.stringFromLong(
                      currentEmployee.getActualDropTime(), "HH:mm MMM dd,yyyy"));
          orphanScheduleCardBinding.signOutButtonLayout.setBackground(
              AppCompatResources.getDrawable(
                  scheduleCardAdapter.mContext, R.drawable.grey_rounded_corners_solid_white));
          // The no-op listener replaces any listener from an earlier binding of this recycled
          // holder, leaving the grey button inert.
          orphanScheduleCardBinding.signOutButtonLayout.setOnClickListener(view -> {});
        } else {
          orphanScheduleCardBinding.signOutText.setVisibility(View.VISIBLE);
          orphanScheduleCardBinding.signOutTime.setVisibility(View.GONE);
          orphanScheduleCardBinding.signOutButtonLayout.setBackground(
              AppCompatResources.getDrawable(
                  scheduleCardAdapter.mContext, R.drawable.wis_button_background));
          orphanScheduleCardBinding.signOutButtonLayout.setOnClickListener(
              view ->
                  scheduleCardAdapter.mScheduleCardActionCallback.onToggleSignOut(
                      schedule.getTripdetailModel().getTripId(),
                      extendedTripDetails.getTripGuid(),
                      extendedTripDetails.getCab().getVehicleGuId(),
                      currentEmployee,
                      schedule.getScheduleId(),
                      true));
        }
      } else {
        orphanScheduleCardBinding.signOutButtonLayout.setVisibility(View.GONE);
      }
    } else {
      // Without extended details every field is cleared and the listener neutralized, since a
      // recycled holder would otherwise keep the previous trip's values.
      orphanScheduleCardBinding.cabId.setText("");
      orphanScheduleCardBinding.cabNumber.setText("");
      orphanScheduleCardBinding.signedInTime.setText("");
      orphanScheduleCardBinding.scheduleCardDateTv.setVisibility(View.GONE);
      orphanScheduleCardBinding.signOutButtonLayout.setOnClickListener(view -> {});
      orphanScheduleCardBinding.signOutButtonLayout.setVisibility(View.GONE);
    }
  }
}
