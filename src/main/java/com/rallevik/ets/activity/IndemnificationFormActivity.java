/*
 * Shows a form for submitting an indemnification, with two dates, login and logout time spinners,
 * a reason spinner and a terms checkbox, all feeding one IndemnificationRequest that goes out
 * through IndemnificationPresenterImpl. onCreate builds the request, presenter, default dates,
 * placeholder lists and spinners in that order, then asks the presenter for the options. The
 * presenter answers through the IIndemnificationView callbacks, which append to the shared lists
 * and refresh the adapters. Spinner listeners and the date-set callback write each choice straight
 * into the request, and submit checks it field by field before handing it to the presenter.
 */
package com.rallevik.ets.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.databinding.ActivityIndemnificationFormBinding;
import com.rallevik.ets.fragments.MessageDialog;
import com.rallevik.ets.helper.AlertHelper;
import com.rallevik.ets.models.IndemnificationDTO;
import com.rallevik.ets.models.IndemnificationRequest;
import com.rallevik.ets.models.LoginAndLogoutModel;
import com.rallevik.ets.presenters.indemnification.IIndemnificationView;
import com.rallevik.ets.presenters.indemnification.IndemnificationPresenterImpl;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.DateUtils;
import com.rallevik.ets.utils.RalleVikApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.threeten.bp.LocalDate;

import retrofit2.Response;

/**
 * Acts as the date-set listener for both date pickers and as the view that the presenter calls
 * back.
 */
public class IndemnificationFormActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, IIndemnificationView {
    private static final String TAG = IndemnificationFormActivity.class.getSimpleName();
    /**
     * Tags set on each DatePicker so the shared onDateSet can tell the start picker from the end
     * picker.
     */
    private static final String START_DATE_PICKER = TAG + ".START_DATE_PICKER";
    private static final String END_DATE_PICKER = TAG + ".END_DATE_PICKER";
    private ActivityIndemnificationFormBinding binding;
    private IndemnificationPresenterImpl mIndemnificationPresenterImpl;
    /**
     * One request object filled in place by the date, spinner and checkbox handlers; the spinner
     * listeners bind to this instance, so it must not be replaced after setupSpinners runs.
     */
    private IndemnificationRequest mIndemnificationRequest;

    /**
     * Backing lists for the three spinners; index 0 holds a placeholder that selection maps to an
     * empty value, and server options are appended after it.
     */
    private ArrayList<String> mLoginTimings = new ArrayList<>();
    private ArrayList<String> mLogOutTimings = new ArrayList<>();
    private ArrayList<String> mReasons = new ArrayList<>();

    private ArrayAdapter<String> mLoginAdapter;
    private ArrayAdapter<String> mLogoutAdapter;
    private ArrayAdapter<String> mReasonsAdapter;

    /**
     * Picked dates; onDateSet keeps the end on or after the start.
     */
    private LocalDate mStartLocalDate;
    private LocalDate mEndLocalDate;
    @Inject
    SessionManager sessionManager;
    /**
     * Built in onCreate from the profile's office time zone, so today's date and the picker
     * conversions follow that zone.
     */
    private DateUtils dateUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        // Reads sessionManager, so it must come after the inject call above.
        dateUtils=new DateUtils(sessionManager.getProfileModel().officeTimeZoneId);
        binding = ActivityIndemnificationFormBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        hideToolbar();

        setStatusBarColour(R.color.alice_blue);

        // The request must exist before initDates writes into it and setupSpinners binds setters
        // to it.
        initIndemnificationRequestModel();
        initPresenter();
        initDates();
        // Placeholders are added before any adapter is created, so they sit at position 0.
        initList();
        setAdapters();
        initTnsText();
        initOnClickListeners();

        // Runs last because its success callback notifies the spinner adapters created above.
        getIndemnificationData();
    }

    private void initOnClickListeners() {
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.indemCancelTv.setOnClickListener(v -> finish());
        binding.indemSubmitLayout.setOnClickListener(v -> verifyFieldsBeforeSubmitIndemnification());
        binding.indemStartDateLayout.setOnClickListener(v -> showStartDatePicker());
        binding.indemEndDateLayout.setOnClickListener(view -> showEndDatePicker());


        // Replaces the adapters from setAdapters with ones using the platform dropdown layout over
        // the same lists, and attaches the selection listeners.
        setupSpinners();

        // A CompoundButton toggles before its click listener runs, so the handler reads the new
        // checked state.
        binding.indemTnsCheckbox.setOnClickListener(view -> onTnsCheckChanged(binding.indemTnsCheckbox));
    }

    private void setTncClickListener() {
        Intent intent = new Intent(this, TermsAndConditionsActivity.class);
        intent.putExtra("tns_type", "indemnification_tns");
        startActivity(intent);
    }

    private void initTnsText() {
        try {
            // Builds the full sentence and makes only the terms phrase clickable; with a
            // 12-character prefix plus the space, indexOf finds the phrase at 13, unless the
            // phrase also appears inside the prefix, since indexOf returns the first match.
            String acceptText = getString(R.string.i_accept_the) + " " + getString(R.string.terms_and_conditions);
            SpannableString spannableString = new SpannableString(acceptText);
            if (acceptText.contains(getString(R.string.terms_and_conditions))) {
                int tncStartPoint = acceptText.indexOf(getString(R.string.terms_and_conditions));
                int tncEndPoint = tncStartPoint + getString(R.string.terms_and_conditions).length();
                if (tncStartPoint >= 0) {
                    int finalResStartText = tncStartPoint;
                    int finalResEndText = tncEndPoint;
                    // The span covers start inclusive to end exclusive and does not grow when text
                    // is inserted at its edges; tapping it opens the terms screen.
                    spannableString.setSpan(
                            new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    setTncClickListener();
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    // Recolours the link and drops the default underline.
                                    ds.setColor(getResources().getColor(R.color.work_in_sync_blue));
                                    ds.setUnderlineText(false);
                                }
                            },
                            finalResStartText,
                            finalResEndText,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
            // LinkMovementMethod is what lets the ClickableSpan receive taps.
            binding.indemTnsHeaderTv.setMovementMethod(LinkMovementMethod.getInstance());
            binding.indemTnsHeaderTv.setText(spannableString);
        } catch (IndexOutOfBoundsException e) {
            CrashlyticsLogUtil.log(TAG + e.getLocalizedMessage());
        }
    }

    private void initIndemnificationRequestModel() {
        mIndemnificationRequest = new IndemnificationRequest();
    }

    private void getIndemnificationData() {
        mIndemnificationPresenterImpl.getIndemnificationData();
    }

    private void initPresenter() {
        mIndemnificationPresenterImpl = new IndemnificationPresenterImpl(new NetworkManager(this), this);
    }

    private void initDates() {
        // Both dates start at today in the office zone, and the request gets the same dd/MM/yyyy
        // strings shown on screen, so submit passes the date checks without any picking.
        mStartLocalDate = mEndLocalDate = dateUtils.currentDateTime().toLocalDate();
        String defaultDate = DateUtils.Companion.stringFromDateTime(mEndLocalDate, "dd/MM/yyyy");
        binding.indemStartDateTv.setText(defaultDate);
        binding.indemStartDateTv.setContentDescription(getString(R.string.start_date_is_key) + defaultDate);
        binding.indemEndDateTv.setText(defaultDate);
        binding.indemEndDateTv.setContentDescription(getString(R.string.end_date_is_key) + defaultDate);
        mIndemnificationRequest.setStartTime(defaultDate);
        mIndemnificationRequest.setEndTime(defaultDate);
    }

    private void setAdapters() {
        // Each ArrayAdapter wraps the shared list itself, so appending to the list and notifying
        // shows the new items.
        mLoginAdapter = new ArrayAdapter<>(this, R.layout.indem_spinner_text, mLoginTimings);
        mLoginAdapter.setDropDownViewResource(R.layout.indem_spinner_text);
        binding.indemLoginSpinner.setAdapter(mLoginAdapter);
        mLogoutAdapter = new ArrayAdapter<>(this, R.layout.indem_spinner_text, mLogOutTimings);
        mLogoutAdapter.setDropDownViewResource(R.layout.indem_spinner_text);
        binding.indemLogoutSpinner.setAdapter(mLogoutAdapter);
        mReasonsAdapter = new ArrayAdapter<>(this, R.layout.indem_spinner_text, mReasons);
        mReasonsAdapter.setDropDownViewResource(R.layout.indem_spinner_text);
        binding.indemReasonSpinner.setAdapter(mReasonsAdapter);
    }

    private void initList() {
        mLoginTimings.add(0, "Login");
        mLogOutTimings.add(0, "Logout");
        mReasons.add(0, "Choose reason to decline");
    }

    /**
     * Checks fields in form order and toasts only the first one missing; an empty string counts as
     * missing, which is what a placeholder selection stores.
     */
    private void verifyFieldsBeforeSubmitIndemnification() {
        if (TextUtils.isEmpty(mIndemnificationRequest.getStartTime()))
            Toast.makeText(this, getString(R.string.indem_select_start_date_error), Toast.LENGTH_LONG).show();
        else if (TextUtils.isEmpty(mIndemnificationRequest.getEndTime()))
            Toast.makeText(this, getString(R.string.indem_select_end_date_error), Toast.LENGTH_LONG).show();
        else if (TextUtils.isEmpty(mIndemnificationRequest.getLogin()))
            Toast.makeText(this, getString(R.string.indem_select_login_timing_error), Toast.LENGTH_LONG).show();
        else if (TextUtils.isEmpty(mIndemnificationRequest.getLogout()))
            Toast.makeText(this, getString(R.string.indem_select_logout_timing_error), Toast.LENGTH_LONG).show();
        else if (TextUtils.isEmpty(mIndemnificationRequest.getTravelMode()))
            Toast.makeText(this, getString(R.string.indem_select_reason_error), Toast.LENGTH_LONG).show();
        else if (!binding.indemTnsCheckbox.isChecked())
            Toast.makeText(this, getString(R.string.indem_select_tns_error), Toast.LENGTH_LONG).show();
        else {
            // The checkbox was just confirmed checked, so accepted is set true whatever
            // onTnsCheckChanged last stored.
            mIndemnificationRequest.setAccepted(true);
            mIndemnificationPresenterImpl.submitIndemnification(mIndemnificationRequest);
        }
    }

    void setupSpinners() {
        Spinner skipSpinnerOne = binding.indemLoginSpinner,
                skipSpinnerTwo = binding.indemLogoutSpinner,
                skipReasonSpinner = binding.indemReasonSpinner;

        ArrayAdapter<String> skipSpinnerOneAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mLoginTimings);
        ArrayAdapter<String> skipSpinnerTwoAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mLogOutTimings);
        ArrayAdapter<String> skipReasonSpinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mReasons);

        skipSpinnerOne.setAdapter(skipSpinnerOneAdapter);
        skipSpinnerTwo.setAdapter(skipSpinnerTwoAdapter);
        skipReasonSpinner.setAdapter(skipReasonSpinnerAdapter);
        mLoginAdapter = skipSpinnerOneAdapter;
        mLogoutAdapter = skipSpinnerTwoAdapter;
        mReasonsAdapter = skipReasonSpinnerAdapter;

        // The method reference captures the current request object, so every selection writes into
        // that instance.
        skipSpinnerOne.setOnItemSelectedListener(getSpinnerItemSelectedListener(mIndemnificationRequest::setLogin));

        skipSpinnerTwo.setOnItemSelectedListener(getSpinnerItemSelectedListener(mIndemnificationRequest::setLogout));

        skipReasonSpinner.setOnItemSelectedListener(getSpinnerItemSelectedListener(mIndemnificationRequest::setTravelMode));
    }

    /**
     * Wraps a setter so that position 0, the placeholder, stores "" and any other position stores
     * the item text; choosing "09:05" at position 1 calls setLogin("09:05"). Spinner also reports
     * its initial selection, so each field starts as "".
     */
    AdapterView.OnItemSelectedListener getSpinnerItemSelectedListener(Consumer<String> setValue) {
        return new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parentView, final View view, final int position, final long id) {
                final String value;
                if (position == 0) value = "";
                else value = (String) parentView.getItemAtPosition(position);
                setValue.accept(value);
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parentView) {
            }
        };
    }

    /**
     * Mirrors the checkbox into the request and switches the submit button's selected state and
     * text colour; the button stays clickable either way, and verification checks the box again.
     */
    void onTnsCheckChanged(CompoundButton tnsCheckBox) {
        if (tnsCheckBox.isChecked()) {
            mIndemnificationRequest.setAccepted(true);
            binding.indemSubmitLayout.setSelected(true);
            binding.indemSubmitTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            mIndemnificationRequest.setAccepted(false);
            binding.indemSubmitLayout.setSelected(false);
            binding.indemSubmitTv.setTextColor(getResources().getColor(R.color.indem_secondary_color));
        }
    }

    private void showStartDatePicker() {
        // Seeds the dialog from the current start date; Calendar.MONTH is zero-based, which is the
        // form DatePickerDialog takes.
        Calendar calendar = Calendar.getInstance();

        Date date = dateUtils.javaDateFromLocalDate(mStartLocalDate);
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        // The tag tells onDateSet that this dialog set the start date.
        datePickerDialog.getDatePicker().setTag(START_DATE_PICKER);
        datePickerDialog.show();
    }

    /**
     * Same as showStartDatePicker, but seeded from the end date and tagged as the end picker.
     */
    private void showEndDatePicker() {
        Calendar calendar = Calendar.getInstance();

        Date date = dateUtils.javaDateFromLocalDate(mEndLocalDate);
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        datePickerDialog.getDatePicker().setTag(END_DATE_PICKER);
        datePickerDialog.show();
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        return mIndemnificationPresenterImpl;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (START_DATE_PICKER.equalsIgnoreCase(view.getTag().toString())) {
            mStartLocalDate = dateUtils.dateFromDayMonthYear(dayOfMonth, month + 1, year);
            String date = DateUtils.Companion.stringFromDateTime(mStartLocalDate, "dd/MM/yyyy");
            binding.indemStartDateTv.setText(date);
            binding.indemStartDateTv.setContentDescription(getString(R.string.start_date_is_key) + date);
            // A new start later than the current end pulls the end up to match, with no message,
            // so end stays at or after start.
            if (mEndLocalDate.compareTo(mStartLocalDate) < 0) {
                mEndLocalDate = mStartLocalDate;
                String endDate = DateUtils.Companion.stringFromDateTime(mEndLocalDate, "dd/MM/yyyy");
                mIndemnificationRequest.setEndTime(endDate);
                binding.indemEndDateTv.setText(endDate);
                binding.indemEndDateTv.setContentDescription(getString(R.string.end_date_is_key) + endDate);
            }
            // The request's start string is set to the same text shown in the view.
            mIndemnificationRequest.setStartTime(date);
        } else {
            mEndLocalDate = dateUtils.dateFromDayMonthYear(dayOfMonth, month + 1, year);
            // An end before the start is replaced with the start date and a message dialog is
            // shown; with the start on the 10th, picking the 8th as end leaves both on the 10th.
            if (mEndLocalDate.compareTo(mStartLocalDate) < 0) {
                mEndLocalDate = mStartLocalDate;
                String date = DateUtils.Companion.stringFromDateTime(mEndLocalDate, "dd/MM/yyyy");
                mIndemnificationRequest.setEndTime(date);
                binding.indemEndDateTv.setText(date);
                binding.indemEndDateTv.setContentDescription(getString(R.string.end_date_is_key) + date);
                MessageDialog.getInstance("", getString(R.string.indem_date_select_error_message), getString(R.string.dismiss)).show(getSupportFragmentManager(), "");
            }else {
                String date = DateUtils.Companion.stringFromDateTime(mEndLocalDate, "dd/MM/yyyy");
                mIndemnificationRequest.setEndTime(date);
                binding.indemEndDateTv.setText(date);
                binding.indemEndDateTv.setContentDescription(getString(R.string.end_date_is_key) + date);
            }
        }
    }

    /**
     * Zero-pads single-digit parts to HH:mm: ("9", "5") gives "09:05", while ("14", "30") stays
     * "14:30"; empty or longer parts are left as they are.
     */
    private String getFormattedShiftTime(String hoursIn24, String minutes) {
        if (hoursIn24.length() == 1) hoursIn24 = "0" + hoursIn24;
        if (minutes.length() == 1) minutes = "0" + minutes;
        return hoursIn24 + ":" + minutes;
    }

    @Override
    public void getIndemnificationDataSuccess(IndemnificationDTO indemnificationDTO) {
        // A null result leaves only the placeholders; options are appended, so each placeholder
        // stays at index 0.
        if (indemnificationDTO != null) {
            mReasons.addAll(indemnificationDTO.getReasonList());

            for (LoginAndLogoutModel loginTimings : indemnificationDTO.getTimings().getLoginShifts()) {
                // Parts are trimmed before padding, so " 9" becomes "09" instead of staying two
                // characters.
                String loginTime = getFormattedShiftTime(loginTimings.getHours().trim(), loginTimings.getMinutes().trim());
                mLoginTimings.add(loginTime);
            }
            for (LoginAndLogoutModel logoutTimings : indemnificationDTO.getTimings().getLogoutShifts()) {
                String logoutTime = getFormattedShiftTime(logoutTimings.getHours().trim(), logoutTimings.getMinutes().trim());
                mLogOutTimings.add(logoutTime);
            }
            // The notified adapters are the setupSpinners adapters that the spinners display.
            mReasonsAdapter.notifyDataSetChanged();
            mLoginAdapter.notifyDataSetChanged();
            mLogoutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getIndemnificationDataFailed(Throwable error) {
        // Load failures are only logged; the spinners keep just their placeholders.
        CrashlyticsLogUtil.logException(error);
    }

    @Override
    public void submitIndemnificationSuccess(Response<ResponseBody> responseBody) {
        // The form closes only when the user taps the dialog button, returning RESULT_OK to the
        // caller.
        AlertHelper.INSTANCE.showAlertDialog(this, getString(R.string.indem_submitted_success_message), getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
            setResult(RESULT_OK);
            finish();
        });
    }

    @Override
    public void submitIndemnificationFailed(Throwable error) {
        // The error is turned into a model and passed to BaseActivity's handler; the form stays
        // open with its values.
        handleError(getErrorModel(error));
    }

    @Override
    public void showNetworkLoader() {
        // Shows the base loader with the app logo and a wait message.
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
    }

    @Override
    public void hideNetworkLoader() {
        super.hideNetworkLoader();
    }
}
