/*
 * Shows a driver's profile (photo, name, rating, trip count, vaccination tag and temperature) from
 * strings passed in the fragment arguments. onAttach injects dependencies and takes the host
 * context as the close listener, onCreate copies the arguments into fields, and onViewCreated
 * fills the views from those fields. Sections whose value is missing are hidden or fall back to
 * placeholder text. The toolbar's back button only reports onClose to the host and leaves removing
 * the fragment to it.
 */
package com.rallevik.ets.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentDriverProfileBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.helper.ImageDownloader
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

class DriverProfileFragment : Fragment() {

    interface DriverProfileCallback {
        fun onClose()
    }

    private val TAG: String = DriverProfileFragment::class.java.simpleName
    private lateinit var listener: DriverProfileCallback

    private lateinit var binding: FragmentDriverProfileBinding
    private var driverImageURL: String? = null
    private var driverName: String? = null
    private var driverVaccination: String? = null
    private var driverRating: String? = null
    private var driverTripCount: String? = null
    private var driverTemperature: String? = null
    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper
    private var tripId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireContext().applicationContext as RalleVikApplication)
            .daggerComponent.inject(this)
        // The host context must implement DriverProfileCallback. If it does not, this cast throws
        // a ClassCastException as soon as the fragment attaches.
        listener = requireContext() as DriverProfileCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If a key is missing, its field stays null. Without arguments at all, every field stays
        // null and the screen shows only fallbacks.
        arguments?.let {
            driverImageURL = it.getString("driverImage")
            driverName = it.getString("driverName")
            driverVaccination = it.getString("VACCINATION_STATUS")
            driverRating = it.getString("driverRating")
            driverTripCount = it.getString("driverTripCount")
            tripId = it.getString("trip_id")
            driverTemperature = it.getString("driverTemp")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDriverProfileBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        if (SessionManager.isTalkBackOn(requireContext())) {
            binding.driverProfileToolbar.navigationContentDescription =
                getString(R.string.back_content_description)
        }
        binding.driverProfileToolbar.setNavigationOnClickListener {
            listener.onClose()
        }
    }

    private fun initView() {

        // With no URL, the error drawable is set directly. With a URL, ImageDownloader is given
        // that same drawable and the analytics helper.
        if (!driverImageURL.isNullOrEmpty()) {
            ImageDownloader(
                driverImageURL!!,
                binding.driverProfileIv,
                R.drawable.ic_driver_profile_error,
                requireContext(),
                customAnalyticsHelper
            ).init()
        } else {
            binding.driverProfileIv.setImageResource(R.drawable.ic_driver_profile_error)
        }

        binding.driverNameTv.text = when {
            !driverName.isNullOrEmpty() -> {
                driverName
            }
            else -> {
                getString(R.string.driver_profile_name_na)
            }
        }

        // This reads the text already on the view, so it includes the fallback name when no name
        // was passed.
        binding.driverNameTv.contentDescription = getString(R.string.driver_name_is)+" "+binding.driverNameTv.text

        // The string must match "0.0" exactly to count as no rating. For example, "4.5" shows the
        // row, while "0.0" keeps the layout's own visibility.
        if (!driverRating.isNullOrEmpty() && driverRating != "0.0") {
            binding.driverRatingLayout.isVisible = true
            binding.ratingTv.text = driverRating
            binding.driverRatingLayout.contentDescription = getString(R.string.rating_is)+" "+driverRating
        }

        if(!driverTripCount.isNullOrEmpty() && driverTripCount != "0"){
            binding.tripCountLayout.isVisible = true
            binding.tripCountTv.text = driverTripCount
            binding.tripCountLayout.contentDescription= getString(R.string.completed_trips_is)+" "+driverTripCount
        }

        // If both rows are visible, the vertical divider between them is shown. If neither is
        // visible, the dividers and the whole info row are hidden. With exactly one row, the
        // dividers keep whatever the layout sets.
        if(binding.tripCountLayout.isVisible && binding.driverRatingLayout.isVisible){
            binding.ratingDividerVertical.isVisible = true
        } else if(!binding.tripCountLayout.isVisible && !binding.driverRatingLayout.isVisible){
            binding.ratingDividerTop.isVisible = false
            binding.ratingDividerBottom.isVisible = false
            binding.driverInfoLl.isVisible = false
        }


        setDriverVaccinationStatus(driverVaccination)

        // The temperature reuses the tag styling helper, just with the temperature background and
        // icon.
        if(!driverTemperature.isNullOrEmpty()) {
            binding.driverTempTv.isVisible = true
            setUIForDriverVaccinationStatus(
                binding.driverTempTv,
                driverTemperature.toString(),
                R.drawable.driver_temp_tag,
                R.drawable.driver_temp_ic)
        }
    }

    /**
     * The view is made visible first and only hidden for null or empty. An unlisted status leaves
     * it visible and unchanged from the layout. Booster and fully vaccinated share the green tag,
     * partial uses orange, and not vaccinated uses red with a different icon.
     */
    private fun setDriverVaccinationStatus(vaccinationStatus: String?) {
        binding.driverVaccinationTv.isVisible = true
        when (vaccinationStatus) {
            "Booster" -> {
                setUIForDriverVaccinationStatus(
                    binding.driverVaccinationTv,
                    vaccinationStatus,
                    R.drawable.driver_profile_vacc_tag_green,
                    R.drawable.ic_driver_profile_vaccinated
                )
            }
            "Fully Vaccinated" -> {
                setUIForDriverVaccinationStatus(
                    binding.driverVaccinationTv,
                    vaccinationStatus,
                    R.drawable.driver_profile_vacc_tag_green,
                    R.drawable.ic_driver_profile_vaccinated
                )
            }
            "Partially Vaccinated" -> {
                setUIForDriverVaccinationStatus(
                    binding.driverVaccinationTv,
                    vaccinationStatus,
                    R.drawable.driver_profile_vacc_tag_orange,
                    R.drawable.ic_driver_profile_vaccinated
                )
            }
            null, "" -> {
                binding.driverVaccinationTv.isVisible = false
            }
            "Not Vaccinated" -> {
                setUIForDriverVaccinationStatus(
                    binding.driverVaccinationTv,
                    vaccinationStatus,
                    R.drawable.driver_profile_vacc_tag_red,
                    R.drawable.ic_driver_profile_non_vaccinated
                )
            }
        }
    }

    private fun setUIForDriverVaccinationStatus(
        textView: TextView, vaccinationStatus: String?,
        backgroundResource: Int,
        drawableLeftResource: Int
    ) {
        textView.setBackgroundResource(backgroundResource)
        textView.text = vaccinationStatus
        textView.setCompoundDrawablesWithIntrinsicBounds(
            drawableLeftResource, 0, 0, 0
        )
        // The views are compared by reference to choose the spoken prefix. Only the temperature
        // view gets the temperature prefix; every other view gets the driver prefix.
        if(binding.driverTempTv == textView)
            textView.contentDescription = getString(R.string.driver_temp_is)+vaccinationStatus
        else
            textView.contentDescription = getString(R.string.driver_is)+vaccinationStatus
    }

    companion object {
        @JvmStatic
        fun newInstance(): DriverProfileFragment {
            // No arguments are set here, so a profile created this way shows only the fallback
            // values.
            return DriverProfileFragment()
        }
    }
}
