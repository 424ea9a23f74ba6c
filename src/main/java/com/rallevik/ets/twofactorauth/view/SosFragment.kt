/*
 * Runs an SOS alert screen: a six-second countdown over a pulsing red layout, after which it reads
 * the device's last known location and sends the alert. If the network is up it sends through
 * SosViewModel; if not, it composes a text message. onActivityCreated connects the view model's
 * success and failure LiveData and then starts the countdown, so the binding set in onCreateView
 * must already exist. The countdown's end leads to getUserCurrentLocation, whose success and
 * failure listeners both call sendSOSRequestAfterCaptureLocation. The failure, offline and
 * non-empty-success paths end in hideRiseSos, which after four seconds pops this fragment and
 * shows the SOS widget and FabWidgetFragment views again, while an optional TimerTask owner hears
 * when the countdown ends and when the view hides.
 */
package com.rallevik.ets.twofactorauth.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.rallevik.ets.R
import com.rallevik.ets.databinding.LayoutSnackbarBinding
import com.rallevik.ets.databinding.LayoutSosBinding
import com.rallevik.ets.homescreen.fab.FabWidgetFragment
import com.rallevik.ets.linksandkeys.LinksAndKeys
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.SOSResponse
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.twofactorauth.PermissionHelper
import com.rallevik.ets.utils.BackgroundLocationService
import com.rallevik.ets.utils.CrashlyticsLogUtil
import java.util.Calendar

class SosFragment : Fragment {
    private lateinit var binding: LayoutSosBinding
    private lateinit var countDownTimer: CountDownTimer
    private lateinit var viewModel: SosViewModel
    /**
     * Only the secondary constructor sets this. A fragment the system recreates through the
     * no-argument constructor has none, which is why every call on it is null-safe.
     */
    var timerTask: TimerTask? = null
        private set
    /**
     * These stay at 0.0 when the last location is null or the lookup fails, and are sent as they
     * stand in both the network request and the offline message.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0
    /**
     * Holds the dialog from the latest showSosRaiseMessage call; hideSosRaiseMessage can dismiss
     * only this one.
     */
    private var progressDialog: ProgressDialog? = null
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    constructor() : super() {}
    constructor(timerTas: TimerTask) : this() {
        timerTask = timerTas
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The binding must be set here before initView and before onActivityCreated starts the
        // countdown, since both write to its views.
        binding = LayoutSosBinding.inflate(inflater, container, false)
        initView()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        val permissionArray = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val permissionHelper = PermissionHelper()

        // Only fine location is checked, and if it is missing both levels are requested. The
        // countdown starts whatever the outcome, so a denial only leads to the explanation
        // message.
        if (!permissionHelper.isPermissionAllowed(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
        ) {
            locationPermissionRequest.launch(permissionArray)
        }
        return binding.root
    }

    fun initView() {
        binding.closeSosSuccess.setOnClickListener {
            if (activityIsNotNull()) {
                // Closing the success screen pops this fragment and shows the widget container
                // again, which was hidden when the countdown ended.
                requireActivity().supportFragmentManager.popBackStack()
                handleSOSWidgetVisibility(View.VISIBLE)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this)[SosViewModel::class.java]

        // sendSOSAlertSuccess runs for every response, but the green success screen and its
        // delayed close appear only when the response message is not empty.
        viewModel.getSOSResponse().observe(viewLifecycleOwner) {
            sendSOSAlertSuccess(it!!)
            if (!TextUtils.isEmpty(it.mMessage)) {
                showSosSuccess()
            }
        }
        viewModel.getFailureResponse().observe(viewLifecycleOwner) {
             sendSOSAlertFail(it!!)
        }
        // The countdown starts only after both observers are registered.
        startTimer()
    }

    /**
     * Sends the SOS once the countdown has finished.
     */
    private fun sendSOS() {
        // Clears the countdown views so that only the progress dialog shown later tells the user
        // the request is in progress.
        binding.textViewTimer.visibility = View.GONE
        binding.alarmMessageTv.visibility = View.GONE
        binding.textViewTimer.text = ""
        countDownTimer.cancel()
        firebaseAnalytics.logEvent("sos_sent", null)
        getUserCurrentLocation()
    }

    private fun showSosRise() {
        binding.sosLayout.setBackgroundColor(resources.getColor(R.color.sos_red))
        binding.sosLayout.visibility = View.VISIBLE
        binding.textViewTimer.visibility = View.VISIBLE
        binding.alarmMessageTv.visibility = View.VISIBLE
        binding.closeSosSuccess.visibility = View.GONE
        binding.alarmMessageTv.text = getString(R.string.sos_alarm_header)
        binding.sosMessageTv.text = getString(R.string.sos_message)
        binding.sosLayout.setOnClickListener(null)
    }

    /**
     * Hides the sos rise and its alarm with a delay of 4 sec and,
     * after the count down timer finished, resets the layout to hidden.
     */
    private fun hideRiseSos() {
        binding.textViewTimer.text = ""
        // The four-second timer has an empty onTick, so it is only a delay. Its onFinish can run
        // after the fragment has left its activity, hence the isAdded check and the catch for the
        // IllegalStateException that requireActivity throws.
        object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                try {
                    // Tells the owner that the view is hiding (true) and that the countdown counts
                    // as not finished (false), reversing the values sent when the countdown ended.
                    timerTask?.onHideSosView(true)
                    timerTask?.onTimeFinished(false)
                    if (activityIsNotNull()) {
                        handleSOSWidgetVisibility(View.VISIBLE)
                        requireActivity().supportFragmentManager.popBackStack()
                        requireActivity().supportFragmentManager
                                .findFragmentByTag(FabWidgetFragment.TAG)?.view?.visibility =
                                View.VISIBLE
                    }
                } catch (e: IllegalStateException) {
                    CrashlyticsLogUtil.logException(e)
                }
            }
        }.start()
    }

    /**
     * Handles the result of the location permission prompt.
     * If no location access is granted, a help message is shown ([showPermissionMessage]).
     */
    private val locationPermissionRequest: ActivityResultLauncher<Array<String>> =
            registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions()
            ) { permissions ->
                when {
                    // Fine location is checked first; either grant needs nothing more, as the
                    // countdown's end reads the location and sends the SOS, so the split only
                    // records which level was given.
                    permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                        // Precise location access granted.
                    }
                    // Reached only when fine location was refused but approximate location was
                    // granted.
                    permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                        // Only approximate location access granted.
                    }
                    else -> {
                        // No location access granted.
                        showPermissionMessage()
                    }
                }
            }

    // method to get coordinates
    @SuppressLint("MissingPermission")
    private fun getUserCurrentLocation() {
        try {
            // requireActivity throws IllegalStateException when the fragment is detached; the
            // catch below logs it instead of crashing.
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            if (!activityIsNotNull()) {
                return
            }
            if (!requireActivity().isFinishing) {
                // Both listeners call sendSOSRequestAfterCaptureLocation, so the SOS goes out even
                // without a fix. Listeners scoped to the activity are removed when that activity
                // stops.
                fusedLocationProviderClient.lastLocation.addOnSuccessListener(requireActivity(), OnSuccessListener { location: Location? ->
                    if (location != null) {
                        mLatitude = location.latitude
                        mLongitude = location.longitude
                    }
                    sendSOSRequestAfterCaptureLocation()
                }).addOnFailureListener(
                        requireActivity(), OnFailureListener { sendSOSRequestAfterCaptureLocation() })
            }
        } catch (e: IllegalStateException) {
            CrashlyticsLogUtil.log("activity is not attached")
        }
    }

    private fun sendSmsOffline(latitude: Double, longitude: Double) {
        try {
            try {
                // The message is the location string resource followed by the coordinates in angle
                // brackets; latitude 12.5 and longitude 77.6 give " <12.5,77.6>".
                val enterprisePhoneNumber = getString(R.string.mobile_number);
                Utility.composeMessage(
                    getString(R.string.mvsc_sos_rasied_at_location) + " <$latitude,$longitude>",
                    enterprisePhoneNumber,
                    null,
                    activity
                )
            } catch (e: Exception) {
                // Any failure while composing leads to a long toast, and the finally block still
                // tears the screen down.
                Toast.makeText(activity, getString(R.string.sos_sending_error), Toast.LENGTH_LONG).show()
            }
        } finally {
            // This teardown runs whether or not composing succeeded: it hides the alert after the
            // four-second delay, dismisses the progress dialog and restores the widget container.
            if (activityIsNotNull()) {
                hideRiseSos()
                hideSosRaiseMessage()
                handleSOSWidgetVisibility(View.VISIBLE)
                // Popping the back stack after the state has been saved throws
                // IllegalStateException, so the pop is skipped in that case.
                if (!requireActivity().supportFragmentManager.isStateSaved && isAdded && activity != null && !activity!!.isFinishing) {
                    requireActivity().supportFragmentManager.popBackStack()
                }
                if (isAdded && activity != null && !activity!!.isFinishing) {
                    requireActivity().supportFragmentManager
                        .findFragmentByTag(FabWidgetFragment.TAG)?.view?.visibility =
                        View.VISIBLE
                }
            }
        }
    }

    /**
     * Returns isAdded, which is true from attach until detach; it does not check the activity
     * reference itself.
     */
    private fun activityIsNotNull():Boolean{
        return isAdded
    }

    private fun showSosSuccess() {
        binding.sosLayout.announceForAccessibility(context?.getString(R.string.sos_sent))
        // Switches to the success state: a green background, a tick, and a close button that stays
        // available during the four-second delay before the automatic close.
        binding.sosLayout.setBackgroundColor(resources.getColor(R.color.sos_success_green))
        binding.textViewTimer.visibility = View.GONE
        binding.greenTickIv.visibility = View.VISIBLE
        binding.alarmMessageTv.visibility = View.VISIBLE
        binding.closeSosSuccess.visibility = View.VISIBLE
        binding.alarmMessageTv.text = getString(R.string.sos_success_header)
        binding.alarmMessageTv.contentDescription = getString(R.string.sos_success_header)
        binding.sosMessageTv.text = getString(R.string.sos_success_message)
        // Each tap starts a further four-second hideRiseSos timer alongside the one started just
        // below.
        binding.sosLayout.setOnClickListener { hideRiseSos() }
        hideRiseSos()
    }

    private fun startBackgroundLocationService() {
        if (!activityIsNotNull()) {
            return
        }
        requireActivity().startForegroundService(
            Intent(
                activity,
                BackgroundLocationService::class.java
            )
        )
    }

    private fun sendSOSRequestAfterCaptureLocation() {
        // In both branches the progress dialog is shown first; the offline branch dismisses it
        // inside sendSmsOffline, and the online branch dismisses it in the success or failure
        // handler.
        if (isAdded && activity != null && !activity!!.isFinishing) {
            showSosRaiseMessage()
            val isConnected = LinksAndKeys.isNetworkAvailable(requireContext())
            if (isConnected) {
                // Wall-clock time of sending in epoch milliseconds, passed along with the
                // coordinates.
                val timeInMillis = Calendar.getInstance().timeInMillis
                viewModel.sendSOSAlert(
                    mLatitude,
                    mLongitude,
                    timeInMillis,
                    NetworkManager(requireContext())
                )
            } else {
                sendSmsOffline(mLatitude, mLongitude)
            }
        }
    }

    private fun showPermissionMessage() {
        PermissionHelper().showPermissionExplanationMessage(
                requireActivity(),
                requireActivity().getString(R.string.location_permission_message)
        )
    }

    fun startTimer() {
        binding.pulsator.start()
        showSosRise()
        // The preset "5" matches the first tick, because integer division truncates: about 5999 ms
        // left gives 5, and about 1999 ms gives 1.
        binding.textViewTimer.text = "5"
        binding.textViewTimer.announceForAccessibility("5")
        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onTick(leftTimeInMilliseconds: Long) {
                binding.textViewTimer.text = "${leftTimeInMilliseconds / 1000}"
                binding.textViewTimer.announceForAccessibility("${leftTimeInMilliseconds / 1000}")
            }

            override fun onFinish() {
                binding.textViewTimer.text = ""
                // Hides the widget container while the alert is sent. The close button,
                // hideRiseSos, sendSmsOffline, sendSOSAlertFail and onDestroy each make it visible
                // again.
                handleSOSWidgetVisibility(View.GONE)
                timerTask?.onTimeFinished(true)
                timerTask?.onHideSosView(false)
                sendSOS()
            }
        }.start()
    }

    /**
     * countDownTimer is set by startTimer in onActivityCreated. Cancelling it stops ticks and
     * onFinish from writing to the views or sending an SOS after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
        handleSOSWidgetVisibility(View.VISIBLE)
    }

    /**
     * Lets the owner react to the two stages: the countdown ending and the alert view hiding.
     */
    interface TimerTask {
        fun onTimeFinished(isTimeFinished: Boolean)
        fun onHideSosView(isHideSos: Boolean)
    }

    /**
     * Called when the sos request succeeds; stops the alert and starts background tracking if enabled.
     */
    fun sendSOSAlertSuccess(sosResponse: SOSResponse) {
        // Vibrates and stops the pulsing animation on success. The green screen is left to the
        // observer, which shows it only for a non-empty message.
        Utility.setVibration(requireContext())
        hideSosRaiseMessage()
        binding.pulsator.stop()
        val sessionManager = SessionManager(requireContext())
        val settingsModel = sessionManager.settingsModel
        // Background tracking starts only when it is enabled and has a positive stop time; a stop
        // time of 0 minutes skips it.
        if (settingsModel.trackingEnabled && settingsModel.trackingStopTimeMinutes > 0) {
            startBackgroundLocationService()
        }
    }

    /**
     * This gets called when we fail to send the sos request to server we will show the proper message.
     */
    fun sendSOSAlertFail(throwable: Throwable) {
        handleSOSWidgetVisibility(View.VISIBLE)
        hideSosRaiseMessage()
        binding.pulsator.stop()
        timerTask?.onHideSosView(true)

        // The message comes from the error model that NetworkHelper builds for this throwable. If
        // it is null or blank, showCustomSnackBar shows nothing, but the alert still hides.
        val errorMessage = NetworkHelper.getErrorModel(throwable, requireContext()).mMessage
        hideRiseSos()
        showCustomSnackBar(errorMessage, getString(R.string.okay))
    }

    /**
     * to show sticky info immediately.
     *
     * @param message message to show
     * @param action  action to show on snack bar
     */
    private fun showCustomSnackBar(message: String?, action: String?) {
        var customSnackBar: AlertDialog? = null
        // The dialog is built only when both the message and the action text are non-blank.
        if (message != null && !message.isBlank() && action != null && !action.isBlank() && customSnackBar == null) {
            val snackDialogLayoutBinding = LayoutSnackbarBinding.inflate(layoutInflater)
            snackDialogLayoutBinding.messageTv.text = message
            val actionTV = snackDialogLayoutBinding.actionTv
            actionTV.text = action
            actionTV.setOnClickListener { v: View? -> customSnackBar?.dismiss() }
            val builder = AlertDialog.Builder(requireContext(), R.style.DisconnectedDialog)
            builder.setView(snackDialogLayoutBinding.root)
            customSnackBar = builder.create()
            customSnackBar?.setOnDismissListener { dialog: DialogInterface? ->
                customSnackBar = null
            }
            if (!requireActivity().isFinishing) {
                customSnackBar?.show()
                // The window size is set after show so that the dialog fills the screen, not just
                // its default dialog size.
                customSnackBar?.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    fun showSosRaiseMessage() {
        try {
            // Each call builds a new non-cancelable dialog and replaces the stored reference. Any
            // exception, such as requireActivity failing when detached, is swallowed.
            progressDialog = ProgressDialog(requireActivity(), R.style.WISProgressDialog)
            progressDialog!!.setMessage(getString(R.string.sending_sos_request))
            progressDialog!!.setCancelable(false)
            if (!progressDialog!!.isShowing) progressDialog!!.show()
        } catch (_: Exception) {
        }
    }

    fun hideSosRaiseMessage() {
        // Dismisses the dialog only when it is showing. Otherwise, whether it is null or just not
        // showing, it only logs a message.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            return
        }
        CrashlyticsLogUtil.log("ProgressDialog is null")
    }

    fun handleSOSWidgetVisibility(visibility: Int) {
        if (!activityIsNotNull()) {
            return
        }
        // The container belongs to the host activity's layout; if the view is not found, the safe
        // call makes this do nothing.
        requireActivity().findViewById<FrameLayout>(R.id.fr_sos_widget_container)?.visibility = visibility
    }
}
