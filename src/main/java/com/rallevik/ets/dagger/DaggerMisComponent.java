package com.rallevik.ets.dagger;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rallevik.ets.activity.AddressChangeActivity;
import com.rallevik.ets.activity.AddressChangeActivity_MembersInjector;
import com.rallevik.ets.activity.BusSelectionActivity;
import com.rallevik.ets.activity.BusSelectionActivity_MembersInjector;
import com.rallevik.ets.activity.BusTrackingActivity;
import com.rallevik.ets.activity.BusTrackingActivity_MembersInjector;
import com.rallevik.ets.activity.TrackCabActivity;
import com.rallevik.ets.activity.TrackCabActivity_MembersInjector;
import com.rallevik.ets.spotbooking.network.fragment.UpcomingSpotBookingsFragment;
import com.rallevik.ets.spotbooking.network.fragment.UpcomingSpotBookingsFragment_MembersInjector;
import com.rallevik.ets.activity.GeocordCorrectionActivity;
import com.rallevik.ets.activity.GeocordCorrectionActivity_MembersInjector;
import com.rallevik.ets.activity.IndemnificationFormActivity;
import com.rallevik.ets.activity.IndemnificationFormActivity_MembersInjector;
import com.rallevik.ets.activity.LocaleSelectionActivity;
import com.rallevik.ets.activity.LocaleSelectionActivity_MembersInjector;
import com.rallevik.ets.activity.LocationCaptureActivity;
import com.rallevik.ets.activity.LocationCaptureActivity_MembersInjector;
import com.rallevik.ets.activity.NodalPointSelectionActivity;
import com.rallevik.ets.activity.NodalPointSelectionActivity_MembersInjector;
import com.rallevik.ets.activity.NotificationListActivity;
import com.rallevik.ets.activity.NotificationListActivity_MembersInjector;
import com.rallevik.ets.activity.NotificationReplyActivity;
import com.rallevik.ets.activity.NotificationReplyActivity_MembersInjector;
import com.rallevik.ets.activity.PrivacyActivity;
import com.rallevik.ets.activity.PrivacyActivity_MembersInjector;
import com.rallevik.ets.activity.ProfileActivity;
import com.rallevik.ets.activity.ProfileActivity_MembersInjector;
import com.rallevik.ets.activity.ShuttlePointSelectionActivity;
import com.rallevik.ets.activity.ShuttlePointSelectionActivity_MembersInjector;
import com.rallevik.ets.activity.SiteSelectionActivity;
import com.rallevik.ets.activity.SiteSelectionActivity_MembersInjector;
import com.rallevik.ets.activity.WalkThroughActivity;
import com.rallevik.ets.activity.WalkThroughActivity_MembersInjector;
import com.rallevik.ets.activity.WeeklyOffActivity;
import com.rallevik.ets.activity.WeeklyOffActivity_MembersInjector;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity;
import com.rallevik.ets.activity.signup.ChooseLoginOptionActivity_MembersInjector;
import com.rallevik.ets.activity.signup.RISLoginActivity;
import com.rallevik.ets.activity.signup.RisOtpActivity;
import com.rallevik.ets.activity.signup.RisOtpActivity_MembersInjector;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.BaseActivity_MembersInjector;
import com.rallevik.ets.base.BaseFragment;
import com.rallevik.ets.communications.ContactLessSigninHelper;
import com.rallevik.ets.communications.ContactLessSigninHelper_Factory;
import com.rallevik.ets.communications.InAppPopUpDialogFragment;
import com.rallevik.ets.communications.InAppPopUpDialogFragment_MembersInjector;
import com.rallevik.ets.consentform.ConsentFormDialogFragment;
import com.rallevik.ets.consentform.ConsentFormDialogFragment_MembersInjector;
import com.rallevik.ets.employeevaccination.EmployeeVaccinationActivity;
import com.rallevik.ets.employeevaccination.EmployeeVaccinationActivity_MembersInjector;
import com.rallevik.ets.employeevaccination.UploadVaccination;
import com.rallevik.ets.employeevaccination.UploadVaccination_MembersInjector;
import com.rallevik.ets.fragments.DriverProfileFragment;
import com.rallevik.ets.fragments.DriverProfileFragment_MembersInjector;
import com.rallevik.ets.fragments.LastTripFeedbackDialogFragment;
import com.rallevik.ets.fragments.LastTripFeedbackDialogFragment_MembersInjector;
import com.rallevik.ets.fragments.LoginBusesFragment;
import com.rallevik.ets.fragments.LoginBusesFragment_MembersInjector;
import com.rallevik.ets.fragments.LogoutBusesFragment;
import com.rallevik.ets.fragments.LogoutBusesFragment_MembersInjector;
import com.rallevik.ets.fragments.ParkingSelectionFragment;
import com.rallevik.ets.fragments.ParkingSelectionFragment_MembersInjector;
import com.rallevik.ets.fragments.ProfileNotCompletedFragment;
import com.rallevik.ets.fragments.ProfileNotCompletedFragment_MembersInjector;
import com.rallevik.ets.fragments.RateOnPlayStoreDialogFragment;
import com.rallevik.ets.fragments.RateOnPlayStoreDialogFragment_MembersInjector;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.helper.NotificationHelper;
import com.rallevik.ets.helper.NotificationHelper_MembersInjector;
import com.rallevik.ets.homescreen.BulkScheduleFragment;
import com.rallevik.ets.homescreen.BulkScheduleFragment_MembersInjector;
import com.rallevik.ets.homescreen.MainActivity;
import com.rallevik.ets.homescreen.MainActivity_MembersInjector;
import com.rallevik.ets.homescreen.ScheduleCardAdapter;
import com.rallevik.ets.homescreen.ScheduleCardAdapter_MembersInjector;
import com.rallevik.ets.homescreen.fab.FabWidgetFragment;
import com.rallevik.ets.homescreen.fab.FabWidgetFragment_MembersInjector;
import com.rallevik.ets.launch.AuthenticationFragment;
import com.rallevik.ets.launch.AuthenticationFragment_MembersInjector;
import com.rallevik.ets.launch.LaunchActivity;
import com.rallevik.ets.launch.LaunchActivity_MembersInjector;
import com.rallevik.ets.launch.LaunchScreenComponant;
import com.rallevik.ets.launch.LaunchScreenViewModel;
import com.rallevik.ets.launch.LaunchScreenViewModel_Factory;
import com.rallevik.ets.notification.NotificationActionsService;
import com.rallevik.ets.notification.NotificationActionsService_MembersInjector;
import com.rallevik.ets.notification.NotificationTrampolineActivity;
import com.rallevik.ets.notification.NotificationTrampolineActivity_MembersInjector;
import com.rallevik.ets.scheduling.BulkScheduleActivity;
import com.rallevik.ets.scheduling.BulkScheduleActivity_MembersInjector;
import com.rallevik.ets.scheduling.EditScheduleAddressSetActivity;
import com.rallevik.ets.scheduling.EditScheduleAddressSetActivity_MembersInjector;
import com.rallevik.ets.scheduling.EditScheduleLocationActivity;
import com.rallevik.ets.scheduling.EditScheduleLocationActivity_MembersInjector;
import com.rallevik.ets.scheduling.EditScheduleTimeActivity;
import com.rallevik.ets.selfbooking.activity.createbooking.MealBookingFragment;
import com.rallevik.ets.selfbooking.activity.createbooking.MealBookingFragment_MembersInjector;
import com.rallevik.ets.selfbooking.activity.getbookings.adapters.MeetingRoomViewHolder;
import com.rallevik.ets.selfbooking.activity.getbookings.adapters.MeetingRoomViewHolder_MembersInjector;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.session.SessionManager_MembersInjector;
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity;
import com.rallevik.ets.spotbooking.network.activity.SpotWebPageActivity_MembersInjector;
import com.rallevik.ets.spotbooking.network.network.IMisApi;
import com.rallevik.ets.spotbooking.network.network.MisApiImplementation;
import com.rallevik.ets.spotbooking.network.network.MisApiImplementation_MembersInjector;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager_MembersInjector;
import com.rallevik.ets.spotbooking.network.network.ServiceFactory;
import com.rallevik.ets.spotbooking.network.network.ServiceFactory_MembersInjector;
import com.rallevik.ets.tracking.TrackingActivity;
import com.rallevik.ets.tracking.TrackingActivity_MembersInjector;
import com.rallevik.ets.utils.BackgroundLocationService;
import com.rallevik.ets.utils.BackgroundLocationService_MembersInjector;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.utils.NavigationDrawerFragment;
import com.rallevik.ets.utils.NavigationDrawerFragment_MembersInjector;
import com.rallevik.ets.utils.NotificationTokenSyncJobIntentService;
import com.rallevik.ets.utils.NotificationTokenSyncJobIntentService_MembersInjector;
import com.rallevik.ets.webview.WebViewActivity;
import com.rallevik.ets.webview.WebViewActivity_MembersInjector;
import com.rallevik.ets.workinsync.appfeedback.AppFeedbackActivity;
import com.rallevik.ets.workinsync.appfeedback.AppFeedbackActivity_MembersInjector;
import com.rallevik.ets.workinsync.appfeedback.ChooseFeedbackTypeFragment;
import com.rallevik.ets.workinsync.appfeedback.ChooseFeedbackTypeFragment_MembersInjector;
import com.rallevik.ets.workinsync.appfeedback.SubmitFeedbackFragment;
import com.rallevik.ets.workinsync.appfeedback.SubmitFeedbackFragment_MembersInjector;
import com.rallevik.ets.workinsync.appfeedback.WorkInSyncAppRatingDialogFragment;
import com.rallevik.ets.workinsync.appfeedback.WorkInSyncAppRatingDialogFragment_MembersInjector;
import com.rallevik.ets.workinsync.appfeedback.di.AppFeedbackComponant;
import com.rallevik.ets.workinsync.appfeedback.di.AppFeedbackViewModel;
import com.rallevik.ets.workinsync.appfeedback.di.AppFeedbackViewModel_Factory;
import com.rallevik.ets.workinsync.common.WFOReasonSelectionFragment;
import com.rallevik.ets.workinsync.common.WFOReasonSelectionFragment_MembersInjector;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher;
import com.rallevik.ets.workinsync.common.prefetch.OfficePrefetcher_Factory;
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter;
import com.rallevik.ets.workinsync.getbookings.adapters.BookingListRecyclerAdapter_MembersInjector;
import com.rallevik.ets.workinsync.getbookings.adapters.ScheduleRecyclerViewAdapter;
import com.rallevik.ets.workinsync.getbookings.adapters.ScheduleRecyclerViewAdapter_MembersInjector;
import com.rallevik.ets.workinsync.getbookings.fragments.BookingCancelFragment;
import com.rallevik.ets.workinsync.getbookings.fragments.BookingCancelFragment_MembersInjector;
import com.rallevik.ets.workinsync.getbookings.fragments.BookingListFragment;
import com.rallevik.ets.workinsync.getbookings.fragments.BookingListFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity;
import com.rallevik.ets.workinsync.wfh.activities.WfhActivity_MembersInjector;
import com.rallevik.ets.workinsync.wfh.fragment.AdhocWfhFragment;
import com.rallevik.ets.workinsync.wfh.fragment.AdhocWfhFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfh.fragment.ConfirmLogoutFragment;
import com.rallevik.ets.workinsync.wfh.fragment.ConfirmLogoutFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfh.fragment.PlannedWfhFragment;
import com.rallevik.ets.workinsync.wfh.fragment.PlannedWfhFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfh.fragment.WFHReasonSelectionFragment;
import com.rallevik.ets.workinsync.wfh.fragment.WFHReasonSelectionFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfh.fragment.WfhDateSelectionFragment;
import com.rallevik.ets.workinsync.wfh.fragment.WfhDateSelectionFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfh.fragment.WfhShiftSelectionFragment;
import com.rallevik.ets.workinsync.wfh.fragment.WfhShiftSelectionFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfh.mvvm.WfhViewModel;
import com.rallevik.ets.workinsync.wfh.mvvm.WfhViewModel_Factory;
import com.rallevik.ets.workinsync.wfo.bookinghistory.BookingHistoryActivity;
import com.rallevik.ets.workinsync.wfo.bookinghistory.BookingHistoryActivity_MembersInjector;
import com.rallevik.ets.workinsync.wfo.bookinghistory.BookingHistoryFragment;
import com.rallevik.ets.workinsync.wfo.bookinghistory.BookingHistoryFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.bookinghistory.DateFilterFragment;
import com.rallevik.ets.workinsync.wfo.bookinghistory.DateFilterFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity;
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.BusViewHolder;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.BusViewHolder_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.WorkFromHomeBookingListViewHolder;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.WorkFromHomeBookingListViewHolder_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.WorkFromOfficeBookingListViewHolder;
import com.rallevik.ets.workinsync.wfo.checkin.adapters.WorkFromOfficeBookingListViewHolder_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.di.BookingComponant;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ArogyaSetuStatusCheckFragment;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ArogyaSetuStatusCheckFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.CovidDeclarationNegativeDialogFragment;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.CovidDeclarationNegativeDialogFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.FaceMaskScanFragment;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.FaceMaskScanFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.GatePassGenerateFragment;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.GatePassGenerateFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.HealthDeclarationFragment;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.HealthDeclarationFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.NoCheckInFragment;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.NoCheckInFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ScanQrCodeFragment;
import com.rallevik.ets.workinsync.wfo.checkin.fragments.ScanQrCodeFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel;
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.BookingViewModel_Factory;
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel;
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel_Factory;
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity;
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.BookingShiftSelectionRecyclerAdapter;
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.BookingShiftSelectionRecyclerAdapter_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.OrphanBookingViewHolder;
import com.rallevik.ets.workinsync.wfo.createbooking.adapters.OrphanBookingViewHolder_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.di.CreateBookingComponant;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.BookingShiftSelectionFragment;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.BookingShiftSelectionFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.DateSelectionFragment;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.DateSelectionFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.OfficeListFragment;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.OfficeListFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.ParkingSelectionWebView;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.ParkingSelectionWebView_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingResponseFragment;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingResponseFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment;
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment_MembersInjector;
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel;
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Entry point that exposes only a builder. The component itself is the private MisComponentImpl,
 * which callers see as the MisComponent returned by Builder.build().
 */
public final class DaggerMisComponent {
  /**
   * Returns a new, empty Builder on each call. Nothing is shared between builders, so two builds
   * give two independent components, each with its own DoubleCheck caches.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the component needs. The constructor is private, so callers must start
   * from DaggerMisComponent.builder().
   */
  public static final class Builder {
    /**
     * Stays null until misModule(...) is called, and build() rejects that state.
     */
    private MisModule misModule;

    private Builder() {
    }

    /**
     * Stores the module and returns this for chaining, as in
     * DaggerMisComponent.builder().misModule(module).build(). A second call replaces the module
     * stored by the first.
     */
    public Builder misModule(MisModule misModule) {
      // Preconditions.checkNotNull throws a NullPointerException right away for a null module, so
      // the failure shows up at the caller rather than at the first provider call much later.
      this.misModule = Preconditions.checkNotNull(misModule);
      return this;
    }

    /**
     * Produces the root component that every inject call and child-component factory in this file
     * hangs off.
     */
    public MisComponent build() {
      // Throws IllegalStateException if misModule(...) was never called, because every provider in
      // MisComponentImpl is built from this module.
      Preconditions.checkBuilderRequirement(misModule, MisModule.class);
      // The module is handed over by reference. MisComponentImpl keeps it and builds all of its
      // providers from it inside its constructor.
      return new MisComponentImpl(misModule);
    }
  }

  /**
   * Factory for the app-feedback child component. It holds only the parent, so that each create()
   * links a new child to the same shared providers.
   */
  private static final class AppFeedbackComponantFactory implements AppFeedbackComponant.Factory {
    private final MisComponentImpl misComponentImpl;

    /**
     * Private, so instances come only from MisComponentImpl.appFeedbackComponant().
     */
    private AppFeedbackComponantFactory(MisComponentImpl misComponentImpl) {
      this.misComponentImpl = misComponentImpl;
    }

    /**
     * Builds a new child on every call, so two create() results do not share view-model providers.
     */
    @Override
    public AppFeedbackComponant create() {
      return new AppFeedbackComponantImpl(misComponentImpl);
    }
  }

  private static final class AppFeedbackComponantImpl implements AppFeedbackComponant {
    private final AppFeedbackComponantImpl appFeedbackComponantImpl = this;

    /**
     * Assigned in initialize(), which the constructor runs, so the field is set before any inject
     * call can read it.
     */
    private Provider<AppFeedbackViewModel> appFeedbackViewModelProvider;

    /**
     * Parent component whose cached providers and module this child reads directly.
     */
    private final MisComponentImpl misComponentImpl;

    private AppFeedbackComponantImpl(MisComponentImpl misComponentImpl) {
      this.misComponentImpl = misComponentImpl;

      // Must run after misComponentImpl is assigned, because initialize() reads the parent's
      // network-manager provider. Swapping the two lines would throw a NullPointerException.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Not wrapped in DoubleCheck, so each get() on this provider builds a new
      // AppFeedbackViewModel. The parent's provider is passed rather than a NetworkManager, so no
      // network manager is requested when this line runs.
      this.appFeedbackViewModelProvider = AppFeedbackViewModel_Factory.create(misComponentImpl.getNetworkManagerProvider);
    }

    /**
     * Each public inject overload only delegates to the matching private helper, and the helper's
     * return value is dropped.
     */
    @Override
    public void inject(AppFeedbackActivity activity) {
      injectAppFeedbackActivity(activity);
    }

    @Override
    public void inject(SubmitFeedbackFragment fragment) {
      injectSubmitFeedbackFragment(fragment);
    }

    @Override
    public void inject(WorkInSyncAppRatingDialogFragment fragment) {
      injectWorkInSyncAppRatingDialogFragment(fragment);
    }

    @Override
    public void inject(ChooseFeedbackTypeFragment fragment) {
      injectChooseFeedbackTypeFragment(fragment);
    }

    /**
     * Sets the three BaseActivity fields first, then the activity's own network manager. The two
     * network managers come from separate module calls, so whether they are the same object
     * depends on MisModule.
     */
    private AppFeedbackActivity injectAppFeedbackActivity(AppFeedbackActivity instance) {
      // getSessionManagerProvider is DoubleCheck-cached in the parent, so this is the same
      // SessionManager that every other injection in the component receives.
      BaseActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      // Calls the module's network-manager method directly. For example, if that method builds a
      // new object per call, this activity ends up holding two different NetworkManagers: one here
      // and one from the call three lines down.
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      // The parent's DoubleCheck-cached CustomAnalyticsHelper, which is the same object on every
      // injection from this component.
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      AppFeedbackActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      return instance;
    }

    private SubmitFeedbackFragment injectSubmitFeedbackFragment(SubmitFeedbackFragment instance) {
      SubmitFeedbackFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Sets a view-model factory plus the shared session manager and analytics helper. These three
     * writes touch different fields, so their order does not matter.
     */
    private WorkInSyncAppRatingDialogFragment injectWorkInSyncAppRatingDialogFragment(WorkInSyncAppRatingDialogFragment instance) {
      WorkInSyncAppRatingDialogFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      WorkInSyncAppRatingDialogFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      WorkInSyncAppRatingDialogFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * This fragment gets only the analytics helper, with no session manager and no view-model
     * factory.
     */
    private ChooseFeedbackTypeFragment injectChooseFeedbackTypeFragment(ChooseFeedbackTypeFragment instance) {
      ChooseFeedbackTypeFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Maps each view-model class this child can supply to its provider. Collections.singletonMap
     * gives an immutable map with one entry.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // The raw (Provider) cast lets a Provider<AppFeedbackViewModel> be stored as a
      // Provider<ViewModel>, which Java's invariant generics would otherwise reject.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(AppFeedbackViewModel.class, (Provider) appFeedbackViewModelProvider);
    }

    /**
     * Rebuilt on every call rather than cached, so each injected screen gets its own factory
     * object. All of those factories still share appFeedbackViewModelProvider.
     */
    private TodoViewModelFactory todoViewModelFactory() {
      return new TodoViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  /**
   * Works like the app-feedback factory: each create() yields an independent BookingComponantImpl
   * tied to the one parent.
   */
  private static final class BookingComponantFactory implements BookingComponant.Factory {
    private final MisComponentImpl misComponentImpl;

    private BookingComponantFactory(MisComponentImpl misComponentImpl) {
      this.misComponentImpl = misComponentImpl;
    }

    @Override
    public BookingComponant create() {
      return new BookingComponantImpl(misComponentImpl);
    }
  }

  private static final class BookingComponantImpl implements BookingComponant {
    private final BookingComponantImpl bookingComponantImpl = this;

    /**
     * Unscoped, so each get() builds a new BookingViewModel.
     */
    private Provider<BookingViewModel> bookingViewModelProvider;

    /**
     * Also unscoped, so each get() builds a new CheckInViewModel.
     */
    private Provider<CheckInViewModel> checkInViewModelProvider;

    private final MisComponentImpl misComponentImpl;

    private BookingComponantImpl(MisComponentImpl misComponentImpl) {
      this.misComponentImpl = misComponentImpl;

      // Runs after the parent reference is set, because initialize() reads three of the parent's
      // providers.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Receives the parent's network-manager, session-manager and application providers as
      // providers, so nothing is fetched until a BookingViewModel is requested. The session and
      // application providers are DoubleCheck-cached in the parent.
      this.bookingViewModelProvider = BookingViewModel_Factory.create(misComponentImpl.getNetworkManagerProvider, misComponentImpl.getSessionManagerProvider, misComponentImpl.provideBygApplicationProvider);
      // Uses the same inputs as BookingViewModel except the application provider.
      this.checkInViewModelProvider = CheckInViewModel_Factory.create(misComponentImpl.getNetworkManagerProvider, misComponentImpl.getSessionManagerProvider);
    }

    @Override
    public void inject(BookingListFragment bookingListFragment) {
      injectBookingListFragment(bookingListFragment);
    }

    @Override
    public void inject(BookingHistoryFragment bookingListFragment) {
      injectBookingHistoryFragment(bookingListFragment);
    }

    @Override
    public void inject(FaceMaskScanFragment faceMaskScanFragment) {
      injectFaceMaskScanFragment(faceMaskScanFragment);
    }

    @Override
    public void inject(HealthDeclarationFragment healthDeclarationFragment) {
      injectHealthDeclarationFragment(healthDeclarationFragment);
    }

    @Override
    public void inject(ArogyaSetuStatusCheckFragment arogyaSetuStatusCheckFragment) {
      injectArogyaSetuStatusCheckFragment(arogyaSetuStatusCheckFragment);
    }

    @Override
    public void inject(ScanQrCodeFragment scanQrCodeFragment) {
      injectScanQrCodeFragment(scanQrCodeFragment);
    }

    @Override
    public void inject(BookingCancelFragment bookingCancelFragment) {
      injectBookingCancelFragment(bookingCancelFragment);
    }

    @Override
    public void inject(CovidDeclarationNegativeDialogFragment covidDeclarationNegativeDialogFragment) {
      injectCovidDeclarationNegativeDialogFragment(covidDeclarationNegativeDialogFragment);
    }

    @Override
    public void inject(GatePassGenerateFragment gatePassGenerateFragment) {
      injectGatePassGenerateFragment(gatePassGenerateFragment);
    }

    @Override
    public void inject(NoCheckInFragment noCheckInFragment) {
      injectNoCheckInFragment(noCheckInFragment);
    }

    @Override
    public void inject(CheckInActivity checkInActivity) {
      injectCheckInActivity(checkInActivity);
    }

    @Override
    public void inject(BookingHistoryActivity bookingHistory) {
      injectBookingHistoryActivity(bookingHistory);
    }

    @Override
    public void inject(DateFilterFragment dateFilterFragment) {
      injectDateFilterFragment(dateFilterFragment);
    }

    @Override
    public void inject(ConfirmLogoutFragment confirmLogoutFragment) {
      injectConfirmLogoutFragment(confirmLogoutFragment);
    }

    /**
     * Fills five fields. The OfficePrefetcher and ContactLessSigninHelper both come from the
     * parent's DoubleCheck providers, so this fragment shares them with every other receiver in
     * the same component.
     */
    private BookingListFragment injectBookingListFragment(BookingListFragment instance) {
      // The map behind this factory holds BookingViewModel and CheckInViewModel, the two view
      // models this child provides.
      BookingListFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      BookingListFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      // officePrefetcherProvider is cached in the parent, so within one MisComponent this is the
      // same prefetcher that MainActivity, LaunchActivity and the other receivers hold.
      BookingListFragment_MembersInjector.injectOfficePrefetcher(instance, misComponentImpl.officePrefetcherProvider.get());
      BookingListFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      // ContactLessSigninHelper is injected only here and in BulkScheduleFragment, and both get
      // the parent's single cached instance.
      BookingListFragment_MembersInjector.injectContactLessSigninHelper(instance, misComponentImpl.contactLessSigninHelperProvider.get());
      return instance;
    }

    /**
     * Each of these three calls writes a different field, so reordering them changes nothing.
     */
    private BookingHistoryFragment injectBookingHistoryFragment(BookingHistoryFragment instance) {
      BookingHistoryFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      BookingHistoryFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      BookingHistoryFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      return instance;
    }

    /**
     * Like most fragments in this child, it receives a fresh view-model factory plus the shared
     * analytics helper and session manager.
     */
    private FaceMaskScanFragment injectFaceMaskScanFragment(FaceMaskScanFragment instance) {
      FaceMaskScanFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      FaceMaskScanFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      FaceMaskScanFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      return instance;
    }

    private HealthDeclarationFragment injectHealthDeclarationFragment(HealthDeclarationFragment instance) {
      HealthDeclarationFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      HealthDeclarationFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      HealthDeclarationFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private ArogyaSetuStatusCheckFragment injectArogyaSetuStatusCheckFragment(ArogyaSetuStatusCheckFragment instance) {
      ArogyaSetuStatusCheckFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      ArogyaSetuStatusCheckFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      ArogyaSetuStatusCheckFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private ScanQrCodeFragment injectScanQrCodeFragment(ScanQrCodeFragment instance) {
      ScanQrCodeFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      ScanQrCodeFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      ScanQrCodeFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Gets a view-model factory and the session manager, but no analytics helper.
     */
    private BookingCancelFragment injectBookingCancelFragment(BookingCancelFragment instance) {
      BookingCancelFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      BookingCancelFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      return instance;
    }

    private CovidDeclarationNegativeDialogFragment injectCovidDeclarationNegativeDialogFragment(CovidDeclarationNegativeDialogFragment instance) {
      CovidDeclarationNegativeDialogFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      CovidDeclarationNegativeDialogFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      CovidDeclarationNegativeDialogFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private GatePassGenerateFragment injectGatePassGenerateFragment(GatePassGenerateFragment instance) {
      GatePassGenerateFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      GatePassGenerateFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      GatePassGenerateFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private NoCheckInFragment injectNoCheckInFragment(NoCheckInFragment instance) {
      NoCheckInFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      NoCheckInFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Sets the three BaseActivity fields, then the activity's own fields. The session manager and
     * analytics helper are each written twice, once per declaring class, and both writes receive
     * the same cached object.
     */
    private CheckInActivity injectCheckInActivity(CheckInActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      CheckInActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      CheckInActivity_MembersInjector.injectFactory(instance, todoViewModelFactory());
      CheckInActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      // The same cached OfficePrefetcher that booking-list and create-booking screens receive from
      // this parent.
      CheckInActivity_MembersInjector.injectOfficePrefetcher(instance, misComponentImpl.officePrefetcherProvider.get());
      return instance;
    }

    /**
     * Apart from the base fields, this activity gets only a view-model factory.
     */
    private BookingHistoryActivity injectBookingHistoryActivity(BookingHistoryActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      BookingHistoryActivity_MembersInjector.injectFactory(instance, todoViewModelFactory());
      return instance;
    }

    /**
     * Receives a factory and the session manager, with no analytics helper.
     */
    private DateFilterFragment injectDateFilterFragment(DateFilterFragment instance) {
      DateFilterFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      DateFilterFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      return instance;
    }

    /**
     * No view-model factory here; the fragment gets only the analytics helper and the session
     * manager.
     */
    private ConfirmLogoutFragment injectConfirmLogoutFragment(ConfirmLogoutFragment instance) {
      ConfirmLogoutFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      ConfirmLogoutFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      return instance;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // MapBuilder.newMapBuilder(2) sizes the map for its two entries, and build() returns an
      // unmodifiable map. Adding a third view model takes a new provider field, a line in
      // initialize() and another put() here.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(BookingViewModel.class, (Provider) bookingViewModelProvider).put(CheckInViewModel.class, (Provider) checkInViewModelProvider).build();
    }

    /**
     * Built new on each injection. The factories differ, but they share bookingViewModelProvider
     * and checkInViewModelProvider.
     */
    private TodoViewModelFactory todoViewModelFactory() {
      return new TodoViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  /**
   * Factory for the create-booking child. Each create() starts a new child, and with it a new
   * cached CreateBookingViewModel.
   */
  private static final class CreateBookingComponantFactory implements CreateBookingComponant.Factory {
    private final MisComponentImpl misComponentImpl;

    private CreateBookingComponantFactory(MisComponentImpl misComponentImpl) {
      this.misComponentImpl = misComponentImpl;
    }

    @Override
    public CreateBookingComponant create() {
      return new CreateBookingComponantImpl(misComponentImpl);
    }
  }

  /**
   * Child component for office booking, work-from-home, meal, seat, parking and vaccination
   * screens. Its two view models have different lifetimes: CreateBookingViewModel is cached per
   * child instance, while WfhViewModel is not.
   */
  private static final class CreateBookingComponantImpl implements CreateBookingComponant {
    private final CreateBookingComponantImpl createBookingComponantImpl = this;

    /**
     * Wrapped in DoubleCheck in initialize(), so one CreateBookingViewModel is shared by every
     * screen injected through this child instance. A second create() on the factory starts a new
     * one.
     */
    private Provider<CreateBookingViewModel> createBookingViewModelProvider;

    /**
     * Unscoped, so each get() builds a new WfhViewModel.
     */
    private Provider<WfhViewModel> wfhViewModelProvider;

    private final MisComponentImpl misComponentImpl;

    private CreateBookingComponantImpl(MisComponentImpl misComponentImpl) {
      this.misComponentImpl = misComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.createBookingViewModelProvider = DoubleCheck.provider(CreateBookingViewModel_Factory.create(misComponentImpl.getNetworkManagerProvider, misComponentImpl.getSessionManagerProvider, misComponentImpl.provideBygApplicationProvider));
      // Uses the same three parent providers as the create-booking view model, but without
      // caching.
      this.wfhViewModelProvider = WfhViewModel_Factory.create(misComponentImpl.getNetworkManagerProvider, misComponentImpl.getSessionManagerProvider, misComponentImpl.provideBygApplicationProvider);
    }

    /**
     * Each overload below forwards to a private helper. The parameter's static type picks the
     * overload, so the argument must be declared as the concrete screen class.
     */
    @Override
    public void inject(EmployeeVaccinationActivity activity) {
      injectEmployeeVaccinationActivity(activity);
    }

    @Override
    public void inject(CreateBookingActivity activity) {
      injectCreateBookingActivity(activity);
    }

    @Override
    public void inject(OfficeListFragment fragment) {
      injectOfficeListFragment(fragment);
    }

    @Override
    public void inject(DateSelectionFragment fragment) {
      injectDateSelectionFragment(fragment);
    }

    @Override
    public void inject(BookingShiftSelectionFragment fragment) {
      injectBookingShiftSelectionFragment(fragment);
    }

    @Override
    public void inject(WfhActivity activity) {
      injectWfhActivity(activity);
    }

    @Override
    public void inject(WFHReasonSelectionFragment WFHReasonSelectionFragment) {
      injectWFHReasonSelectionFragment(WFHReasonSelectionFragment);
    }

    @Override
    public void inject(AdhocWfhFragment adhocWfhFragment) {
      injectAdhocWfhFragment(adhocWfhFragment);
    }

    @Override
    public void inject(PlannedWfhFragment plannedWfhFragment) {
      injectPlannedWfhFragment(plannedWfhFragment);
    }

    @Override
    public void inject(WfhDateSelectionFragment wfhDateSelectionFragment) {
      injectWfhDateSelectionFragment(wfhDateSelectionFragment);
    }

    @Override
    public void inject(WfhShiftSelectionFragment wfhShiftSelectionFragment) {
      injectWfhShiftSelectionFragment(wfhShiftSelectionFragment);
    }

    @Override
    public void inject(MealBookingFragment mealBookingFragment) {
      injectMealBookingFragment(mealBookingFragment);
    }

    @Override
    public void inject(SeatBookingFragment seatBookingFragment) {
      injectSeatBookingFragment(seatBookingFragment);
    }

    @Override
    public void inject(WFOReasonSelectionFragment WFOReasonSelectionFragment) {
      injectWFOReasonSelectionFragment(WFOReasonSelectionFragment);
    }

    @Override
    public void inject(ParkingSelectionFragment parkingSelectionFragment) {
      injectParkingSelectionFragment(parkingSelectionFragment);
    }

    @Override
    public void inject(UploadVaccination uploadVaccination) {
      injectUploadVaccination(uploadVaccination);
    }

    @Override
    public void inject(RecurringBookingResponseFragment recurringBookingResponseFragment) {
      injectRecurringBookingResponseFragment(recurringBookingResponseFragment);
    }

    @Override
    public void inject(ParkingSelectionWebView parkingSelectSlotBinding) {
      injectParkingSelectionWebView(parkingSelectSlotBinding);
    }

    /**
     * The vaccination activity gets the base fields plus its own network manager, which is
     * requested from the module a second time.
     */
    private EmployeeVaccinationActivity injectEmployeeVaccinationActivity(EmployeeVaccinationActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      EmployeeVaccinationActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      return instance;
    }

    private CreateBookingActivity injectCreateBookingActivity(CreateBookingActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      // The factory's map holds CreateBookingViewModel and WfhViewModel, so this activity and its
      // fragments reach the same cached CreateBookingViewModel.
      CreateBookingActivity_MembersInjector.injectFactory(instance, todoViewModelFactory());
      CreateBookingActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      CreateBookingActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      CreateBookingActivity_MembersInjector.injectOfficePrefetcher(instance, misComponentImpl.officePrefetcherProvider.get());
      return instance;
    }

    private OfficeListFragment injectOfficeListFragment(OfficeListFragment instance) {
      OfficeListFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      OfficeListFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      return instance;
    }

    private DateSelectionFragment injectDateSelectionFragment(DateSelectionFragment instance) {
      DateSelectionFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      DateSelectionFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      DateSelectionFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private BookingShiftSelectionFragment injectBookingShiftSelectionFragment(BookingShiftSelectionFragment instance) {
      BookingShiftSelectionFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      BookingShiftSelectionFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      BookingShiftSelectionFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Follows the same shape as the create-booking activity, without the prefetcher.
     */
    private WfhActivity injectWfhActivity(WfhActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      WfhActivity_MembersInjector.injectFactory(instance, todoViewModelFactory());
      WfhActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      WfhActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Gets a factory and the analytics helper but no session manager.
     */
    private WFHReasonSelectionFragment injectWFHReasonSelectionFragment(WFHReasonSelectionFragment instance) {
      WFHReasonSelectionFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      WFHReasonSelectionFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private AdhocWfhFragment injectAdhocWfhFragment(AdhocWfhFragment instance) {
      AdhocWfhFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      AdhocWfhFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      AdhocWfhFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * The only work-from-home screen in this child that receives the OfficePrefetcher.
     */
    private PlannedWfhFragment injectPlannedWfhFragment(PlannedWfhFragment instance) {
      PlannedWfhFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      PlannedWfhFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      PlannedWfhFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      PlannedWfhFragment_MembersInjector.injectOfficePrefetcher(instance, misComponentImpl.officePrefetcherProvider.get());
      return instance;
    }

    private WfhDateSelectionFragment injectWfhDateSelectionFragment(WfhDateSelectionFragment instance) {
      WfhDateSelectionFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      WfhDateSelectionFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      WfhDateSelectionFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private WfhShiftSelectionFragment injectWfhShiftSelectionFragment(WfhShiftSelectionFragment instance) {
      WfhShiftSelectionFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      WfhShiftSelectionFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      WfhShiftSelectionFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private MealBookingFragment injectMealBookingFragment(MealBookingFragment instance) {
      MealBookingFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      MealBookingFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      MealBookingFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private SeatBookingFragment injectSeatBookingFragment(SeatBookingFragment instance) {
      SeatBookingFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      SeatBookingFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      SeatBookingFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private WFOReasonSelectionFragment injectWFOReasonSelectionFragment(WFOReasonSelectionFragment instance) {
      WFOReasonSelectionFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      WFOReasonSelectionFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      WFOReasonSelectionFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * No view-model factory. The fragment gets the session manager and a network manager taken
     * directly from the module.
     */
    private ParkingSelectionFragment injectParkingSelectionFragment(ParkingSelectionFragment instance) {
      ParkingSelectionFragment_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      ParkingSelectionFragment_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      return instance;
    }

    /**
     * Receives only the session manager and analytics helper.
     */
    private UploadVaccination injectUploadVaccination(UploadVaccination instance) {
      UploadVaccination_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      UploadVaccination_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Gets a factory and the analytics helper but no SessionManager.
     */
    private RecurringBookingResponseFragment injectRecurringBookingResponseFragment(RecurringBookingResponseFragment instance) {
      RecurringBookingResponseFragment_MembersInjector.injectFactory(instance, todoViewModelFactory());
      RecurringBookingResponseFragment_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Receives only the session manager and analytics helper, with no view-model factory.
     */
    private ParkingSelectionWebView injectParkingSelectionWebView(ParkingSelectionWebView instance) {
      ParkingSelectionWebView_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      ParkingSelectionWebView_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Two entries, CreateBookingViewModel and WfhViewModel. Any class missing from this map has no
     * provider in this child.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // The raw casts let typed providers sit in the Provider<ViewModel> value slots. The map is
      // built again on each call and is unmodifiable.
      return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(CreateBookingViewModel.class, (Provider) createBookingViewModelProvider).put(WfhViewModel.class, (Provider) wfhViewModelProvider).build();
    }

    /**
     * Builds a new factory on each call. Caching of CreateBookingViewModel comes from its
     * DoubleCheck provider, not from this factory.
     */
    private TodoViewModelFactory todoViewModelFactory() {
      return new TodoViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  /**
   * Factory for the launch-screen child. It holds only the parent reference.
   */
  private static final class LaunchScreenComponantFactory implements LaunchScreenComponant.Factory {
    private final MisComponentImpl misComponentImpl;

    private LaunchScreenComponantFactory(MisComponentImpl misComponentImpl) {
      this.misComponentImpl = misComponentImpl;
    }

    @Override
    public LaunchScreenComponant create() {
      return new LaunchScreenComponantImpl(misComponentImpl);
    }
  }

  /**
   * Child component used only for LaunchActivity. It holds one cached LaunchScreenViewModel.
   */
  private static final class LaunchScreenComponantImpl implements LaunchScreenComponant {
    private final LaunchScreenComponantImpl launchScreenComponantImpl = this;

    private Provider<LaunchScreenViewModel> launchScreenViewModelProvider;

    private final MisComponentImpl misComponentImpl;

    private LaunchScreenComponantImpl(MisComponentImpl misComponentImpl) {
      this.misComponentImpl = misComponentImpl;

      // Must follow the assignment of misComponentImpl, because initialize() reads the parent's
      // network-manager and session-manager providers.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes LaunchScreenViewModel a single instance for this child. Calling
      // createLaunchScreenComponant().create() again yields a separate one.
      this.launchScreenViewModelProvider = DoubleCheck.provider(LaunchScreenViewModel_Factory.create(misComponentImpl.getNetworkManagerProvider, misComponentImpl.getSessionManagerProvider));
    }

    @Override
    public void inject(LaunchActivity activity) {
      injectLaunchActivity(activity);
    }

    /**
     * Makes eight field writes: the three base fields, then a view-model factory, the session
     * manager, the analytics helper, FirebaseAnalytics and the office prefetcher.
     */
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misComponentImpl.misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      LaunchActivity_MembersInjector.injectFactory(instance, todoViewModelFactory());
      LaunchActivity_MembersInjector.injectSessionManager(instance, misComponentImpl.getSessionManagerProvider.get());
      LaunchActivity_MembersInjector.injectCustomAnalyticsHelper(instance, misComponentImpl.provideCustomAnalyticsHelperProvider.get());
      // Only this activity receives FirebaseAnalytics directly. It is the DoubleCheck-cached
      // instance whose provider also feeds the CustomAnalyticsHelper factory.
      LaunchActivity_MembersInjector.injectFirebaseAnalytics(instance, misComponentImpl.provideFirebaseAnalyticProvider.get());
      // Same cached OfficePrefetcher as MainActivity and the booking screens receive from this
      // parent.
      LaunchActivity_MembersInjector.injectOfficePrefetcher(instance, misComponentImpl.officePrefetcherProvider.get());
      return instance;
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      // Immutable map with one entry linking LaunchScreenViewModel.class to its cached provider.
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(LaunchScreenViewModel.class, (Provider) launchScreenViewModelProvider);
    }

    /**
     * A new factory on each call, all backed by the same cached launchScreenViewModelProvider.
     */
    private TodoViewModelFactory todoViewModelFactory() {
      return new TodoViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }
  }

  /**
   * Root component. It owns the module and the shared providers, injects the app-wide classes
   * directly, and hands out factories for the four child components.
   */
  private static final class MisComponentImpl implements MisComponent {
    /**
     * Self reference passed to each child factory, so the children read this instance's providers
     * and module.
     */
    private final MisComponentImpl misComponentImpl = this;

    /**
     * Unscoped. Its only user here is the OfficePrefetcher factory.
     */
    private Provider<Context> getApplicationContextProvider;

    /**
     * Unscoped, so each get() calls the module again. Child view-model factories receive this
     * provider, while the inject helpers here call
     * MisModule_GetNetworkManagerFactory.getNetworkManager(misModule) directly, which also reaches
     * the module on every use.
     */
    private Provider<NetworkManager> getNetworkManagerProvider;

    /**
     * DoubleCheck-cached. Every injection in this file that sets a session manager reads it from
     * this provider, so they all share one SessionManager per component.
     */
    private Provider<SessionManager> getSessionManagerProvider;

    /**
     * Cached, and read only when a SessionManager is itself injected.
     */
    private Provider<SharedPreferences> getSharedPreferencesProvider;

    /**
     * Cached IMisApi, read only by injectNetworkManager.
     */
    private Provider<IMisApi> provideBygApiProvider;

    /**
     * Cached application object. It goes to SessionManager injection and to the BookingViewModel,
     * CreateBookingViewModel and WfhViewModel factories.
     */
    private Provider<RalleVikApplication> provideBygApplicationProvider;

    /**
     * Cached helper built from the network-manager provider.
     */
    private Provider<ContactLessSigninHelper> contactLessSigninHelperProvider;

    /**
     * Cached OfficePrefetcher built from the network-manager and application-context providers.
     */
    private Provider<OfficePrefetcher> officePrefetcherProvider;

    /**
     * Cached FirebaseAnalytics. It feeds the analytics-helper factory and LaunchActivity.
     */
    private Provider<FirebaseAnalytics> provideFirebaseAnalyticProvider;

    /**
     * Cached analytics helper built from the module and the FirebaseAnalytics provider.
     */
    private Provider<CustomAnalyticsHelper> provideCustomAnalyticsHelperProvider;

    /**
     * Kept so the inject helpers can call the module's network-manager method directly. Child
     * components reach it as misComponentImpl.misModule.
     */
    private final MisModule misModule;

    private MisComponentImpl(MisModule misModuleParam) {
      this.misModule = misModuleParam;
      // The field is assigned first. initialize() then builds every provider from the same module,
      // passed as its parameter.
      initialize(misModuleParam);

    }

    /**
     * Order matters where one provider is built from another. The Firebase provider comes before
     * the analytics helper, and the network-manager and context providers come before the
     * prefetcher and contactless helper, because each factory captures the field's current value
     * and a later assignment would leave it holding null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MisModule misModuleParam) {
      // The module's session-manager factory runs only on the first get(); every later get()
      // returns that same object.
      this.getSessionManagerProvider = DoubleCheck.provider(MisModule_GetSessionManagerFactory.create(misModuleParam));
      this.provideFirebaseAnalyticProvider = DoubleCheck.provider(MisModule_ProvideFirebaseAnalyticFactory.create(misModuleParam));
      // Receives provideFirebaseAnalyticProvider, assigned one line earlier. Moving this line
      // above it would pass null.
      this.provideCustomAnalyticsHelperProvider = DoubleCheck.provider(MisModule_ProvideCustomAnalyticsHelperFactory.create(misModuleParam, provideFirebaseAnalyticProvider));
      // Cached API client, later written into NetworkManager instances by injectNetworkManager.
      this.provideBygApiProvider = DoubleCheck.provider(MisModule_ProvideBygApiFactory.create(misModuleParam));
      // Left unwrapped, so every get() asks the module again. Whether NetworkManager instances are
      // shared is decided by MisModule.
      this.getNetworkManagerProvider = MisModule_GetNetworkManagerFactory.create(misModuleParam);
      // Also unwrapped, and built before officePrefetcherProvider, which captures it.
      this.getApplicationContextProvider = MisModule_GetApplicationContextFactory.create(misModuleParam);
      // Needs both providers above to be assigned already. The resulting prefetcher is cached for
      // the life of this component.
      this.officePrefetcherProvider = DoubleCheck.provider(OfficePrefetcher_Factory.create(getNetworkManagerProvider, getApplicationContextProvider));
      // Cached, and depends only on the network-manager provider assigned above.
      this.contactLessSigninHelperProvider = DoubleCheck.provider(ContactLessSigninHelper_Factory.create(getNetworkManagerProvider));
      // Cached application. Child components read this field later, after this constructor has
      // finished.
      this.provideBygApplicationProvider = DoubleCheck.provider(MisModule_ProvideBygApplicationFactory.create(misModuleParam));
      // Cached SharedPreferences, used when a SessionManager is injected.
      this.getSharedPreferencesProvider = DoubleCheck.provider(MisModule_GetSharedPreferencesFactory.create(misModuleParam));
    }

    /**
     * Overloads are chosen by the argument's static type. A subclass passed as BaseActivity gets
     * only the three base fields, not its own.
     */
    @Override
    public void inject(BaseActivity activity) {
      injectBaseActivity(activity);
    }

    /**
     * Empty: nothing is written to the fragment, so calling this has no effect.
     */
    @Override
    public void inject(BaseFragment baseFragment) {
    }

    @Override
    public void inject(NodalPointSelectionActivity activity) {
      injectNodalPointSelectionActivity(activity);
    }

    @Override
    public void inject(WeeklyOffActivity weeklyOffActivity) {
      injectWeeklyOffActivity(weeklyOffActivity);
    }

    /**
     * Gives an existing NetworkManager the component's cached IMisApi.
     */
    @Override
    public void inject(NetworkManager networkManager) {
      injectNetworkManager(networkManager);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(TrackingActivity activity) {
      injectTrackingActivity(activity);
    }

    @Override
    public void inject(BackgroundLocationService backgroundLocationService) {
      injectBackgroundLocationService(backgroundLocationService);
    }

    @Override
    public void inject(ServiceFactory serviceFactory) {
      injectServiceFactory(serviceFactory);
    }

    /**
     * Empty: the application object gets no fields from this component.
     */
    @Override
    public void inject(RalleVikApplication application) {
    }

    @Override
    public void inject(InAppPopUpDialogFragment appPopUpDialogFragment) {
      injectInAppPopUpDialogFragment(appPopUpDialogFragment);
    }

    @Override
    public void inject(DriverProfileFragment driverProfileFragment) {
      injectDriverProfileFragment(driverProfileFragment);
    }

    @Override
    public void inject(ConsentFormDialogFragment consentFormDialogFragment) {
      injectConsentFormDialogFragment(consentFormDialogFragment);
    }

    @Override
    public void inject(BulkScheduleFragment bulkScheduleFragment) {
      injectBulkScheduleFragment(bulkScheduleFragment);
    }

    @Override
    public void inject(NotificationReplyActivity notificationReplyActivity) {
      injectNotificationReplyActivity(notificationReplyActivity);
    }

    @Override
    public void inject(MisApiImplementation misApiImplementation) {
      injectMisApiImplementation(misApiImplementation);
    }

    @Override
    public void inject(WalkThroughActivity walkThroughActivity) {
      injectWalkThroughActivity(walkThroughActivity);
    }

    @Override
    public void inject(LastTripFeedbackDialogFragment lastTripFeedbackDialogFragment) {
      injectLastTripFeedbackDialogFragment(lastTripFeedbackDialogFragment);
    }

    @Override
    public void inject(RateOnPlayStoreDialogFragment rateOnPlayStoreDialogFragment) {
      injectRateOnPlayStoreDialogFragment(rateOnPlayStoreDialogFragment);
    }

    /**
     * Injected inline through the fully qualified injector rather than a private helper. Only the
     * session manager is set.
     */
    @Override
    public void inject(
        com.rallevik.ets.fragments.PrivacyPolicyUpdateDialogFragment privacyPolicyUpdateDialogFragment) {
      com.rallevik.ets.fragments.PrivacyPolicyUpdateDialogFragment_MembersInjector.injectSessionManager(privacyPolicyUpdateDialogFragment, getSessionManagerProvider.get());
    }

    /**
     * Inline injection of the session manager and a network manager. The network manager is a new
     * module call each time.
     */
    @Override
    public void inject(
        com.rallevik.ets.utils.MisGoogleApi misGoogleApi) {
      com.rallevik.ets.utils.MisGoogleApi_MembersInjector.injectSessionManager(misGoogleApi, getSessionManagerProvider.get());
      com.rallevik.ets.utils.MisGoogleApi_MembersInjector.injectNetworkManager(misGoogleApi, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
    }

    @Override
    public void inject(
        com.rallevik.ets.adapters.CopassangersListRecyclerAdapter copassangersListRecyclerAdapter) {
      com.rallevik.ets.adapters.CopassangersListRecyclerAdapter_MembersInjector.injectSessionManager(copassangersListRecyclerAdapter, getSessionManagerProvider.get());
    }

    @Override
    public void inject(
        com.rallevik.ets.spotbooking.network.adapter.CompletedSpotBookingRecyclerAdapter completedSpotBookingRecyclerAdapter) {
      com.rallevik.ets.spotbooking.network.adapter.CompletedSpotBookingRecyclerAdapter_MembersInjector.injectSessionManager(completedSpotBookingRecyclerAdapter, getSessionManagerProvider.get());
    }

    @Override
    public void inject(
        com.rallevik.ets.spotbooking.network.adapter.SpotBookingsRecyclerAdapter spotBookingsRecyclerAdapter) {
      com.rallevik.ets.spotbooking.network.adapter.SpotBookingsRecyclerAdapter_MembersInjector.injectSessionManager(spotBookingsRecyclerAdapter, getSessionManagerProvider.get());
    }

    /**
     * Same two fields, set inline: the shared session manager and a module-supplied network
     * manager.
     */
    @Override
    public void inject(
        com.rallevik.ets.utils.ScheduleCancelService scheduleCancelService) {
      com.rallevik.ets.utils.ScheduleCancelService_MembersInjector.injectSessionManager(scheduleCancelService, getSessionManagerProvider.get());
      com.rallevik.ets.utils.ScheduleCancelService_MembersInjector.injectNetworkManager(scheduleCancelService, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
    }

    @Override
    public void inject(
        com.rallevik.ets.utils.NoShowNotificationResponseSubmission noShowNotificationResponseSubmission) {
      com.rallevik.ets.utils.NoShowNotificationResponseSubmission_MembersInjector.injectSessionManager(noShowNotificationResponseSubmission, getSessionManagerProvider.get());
      com.rallevik.ets.utils.NoShowNotificationResponseSubmission_MembersInjector.injectNetworkManager(noShowNotificationResponseSubmission, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
    }

    /**
     * Sets three fields inline: the session manager, the analytics helper and a module-supplied
     * network manager.
     */
    @Override
    public void inject(
        com.rallevik.ets.utils.DropVerificationResponseSubmissionService dropVerificationResponseSubmissionService) {
      com.rallevik.ets.utils.DropVerificationResponseSubmissionService_MembersInjector.injectSessionManager(dropVerificationResponseSubmissionService, getSessionManagerProvider.get());
      com.rallevik.ets.utils.DropVerificationResponseSubmissionService_MembersInjector.injectCustomAnalyticsHelper(dropVerificationResponseSubmissionService, provideCustomAnalyticsHelperProvider.get());
      com.rallevik.ets.utils.DropVerificationResponseSubmissionService_MembersInjector.injectNetworkManager(dropVerificationResponseSubmissionService, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
    }

    @Override
    public void inject(ScheduleCardAdapter scheduleCardAdapter) {
      injectScheduleCardAdapter(scheduleCardAdapter);
    }

    @Override
    public void inject(NotificationHelper notificationHelper) {
      injectNotificationHelper(notificationHelper);
    }

    /**
     * Routes to a helper that sets only the BaseActivity fields; the activity gets no fields of
     * its own.
     */
    @Override
    public void inject(RISLoginActivity RISLoginActivity) {
      injectRISLoginActivity(RISLoginActivity);
    }

    @Override
    public void inject(RisOtpActivity risOtpActivity) {
      injectRisOtpActivity(risOtpActivity);
    }

    @Override
    public void inject(SiteSelectionActivity siteSelectionActivity) {
      injectSiteSelectionActivity(siteSelectionActivity);
    }

    @Override
    public void inject(BulkScheduleActivity bulkScheduleActivity) {
      injectBulkScheduleActivity(bulkScheduleActivity);
    }

    @Override
    public void inject(EditScheduleTimeActivity editScheduleTimeActivity) {
      injectEditScheduleTimeActivity(editScheduleTimeActivity);
    }

    @Override
    public void inject(EditScheduleLocationActivity editScheduleLocationActivity) {
      injectEditScheduleLocationActivity(editScheduleLocationActivity);
    }

    @Override
    public void inject(EditScheduleAddressSetActivity editScheduleAddressSetActivity) {
      injectEditScheduleAddressSetActivity(editScheduleAddressSetActivity);
    }

    @Override
    public void inject(AddressChangeActivity addressChangeActivity) {
      injectAddressChangeActivity(addressChangeActivity);
    }

    @Override
    public void inject(ProfileActivity profileActivity) {
      injectProfileActivity(profileActivity);
    }

    @Override
    public void inject(FabWidgetFragment fabWidgetFragment) {
      injectFabWidgetFragment(fabWidgetFragment);
    }

    @Override
    public void inject(PrivacyActivity privacyActivity) {
      injectPrivacyActivity(privacyActivity);
    }

    @Override
    public void inject(ShuttlePointSelectionActivity shuttlePointSelectionActivity) {
      injectShuttlePointSelectionActivity(shuttlePointSelectionActivity);
    }

    @Override
    public void inject(SpotWebPageActivity spotWebPageActivity) {
      injectSpotWebPageActivity(spotWebPageActivity);
    }

    @Override
    public void inject(NotificationTokenSyncJobIntentService notificationTokenSyncJobIntentService) {
      injectNotificationTokenSyncJobIntentService(notificationTokenSyncJobIntentService);
    }

    @Override
    public void inject(BookingShiftSelectionRecyclerAdapter bookingShiftSelectionRecyclerAdapter) {
      injectBookingShiftSelectionRecyclerAdapter(bookingShiftSelectionRecyclerAdapter);
    }

    @Override
    public void inject(BookingListRecyclerAdapter bookingListRecyclerAdapter) {
      injectBookingListRecyclerAdapter(bookingListRecyclerAdapter);
    }

    @Override
    public void inject(ScheduleRecyclerViewAdapter scheduleRecyclerViewAdapter) {
      injectScheduleRecyclerViewAdapter(scheduleRecyclerViewAdapter);
    }

    /**
     * Fills whichever SessionManager is passed in with the cached application and
     * SharedPreferences.
     */
    @Override
    public void inject(SessionManager sessionManager) {
      injectSessionManager(sessionManager);
    }

    @Override
    public void inject(BusSelectionActivity busSelectionActivity) {
      injectBusSelectionActivity(busSelectionActivity);
    }

    @Override
    public void inject(LoginBusesFragment loginBusesFragment) {
      injectLoginBusesFragment(loginBusesFragment);
    }

    /**
     * Inline injection that sets only the session manager.
     */
    @Override
    public void inject(com.rallevik.ets.spotbooking.network.fragment.SelfSpotBookingFragment selfSpotBookingFragment) {
      com.rallevik.ets.spotbooking.network.fragment.SelfSpotBookingFragment_MembersInjector.injectSessionManager(selfSpotBookingFragment, getSessionManagerProvider.get());
    }

    @Override
    public void inject(com.rallevik.ets.fragments.ActiveSubscriptionFragment activeSubscriptionFragment) {
      com.rallevik.ets.fragments.ActiveSubscriptionFragment_MembersInjector.injectSessionManager(activeSubscriptionFragment, getSessionManagerProvider.get());
    }

    @Override
    public void inject(LogoutBusesFragment logoutBusesFragment) {
      injectLogoutBusesFragment(logoutBusesFragment);
    }

    @Override
    public void inject(BusTrackingActivity busTrackingActivity) {
      injectBusTrackingActivity(busTrackingActivity);
    }

    @Override
    public void inject(TrackCabActivity trackCabActivity) {
      injectTrackCabActivity(trackCabActivity);
    }

    /**
     * Inline: only the session manager is written.
     */
    @Override
    public void inject(UpcomingSpotBookingsFragment upcomingSpotBookingsFragment) {
      UpcomingSpotBookingsFragment_MembersInjector.injectSessionManager(upcomingSpotBookingsFragment, getSessionManagerProvider.get());
    }

    @Override
    public void inject(LocationCaptureActivity locationCaptureActivity) {
      injectLocationCaptureActivity(locationCaptureActivity);
    }

    @Override
    public void inject(GeocordCorrectionActivity geocordCorrectionActivity) {
      injectGeocordCorrectionActivity(geocordCorrectionActivity);
    }

    @Override
    public void inject(ProfileNotCompletedFragment profileNotCompletedFragment) {
      injectProfileNotCompletedFragment(profileNotCompletedFragment);
    }

    @Override
    public void inject(NotificationListActivity notificationListActivity) {
      injectNotificationListActivity(notificationListActivity);
    }

    @Override
    public void inject(IndemnificationFormActivity indemnificationFormActivity) {
      injectIndemnificationFormActivity(indemnificationFormActivity);
    }

    @Override
    public void inject(LocaleSelectionActivity localeSelectionActivity) {
      injectLocaleSelectionActivity(localeSelectionActivity);
    }

    @Override
    public void inject(NotificationActionsService notificationActionsService) {
      injectNotificationActionsService(notificationActionsService);
    }

    @Override
    public void inject(WorkFromOfficeBookingListViewHolder workFromOfficeBookingListViewHolder) {
      injectWorkFromOfficeBookingListViewHolder(workFromOfficeBookingListViewHolder);
    }

    @Override
    public void inject(WorkFromHomeBookingListViewHolder workFromHomeBookingListViewHolder) {
      injectWorkFromHomeBookingListViewHolder(workFromHomeBookingListViewHolder);
    }

    @Override
    public void inject(MeetingRoomViewHolder meetingRoomViewHolder) {
      injectMeetingRoomViewHolder(meetingRoomViewHolder);
    }

    @Override
    public void inject(BusViewHolder busViewHolder) {
      injectBusViewHolder(busViewHolder);
    }

    @Override
    public void inject(WebViewActivity webViewActivity) {
      injectWebViewActivity(webViewActivity);
    }

    @Override
    public void inject(ChooseLoginOptionActivity chooseLoginOptionActivity) {
      injectChooseLoginOptionActivity(chooseLoginOptionActivity);
    }

    @Override
    public void inject(AuthenticationFragment authenticationFragment) {
      injectAuthenticationFragment(authenticationFragment);
    }

    @Override
    public void inject(OrphanBookingViewHolder orphanBookingViewHolder) {
      injectOrphanBookingViewHolder(orphanBookingViewHolder);
    }

    @Override
    public void inject(NavigationDrawerFragment navigationDrawerFragment) {
      injectNavigationDrawerFragment(navigationDrawerFragment);
    }

    @Override
    public void inject(NotificationTrampolineActivity notificationTrampolineActivity) {
      injectNotificationTrampolineActivity(notificationTrampolineActivity);
    }

    /**
     * Each call returns a new factory object. A factory holds nothing but the parent reference, so
     * callers may keep it or discard it.
     */
    @Override
    public BookingComponant.Factory bookingComponant() {
      return new BookingComponantFactory(misComponentImpl);
    }

    /**
     * Each create() on the returned factory starts a new child with its own cached
     * CreateBookingViewModel.
     */
    @Override
    public CreateBookingComponant.Factory createBookingComponant() {
      return new CreateBookingComponantFactory(misComponentImpl);
    }

    /**
     * Each create() on the returned factory gives a new app-feedback child with an unscoped
     * view-model provider.
     */
    @Override
    public AppFeedbackComponant.Factory appFeedbackComponant() {
      return new AppFeedbackComponantFactory(misComponentImpl);
    }

    /**
     * Each create() on the returned factory gives a new LaunchScreenComponantImpl with its own
     * cached LaunchScreenViewModel.
     */
    @Override
    public LaunchScreenComponant.Factory createLaunchScreenComponant() {
      return new LaunchScreenComponantFactory(misComponentImpl);
    }

    /**
     * Writes the three fields declared on BaseActivity. Many activity helpers below start with
     * these same three lines before setting their own fields.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      // Calls the module's network-manager method directly instead of
      // getNetworkManagerProvider.get(). Both reach the module on every use.
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Sets the base fields, then the subclass's own session manager and network manager. The
     * second network manager comes from another module call.
     */
    private NodalPointSelectionActivity injectNodalPointSelectionActivity(
        NodalPointSelectionActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      NodalPointSelectionActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      NodalPointSelectionActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    /**
     * Sets all three services on both BaseActivity and WeeklyOffActivity. The session and
     * analytics writes repeat the same cached objects, while the network manager is requested from
     * the module twice.
     */
    private WeeklyOffActivity injectWeeklyOffActivity(WeeklyOffActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      WeeklyOffActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      WeeklyOffActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      WeeklyOffActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Because the IMisApi is cached, every NetworkManager injected through this component shares
     * one API object.
     */
    private NetworkManager injectNetworkManager(NetworkManager instance) {
      NetworkManager_MembersInjector.injectMMisApi(instance, provideBygApiProvider.get());
      return instance;
    }

    /**
     * MainActivity also gets the shared OfficePrefetcher. Its only network manager is the one set
     * on the base class.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      MainActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      MainActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      MainActivity_MembersInjector.injectOfficePrefetcher(instance, officePrefetcherProvider.get());
      return instance;
    }

    /**
     * Tracking activity repeats all three services on its own fields after the base writes.
     */
    private TrackingActivity injectTrackingActivity(TrackingActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      TrackingActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      TrackingActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      TrackingActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Services get no base-class fields here, only the network and session managers.
     */
    private BackgroundLocationService injectBackgroundLocationService(
        BackgroundLocationService instance) {
      BackgroundLocationService_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BackgroundLocationService_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * ServiceFactory receives only the SessionManager.
     */
    private ServiceFactory injectServiceFactory(ServiceFactory instance) {
      ServiceFactory_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private InAppPopUpDialogFragment injectInAppPopUpDialogFragment(
        InAppPopUpDialogFragment instance) {
      InAppPopUpDialogFragment_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      InAppPopUpDialogFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private DriverProfileFragment injectDriverProfileFragment(DriverProfileFragment instance) {
      DriverProfileFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      DriverProfileFragment_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private ConsentFormDialogFragment injectConsentFormDialogFragment(
        ConsentFormDialogFragment instance) {
      ConsentFormDialogFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      ConsentFormDialogFragment_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Second receiver of the cached ContactLessSigninHelper, next to BookingListFragment.
     */
    private BulkScheduleFragment injectBulkScheduleFragment(BulkScheduleFragment instance) {
      BulkScheduleFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BulkScheduleFragment_MembersInjector.injectContactLessSigninHelper(instance, contactLessSigninHelperProvider.get());
      return instance;
    }

    private NotificationReplyActivity injectNotificationReplyActivity(
        NotificationReplyActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      NotificationReplyActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      NotificationReplyActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      NotificationReplyActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    /**
     * Gives the API implementation the shared SessionManager.
     */
    private MisApiImplementation injectMisApiImplementation(MisApiImplementation instance) {
      MisApiImplementation_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private WalkThroughActivity injectWalkThroughActivity(WalkThroughActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      WalkThroughActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private LastTripFeedbackDialogFragment injectLastTripFeedbackDialogFragment(
        LastTripFeedbackDialogFragment instance) {
      LastTripFeedbackDialogFragment_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Same cached SessionManager, set through injectMSessionManager.
     */
    private RateOnPlayStoreDialogFragment injectRateOnPlayStoreDialogFragment(
        RateOnPlayStoreDialogFragment instance) {
      RateOnPlayStoreDialogFragment_MembersInjector.injectMSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private ScheduleCardAdapter injectScheduleCardAdapter(ScheduleCardAdapter instance) {
      ScheduleCardAdapter_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      ScheduleCardAdapter_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    private NotificationHelper injectNotificationHelper(NotificationHelper instance) {
      NotificationHelper_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      NotificationHelper_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private RISLoginActivity injectRISLoginActivity(RISLoginActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * The OTP activity also takes the office prefetcher, along with its own session and network
     * managers.
     */
    private RisOtpActivity injectRisOtpActivity(RisOtpActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      RisOtpActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      RisOtpActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      RisOtpActivity_MembersInjector.injectOfficePrefetcher(instance, officePrefetcherProvider.get());
      return instance;
    }

    /**
     * Beyond the base fields, only the prefetcher is set.
     */
    private SiteSelectionActivity injectSiteSelectionActivity(SiteSelectionActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      SiteSelectionActivity_MembersInjector.injectOfficePrefetcher(instance, officePrefetcherProvider.get());
      return instance;
    }

    private BulkScheduleActivity injectBulkScheduleActivity(BulkScheduleActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      BulkScheduleActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Receives only the BaseActivity fields, like the RIS login activity.
     */
    private EditScheduleTimeActivity injectEditScheduleTimeActivity(
        EditScheduleTimeActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private EditScheduleLocationActivity injectEditScheduleLocationActivity(
        EditScheduleLocationActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      EditScheduleLocationActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private EditScheduleAddressSetActivity injectEditScheduleAddressSetActivity(
        EditScheduleAddressSetActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      EditScheduleAddressSetActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private AddressChangeActivity injectAddressChangeActivity(AddressChangeActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      AddressChangeActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      AddressChangeActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    private ProfileActivity injectProfileActivity(ProfileActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      ProfileActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      ProfileActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    /**
     * Fragment fields are the session manager and network manager, with no analytics helper.
     */
    private FabWidgetFragment injectFabWidgetFragment(FabWidgetFragment instance) {
      FabWidgetFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      FabWidgetFragment_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    private PrivacyActivity injectPrivacyActivity(PrivacyActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      PrivacyActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    private ShuttlePointSelectionActivity injectShuttlePointSelectionActivity(
        ShuttlePointSelectionActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      ShuttlePointSelectionActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      ShuttlePointSelectionActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    private SpotWebPageActivity injectSpotWebPageActivity(SpotWebPageActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      SpotWebPageActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      SpotWebPageActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private NotificationTokenSyncJobIntentService injectNotificationTokenSyncJobIntentService(
        NotificationTokenSyncJobIntentService instance) {
      NotificationTokenSyncJobIntentService_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      NotificationTokenSyncJobIntentService_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private BookingShiftSelectionRecyclerAdapter injectBookingShiftSelectionRecyclerAdapter(
        BookingShiftSelectionRecyclerAdapter instance) {
      BookingShiftSelectionRecyclerAdapter_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private BookingListRecyclerAdapter injectBookingListRecyclerAdapter(
        BookingListRecyclerAdapter instance) {
      BookingListRecyclerAdapter_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private ScheduleRecyclerViewAdapter injectScheduleRecyclerViewAdapter(
        ScheduleRecyclerViewAdapter instance) {
      ScheduleRecyclerViewAdapter_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      ScheduleRecyclerViewAdapter_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    /**
     * Both values are cached, so every SessionManager injected here shares one application object
     * and one SharedPreferences.
     */
    private SessionManager injectSessionManager(SessionManager instance) {
      SessionManager_MembersInjector.injectRalleVikApplication(instance, provideBygApplicationProvider.get());
      SessionManager_MembersInjector.injectSharedPreferences(instance, getSharedPreferencesProvider.get());
      return instance;
    }

    /**
     * Base fields plus a second write of the shared session manager on the subclass.
     */
    private BusSelectionActivity injectBusSelectionActivity(BusSelectionActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      BusSelectionActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * The login-bus and logout-bus fragments take the same two fields: a module network manager
     * and the shared session manager.
     */
    private LoginBusesFragment injectLoginBusesFragment(LoginBusesFragment instance) {
      LoginBusesFragment_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      LoginBusesFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private LogoutBusesFragment injectLogoutBusesFragment(LogoutBusesFragment instance) {
      LogoutBusesFragment_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      LogoutBusesFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Base fields, then the subclass's own session manager and a further module network manager.
     */
    private BusTrackingActivity injectBusTrackingActivity(BusTrackingActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      BusTrackingActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BusTrackingActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    /**
     * Base fields, then the subclass's own session manager and analytics helper, both the cached
     * instances.
     */
    private TrackCabActivity injectTrackCabActivity(TrackCabActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      TrackCabActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      TrackCabActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Beyond the base fields, only the session manager is set again on the subclass.
     */
    private LocationCaptureActivity injectLocationCaptureActivity(LocationCaptureActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      LocationCaptureActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    private GeocordCorrectionActivity injectGeocordCorrectionActivity(
        GeocordCorrectionActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      GeocordCorrectionActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Only the session manager.
     */
    private ProfileNotCompletedFragment injectProfileNotCompletedFragment(
        ProfileNotCompletedFragment instance) {
      ProfileNotCompletedFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Base fields, then the subclass's session manager and analytics helper.
     */
    private NotificationListActivity injectNotificationListActivity(
        NotificationListActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      NotificationListActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      NotificationListActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private IndemnificationFormActivity injectIndemnificationFormActivity(
        IndemnificationFormActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      IndemnificationFormActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Base fields, then the subclass's session manager and network manager.
     */
    private LocaleSelectionActivity injectLocaleSelectionActivity(LocaleSelectionActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      LocaleSelectionActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      LocaleSelectionActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      return instance;
    }

    /**
     * A service, so there are no base-class writes: network manager, session manager and analytics
     * helper go straight onto it.
     */
    private NotificationActionsService injectNotificationActionsService(
        NotificationActionsService instance) {
      NotificationActionsService_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      NotificationActionsService_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      NotificationActionsService_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * The view holder receives the shared OfficePrefetcher and SessionManager.
     */
    private WorkFromOfficeBookingListViewHolder injectWorkFromOfficeBookingListViewHolder(
        WorkFromOfficeBookingListViewHolder instance) {
      WorkFromOfficeBookingListViewHolder_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      WorkFromOfficeBookingListViewHolder_MembersInjector.injectOfficePrefetcher(instance, officePrefetcherProvider.get());
      return instance;
    }

    /**
     * Session manager and analytics helper, with no prefetcher.
     */
    private WorkFromHomeBookingListViewHolder injectWorkFromHomeBookingListViewHolder(
        WorkFromHomeBookingListViewHolder instance) {
      WorkFromHomeBookingListViewHolder_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      WorkFromHomeBookingListViewHolder_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    private MeetingRoomViewHolder injectMeetingRoomViewHolder(MeetingRoomViewHolder instance) {
      MeetingRoomViewHolder_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Session manager and analytics helper, like the work-from-home view holder.
     */
    private BusViewHolder injectBusViewHolder(BusViewHolder instance) {
      BusViewHolder_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BusViewHolder_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Base fields, then its own analytics helper, session manager, network manager and prefetcher.
     * The subclass writes run after the base ones.
     */
    private WebViewActivity injectWebViewActivity(WebViewActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      WebViewActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      WebViewActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      WebViewActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      WebViewActivity_MembersInjector.injectOfficePrefetcher(instance, officePrefetcherProvider.get());
      return instance;
    }

    /**
     * Has no BaseActivity lines, unlike the other activity helpers in this file. Only the
     * activity's own analytics helper and session manager are set.
     */
    private ChooseLoginOptionActivity injectChooseLoginOptionActivity(
        ChooseLoginOptionActivity instance) {
      ChooseLoginOptionActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      ChooseLoginOptionActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Only the session manager.
     */
    private AuthenticationFragment injectAuthenticationFragment(AuthenticationFragment instance) {
      AuthenticationFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Only the shared session manager.
     */
    private OrphanBookingViewHolder injectOrphanBookingViewHolder(OrphanBookingViewHolder instance) {
      OrphanBookingViewHolder_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      return instance;
    }

    /**
     * Drawer fragment gets the session manager, a module network manager and the analytics helper.
     */
    private NavigationDrawerFragment injectNavigationDrawerFragment(
        NavigationDrawerFragment instance) {
      NavigationDrawerFragment_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      NavigationDrawerFragment_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      NavigationDrawerFragment_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      return instance;
    }

    /**
     * Trampoline activity gets the base fields plus its own session manager, network manager and
     * the cached office prefetcher.
     */
    private NotificationTrampolineActivity injectNotificationTrampolineActivity(
        NotificationTrampolineActivity instance) {
      BaseActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      BaseActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      BaseActivity_MembersInjector.injectCustomAnalyticsHelper(instance, provideCustomAnalyticsHelperProvider.get());
      NotificationTrampolineActivity_MembersInjector.injectSessionManager(instance, getSessionManagerProvider.get());
      NotificationTrampolineActivity_MembersInjector.injectNetworkManager(instance, MisModule_GetNetworkManagerFactory.getNetworkManager(misModule));
      NotificationTrampolineActivity_MembersInjector.injectOfficePrefetcher(instance, officePrefetcherProvider.get());
      return instance;
    }
  }
}
