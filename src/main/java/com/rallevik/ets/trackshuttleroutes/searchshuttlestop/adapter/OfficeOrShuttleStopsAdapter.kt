/*
 * Lists offices and shuttle stops in a RecyclerView and narrows them by name as the user types.
 * updateData stores the full list as the filter's source and submits it. Each filter pass works
 * from that stored copy, not from the rows on screen, so a shorter query widens the results again.
 * Results reach the screen through submitList, and row taps and filter outcomes go back through
 * the listener.
 */
package com.rallevik.ets.trackshuttleroutes.searchshuttlestop.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.R
import com.rallevik.ets.appenum.shuttle.ShuttleStopType
import com.rallevik.ets.databinding.ItemOfficeOrShuttleStopsBinding
import com.rallevik.ets.extension.setImageIfNotNull
import com.rallevik.ets.models.shuttle.OfficeAndShuttleStopModel
import java.util.Locale

class OfficeOrShuttleStopsAdapter(
    private val listener: OfficeShuttleStopSelectedClickListener,
) : ListAdapter<OfficeAndShuttleStopModel, OfficeOrShuttleStopsAdapter.LocationDetailViewHolder>(OfficeAndShuttleStopDiffCallback()),
    Filterable {

    /**
     * Full unfiltered list from the last updateData call. It is emptied and refilled there and
     * read by each filter pass.
     */
    private val originalOfficeOrShuttleStopsItems = mutableListOf<OfficeAndShuttleStopModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationDetailViewHolder {
        val binding = ItemOfficeOrShuttleStopsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LocationDetailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LocationDetailViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getFilter(): Filter {
        return officeFilter
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches the adapter and the listener.
     */
    private val officeFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: MutableList<OfficeAndShuttleStopModel> = ArrayList()
            // A null or empty query restores the full list.
            if (constraint.isNullOrEmpty()) {
                filteredList.addAll(originalOfficeOrShuttleStopsItems)
            } else {
                // Whitespace is trimmed after lowercasing, so a query of only spaces becomes an
                // empty pattern that every non-null name contains. For example, " Gate " becomes
                // "gate" and matches "North Gate".
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim()
                // Stops with a null name are left out of every non-empty query.
                filteredList.addAll(originalOfficeOrShuttleStopsItems.filter { officeOrShuttleStops ->
                    officeOrShuttleStops.name?.lowercase(Locale.ROOT)
                        ?.contains(filterPattern) == true
                })
            }

            val results = FilterResults()
            results.values = filteredList
            return results
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // If the result is not a list, nothing is submitted and the listener is not called.
            val filteredList = results.values as? List<OfficeAndShuttleStopModel>
            if (filteredList != null) {
                submitList(filteredList)
                listener.onAfterFilterApplied(filteredList.isNotEmpty())
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(itemList: List<OfficeAndShuttleStopModel>, query: String?) {
        originalOfficeOrShuttleStopsItems.clear()
        originalOfficeOrShuttleStopsItems.addAll(itemList)
        submitList(itemList)
        if (query.isNullOrEmpty()) {
            notifyDataSetChanged()
        } else {
            filter.filter(query)
        }
    }

    inner class LocationDetailViewHolder(private val binding: ItemOfficeOrShuttleStopsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(officeAndShuttleStop: OfficeAndShuttleStopModel) =
            binding.apply {
                txtTitle.text = officeAndShuttleStop.name
                txtSubTitle.text = officeAndShuttleStop.address
                imageViewLocationType.setImageIfNotNull(getImageViewLocationTypeResId(officeAndShuttleStop.shuttleStopType))
                // The click handler captures this row's item, so rebinding a recycled holder
                // replaces it with the new item.
                mainContainer.setOnClickListener {
                    listener.onOfficeOrShuttleStopItemSelected(officeAndShuttleStop)
                }
            }

        /**
         * OFFICE and PRIMARY get their own icons, and any other type, including null, gets the bus
         * icon.
         */
        private fun getImageViewLocationTypeResId(type: ShuttleStopType?) =
            when (type) {
                ShuttleStopType.OFFICE -> R.drawable.ic_office_grey
                ShuttleStopType.PRIMARY -> R.drawable.ic_from_your_profile
                else -> R.drawable.ic_location_bus
            }
    }
}
