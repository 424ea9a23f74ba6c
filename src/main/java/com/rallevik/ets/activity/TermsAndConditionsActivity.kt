/*
 * Shows one terms text, chosen by the "tns_type" extra and fetched by the presenter. The presenter
 * is created lazily on first use, either when getExtras starts a request or when the base class
 * calls getPresenter. Its result arrives in getTosStringSuccess or getTosStringFailed, and the
 * loader callbacks toggle the progress bar.
 */
package com.rallevik.ets.activity

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.ActivityTnsBinding
import com.rallevik.ets.presenters.tosPresenter.ITermsOfServiceView
import com.rallevik.ets.presenters.tosPresenter.TosPresenterImpl
import com.rallevik.ets.spotbooking.network.network.NetworkManager

class TermsAndConditionsActivity : BaseActivity(), ITermsOfServiceView {

    private lateinit var binding: ActivityTnsBinding

    private val tosPresenter: TosPresenterImpl by lazy {
        TosPresenterImpl(NetworkManager(this), this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTnsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBindingViews()
        getExtras()
    }

    private fun getExtras() {
        // A missing or unrecognised type starts no request, and the text view stays empty.
        if (intent.hasExtra("tns_type")) {
            when (intent.getStringExtra("tns_type")) {
                "app_tns" -> tosPresenter.getAppTns()
                "indemnification_tns" -> tosPresenter.getIndemnificationTns()
            }
        }
    }

    private fun initBindingViews() {
        hideToolbar()
        setStatusBarColour(R.color.alice_blue)
        // The progress bar stays hidden until the presenter calls showNetworkLoader.
        binding.tnsProgressBar.visibility = View.GONE

        binding.tnsHeadingTv.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        binding.tnsCloseIw.setOnClickListener { finish() }
    }

    override fun getPresenter(): BasePresenterImpl {
        return tosPresenter
    }

    override fun getTosStringSuccess(response: String?) {
        // A null response is shown as empty text. Otherwise the HTML is rendered in legacy mode.
        binding.tnsTv.text = Html.fromHtml(response.orEmpty(), Html.FROM_HTML_MODE_LEGACY)
    }

    override fun getTosStringFailed(throwable: Throwable?) {
        handleError(getErrorModel(throwable))
    }

    override fun showNetworkLoader() {
        binding.tnsProgressBar.visibility = View.VISIBLE
    }

    override fun hideNetworkLoader() {
        binding.tnsProgressBar.visibility = View.GONE
    }
}
