/*
 * Shows offices as radio-button rows that can be searched, and keeps one office selected,
 * identified by its guid. The filter matches the query against each address in the full
 * officeArray and replaces filteredOfficeArray with the matches. It reports how many matched
 * through the listener, then redraws every row. Each row reads filteredOfficeArray by its
 * position. A click first checks the edit-date window, then moves the selection, refreshes the old
 * and new rows and notifies the listener. Selection state changes even when no listener has been
 * set.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.ItemScheduleOfficeListBinding
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.workinsync.wfo.createbooking.model.BookingOfficeModel

import java.util.Locale

import org.threeten.bp.LocalDate

/**
 * officeArray is the source every search starts from and is never changed here;
 * filteredOfficeArray is what the rows display, and a null selectedOfficeGuid means no row is
 * checked.
 */
class BookingOfficeListRecyclerAdapter(
    private val officeArray: List<BookingOfficeModel>,
    private var filteredOfficeArray: MutableList<BookingOfficeModel>,
    private val context: Context,
    private val showOfficeInfo: Boolean,
    private var selectedIndex: Int,
    private var selectedOfficeGuid: String?,
    private val selectedDateInEditCase: LocalDate?,
    private val maxAllowedDays: Int
) : RecyclerView.Adapter<BookingOfficeListRecyclerAdapter.OfficeListViewHolder>(), Filterable {
    private var listener: OfficeSelectionCallback? = null

    fun setListener(listener: OfficeSelectionCallback?) {
        this.listener = listener
    }

    /**
     * onOfficeSelect fires on every accepted click, including a click on the office that is
     * already selected; onSearchQuery receives the number of matches.
     */
    interface OfficeSelectionCallback {
        fun onOfficeSelect(officeModel: BookingOfficeModel)
        fun onSearchQuery(size: Int)
    }

    override fun getFilter(): Filter {
        return officeFilter
    }

    inner class OfficeListViewHolder(private val binding: ItemScheduleOfficeListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(officeModel: BookingOfficeModel, position: Int) {
            binding.officeNameTv.text = officeModel.address

            // When showOfficeInfo is false this block never sets the address view's visibility, so
            // it keeps whatever visibility the layout gives it.
            if (showOfficeInfo) {
                binding.officeAddressTv.visibility = View.VISIBLE
                if (officeModel.fullAddress.isNullOrEmpty().not()) {
                    binding.officeAddressTv.text = officeModel.fullAddress
                } else {
                    binding.officeAddressTv.text = context.getString(R.string.no_office_address)
                }
            }

            val isOfficeSelected = selectedOfficeGuid?.let { it == officeModel.guid } ?: false
            // Every row sets isChecked here, so a recycled row that was once checked is cleared.
            binding.officeSelectionRb.isChecked = isOfficeSelected
            // A selected row announces its address followed by the selected string and offers a
            // reselect action; unselected rows offer select instead.
            if (isOfficeSelected) {
                binding.officeSelectionRb.contentDescription =
                    officeModel.address
                binding.officeSelectionRb.accessibilityDelegate = ConversationAccessibilityDelegate("", "")
                binding.officeCl.accessibilityDelegate =
                    ConversationAccessibilityDelegate(context.getString(R.string.reselect), "")
                binding.officeCl.contentDescription =
                    officeModel.address + context.getString(
                        R.string.selected
                    )
            } else {
                binding.officeSelectionRb.contentDescription = officeModel.address
                binding.officeSelectionRb.accessibilityDelegate =
                    ConversationAccessibilityDelegate(context.getString(R.string.select), "")
                binding.officeCl.contentDescription = officeModel.address
                binding.officeCl.accessibilityDelegate =
                    ConversationAccessibilityDelegate(context.getString(R.string.select), "")
            }

            binding.root.setOnClickListener {
                // When editing, the booked date must lie within the office's allowed scheduling window
                if (selectedDateInEditCase != null) {
                    // Today's date is taken in the office's own timezone, so offices in different
                    // zones can reach different limits on the same day.
                    val dateUtils = DateUtils(officeModel.timezone)
                    val currentDate = dateUtils.zoneTime().toLocalDate()
                    val allowedDays =
                        officeModel.configuration.bulkScheduleAllowedDays?.toLong()
                            ?: maxAllowedDays.toLong()

                    // For example, with bulkScheduleAllowedDays of 14, maxDate is today plus 14. A
                    // booking 15 days out is later than maxDate, so it shows the toast and stops.
                    // A booking exactly 14 days out is equal to maxDate and is accepted.
                    val maxDate = currentDate.plusDays(allowedDays)
                    if (maxDate.compareTo(selectedDateInEditCase) < 0) {
                        Toast.makeText(
                            binding.root.context,
                            context.getString(R.string.you_cannot_edit_booking_to_this_office),
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }

                // Only a different office triggers the two row refreshes, which uncheck the old
                // row and check the new one; the listener below is still called either way.
                if (selectedOfficeGuid != officeModel.guid) {
                    val previousIndex = filteredOfficeArray.indexOfFirst { it.guid == selectedOfficeGuid }
                    selectedIndex = position
                    selectedOfficeGuid = officeModel.guid
                    notifyItemChanged(selectedIndex)
                    notifyItemChanged(previousIndex)
                }
                listener?.onOfficeSelect(officeModel)
            }
        }
    }

    private val officeFilter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filteredList = mutableListOf<BookingOfficeModel>()
            // A null or empty query restores the full officeArray.
            if (charSequence.isNullOrEmpty()) {
                filteredList.addAll(officeArray)
            } else {
                // The query is lowercased with the default locale and trimmed of spaces and
                // control characters, while addresses are lowercased with Locale.ROOT. For
                // example, " Oslo " becomes "oslo" and matches "Oslo Central".
                val filterPattern = charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }

                for (element in officeArray) {
                    if (element.address!!.lowercase(Locale.ROOT).contains(filterPattern)) {
                        filteredList.add(element)
                    }
                }
            }

            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence?, results: FilterResults) {
            // This clears the list instance passed in at construction, then swaps in a fresh copy,
            // so later filtering never shares a list with results.values.
            filteredOfficeArray.clear()
            filteredOfficeArray = (results.values as MutableList<BookingOfficeModel>).toMutableList()

            // The count is reported before the redraw, and it is 0 when nothing matches.
            listener?.onSearchQuery(filteredOfficeArray.size)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficeListViewHolder {
        val binding = ItemScheduleOfficeListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OfficeListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return filteredOfficeArray.size
    }

    override fun onBindViewHolder(holder: OfficeListViewHolder, position: Int) {
        // The position passed on is the row's index in filteredOfficeArray at bind time, and the
        // click handler stores it as selectedIndex.
        holder.bind(filteredOfficeArray[position], position)
    }
}
