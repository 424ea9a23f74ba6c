/*
 * Sends schedule, cancellation and trip-detail requests through the inherited mNetworkManager and
 * passes each asynchronous result to an ILoadSchedulesView, hiding the matching progress indicator
 * before the success or failure callback. It also works out the quoted date window for each page
 * of a paged schedule query, counted in days from today in the time zone given to the constructor.
 * isFinalDatePassed tells the caller when a page's start has reached the final schedule date.
 */
package com.rallevik.ets.homescreen.loadschedulesPresenter;

import com.google.gson.JsonObject;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.models.TripResponse;
import com.rallevik.ets.models.shuttle.TrackingDetails;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.DateUtils;

import org.threeten.bp.LocalDate;

public class LoadSchedulesPresenterImpl extends BasePresenterImpl {
    private final ILoadSchedulesView mILoadSchedulesView;
    private DateUtils dateUtils;

    public LoadSchedulesPresenterImpl(NetworkManager networkManager, ILoadSchedulesView view, String timeZoneId) {
        super(networkManager);
        mILoadSchedulesView = view;
        dateUtils = new DateUtils(timeZoneId);
    }

    /**
     * Full refresh of a page: uses the refresh indicator and the FromDateRange callbacks, while
     * getPaginatedScheduleListWithDateRange uses the pagination ones.
     */
    public void getScheduleListWithDateRange(String startDate, String endDate, int pageNo, int itemsPerPage) {

        mILoadSchedulesView.showRefreshSchedulesProgress();

        mNetworkManager.getSchedulesList(
                startDate,
                endDate,
                pageNo,
                itemsPerPage,
                scheduleList -> {
                    mILoadSchedulesView.hideRefreshSchedulesProgress();
                    mILoadSchedulesView.getScheduleListFromDateRangeSuccess(scheduleList);
                },
                e -> {
                    mILoadSchedulesView.hideRefreshSchedulesProgress();
                    mILoadSchedulesView.getScheduleListFromDateRangeFail(e);
                }
        );

    }

    public void getPaginatedScheduleListWithDateRange(String startDate, String endDate, int pageNo, int itemsPerPage, boolean showPaginationProgress) {

        // When the flag is false no indicator is shown, but hidePaginationProgress still runs on
        // completion, so the view must accept a hide with no earlier show.
        if (showPaginationProgress) {
            mILoadSchedulesView.showPaginationProgress();
        }

        mNetworkManager.getSchedulesList(
                startDate,
                endDate,
                pageNo,
                itemsPerPage,
                scheduleList -> {
                    mILoadSchedulesView.hidePaginationProgress();
                    mILoadSchedulesView.getScheduleListPaginationFromDateRangeSuccess(scheduleList);
                },
                e -> {
                    mILoadSchedulesView.hidePaginationProgress();
                    mILoadSchedulesView.getScheduleListPaginationFromDateRangeFail(e);
                }
        );

    }


    public void cancelSchedule(JsonObject cancelScheduleJson) {

        mILoadSchedulesView.showNetworkLoader();

        mNetworkManager.cancelSchedule(
                cancelScheduleJson,
                response -> {
                    mILoadSchedulesView.hideNetworkLoader();
                    mILoadSchedulesView.cancelScheduleSuccess(response);
                },
                t -> {
                    mILoadSchedulesView.hideNetworkLoader();
                    mILoadSchedulesView.cancelScheduleFailed(t);
                }
        );

    }

    /**
     * True when the final date is on or before today plus pageNumber * maxDaysLimit days, the
     * start of that page; with today as day 0, pageNumber 2 and maxDaysLimit 7 the bound is day
     * 14, so a final date on day 14 or earlier returns true. A null dateUtils also returns true.
     */
    public boolean isFinalDatePassed(LocalDate finalScheduleDate, int pageNumber, int maxDaysLimit) {
        return dateUtils == null || finalScheduleDate.compareTo(dateUtils.currentDateTime().toLocalDate().plusDays(pageNumber * maxDaysLimit)) <= 0;
    }

    public String getStartDate(int pageNumber, int maxDaysLimit, String dateFormat) {
        // Page 0 starts one day before today; page n > 0 starts n * maxDaysLimit days after today,
        // so with maxDaysLimit 7 pages 0, 1 and 2 start on days -1, 7 and 14.
        LocalDate startDate = pageNumber == 0
                ? dateUtils.currentDateTime().toLocalDate().minusDays(1)
                : dateUtils.currentDateTime().toLocalDate().plusDays(pageNumber * maxDaysLimit);

        String startDateString = DateUtils.Companion.stringFromDateTime(startDate, dateFormat);

        // The result includes the surrounding double quote characters, so callers get a quoted
        // string, not a bare date.
        String startDateStringWithQuotes = "\"" + startDateString + "\"";

        return startDateStringWithQuotes;
    }

    public String getEndDate(int pageNumber, int maxDaysLimit, LocalDate finalScheduleDate, String dateFormat) {
        // The window ends maxDaysLimit - 1 days after the page offset, so a page n > 0 spans
        // exactly maxDaysLimit days: with 7, page 1 runs from day 7 to day 13. Page 0 ends on day
        // 6 and, starting on day -1, spans eight days.
        int maxDaysLimitForOneRequest = maxDaysLimit - 1;
        LocalDate endDate = dateUtils.currentDateTime().toLocalDate().plusDays((pageNumber * maxDaysLimit) + maxDaysLimitForOneRequest);

        String dateString = "";

        // Uses the earlier of finalScheduleDate and the computed end; equal dates take the else
        // branch, which gives the same value.
        if (finalScheduleDate.compareTo(endDate) < 0) {
            dateString = DateUtils.Companion.stringFromDateTime(finalScheduleDate, dateFormat);
        } else {
            dateString = DateUtils.Companion.stringFromDateTime(endDate, dateFormat);
        }

        String endDateStringWithQuotes = "\"" + dateString + "\"";

        return endDateStringWithQuotes;

    }

    /**
     * Reports to the GetTrackData passed in instead of the view, and does not touch the network
     * loader.
     */
    public void getTripDetail(String tripId, boolean fetchMappedRoute, GetTrackData getTrackData) {
        mNetworkManager.getTripDetailsWithTripId(
                tripId,
                fetchMappedRoute,
                (trip) -> getTrackData.getTripDetails(trip),
                e -> getTrackData.onTripDetailFail(e)
        );
    }

    /**
     * Hides the network loader on both outcomes but never shows it itself; isAutoDiscover is
     * forwarded as the view's isAdhoc argument.
     */
    public void getTripDetail(String tripId, TrackingDetails schedule, boolean fetchMappedRoute, boolean isAutoDiscover) {
        mNetworkManager.getTripDetailsWithTripId(
                tripId,
                fetchMappedRoute,
                (trip) -> {
                    mILoadSchedulesView.hideNetworkLoader();
                    mILoadSchedulesView.handleTrackingApiSuccessResponse(trip, schedule, isAutoDiscover);
                },
                e -> {
                    mILoadSchedulesView.hideNetworkLoader();
                    mILoadSchedulesView.handleTrackingApiFailureResponse(e, schedule);
                }
        );
    }


    /**
     * Receives either the trip or the error from the first getTripDetail overload.
     */
    public interface GetTrackData {
        void getTripDetails(TripResponse trip);

        void onTripDetailFail(Throwable e);

    }
}
