/*
 * Shows a list of shift times as selectable rows and tracks which row is highlighted through the
 * shared `selectedIndex` and `previousSelectedIndex` fields. Each row shows travel time against
 * the usual trip and an optional seat label, and it can expand into a nested three-column grid of
 * recommended shifts. A tap on a time redraws the old and new rows, then reports the backend time
 * through `onClick`. Asking for recommendations sets the row to LOADING and calls the listener,
 * and the caller later passes the result to `updateItem`. That call sets the row to SHIFTS or
 * NO_SHIFTS and redraws it.
 */
package com.rallevik.ets.shiftSelection

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ShiftLayoutBinding
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.shiftSelection.adapter.RecommendationAdapter
import com.rallevik.ets.shiftSelection.interfaces.CheckForRecommendationListener
import com.rallevik.ets.shiftSelection.model.ShiftResponse
import kotlin.math.abs

/**
 * `firstSelectedItemIndex` marks the one row whose recommendations are always shown open.
 * `selectedIndex` is the highlighted row and can be changed from outside.
 */
class ShiftAdapter(
    private val itemList: MutableList<ShiftResponse>,
    private var firstSelectedItemIndex: Int,
    private val showTravelTime: Boolean,
    private val showSeatAvailibility: Boolean,
    private val listener: CheckForRecommendationListener,
    var selectedIndex: Int,
    val onClick: (String, isSelectedByUser: Boolean, shiftDate: String) -> Unit,
) : RecyclerView.Adapter<ShiftAdapter.ViewHolder>() {

    /**
     * Position of the row most recently highlighted, or -1 before any row is. Both click handlers
     * use it to redraw the old row when the selection moves.
     */
    private var previousSelectedIndex = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ShiftLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = itemList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The result is matched by `indexOf`, so the list must hold an item equal to `shiftResponse`.
     * An empty or null recommendation list gives NO_SHIFTS, and anything else gives SHIFTS.
     */
    fun updateItem(
        shiftResponse: ShiftResponse,
    ) {
        val indexOf = itemList.indexOf(shiftResponse)
        itemList[indexOf].shiftRecommendations = shiftResponse.shiftRecommendations

        if (shiftResponse.shiftRecommendations.isNullOrEmpty()) {
            itemList[indexOf].recommendationState = RecommendedState.NO_SHIFTS
        } else {
            itemList[indexOf].recommendationState = RecommendedState.SHIFTS
        }

        // Redraws the row so the when-block in `bind` can swap the spinner for the grid or for the
        // no-recommendations text.
        notifyItemChanged(indexOf)
    }


    inner class ViewHolder(private val binding: ShiftLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Builds the row in this order: highlight, travel time, nested grid, seat column,
         * expansion state, recommendation state, disabled styling and spoken description. Later
         * steps overwrite earlier ones, for example visibility and click listeners.
         */
        @SuppressLint("SetTextI18n")
        fun bind(item: ShiftResponse) = with(binding) {

            val context = root.context



            shiftTimeTv.text = item.shiftTime
            var contentDesc = ""
            // A row whose disabled flag is set cannot stay selected. The shared index becomes -1,
            // so no row counts as selected until the next tap.
            if (bindingAdapterPosition == selectedIndex) {
                if (item.shiftDisabled == true) {
                    selectedIndex = -1
                } else {
                    // Records the highlighted row so a later tap elsewhere knows which row to
                    // redraw.
                    previousSelectedIndex = selectedIndex
                    topShiftLayout.background =
                        getDrawableCompat(context, R.drawable.selected_time_shift)
                    contentDesc = context.getString(
                        R.string.selected_shift_placeholder,
                        item.shiftTime?.replace("AM", "A M")?.replace("PM", "P M")
                    )
                }
            } else {
                topShiftLayout.background =
                    getDrawableCompat(context, R.drawable.round_grey_16)
                contentDesc = context.getString(
                    R.string.unselected_shift_placeholder,
                    item.shiftTime?.replace("AM", "A M")?.replace("PM", "P M")
                )
            }

            // Redraws the old row and this row, then reports the backend time with
            // `isSelectedByUser` false and an empty date. A missing backend time is sent as "".
            // For a disabled shift this listener is replaced later in `bind`.
            topShiftLayout.setOnClickListener {
                // previousSelectedIndex != bindingAdapterPosition is added to stop again binding item
                if (previousSelectedIndex != bindingAdapterPosition) {
                    notifyItemChanged(previousSelectedIndex)
                }
                selectedIndex = bindingAdapterPosition
                notifyItemChanged(selectedIndex)
                previousSelectedIndex = selectedIndex
                onClick(item.backendTime ?: "", false, "")
            }


            if (showTravelTime) {
                // The elvis operator binds tighter than `>`, so a null travel time counts as 0.
                // For example, 5 is shown as faster in green italics.
                if (item.travelTime ?: 0 > 0) { // faster
                    travelTimeTv.text = context.getString(
                        R.string.travel_time_format,
                        item.travelTime
                    )

                    setupFasterTv(context, R.string.faster_txt, Typeface.ITALIC, R.color.bg_sec_green)


                    contentDesc += context.getString(
                        R.string.shift_travel_time_placeholder,
                        travelTimeTv.text, context.getString(R.string.faster_txt)
                    )
                } else if (item.travelTime?: 0 < 0) { // slower
                    travelTimeTv.text = context.getString(
                        R.string.travel_time_format,
                        abs(item.travelTime ?: 0)
                    )
                    setupFasterTv(
                        context,
                        R.string.slower_txt,
                        Typeface.NORMAL,
                        android.R.color.holo_red_dark
                    )

                    contentDesc += context.getString(
                        R.string.shift_travel_time_placeholder,
                        travelTimeTv.text, context.getString(R.string.slower_txt)
                    )
                } else { // usual
                    travelTimeTv.text = context.getString(
                        R.string.travel_time_format,
                        item.travelTime
                    )

                    setupFasterTv(
                        context,
                        R.string.usual_txt,
                        Typeface.NORMAL,
                        android.R.color.black
                    )

                    contentDesc += context.getString(
                        R.string.shift_travel_time_placeholder,
                        travelTimeTv.text, context.getString(R.string.usual_txt)
                    )
                }
            } else {
                // INVISIBLE rather than GONE, so these views still take up their space in the
                // layout.
                travelTimeTv.visibility = View.INVISIBLE
                fasterTv.visibility = View.INVISIBLE
            }

            // A new nested adapter is made on every bind. If the row has no recommendations, the
            // grid is given an empty list.
            val recommendationAdapter = RecommendationAdapter(
                item.shiftRecommendations ?: listOf(),
                showTravelTime,
                showSeatAvailibility
            ) { shiftTime: String, isSelectedByUser: Boolean, shiftDate: String ->
                if (previousSelectedIndex != -1 && previousSelectedIndex != bindingAdapterPosition) {
                    notifyItemChanged(previousSelectedIndex)
                }

                selectedIndex = bindingAdapterPosition
                previousSelectedIndex = bindingAdapterPosition
                topShiftLayout.background = getDrawableCompat(context, R.drawable.round_grey_16)

                // Forwards the recommendation's time, user-selection flag and date unchanged.
                onClick.invoke(shiftTime, isSelectedByUser, shiftDate)
            }
            // Lays out the recommendations in a grid three columns wide.
            recommendationRv.layoutManager = GridLayoutManager(root.context, 3)
            recommendationRv.adapter = recommendationAdapter


            if (showSeatAvailibility) {
                seatCountTv.text = item.seatLabel
            } else {
                seatCountTv.visibility = View.GONE
                carSeatIcon.visibility = View.GONE

                // With the seat column gone, the travel texts are aligned to the end edge.
                travelTimeTv.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                fasterTv.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            }

            // The row at `firstSelectedItemIndex` always shows the recommendation heading and
            // grid, whatever its `isExpended` flag says.
            if (firstSelectedItemIndex == bindingAdapterPosition) {
                recommendationRv.visibility = View.VISIBLE
                recommendationTv.visibility = View.VISIBLE
                recommendationTv.text = context.getString(R.string.recommendation_txt)
                recommendationTv.accessibilityDelegate =
                    ConversationAccessibilityDelegate(context.getString(R.string.check_and_right_swipe_to_go_to_the_recommendations_txt))
                recommendationTv.setOnClickListener(null)
                recommendationTv.setTextColor(ContextCompat.getColor(context, R.color.text_muted))
                shiftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.call_btn))
            } else if (item.showCheckRecommendationButton == true || !item.shiftRecommendations.isNullOrEmpty()) {
                if (item.isExpended) {
                    recommendationRv.visibility = View.VISIBLE
                    recommendationTv.visibility = View.VISIBLE
                    recommendationTv.text = context.getString(R.string.recommendation_txt)
                    recommendationTv.accessibilityDelegate =
                        ConversationAccessibilityDelegate(context.getString(R.string.check_and_right_swipe_to_go_to_the_recommendations_txt))
                    recommendationTv.setOnClickListener(null)
                    recommendationTv.setTextColor(ContextCompat.getColor(context, R.color.text_muted))
                } else {
                    recommendationRv.visibility = View.GONE
                    recommendationTv.visibility = View.VISIBLE
                    recommendationTv.text = context.getString(R.string.check_for_recommendation_txt)
                    recommendationTv.setTextColor(ContextCompat.getColor(context, R.color.PrimaryColor))
                    recommendationTv.contentDescription =
                        context.getString(R.string.this_shift_has_some_recommendations_content_desc)
                    recommendationTv.accessibilityDelegate =
                        ConversationAccessibilityDelegate(context.getString(R.string.check_and_right_swipe_to_go_to_the_recommendations_txt))
                }
                shiftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.call_btn))
            } else {
                recommendationRv.visibility = View.GONE
                recommendationTv.visibility = View.GONE

                shiftLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }

            // This runs after the expansion block, so the loading state overrides the grid
            // visibility set above.
            when (item.recommendationState) {
                RecommendedState.LOADING -> {
                    reasonListProgressBar.visibility = View.VISIBLE
                    recommendationRv.visibility = View.GONE
                }

                RecommendedState.SHIFTS -> {
                    reasonListProgressBar.visibility = View.GONE
                    recommendationRv.visibility = View.VISIBLE
                    recommendationTv.text = context.getString(R.string.recommendation_txt)
                    recommendationTv.accessibilityDelegate =
                        ConversationAccessibilityDelegate(context.getString(R.string.check_and_right_swipe_to_go_to_the_recommendations_txt))
                    recommendationTv.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.text_muted
                        )
                    )
                    recommendationTv.setOnClickListener(null)
                    // Marking the item open keeps the grid showing on later binds, even after the
                    // state changes.
                    item.isExpended = true
                }

                RecommendedState.NO_SHIFTS -> {
                    reasonListProgressBar.visibility = View.GONE
                    recommendationRv.visibility = View.GONE
                    recommendationTv.visibility = View.VISIBLE
                    recommendationTv.setOnClickListener(null)
                    recommendationTv.text = context.getString(R.string.no_recommendations_txt)
                    recommendationTv.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.bg_sem_error
                        )
                    )
                }

                RecommendedState.NONE -> {
                    reasonListProgressBar.visibility = View.GONE
                }

                null -> {}
            }

            // This listener replaces any that was cleared above. Taps do nothing while the row is
            // LOADING or NO_SHIFTS.
            recommendationTv.setOnClickListener {

                if (item.recommendationState != RecommendedState.LOADING &&
                    item.recommendationState != RecommendedState.NO_SHIFTS
                ) {
                    // Recommendations that are already loaded only expand the row. Otherwise the
                    // row shows the spinner and the listener is asked to fetch them, and the
                    // result comes back through `updateItem`.
                    if (!item.shiftRecommendations.isNullOrEmpty()) {
                        item.isExpended = true
                        notifyItemChanged(bindingAdapterPosition)
                    } else {
                        item.recommendationState = RecommendedState.LOADING
                        notifyItemChanged(bindingAdapterPosition)
                        listener.checkForRecommendationClicked(item)
                    }
                }
            }

            // This must run after the time's click listener is set, because `handleNoSeatShift`
            // replaces it.
            if (item.shiftDisabled == true) {
                handleNoSeatShift(context)
            } else {
                shiftTimeTv.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                seatCountTv.setTextColor(ContextCompat.getColor(context, android.R.color.black))
                travelTimeTv.setTextColor(ContextCompat.getColor(context, android.R.color.black))
            }

            // The selected or unselected text with the travel-time phrase appended is what
            // accessibility services announce for the time.
            topShiftLayout.contentDescription = contentDesc
            topShiftLayout.accessibilityDelegate =
                ConversationAccessibilityDelegate(context.getString(R.string.select))
        }

        /**
         * Sets the travel comparison label's text, style and colour, for example italic green for
         * faster.
         */
        fun setupFasterTv(
            context: Context,
            stringRes: Int,
            typefaceStyle: Int,
            colorRes: Int
        ) {
            binding.fasterTv.apply {
                setTypeface(null, typefaceStyle)
                text = context.getString(stringRes)
                setTextColor(ContextCompat.getColor(context, colorRes))
            }
        }


        /**
         * Greys out the texts of a shift with no seats left. A tap then shows a toast pointing to
         * the suggestions instead of selecting the shift.
         */
        private fun handleNoSeatShift(context: Context) {
            binding.shiftTimeTv.setTextColor(ContextCompat.getColor(context, R.color.text_muted))
            binding.fasterTv.setTextColor(ContextCompat.getColor(context, R.color.text_muted))
            binding.seatCountTv.setTextColor(ContextCompat.getColor(context, R.color.text_muted))
            binding.travelTimeTv.setTextColor(ContextCompat.getColor(context, R.color.text_muted))

            binding.topShiftLayout.setOnClickListener {
                showRectangleToast(
                    context.getString(R.string.all_seats_taken_tap_to_view_suggestions_txt),
                    binding.root,
                    context
                )
            }
        }

        /**
         * Inflates a custom toast layout against `viewGroup` without attaching it, so the layout
         * params resolve but the view is not added to the row.
         */
        fun showRectangleToast(info: String, viewGroup: ViewGroup, context: Context) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.toast_message_bus_tracking, viewGroup, false)
            val textView: TextView = view.findViewById<TextView>(R.id.txt_toast_message)!!
            textView.text = info

            // Makes the message as wide as the screen in pixels.
            textView.width = textView.resources.displayMetrics.widthPixels

            Toast(context).apply {
                this.view = view
                // Shows the toast centred along the bottom edge, raised 20 pixels, for the long
                // duration.
                setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 20)
                duration = Toast.LENGTH_LONG
                show()
            }
        }
    }

}
