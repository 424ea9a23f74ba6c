/*
 * Holds the state behind a navigation drawer: a rotating four-digit ad hoc OTP with its countdown
 * text, plus logout, site list, error flag and shuttle office list results, all exposed as
 * read-only StateFlows. initOtpGeneration picks a clock: the device clock when time is automatic,
 * otherwise a network time server queried off the main thread by getServerTime. Either way
 * generateOtp builds the code, and initTimer starts a countdown to the next two-hour boundary of
 * the local day. When it finishes, it calls initOtpGeneration again, so the cycle repeats until
 * stopAdhocTimer cancels it. setContext must be called first, because the clock check and network
 * check read the stored context.
 */
package com.rallevik.ets.utils

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.SiteListItem
import com.rallevik.ets.otp.TOTPGenerator
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.workinsync.common.prefetch.ShuttleOfficeDataManager
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.apache.commons.net.time.TimeTCPClient
import rx.Observable
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class NavigationDrawerViewModel(private val networkManager: NetworkManager) : ViewModel() {

    /**
     * Host queried with TimeTCPClient when the device clock cannot be relied on.
     */
    private val TIME_SERVER = "time.nist.gov"
    /**
     * 120 * 60 = 7200 seconds, so each OTP window and countdown period is two hours.
     */
    private val OTP_EXPIRY_TIME_IN_SECONDS = 120 * 60
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, used to find the time elapsed since local midnight.
     */
    private val MILLISECONDS_IN_A_DAY = 24 * 60 * 60 * 1000L

    private val _shouldShowAdhocProgressBar = MutableStateFlow(false)
    val shouldShowAdhocProgressBar: StateFlow<Boolean> = _shouldShowAdhocProgressBar.asStateFlow()

    private val _showErrorMessage = MutableStateFlow(false)
    val showErrorMessage: StateFlow<Boolean> = _showErrorMessage.asStateFlow()

    private val _adhocOtp = MutableStateFlow("")
    val adhocOtp: StateFlow<String> = _adhocOtp.asStateFlow()

    private val _isChangedOtp = MutableStateFlow(false)
    val isChangedOtp: StateFlow<Boolean> = _isChangedOtp.asStateFlow()

    private val _adhocTimerText = MutableStateFlow("")
    val adhocTimerText: StateFlow<String> = _adhocTimerText.asStateFlow()


    /**
     * Replaced each time an OTP is generated; stopAdhocTimer cancels the current one.
     */
    private var mCountDownTimer: CountDownTimer? = null
    private var context: Context? = null

    /**
     * Recreated on every getServerTime call, so stopAdhocTimer only reaches the latest server-time
     * request.
     */
    private var mCompositeSubscription: CompositeSubscription? = null

    private val _logoutResponse = MutableStateFlow<Result<Unit>?>(null)
    val logoutResponse: StateFlow<Result<Unit>?> = _logoutResponse.asStateFlow()

    private val _mSitesRvList = MutableStateFlow<List<SiteListItem>>(emptyList())
    val mSitesRvList: StateFlow<List<SiteListItem>> = _mSitesRvList.asStateFlow()

    /**
     * Nullable so setIsErrorOccured can pass through null before each real value.
     */
    private val _isErrorOccured = MutableStateFlow<Boolean?>(false)
    val isErrorOccured: StateFlow<Boolean?> = _isErrorOccured.asStateFlow()

    private val _shuttleOfficesListResponse = MutableStateFlow<Result<Unit>?>(null)
    val shuttleOfficesListResponse: StateFlow<Result<Unit>?> =
        _shuttleOfficesListResponse.asStateFlow()

    fun setContext(context: Context?) {
        this.context = context
    }

    fun initOtpGeneration(isChangedOtp: Boolean, timezone: String, employeeId: String) {
        // With an automatic clock the local time is used at once; otherwise the OTP waits for
        // server time, and with no network only the error flag is raised.
        if (Utility.isTimeAutomatic(context)) {
            _shouldShowAdhocProgressBar.value = true
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
            generateOtp(calendar, isChangedOtp, employeeId, timezone)
        } else {
            // context must already be non-null here, or the !! throws.
            if (NetworkHelper.isNetworkAvailable(context!!)) {
                getServerTime(timezone, employeeId)
            } else {
                _showErrorMessage.value = true
            }
        }
    }

    private fun generateOtp(
        calendar: Calendar?,
        isChangedOtp: Boolean,
        employeeId: String,
        timezone: String
    ) {
        val id = Utility.md5(employeeId)
        try {
            // The window length passed in matches the countdown period that initTimer computes.
            val todp = TOTPGenerator(OTP_EXPIRY_TIME_IN_SECONDS, 4, 0)
            val otp = todp.generateOneTimePassword(id, calendar!!)
            // The progress bar is cleared, the timer started and isChangedOtp published only for a
            // non-empty code; any exception is logged and raises the error flag instead.
            if (!TextUtils.isEmpty(otp)) {
                _shouldShowAdhocProgressBar.value = false
                _adhocOtp.value = otp!!
                initTimer(calendar, timezone, employeeId)
                _isChangedOtp.value = isChangedOtp
            }
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
            _showErrorMessage.value = true
        }
    }

    /**
     * The connect and read block, so they run on the io scheduler, and results come back on the
     * main thread where the StateFlows are written.
     */
    private fun getServerTime(timezone: String, employeeId: String) {
        mCompositeSubscription = CompositeSubscription()
        val mSubscriber2: Subscription = Observable
            .fromCallable {
                val client = TimeTCPClient()
                // Allows up to 60,000 ms before the time request fails into onError.
                client.setDefaultTimeout(60000)
                val mTime: Long
                client.connect(TIME_SERVER)
                mTime = client.getTime()
                // TimeTCPClient.getTime returns seconds counted from 1900; subtracting the
                // 1900-to-1970 offset and multiplying by 1000 gives Unix epoch milliseconds, and 0
                // marks an unusable reply.
                return@fromCallable if (mTime > 2208988800L) (mTime - 2208988800L) * 1000 else 0L
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long?> {
                override fun onCompleted() {}
                override fun onError(e: Throwable?) {
                    _shouldShowAdhocProgressBar.value = false
                    _showErrorMessage.value = true
                }
                override fun onNext(timeMiliseconds: Long?) {
                    _shouldShowAdhocProgressBar.value = false
                    // Only a positive time produces an OTP; a server-derived code is always
                    // published with isChangedOtp false.
                    if (timeMiliseconds != null && timeMiliseconds > 0) {
                        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
                        calendar.timeInMillis = timeMiliseconds
                        generateOtp(
                            calendar,
                            false,
                            employeeId,
                            timezone
                        )
                    }
                }
            })
        mCompositeSubscription!!.add(mSubscriber2)
    }

    private fun initTimer(
        mOtpGregorianCalendar: Calendar?,
        timezone: String,
        employeeId: String
    ) {
        // Adding the zone and DST offsets turns epoch time into local wall-clock milliseconds, so
        // the windows line up with local midnight.
        val milliSecondsFromEpoch = (mOtpGregorianCalendar!!.timeInMillis
                + mOtpGregorianCalendar.get(Calendar.ZONE_OFFSET)
                + mOtpGregorianCalendar.get(Calendar.DST_OFFSET))
        val timePasedForTheDay = milliSecondsFromEpoch % MILLISECONDS_IN_A_DAY
        // Example: at 09:30:00 local time, 34,200,000 % 7,200,000 = 5,400,000, and 7,200,000 -
        // 5,400,000 = 1,800,000 ms, a 30-minute countdown ending at 10:00.
        var roundedTiming = (OTP_EXPIRY_TIME_IN_SECONDS * 1000) - timePasedForTheDay % (OTP_EXPIRY_TIME_IN_SECONDS * 1000)
        // Integer division drops leftover milliseconds, so 1,800,500 becomes 1800 seconds and the
        // timer runs 1,800,000 ms.
        val mNumOfSeconds = roundedTiming.toInt() / 1000
        roundedTiming = (mNumOfSeconds * 1000).toLong()

        // Ticks once a second, passing the remaining milliseconds to msToString for the display
        // text.
        mCountDownTimer = object : CountDownTimer(roundedTiming, 1000) {
            override fun onTick(l: Long) {
                val time = StringManipulationHelper.msToString(l)
                rx.Observable.just(time)
                    .observeOn(rx.schedulers.Schedulers.immediate())
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { _adhocTimerText.value = time ?: "" }
            }

            override fun onFinish() {
                rx.Observable.just("")
                    .observeOn(rx.schedulers.Schedulers.immediate())
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe {
                        _adhocTimerText.value = it.toString()
                        // Clears the timer text and starts the next OTP with isChangedOtp true, so
                        // the cycle continues on its own.
                        initOtpGeneration(true, timezone, employeeId)
                    }
            }
        }.start()
    }

    /**
     * The network result is wrapped in Result so collectors can tell success from failure.
     */
    fun logout() {
        // Reset logoutResponse to null first to ensure it always emits a new value
        _logoutResponse.value = null

        networkManager.logout(
            { _logoutResponse.value = Result.success(Unit) },
            { error -> _logoutResponse.value = Result.failure(error) }
        )
    }

    /**
     * Cancels the countdown and drops any pending server-time request, so no new OTP arrives after
     * the screen stops showing it.
     */
    fun stopAdhocTimer() {
        try {
            mCountDownTimer?.cancel()
            // The composite is unsubscribed only when it exists, holds subscriptions and is not
            // already unsubscribed.
            if (mCompositeSubscription != null) {
                if (mCompositeSubscription!!.hasSubscriptions()) {
                    if (!mCompositeSubscription!!.isUnsubscribed) {
                        mCompositeSubscription!!.unsubscribe()
                        mCompositeSubscription!!.clear()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            CrashlyticsLogUtil.logException(e)
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    fun updateSiteList(siteList: List<SiteListItem>) {
        // Setting an empty list first means an equal new list still counts as a change of value;
        // an empty siteList leaves the empty list in place.
        _mSitesRvList.value = emptyList()
        _mSitesRvList.value = siteList
    }

    /**
     * Passing through null means the same flag can be reported again as a change.
     */
    fun setIsErrorOccured(isError: Boolean) {
        _isErrorOccured.value = null
        _isErrorOccured.value = isError
    }

    fun getShuttleOfficesList() {
        // Always emit something new, even if value doesn't change
        _shuttleOfficesListResponse.value = null
        networkManager.getShuttleOfficeList(
            {
                // The list is stored in the shared ShuttleOfficeDataManager before success is
                // published, so collectors reacting to success can read it.
                ShuttleOfficeDataManager.officeList = it
                _shuttleOfficesListResponse.value = Result.success(Unit)
            },
            {
                _shuttleOfficesListResponse.value = Result.failure(it)
            }
        )
    }
}
