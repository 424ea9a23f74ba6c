/*
 * Runs a check-in step in which the user photographs their face with the front camera and the
 * photo is sent for a face-mask check. Camera permission gates the flow: onViewCreated builds the
 * Fotoapparat instance, asks for permission and switches between the camera view and an error
 * text, and the lifecycle callbacks start or stop the camera only while permission is held. A
 * capture tap takes a picture, writes it to one fixed file in internal storage, decodes a bitmap,
 * shows a preview, then hands that same file to CheckInViewModel.getFaceMaskScanResult. The scan
 * result leads to the success layout, a retry dialog or a failure fragment, and the success button
 * reports "facemask" to the host's CheckInActionsCallback.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentFacemaskScanBinding
import com.rallevik.ets.dialogs.AlertDialogHelper
import com.rallevik.ets.helper.BitmapHelper
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.interfaces.CheckInActionsCallback
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel
import io.fotoapparat.Fotoapparat
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PhotoResult
import java.io.File
import javax.inject.Inject

class FaceMaskScanFragment : BaseFragment() {

    companion object {
        val TAG: String = FaceMaskScanFragment::class.java.simpleName
        fun newInstance(): FaceMaskScanFragment {
            return FaceMaskScanFragment()
        }

        /**
         * Event name passed to sendAnalyticsEvent when the success button is tapped.
         */
        private const val faceMaskSuccessBt = "faceMaskSuccessBt"
    }

    private lateinit var binding: FragmentFacemaskScanBinding
    /**
     * Nullable because building it in initFotoAooarat can fail; every use goes through a safe
     * call, so a failed build turns camera calls into no-ops.
     */
    private var mFotoapparat: Fotoapparat? = null
    /**
     * Rotation of the last captured photo, kept so the later success preview is turned by the same
     * angle as the first preview.
     */
    private var rotation: Int = 0
    private lateinit var checkInViewModel: CheckInViewModel

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    /**
     * Set from the host context; stays null when the host does not implement
     * CheckInActionsCallback, and then the success tap only sends analytics.
     */
    private var listener: CheckInActionsCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initListener()
    }

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentFacemaskScanBinding.inflate(inflater!!, container, false).let {
        // Every later use of binding relies on this assignment, so methods that touch views may
        // only run once the view exists.
        binding = it
        it.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as CheckInActivity).bookingComponant?.inject(this)
        // Scoped to the activity, so this fragment shares one CheckInViewModel instance with
        // anything else using the activity's store.
        checkInViewModel = ViewModelProvider(requireActivity(), factory)[CheckInViewModel::class.java]
        // Retries the context cast only when onAttach left listener null.
        listener ?: initListener()
        registerTapListeners()
        // The camera is built before the permission request so the permission callback's start()
        // has an instance to start.
        initFotoAooarat()
        requestCameraPermission()
        cameraVisibilityCheck()
    }


    private fun handleFaceMaskScanResult(success: Boolean) {
        if (success) {
            binding.faceMaskDetectLayout.visibility = View.GONE
            binding.faceMaskDetectSuccessLayout.visibility = View.VISIBLE
            // Decodes the same saved photo into the success layout using the rotation stored at
            // capture time.
            setSuccessFaceMaskPicturePreview(rotation)
            //Send Analytics for Success Response.
            customAnalyticsHelper.sendEventToAnalytics("face_mask_scan", "success")
        } else {
            showFaceDetectionErrorDialog()
        }
    }

    /**
     *  Show Error Dialog
     */
    private fun showFaceDetectionErrorDialog() {
        // The dialog instance is created first so its liveData can be observed after it is shown.
        val faceMaskDialogFragment = FaceMaskScanResultDialogFragment.newInstance()
        customAnalyticsHelper.sendEventToAnalytics("face_mask_scan", "failed")
        activity?.let {
            val fm = it.supportFragmentManager
            val fragmentTransaction = fm.beginTransaction()
            faceMaskDialogFragment.show(fm, "FaceMaskScanResultDialogFragment_tag")
            fragmentTransaction.commit()
        }
        // A true value from the dialog resets the capture screen and restarts the camera; false
        // leaves the screen as it is.
        faceMaskDialogFragment.liveData.observe(viewLifecycleOwner, {
            if (it!!) {
                handleReScanFaceMask()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Without permission the camera is not started here; the permission callback or onResume
        // starts it once access is granted.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        }
    }

    override fun onStop() {
        super.onStop()
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            stopCamera()
        }
    }

    /**
     * Start Camera
     */
    private fun startCamera() {
        try {
            // An IllegalStateException from Fotoapparat is logged rather than allowed to crash the
            // fragment.
            mFotoapparat?.start()
        } catch (ex: IllegalStateException) {
            CrashlyticsLogUtil.logException(ex)
        }
    }

    /**
     * Stop Camera
     */
    private fun stopCamera() {
        try {
            mFotoapparat?.stop()
        } catch (ex: IllegalStateException) {
            CrashlyticsLogUtil.logException(ex)
        }
    }

    private fun initFotoAooarat() {
        try {
            if (binding.cameraView == null) {
                CrashlyticsLogUtil.log("Camera View ID is null")
            }
            // Front lens, JPEG quality 30 and center-cropped preview; any exception from the build
            // is logged and leaves mFotoapparat null.
            mFotoapparat = Fotoapparat.with(requireContext()).into(binding.cameraView!!)
                .lensPosition { LensPosition.Front }
                .jpegQuality { 30 }
                .previewScaleType(ScaleType.CenterCrop)
                .build()
        } catch (e: Exception) {
            CrashlyticsLogUtil.logException(e)
        }
    }

    private fun handleScanFaceMaskTapped() {
        binding.faceScannerLayout.visibility = View.VISIBLE
        // Same path that getPictureFile writes, so the scan reads the photo just captured.
        val path = File(requireContext().filesDir, "com.rallevik.etsface_mask")
        val data = checkInViewModel.getFaceMaskScanResult(path)
        // When the view model returns null there is nothing to observe and the scanner layout
        // stays visible.
        data?.observe(viewLifecycleOwner) {
            customAnalyticsHelper.sendEventToAnalytics("face_mask_result_api","api_called", null)
            binding.faceScannerLayout.visibility = View.GONE
            // An error takes priority over data: it is logged and reported, and the result data is
            // not read.
            if (it.error() != null) {
                CrashlyticsLogUtil.log("facemask scan error")
                CrashlyticsLogUtil.logException(it.error())
                customAnalyticsHelper.sendEventToAnalytics("face_mask_result_api","failed",it.error()?.message)
                // If the face mask scan API fails, show the failure screen to the user
                val faceMaskDetectionFailedFragment =
                    FaceMaskDetectionFailedFragment.newInstance()
                // commitAllowingStateLoss lets the failure fragment be added even after the
                // activity's state has been saved; it is added by tag with no container id.
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(faceMaskDetectionFailedFragment, FaceMaskDetectionFailedFragment.TAG)
                    .commitAllowingStateLoss()
                return@observe
            }
            customAnalyticsHelper.sendEventToAnalytics("face_mask_result_api","success", null)
            // data() is the scan verdict: true shows the success layout, false opens the retry
            // dialog.
            handleFaceMaskScanResult(it.data()!!)
        }
    }

    private fun handleReScanFaceMask() {
        // Undoes the capture state and restarts the camera that handleCapturedPicturedSuccess
        // stopped.
        binding.pictureCaptureIw.isEnabled = true
        binding.faceMaskScanProgressTv.visibility = View.GONE
        binding.capturePictureLayout.visibility = View.VISIBLE
        binding.picturePreviewLayout.visibility = View.GONE
        mFotoapparat?.start()
    }

    private fun handlePictureClicked() {
        val permission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )

        if (permission == PackageManager.PERMISSION_GRANTED) {
            // The button is disabled so a second capture cannot start while one is in flight;
            // handleCapturePictureFailed and handleReScanFaceMask re-enable it.
            binding.pictureCaptureIw.isEnabled = false
            binding.faceMaskScanProgressTv.visibility = View.VISIBLE
            binding.faceMaskScanProgressTv.text = getString(R.string.capturing_picture)
            startingTakingPicture()

        } else {
            requestCameraPermission()
        }
    }

    /**
     * Shows either the live camera view or the permission error text, depending on the current
     * permission state.
     */
    private fun cameraVisibilityCheck() {
        val permission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        )
        if (permission == PackageManager.PERMISSION_GRANTED) {
            binding.cameraPermissionErrorTv.visibility = View.GONE
            binding.cameraView.visibility = View.VISIBLE
        } else {
            binding.cameraPermissionErrorTv.visibility = View.VISIBLE
            binding.cameraView.visibility = View.GONE
        }
    }


    private fun startingTakingPicture(){
        // When mFotoapparat is null no picture is taken and nothing below runs.
        val image = mFotoapparat?.takePicture()
        val picture = getPictureFile()

        // The file and the bitmap come from the same PhotoResult; the previews and the scan read
        // the file, while the bitmap only supplies rotation and success.
        image?.saveToFile(picture)

        image?.let { getBitmapFromImageFile(it) }
    }

    private fun getBitmapFromImageFile(image: PhotoResult){

        // The callback runs once the bitmap is ready; a null bitmap means the capture failed and
        // the capture screen is restored.
        image.toBitmap().whenAvailable {
            if (it == null) {
                handleCapturePictureFailed()
                return@whenAvailable
            }
            handleCapturedPicturedSuccess(it)
        }
    }

    private fun handleCapturePictureFailed() {
        binding.pictureCaptureIw.isEnabled = true
        binding.faceMaskScanProgressTv.visibility = View.GONE
        binding.capturePictureLayout.visibility = View.VISIBLE
        binding.picturePreviewLayout.visibility = View.GONE
    }

    private fun handleCapturedPicturedSuccess(bitmapPhoto: BitmapPhoto) {
        binding.faceMaskScanProgressTv.visibility = View.GONE
        binding.capturePictureLayout.visibility = View.GONE
        binding.picturePreviewLayout.visibility = View.VISIBLE
        binding.faceScannerLayout.visibility = View.GONE
        // The camera is stopped while the preview and scan are shown; a rescan restarts it.
        mFotoapparat?.stop()
        // For example, rotationDegrees 270 leads to an ImageView rotation of -270 degrees in both
        // previews.
        rotation = bitmapPhoto.rotationDegrees
        setFaceMaskPicturePreview(rotation)
        // The scan starts right away, with no further tap from the user.
        handleScanFaceMaskTapped()
    }


    /**
     * One fixed file name means each capture overwrites the previous photo; createNewFile leaves
     * an existing file in place, and deleteOnExit only registers deletion for when the JVM exits.
     */
    private fun getPictureFile(): File {
        val file = File(requireContext().filesDir, "com.rallevik.etsface_mask")
        file.deleteOnExit()
        file.createNewFile()
        return file
    }

    private fun setFaceMaskPicturePreview(rotation: Int) {
        // Returns early when the fragment is detached, because requireContext and resources would
        // fail then.
        if (!isAdded) return
        val path = File(requireContext().filesDir, "com.rallevik.etsface_mask")
        // The preview dimensions bound the sampled decode, so the full-size JPEG is not loaded at
        // full resolution.
        val requiredWidth = resources.getDimensionPixelSize(R.dimen.face_mask_preview_width)
        val requiredHeight = resources.getDimensionPixelSize(R.dimen.face_mask_preview_height)
        val bitmapHelper = BitmapHelper()
        bitmapHelper.decodeSampledBitmapFromFile(path.absolutePath, requiredWidth, requiredHeight)
            .observe(viewLifecycleOwner) {
                if (it.error() != null) {
                    CrashlyticsLogUtil.logException(it.error())
                    customAnalyticsHelper.sendEventToAnalytics("face_mask_preview","failed",it.error()?.message)
                    // On decode failure the rotation is reset to 0 so the placeholder image is not
                    // shown turned.
                    binding.faceMaskPictureIw.rotation = 0f
                    binding.faceMaskPictureIw.setImageResource(R.drawable.driver_image_placeholder)
                    showToast(getString(R.string.preview_not_available))
                    return@observe
                }
                customAnalyticsHelper.sendEventToAnalytics("face_mask_preview","success", null)
                binding.faceMaskPictureIw.setImageBitmap(it.data())
                // The rotation is negated, so a photo reported at 90 degrees is displayed at -90f.
                binding.faceMaskPictureIw.rotation = -(rotation).toFloat()
            }
    }

    /**
     * Same decode as the first preview, but sized for the success layout and shown in
     * employeeCapturedPicIw, without the isAdded guard.
     */
    private fun setSuccessFaceMaskPicturePreview(rotation: Int) {
        val path = File(requireContext().filesDir, "com.rallevik.etsface_mask")
        val requiredWidth =
            resources.getDimensionPixelSize(R.dimen.face_mask_scan_success_preview_width)
        val requiredHeight =
            resources.getDimensionPixelSize(R.dimen.face_mask_scan_success_preview_height)
        val bitmapHelper = BitmapHelper()
        bitmapHelper.decodeSampledBitmapFromFile(path.absolutePath, requiredWidth, requiredHeight)
            .observe(viewLifecycleOwner) {
                if (it.error() != null) {
                    customAnalyticsHelper.sendEventToAnalytics("success_face_mask_preview","failed",it.error()?.message)
                    CrashlyticsLogUtil.logException(it.error())
                    binding.employeeCapturedPicIw.rotation = 0f
                    binding.employeeCapturedPicIw.setImageResource(R.drawable.driver_image_placeholder)
                    showToast(getString(R.string.preview_not_available))
                    return@observe
                }
                customAnalyticsHelper.sendEventToAnalytics("success_face_mask_preview","success", null)
                binding.employeeCapturedPicIw.setImageBitmap(it.data())
                binding.employeeCapturedPicIw.rotation = -(rotation).toFloat()
            }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val permissionsResultCallback =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // On a grant the views are refreshed and the camera is started; on a denial only the
            // views are refreshed, which shows the error text.
            if (it == true) {
                cameraVisibilityCheck()
                mFotoapparat?.start()
            } else if (it == false) {
                cameraVisibilityCheck()
            }
        }

    /**
     * Request Camera Permission
     * The first time the system permission prompt is shown directly, the second time an explanation
     * dialog is shown first; after that the user is sent to the app's settings page
     */
    private fun requestCameraPermission() {

        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {

            // The counter grows on every call made without permission, including calls from
            // onViewCreated and from capture taps; a stored 1 shows the explanation dialog and
            // then becomes 2, so the next call shows the settings dialog.
            val dialogCount : Int = sessionManager.getCameraPermission()
            sessionManager.saveCameraPermission(dialogCount + 1)

            when (dialogCount) {
                0 -> {
                    askPermissionForNotification()
                }
                1 -> {
                    AlertDialogHelper.showDialogWithTitle(requireContext(),
                        getString(R.string.permission_required),
                        getString(R.string.camera_permission_request_message),
                        getString(R.string.allow), { _, _ ->
                            askPermissionForNotification()
                        }, getString(R.string.deny), { dialog, _ ->
                            dialog.cancel()
                        })
                }
                else -> {
                    AlertDialogHelper.showDialogWithTitle(requireContext(),
                        getString(R.string.permission_required),
                        getString(R.string.camera_permission_request_message_2),
                        getString(R.string.go_to_settings), { _, _ ->
                            val gotoPermissionsPage =
                                Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // A package URI makes the settings screen open on this app's own
                            // details page.
                            gotoPermissionsPage.data =
                                Uri.fromParts("package", requireActivity().packageName, null)
                            startActivity(gotoPermissionsPage)
                        }, getString(R.string.dismiss), { dialog, _ ->
                            dialog.cancel()
                        })
                }
            }
        }
    }

    // Launch the camera permission request.
    private fun askPermissionForNotification() {
        // The grant or denial arrives in permissionsResultCallback.
        permissionsResultCallback.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        // Rechecks permission on every resume, so granting access in Settings and returning
        // updates the views and starts the camera.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            cameraVisibilityCheck()
            mFotoapparat?.start()
        }
    }

    private fun registerTapListeners() {
        binding.pictureCaptureIw.setOnClickListener {
            handlePictureClicked()
        }

        binding.faceMaskSuccessBt.setOnClickListener {
            customAnalyticsHelper.sendAnalyticsEvent(null, faceMaskSuccessBt)
            // Reports the passed step as "facemask" to the host; nothing happens here if listener
            // is null.
            listener?.passedOrderOfChallenge("facemask")
        }
    }

    private fun initListener() {
        try {
            // A ClassCastException is logged and leaves listener null instead of crashing the
            // attach.
            listener = requireContext() as CheckInActionsCallback
        } catch (e: ClassCastException) {
            CrashlyticsLogUtil.logException(e)
        }
    }
}
