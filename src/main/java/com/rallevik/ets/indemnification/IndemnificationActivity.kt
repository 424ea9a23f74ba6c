package com.rallevik.ets.indemnification

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rallevik.ets.R
import com.rallevik.ets.common.manager.FilterDataStore
import com.rallevik.ets.common.manager.FilterManager
import com.rallevik.ets.databinding.ActivityIndemnificationBinding
import com.rallevik.ets.extension.setStatusBarColorWithLightStatus

class IndemnificationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityIndemnificationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIndemnificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorWithLightStatus(R.color.status_bar)
        setUpFilters()
    }

    private fun setUpFilters() {
        // Filters are seeded only when none are loaded, so an existing category list is never
        // overwritten by the indemnification defaults.
        if (FilterManager.getCategoryList().isEmpty()) {
            FilterManager.setFilterItems(FilterDataStore.getFilterForIndemnification())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared filter state when the activity is destroyed (other than for a configuration
        // change) so it does not leak into the next screen that uses FilterManager.
        if (!isChangingConfigurations) {
            FilterManager.clear()
        }
    }
}
