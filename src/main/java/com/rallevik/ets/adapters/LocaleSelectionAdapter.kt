/*
 * Lists LocaleModel entries with one selected row and forwards each tap to onClick with the tapped
 * position. selectedPosition is the adapter's only selection state: each bind passes it to
 * LocaleSelectionViewHolder.bind, and a tap on a different row updates it and rebinds every row so
 * both the old and new rows are redrawn.
 */
package com.rallevik.ets.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.rallevik.ets.databinding.ItemLocaleOptionsBinding
import com.rallevik.ets.models.LocaleModel
import com.rallevik.ets.viewholders.LocaleSelectionViewHolder

class LocaleSelectionAdapter(
    context: AppCompatActivity,
    private var data: ArrayList<LocaleModel>,
    private var selectedPosition: Int,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<LocaleSelectionViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocaleSelectionViewHolder {
        val binding = ItemLocaleOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LocaleSelectionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: LocaleSelectionViewHolder, position: Int) {
        holder.binding.apply {
            locale.text = data[position].localeName
            localeName.text = data[position].locale
            localeName.visibility = View.VISIBLE
        }
        holder.bind(data[position], position, selectedPosition)
        // The listener captures the position from bind time and is set again on every bind, so a
        // recycled view gets the position of the row it now shows.
        holder.binding.selectedLocale.setOnClickListener {
            // Tapping the already selected row skips the rebind but still calls onClick. Example:
            // with selectedPosition 2, a tap on row 5 sets it to 5, rebinds, then calls
            // onClick(5).
            if (selectedPosition != position) {
                selectedPosition = position
                notifyDataSetChanged()
            }
            onClick.invoke(position)
        }
    }
}
