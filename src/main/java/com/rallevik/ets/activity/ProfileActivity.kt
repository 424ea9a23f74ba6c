/*
 * Shows the signed-in user's profile screen with name and contact details, status tags, a list of
 * saved places and vehicle details, a privacy entry, a notification-settings card and
 * trip-reminder controls. onCreate injects the SessionManager and NetworkManager, reads the
 * profile and settings from the session, inflates the binding, attaches the adapter and listeners,
 * then fills the views. It stops partway when the profile or settings is null. Trip-reminder
 * controls start from the stored session values and are written back only when the screen is left
 * through backPressed, which first checks whether anything changed so reminders are reset only
 * then. Vehicle details open in an overlay container on the fragment back stack, and back press
 * pops that before finishing the screen.
 */
package com.rallevik.ets.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.adapters.ProfileAdapter
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.custom.NotificationUtility
import com.rallevik.ets.custom.PrivacySettingsHelper
import com.rallevik.ets.custom.StringManipulationHelper
import com.rallevik.ets.databinding.ActivityProfileBinding
import com.rallevik.ets.extension.showLongToast
import com.rallevik.ets.fragments.NotificationSettingDialogFragment
import com.rallevik.ets.models.ProfileItemModel
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.models.SettingsModel
import com.rallevik.ets.session.ProfileTagModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.hide
import com.rallevik.ets.utils.tripreminder.TripReminderHelper
import com.rallevik.ets.workinsync.wfo.vehiclecreation.creation.listener.CloseFragmentCallback
import com.rallevik.ets.workinsync.wfo.vehiclecreation.vehicledetail.VehicleDetailsFragment
import kotlin.math.roundToInt

/**
 * Implements CloseFragmentCallback so the vehicle-details fragment can close itself or reopen a
 * fresh copy through this activity.
 */
class ProfileActivity : BaseActivity(), CloseFragmentCallback {

    private lateinit var binding: ActivityProfileBinding
    /**
     * Set to true the first time a recognised tag type is seen and never reset, so once true the
     * tag row stays visible for the rest of the loop.
     */
    private var tagPresent = false
    /**
     * Filled by daggerComponent.inject in onCreate; reading either lateinit field before that call
     * throws.
     */
    lateinit var sessionManager: SessionManager
    lateinit var networkManager: NetworkManager

    /**
     * Tracks the settings section state for the header toggle; false means collapsed, which
     * matches the first click expanding it.
     */
    private var isSettingsExpanded = false

    /**
     * Shared by reference with ProfileAdapter; addItemToList fills it in onCreate after the
     * adapter is attached, before the list is first laid out.
     */
    private val itemList = ArrayList<ProfileItemModel>()

    /**
     * Fixed tag used to find an already shown notification dialog, so a new one replaces it
     * instead of stacking on top.
     */
    private val NOTIFICATION_SETTING_POPUP_TAG =
        ProfileActivity::class.java.simpleName + ".NotificationSettingDialogFragment"
    /**
     * Holds the logout shuttle stop address for the shuttle item and stays empty when the profile
     * has none.
     */
    private var shuttlePrimaryLogoutStop: String = ""

    /**
     * No presenter is used by this screen.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so system back and the back icon both run backPressed
        // instead of finishing directly.
        onBackPressedDispatcher.addCallback(this) {
            backPressed()
        }
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        super.onCreate(savedInstanceState)
        hideToolbar()
        val profileModel = sessionManager.profileModel
        val settingsModel = sessionManager.settingsModel
        // With no settings the secure flag is cleared, so screenshots are blocked only when
        // settings exist and ask to hide sensitive data.
        if (settingsModel != null && settingsModel.preventSensitiveDataFromBackgroundView) setSecureScreenshotFlag()
        else clearSecureScreenshotFlag()

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColour(R.color.status_bar)
        setAdapter()
        setListeners()
        checkForSettings()
        setUpPrivacySettings()
        // A null profile leaves only the adapter, listeners, notification card and privacy row set
        // up; tags, list items, contact fields and accessibility text are skipped.
        if (profileModel == null) return
        if (profileModel.tags == null) {
            binding.rootProfileTagLl.visibility = View.GONE
            binding.dividerView.visibility = View.GONE
        } else {
            showTags(profileModel.tags!!)
        }

        addItemToList(profileModel)

        // Without settings the name, contact fields, settings toggle, trip-reminder values and
        // accessibility text are left as inflated.
        if (settingsModel == null) return
        setWidgets(profileModel, settingsModel)

        setAccessibilityText()
    }

    private fun setAccessibilityText() {
        binding.backIconIw.accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.go_back_accessibility_txt),"")
        binding.settingHeadLayout.apply {
            contentDescription = getString(R.string.settings)
            accessibilityDelegate = ConversationAccessibilityDelegate("Expand your settings list","")
        }

    }

    /**
     * With the vehicle fragment on the back stack, only that fragment is popped and the screen
     * stays open; otherwise reminder settings are saved and the activity finishes.
     */
    private fun backPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            binding.vehicleDetailContainer.hide()
        } else {
            binding.vehicleDetailContainer.hide()
            // Must run before saveSettings, since it compares the controls with the stored session
            // values that saveSettings overwrites; in the other order it would always return
            // false.
            var isTripReminderChanged = getIfTripReminderSettingsChanged()
            saveSettings()
            if (isTripReminderChanged) {
                // Reminders are rescheduled and the toast shown only when a reminder value really
                // changed, so leaving without edits does neither.
                TripReminderHelper.resetTripReminders(this)
                showLongToast(this, getString(R.string.alarm_settings_saved))
            }

            finish()
        }
    }

    /**
     * The privacy list is cached in PrivacySettingsHelper, so it is fetched only while that cache
     * is null. A successful but empty reply caches nothing and leaves the row as inflated, so the
     * next visit fetches again. A failed request hides the row and its divider.
     */
    private fun setUpPrivacySettings() {
        if (PrivacySettingsHelper.privacySettingsResList == null) networkManager.getPrivacySettings({
            if (it.isNotEmpty()) {
                PrivacySettingsHelper.privacySettingsResList = it
                setUpPrivacy()
            }
        }, {
            binding.dividerViewPrivacy.visibility = View.GONE
            binding.privacyRl.visibility = View.GONE
        })
        else setUpPrivacy()
    }

    /**
     * Shows the privacy row and its divider and makes a tap open PrivacyActivity.
     */
    private fun setUpPrivacy() {
        binding.dividerViewPrivacy.visibility = View.VISIBLE
        binding.privacyRl.apply {
            visibility = View.VISIBLE

            accessibilityDelegate = ConversationAccessibilityDelegate(getString(R.string.select),"")
            setOnClickListener {
                startActivity(Intent(this@ProfileActivity, PrivacyActivity::class.java))
            }
        }
    }

    /**
     * Adds items in a fixed order: office (type 1), pickup with secondary address (type 0),
     * shuttle points (type 0), nodal point (type 1), then vehicle details (type 2). Each item
     * appears only when its source data is present, so a profile with no addresses and no vehicle
     * flag gives an empty list.
     */
    private fun addItemToList(profileModel: ProfileModel?) {
        profileModel?.let {
            //Office address
            if (profileModel.profileOffice != null) itemList.add(
                ProfileItemModel(
                    head = getString(R.string.office),
                    subHead = profileModel.profileOffice!!.address ?: "",
                    type = 1,
                    drawableHead = R.drawable.ic_office_profile,
                )
            )

            //Pickup address and secondary address
            if (profileModel.address != null && profileModel.address!!.isNotBlank()) itemList.add(
                ProfileItemModel(
                    head = getString(R.string.pick_drop_point_profile),
                    subHead = getString(R.string.saved_addresses),
                    primaryHead = getString(R.string.primary),
                    secondaryHead = getString(R.string.secondary),
                    primaryText = profileModel.address!!,
                    secondaryText = profileModel.secondaryAddress ?: "",
                    type = 0,
                    drawableHead = R.drawable.ic_home_profile,
                    drawablePrimary = R.drawable.ic_pin_profile,
                    drawableSecondary = R.drawable.ic_pin_profile
                )
            )

            //Shuttle Points
            if (profileModel.primaryAddressSet != null) {
                // The shuttle item needs a login stop address; a missing logout stop leaves the
                // secondary text empty instead of dropping the item.
                if (profileModel.primaryAddressSet!!.loginShuttleStop?.address != null) {
                    profileModel.primaryAddressSet!!.logoutShuttleStop?.address?.let {
                        shuttlePrimaryLogoutStop = it
                    }
                    itemList.add(
                        ProfileItemModel(
                            head = getString(R.string.shuttle_points),
                            subHead = getString(R.string.saved_points),
                            primaryHead = getString(R.string.login_key),
                            secondaryHead = getString(R.string.logout_key),
                            primaryText = profileModel.primaryAddressSet!!.loginShuttleStop!!.address!!,
                            secondaryText = "$shuttlePrimaryLogoutStop",
                            type = 0,
                            drawableHead = R.drawable.ic_bus_profile,
                            drawablePrimary = R.drawable.ic_pin_profile,
                            drawableSecondary = R.drawable.ic_pin_profile
                        )
                    )
                }

                //Nodal Point
                if (profileModel.primaryAddressSet!!.pickup?.address?.isNotBlank() == true) itemList.add(
                    ProfileItemModel(
                        head = getString(R.string.nodal_point),
                        subHead = profileModel.primaryAddressSet!!.pickup!!.address!!,
                        type = 1,
                        drawableHead = R.drawable.ic_nodal_point_profile,
                    )
                )
            }

            //Vehicle details
            if (sessionManager.settingsModel?.vehicleCreationDuringParkingEnabled == true) itemList.add(
                ProfileItemModel(
                    head = getString(R.string.vehicle_details),
                    subHead = getString(R.string.save_your_vehicle_details),
                    type = 2,
                    drawableHead = R.drawable.ic_vehicle_details
                )
            )

        }
    }

    /**
     * The click callback matches items by their head text against the vehicle_details string, so
     * only the vehicle item reacts to taps and renaming that string changes which item opens the
     * fragment.
     */
    private fun setAdapter() {

        binding.recyclerViewExpandable.apply {
            addItemDecoration(
                DividerItemDecoration(
                    applicationContext, RecyclerView.VERTICAL
                )
            )
            adapter = ProfileAdapter(this@ProfileActivity, itemList) {
                if (it.head == getString(R.string.vehicle_details)) {
                    goToVehicleCreationFragment()
                }
            }
            // Turned off so the list does not run its own nested scroll.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Shows the overlay container first, then replaces its content and adds the transaction to the
     * back stack, which is what lets backPressed pop it and hide the container again.
     */
    private fun goToVehicleCreationFragment() {
        binding.vehicleDetailContainer.apply { visibility = View.VISIBLE }
        val vehicleDetailsFragment = VehicleDetailsFragment.newInstance(
            "profile",
            sessionManager.settingsModel.showRegistrationNumberInputFieldForParking
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.vehicle_detail_container, vehicleDetailsFragment, "VehicleDetailsFragment")
            .addToBackStack("VehicleDetailsFragment").commit()
    }

    /**
     * Matches type and value case-insensitively. A known type with an unknown value still marks a
     * tag as present; for example VACCINATION_STATUS with "PARTIAL" shows the tag row with no chip
     * visible. Unknown types are ignored, and if none match, the row keeps its inflated
     * visibility.
     */
    private fun showTags(tagsList: List<ProfileTagModel>) {
        for (tagModel: ProfileTagModel in tagsList) {
            if ("VACCINATION_STATUS".equals(tagModel.type, true)) {
                if ("NOT_VACCINATED".equals(tagModel.value, true)) {
                    binding.nonVaccinatedTv.visibility = View.VISIBLE
                } else if ("VACCINATED".equals(tagModel.value, true)) {
                    binding.vaccinatedTv.visibility = View.VISIBLE
                }
                tagPresent = true
            } else if ("SEAT_BOOKING".equals(tagModel.type, true)) {
                if ("OFFICE".equals(tagModel.value, true)) {
                    binding.officeTv.visibility = View.VISIBLE
                } else if ("REMOTE".equals(tagModel.value, true)) {
                    binding.remoteTv.visibility = View.VISIBLE
                } else if ("FLEXI".equals(tagModel.value, true)) {
                    binding.flexiTv.visibility = View.VISIBLE
                }
                tagPresent = true
            }
            if (tagPresent) {
                binding.rootProfileTagLl.visibility = View.VISIBLE
                binding.dividerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The name line joins name and employee id through the brackets format string. Phone and email
     * are hidden when empty; otherwise, when sensitive data must be hidden, each is passed to
     * getMaskedString with 5.
     */
    private fun setWidgets(profile: ProfileModel, settingsModel: SettingsModel) {
        binding.employeeNameTv.text = String.format(
            getString(R.string.brackets), profile.name, profile.employeeId
        )
        if (profile.phoneNumber.isEmpty()) {
            binding.employeePhoneNoTv.visibility = View.GONE
        } else {
            binding.employeePhoneNoTv.visibility = View.VISIBLE
            binding.employeePhoneNoTv.text =
                if (settingsModel.preventSensitiveDataFromBackgroundView) StringManipulationHelper.getMaskedString(
                    profile.phoneNumber,
                    5
                )
                else profile.phoneNumber
        }
        if (profile.email.isEmpty()) {
            binding.employeeEmailTv.visibility = View.GONE
        } else {
            binding.employeeEmailTv.visibility = View.VISIBLE
            binding.employeeEmailTv.text =
                if (settingsModel.preventSensitiveDataFromBackgroundView) StringManipulationHelper.getMaskedString(
                    profile.email,
                    5
                )
                else profile.email
        }

        // expandLayout returns the opposite of the flag it is given. While collapsed (false), it
        // shows the section with an up arrow and returns true; the next click hides it with a down
        // arrow and returns false.
        binding.settingHeadLayout.setOnClickListener {
            isSettingsExpanded = if (isSettingsExpanded) expandLayout(
                R.drawable.down_arrow_unfilled, View.GONE, true
            )
            else expandLayout(
                R.drawable.up_arrow_unfilled, View.VISIBLE, false
            )
        }

        setTripReminderValues()
    }

    private fun expandLayout(
        @DrawableRes imageViewDropDownResId: Int,
        visibility: Int,
        expanded: Boolean
    ): Boolean {
        binding.imageViewDropDown.setImageResource(imageViewDropDownResId)
        binding.settingsExpandableRl.visibility = visibility
        return !expanded
    }

    /**
     * The reminder slider counts 5-minute steps. For example, a stored 900000 ms gives 900000 /
     * 300000 = 3 steps, slider value 3 and a label of 15 minutes; integer division drops the
     * remainder, so 1000000 ms also gives 3. setListeners has already run, so setting the switch
     * here fires its listener when the state changes, which sets visibilities too. Snooze is
     * stored in ms and shown in whole minutes, with slider values below 2 raised to 2.
     */
    private fun setTripReminderValues() {
        val includedTripReminderBinding = binding.includedTripReminder
        includedTripReminderBinding.reminderSwitch.isChecked = sessionManager.isTripReminderEnable
        if (sessionManager.isTripReminderEnable) {
            includedTripReminderBinding.reminderSeekbarValue.visibility = View.VISIBLE
            // Slider steps are 5 minutes each (300000 ms)
            val minutes = (sessionManager.tripReminderBefore / 300000).toInt()
            includedTripReminderBinding.reminderSeekbar.apply {
                visibility = View.VISIBLE
                value = minutes.toFloat()
            }
            includedTripReminderBinding.reminderSeekbarValue.text =
                String.format(getString(R.string.minutes), minutes * 5)

            includedTripReminderBinding.snoozeTv.visibility = View.VISIBLE
            val snoozeMinutes = (sessionManager.tripReminderSnoozeMinutes / 60000).toInt()
            includedTripReminderBinding.snoozeCheckBox.apply {
                visibility = View.VISIBLE
                isChecked = sessionManager.isTripReminderSnoozeEnable
            }

            if (sessionManager.isTripReminderSnoozeEnable) {
                includedTripReminderBinding.snoozeSeekbar.apply {
                    visibility = View.VISIBLE
                    value = if (snoozeMinutes < 2) 2.0f else snoozeMinutes.toFloat()
                }
                includedTripReminderBinding.snoozeSeekbarValue.apply {
                    visibility = View.VISIBLE
                    text = String.format(getString(R.string.minutes), snoozeMinutes)
                }
            }
        }

    }

    /**
     * The notification card and its divider are shown only when NotificationUtility reports the
     * notification pop-up was shown; otherwise both are hidden.
     */
    private fun checkForSettings() {

        if (NotificationUtility.didShowNotificationShowPopUp(this)) {
            binding.notifSettingsCard.visibility = View.VISIBLE
            binding.dividerViewNotification.visibility = View.VISIBLE
        } else {
            binding.notifSettingsCard.visibility = View.GONE
            binding.dividerViewNotification.visibility = View.GONE
        }

    }

    /**
     * The back icon goes through the dispatcher so it takes the same backPressed path as system
     * back. The reminder switch shows or hides the whole reminder block, and the snooze slider
     * shows only when the snooze box is also ticked. Reminder labels multiply the slider step by 5
     * (step 4 reads 20 minutes), while snooze labels show the slider value as minutes directly.
     */
    private fun setListeners() {
        binding.backIconIw.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        val includedTripReminderBinding = binding.includedTripReminder
        includedTripReminderBinding.reminderSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                includedTripReminderBinding.reminderSeekbar.visibility = View.VISIBLE
                includedTripReminderBinding.reminderSeekbarValue.apply {
                    visibility = View.VISIBLE
                    text = String.format(
                        getString(R.string.minutes), includedTripReminderBinding.reminderSeekbar.value.roundToInt() * 5
                    )
                }
                includedTripReminderBinding.snoozeCheckBox.visibility = View.VISIBLE
                includedTripReminderBinding.snoozeTv.visibility = View.VISIBLE

                if (includedTripReminderBinding.snoozeCheckBox.isChecked) {
                    includedTripReminderBinding.snoozeSeekbar.visibility = View.VISIBLE
                    includedTripReminderBinding.snoozeSeekbarValue.visibility = View.VISIBLE
                } else {
                    includedTripReminderBinding.snoozeSeekbar.visibility = View.GONE
                    includedTripReminderBinding.snoozeSeekbarValue.visibility = View.GONE
                }
            } else {
                includedTripReminderBinding.reminderSeekbar.visibility = View.GONE
                includedTripReminderBinding.reminderSeekbarValue.visibility = View.GONE
                includedTripReminderBinding.snoozeCheckBox.visibility = View.GONE
                includedTripReminderBinding.snoozeTv.visibility = View.GONE
                includedTripReminderBinding.snoozeSeekbar.visibility = View.GONE
                includedTripReminderBinding.snoozeSeekbarValue.visibility = View.GONE
            }
        }
        includedTripReminderBinding.snoozeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                includedTripReminderBinding.snoozeSeekbar.visibility = View.VISIBLE
                includedTripReminderBinding.snoozeSeekbarValue.apply {
                    visibility = View.VISIBLE
                    text = String.format(
                        getString(R.string.minutes), includedTripReminderBinding.snoozeSeekbar.value.roundToInt()
                    )
                }
            } else {
                includedTripReminderBinding.snoozeSeekbar.visibility = View.GONE
                includedTripReminderBinding.snoozeSeekbarValue.visibility = View.GONE
            }
        }

        includedTripReminderBinding.reminderSeekbar.addOnChangeListener { _, value, _ ->
            includedTripReminderBinding.reminderSeekbarValue.text =
                String.format(getString(R.string.minutes), value.roundToInt() * 5)
        }
        includedTripReminderBinding.snoozeSeekbar.addOnChangeListener { _, value, _ ->
            includedTripReminderBinding.snoozeSeekbarValue.text =
                String.format(getString(R.string.minutes), value.roundToInt())
        }

        onClickNotificaton()

    }

    /**
     * Reports a change when a toggle differs from the session, or when an enabled slider maps to a
     * different duration. For example, stored 900000 ms against slider step 4 gives 4 * 5 * 60000
     * = 1200000 ms and returns true. Slider values are compared only while their toggle is
     * checked.
     */
    private fun getIfTripReminderSettingsChanged(): Boolean {
        val binding = binding.includedTripReminder

        if (!sessionManager.isTripReminderEnable && binding.reminderSwitch.isChecked) return true
        if (sessionManager.isTripReminderEnable && !binding.reminderSwitch.isChecked) return true
        if (binding.reminderSwitch.isChecked && sessionManager.tripReminderBefore != binding.reminderSeekbar.value.roundToInt() * 5 * 60000L) return true

        if (!sessionManager.isTripReminderSnoozeEnable && binding.snoozeCheckBox.isChecked) return true
        if (sessionManager.isTripReminderSnoozeEnable && !binding.snoozeCheckBox.isChecked) return true
        if (binding.snoozeCheckBox.isChecked && sessionManager.tripReminderSnoozeMinutes != binding.snoozeSeekbar.value.roundToInt() * 60000L) return true

        return false
    }

    /**
     * The enable flag is always saved. The minutes and snooze settings are saved only when the
     * reminder is on with a step above 0, so a zero slider keeps the old duration and turning the
     * reminder off leaves the snooze values unchanged. Snooze minutes are saved only when the box
     * is ticked with a positive value.
     */
    private fun saveSettings() {
        val binding = binding.includedTripReminder
        sessionManager.isTripReminderEnable = binding.reminderSwitch.isChecked
        if (binding.reminderSwitch.isChecked && (binding.reminderSeekbar.value.roundToInt()) > 0) {
            sessionManager.tripReminderBefore = binding.reminderSeekbar.value.roundToInt() * 5 * 60000L

            sessionManager.isTripReminderSnoozeEnable = binding.snoozeCheckBox.isChecked
            if (binding.snoozeCheckBox.isChecked && binding.snoozeSeekbar.value.roundToInt() > 0) {
                sessionManager.tripReminderSnoozeMinutes =
                    binding.snoozeSeekbar.value.roundToInt() * 60000L
            }
        }
    }

    /**
     * Dismisses any dialog already shown under the same tag before showing a new non-cancelable
     * one, so repeated taps leave a single dialog.
     */
    private fun onClickNotificaton() {
        binding.notifSettingsCard.setOnClickListener {
            val prevBottomSheet =
                supportFragmentManager.findFragmentByTag(NOTIFICATION_SETTING_POPUP_TAG)
            if (prevBottomSheet != null && prevBottomSheet is NotificationSettingDialogFragment) {
                prevBottomSheet.dismiss()
            }

            val ft = supportFragmentManager.beginTransaction()
            val notifSettingsFragment = NotificationSettingDialogFragment.newInstance()

            notifSettingsFragment.isCancelable = false

            notifSettingsFragment.show(
                ft, NOTIFICATION_SETTING_POPUP_TAG
            )

        }
    }

    /**
     * Closing the vehicle fragment runs the same path as back, which pops the fragment and hides
     * its container.
     */
    override fun onFragmentClosed() {
        backPressed()
    }

    /**
     * After a save, pops the current vehicle fragment and pushes a fresh one. Both transactions
     * are queued in order, so the back stack ends with one vehicle entry.
     */
    override fun onVehicleSavedSuccessfully() {
        supportFragmentManager.popBackStack()
        goToVehicleCreationFragment()
    }

    companion object
}
