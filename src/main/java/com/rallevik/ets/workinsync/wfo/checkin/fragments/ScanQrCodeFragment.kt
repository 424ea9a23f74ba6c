/*
 * The fragment runs a camera scanner that decodes one code per start. It asks for camera
 * permission first, and when refused it shows an error text that opens the app settings. The view
 * model and the callback come from the hosting CheckInActivity after injection in onViewCreated.
 * Scanning restarts after a permission grant, or after a settings return routed through
 * handleOnActivityResult, and the preview pauses and resumes with the fragment.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.journeyapps.barcodescanner.BarcodeCallback
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentScanQrBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.checkin.interfaces.CheckInActionsCallback
import com.rallevik.ets.workinsync.wfo.checkin.mvvm.CheckInViewModel
import javax.inject.Inject

/**
 * The check-in QR scanner (seat, meeting room, parking, meal or vehicle code). A read code is kept
 * on the shared CheckInViewModel and the activity moves on: a vehicle code goes back to the caller,
 * any other passes the "scanQrCode" step.
 */
class ScanQrCodeFragment : BaseFragment() {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * Lives from getOnCreateView to onDestroyView; the safe calls cover callbacks that arrive
     * after the view is gone.
     */
    private var binding: FragmentScanQrBinding? = null
    private lateinit var viewModel: CheckInViewModel
    /**
     * The host activity, cast in onViewCreated; a host that does not implement
     * CheckInActionsCallback fails there with ClassCastException.
     */
    private var listener: CheckInActionsCallback? = null
    /**
     * Each tap flips the stored state and applies the new value to the torch.
     */
    private var isFlashOn = false

    override fun getPresenter(): BasePresenterImpl? = null

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScanQrBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as CheckInActivity).bookingComponant?.inject(this)
        viewModel = ViewModelProvider(requireActivity(), factory)[CheckInViewModel::class.java]
        listener = requireActivity() as CheckInActionsCallback

        binding?.flashBtn?.setOnClickListener {
            isFlashOn = !isFlashOn
            binding?.qrScanLayout?.scannerSurfaceView?.setTorch(isFlashOn)
        }
        // Without permission, the answer arrives in onRequestPermissionsResult under
        // CAMERA_REQUEST_CODE.
        if (isCameraPermissionGranted()) startScanning() else requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
    }

    private fun isCameraPermissionGranted() =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun startScanning() {
        binding?.qrCodeScanErrorTv?.visibility = View.GONE
        binding?.dataLayout?.visibility = View.VISIBLE
        // decodeSingle delivers one result and stops, so another scan needs startScanning again.
        binding?.qrScanLayout?.scannerSurfaceView?.decodeSingle(BarcodeCallback { result ->
            val scanned = result?.text ?: return@BarcodeCallback
            customAnalyticsHelper.sendEventToAnalytics("qr_code_scanned")
            viewModel.scannedQrCodeString = scanned
            // A vehicle_guid extra on the activity's intent marks the vehicle flow; the code then
            // goes to onVehicleScanned instead of the check-in step.
            if (requireActivity().intent.hasExtra("vehicle_guid")) listener?.onVehicleScanned(scanned)
            else listener?.passedOrderOfChallenge("scanQrCode")
        })
        // Resume starts the camera preview and the decoding.
        binding?.qrScanLayout?.scannerSurfaceView?.resume()
    }

    private fun showPermissionError() {
        binding?.dataLayout?.visibility = View.GONE
        binding?.qrCodeScanErrorTv?.visibility = View.VISIBLE
        binding?.qrCodeScanErrorTv?.text = getString(R.string.camera_permission_request_message_2)
        binding?.qrCodeScanErrorTv?.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
            // Started from the activity, so CheckInActivity receives the result and passes it back
            // through handleOnActivityResult.
            requireActivity().startActivityForResult(intent, SETTINGS_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != CAMERA_REQUEST_CODE) return
        // An empty grantResults, as when the request is interrupted, counts as refused.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) startScanning() else showPermissionError()
    }

    /**
     * CheckInActivity forwards its results here (result code first): back from the app settings,
     * the scanner starts if the camera is now allowed.
     */
    fun handleOnActivityResult(resultCode: Int, requestCode: Int) {
        // The permission is checked again rather than taken from the result code.
        if (requestCode == SETTINGS_REQUEST_CODE || resultCode == Activity.RESULT_OK) {
            if (isCameraPermissionGranted()) startScanning() else showPermissionError()
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview resumes only with permission, so a refused camera is not reopened here.
        if (isCameraPermissionGranted()) binding?.qrScanLayout?.scannerSurfaceView?.resume()
    }

    override fun onPause() {
        super.onPause()
        // Pausing releases the camera while the fragment is not in front.
        binding?.qrScanLayout?.scannerSurfaceView?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        val TAG = "${ScanQrCodeFragment::class.java.simpleName}.fragment"
        /**
         * These codes tell the permission result apart from the settings result.
         */
        private const val CAMERA_REQUEST_CODE = 201
        private const val SETTINGS_REQUEST_CODE = 202

        fun newInstance(): ScanQrCodeFragment = ScanQrCodeFragment()
    }
}
