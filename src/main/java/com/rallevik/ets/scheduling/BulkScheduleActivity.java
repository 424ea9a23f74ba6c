/*
 * Drives the calendar screen where an employee picks one date, several dates or a date range, plus
 * a login or logout direction, and then forwards that choice to a time, shift or location screen.
 * onCreate asks ScheduleDateSelectionImpl for allowed dates, holidays and weekly offs over the
 * bulk-schedule window. The success callback stores those lists, and only then are the calendar
 * bounds and decorators applied. Two calendar listeners check every tap against those lists and
 * keep selectedDatesList, startDate, endDate and the day counter in step; they also enable or
 * disable the proceed button. Proceed either checks the existing schedules for a single date or
 * confirms a bulk booking, may fetch a saved preference, and builds the next screen's intent.
 */
package com.rallevik.ets.scheduling;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.custom.AccessibilityHelper;
import com.rallevik.ets.databinding.ActivityBulkScheduleBinding;
import com.rallevik.ets.dialogs.AlertDialogHelper;
import com.rallevik.ets.extension.AppExtensionKt;
import com.rallevik.ets.extension.StringExtension;
import com.rallevik.ets.models.MainModel;
import com.rallevik.ets.models.SchedulePreferenceModel;
import com.rallevik.ets.presenters.scheduleDateSelection.IScheduleDateSelectionView;
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionImpl;
import com.rallevik.ets.presenters.scheduleDateSelection.ScheduleDateSelectionResponse;
import com.rallevik.ets.scheduling.models.OfficesModel;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.shiftSelection.ShiftSelectionActivity;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.LogUtils;
import com.rallevik.ets.utils.RalleVikApplication;
import com.rallevik.ets.utils.PerformanceTraceHelper;
import com.rallevik.ets.utils.calendar.BlockedDecorator;
import com.rallevik.ets.utils.calendar.CustomDateFormatter;
import com.rallevik.ets.utils.calendar.HighlightWeekendsDecorator;
import com.rallevik.ets.utils.calendar.HolidayDecorator;
import com.rallevik.ets.utils.calendar.MySelectorDecorator;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, receiving the date-data and preference callbacks, and as the
 * TextToSpeech init listener used for TalkBack announcements.
 */
public class BulkScheduleActivity extends BaseActivity implements TextToSpeech.OnInitListener, IScheduleDateSelectionView {

    private ActivityBulkScheduleBinding binding;
    /**
     * Formats dates as dd/MM/yyyy, the form used by startDate, endDate, selectedDatesList and the
     * request window; onCreate must create it before getIntentExtra runs.
     */
    private SimpleDateFormat sdf;
    /**
     * Formats calendar days as yyyy-MM-dd, the only form in which allowedDates and holiDays
     * entries are matched.
     */
    private SimpleDateFormat allowedDateFormat;
    private final String ALLOWED_DATE_FORMAT = "yyyy-MM-dd";
    private final String DISPLAY_DATE = "displayDate";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so 1 (Sunday) maps to Sun; audioableDays holds
     * the matching full names for the spoken label.
     */
    private final String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    private final String[] audioableDays = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
    /**
     * Offices parsed from the session's JSON list; when it holds zero or one entry, the
     * single-office screens are chosen and the office data is filled in automatically.
     */
    private final ArrayList<OfficesModel> arrayListOffices = new ArrayList<>();
    private final Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
    /**
     * Second copy of the weekly-off numbers; handleWeeklyOffData refills it together with
     * weeklyOffDays.
     */
    private final List<Integer> mWeeklyOffDays = new ArrayList<>();
    /**
     * status holds LOGIN or LOGOUT and starts as LOGIN to match the login option preselected in
     * onCreate; startDate and endDate use dd/MM/yyyy, and an empty endDate marks a single-date
     * booking.
     */
    private String startDate, endDate, status = "LOGIN";
    /**
     * Weekly-off days as Calendar.DAY_OF_WEEK numbers from the server; it is replaced as a whole,
     * not edited, when data arrives.
     */
    private ArrayList<Integer> weeklyOffDays = new ArrayList<>();
    /**
     * Keys are scheduleType, date and direction joined by colons, and each value is a list of
     * '#'-joined schedule details; the map is seeded from the date_schedules extra and extended by
     * setDatePrefrences.
     */
    private HashMap<String, List<String>> datesVsSchedulesIDs = new HashMap<>();
    private Trace mTrace;
    private FirebaseAnalytics firebaseAnalytics;
    private ScheduleDateSelectionImpl mPresenter;
    /**
     * Number of existing valid schedules in the chosen direction on the start date; proceed resets
     * it, and it is passed on as date_direction_count.
     */
    private int mSchedulesCount = 0;
    /**
     * Bookable days in yyyy-MM-dd; any day inside the calendar bounds that is missing from this
     * list is treated as blocked.
     */
    private List<String> allowedDates = new ArrayList<>();
    private List<String> holiDays = new ArrayList<>();
    SessionManager sessionManager;
    private final String logoutKey = "LOGOUT";
    private final String loginKey = "LOGIN";
    /**
     * rangSt and rangEnd hold the last completed range's ends as dd MMM, yyyy; they stay null
     * until a range completes, and that changes what a single-date tap announces.
     */
    private String rangSt;
    private String rangEnd;
    private SimpleDateFormat sdfContentDescription;
    /**
     * Static, so it outlives this activity; the default equals 30 days in milliseconds, and
     * setMaxAllowedDays replaces it unless parsing fails, in which case the last stored value
     * stays.
     */
    private static long MAX_ALLOWED_INTERVAL = 2592000000L;
    /**
     * True after a range longer than one day is chosen and reset by any single-date tap; it picks
     * the analytics event names in fireAnalyticsEventForBulkSchedule.
     */
    private boolean isMultipleSelected = false;

    /**
     * Dates the user picked, as dd/MM/yyyy, kept sorted after each single-date tap; in range mode
     * it is rebuilt from the range.
     */
    private ArrayList<String> selectedDatesList = new ArrayList<>();
    /**
     * Guards the trace so that only the first result, success or failure, is recorded.
     */
    private boolean mIsPerformanceTraceSent = false;
    private Toast toastMessage;
    /**
     * Count shown in the "days selected" label and in the specific-dates display text; the
     * listeners raise and lower it as dates are tapped.
     */
    private int numberOfDaysSelected = 0;
    private DateUtils dateUtils;
    private TextToSpeech textToSpeech;
    private boolean mIsRangeSelectedFirstTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trace measures calendar startup; pushTraceCompleteEvent stops it once, with success
        // when weekly-off data arrives, or with failure from onDestroy if that never happened.
        mTrace = FirebasePerformance.getInstance().
                newTrace(getString(R.string.calendar_screen_startup_time_trace));
        mTrace.start();

        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);

        binding = ActivityBulkScheduleBinding.inflate(getLayoutInflater());

        // When the profile is missing, dateUtils is created with an empty time zone id, as when
        // officeTimeZoneId is missing. Every later call through it (range text, next-day shifting,
        // the calendar bounds) uses the time zone chosen here.
        if (sessionManager.getProfileModel() != null) {
            if (sessionManager.getProfileModel().officeTimeZoneId != null) {
                dateUtils = new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
            } else {
                dateUtils = new DateUtils("");
                CrashlyticsLogUtil.log("User profile officeTimeZoneId data is null");
            }
        } else {
            dateUtils = new DateUtils("");
            CrashlyticsLogUtil.log("User profile data is null");
        }

        setContentView(binding.getRoot());
        setSupportActionBar(binding.createBookingToolbar);
        setStatusBarColour(R.color.status_bar);

        showBackIcon();
        setToolbarTittle(AppExtensionKt.getConcatenatedString(getString(R.string.book), AppExtensionKt.getDisplayNameForKey(sessionManager.getSettingsModel(), "schedule"), getString(R.string.bulk_schedule)));

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The next-day toggle starts off and hidden; the listeners show it only after a date is
        // picked while the direction is LOGOUT.
        binding.nextDayToggleSwitch.setChecked(false);
        binding.nextDayToggleLayout.setVisibility(View.GONE);

        // The presenter reports back through this activity's getScheduleDateSelectionData and
        // getSchedulePreference callbacks.
        mPresenter = new ScheduleDateSelectionImpl(new NetworkManager(this), this);

        // Offices are loaded here because proceedScheduling later picks the next screen by how
        // many there are.
        getOfficeDetails();
        // MAX_ALLOWED_INTERVAL must be set before initRegularTrip uses it for the calendar's
        // maximum date.
        setMaxAllowedDays();

        // The formatters are created before getIntentExtra, because the request it fires formats
        // its window with sdf.
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        allowedDateFormat = new SimpleDateFormat(ALLOWED_DATE_FORMAT, Locale.ENGLISH);
        sdfContentDescription = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);

        // With auto logout, the login/logout choice is hidden, so status stays LOGIN.
        if (sessionManager.getSettingsModel().autoLogoutScheduling)
            handleAutoLogoutScheduling();

        initCalendarView();
        // Starts the data request; the calendar bounds and decorators are applied only when its
        // callback arrives.
        getIntentExtra();

        setContentDescriptionForCalendar();

        // Login is preselected and made unclickable to match the initial LOGIN status.
        binding.parentLoginLogoutLayout.loginTv.setSelected(true);
        binding.parentLoginLogoutLayout.loginTv.setClickable(false);

        registerOnClickEvents();
        setUpAccessibility();

        // Proceed stays disabled until a listener accepts a selection.
        binding.proceedLayout.setEnabled(false);
    }

    private void handleAutoLogoutScheduling() {
        binding.parentLoginLogoutLayout.loginLogoutLayout.setVisibility(View.GONE);
        binding.loginLogoutDivider.setVisibility(View.GONE);
    }

    private void setUpAccessibility() {
        AccessibilityHelper.setAccessibility(binding.parentLoginLogoutLayout.loginTv, getString(R.string.select));
        AccessibilityHelper.setAccessibility(binding.parentLoginLogoutLayout.logoutTv, getString(R.string.select));
        AccessibilityHelper.setAccessibility(binding.proceedLayout, getString(R.string.select));
    }

    private void showBackIcon() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross_black);
    }

    private void setToolbarTittle(String tittleValue) {
        getSupportActionBar().setTitle(tittleValue);
    }

    private void registerOnClickEvents() {
        binding.proceedLayout.setOnClickListener(view -> proceed());

        binding.parentLoginLogoutLayout.loginTv.setOnClickListener(v -> onLoginBtnClick());

        binding.parentLoginLogoutLayout.logoutTv.setOnClickListener(v -> onLogoutBtnClick());

        binding.specificDateBt.setOnClickListener(v -> onClickDateSelectionType(MaterialCalendarView.SELECTION_MODE_MULTIPLE, 0, binding.specificDateBt));

        binding.dateRangeBt.setOnClickListener(v -> onClickDateSelectionType(MaterialCalendarView.SELECTION_MODE_RANGE, 8, binding.dateRangeBt));

        binding.nextDayToggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                binding.nextDayToggleSwitch.setTrackTintList(ColorStateList.valueOf(getResources().getColor(R.color.bg_pmry_500)));
            } else {
                binding.nextDayToggleSwitch.setTrackTintList(ColorStateList.valueOf(getResources().getColor(R.color.bg_ntrl_seperators)));
            }
        });
    }

    /**
     * Switches between the specific-date (multiple) and range modes. shouldShowNumberOfDays is a
     * View visibility: 0 is View.VISIBLE and 8 is View.GONE, so the day counter shows only for
     * specific dates.
     */
    private void onClickDateSelectionType(int selectionMode, int shouldShowNumberOfDays, final CheckBox dateSelectionType) {

        // A CheckBox toggles itself before its click listener runs, so a tap on the active option
        // would uncheck it; re-checking it and returning keeps it on and leaves the current
        // selection untouched.
        if (dateSelectionType.isSelected()) {
            dateSelectionType.setSelected(true);
            dateSelectionType.setChecked(true);
            return;
        }

        final CheckBox unSelectedCheckBox = dateSelectionType == binding.specificDateBt ? binding.dateRangeBt : binding.specificDateBt;

        unSelectedCheckBox.setSelected(false);
        unSelectedCheckBox.setChecked(false);
        dateSelectionType.setSelected(true);
        dateSelectionType.setChecked(true);
        // Selections from one mode mean nothing in the other, so the list, the widget and the
        // counter all start empty.
        selectedDatesList.clear();
        binding.calendarView.clearSelection();
        binding.calendarView.setSelectionMode(selectionMode);
        binding.numberOfDays.setVisibility(shouldShowNumberOfDays);
        binding.numberOfDaysDivider.setVisibility(shouldShowNumberOfDays);

        numberOfDaysSelected = 0;
        if (shouldShowNumberOfDays == View.VISIBLE) {
            String numberOfDaysText = numberOfDaysSelected + " " + getString(R.string.days_selected);
            binding.numberOfDays.setText(StringExtension.getBoldString(numberOfDaysText, 0, String.valueOf(numberOfDaysSelected).length()));
        }

        // The decorators take the selection mode when they are built, so they are added again
        // after the mode changes.
        decorateCalendar();

        // Nothing is selected after a switch, so proceed is greyed out.
        updateNextButtonUI(false, R.drawable.grey_solid_bg, R.color.text_disabled);
    }

    @Override
    public void hideNetworkLoader() {
        super.hideNetworkLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Records failure only if the success result was never sent, because
        // pushTraceCompleteEvent ignores later calls.
        pushTraceCompleteEvent(R.string.performance_test_result_attribute_failed);
    }

    private void setContentDescriptionForCalendar() {
        binding.calendarView.setContentDescriptionArrowPast(getString(R.string.calendar_previous_month_button_content_description));
        binding.calendarView.setContentDescriptionArrowFuture(getString(R.string.calendar_next_month_button_content_description));
        initNextToggleSwitchListener();
    }

    /**
     * Rebuilds arrayListOffices from the session JSON array; each entry needs guid, geoCord,
     * address and landmark. A JSONException, for example a missing key, stops the loop, so only
     * the offices read before it are kept.
     */
    private void getOfficeDetails() {
        arrayListOffices.clear();
        String jsonArray = sessionManager.getScheduleOfficeList();
        JSONArray jsayWork = null;
        try {
            jsayWork = new JSONArray(jsonArray);
            for (int i = 0; i < jsayWork.length(); i++) {
                JSONObject jsonObject = jsayWork.getJSONObject(i);
                OfficesModel officesModel = new OfficesModel();
                officesModel.setGuid(jsonObject.getString("guid"));
                officesModel.setGeoCord(jsonObject.getString("geoCord"));
                officesModel.setAddress(jsonObject.getString("address"));
                officesModel.setLandmark(jsonObject.getString("landmark"));
                arrayListOffices.add(officesModel);
            }

        } catch (JSONException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    /**
     * Converts bulkScheduleAllowedDays to milliseconds. For "45": 45*24*60*60 = 3,888,000 in int
     * arithmetic, then *1000L gives 3,888,000,000. A null or non-numeric value is logged and the
     * field keeps its earlier value.
     */
    private void setMaxAllowedDays() {
        try {
            MAX_ALLOWED_INTERVAL = Integer.parseInt(sessionManager.getSettingsModel().bulkScheduleAllowedDays) * 24 * 60
                    * 60 * 1000L;
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }

    }


    private void initCalendarView() {

        // Recurrence scheduling shows the specific/range choice and starts in multiple mode with
        // specific dates checked. Otherwise the choice is hidden, and the mode is range when bulk
        // scheduling is on and single when it is off.
        if (sessionManager.getSettingsModel().recurrenceSchedulingEnabled) {
            handleDateSelectionLayoutUI(View.VISIBLE);
            binding.calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
            binding.specificDateBt.setChecked(true);
            binding.specificDateBt.setSelected(true);
        } else {
            handleDateSelectionLayoutUI(View.GONE);
            if (sessionManager.getSettingsModel().isBulkScheduleEnabled) {
                binding.calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
            } else {
                binding.calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
            }
        }
        binding.calendarView.state().edit()
                .setFirstDayOfWeek(Calendar.SUNDAY);

        binding.calendarView.setRightArrowMask(ContextCompat.getDrawable(this, R.drawable.ic_right_arrow_black));

        binding.calendarView.setLeftArrowMask(ContextCompat.getDrawable(this, R.drawable.ic_left_arrow_black));

        // The listeners are installed now, but the bounds and allowed dates are only filled in
        // once the data callback arrives.
        setCalendarDateSelectListener();

        highlightCurrentDate(AppExtensionKt.getSortedSelectedDates(binding.calendarView.getSelectedDates()));
    }

    private void handleDateSelectionLayoutUI(int visibility) {
        binding.dateSelectionType.setVisibility(visibility);
        binding.numberOfDaysDivider.setVisibility(visibility);
        binding.numberOfDays.setVisibility(visibility);
    }

    /**
     * Also starts the data request. It then loads date_schedules, a JSON object mapping keys to
     * string lists, into datesVsSchedulesIDs; an absent or empty extra keeps the empty map.
     */
    private void getIntentExtra() {
        Intent intent = getIntent();

        getScheduleDateSelectionInitData();
        String date_schedules = intent.getStringExtra("date_schedules");
        if (!TextUtils.isEmpty(date_schedules)) {
            Type typeToken = new TypeToken<HashMap<String, List<String>>>() {
            }.getType();
            datesVsSchedulesIDs = new Gson().fromJson(date_schedules, typeToken);
        }
    }

    private void initNextToggleSwitchListener() {
        // Logs each change of the next-day switch together with its new state.
        binding.nextDayToggleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            final Bundle extras = new Bundle();
            extras.putBoolean("next_day_toggle", isChecked);
            firebaseAnalytics.logEvent("next_day_toggle_logout_tapped", extras);
        });
    }

    private boolean isHoliday(CalendarDay calendarDay) {
        // Matches on the yyyy-MM-dd text, so holiDays entries must use exactly that form.
        return holiDays.contains(allowedDateFormat.format(calendarDay.getDate()));
    }

    private boolean isWeeklyOff(CalendarDay calendarDay) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the numbering
        // weeklyOffDays is expected to use.
        return weeklyOffDays.contains(calendarDay.getCalendar().get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Shows a toast whenever the day is a holiday or a weekly off, and returns true only when that
     * kind of day may not be booked. A day that is both is judged by the holiday permission alone;
     * here a null profile or null settings counts as allowed.
     */
    private boolean showToastForHolidayOrWeeklyOff(CalendarDay calendarDay) {

        if (isHoliday(calendarDay)) {
            if (isWeeklyOff(calendarDay)) {
                //Both holiday and weekly off
                clearAndShowToast(getString(R.string.this_date_is_a_holiday_and_weekly_off));

                return (sessionManager.getProfileModel() == null || sessionManager.getProfileModel().allowSchedulesOnHolidays) ? false : true;

            } else {
                //holiday only
                clearAndShowToast(getString(R.string.this_date_is_marked_as_holiday));

                return (sessionManager.getProfileModel() == null || sessionManager.getProfileModel().allowSchedulesOnHolidays) ? false : true;
            }
        } else if (isWeeklyOff(calendarDay)) {
            //weekly off only
            clearAndShowToast(getString(R.string.this_date_is_marked_as_weekly_off));

            return (sessionManager.getSettingsModel() == null || sessionManager.getSettingsModel().allowSchedulingOnWeeklyOffs) ? false : true;
        } else {
            return false;
        }
    }

    private void clearAndShowToast(String toastMessage) {
        // Cancels the previous toast so that quick taps replace the message instead of queuing
        // several.
        if (this.toastMessage != null) {
            this.toastMessage.cancel();
        }

        this.toastMessage = Toast.makeText(this, toastMessage, Toast.LENGTH_LONG);
        this.toastMessage.show();
    }

    /**
     * True when the day lies between the calendar's minimum and maximum, with both ends included
     * through the equals checks, yet is not in allowedDates. Any day outside the bounds returns
     * false.
     */
    private boolean isNotAllowedDay(CalendarDay calendarDay) {

        //A day inside the calendar range that is missing from the allowed dates
        if ((calendarDay.equals(binding.calendarView.getMinimumDate())
                || calendarDay.equals(binding.calendarView.getMaximumDate())
                || calendarDay.isInRange(binding.calendarView.getMinimumDate(),
                binding.calendarView.getMaximumDate())) && !allowedDates.contains(allowedDateFormat.format(calendarDay.getDate()))) {
            return true;
        }

        return false;
    }

    /**
     * The holiday permission wins when a day is both a holiday and a weekly off. Unlike
     * showToastForHolidayOrWeeklyOff, a null profile or null settings means not allowed here.
     */
    public boolean isSchedulingAllowed(CalendarDay calendarDay) {
        if (isHoliday(calendarDay))
            return getBoolValueForHoliday();
        else if (isWeeklyOff(calendarDay))
            return getBoolValueForWeeklyOff();
        else
            return true;
    }

    private void setCalendarDateSelectListener() {
        // Two callbacks are set: the range listener handles a completed range, and the date
        // listener handles each single tap, including the first tap of a range.
        binding.calendarView.setDayFormatterContentDescription(new CustomDateFormatter());
        binding.calendarView.setOnRangeSelectedListener((widget, dates) -> {

            //Checking if multiple days are selected in range selection mode.
            if (dates.size() > 1) {
                isMultipleSelected = true;
            }

            // The first and last entries of dates are treated as the two ends of the range.
            CalendarDay firstDate = dates.get(0);
            CalendarDay secondDate = dates.get(dates.size() - 1);

            //Rejecting the range when its start or end date is blocked and not a weekly off
            if ((isNotAllowedDay(firstDate) && !weeklyOffDays.contains(firstDate.getCalendar().get(Calendar.DAY_OF_WEEK)))
                    || (isNotAllowedDay(secondDate) && !weeklyOffDays.contains(secondDate.getCalendar().get(Calendar.DAY_OF_WEEK)))) {
                // A blocked end rejects the whole range: the selection, the button and the
                // decorators are all reset.
                AlertDialogHelper.showPopUp(BulkScheduleActivity.this, "", getString(R.string.covid_block));
                widget.clearSelection();
                updateNextButtonUI(false, R.drawable.grey_solid_bg, R.color.text_disabled);
                binding.calendarView.removeDecorators();
                decorateCalendar();
                return;
            }

            //We are checking the HOLIDAY Or WEEKLY OFF flags from start and end dates and
            //based on that showing the toast
            boolean holidayOrWeeklyOff = false;

            // After the first tap in range mode, the date listener has cleared selectedDatesList
            // and added that day. The end that differs from its first entry is therefore the newly
            // tapped one, and only that end gets the holiday or weekly-off check and toast.
            if (selectedDatesList.size() > 0 && !selectedDatesList.get(0).equals(sdf.format(firstDate.getDate())))
                holidayOrWeeklyOff = showToastForHolidayOrWeeklyOff(dates.get(0));
            else if (!selectedDatesList.get(0).equals(sdf.format(secondDate.getDate())))
                holidayOrWeeklyOff = showToastForHolidayOrWeeklyOff(dates.get(dates.size() - 1));

            // A forbidden holiday or weekly off at the new end drops the whole range and the
            // tracked dates.
            if (holidayOrWeeklyOff) {
                selectedDatesList.clear();
                widget.clearSelection();
                decorateCalendar();
                updateNextButtonUI(false, R.drawable.grey_solid_bg, R.color.text_disabled);
                return;
            }

            final List<CalendarDay> dateList = new ArrayList<>(dates);
            boolean isDateSelected = false;

            if (!mIsRangeSelectedFirstTime) {
                Date date = dates.get(dates.size() - 1).getDate();
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date);
                calendar1.add(Calendar.DATE, 1);
                mIsRangeSelectedFirstTime = true;
            }

            // Looks for at least one day that is neither a holiday nor a weekly off; a range made
            // only of such days is dropped.
            holidayOrWeeklyOffCheck:
            for (CalendarDay date : dateList) {
                if (!isHoliday(date) && !isWeeklyOff(date)) {
                    isDateSelected = true;
                    break holidayOrWeeklyOffCheck;
                }
            }

            if (isDateSelected) {
                updateNextButtonUI(true, R.drawable.wis_button_background, R.color.white_color);
            } else {
                selectedDatesList.clear();
                widget.clearSelection();
                decorateCalendar();
                updateNextButtonUI(false, R.drawable.grey_solid_bg, R.color.text_disabled);

                return;
            }

            // A range of one day leaves proceed disabled.
            if (dateList.size() <= 1) {
                updateNextButtonUI(false, R.drawable.grey_solid_bg, R.color.text_disabled);
            }

            decorateCalendar();

            // A non-empty endDate is what later marks the selection as a bulk range in proceed and
            // getDateToBePassed.
            startDate = sdf.format(dateList.get(0).getDate());
            endDate = sdf.format(dateList.get(dateList.size() - 1).getDate());

            // Converts the ends to dd MMM, yyyy through dateUtils; if sdf cannot parse them, the
            // raw dd/MM/yyyy text is used instead.
            try {
                rangSt = dateUtils.stringFromLong(sdf.parse(startDate).getTime(), "dd MMM, yyyy");
                rangEnd = dateUtils.stringFromLong(sdf.parse(endDate).getTime(), "dd MMM, yyyy");
            } catch (ParseException e) {
                rangSt = startDate;
                rangEnd = endDate;
            }

            // Every day of the range is appended to selectedDatesList.
            for (CalendarDay day : dates) {
                String date = sdf.format(day.getDate());
                selectedDatesList.add(date);
            }

            LogUtils.debugLog("dateRange", sdf.format(dateList.get(0).getDate()) + "|" + sdf.format(dateList.get(dateList.size() - 1).getDate()));
            String bulkDateSelectionContentDescriptionMessage = getString(R.string.date_range_selected_from_key) + getString(R.string.space_key) + rangSt + getString(R.string.space_key)
                    + getString(R.string.to_key) + getString(R.string.space_key) + rangEnd;
            // Spoken only when TalkBack is on and the speech engine exists.
            textToSpeak(bulkDateSelectionContentDescriptionMessage);

            // The next-day toggle is offered only for logout. For login it is unchecked as well as
            // hidden, because getDateToBePassed reads its checked state whatever the direction.
            if (logoutKey.equalsIgnoreCase(status)) {
                binding.nextDayToggleLayout.setVisibility(View.VISIBLE);
            } else {
                binding.nextDayToggleSwitch.setChecked(false);
                binding.nextDayToggleLayout.setVisibility(View.GONE);
            }

            highlightCurrentDate(AppExtensionKt.getSortedSelectedDates(binding.calendarView.getSelectedDates()));
        });

        binding.calendarView.setOnDateChangedListener((widget, date, selected) -> {
            // In range mode each single tap starts a new range, so the list is emptied before the
            // tapped day is added below.
            if (widget.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_RANGE) {
                selectedDatesList.clear();
            }

            //Setting isMultipleSelected to false when date is selected in any mode.
            isMultipleSelected = false;

            // The same bounds-and-allowed test as isNotAllowedDay, except that a weekly off is let
            // through so the toast check below can apply its own rule.
            if ((date.equals(binding.calendarView.getMinimumDate())
                    || date.equals(binding.calendarView.getMaximumDate())
                    || date.isInRange(binding.calendarView.getMinimumDate(),
                    binding.calendarView.getMaximumDate())) && !allowedDates.contains(allowedDateFormat.format(date.getDate()))) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date.getDate());
                int day = calendar.get(Calendar.DAY_OF_WEEK);
                if (!weeklyOffDays.contains(day)) {
                    AlertDialogHelper.showPopUp(BulkScheduleActivity.this, "", getString(R.string.covid_block));
                    updateNextButtonUI(false, R.drawable.grey_solid_bg, R.color.text_disabled);
                    widget.clearSelection();
                    return;
                }
            }

            // True means this tap has to be undone.
            boolean isHolidayOrWeeklyOff = handleToastForWeeklyOffAndHolidays(widget.getSelectionMode(), selected, date);

            // Single mode either rejects the day and resets the decorators, or accepts it and
            // enables proceed straight away.
            if (widget.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_SINGLE) {
                if (isHolidayOrWeeklyOff) {
                    widget.clearSelection();
                    updateNextButtonUI(false, R.drawable.grey_solid_bg, R.color.text_disabled);
                    binding.calendarView.removeDecorators();
                    decorateCalendar();
                    return;
                } else {
                    updateNextButtonUI(true, R.drawable.wis_button_background, R.color.white_color);
                    binding.calendarView.setSelectedDate(date);
                }

            } else {
                // In multiple and range modes a day that may not be booked leaves the list and the
                // counter unchanged; range mode also clears the half-made selection.
                if (!isSchedulingAllowed(date)) {
                    if (widget.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_RANGE) {
                        widget.clearSelection();
                    }
                    return;
                }

                String selectedDate = sdf.format(date.getDate());
                switch (widget.getSelectionMode()) {
                    case MaterialCalendarView.SELECTION_MODE_MULTIPLE:
                        // The counter follows the list: +1 on select, and -1 on deselect only if
                        // the date was tracked, so deselecting an untracked day does not lower it.
                        if (selected) {
                            selectedDatesList.add(selectedDate);
                            numberOfDaysSelected++;
                        } else if (selectedDatesList.contains(selectedDate) && !selected) {
                            selectedDatesList.remove(selectedDate);
                            numberOfDaysSelected--;
                        }
                        break;
                    case MaterialCalendarView.SELECTION_MODE_RANGE:
                        // The first tap of a range counts as one tracked day until the range
                        // listener takes over.
                        binding.calendarView.setSelectedDate(date);
                        selectedDatesList.add(selectedDate);
                        numberOfDaysSelected++;
                        break;
                }

                // Proceed stays enabled as long as at least one tracked day remains.
                if (numberOfDaysSelected > 0) {
                    updateNextButtonUI(true, R.drawable.wis_button_background, R.color.white_color);
                } else updateNextButtonUI(false, R.drawable.grey_solid_bg, R.color.text_disabled);

            }

            // Re-sorted through sortDates; if any entry fails to parse, the list stays empty after
            // the clear.
            ArrayList<String> list = new ArrayList<>(selectedDatesList);
            selectedDatesList.clear();

            try {
                selectedDatesList = sortDates(list);
            } catch (ParseException e) {
                CrashlyticsLogUtil.log("Date format issue");
            }

            // The span passed to getBoldString runs from 0 to the digit count, so a count of 12
            // covers characters 0 to 2.
            String numberOfDaysText = numberOfDaysSelected + " " + getString(R.string.days_selected);
            binding.numberOfDays.setText(StringExtension.getBoldString(numberOfDaysText, 0, String.valueOf(numberOfDaysSelected).length()));

            LogUtils.debugLog("dateSelected", date.getDate() + "");
            // Spoken text for a range that is given up when a new single tap starts over.
            String range = getString(R.string.range_key) + rangSt + getString(R.string.to_key_with_space) + rangEnd + getString(R.string.is_unselected_key);

            binding.calendarView.removeDecorators();
            decorateCalendar();

            // Multiple mode starts at the earliest picked date, since the list is sorted; other
            // modes start at the tapped day. endDate is cleared so the selection counts as
            // single-date until a range completes.
            if (widget.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_MULTIPLE && selectedDatesList.size() > 0) {
                startDate = selectedDatesList.get(0);

            } else {
                startDate = sdf.format(date.getDate());
            }
            endDate = "";

            String singleDateSelectionContentDescriptionMessage = sdfContentDescription.format(date.getDate());
            // Before any range has completed, only the tapped day's selected or unselected state
            // is spoken; afterwards the previous range is announced as unselected along with the
            // new date.
            if (rangSt == null & rangEnd == null) {
                if (selectedDatesList.contains(sdf.format(date.getDate()))) {
                    singleDateSelectionContentDescriptionMessage = singleDateSelectionContentDescriptionMessage + getString(R.string.space_key) + getString(R.string.date_selected_key);
                } else
                    singleDateSelectionContentDescriptionMessage = singleDateSelectionContentDescriptionMessage + getString(R.string.space_key) + getString(R.string.is_unselected_key);

                textToSpeak(singleDateSelectionContentDescriptionMessage);
            } else
                textToSpeak(range + getString(R.string.and_with_space) + singleDateSelectionContentDescriptionMessage + getString(R.string.space_key) + getString(R.string.date_selected_key));

            if (logoutKey.equalsIgnoreCase(status)) {
                binding.nextDayToggleLayout.setVisibility(View.VISIBLE);
            } else {
                binding.nextDayToggleSwitch.setChecked(false);
                binding.nextDayToggleLayout.setVisibility(View.GONE);
            }

            highlightCurrentDate(AppExtensionKt.getSortedSelectedDates(binding.calendarView.getSelectedDates()));
        });
    }

    /**
     * In "SELECTION_MODE_RANGE" the holiday and weekly off toast is shown on every tapped date.
     * In the other modes it is shown when a date gets selected; on deselection only the
     * scheduling permission for the date is checked.
     */
    private boolean handleToastForWeeklyOffAndHolidays(int selectionMode, boolean selected, CalendarDay date) {
        // A true result tells the caller to undo the tap.
        if (selectionMode == MaterialCalendarView.SELECTION_MODE_RANGE)
            return showToastForHolidayOrWeeklyOff(date);

        if (selected)
            return showToastForHolidayOrWeeklyOff(date);
        else
            return !isSchedulingAllowed(date);
    }

    /**
     * Sets both clickable and enabled so the click listener cannot fire while the button is grey;
     * drawable and color are resource ids.
     */
    private void updateNextButtonUI(boolean isClickable, int drawable, int color) {
        binding.proceedLayout.setClickable(isClickable);
        binding.proceedLayout.setEnabled(isClickable);
        binding.proceedLayout.setBackground(ContextCompat.getDrawable(this, drawable));
        binding.proceedLayout.setTextColor(ContextCompat.getColor(this, color));
    }

    /**
     * Sorts dd/MM/yyyy strings by date, using parsed Dates as TreeMap keys. Equal dates collapse
     * into one entry, so the 5th, the 1st and the 5th of a month give the 1st then the 5th. The
     * first string that cannot be parsed throws ParseException.
     */
    private ArrayList<String> sortDates(ArrayList<String> dates) throws ParseException {

        DateFormat dff = new SimpleDateFormat("dd/MM/yyyy");

        Map<Date, String> map = new TreeMap<>();

        for (String s : dates) {
            Date d = dff.parse(s);
            map.put(d, s);
        }

        return new ArrayList<>(map.values());

    }

    /**
     * Each call appends three decorators built from the current weekly offs, allowed dates,
     * holidays, permissions and selection mode; callers that run removeDecorators first replace
     * the old set instead.
     */
    private void decorateCalendar() {

        binding.calendarView.addDecorators(new HighlightWeekendsDecorator(weeklyOffDays, this, binding.calendarView, getBoolValueForWeeklyOff(), binding.calendarView.getSelectionMode(), holiDays, allowedDateFormat));

        binding.calendarView.addDecorators(new BlockedDecorator(binding, allowedDateFormat, allowedDates, this));

        binding.calendarView.addDecorators(new HolidayDecorator(holiDays, allowedDateFormat, allowedDates, binding, getBoolValueForHoliday(), this, binding.calendarView.getSelectionMode()));

    }

    private boolean getBoolValueForWeeklyOff() {
        // Null settings count as not allowed.
        return (sessionManager.getSettingsModel() != null && sessionManager.getSettingsModel().allowSchedulingOnWeeklyOffs);
    }

    private boolean getBoolValueForHoliday() {
        // A null profile counts as not allowed.
        return (sessionManager.getProfileModel() != null && sessionManager.getProfileModel().allowSchedulesOnHolidays);
    }

    /**
     * Sends at most one result, because the flag is set before the trace is stopped; a null trace
     * sends nothing.
     */
    private void pushTraceCompleteEvent(int resultAttribute) {
        if (!mIsPerformanceTraceSent && mTrace != null) {
            mIsPerformanceTraceSent = true;
            mTrace.putAttribute(getString(R.string.performance_test_result_attribute_key),
                    getString(resultAttribute));
            PerformanceTraceHelper.addCommonAttributes(this, mTrace,
                    sessionManager.getProfileModel().empGuid, sessionManager.getBuid());
            mTrace.stop();
        }
    }

    /**
     * Requests allowed dates, holidays and weekly offs from today to today plus
     * bulkScheduleAllowedDays days, using the device's zone; with 30, the window ends 30 days
     * after today. A missing or non-numeric value sends no request, so the calendar bounds are
     * never set.
     */
    private void getScheduleDateSelectionInitData() {
        try {
            if (sessionManager.getSettingsModel() != null && sessionManager.getSettingsModel().bulkScheduleAllowedDays != null
                    && !sessionManager.getSettingsModel().bulkScheduleAllowedDays.equals("")) {
                Calendar minDate = Calendar.getInstance();
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.DATE, Integer.parseInt(sessionManager.getSettingsModel().bulkScheduleAllowedDays));

                String minDateValue = sdf.format(minDate.getTime());
                String maxDateValue = sdf.format(maxDate.getTime());

                // Each date is sent wrapped in double quotes, as "dd/MM/yyyy".
                minDateValue = "\"" + minDateValue + "\"";
                maxDateValue = "\"" + maxDateValue + "\"";

                mPresenter.getWeeklyOffAndAllowedDates(minDateValue, maxDateValue, "schedule");
            } else
                CrashlyticsLogUtil.log("setting is null or bulkScheduleAllowedDays is null or empty or wrong sting format ");
        } catch (NumberFormatException nfe) {
            CrashlyticsLogUtil.logException(nfe);
        }

    }

    /**
     * Runs only from handleWeeklyOffData, after the allowed dates and holidays are stored. It adds
     * the selector and day-type decorators, sets startDate to today with no end, and bounds the
     * calendar from now to now plus MAX_ALLOWED_INTERVAL, which is 30 days ahead with the default.
     */
    private void initRegularTrip() {

        binding.calendarView.addDecorators(new MySelectorDecorator(this), new HighlightWeekendsDecorator(weeklyOffDays, this, binding.calendarView, getBoolValueForWeeklyOff(), binding.calendarView.getSelectionMode(), holiDays, allowedDateFormat));

        binding.calendarView.addDecorators(new BlockedDecorator(binding, allowedDateFormat, allowedDates, this));
        binding.calendarView.addDecorators(new HolidayDecorator(holiDays, allowedDateFormat, allowedDates, binding, getBoolValueForHoliday(), this, binding.calendarView.getSelectionMode()));

        // Today, formatted in the device's zone, is the start date until the user taps a day.
        startDate = sdf.format(new Date());
        endDate = "";

        long displayTimeInMillis = dateUtils.currentMilliSeconds();
        long maxTimeInMillis = displayTimeInMillis + MAX_ALLOWED_INTERVAL;
        setCalanderMaxAndMinDate(displayTimeInMillis, maxTimeInMillis);

    }

    /**
     * Clears any selection before the bounds change; commit() is what applies the edit.
     */
    private void setCalanderMaxAndMinDate(long minDateMs, long maxDateMs) {
        binding.calendarView.clearSelection();
        binding.calendarView.state().edit()
                .setMinimumDate(CalendarDay.from(minDateMs))
                .setMaximumDate(CalendarDay.from(maxDateMs))
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .commit();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new engine is created on each start because onStop shuts the previous one down.
        initTextToSpeech();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
    }

    private void initTextToSpeech() {
        // Only created when TalkBack is on; otherwise textToSpeech stays null and textToSpeak does
        // nothing.
        if (SessionManager.isTalkBackOn(this))
            textToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {

        // A missing or unsupported language is only logged; speech is still attempted later.
        if (status == TextToSpeech.SUCCESS) {

            int result = textToSpeech.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                CrashlyticsLogUtil.log("This Language is not supported");
            }

        } else {
            CrashlyticsLogUtil.log("TextToSpeech Failed to Initialize");
        }

    }

    @Override
    public void getScheduleDateSelectionDataSuccessfull(ScheduleDateSelectionResponse scheduleDateSelectionResponse) {

        // Allowed dates and holidays must be stored before the weekly-off step, because it calls
        // initRegularTrip, which builds the decorators from them.
        if (scheduleDateSelectionResponse != null) {
            handleAllowedDaysData(scheduleDateSelectionResponse.allowedAndHolidayDayResponse.getAllowedDates());
            handleHolidaysData(scheduleDateSelectionResponse.allowedAndHolidayDayResponse.getHolidayDates());
            handleWeeklyOffData(scheduleDateSelectionResponse.weeklyOffList);
        }
    }

    /**
     * A null list does nothing at all: the bounds are not set and the trace is not marked as a
     * success. An empty list hides the weekly-off label but still sets up the calendar.
     */
    private void handleWeeklyOffData(List<Integer> weeklyOffList) {
        if (weeklyOffList != null) {
            if (mWeeklyOffDays != null && mWeeklyOffDays.size() > 0)
                mWeeklyOffDays.clear();

            weeklyOffDays = new ArrayList<>(weeklyOffList);
            mWeeklyOffDays.addAll(weeklyOffDays);
            if (weeklyOffList.size() > 0) {
                setWeeklyOffDaysText(weeklyOffList);
            } else {
                binding.weeklyOffTv.setVisibility(View.GONE);
            }

            initRegularTrip();
            pushTraceCompleteEvent(R.string.performance_test_result_attribute_success);
        }
    }

    private void handleAllowedDaysData(List<String> allowedDates) {
        // A null list keeps the previous allowed dates.
        if (allowedDates != null)
            this.allowedDates = allowedDates;
    }

    private void handleHolidaysData(List<String> holidayDates) {
        // A null list keeps the previous holidays.
        if (holidayDates != null)
            this.holiDays = holidayDates;
    }

    /**
     * Builds the visible and the spoken labels: [1, 7] gives "Sun , Sat" and "Sunday,Saturday".
     * Values are expected in the range 1 to 7, as Calendar.DAY_OF_WEEK uses; others would index
     * outside the arrays.
     */
    private void setWeeklyOffDaysText(List<Integer> weeklyOffList) {

        String weeklyOffDays = "";
        String audioableWeekleOffDays = "";
        for (Integer day : weeklyOffList) {
            if (TextUtils.isEmpty(weeklyOffDays)) {
                weeklyOffDays = days[day - 1];
                audioableWeekleOffDays = audioableDays[day - 1];
            } else {
                weeklyOffDays = weeklyOffDays + " , " + days[day - 1];
                audioableWeekleOffDays = audioableWeekleOffDays + "," + audioableDays[day - 1];
            }
        }

        String audiableoffDays = audioableWeekleOffDays;

        binding.weeklyOffTv.setText(getString(R.string.weekly_off_key) + " " + weeklyOffDays);
        binding.weeklyOffTv.setContentDescription(getString(R.string.weekly_off_key) + " " + audiableoffDays);
    }

    @Override
    public void getScheduleDateSelectionDataFailed(Throwable throwable) {

        // Logs the error and hands it to the base error handling; the calendar keeps no bounds.
        CrashlyticsLogUtil.logException(throwable);
        handleError(getErrorModel(throwable));
    }

    @Override
    public void getSchedulePreferenceSuccess(SchedulePreferenceModel schedulePreferenceModel) {

        // The preference requested in getSchedulePreferenceForEmployee arrives here and fills the
        // next screen's intent.
        proceedScheduling(schedulePreferenceModel);
    }

    @Override
    public void showNetworkLoader() {
        // Supplies the app logo and the wait message to the base loader.
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
    }

    /**
     * Runs when the enabled proceed button is tapped; the checks below run in order, and each
     * failing one stops the flow.
     */
    public void proceed() {
        mSchedulesCount = 0;

        if (binding.calendarView.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_MULTIPLE) {
            // Multiple mode with no tracked dates returns without any message.
            if (selectedDatesList.size() == 0) {
                return;
            }
        }

        if (TextUtils.isEmpty(startDate)) {
            Toast.makeText(this, R.string.please_select_date_or_date_range_to_proceed_key, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // When schedules are not editable, every booking is blocked here.
        if (!sessionManager.getSettingsModel().scheduleEditable) {
            AlertDialogHelper.showPopUp(BulkScheduleActivity.this, "",
                    getResources().getString(R.string.edit_not_allowed));
            return;
        }
        // A non-empty endDate means a range, which needs bulk scheduling to be enabled.
        if (!TextUtils.isEmpty(endDate) && !sessionManager.getSettingsModel().isBulkScheduleEnabled) {
            AlertDialogHelper.showPopUp(BulkScheduleActivity.this, "",
                    getResources().getString(R.string.bulk_edit_not_allowed));
            return;
        }

        if (NetworkHelper.isNetworkAvailable(this)) {

            // Single-date cases are a range without an end, single mode, or multiple mode with
            // exactly one date; these first check the schedules already on that date.
            if ((binding.calendarView.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_RANGE && TextUtils.isEmpty(endDate))
                    || binding.calendarView.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_SINGLE
                    || (binding.calendarView.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_MULTIPLE
                    && selectedDatesList.size() > 0 && selectedDatesList.size() == 1)) {

                // Without a server context or API URL, only an analytics event is logged and the
                // flow stops silently.
                if (sessionManager.getServerContext() == null || sessionManager.getServerContext()
                        .getApiUrl() == null) {
                    final Bundle extras = new Bundle();
                    extras.putString("server_context_null", "SERVER CONTEXT NULL LOGIN BUS FRAGMENT");
                    FirebaseAnalytics.getInstance(this).logEvent("server_context", extras);
                    return;
                }

                getScheduleForDate();

            } else {
                // The multi-date path asks for confirmation and skips the existing-schedule check,
                // so mSchedulesCount stays 0.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("");
                builder.setMessage(getString(R.string.bulkschedule_proceeding_message))
                        .setCancelable(true);
                builder.setPositiveButton(R.string.yes, (dialog, id) -> getSchedulePreferenceForEmployee());
                builder.setNegativeButton(R.string.no, (dialog, id) -> dialog.dismiss());
                builder.show();
            }
        } else {
            Toast.makeText(this, R.string.please_check_your_internet_connectivity_key, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Speaks after a one-second delay on this thread's looper; QUEUE_FLUSH drops any speech still
     * pending, so only the latest message is heard.
     */
    private void textToSpeak(String text) {

        Handler h = new Handler();
        if (SessionManager.isTalkBackOn(this) && textToSpeech != null) {
            h.postDelayed(() -> textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null), 1000);
        }

    }

    private void showAlertMessageBeforeProcees(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage(msg)
                .setCancelable(true);
        builder.setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Selects login and unchecks and hides the next-day toggle, since that option is offered only
     * for logout.
     */
    public void onLoginBtnClick() {

        fireAnalyticsEventForBulkSchedule("login_bulk_date_tapped_calendar", "login_shift_tapped_calendar");
        binding.parentLoginLogoutLayout.loginTv.setClickable(false);
        binding.parentLoginLogoutLayout.logoutTv.setClickable(true);
        binding.parentLoginLogoutLayout.loginTv.setSelected(true);
        binding.parentLoginLogoutLayout.logoutTv.setSelected(false);
        binding.parentLoginLogoutLayout.loginTv.setBackground(ContextCompat.getDrawable(this, R.drawable.wis_button_background));
        binding.parentLoginLogoutLayout.loginTv.setTextColor(getResources().getColor(R.color.text_white));
        binding.parentLoginLogoutLayout.logoutTv.setBackgroundColor(getResources().getColor(R.color.alice_blue));
        binding.parentLoginLogoutLayout.logoutTv.setTextColor(getResources().getColor(R.color.text_black));
        status = loginKey;
        binding.nextDayToggleSwitch.setChecked(false);
        binding.nextDayToggleLayout.setVisibility(View.GONE);

    }


    /**
     * Selects logout; the next-day toggle appears only once a start date exists, which
     * initRegularTrip sets to today.
     */
    public void onLogoutBtnClick() {

        fireAnalyticsEventForBulkSchedule("logout_bulk_date_tapped_calendar", "logout_shift_tapped_calendar");
        binding.parentLoginLogoutLayout.loginTv.setClickable(true);
        binding.parentLoginLogoutLayout.logoutTv.setClickable(false);
        binding.parentLoginLogoutLayout.loginTv.setSelected(false);
        binding.parentLoginLogoutLayout.logoutTv.setSelected(true);
        binding.parentLoginLogoutLayout.logoutTv.setBackground(ContextCompat.getDrawable(this, R.drawable.wis_button_background));
        binding.parentLoginLogoutLayout.logoutTv.setTextColor(getResources().getColor(R.color.text_white));
        binding.parentLoginLogoutLayout.loginTv.setBackgroundColor(getResources().getColor(R.color.alice_blue));
        binding.parentLoginLogoutLayout.loginTv.setTextColor(getResources().getColor(R.color.text_black));
        status = logoutKey;

        if (!TextUtils.isEmpty(startDate))
            binding.nextDayToggleLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Picks the bulk event name when a multi-day range is selected, and the single one otherwise.
     */
    private void fireAnalyticsEventForBulkSchedule(String bulkKey, String singularKey) {
        if (isMultipleSelected) {
            firebaseAnalytics.logEvent(bulkKey, null);
        } else {
            firebaseAnalytics.logEvent(singularKey, null);
        }
    }

    /**
     * Uses startDate as both the start and the end of the query, quoted in the same way as the
     * date-data request.
     */
    private void getScheduleForDate() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
        networkManager.getSchedulesList("\"" + startDate + "\"", "\"" + startDate + "\"", null, null, this::handleScheduleListSuccessResponse, throwable -> {
            hideNetworkLoader();
            handleError(getErrorModel(throwable));
        });
    }

    /**
     * A null list blocks scheduling with an alert. An empty list goes on with a count of 0.
     * Otherwise the schedules are recorded, and those in the chosen direction are counted before
     * the preference step.
     */
    private void handleScheduleListSuccessResponse(final List<MainModel> list) {
        hideNetworkLoader();
        if (list == null) {
            showAlertMessageBeforeProcees(getString(R.string.cannot_schedule_message));
            return;
        }
        if (list.size() == 0) {
            getSchedulePreferenceForEmployee();
            return;
        }

        // Recorded before counting, so datesVsSchedulesIDs also holds schedules in the other
        // direction.
        setDatePrefrences(list);
        //Counts the schedules of the selected direction for the date.
        for (MainModel data : list) {
            if ((data.getTripdetailModel() == null || data.getTripdetailModel().getTripTime() == null) || "UNSCHEDULED".equalsIgnoreCase(data.getStatus()) || TextUtils.isEmpty(data.getScheduleId()) || data.isMarkedAsLeave()) {
                //Trip has no valid schedule.
                continue;
            }

            // Direction is compared with status ignoring case, so LOGIN and login both match.
            if (status.equalsIgnoreCase(data.getDirection())) {
                mSchedulesCount++;
            }
        }
        getSchedulePreferenceForEmployee();
    }

    /**
     * With auto-populate on, the preference request's answer reaches proceedScheduling through
     * getSchedulePreferenceSuccess; otherwise the flow moves on with no preference.
     */
    private void getSchedulePreferenceForEmployee() {
        if (sessionManager.getSettingsModel().autoPopulateSchedulingForm) {
            // With the next-day toggle on, the preference is requested for the following day, for
            // example the 11th for a start on the 10th.
            String date = binding.nextDayToggleSwitch.isChecked() ? dateUtils.addDaysToString("dd/MM/yyyy", startDate, 1) : startDate;
            mPresenter.getSchedulePreferenceForEmployee(date, status);
        } else {
            proceedScheduling(null);
        }
    }

    private void proceedScheduling(SchedulePreferenceModel schedulePreference) {
        // With zero or one office, the shift screen is used when shift details are enabled and
        // exactly one date is chosen, and the time screen otherwise; with several offices, the
        // location screen is used.
        Class<?> cls = ifMultiOfficeDisabled() ? (showNewShiftSelectionActivtiy() ? ShiftSelectionActivity.class : EditScheduleTimeActivity.class) : EditScheduleLocationActivity.class;
        final Intent pickTimeIntent = new Intent(this, cls);

        if (schedulePreference != null) {
            if (schedulePreference.shiftTime != null)
                pickTimeIntent.putExtra("shift_time", schedulePreference.shiftTime);
            if (schedulePreference.homeAddressGuid != null)
                pickTimeIntent.putExtra("address", schedulePreference.homeAddressGuid);
            if (schedulePreference.officeGuid != null)
                pickTimeIntent.putExtra("office_guid", schedulePreference.officeGuid);
            // shuttleStopGuid is written to the same address key after homeAddressGuid, so when
            // both are present the shuttle stop wins.
            if (schedulePreference.shuttleStopGuid != null)
                pickTimeIntent.putExtra("address", schedulePreference.shuttleStopGuid);
        }

        OfficesModel setOfficeData = null;

        // Without a preference, only the single-office data is filled in; with one, the office
        // whose guid matches the preference's officeGuid is used.
        if (schedulePreference == null) {
            setOfficeData = setExtraDataIfSingleOffice(pickTimeIntent);
        } else {
            if (schedulePreference.officeGuid != null) {
                for (OfficesModel officesModel : arrayListOffices) {
                    if (officesModel.getGuid().equals(schedulePreference.officeGuid)) {
                        setOfficeData = setOfficeInfo(pickTimeIntent, officesModel);
                        break;
                    }
                }

            }
        }

        // If no office was matched, the single-office data is used when there is exactly one
        // office.
        if (setOfficeData == null)
            setExtraDataIfSingleOffice(pickTimeIntent);

        // Pass the start date and end date selected by user to pick time screen.
        pickTimeIntent.putExtra("date", startDate);
        // Empty for single-date flows, which the next screen receives as an empty end date.
        pickTimeIntent.putExtra("bulkScheduleEndDate", endDate);
        pickTimeIntent.putExtra("state", "");
        pickTimeIntent.putExtra("type", status);
        pickTimeIntent.putExtra("displayTime", "NA");
        pickTimeIntent.putExtra("scheduleId", "");
        pickTimeIntent.putExtra("hour", "NA");
        pickTimeIntent.putExtra("minute", "NA");
        pickTimeIntent.putExtra("userReqContext", "");
        pickTimeIntent.putExtra("userId", "");

        // Each passSelectedDates call sorts the list again; the extra is added only when sorting
        // succeeded.
        if (binding.calendarView.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_MULTIPLE && passSelectedDates() != null)
            pickTimeIntent.putExtra("scheduleDates", passSelectedDates());

        pickTimeIntent.putExtra("isScheduleEdit", false);
        // The count from handleScheduleListSuccessResponse, or 0 when the multi-date path skipped
        // that check.
        pickTimeIntent.putExtra("date_direction_count", mSchedulesCount);

        // In recurrence mode, specific dates are shown as the "N days selected" text, and the
        // next-day flag is sent only for logout; ranges and non-recurrence flows use
        // getDateToBePassed.
        if (sessionManager.getSettingsModel().recurrenceSchedulingEnabled) {
            if (binding.dateRangeBt.isChecked()) {
                getDateToBePassed(pickTimeIntent);
            } else if (binding.specificDateBt.isChecked()) {
                pickTimeIntent.putExtra(DISPLAY_DATE, numberOfDaysSelected + " " + getString(R.string.days_selected));
                if (logoutKey.equalsIgnoreCase(status)) {
                    pickTimeIntent.putExtra("next_day_toggle", binding.nextDayToggleSwitch.isChecked());
                }
            }
        } else {
            getDateToBePassed(pickTimeIntent);
        }

        startActivity(pickTimeIntent);
    }

    /**
     * True only when the settings enable seat availability or travel time for shifts, and a single
     * date is chosen through single mode or a one-item specific list.
     */
    private boolean showNewShiftSelectionActivtiy() {
        return (sessionManager != null && sessionManager.getSettingsModel() != null && (sessionManager.getSettingsModel().getShowSeatAvailabilityForShift() || sessionManager.getSettingsModel().getShowTravelTimeForShift()))
                && (binding.calendarView.getSelectionMode() == MaterialCalendarView.SELECTION_MODE_SINGLE
                || (passSelectedDates() != null && passSelectedDates().size() == 1));
    }

    /**
     * Parses geoCord as "latitude,longitude": "1.5,2.5" gives 1.5 and 2.5, and an empty value
     * gives 0.0 and 0.0. A malformed value is logged and returns null before any office extra is
     * written.
     */
    private OfficesModel setOfficeInfo(final Intent pickTimeIntent, OfficesModel officeModel) {
        try {
            Double lat = 0.0;
            Double lon = 0.0;
            String geoCord = officeModel.getGeoCord();

            if (!TextUtils.isEmpty(geoCord)) {
                String[] geoLocs = geoCord.split(",");
                lat = Double.parseDouble(geoLocs[0]);
                lon = Double.parseDouble(geoLocs[1]);
            }
            pickTimeIntent.putExtra("selectedAddress", officeModel.getAddress());
            pickTimeIntent.putExtra("office_guid", officeModel.getGuid());
            pickTimeIntent.putExtra("latitude", lat);
            pickTimeIntent.putExtra("longitude", lon);
            pickTimeIntent.putExtra("officeId", officeModel.getAddress());

            return officeModel;
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }

        return null;
    }


    /**
     * Sorts the list in place when it has more than one entry. On a parse failure the field is set
     * to null and null is returned.
     */
    private ArrayList<String> passSelectedDates() {

        if (selectedDatesList.size() > 1) {
            ArrayList<String> tempList = new ArrayList<>(selectedDatesList);
            selectedDatesList.clear();

            try {
                selectedDatesList = sortDates(tempList);
            } catch (ParseException e) {
                CrashlyticsLogUtil.log("Date format issue");
                selectedDatesList = null;
            }
        }
        return selectedDatesList;
    }

    /**
     * With the next-day toggle on, both ends move forward one day, so the 10th to the 12th shows
     * as the 11th to the 13th and a single start of the 10th shows as the 11th. With it off, the
     * dates are shown unchanged, joined by " - " when an end exists.
     */
    private void getDateToBePassed(final Intent pickTimeIntent) {
        if (logoutKey.equalsIgnoreCase(status) && !TextUtils.isEmpty(endDate) && binding.nextDayToggleSwitch.isChecked()) {
            pickTimeIntent.putExtra("next_day_toggle", true);
            String date = dateUtils.addDaysToString("dd/MM/yyyy", startDate, 1) + " - " + dateUtils.addDaysToString("dd/MM/yyyy", endDate, 1);
            pickTimeIntent.putExtra(DISPLAY_DATE, date);
        } else if (binding.nextDayToggleSwitch.isChecked()) {
            pickTimeIntent.putExtra("next_day_toggle", true);
            String date = TextUtils.isEmpty(endDate) ? dateUtils.addDaysToString("dd/MM/yyyy", startDate, 1) : dateUtils.addDaysToString("dd/MM/yyyy", startDate, 1) + " - " + dateUtils.addDaysToString("dd/MM/yyyy", endDate, 1);
            pickTimeIntent.putExtra(DISPLAY_DATE, date);
        } else {
            pickTimeIntent.putExtra("next_day_toggle", false);
            String date = TextUtils.isEmpty(endDate) ? startDate : startDate + " - " + endDate;
            pickTimeIntent.putExtra(DISPLAY_DATE, date);
        }
    }

    /**
     * Zero offices count as single-office too.
     */
    private boolean ifMultiOfficeDisabled() {
        return arrayListOffices.size() <= 1;
    }

    /**
     * Fills the office extras only when exactly one office exists; returns that office, or null
     * otherwise or on failure.
     */
    private OfficesModel setExtraDataIfSingleOffice(final Intent pickTimeIntent) {
        try {
            if (ifMultiOfficeDisabled()) {
                if (arrayListOffices.size() > 0) {
                    return setOfficeInfo(pickTimeIntent, arrayListOffices.get(0));
                }
            }
        } catch (IndexOutOfBoundsException ie) {
            CrashlyticsLogUtil.logException(ie);
        } catch (Exception e) {
            CrashlyticsLogUtil.logException(e);
        }

        return null;
    }

    /**
     * For each schedule with an id that is not marked as leave, appends its details under a key
     * built from its type, date and direction. A ParseException stops the loop, keeping the
     * entries added so far.
     */
    private void setDatePrefrences(final List<MainModel> list) {

        try {
            for (int i = 0; i < list.size(); i++) {
                // The trip time is expected to start with a dd/MM/yyyy date; parse reads that
                // prefix, and the text after the first space is taken as the time.
                String currentDate = sdf.format(sdf.parse(list.get(i).getTripdetailModel().getTripTime()));
                String direction = list.get(i).getDirection();
                String scheduleId = list.get(i).getScheduleId();
                String userReqContext = list.get(i).getUserRequestContext();
                String userId = list.get(i).getUserId();
                String status = list.get(i).getStatus();

                if (TextUtils.isEmpty(list.get(i).getScheduleId())) {
                    continue;
                }

                if (list.get(i).isMarkedAsLeave()) {
                    continue;
                }

                // Cancelled schedules get -1:-1:00 in place of a time.
                String scheduledTime = "SCHEDULE_CANCELLED".equalsIgnoreCase(list.get(i).getStatus()) ?
                        "-1:-1:00" : list.get(i).getTripdetailModel().getTripTime().split(" ")[1];

                // The key is type:dd/MM/yyyy:direction, and the value is
                // id#time#requestContext#userId#status, so one day can gather several entries.
                String date = list.get(i).getScheduleType() + ":" + currentDate + ":" + direction;
                String values = scheduleId + "#" + scheduledTime + "#" + userReqContext + "#"
                        + userId + "#" + status;
                datesVsSchedulesIDs.put(date, updateSchedulesForTheDay(date, values));
            }
        } catch (ParseException e) {
            CrashlyticsLogUtil.logException(e);
        }

    }

    /**
     * For a key that already exists, the value is added to that same list object and the list is
     * returned; a new key gets a new one-element list.
     */
    private List<String> updateSchedulesForTheDay(String date, String values) {
        List<String> listValuesAppended = new ArrayList<>();
        if (datesVsSchedulesIDs.containsKey(date)) {
            listValuesAppended = datesVsSchedulesIDs.get(date);
        }

        listValuesAppended.add(values);

        return listValuesAppended;
    }

    private void highlightCurrentDate(List<CalendarDay> selectedDates) {
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return null;
    }
}
