/*
 * Actions a schedule card reports to its host: carbon emission, cancel, edit, track and OTP taps,
 * plus sign-in and sign-out toggles. Cancel, edit and track pass the whole MainModel, while OTP
 * and the toggles pass separate ids together with routePosition.
 */
package com.rallevik.ets.interfaces;

import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.tracking.models.EmployeeDTO;

public interface ScheduleCardActionCallback {

    void onCarbonEmissionTapped(String tripId, String routeName, String rideStartTime);

    void onCancelScheduleTapped(MainModel model);

    void onEditScheduleTapped(MainModel model);

    void onTrackScheduleTapped(MainModel model);


    void onOtpTapped(String tripId, String routeId, String stopId, Integer otpType,Integer routePosition);

    void onToggleSignIn(Integer routePosition, String tripId, String routeId, String stopId,
                        EmployeeDTO employee, String shiftStartTime);

    void onToggleSignOut(Integer routePosition, String tripId, String stopId,
                         EmployeeDTO employee, String shiftStartTime, boolean isAdhoc);

}
