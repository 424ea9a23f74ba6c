package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.setSize
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback

// Handles the login transport toggle UI: it updates the transport and cab icons, the switch state and its
// accessibility text, and the parking layout when the login shift transport data changes.
// Members used here but declared elsewhere in the class:
//   fun checkForEnableBookButton()
//   private fun setLoginToggleAccessibilityDelegate(s: String)
//   private fun handleParkingUI()
class CreateBookingActivity: BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback, RecurringBookingListener,
    CheckInResponseListener, IBaseView, CloseFragmentCallback {

    lateinit var sessionManager: SessionManager

    lateinit var viewModel: CreateBookingViewModel

    private var loginUnselectionSpeak = false
    lateinit var binding: ActivityCreateBookingBinding
    private val bookingLoginCabRequiredSwitch = "bookingLoginCabRequiredSwitch"
    private val bookingLogoutCabRequiredSwitch = "bookingLogoutCabRequiredSwitch"

    private fun observeLoginShiftTransportLogic() {
        // Null emissions are ignored, and the whole UI refresh, including the book-button check,
        // runs only for a non-null model.
        viewModel.observeLoginShiftTransportLogic().observe(this) { loginTransportModel ->
            loginTransportModel?.let {
                this.checkForEnableBookButton()
                // A selected office's own parking setting overrides the session-wide setting. The
                // session value is used only when no office configuration is selected.
                val showParking = viewModel.selectedOfficeConfiguration?.let {
                    it.isBookingParkingEnable
                } ?: sessionManager.settingsModel.isBookingParkingEnable
                if (showParking) {
                    this.handleParkingUI()
                }
                // Users without the transport flag always get the disabled, unselected look. The
                // when block and the edit-mode check below are skipped, so isSelected, the content
                // description and the accessibility delegate keep whatever they held before.
                if (!sessionManager.profileModel.transportUser) {
                    handleUIForTransportToggle(
                        binding.bookingLoginCabRequiredTv,
                        binding.bookingLoginCabRequiredSwitch,
                        binding.loginCabRequiredIcon,
                        binding.loginShiftDetailsLayout,
                    )
                    return@let
                }

                when {
                    // The four branches cover every combination of isTransportEnable and
                    // isTransportToggleEnable. The toggle flag decides the text colour and the
                    // content description, and the transport flag decides the switch image and the
                    // selected state.
                    loginTransportModel.isTransportEnable && loginTransportModel.isTransportToggleEnable -> {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_black))
                        binding.bookingLoginCabRequiredSwitch.setImageResource(R.drawable.switch_enable)
                        if (sessionManager.settingsModel.isShuttleRequired) {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                            // The shuttle icon is resized to 22 by 20, while the cab icon keeps
                            // its layout size. Since the icon view is reused, a later switch back
                            // to the cab drawable does not undo this size.
                            binding.loginCabRequiredIcon.setSize(22f, 20f)
                        } else {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                        }
                        binding.bookingLoginCabRequiredSwitch.contentDescription = getString(R.string.login_transport_button_content_desc)
                        binding.loginShiftDetailsLayout.alpha = 1f
                        binding.bookingLoginCabRequiredSwitch.isClickable = true
                        binding.bookingLoginCabRequiredSwitch.isSelected = true
                        // Passes the action that the next tap would perform, so a selected switch
                        // offers unselect and an unselected one offers select.
                        setLoginToggleAccessibilityDelegate(getString(R.string.unselect_key))
                    }

                    !loginTransportModel.isTransportEnable && loginTransportModel.isTransportToggleEnable -> {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_black))
                        binding.bookingLoginCabRequiredSwitch.setImageResource(R.drawable.switch_disable)
                        if (sessionManager.settingsModel.isShuttleRequired) {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                            binding.loginCabRequiredIcon.setSize(22f, 20f)
                        } else {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                        }
                        binding.bookingLoginCabRequiredSwitch.contentDescription = getString(R.string.login_transport_button_content_desc)
                        binding.bookingLoginCabRequiredSwitch.isClickable = true
                        binding.loginShiftDetailsLayout.alpha = 1f
                        binding.bookingLoginCabRequiredSwitch.isSelected = false
                        // The announcement fires at most once per set of loginUnselectionSpeak,
                        // because the flag is cleared right after speaking, so later emissions in
                        // this state stay silent.
                        if (loginUnselectionSpeak) {
                            // The announcement is sent through the logout switch view, and only
                            // its text refers to the login unselection.
                            binding.bookingLogoutCabRequiredSwitch.announceForAccessibility(getString( R.string.login_transport_unselected_content_desc))
                            loginUnselectionSpeak = false
                        }
                        setLoginToggleAccessibilityDelegate(getString(R.string.select))
                    }

                    // Transport is on but the toggle is locked. The switch shows enabled and
                    // selected, the shift layout is dimmed to 0.3, and isClickable is left as it
                    // was, so a value set earlier stays in place.
                    loginTransportModel.isTransportEnable && !loginTransportModel.isTransportToggleEnable -> {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_disabled))
                        binding.bookingLoginCabRequiredSwitch.setImageResource(R.drawable.switch_enable)
                        binding.loginShiftDetailsLayout.alpha = 0.3f
                        if (sessionManager.settingsModel.isShuttleRequired) {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                            binding.loginCabRequiredIcon.setSize(22f, 20f)
                        } else {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                        }
                        binding.bookingLoginCabRequiredSwitch.contentDescription = getString(R.string.no_transport_shift_message)
                        binding.bookingLoginCabRequiredSwitch.isSelected = true
                        setLoginToggleAccessibilityDelegate(getString(R.string.unselect_key))
                    }

                    else -> {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_disabled))
                        binding.bookingLoginCabRequiredSwitch.setImageResource(R.drawable.switch_disable)
                        if (sessionManager.settingsModel.isShuttleRequired) {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                            binding.loginCabRequiredIcon.setSize(22f, 20f)
                        } else {
                            binding.loginCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                        }
                        binding.bookingLoginCabRequiredSwitch.contentDescription = getString(R.string.no_transport_shift_message)
                        binding.loginShiftDetailsLayout.alpha = 1f
                        binding.bookingLoginCabRequiredSwitch.isSelected = false
                        if (loginUnselectionSpeak) {
                            binding.bookingLogoutCabRequiredSwitch.announceForAccessibility(getString( R.string.login_transport_unselected_content_desc))
                            loginUnselectionSpeak = false
                        }
                        setLoginToggleAccessibilityDelegate(getString(R.string.select))
                    }
                }

                // Runs after the branch styling so that an edited booking with a sign-in time
                // greater than 0 always ends dimmed to 0.3 alpha and non-clickable, whichever
                // branch ran above.
                viewModel.selectedBookingModelWhenEdit?.let {
                    if (it.getSignInTime() > 0) {
                        binding.bookingLoginCabRequiredTv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_disabled))
                        binding.loginShiftDetailsLayout.alpha = 0.3f
                        binding.bookingLoginCabRequiredSwitch.isClickable = false
                    }
                }
            }
        }
    }

    /**
     * Applies the non-transport-user look: disabled text colour and switch image, full alpha, and
     * a clickable switch. It sets no selection state and no accessibility text.
     */
    private fun handleUIForTransportToggle(tv: TextView, switch:AppCompatImageView, icon: AppCompatImageView, layout: RelativeLayout){
        tv.setTextColor(ContextCompat.getColor(this@CreateBookingActivity, R.color.text_disabled))
        switch.setImageResource(R.drawable.switch_disable)
        if (sessionManager.settingsModel.isShuttleRequired) {
            icon.setImageResource(R.drawable.bus_shuttle_icon)
            icon.setSize(22f, 20f)
        } else {
            icon.setImageResource(R.drawable.ic_new_cab_required_icon)
        }
        // The switch stays clickable even though it is drawn as disabled.
        switch.isClickable = true
        layout.alpha = 1f
    }

}
