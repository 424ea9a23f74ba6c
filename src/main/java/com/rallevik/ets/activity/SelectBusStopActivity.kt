/*
 * Reads the stop list from the launching intent once and keeps it as the full, unfiltered set.
 * Every edit of the search box filters that full set by address and rebuilds the adapter. A tap
 * reaches onStopSelected with an Intent built by StopsAdapter, which this activity stamps with a
 * position and returns to the caller.
 */
package com.rallevik.ets.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.adapters.StopsAdapter
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivitySelectBusStopBinding
import com.rallevik.ets.extension.getParcelableArrayListCompat
import com.rallevik.ets.interfaces.ShuttleStopClickListener
import com.rallevik.ets.models.BusStopModel

/**
 * Lists the shuttle stops passed in the "stop" extra, narrowed by the search box, and returns the
 * tapped one under "stop" (with the "position" it was opened for) as RESULT_OK.
 */
class SelectBusStopActivity : BaseActivity(), ShuttleStopClickListener {

    private lateinit var binding: ActivitySelectBusStopBinding
    /**
     * Filtering always starts from this full list, so clearing or shortening the query brings back
     * stops that an earlier query hid.
     */
    private var stops: List<BusStopModel> = emptyList()

    override fun getPresenter(): BasePresenterImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectBusStopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColour(R.color.status_bar)
        // A missing extras bundle or key gives an empty list, so the screen opens with no rows
        // instead of failing.
        stops = intent.extras?.getParcelableArrayListCompat("stop", BusStopModel::class.java) ?: emptyList()
        binding.busStopsRv.layoutManager = LinearLayoutManager(this)
        showStops(stops)
        binding.cancelIv.setOnClickListener { finish() }
        binding.searchBar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val typed = s?.toString()?.trim().orEmpty()
                // The query is trimmed first, and contains("") is true, so an empty box shows
                // every stop that has an address; a stop with a null address is dropped on any
                // edit. For example, "gate" matches "North Gate 2".
                showStops(stops.filter { it.address?.contains(typed, ignoreCase = true) == true })
            }
        })
    }

    private fun showStops(shown: List<BusStopModel>) {
        // A new adapter is built for each filter result instead of updating the old one.
        binding.busStopsRv.adapter = StopsAdapter(this, shown)
    }

    override fun onStopSelected(position: Int, data: Intent) {
        // The position sent by the launching screen takes priority; the adapter's position is used
        // only when the intent carries none.
        data.putExtra("position", intent.getIntExtra("position", position))
        setResult(RESULT_OK, data)
        finish()
    }
}
