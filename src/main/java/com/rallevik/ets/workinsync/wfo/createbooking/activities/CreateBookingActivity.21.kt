package com.rallevik.ets.workinsync.wfo.createbooking.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.base.mvp.IBaseView
import com.rallevik.ets.databinding.ActivityCreateBookingBinding
import com.rallevik.ets.fragments.ParkingSelectionFragment
import com.rallevik.ets.interfaces.NetworkResponseCallback
import com.rallevik.ets.workinsync.wfo.checkin.CheckInResponseListener
import com.rallevik.ets.workinsync.wfo.checkin.activities.CheckInActivity
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.ParkingSelectionWebView
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.RecurringBookingListener
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.SeatBookingFragment
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.VehicleCreationFragment
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback

class CreateBookingActivity : BaseActivity(), SeatBookingFragment.FragmentClosable,
    RecurringBookingListener,
    CheckInResponseListener, IBaseView, NetworkResponseCallback, CloseFragmentCallback {

    lateinit var binding: ActivityCreateBookingBinding

    private var isSuccessMessageShowing = false

    lateinit var viewModel: CreateBookingViewModel

    private fun handleBackPress() {
        // The container and both controls are shown and made accessible again on every back press,
        // including when the activity then finishes.
        binding.createBookingContainer.visibility = View.VISIBLE
        binding.bookingBookSeatButton.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.updatePreferenceCheckBox.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_YES

        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            setToolbarTittle(getString(R.string.bookings))
            // Fragment indexes are read before popBackStack, so they describe the stack as it is
            // before this back press; the later checks overwrite the title set by earlier ones.
            if (supportFragmentManager.fragments.getOrNull(2) is ParkingSelectionFragment) {
                setToolbarTittle(getString(R.string.select_parking))
            }
            if (supportFragmentManager.fragments.getOrNull(1) is ParkingSelectionWebView) {
                val supportActionBar: ActionBar? = supportActionBar
                supportActionBar?.show()
                setToolbarTittle(getString(R.string.select_parking))
            }
            // If pressed back from vehicle creation fragment, show the action bar again
            if (supportFragmentManager.fragments.getOrNull(1) is VehicleCreationFragment) {
                val supportActionBar: ActionBar? = supportActionBar
                supportActionBar?.show()
                setToolbarTittle(getString(R.string.select_parking))
            }
            supportFragmentManager.popBackStack()
            // A count of 1 means the pop empties the back stack, so the booking options layout is
            // shown again and the seat container is hidden.
            if (backStackEntryCount == 1) {
                showBookingOptions()
            }
        } else {
            // With an empty back stack the activity finishes only when no success message is
            // showing; otherwise the back press does nothing.
            if (!isSuccessMessageShowing) {    // Don't finish while the success message is showing
                finish()
            }
        }
    }

    private fun showBookingOptions() {
        showToolBar()
        binding.bookingDetailsLayout.visibility = View.VISIBLE
        binding.seatBookingContainer.visibility = View.GONE
    }

    /**
     * This activity has no presenter; loader and network callbacks come from the IBaseView and
     * BaseActivity methods.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    fun backPressed() {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        // The top back stack entry is checked so the scan-first flow can block a back press before
        // any views or fragments change.
        if (backStackEntryCount > 0) {
            val backStackEntryAt: FragmentManager.BackStackEntry =
                supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
            // If Validation From ScanFirst,Don't remove ParkingSelectionFragment from Stack for ScannedParkingQrCode
            if (viewModel.isNavigateFromScanFirst()) {
                // When the scanned QR code is a parking code, back does nothing while
                // ParkingSelectionFragment is on top, so that fragment stays on the stack.
                if (viewModel.isScannedQrParkingQR() && backStackEntryAt.name.equals(ParkingSelectionFragment.TAG)) return
            }
        }

        handleBackPress()
    }

    override fun onRecurringBackPressed() {
        handleBackPress()
    }

    override fun onFragmentClosed() {
        handleBackPress()
    }

    override fun onNetworkResponseClosed() {
        goToHomeScreen()
    }

    /**
     * This extension only works inside this activity and sets the filled radio icon on the left;
     * setUnSelected is its counterpart.
     */
    fun TextView.setSelected() {
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_selected_icon, 0, 0, 0)
        isSelected = true
    }

    private fun setUnSelected(view: TextView) {
        view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_radio_unselected_icon, 0, 0, 0)
        view.isSelected = false
    }

    private fun setSelectedWithRoundedCorners(view: TextView) {
        view.background = ResourcesCompat.getDrawable(
            view.resources,
            R.drawable.day_selected_background,
            null
        )
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        view.isSelected = true
    }

    private fun setUnSelectedWithRoundedCorners(view: TextView) {
        view.background = ResourcesCompat.getDrawable(
            view.resources,
            R.drawable.day_unselected_background,
            null
        )
        view.setTextColor(ContextCompat.getColor(view.context, R.color.text_disabled))
        view.isSelected = false
    }

    /**
     * Only clickability and alpha change here; isSelected stays as it was, so selection checks may
     * still see a disabled day as selected.
     */
    private fun setUnClickable(view: TextView) {
        view.background = ResourcesCompat.getDrawable(
            view.resources,
            R.drawable.day_unselected_background,
            null
        )
        view.setTextColor(ContextCompat.getColor(view.context, R.color.text_disabled))
        view.alpha = 0.3f
        view.isClickable = false
    }

    /**
     * Enabling and the colour change go together so an active field never shows the disabled grey
     * colour.
     */
    private fun setTextSelected(text: EditText) {
        text.isEnabled = true
        text.setTextColor(ContextCompat.getColor(text.context, R.color.text_black))
    }

    private fun setTextUnSelected(text: EditText) {
        text.isEnabled = false
        text.setTextColor(ContextCompat.getColor(text.context, R.color.text_disabled))
    }

    private fun goToScanScreen() {
        val intent = Intent(this, CheckInActivity::class.java)
        // CheckInActivity reads this extra pair to open the QR scanner; both the key and the value
        // must match what it expects.
        intent.putExtra("navigation_type", "qr_code_scanner")
        startActivity(intent)
    }

    override fun onRecurringCancelPressed() {
        goToHomeScreen()
    }

    override fun onCheckInResponseClosed() {
        goToHomeScreen()
    }

    override fun onScanAgainTapped() {
        goToScanScreen()
    }

    private fun setLayoutAccessibilityDelegate(view: View, text: String, button: String) {
        view.contentDescription = text
        // The button text is passed to the delegate with an empty second argument, while the
        // view's content description holds the spoken text.
        view.accessibilityDelegate = ConversationAccessibilityDelegate(button, "")

    }

    // Day numbers run 1..7; after 7 wraps back to 1
    private fun moveToNextDayInWeek(currentDayOfWeek: Int): Int {
        // The "+ +1" is unary plus on 1, so this adds one: 3 gives 4, 7 gives 1. Input is expected
        // in 1..7; 0 gives 1 and values above 7 give 1.
        if (currentDayOfWeek + +1 <= 7)
            return currentDayOfWeek + +1
        else return 1
    }

    override fun showNetworkLoader() {
        // This overrides the no-argument loader with the app logo and the standard waiting
        // message.
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
    }
}
