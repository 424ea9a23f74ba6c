/*
 * Shows a small popup, opened from a drop-verification notification, where the user types either a
 * PIN or an employee ID and submits it. On submit it checks connectivity and non-empty input, then
 * sends the typed value and the drop verification id to the server for validation. Only a positive
 * result triggers a second call that posts the chosen action for the same id. The outcome of that
 * call is shown as a new system notification and the screen closes. The intent extras "dropNotId",
 * "action", "isPin" and "notificationId" drive the flow, and isPin picks the hint and the error
 * wording throughout.
 */
package com.rallevik.ets.activity;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.rallevik.ets.R;
import com.rallevik.ets.base.BaseActivity;
import com.rallevik.ets.base.mvp.BasePresenterImpl;
import com.rallevik.ets.custom.NotificationUtility;
import com.rallevik.ets.databinding.ActivityNotificationReplyBinding;
import com.rallevik.ets.helper.CustomAnalyticsHelper;
import com.rallevik.ets.linksandkeys.Utility;
import com.rallevik.ets.models.DropVerificationRequest;
import com.rallevik.ets.session.SessionManager;
import com.rallevik.ets.spotbooking.network.network.NetworkHelper;
import com.rallevik.ets.spotbooking.network.network.NetworkManager;
import com.rallevik.ets.utils.CrashlyticsLogUtil;
import com.rallevik.ets.utils.ErrorParser;
import com.rallevik.ets.utils.RalleVikApplication;

import java.io.IOException;
import java.security.SecureRandom;

import javax.inject.Inject;

import retrofit2.Response;

public class NotificationReplyActivity extends BaseActivity implements TextWatcher {
    private ActivityNotificationReplyBinding binding;
    /**
     * Defaults to PIN mode; only an explicit "isPin" extra of false switches the hint and error
     * texts to employee-ID wording.
     */
    private boolean isPin = true;

    @Inject
    NetworkManager networkManager;

    @Inject
    CustomAnalyticsHelper customAnalyticsHelper;

    @Inject
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((RalleVikApplication) getApplicationContext()).getDaggerComponent().inject(this);
        binding = ActivityNotificationReplyBinding.inflate(getLayoutInflater());
        // Together these flags let touches outside the window pass to whatever lies beneath, while
        // this activity is still told about them. The screen therefore behaves like a non-blocking
        // popup. Each setFlags call changes only the bits in its own mask, so both flags stay set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(binding.getRoot());
        hideToolbar();
        hideStatusBar();
        handlePinEtUI();
        binding.pinEt.addTextChangedListener(this);
        Utility.disableTextSelection(binding.pinEt);
        // Opening the reply screen silences the ringtone. When an id was passed, it also dismisses
        // the notification that opened the screen; the id arrives as a string and is converted
        // before cancelling.
        Utility.stopRingtone();
        if (getIntent().hasExtra("notificationId"))
            NotificationUtility.cancelNotification(this, Utility.convertStringToInt(getIntent().getStringExtra("notificationId")));
        binding.cancelBt.setOnClickListener((v) -> finishActivity());
        binding.submitBt.setOnClickListener((v) -> submitPin());
    }

    private void handlePinEtUI() {
        if(getIntent().hasExtra("isPin")) {
            isPin = getIntent().getBooleanExtra("isPin", true);
        }
        if(isPin) {
            binding.pinEt.setHint(R.string.enter_pin);
        }else{
            binding.pinEt.setHint(R.string.enter_employee_id);
        }
    }

    /**
     * Connectivity is checked before the input, so an offline user sees the network message rather
     * than an invalid-input message. Blank or whitespace-only input is rejected locally and no
     * request is sent.
     */
    void submitPin() {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            binding.phoneErrorTv.setText(getString(R.string.no_internet_connection));
        } else {
            String name = binding.pinEt.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                handleErrorTvText(isPin);
            } else {
                validatePin(name);
            }
        }

    }

    private void validatePin(String name) {
        // The loader stays up across both requests on the success path. It is hidden only in
        // dropVerificationSuccessful or in one of the failure callbacks.
        super.showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dropVerificationId", getIntent().getStringExtra("dropNotId"));
        jsonObject.addProperty("encryptedPin", name);
        NetworkManager networkManager = new NetworkManager(this);
        networkManager.validateDropVerificationPin(jsonObject, (res) -> {
            Bundle bundle = new Bundle();
            // res is a nullable Boolean, so both null and false count as a rejected value. Each
            // outcome logs the same analytics event name with a different action value.
            if(res != null && res) {
                sendResponse();
                bundle.putString("safe_reach_action", "safe_reach_submit_success");
            }else{
                hideNetworkLoader();
                handleErrorTvText(isPin);
                bundle.putString("safe_reach_action", "safe_reach_submit_failed");
            }

            customAnalyticsHelper.sendEventToAnalytics("safe_reach_popup_interacted_on", bundle);

        }, (e) -> {
            hideNetworkLoader();
            handleErrorTvText(isPin);
            CrashlyticsLogUtil.logException(e);
            handleError(getErrorModel(e));
        });
    }

    private void handleErrorTvText(boolean isPin) {
        if(isPin) {
            binding.phoneErrorTv.setText(R.string.invalid_pin);
        }else{
            binding.phoneErrorTv.setText(R.string.invalid_employee_id);
        }
    }

    private void sendResponse() {
        JsonObject object = new JsonObject();
        object.addProperty("id", getIntent().getStringExtra("dropNotId"));
        object.addProperty("digits", getIntent().getStringExtra("action"));
        // The request carries the drop verification id plus the "action" extra. Its failure is
        // reported as a generic "something went wrong" notification rather than inside the popup,
        // which stays open.
        networkManager.dropVerification(new DropVerificationRequest(getIntent().getStringExtra("dropNotId"), getIntent().getStringExtra("action")), this::dropVerificationSuccessful, (e) -> {
            CrashlyticsLogUtil.logException(e);
            hideNetworkLoader();
            buildNotification(this, getString(R.string.something_went_wrong), "DROP VERIFICATION");
        });
    }

    /**
     * Receives every HTTP response from the drop verification call. In both branches the server
     * message is parsed with ErrorParser, posted as a notification, and the screen is finished. If
     * reading the body throws IOException, the exception is only logged and the activity stays
     * open with the loader hidden.
     */
    private void dropVerificationSuccessful(Response<JsonObject> res) {
        hideNetworkLoader();
        TypeAdapter<ErrorParser> adapter = new Gson().getAdapter(ErrorParser.class);
        try {
            // Only codes below 300 close the drop verification alarm and read the message from the
            // body. For example, 200 closes the alarm and shows the body message, while 400 leaves
            // the alarm running and shows the errorBody message.
            if (res.code() < 300) {
                Utility.closeDropVerificationAlarm();
                ErrorParser errorParser = adapter.fromJson(res.body().toString());
                buildNotification(this, errorParser.getMessage(), "DROP VERIFICATION");
                finish();
            } else {
                ErrorParser errorParser = adapter.fromJson(res.errorBody().string());
                buildNotification(this, errorParser.getMessage(), "DROP VERIFICATION");
                finish();
            }
        } catch (IOException e) {
            CrashlyticsLogUtil.logException(e);
        }
    }

    private void buildNotification(Context context, String message, String title) {
        SecureRandom random = new SecureRandom();
        // A random request code doubles as the notification id, so each result posts a separate
        // notification instead of replacing the previous one. nextInt may return any int,
        // including a negative one.
        int notificationReqCode = random.nextInt();
        Notification notification = NotificationUtility.createNotification(this, title, message, notificationReqCode);
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        notificationManagerCompat.notify(notificationReqCode, notification);
    }

    /**
     * Cancelling logs a dismiss analytics event before closing, which distinguishes it from a
     * submit success or failure.
     */
    void finishActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("safe_reach_action", "safe_reach_action_dismiss");
        customAnalyticsHelper.sendEventToAnalytics("safe_reach_popup_interacted_on", bundle);
        finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit to the field clears the previous error message.
        binding.phoneErrorTv.setText("");
    }

    @Override
    protected BasePresenterImpl getPresenter() {
        // The screen has no presenter; it calls NetworkManager directly.
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
