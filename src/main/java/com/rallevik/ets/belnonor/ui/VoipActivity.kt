/*
 * Runs the in-call screen for a trip call: on start it binds to NewVoiceAppService, registers
 * itself for call, init-failure and init events, then either resumes a live call's timer or asks
 * the view model to map the call, which dials through the service on success. Service callbacks
 * drive updateUi, which turns a CallState into button visibility and status text via
 * callStateToStatusMap, plus a self-reposting one-second duration timer on the main looper.
 * Proximity readings hold or release a screen-off wake lock. Intent extras are read in onCreate
 * before onStart binds, because the bind intent carries the driver name and trip id.
 */
package com.rallevik.ets.belnonor.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import com.belnonor.voice.Call
import com.belnonor.voice.CallState
import com.google.firebase.analytics.FirebaseAnalytics
import com.rallevik.ets.R
import com.rallevik.ets.base.NewBaseActivity
import com.rallevik.ets.base.viewmodelfactory.ViewModelFactory
import com.rallevik.ets.databinding.ActivityVoipBinding
import com.rallevik.ets.belnonor.CallEvents
import com.rallevik.ets.belnonor.BelnonorHelper
import com.rallevik.ets.belnonor.model.VoipInitializationResponse
import com.rallevik.ets.belnonor.service.NewVoiceAppService
import com.rallevik.ets.extension.showToast
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.ImageDownloader
import com.rallevik.ets.session.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own click, call-event, sensor, view and init listener, so the service and view model
 * call back straight into this activity.
 */
class VoipActivity : NewBaseActivity<ActivityVoipBinding, VoipViewModel>(), View.OnClickListener,
    CallEvents, SensorEventListener, VoipView, InitFailureListener, InitListener {

    private lateinit var sensorManager: SensorManager
    /**
     * Stays uninitialized on devices with no proximity sensor, so every use checks isInitialized
     * first.
     */
    private lateinit var proximity: Sensor
    /**
     * Set only while connected; every call into the service goes through a null-safe access.
     */
    private var voiceAppService: NewVoiceAppService? = null
    private val callTimerHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Each run updates the timer text and, through updateCallTimer, posts itself again, so ticks
     * continue about once a second until removed or the duration is missing.
     */
    private val callTimerRunnable = Runnable {
        updateCallTimer()
    }

    /**
     * Readings from -4 to 4, below the sensor's maximum range, count as near.
     */
    private val SENSOR_SENSITIVITY = 4
    private lateinit var powerManager: PowerManager
    private lateinit var proximityWakeLock: PowerManager.WakeLock
    /**
     * Guards unbindService in onStop so an activity that never connected does not unbind.
     */
    private var isBound: Boolean = false
    private var driverImageUrl: String? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var sessionManager: SessionManager? = null
    private lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    private var tripId: String = ""
    private var deviceId = ""
    /**
     * Main dispatcher, so updateUi touches views on the main thread whichever thread reports the
     * call event.
     */
    private val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var driverName: String? = null
    private val wakeLockTag = "exovoip:wakelocktag"

    /**
     * On connect the service goes foreground and this activity is re-registered; removing before
     * adding keeps repeated binds from adding the same listener twice, provided removal drops the
     * earlier entry.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            isBound = true
            val binder = service as NewVoiceAppService.LocalBinder
            voiceAppService = binder.getService()
            voiceAppService?.makeForeGroundService()
            voiceAppService?.apply {
                removeCallEventListener(this@VoipActivity)
                addCallEventListener(this@VoipActivity)
                addInitFailureListener(this@VoipActivity)
                addInitListener(this@VoipActivity)
            }
            // Runs after the listeners are added so events raised by dialing reach this activity;
            // the icons are then synced to the service's current mute and speaker state.
            initVoip()
            startMuteAndUnmute()
            startEnableOrDisableSpeaker()
        }

        // Android calls this only when the connection is lost, not after unbindService, so
        // clearing isBound here keeps onStop from unbinding a lost connection.
        override fun onServiceDisconnected(name: ComponentName) {
            voiceAppService = null
            isBound = false
        }
    }

    override fun getViewModelFactoryProvider(): ViewModelFactory {
        return ViewModelFactory(getNetworkApiService())
    }

    override fun getViewModelClass(): Class<VoipViewModel> {
        return VoipViewModel::class.java
    }

    override fun getViewBinding(): ActivityVoipBinding {
        return ActivityVoipBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity as the view model's VoipView with its view state.
        getViewModel()?.register(this, VoipViewState(this))
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        sessionManager = SessionManager(this)
        customAnalyticsHelper = CustomAnalyticsHelper(firebaseAnalytics)
        // A missing extra becomes an empty string; only a null value makes setDriverProfileImage
        // fall back to the placeholder.
        driverImageUrl = if (intent.hasExtra("driverImage")) intent.getStringExtra("driverImage") else ""
        driverName = if (intent.hasExtra("driverName")) intent.getStringExtra("driverName") else ""
        tripId = if (intent.hasExtra("trip_id")) intent.getStringExtra("trip_id") ?: "" else ""
        // Kept for onInitializationFailure, which requests initialization data for this device.
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        setDriverProfileImage()
        setUpDriverName()
        initNavBar()
    }

    private fun initNavBar() {
        getBinding()?.toolbar?.apply {
            setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }
    /**
     * Binds on every start; onStop unbinds, so each visible period has its own binding.
     */
    override fun onStart() {
        super.onStart()
        startService()

    }

    override fun setUpViews() {
        setUpClickListeners()
        setUpSensor()
        // The pulse animation runs until updateUi sees ESTABLISHED.
        getBinding()?.pulsator?.start()
        // statusBarColor only takes effect while this window flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.cab_light_green)
    }

    private fun setUpDriverName() {
        getBinding()?.apply {
            txtDriverName.text = driverName ?: ""
        }
    }

    /**
     * Must run before onPause and onResume, which read the lateinit sensorManager and
     * proximityWakeLock.
     */
    fun setUpSensor() {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // Devices without a proximity sensor leave proximity uninitialized.
        sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)?.let { proximity = it }

        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        // While held, this lock turns the screen off when the sensor reports something near;
        // onSensorChanged acquires and releases it.
        proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, wakeLockTag)
    }

    private fun setDriverProfileImage() {
        getBinding()?.apply {
            driverImageUrl?.let {
                ImageDownloader(it, imgDriver, R.drawable.ic_call_profile, this@VoipActivity, customAnalyticsHelper).init()
            } ?: kotlin.run {
                imgDriver.setImageResource(R.drawable.ic_call_profile)
            }
        }
    }

    /**
     * Releasing the lock and stopping sensor updates keeps the screen from being held off while
     * the activity is not in front.
     */
    override fun onPause() {
        super.onPause()
        if (proximityWakeLock.isHeld) {
            proximityWakeLock.release()
        }
        sensorManager.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (::proximity.isInitialized)
            sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL)
    }

    private fun setUpClickListeners() {
        getBinding()?.apply {
            imageCallEnd.setOnClickListener(this@VoipActivity)
            imageMute.setOnClickListener(this@VoipActivity)
            imageSpeaker.setOnClickListener(this@VoipActivity)
        }
    }

    /**
     * A null service or missing call details map to ENDED, which updateUi ignores, so the screen
     * is left as it was.
     */
    override fun onRestart() {
        super.onRestart()
        updateUi(callState = voiceAppService?.latestCallDetails?.callState ?: CallState.ENDED)
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not already running.
     */
    private fun startService() {
        Intent(this, NewVoiceAppService::class.java).apply {
            putExtra("driverName",driverName)
            putExtra("trip_id", tripId)
        }.also { intent ->
            bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun initVoip() {
        voiceAppService?.apply {
            // States with live media skip call mapping and only resume the duration timer; any
            // other state refreshes the UI; only no call details, NONE or ENDED start a new mapping.
            if (latestCallDetails?.callState != CallState.ESTABLISHED &&
                voiceAppService?.latestCallDetails?.callState != CallState.RENEWING_MEDIA &&
                voiceAppService?.latestCallDetails?.callState != CallState.MEDIA_DISRUPTED
            ) {
                // With no call details the screen shows CONNECTING; e.g. RINGING refreshes the
                // status without a new mapping, while null, NONE or ENDED also request callMapping
                // for tripId.
                updateUi(callState = voiceAppService?.latestCallDetails?.callState ?: CallState.CONNECTING)
                val state = latestCallDetails?.callState
                if (state == null || state == CallState.NONE || state == CallState.ENDED)
                    getViewModel()?.callMapping(tripId)
            } else {
                updateUi(callState = voiceAppService?.latestCallDetails?.callState ?: CallState.CONNECTING)
                // Resumes the duration display for a call that was already live, as after the
                // activity is recreated.
                startCallDurationTimer()
            }
        }
    }

    override fun onClick(view: View?) {
        getBinding()?.apply {
            when (view) {
                imageMute -> muteOrUnMute()
                imageSpeaker -> enableOrDisableSpeaker()
                imageCallEnd -> disconnectCall()
            }
        }
    }

    /**
     * The icon shows the new state before the service toggles, e.g. isMuted false sets the muted
     * icon then calls mute(); with no binding nothing happens.
     */
    private fun muteOrUnMute() {
        voiceAppService?.apply {
            getBinding()?.imageMute?.let {
                setMuteImageRes(!this.isMuted)
                if (this.isMuted) unMute() else mute()
            }
        }
    }

    /**
     * Shows the current state without toggling, for use right after connecting.
     */
    private fun startMuteAndUnmute() {
        voiceAppService?.let {
            setMuteImageRes(it.isMuted)
        }
    }

    private fun setMuteImageRes(muted: Boolean) {
        getBinding()?.imageMute?.setImageResource(if (muted) R.drawable.ic_mute_btn else R.drawable.ic_unmute_btn)
    }

    /**
     * Same toggle pattern as muteOrUnMute, but it toggles even when the binding is null.
     */
    private fun enableOrDisableSpeaker() {
        voiceAppService?.apply {
            setSpeakerImageRes(!this.isOnSpeaker)
            if (isOnSpeaker) disableSpeaker() else enableSpeaker()
        }
    }

    private fun startEnableOrDisableSpeaker() {
        voiceAppService?.let {
            setSpeakerImageRes(it.isOnSpeaker)
        }
    }

    private fun setSpeakerImageRes(onSpeaker: Boolean) {
        getBinding()?.imageSpeaker?.setImageResource(if (onSpeaker) R.drawable.ic_speaker_enabled else R.drawable.ic_speaker_disabled)
    }

    /**
     * Only asks the service to hang up; the screen closes when onCallEnded arrives.
     */
    private fun disconnectCall() {
        voiceAppService?.hangup()
    }

    /**
     * NONE and ENDED return early, so their map entries never reach the status text here.
     */
    private fun updateUi(callState: CallState) {
        if (callState == CallState.NONE || callState == CallState.ENDED)
            return

        uiScope.launch {
            getBinding()?.apply {
                val isEstablished = callState == CallState.ESTABLISHED
                // Mute and speaker buttons show only when the call is ESTABLISHED, and the pulse
                // stops at that point.
                if (isEstablished && pulsator.isStarted)
                    pulsator.stop()
                imageMute.isVisible = isEstablished
                imageSpeaker.isVisible = isEstablished
                // States missing from the map give R.string.empty, and an empty text hides the
                // status view.
                val statusText = callStateToStatusMap[callState]?.let {
                    getString(it)
                } ?: getString(R.string.empty)

                txtCallStatus.text = statusText
                txtCallStatus.isVisible = statusText.isNotEmpty()
            }
        }
    }

    private fun startCallDurationTimer() {
        callTimerHandler.postDelayed(callTimerRunnable, 1000L)
    }

    private fun endCallDurationTimer() {
        callTimerHandler.removeCallbacks(callTimerRunnable)
    }

    /**
     * A null duration returns from apply before the repost, which ends the tick chain.
     */
    private fun updateCallTimer() {
        getBinding()?.apply {
            txtCallTimer.text = BelnonorHelper.giveCallDuration(
                callDuration = voiceAppService?.getCallFromCallId()?.callDetails?.callDuration ?: return@apply
            )
            startCallDurationTimer()
        }
    }

    override fun onCallInitiated(call: Call) {
        updateUi(callState = CallState.OUTGOING_INITIATED)
    }

    override fun onCallRinging(call: Call) {
        updateUi(callState = CallState.RINGING)
    }

    /**
     * Removing any pending tick before starting keeps a single tick chain if ESTABLISHED arrives
     * twice.
     */
    override fun onCallEstablished(call: Call) {
        updateUi(callState = CallState.ESTABLISHED)
        endCallDurationTimer()
        startCallDurationTimer()
    }

    /**
     * The result carries the call duration, which may be null, to the caller before the activity
     * closes.
     */
    override fun onCallEnded(call: Call?) {
        updateUi(callState = CallState.ENDED)
        endCallDurationTimer()
        val intent = Intent().apply {
            putExtra("call_time", call?.callDetails?.callDuration)
        }

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    override fun onAuthenticationFailure() {

    }

    override fun showConnectingUi() {}

    /**
     * Pairs with the bind in onStart.
     */
    override fun onStop() {
        super.onStop()
        if (isBound) {
            unbindService(connection)
        }
    }

    /**
     * Removes the call-event listener added in onServiceConnected so a later call event does not
     * reach this finished activity.
     */
    override fun onDestroy() {
        voiceAppService?.removeCallEventListener(this@VoipActivity)
        super.onDestroy()
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    // Turns the screen off while something is close to the proximity sensor
    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event?.sensor
        if (event != null && sensor != null && sensor.type == Sensor.TYPE_PROXIMITY) {
            // Example with maximumRange 5: a reading of 0 is near and acquires the lock, 5 is
            // outside ±4 and releases it; with maximumRange 1, a reading of 1 releases despite
            // being within ±4.
            if (event.values[0] >= -SENSOR_SENSITIVITY && event.values[0] <= SENSOR_SENSITIVITY &&
                event.values[0] < sensor.maximumRange) {
                if (!proximityWakeLock.isHeld)
                    proximityWakeLock.acquire()
            } else {
                if (proximityWakeLock.isHeld)
                    proximityWakeLock.release()
            }
        }
    }

    override fun onInitializationSuccess() {

    }

    /**
     * Stores the initialization response in the session.
     */
    override fun initApiSuccess(voipInitializationResponse: VoipInitializationResponse) {
        sessionManager?.saveVoipCallInitResponse(voipInitializationResponse)
    }

    /**
     * Shows the error and closes the screen.
     */
    override fun initApiFailed(errorMessage: String) {
        showToast(this@VoipActivity, errorMessage)
        finish()
    }

    /**
     * Mapping must succeed before the service dials.
     */
    override fun callMappingSuccess() {
        voiceAppService?.dialSDK()
    }

    /**
     * Returns the service from foreground before closing, since no call will be placed.
     */
    override fun callMappingFailed() {
        voiceAppService?.makeServiceBackground()
        finish()
    }

    /**
     * Requests initialization data again for this device's id.
     */
    override fun onInitializationFailure() {
        getViewModel()?.getInitializationData(deviceId = deviceId)
    }

    companion object {
        /**
         * Status text for each call state; states not listed fall back to the empty string in
         * updateUi.
         */
        val callStateToStatusMap = mapOf(
            CallState.OUTGOING_INITIATED to R.string.call_state_outgoing_initiated,
            CallState.CONNECTING to R.string.call_state_connecting,
            CallState.RINGING to R.string.call_state_ringing,
            CallState.EARLY to R.string.call_state_early,
            CallState.INCOMING to R.string.call_state_incoming,
            CallState.ANSWERING to R.string.call_state_answering,
            CallState.ESTABLISHED to R.string.call_state_established,
            CallState.MEDIA_DISRUPTED to R.string.call_state_media_disrupted,
            CallState.ENDING to R.string.call_state_ending,
            CallState.ENDED to R.string.call_state_ended,
            CallState.NONE to R.string.call_state_none,
            CallState.RENEWING_MEDIA to R.string.call_state_renewing_media)
    }
}
