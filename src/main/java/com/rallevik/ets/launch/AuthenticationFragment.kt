/*
 * Checks whether biometrics or the device credential can unlock the device and, if so, runs a
 * BiometricPrompt inside a bottom sheet; otherwise it shows an error text and a close button.
 * onCreateView runs the check right after inflating, so the outcome is settled before the sheet is
 * shown. Success clears the session's biometric flag, marks the host BaseActivity authenticated
 * and dismisses the sheet, while a user cancel opens a non-cancelable dialog whose OK prompts
 * again. If nothing is enrolled, a settings screen is launched, and its result only produces a
 * toast.
 */
package com.rallevik.ets.launch

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.BaseBottomSheetDialogFragment
import com.rallevik.ets.databinding.FragmentAuthenticationBinding
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

class AuthenticationFragment : BaseBottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): AuthenticationFragment {
            // The Bundle is empty, and nothing in the fragment reads its arguments.
            return AuthenticationFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private lateinit var biometricPrompt: BiometricPrompt
    private var callBack: BiometricPrompt.AuthenticationCallback? = null
    private var dialog: AlertDialog? = null
    private lateinit var binding: FragmentAuthenticationBinding
    /**
     * Starts true and is cleared only by showError; the show listener in onCreateDialog reads it
     * to decide whether to expand the sheet to full height.
     */
    private var isAuthenticationFeatureSupported = true

    private var keyguardManager: KeyguardManager? = null

    /**
     * Injected in onViewCreated, which runs after the capability check in onCreateView; it is read
     * only inside the success callback.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthenticationBinding.inflate(layoutInflater)
        // Must come after the inflate, because showError writes to binding views on every path
        // except BIOMETRIC_SUCCESS.
        checkDeviceCanAuthenticateWithBiometrics()
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireContext().applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Runs when the dialog becomes visible, after the check has run; the close button always
        // dismisses the sheet, but only a supported device gets the full-height sheet.
        bottomSheetDialog.setOnShowListener { dialog ->
            val dialog = dialog as BottomSheetDialog
            binding.closeBt.setOnClickListener { dialog.dismiss() }
            if (isAuthenticationFeatureSupported) {
                setupFullHeight(dialog)
            }

        }

        return bottomSheetDialog
    }

    /**
     * Finds the Material container with id design_bottom_sheet, sets its height to the window
     * height and forces the expanded state; the !! throws if that container is missing.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val behavior = BottomSheetBehavior.from(bottomSheet!!)
        val layoutParams = bottomSheet.layoutParams
        val windowHeight: Int = getWindowHeight()
        if (layoutParams != null) {
            layoutParams.height = windowHeight
        }
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Returns the height of the window hosting `this`
     * [BottomSheetDialog]
     *
     * @return int
     */
    private fun getWindowHeight(): Int {
        // Calculate window height for fullscreen use
        val displayMetrics = DisplayMetrics()
        // When the fragment is not added, the metrics keep their defaults, so heightPixels is 0
        // and the sheet would get a height of 0.
        if (isAdded)
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }


    private fun init() {
        // The main-thread executor makes the prompt deliver its callbacks on the UI thread, where
        // the fragment and activity calls below run.
        val executor = ContextCompat.getMainExecutor(requireActivity())
        callBack = object : BiometricPrompt.AuthenticationCallback() {

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                val authenticationType = result.authenticationType
                when (authenticationType) {

                    BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC -> result.toString()

                    BiometricPrompt.AUTHENTICATION_RESULT_TYPE_DEVICE_CREDENTIAL -> result.toString()

                    else -> {
                        result.toString()

                    }
                }
                // Records the unlock in the session and on the host activity, which is cast to
                // BaseActivity, then closes the sheet even if state was already saved.
                sessionManager.setShouldShowBiometric(false)
                (requireActivity() as BaseActivity).isAuthenticated=true
                dismissAllowingStateLoss()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                errString.toString()
                // Only a user cancel while the activity is still running shows the retry dialog
                // and marks the activity unauthenticated; every other error code is ignored here.
                if (errorCode == BiometricPrompt.ERROR_USER_CANCELED && !requireActivity().isFinishing) {
                    authenticationRequiredDialog()
                    (requireActivity() as BaseActivity).isAuthenticated=false
                }

            }
        }
        biometricPrompt = BiometricPrompt(this, executor, callBack!!)
        authenticateWithBiometrics()

    }


    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the fragment is created; RESULT_OK shows one toast, any other result code shows
     * another, and nothing else follows.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Toast.makeText(requireContext(), " Allowed", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(requireContext(), "Not allowed", Toast.LENGTH_LONG).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Above O_MR1 means API 28 and later; on start, any retry dialog left over from before is
        // dismissed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            dialog?.dismiss()
        }
    }

    override fun onStop() {
        super.onStop()

        // On API 28 and later, stopping closes both the retry dialog and the sheet itself, so
        // leaving the screen abandons the check; below that, both stay open.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            if (dialog != null && dialog?.isShowing!!) {
                dialog?.dismiss()
            }
            dismissAllowingStateLoss()
        }

    }

    private fun checkAPILevelAndProceed() {
        val intent = biometricsEnrollIntent()
        // Opens the settings screen chosen by biometricsEnrollIntent; the user's return only
        // triggers a toast, not a new prompt.
        resultLauncher.launch(intent)
    }

    /**
     * Builds the prompt info and starts authentication; any exception along the way is turned into
     * the error state and logged to Crashlytics.
     */
    private fun authenticateWithBiometrics() {

        try {
            val builder = BiometricPrompt.PromptInfo.Builder()
                .setTitle(requireActivity().getString(R.string.mis_security))
                .setDescription(
                    requireActivity().getString(R.string.authenticate_yourself)
                )
            when {
                // From API 30 weak biometrics are left out; the else branch also accepts
                // BIOMETRIC_WEAK.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    builder.setAllowedAuthenticators(
                        BIOMETRIC_STRONG
                                or DEVICE_CREDENTIAL
                    )
                }


                else -> {
                    builder.setAllowedAuthenticators(
                        BIOMETRIC_WEAK
                                or BIOMETRIC_STRONG
                                or DEVICE_CREDENTIAL
                    )

                }

            }

            val promptInfo = builder.build()
            // Below API 28, the prompt is shown only when the keyguard is secure; otherwise the
            // security settings screen is opened so a device lock can be set up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                keyguardManager =
                    requireContext().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                if (keyguardManager != null) {

                    if (keyguardManager!!.isKeyguardSecure) {
                        biometricPrompt.authenticate(promptInfo)
                    } else {
                        val setUpDeviceLockInAPIBelow23Intent = setUpDeviceLockInAPIBelow23Intent()
                        resultLauncher.launch(setUpDeviceLockInAPIBelow23Intent)
                    }
                }
            } else {
                biometricPrompt.authenticate(promptInfo)
            }
        } catch (exception: Exception) {
            showError()
            CrashlyticsLogUtil.logException(exception)
        }
    }

    /**
     * Stored in dialog so onStart and onStop can dismiss it; its OK reruns
     * authenticateWithBiometrics, so each further cancel brings this dialog back.
     */
    private fun authenticationRequiredDialog() {

        val builder =
            AlertDialog.Builder(
                requireContext(),
                R.style.WISAlertDialog
            )
        builder.setTitle(requireActivity().getString(R.string.authenticate_reuired))
            .setCancelable(false)
            .setMessage(requireActivity().getString(R.string.please_autheticate_yourself))
            .setPositiveButton(requireActivity().getString(R.string.ok)) { securityDialog, _ ->
                securityDialog.dismiss()
                authenticateWithBiometrics()
            }
        dialog = builder.show()
    }

    /**
     * Picks the screen by API level: 30 and later gets biometric enrollment allowing weak, strong
     * and device credential, 28 and 29 get fingerprint enrollment, and older versions get security
     * settings.
     */
    private fun biometricsEnrollIntent(): Intent {

        val enrollIntent = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                Intent(Settings.ACTION_BIOMETRIC_ENROLL).apply {
                    putExtra(
                        Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                        BIOMETRIC_WEAK or BIOMETRIC_STRONG or DEVICE_CREDENTIAL
                    )
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                Intent(Settings.ACTION_FINGERPRINT_ENROLL)
            }
            else -> {
                Intent(Settings.ACTION_SECURITY_SETTINGS)
            }
        }
        return enrollIntent
    }


    /**
     * Asks whether weak, strong or device-credential authentication is available; only
     * BIOMETRIC_SUCCESS starts the prompt via init, NONE_ENROLLED launches enrollment and also
     * shows the error, and every other status only shows the error.
     */
    @SuppressLint("SwitchIntDef")
    private fun checkDeviceCanAuthenticateWithBiometrics() {
        val biometricManager = BiometricManager.from(requireContext())
        when (biometricManager.canAuthenticate(BIOMETRIC_WEAK or BIOMETRIC_STRONG or DEVICE_CREDENTIAL)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                init()
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                showError()
            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                showError()
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                checkAPILevelAndProceed()
                showError()
            }

            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {

                showError()
            }

            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                showError()
            }

            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                showError()

            }

            else -> showError()
        }
    }


    private fun setUpDeviceLockInAPIBelow23Intent(): Intent {
        return Intent(Settings.ACTION_SECURITY_SETTINGS)
    }

    /**
     * Besides revealing the message and close button, clearing the flag keeps the show listener
     * from stretching the sheet to full height.
     */
    private fun showError() {
        isAuthenticationFeatureSupported = false
        binding.errorTv.visibility = View.VISIBLE
        binding.closeBt.visibility = View.VISIBLE
    }


}
