/*
 * Hosts the trip history screen: it inflates its binding, sets it as content and then takes the
 * NavController from the NavHostFragment found in the binding's container. It gives BaseActivity
 * no presenter, and when it is finally destroyed it clears the shared FilterManager.
 */
package com.rallevik.ets.activity.triphistory

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.common.manager.FilterManager
import com.rallevik.ets.databinding.ActivityNewTripHistroyBinding

class NewTripHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityNewTripHistroyBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewTripHistroyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpNavigationController()
    }

    private fun setUpNavigationController() {
        // This runs after setContentView so that the container exists. The cast throws if the
        // container does not hold a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(binding.tripHistoryFragmentContainer.id) as NavHostFragment
        navController = navHostFragment.navController
    }

    /**
     * Returns null, so this screen gives BaseActivity no presenter.
     */
    override fun getPresenter() = null

    override fun onDestroy() {
        super.onDestroy()
        // Filters are cleared when the screen is destroyed (other than for a configuration change),
        // so a later visit starts with no filters applied.
        if (!isChangingConfigurations) {
            FilterManager.clear()
        }
    }
}
