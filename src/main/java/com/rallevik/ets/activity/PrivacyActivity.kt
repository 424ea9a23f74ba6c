/*
 * Shows the user's privacy settings as a list and sends each toggle change to the server. On
 * create it reads the shared settings list from PrivacySettingsHelper into
 * PrivacySettingsViewModel and builds a PrivacySettingsAdapter whenever the view model's LiveData
 * emits. A toggle change goes through updateToggleValue to the view model's network call, and the
 * result either updates both stored copies of the setting or redraws the list and shows an error
 * toast.
 */
package com.rallevik.ets.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.adapters.PrivacySettingsAdapter
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.custom.PrivacySettingsHelper
import com.rallevik.ets.databinding.ActivityPrivacyBinding
import com.rallevik.ets.interfaces.IPrivacySettingsCallback
import com.rallevik.ets.models.PrivacySettingsRequest
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

class PrivacyActivity : BaseActivity(), IPrivacySettingsCallback {
    lateinit var viewModel: PrivacySettingsViewModel
    private lateinit var binding: ActivityPrivacyBinding

    @Inject lateinit var networkManager: NetworkManager
    lateinit var privacySettingsAdapter: PrivacySettingsAdapter
    override fun getPresenter(): BasePresenterImpl? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as RalleVikApplication).daggerComponent.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[PrivacySettingsViewModel::class.java]
        setSupportActionBar(binding.privacyToolbar)
        setStatusBarColour(R.color.status_bar)
        setToolbarTittle(getString(R.string.privacy_settings))
        showBackIcon()
        getExtra()
        setAdapter()

    }
    private fun setAdapter() {
        binding.settingsRv.layoutManager = LinearLayoutManager(this)
        // Each emission builds a new adapter from the emitted list. setToggleValue edits items in
        // place without emitting, so a successful toggle does not rebuild the adapter.
        viewModel.data.observe(this) {
            privacySettingsAdapter = PrivacySettingsAdapter(this, it)
            binding.settingsRv.also {
                it.adapter = privacySettingsAdapter
            }
        }

    }
    private fun setToolbarTittle(toolbarTittle: String) {
        supportActionBar?.title = toolbarTittle
    }
    private fun showBackIcon() {
        (supportActionBar)?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_toolbar_back)
        }
    }
    private fun getExtra() {
        // If the helper's list is null, nothing is set on the view model, the observer never fires
        // and no adapter is created.
        val data = PrivacySettingsHelper.privacySettingsResList
        data?.let {
            viewModel.setPrivacySettingsResponse(it)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun updateToggleValue(key: String, toggleValue: Boolean) {
        showNetworkLoader(
            R.drawable.ic_mis_logo, getString(R.string.please_wait_message)
        )
        // Each toggle is sent alone, as a one-element request list with the key and its new value.
        val privacySettingsRequestList = mutableListOf<PrivacySettingsRequest>()
        privacySettingsRequestList.add(PrivacySettingsRequest(key, toggleValue))
        viewModel.updateValue(
            networkManager,
            privacySettingsRequestList
        ) { successful ->
            if (successful) {
                // The helper's copy and the view model's copy are both updated so they agree on
                // the new value.
                PrivacySettingsHelper.setPrivacySettingsToggleValue(key, toggleValue)
                viewModel.setToggleValue(key, toggleValue)
            } else {
                // The backing list was not changed, so rebinding every row shows the stored value
                // again instead of the switch the user flipped.
                privacySettingsAdapter.notifyDataSetChanged()
                val errorMsg = getString(R.string.unable_to_update)
                sendToast(errorMsg)

            }
            // Reached on both success and failure, so the loader shown at the start is always
            // closed once the callback runs.
            hideNetworkLoader()
        }
    }
    internal fun sendToast(toastMessage: String) {
        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
    }

}
