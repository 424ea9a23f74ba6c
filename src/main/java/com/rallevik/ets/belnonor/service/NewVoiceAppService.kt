/*
 * Bound and started Android service that wraps the voice SDK client for one call at a time. A
 * start intent carrying a VoipInitializationResponse under "VoipDataResponse" leads to initialize,
 * which registers the service as the client's event listener. dialSDK then takes the client's call
 * controller, registers as its call listener and dials the stored exophone number. SDK call
 * callbacks replace mCall and notify the tracking-screen callback and every CallEvents listener;
 * establishment also refreshes notification 7. makeForeGroundService must run before
 * updateNotificationStatus, and onCallEnded resets the mute and speaker flags and leaves the
 * foreground.
 */
package com.rallevik.ets.belnonor.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Parcelable
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.belnonor.voice.Call
import com.belnonor.voice.CallController
import com.belnonor.voice.CallDetails
import com.belnonor.voice.CallListener
import com.belnonor.voice.CallState
import com.belnonor.voice.BelnonorVoiceClient
import com.belnonor.voice.BelnonorVoiceClientEventListener
import com.belnonor.voice.BelnonorVoiceClientSDK
import com.belnonor.voice.BelnonorVoiceError
import com.belnonor.voice.LogLevel
import com.rallevik.ets.R
import com.rallevik.ets.belnonor.CallEvents
import com.rallevik.ets.belnonor.model.VoipInitializationResponse
import com.rallevik.ets.belnonor.ui.InitFailureListener
import com.rallevik.ets.belnonor.ui.InitListener
import com.rallevik.ets.belnonor.ui.TrackingScreenCallback
import com.rallevik.ets.belnonor.ui.VoipActivity
import com.rallevik.ets.extension.showToast
import com.rallevik.ets.utils.CrashlyticsLogUtil

import java.util.Date

class NewVoiceAppService : Service(), BelnonorVoiceClientEventListener, CallListener {
    inner class LocalBinder : Binder() {
        fun getService(): NewVoiceAppService = this@NewVoiceAppService
    }

    /**
     * Listeners are notified in the order they were added, and add does not check for duplicates.
     */
    private val callEventListenerList = mutableListOf<CallEvents>()
    private val binder = LocalBinder()
    /**
     * Stays null until initialize runs, so isSdkInit reads null before then.
     */
    private var exoVoiceClient: BelnonorVoiceClient? = null
    /**
     * Set only in dialSDK, so getCallFromCallId and latestCallDetails return null until a dial has
     * been attempted.
     */
    private var callController: CallController? = null
    private var trackingScreenCallback: TrackingScreenCallback? = null
    private var initListener: InitListener? = null
    private var initFailureListener: InitFailureListener? = null
    private var voipInitializationResponse: VoipInitializationResponse? = null
    /**
     * Replaced by each SDK call callback and cleared to null in onCallEnded.
     */
    private var mCall: Call? = null
    /**
     * Records the last request made through this service, not a state read back from the SDK, and
     * is reset when a call ends.
     */
    var isOnSpeaker = false
        private set
    var isMuted = false
        private set
    var driverName = ""
    var tripId = ""
    /**
     * This is the number dialSDK dials; it stays empty until a start intent supplies data.
     */
    private var exoPhoneNumber = ""

    private var initializationInProgress: Boolean = false
    /**
     * Assigned only in makeForeGroundService; updateNotificationStatus and onCallEstablished fail
     * with an uninitialized-property error if that has not run.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // From API 33 the class-typed getter is used; older versions use the untyped getter with a
        // safe cast, so an extra of another type yields null.
        val data =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(
                    "VoipDataResponse",
                    VoipInitializationResponse::class.java,
                )
            } else {
                intent?.getParcelableExtra<Parcelable>(
                    "VoipDataResponse",
                ) as? VoipInitializationResponse
            }
        voipInitializationResponse = data
        // A null intent, as delivered when the system restarts a sticky service, or a missing
        // extra leaves the client untouched.
        if (data != null) {
            try {
                exoPhoneNumber = voipInitializationResponse?.exophone ?: ""
                voipInitializationResponse?.let {
                    initialize(
                        it.hostName,
                        it.subscriberName,
                        it.accountSid,
                        it.subscriberToken,
                        it.contactDisplayName,
                    )
                }
            } catch (e: Exception) {
                // Exceptions that initialize rethrows end here, and only their message is logged.
                CrashlyticsLogUtil.log(e.message.toString())
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        // The channel is created before any notification is built, so the id the builder uses
        // already exists.
        createNotificationChannel()
    }

    fun makeForeGroundService() {
        // Tapping the notification opens VoipActivity with driverName and tripId as they were when
        // this ran.
        val intent =
            Intent(
                this,
                VoipActivity::class.java,
            ).apply {
                putExtra("driverName", driverName)
                putExtra("trip_id", tripId)
            }
        val pendingIntent =
            PendingIntent.getActivity(
                this,
                0,
                intent,
                getPendingIntentFlag(),
            )
        // The text is the status string for the latest call state, using CONNECTING when no
        // details exist and the empty string resource when the state has no mapping.
        notificationBuilder =
            NotificationCompat.Builder(this, "com.rallevik.etshigh_priority_channel_id")
                .setSmallIcon(R.drawable.ic_call)
                .setColor(
                    ContextCompat.getColor(
                        this,
                        R.color.bg_sec_green,
                    ),
                )
                .setContentTitle(driverName)
                .setContentText(
                    getString(
                        VoipActivity.callStateToStatusMap[
                            latestCallDetails?.callState ?: CallState.CONNECTING,
                        ] ?: R.string.empty,
                    ),
                )
                .setContentIntent(pendingIntent)

        // From Android Q the phone-call foreground type is declared; id 7 is the same id
        // updateNotificationStatus reuses to replace this notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                7,
                notificationBuilder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL,
            )
        } else {
            startForeground(
                7,
                notificationBuilder.build(),
            )
        }
    }

    fun updateNotificationStatus(status: String) {
        // Update the notification with the new call status
        notificationBuilder.setContentText(status)
        notificationBuilder.setContentTitle(driverName)

        // Notify the existing notification with the updated content
        val updatedNotification = notificationBuilder.build()
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posting again with id 7 replaces the foreground notification rather than adding a second
        // one.
        notificationManager.notify(7, updatedNotification)
    }

    private fun getPendingIntentFlag(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12 and later require a PendingIntent to declare mutability;
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent.
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

    private fun createNotificationChannel() {
        val serviceChannel =
            NotificationChannel(
                "com.rallevik.etshigh_priority_channel_id",
                "Foreground Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT,
            )
        val manager = getSystemService(NotificationManager::class.java)

        manager?.createNotificationChannel(serviceChannel)
    }

    fun setTrackingScreenUpdateListener(listener: TrackingScreenCallback) {
        trackingScreenCallback = listener
    }

    val isSdkInit: Boolean?
        get() = exoVoiceClient?.isInitialized

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    fun initialize(
        hostName: String?,
        subscriberName: String?,
        accountSid: String?,
        subscriberToken: String?,
        contactDisplayName: String?,
    ) {
        exoVoiceClient = BelnonorVoiceClientSDK.getBelnonorVoiceClient()
        exoVoiceClient?.setEventListener(this)
        // A blank display name skips SDK initialization, although the event listener has already
        // been set.
        if (!contactDisplayName.isNullOrBlank()) {
            try {
                initializationInProgress = true
                exoVoiceClient?.initialize(
                    applicationContext,
                    hostName,
                    subscriberName,
                    contactDisplayName,
                    accountSid,
                    subscriberToken,
                )
            } catch (e: Exception) {
                // The flag is cleared and the exception passes to the caller; onStartCommand
                // catches and logs it.
                initializationInProgress = false
                throw e
            }
        }
    }

    /**
     * Matching is by runtime class name, so every registered listener of the same class is
     * removed, not just the given instance.
     */
    fun removeCallEventListener(callEvents: CallEvents) {
        val removedList: MutableList<CallEvents> = mutableListOf()
        for (listener in callEventListenerList) {
            if (callEvents.javaClass.name == listener.javaClass.name) {
                removedList.add(listener)
            }
        }
        callEventListenerList.removeAll(removedList)
    }

    fun addCallEventListener(callEvents: CallEvents) {
        callEventListenerList.add(callEvents)
    }

    fun addInitFailureListener(initFailureListener: InitFailureListener) {
        this.initFailureListener = initFailureListener
    }

    fun addInitListener(initListener: InitListener) {
        this.initListener = initListener
    }

    /**
     * Failure and authentication callbacks drop the SDK error and only signal the stored listener.
     */
    override fun onInitializationSuccess() {
        this.initListener?.onInitializationSuccess()
    }

    override fun onInitializationFailure(error: BelnonorVoiceError?) {
        this.initListener?.onInitializationFailure()
    }

    override fun onAuthenticationFailure(error: BelnonorVoiceError?) {
        this.initFailureListener?.onAuthenticationFailure()
    }

    @SuppressLint("InlinedApi")
    fun dialSDK(): Call? {
        try {
            // The controller is fetched again on each dial, and the service registers itself as
            // its call listener before dialing.
            callController = exoVoiceClient?.callController
            callController?.setCallListener(this)
            mCall = callController?.dial(exoPhoneNumber)
        } catch (e: Exception) {
            // Only this exact message shows the already-on-call toast; every failure is logged and
            // ends in hangup.
            if (e.message == "PSTN call state is not Idle") {
                this.showToast(
                    getString(R.string.already_on_call_txt),
                )
            }
            e.message.let {
                if (it != null) {
                    CrashlyticsLogUtil.log(it)
                }
            }

            // With no current call, hangup runs onCallEnded(null), so listeners and the UI see the
            // attempt end.
            hangup()

            return null
        }
        return mCall
    }

    fun makeServiceBackground() {
        stopForeground(true)
    }

    fun hangup() {
        val call: Call? =
            if (mCall == null) null else mCall
        // When there is no call, listeners and the tracking screen are still told the call ended,
        // and the service leaves the foreground.
        if (call == null) {
            this.onCallEnded(null)
        }
        try {
            mCall?.hangup()
        } catch (e: Exception) {
            // Errors from the SDK hangup are shown as a long toast, not rethrown.
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The flag is set even when there is no current call to apply it to.
     */
    fun enableSpeaker() {
        mCall?.enableSpeaker()
        isOnSpeaker = true
    }

    fun disableSpeaker() {
        mCall?.disableSpeaker()
        isOnSpeaker = false
    }

    fun mute() {
        mCall?.mute()
        isMuted = true
    }

    fun unMute() {
        mCall?.unmute()
        isMuted = false
    }

    fun getCallFromCallId(): Call? {
        if (callController != null) {
            // The lookup uses the current call's id, which is null when there is no current call.
            return callController!!.getCallFromCallId(mCall?.callDetails?.callId)
        }
        return null
    }

    val latestCallDetails: CallDetails?
        get() {
            if (callController != null) {
                return callController!!.latestCallDetails
            }
            return null
        }

    companion object;
    override fun onIncomingCall(call: Call) = Unit

    /**
     * Listeners receive the call before mCall is stored, unlike the ringing and established
     * handlers.
     */
    override fun onCallInitiated(mCall: Call) {
        callEventListenerList.forEach {
            it.onCallInitiated(mCall)
        }
        this.mCall = mCall
    }

    override fun onCallRinging(mCall: Call) {
        this.trackingScreenCallback?.updateVoipUi(CallState.RINGING)
        this.mCall = mCall
        callEventListenerList.forEach {
            it.onCallRinging(mCall)
        }
    }

    override fun onCallEstablished(mCall: Call) {
        this.trackingScreenCallback?.updateVoipUi(CallState.ESTABLISHED)

        // The status comes from the controller's latest details rather than from the call passed
        // in.
        val statusText =
            getString(
                VoipActivity.callStateToStatusMap[
                    latestCallDetails?.callState ?: CallState.CONNECTING,
                ] ?: R.string.empty,
            )
        updateNotificationStatus(statusText)

        this.mCall = mCall
        callEventListenerList.forEach {
            it.onCallEstablished(mCall)
        }
    }

    override fun onMediaDisrupted(call: Call) = Unit

    override fun onRenewingMedia(call: Call) = Unit

    override fun onCallEnded(mCall: Call?) {
        this.trackingScreenCallback?.updateVoipUi(CallState.ENDED)
        // mCall is cleared before listeners run, so a listener reading it sees no call.
        this.mCall = null
        callEventListenerList.forEach {
            it.onCallEnded(mCall)
        }
        isMuted = false
        isOnSpeaker = false
        // stopForeground(true) also removes the notification.
        makeServiceBackground()
    }

    override fun onDestroy() {
        super.onDestroy()
        // STOP_FOREGROUND_REMOVE removes the notification as the service is destroyed.
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onMissedCall(
        fromNumber: String?,
        timestamp: Date?,
    ) = Unit

    override fun onUploadLogSuccess() = Unit

    override fun onUploadLogFailure(error: BelnonorVoiceError?) = Unit

    override fun onLog(
        level: LogLevel,
        tag: String?,
        message: String?,
    ) = Unit
}
