/*
 * Shows the result of a recurring booking request. It reads the create-booking response from the
 * view model shared with the activity, counts created and failed bookings, and switches to a
 * failed layout when every booking failed. When some bookings failed, it shows a summary with a
 * bold part and adds one row per failure. The host activity must implement
 * RecurringBookingListener and supply a Dagger component: attaching casts the context, and view
 * setup injects through the activity before the view model is fetched.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FailedBookigListViewBinding
import com.rallevik.ets.databinding.RecurringBookingSuccessfulBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.utils.SpanType
import com.rallevik.ets.utils.setSpannableText
import com.rallevik.ets.workinsync.wfo.createbooking.activities.CreateBookingActivity
import com.rallevik.ets.workinsync.wfo.createbooking.model.FailedBooking
import com.rallevik.ets.workinsync.wfo.createbooking.mvvm.CreateBookingViewModel
import javax.inject.Inject

class RecurringBookingResponseFragment : Fragment() {

    lateinit var binding: RecurringBookingSuccessfulBinding

    lateinit var viewModel: CreateBookingViewModel
    lateinit var listener: RecurringBookingListener

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    companion object {
        fun getInstance(): RecurringBookingResponseFragment {
            return RecurringBookingResponseFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement
        // RecurringBookingListener.
        listener = context as RecurringBookingListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The non-null assertion makes inflation throw when there is no parent container.
        binding = RecurringBookingSuccessfulBinding.inflate(inflater, container!!, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as CreateBookingActivity).getDaggerComponant()?.inject(this)

        // Using the activity as the owner returns the same view model instance as other users
        // scoped to that activity, so it holds the response stored before this screen opened.
        viewModel = ViewModelProvider(requireActivity(), factory)[CreateBookingViewModel::class.java]

        val response = viewModel.getCreateBookingResponse()

        var createdBookings = 0
        var failedBookingsList: List<FailedBooking>? = null

        response?.let {
            // A null failure list counts as zero failures. For example, 5 total with 2 failed
            // gives 3 created.
            createdBookings = it.totalBookings - (it.failedBookings?.size ?: 0)
            failedBookingsList = it.failedBookings
        }

        // Both sides are null when the response is null, so the failed state is shown then too. It
        // is also shown for 0 total bookings with an empty failure list.
        if (response?.totalBookings == failedBookingsList?.size) {
            binding.bookingStatusImage.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.cross_red_background, null))
            binding.bookingStatus.text = getString(R.string.recurring_booking_failed)

            binding.backBtn.visibility = View.VISIBLE
        }

        failedBookingsList?.let { failedBookings ->
            if (failedBookings.isNotEmpty()) {
                binding.failedBookingGroup.visibility = View.VISIBLE

                // part1 is inserted into the full message and passed again as the text to make
                // bold.
                val part1 = requireContext().getString(R.string.created_booking).format(createdBookings)
                val message = requireContext().getString(R.string.created_and_failed_booking_details).format(part1, failedBookings.size)

                val messageText: TextView = binding.createBookingMessage

                messageText.setSpannableText(
                    SpanType.BOLD,
                    message,
                    part1,
                )

                for ((index, failedBooking) in failedBookings.withIndex()) {
                    val listItemView = FailedBookigListViewBinding.inflate(
                        LayoutInflater.from(binding.failureBookings.context),
                        binding.failureBookings,
                        false,
                    )
                    listItemView.date.text = failedBooking.date
                    listItemView.failureReason.text = failedBooking.reason

                    // Only the last row hides its divider, and INVISIBLE keeps its space in the
                    // layout.
                    if (index == failedBookings.size - 1) {
                        listItemView.line.visibility = View.INVISIBLE
                    }

                    binding.failureBookings.addView(listItemView.root)
                }
            }
        }

        // The list passed here may be null when there was no response or the response had no
        // failure list.
        customAnalyticsHelper.sendBookingSuccesfulEvent(createdBookings, failedBookingsList)

        binding.cancel.setOnClickListener {
            listener.onRecurringCancelPressed()
        }

        // The back button is only made visible in the all-failed state above.
        binding.backBtn.setOnClickListener { listener.onRecurringBackPressed() }
    }
}
