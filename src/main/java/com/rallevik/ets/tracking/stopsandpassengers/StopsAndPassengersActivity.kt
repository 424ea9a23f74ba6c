/*
 * Shows the rental stops passed in the launching intent as a vertical list, each stop with its
 * co-passengers, and closes itself from the toolbar's navigation button. onCreate inflates the
 * view binding first, then reads the stop list from the intent, then hands it to initUi. initUi
 * wires the toolbar and gives the list to StopsAndPassengersAdapter, which owns all per-row
 * rendering and the expand/collapse behaviour.
 */
package com.rallevik.ets.tracking.stopsandpassengers

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rallevik.ets.R
import com.rallevik.ets.databinding.ActivityStopsAndPassengersBinding
import com.rallevik.ets.extension.setStatusBarColorWithLightStatus
import com.rallevik.ets.models.rental.RentalStop
import com.rallevik.ets.tracking.stopsandpassengers.adapter.StopsAndPassengersAdapter

class StopsAndPassengersActivity : AppCompatActivity() {
    /**
     * Stays null until onCreate inflates it, so initUi's binding?.apply only does work after
     * inflation.
     */
    private var binding: ActivityStopsAndPassengersBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStopsAndPassengersBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setStatusBarColorWithLightStatus(R.color.status_bar)
        // API 33 and later use the typed overload, and older versions use the reified one. If the
        // extra is missing, the result is an empty list and the screen shows no rows.
        val stops = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableArrayListExtra("STOPS_AND_PASSENGERS", RentalStop::class.java)
        } else {
            intent.getParcelableArrayListExtra<RentalStop>("STOPS_AND_PASSENGERS")
        } ?: arrayListOf<RentalStop>()
        initUi(stops)
    }

    private fun initUi(stops: List<RentalStop>) {
        binding?.apply {
            toolbar.apply {
                setNavigationContentDescription(R.string.close)
                setNavigationOnClickListener {
                    finish()
                }
            }
            // Turns off change animations, so rebinding a row when it expands or collapses redraws
            // it directly instead of cross-fading.
            recyclerview.itemAnimator = null
            recyclerview.adapter = StopsAndPassengersAdapter(stops)
        }
    }
}
