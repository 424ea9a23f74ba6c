/*
 * Lets the user pick weekly off days from seven day views, loads the current choice from the
 * server and saves changes. onCreate injects dependencies, asks WeeklyOffViewModel to fetch the
 * list, wires the click listeners and starts four collectors on the view model's flows.
 * mWeeklyOffMap holds the selection that all these paths share: loaded day numbers fill it, taps
 * toggle its entries, and its keys are what the save button sends. After a successful save the
 * button is disabled again and the list is fetched once more.
 */
package com.rallevik.ets.activity

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityWeeklyOffBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.presenters.weeklyoffs.WeeklyOffViewModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject
import retrofit2.Response

class WeeklyOffActivity : BaseActivity() {
    private lateinit var binding: ActivityWeeklyOffBinding
    /**
     * Current selection, keyed by day number 1 (Sunday) to 7 (Saturday) and mapped to that day's
     * view.
     */
    private val mWeeklyOffMap = HashMap<Int, TextView>()
    private lateinit var viewModel: WeeklyOffViewModel
    /**
     * Ordered Sunday to Saturday, so a day number n lives at index n - 1; it stays null until
     * onCreate assigns it.
     */
    private var daysList: List<TextView>? = null

    @JvmField
    @Inject
    var sessionManager: SessionManager? = null

    @JvmField
    @Inject
    var networkManager: NetworkManager? = null

    @JvmField
    @Inject
    var customAnalyticsHelper: CustomAnalyticsHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base class's onCreate runs.
        val component = (applicationContext as RalleVikApplication).daggerComponent
        component.inject(this)
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[WeeklyOffViewModel::class.java]
        binding = ActivityWeeklyOffBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.weeklyOffToolbar)
        val toolbarTitle = getString(R.string.weekly_off)
        setTitleForToolbar(toolbarTitle)
        showBackIcon()
        // Throws if injection left networkManager null.
        viewModel.getWeeklyOffList(networkManager!!)
        setClickListener()
        daysList = listOf(
            binding.sunTv,
            binding.monTv,
            binding.tueTv,
            binding.wedTv,
            binding.thrTv,
            binding.fridTv,
            binding.satTv
        )
        // Save stays disabled until the user toggles a day.
        binding.saveWeeklyBt.isEnabled = false
        backPressed()
        observeWeeklyOffList()
        observeWeeklyOffListUpdation()
        observeWeeklyOffListFailed()
        observeNetworkLoaderVisibility()
    }

    private fun observeWeeklyOffListFailed() {
        // launchWhenCreated suspends collection while the lifecycle is below CREATED and stops it
        // when the scope is destroyed; each emitted throwable goes to weeklyOffFailed.
        lifecycleScope.launchWhenCreated {
            viewModel.weeklyOffFailed.collect {
                weeklyOffFailed(it)
            }
        }
    }

    private fun observeNetworkLoaderVisibility() {
        lifecycleScope.launchWhenCreated {
            viewModel.showNetworkLoader.collect {
                // true shows the branded loader, false hides it.
                if (it) {
                    showNetworkLoader()
                } else {
                    hideNetworkLoader()
                }
            }
        }
    }

    private fun observeWeeklyOffListUpdation() {
        lifecycleScope.launchWhenCreated {
            viewModel.weeklyOffListUpdateSuccess.collect {
                updateWeeklyOffSuccess(it)
            }
        }
    }

    private fun observeWeeklyOffList() {
        lifecycleScope.launchWhenCreated {
            viewModel.weeklyOffList.collect {
                getWeeklyOffSuccess(it)
            }
        }
    }

    private fun setTitleForToolbar(title: String?) {
        supportActionBar!!.title = title
    }

    private fun showBackIcon() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_toolbar_back)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun backPressed() {
        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Toggles one day: a day already in the map is unpainted and removed, otherwise it is painted
     * and added. Any tap enables save, even one that puts the selection back as it was; tapping
     * Sunday twice leaves the map unchanged but the button enabled.
     */
    private fun selectDay(tag: Int, v: TextView) {
        if (mWeeklyOffMap.containsKey(tag)) {
            setUnSelectedView(v)
            mWeeklyOffMap.remove(tag)
        } else {
            setSelectedView(v)
            mWeeklyOffMap[tag] = v
        }
        binding.saveWeeklyBt.isEnabled = true
        binding.saveWeeklyBt.background =
            ContextCompat.getDrawable(this@WeeklyOffActivity, R.drawable.wis_button_background)
        binding.saveWeeklyBt.setTextColor(
            ContextCompat.getColor(
                this@WeeklyOffActivity,
                R.color.white_color
            )
        )
        showSelectedDayText()
    }

    private fun setUnSelectedView(v: TextView) {
        v.background =
            ContextCompat.getDrawable(this@WeeklyOffActivity, R.drawable.weekly_bg_not_selected)
        v.setTextColor(ContextCompat.getColor(this@WeeklyOffActivity, R.color.primary_color))
    }

    private fun setSelectedView(v: TextView) {
        v.background = ContextCompat.getDrawable(this@WeeklyOffActivity, R.drawable.weekly_bg)
        v.setTextColor(ContextCompat.getColor(this@WeeklyOffActivity, R.color.white_color))
    }

    private fun showSelectedDayText() {
        val tv = binding.daysSelectedTv
        // With nothing selected a fixed message shows; otherwise the selected views' labels are
        // joined with ", ", e.g. "Sun, Wed".
        if (mWeeklyOffMap.isEmpty()) tv.setText(R.string.no_weekly_off_selected_key) else {
            val dayName = mWeeklyOffMap.values
            val arr = dayName.map {
                it.text
            }
            tv.text = arr.joinToString(", ")
        }
    }

    private fun setClickListener() {
        // Same numbering as daysList and as the day numbers the server returns, so the keys stored
        // here can be sent back unchanged.
        val map = listOf(
            1 to binding.sunTv,
            2 to binding.monTv,
            3 to binding.tueTv,
            4 to binding.wedTv,
            5 to binding.thrTv,
            6 to binding.fridTv,
            7 to binding.satTv
        )
        map.forEach { item ->
            item.second.setOnClickListener {
                selectDay(item.first, item.second)
            }
        }
        binding.saveWeeklyBt.setOnClickListener {
            customAnalyticsHelper?.sendAnalyticsEvent(null, "weekly_off_update_tapped")

            // Sends only the key set of day numbers, which may be empty when every day was
            // deselected.
            viewModel.updateWeeklyOff(mWeeklyOffMap.keys, networkManager!!)
        }
    }

    /**
     * Only paints the selected views; views that are not in the map keep whatever look they
     * already have.
     */
    private fun markOffDays() {
        if (mWeeklyOffMap.isEmpty())
            return
        for ((_, view) in mWeeklyOffMap) {
            view.background =
                ContextCompat.getDrawable(this@WeeklyOffActivity, R.drawable.weekly_bg)
            view.setTextColor(
                ContextCompat.getColor(
                    this@WeeklyOffActivity,
                    R.color.white_color
                )
            )
        }
    }

    private fun getWeeklyOffSuccess(mDays: List<Int>) {
        // The raw server list is stored in the session before it is mapped onto views.
        sessionManager!!.saveWeeklyOff(mDays)
        // Day numbers are 1-based, starting from Sunday
        mDays.forEach {
            // Numbers above 7 are skipped. For [1, 7], sunTv and satTv go into the map. Entries
            // are added onto the existing map rather than replacing it.
            if (it <= daysList!!.size) {
                mWeeklyOffMap[it] = daysList!![it - 1]
            }
        }
        markOffDays()
        showSelectedDayText()
    }

    private fun weeklyOffFailed(throwable: Throwable) {
        // The throwable is logged first, then turned into an error model that NetworkHelper shows
        // to the user.
        CrashlyticsLogUtil.logException(throwable)
        val errorModel =
            NetworkHelper.getErrorModel(
                throwable, this
            )
        NetworkHelper.handleError(
            errorModel,
            this, this
        )
    }

    private fun updateWeeklyOffSuccess(response: Response<JsonObject>) {
        // Any code under 300 counts as success, e.g. 200 or 204; a 400 falls into the failure
        // branch.
        if (response.code() < 300) {
            customAnalyticsHelper!!.sendEventToAnalytics(
                "weekly_off_api_called",
                "success"
            )
            showToast(getString(R.string.weekly_offs_successfully_updated_key))
            // Disables save and gives it the disabled look until the next tap in selectDay turns
            // it back on.
            binding.saveWeeklyBt.isEnabled = false
            binding.saveWeeklyBt.background = ContextCompat.getDrawable(
                this,
                R.drawable.wis_round_8_fill_disable
            )
            binding.saveWeeklyBt.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.text_disabled
                )
            )
            // Reloads the list so the screen reflects what the server now holds.
            viewModel.getWeeklyOffList(networkManager!!)
        } else {
            customAnalyticsHelper!!.sendEventToAnalytics(
                "weekly_off_api_called",
                "failed",
                response.body().toString()
            )
            showToast(getString(R.string.weekly_offs_update_failed_key))
        }
    }

    fun showNetworkLoader() {
        // Calls the base class's loader with the app logo and the please-wait message.
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
    }

    /**
     * No presenter is used here; data comes from WeeklyOffViewModel instead.
     */
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }
}
