/*
 * Shows a list of CountryModel rows in a RecyclerView and reports a tapped row to an optional
 * CountryClickListener. The list sits in one mutable field that onBindViewHolder, getItemCount and
 * the click handler all read, so replacing it through updateList changes what every later bind and
 * tap sees. Taps report nothing until setCountryClickListener has been called.
 */
package com.rallevik.ets.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.databinding.LayoutCountryItemBinding
import com.rallevik.ets.helper.CountryFlagHelper
import com.rallevik.ets.interfaces.CountryClickListener
import com.rallevik.ets.models.CountryModel

class CountryAdapter(private var countries: List<CountryModel>
) :
    RecyclerView.Adapter<CountryAdapter.ViewHolder>() {
    /**
     * Nullable so that taps made before a listener is set are dropped by the safe call in the
     * click handler; a later set replaces the earlier listener.
     */
    private var countryClickListener: CountryClickListener? = null
    fun setCountryClickListener(countryClickListener: CountryClickListener) {
        this.countryClickListener = countryClickListener
    }

    /**
     * Declared inner so the click handler can read the adapter's current countries list and
     * listener.
     */
    inner class ViewHolder(binding: LayoutCountryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val flagTv: TextView = binding.flagTv
        private val countryCodeTv: TextView = binding.dialcodeTv
        private val countryNameTv: TextView = binding.countryNameTv

        /**
         * The delegate and click handler are attached once, when the holder is created, not on
         * each bind, so a recycled holder keeps working for whichever row it is bound to.
         */
        init {
            itemView.accessibilityDelegate =
                ConversationAccessibilityDelegate("change region", "");
            itemView.setOnClickListener {
                // Looks up the tapped row by its current adapter position in whatever list is held
                // at tap time, so a row tapped after updateList reports the entry from the new
                // list. A tap before the next layout pass, while the position is unknown, is ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    countryClickListener?.onCountrySelected(countries[position])
                }
            }
        }

        fun bind(
            countryModel: CountryModel
        ) {
            countryCodeTv.text = countryModel.dc
            // The flag text is whatever CountryFlagHelper returns for the model's c value.
            flagTv.text = CountryFlagHelper.getCountryFlagByCountryCode(countryModel.c)
            countryNameTv.text = countryModel.n
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            LayoutCountryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(countries[position])
    }

    override fun getItemCount() = countries.size

    /**
     * Holds the given list itself, and notifyDataSetChanged rebinds every visible row because no
     * per-item change is computed.
     */
    fun updateList(temp: List<CountryModel>) {
        this.countries = temp
        notifyDataSetChanged()
    }
}
