package com.rallevik.ets.workinsync.wfo.createbooking.activities

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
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

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable, NetworkResponseCallback,
    RecurringBookingListener, CheckInResponseListener, IBaseView, CloseFragmentCallback {

     lateinit var binding: ActivityCreateBookingBinding
     lateinit var viewModel: CreateBookingViewModel

     lateinit var sessionManager : SessionManager


     private val bookingLogoutCabRequiredSwitch = ""
    private var logoutUnselectionSpeak = false
    private fun setLoginToggleAccessibilityDelegate(text: String) {
        binding.bookingLoginCabRequiredSwitch.accessibilityDelegate = ConversationAccessibilityDelegate(
            text + getString(R.string.login_custom_accessiblity_delegate_action),
            ""
        )
    }

    private fun setLogoutToggleAccessibilityDelegate(text: String) {
        binding.bookingLogoutCabRequiredSwitch.accessibilityDelegate = ConversationAccessibilityDelegate(
            text + getString(R.string.login_custom_accessiblity_delegate_action),
            ""
        )
    }

    private fun observeLogoutShiftTransportLogic() {
        viewModel.observeLogoutShiftTransportLogic().observe(this, Observer {
            // Null emissions are ignored, so the logout row keeps whatever state it last showed
            // until a non-null value arrives.
            it ?: return@Observer
            // The book button is re-evaluated on every emission, before any branch below can
            // change the toggle.
            checkForEnableBookButton()
            // Office configuration wins over the global settings when it defines the flag
            val isBookingParkingEnable =
                viewModel.selectedOfficeConfiguration?.isBookingParkingEnable ?: sessionManager.settingsModel.isBookingParkingEnable

            if (isBookingParkingEnable) {
                handleParkingUI()
            }
            // A non-transport profile is handled first and skips all four flag combinations,
            // whatever the emitted flags say.
            if(!sessionManager.profileModel.transportUser){
                handleUIForTransportToggle(binding.bookingLogoutCabRequiredTv,binding.bookingLogoutCabRequiredSwitch,binding.logoutCabRequiredIcon,binding.logoutShiftDetailsLayout)
            }

            else if (it.isTransportEnable && it.isTransportToggleEnable) {
                binding.bookingLogoutCabRequiredTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateBookingActivity, R.color.text_black
                    )
                )
                binding.bookingLogoutCabRequiredSwitch.setImageResource(R.drawable.switch_enable)
                if (sessionManager.settingsModel.isShuttleRequired){
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                    binding.logoutCabRequiredIcon.setSize(22f,20f)
                } else {
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                }
                binding.bookingLogoutCabRequiredSwitch.contentDescription =
                    getString(R.string.logout_transport_button_content_desc)
                binding.bookingLogoutCabRequiredSwitch.isClickable = true
                binding.logoutShiftDetailsLayout.alpha = 1f
                binding.bookingLogoutCabRequiredSwitch.isSelected = true
                setLogoutToggleAccessibilityDelegate("unselect")
            } else if (!it.isTransportEnable && it.isTransportToggleEnable) {
                binding.bookingLogoutCabRequiredTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateBookingActivity, R.color.text_black
                    )
                )
                binding.bookingLogoutCabRequiredSwitch.setImageResource(R.drawable.switch_disable)
                if (sessionManager.settingsModel.isShuttleRequired){
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                    binding.logoutCabRequiredIcon.setSize(22f,20f)

                } else {
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                }
                binding.bookingLogoutCabRequiredSwitch.contentDescription =
                    getString(R.string.logout_transport_button_content_desc)
                binding.bookingLogoutCabRequiredSwitch.isClickable = true
                binding.logoutShiftDetailsLayout.alpha = 1f
                binding.bookingLogoutCabRequiredSwitch.isSelected = false
                // The unselection announcement is one-shot: the flag is cleared after speaking, so
                // a later emission in the same state stays silent until logoutUnselectionSpeak is
                // set again.
                if (logoutUnselectionSpeak) {
                    binding.bookingLogoutCabRequiredSwitch.announceForAccessibility(
                        getString(R.string.logout_tranport_unselected_content_desc)
                    )
                    logoutUnselectionSpeak = false
                }
                    // The delegate label here comes from a string resource, while the first branch
                    // passes the literal "unselect"; both are joined with the same action suffix.
                    setLogoutToggleAccessibilityDelegate(getString(R.string.select))
            } else if (it.isTransportEnable && !it.isTransportToggleEnable) {
                binding.bookingLogoutCabRequiredTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateBookingActivity, R.color.text_disabled
                    )
                )
                binding.bookingLogoutCabRequiredSwitch.setImageResource(R.drawable.switch_enable)
                if (sessionManager.settingsModel.isShuttleRequired){
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                    binding.logoutCabRequiredIcon.setSize(22f,20f)
                } else {
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                }
                binding.bookingLogoutCabRequiredSwitch.contentDescription =
                    getString(R.string.no_transport_shift_message)
                // The shift details are dimmed to 0.3 only in this locked-on state; every other
                // branch restores full alpha.
                binding.logoutShiftDetailsLayout.alpha = .3f
                binding.bookingLogoutCabRequiredSwitch.isSelected = true
                setLogoutToggleAccessibilityDelegate(getString(R.string.unselect_key))
            } else {
                binding.bookingLogoutCabRequiredTv.setTextColor(
                    ContextCompat.getColor(
                        this@CreateBookingActivity, R.color.text_disabled
                    )
                )
                binding.bookingLogoutCabRequiredSwitch.setImageResource(R.drawable.switch_disable)
                if (sessionManager.settingsModel.isShuttleRequired){
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.bus_shuttle_icon)
                    binding.logoutCabRequiredIcon.setSize(22f,20f)
                } else {
                    binding.logoutCabRequiredIcon.setImageResource(R.drawable.ic_new_cab_required_icon)
                }
                binding.bookingLogoutCabRequiredSwitch.contentDescription =
                    getString(R.string.no_transport_shift_message)
                binding.bookingLogoutCabRequiredSwitch.isSelected = false
                binding.logoutShiftDetailsLayout.alpha = 1f
                // This state also plays the pending unselection announcement, so turning transport
                // off is spoken whether or not the toggle can be changed.
                if (logoutUnselectionSpeak) {
                    binding.bookingLogoutCabRequiredSwitch.announceForAccessibility(
                        getString(R.string.logout_tranport_unselected_content_desc)
                    )
                    logoutUnselectionSpeak = false
                }
                // The label is the literal "select" rather than the R.string.select resource used
                // in the unlocked-off branch.
                setLogoutToggleAccessibilityDelegate("select")
            }
        })
    }

}
