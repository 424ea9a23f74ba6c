/*
 * Declares the app-wide Dagger graph built from MisModule and NetModule. It is scoped @Singleton,
 * so MisModule's singleton bindings, SharedPreferences and FirebaseAnalytics, are created once per
 * component instance, while unscoped bindings are built on each request. Activities, fragments,
 * services, adapters, view holders and helpers call the matching inject overload with themselves
 * to have their @Inject members filled from this graph. The methods returning a Factory hand out
 * the LaunchScreenComponant, AppFeedbackComponant, BookingComponant and CreateBookingComponant
 * factories from the same graph.
 */
package com.rallevik.ets.dagger;

import com.rallevik.ets.activity.AddressChangeActivity;
import com.rallevik.ets.activity.BusSelectionActivity;
import com.rallevik.ets.activity.BusTrackingActivity;
import com.rallevik.ets.activity.GeocordCorrectionActivity;
import com.rallevik.ets.activity.IndemnificationFormActivity;
import com.rallevik.ets.activity.LocaleSelectionActivity;
import com.rallevik.ets.activity.LocationCaptureActivity;
import com.rallevik.ets.activity.NodalPointSelectionActivity;
import com.rallevik.ets.activity.NotificationListActivity;
import com.rallevik.ets.activity.NotificationReplyActivity;
import com.rallevik.ets.activity.PrivacyActivity;
import com.rallevik.ets.activity.ProfileActivity;
import com.rallevik.ets.activity.ShuttlePointSelectionActivity;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.activity.TrackCabActivity;
import com.rallevik.ets.activity.WalkThroughActivity;
import com.rallevik.ets.activity.WeeklyOffActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.activity.signup.RISLoginActivity;
import com.rallevik.ets.activity.signup.RisOtpActivity;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.communications.InAppPopUpDialogFragment;
import com.rallevik.ets.consentform.ConsentFormDialogFragment;
import com.rallevik.ets.fragments.ActiveSubscriptionFragment;
import com.rallevik.ets.fragments.DriverProfileFragment;
import com.rallevik.ets.fragments.LastTripFeedbackDialogFragment;
import com.rallevik.ets.fragments.LoginBusesFragment;
import com.rallevik.ets.fragments.LogoutBusesFragment;
import com.rallevik.ets.fragments.ProfileNotCompletedFragment;
import com.rallevik.ets.fragments.RateOnPlayStoreDialogFragment;
import com.rallevik.ets.helper.NotificationHelper;
import com.rallevik.ets.homescreen.BulkScheduleFragment;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.homescreen.ScheduleCardAdapter;
import com.rallevik.ets.homescreen.fab.FabWidgetFragment;
import com.rallevik.ets.launch.AuthenticationFragment;
import com.rallevik.ets.launch.LaunchScreenComponant;
import com.rallevik.ets.notification.NotificationActionsService;
import com.rallevik.ets.notification.NotificationTrampolineActivity;
import com.rallevik.ets.scheduling.BulkScheduleActivity;
import com.rallevik.ets.scheduling.EditScheduleAddressSetActivity;
import com.rallevik.ets.scheduling.EditScheduleLocationActivity;
import com.rallevik.ets.scheduling.EditScheduleTimeActivity;
import com.rallevik.ets.selfbooking.activity.getbookings.adapters.MeetingRoomViewHolder;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity;
import com.rallevik.ets.spotbooking.network.fragment.SelfSpotBookingFragment;
import com.rallevik.ets.spotbooking.network.fragment.UpcomingSpotBookingsFragment;
import com.rallevik.ets.spotbooking.network.network.MisApiImplementation;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.network.ServiceFactory;
import com.rallevik.ets.tracking.TrackingActivity;
import com.rallevik.ets.utils.BackgroundLocationService;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.utils.NavigationDrawerFragment;
import com.rallevik.ets.utils.NotificationTokenSyncJobIntentService;
import com.rallevik.ets.webview.WebViewActivity;
import com.rallevik.ets.workinsync.appfeedback.di.AppFeedbackComponant;
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter;
import com.rallevik.ets.workinsync.getbookings.adapters.ScheduleRecyclerViewAdapter;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.BusViewHolder;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.WorkFromHomeBookingListViewHolder;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.WorkFromOfficeBookingListViewHolder;
import com.rallevik.ets.workinsync.wfo.checkin.di.BookingComponant;
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.BookingShiftSelectionRecyclerAdapter;
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.OrphanBookingViewHolder;
import com.rallevik.ets.workinsync.wfo.createbooking.di.CreateBookingComponant;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(
        modules = {
                MisModule.class,
                NetModule.class,
        }
)
public interface MisComponent {

    /**
     * BaseActivity
     */

    void inject(BaseActivity mainActivity);

    /**
     * BaseFragment
     */

    void inject(BaseFragment baseFragment);

    /**
     * Application class injection
     */

    void inject(RalleVikApplication mRalleVikApplication);

    /**
     * NotificationTokenSyncJobIntentService
     */
    void inject(NotificationTokenSyncJobIntentService notificationTokenSyncJobIntentService);

    /**
     * BusTrackingActivity
     */
    void inject(BusTrackingActivity busTrackingActivity);

    /**
     * TrackCabActivity
     */
    void inject(TrackCabActivity trackCabActivity);

    /**
     * UpcomingSpotBookingsFragment
     */
    void inject(UpcomingSpotBookingsFragment upcomingSpotBookingsFragment);

    /**
     * NavigationDrawerFragment
     */
    void inject(NavigationDrawerFragment navigationDrawerFragment);

    /**
     * AddressChangeActivity
     */
    void inject(AddressChangeActivity addressChangeActivity);

    /**
     * BackgroundLocationService
     */
    void inject(BackgroundLocationService backgroundLocationService);

    // Takes no argument and returns a LaunchScreenComponant.Factory rather than injecting an
    // object.
    LaunchScreenComponant.Factory createLaunchScreenComponant();

    // Java picks the overload by the argument's static type, so inject(this) inside
    // BusSelectionActivity resolves here rather than to a supertype overload.
    void inject(BusSelectionActivity busSelectionActivity);

    void inject(NodalPointSelectionActivity nodalPointSelectionActivity);

    void inject(ShuttlePointSelectionActivity shuttlePointSelectionActivity);

    void inject(SiteSelectionActivity siteSelectionActivity);

    void inject(LocaleSelectionActivity localeSelectionActivity);

    void inject(ChooseLoginOptionActivity chooseLoginOptionActivity);

    void inject(WalkThroughActivity walkThroughActivity);

    void inject(RISLoginActivity risLoginActivity);

    void inject(RisOtpActivity risOtpActivity);

    void inject(NotificationReplyActivity notificationReplyActivity);

    void inject(PrivacyActivity privacyActivity);

    void inject(ProfileActivity profileActivity);

    void inject(IndemnificationFormActivity indemnificationFormActivity);

    void inject(NotificationListActivity notificationListActivity);

    void inject(WeeklyOffActivity weeklyOffActivity);

    void inject(GeocordCorrectionActivity geocordCorrectionActivity);

    void inject(LogoutBusesFragment logoutBusesFragment);

    void inject(LoginBusesFragment loginBusesFragment);

    void inject(SelfSpotBookingFragment selfSpotBookingFragment);

    void inject(ActiveSubscriptionFragment activeSubscriptionFragment);
    void inject(DriverProfileFragment driverProfileFragment);

    void inject(ConsentFormDialogFragment consentFormDialogFragment);

    void inject(InAppPopUpDialogFragment inAppPopUpDialogFragment);

    void inject(NotificationHelper notificationHelper);

    void inject(BulkScheduleFragment bulkScheduleFragment);

    // Members declared on MainActivity itself are filled only through this overload, since members
    // injection covers the parameter's declared type and its supertypes.
    void inject(MainActivity mainActivity);

    // An inject overload fills fields only on the instance passed in. An adapter or view holder
    // built with new keeps its @Inject fields unset until it calls the matching method.
    void inject(ScheduleCardAdapter scheduleCardAdapter);

    void inject(AuthenticationFragment authenticationFragment);

    void inject(NotificationActionsService notificationActionsService);

    void inject(NotificationTrampolineActivity notificationTrampolineActivity);
    void inject(LastTripFeedbackDialogFragment lastTripFeedbackDialogFragment);

    void inject(MeetingRoomViewHolder meetingRoomViewHolder);

    void inject(BookingListRecyclerAdapter bookingListRecyclerAdapter);

    void inject(MisApiImplementation misApiImplementation);

    // MisModule.getNetworkManager builds NetworkManager with new, and Dagger does not
    // members-inject objects returned from @Provides methods. Any @Inject fields on such an
    // instance stay unset until it is passed here.
    void inject(NetworkManager networkManager);

    void inject(ServiceFactory serviceFactory);

    void inject(WorkFromOfficeBookingListViewHolder workFromOfficeBookingListViewHolder);

    void inject(WorkFromHomeBookingListViewHolder workFromHomeBookingListViewHolder);

    void inject(BusViewHolder busViewHolder);

    void inject(LocationCaptureActivity locationCaptureActivity);

    void inject(BookingShiftSelectionRecyclerAdapter bookingShiftSelectionRecyclerAdapter);

    void inject(OrphanBookingViewHolder mVh);

    void inject(ProfileNotCompletedFragment profileNotCompletedFragment);

    void inject(ScheduleRecyclerViewAdapter scheduleRecyclerViewAdapter);

    void inject(RateOnPlayStoreDialogFragment rateOnPlayStoreDialogFragment);

    // Types without an import are named by their full package. The overload behaves the same as
    // the others.
    void inject(com.rallevik.ets.fragments.PrivacyPolicyUpdateDialogFragment privacyPolicyUpdateDialogFragment);

    void inject(com.rallevik.ets.utils.MisGoogleApi misGoogleApi);

    void inject(com.rallevik.ets.adapters.CopassangersListRecyclerAdapter copassangersListRecyclerAdapter);

    void inject(com.rallevik.ets.spotbooking.network.adapter.CompletedSpotBookingRecyclerAdapter completedSpotBookingRecyclerAdapter);

    void inject(com.rallevik.ets.spotbooking.network.adapter.SpotBookingsRecyclerAdapter spotBookingsRecyclerAdapter);

    void inject(com.rallevik.ets.utils.ScheduleCancelService scheduleCancelService);

    void inject(com.rallevik.ets.utils.NoShowNotificationResponseSubmission noShowNotificationResponseSubmission);

    void inject(com.rallevik.ets.utils.DropVerificationResponseSubmissionService dropVerificationResponseSubmissionService);


    /**
     * AppFeedbackComponant
     */
    AppFeedbackComponant.Factory appFeedbackComponant();

    /**
     * BookingComponant
     */
    BookingComponant.Factory bookingComponant();


    void inject(FabWidgetFragment fabWidgetFragment);

    /**
     * WebViewActivity
     */
    void inject(WebViewActivity webViewActivity);
    /**
     * CreateBookingComponant
     */
    CreateBookingComponant.Factory createBookingComponant();

    // Scheduling
    void inject(EditScheduleLocationActivity mEditScheduleLocationActivity);
    // Only the declared type BulkScheduleActivity decides which fields are filled; the parameter
    // name plays no part.
    void inject(BulkScheduleActivity mBulkScheduleLocationActivity);
    void inject(EditScheduleTimeActivity editScheduleTimeActivity);
    void inject(EditScheduleAddressSetActivity editScheduleAddressSetActivity);



    // MisModule.getSessionManager returns a new SessionManager on each request without members
    // injection, so that instance's @Inject fields, if any, are filled only by calling this method
    // with it.
    void inject(SessionManager sessionManager);

    void inject(SpotWebPageActivity spotWebPageActivity);

    // TRACKING
    void inject(TrackingActivity trackingActivity);

}
