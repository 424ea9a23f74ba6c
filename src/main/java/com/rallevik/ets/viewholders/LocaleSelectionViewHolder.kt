/*
 * Binds one locale option row, showing the selected-locale view only on the selected position and
 * the beta indicator for locales marked inBeta.
 */
package com.rallevik.ets.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.ItemLocaleOptionsBinding
import com.rallevik.ets.models.LocaleModel

class LocaleSelectionViewHolder(val binding: ItemLocaleOptionsBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(localeModel: LocaleModel, position: Int,   selectedPosition:Int) {
        with(binding) {
            // This depends only on whether this row's position equals the selected position passed
            // in; localeModel plays no part in it.
            selectedLocaleIw.visibility =
                if (selectedPosition == position) View.VISIBLE else View.GONE
            if (localeModel.inBeta){
                binding.betaIndicator.visibility=View.VISIBLE
            }

        }
    }
}
