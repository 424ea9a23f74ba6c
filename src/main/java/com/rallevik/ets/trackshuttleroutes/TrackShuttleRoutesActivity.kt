/*
 * Hosts the shuttle-route screen: it inflates its view binding, sets the status bar colour and
 * takes the NavController from the NavHostFragment in its layout. On final destruction it clears
 * the shared shift, stop-list and start/end selection singletons so the next launch starts empty.
 */
package com.rallevik.ets.trackshuttleroutes

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityTrackShuttleRoutesBinding
import com.rallevik.ets.extension.setStatusBarColorWithLightStatus
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleShiftManager
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleStopAndOfficeStateManager
import com.rallevik.ets.trackshuttleroutes.datamanager.AdhocShuttleStopsManager

class TrackShuttleRoutesActivity : BaseActivity() {

    lateinit var navController: NavController
    lateinit var binding: ActivityTrackShuttleRoutesBinding

    override fun getPresenter() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTrackShuttleRoutesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColorWithLightStatus(this@TrackShuttleRoutesActivity,
            R.color.status_bar)
        sendRequiredData()
    }

    private fun sendRequiredData() {
        // Must run after setContentView, because the fragment comes from the inflated layout; the
        // cast throws if the container holds no NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.location_selection_container) as NavHostFragment
        navController = navHostFragment.navController
    }

    override fun onDestroy() {
        // Skipped on rotation and other configuration changes, so the recreated activity keeps the
        // shared singleton data.
        if (!isChangingConfigurations) {
            AdhocShuttleShiftManager.resetShiftData()
            AdhocShuttleStopsManager.clearShuttleStopData()
            AdhocShuttleStopAndOfficeStateManager.resetStartEndPoints()
        }
        super.onDestroy()
    }
}
