/*
 * Screen with two buttons for the Aarogya Setu app step of check-in. One button tells the host
 * activity through CheckInActionsCallback that the "aarogyasetu" challenge has passed. The other
 * opens the app's Play Store page. The callback is taken from the context in onAttach and retried
 * in onViewCreated. If the host does not implement the callback, the error is logged and the first
 * button does nothing.
 */
package com.rallevik.ets.workinsync.wfo.checkin.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.FragmentArogyaSetuAppInstallCheckBinding
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.workinsync.wfo.checkin.interfaces.CheckInActionsCallback

class ArogyaSetuAppInstallCheckFragment : BaseFragment() {
  private var binding: FragmentArogyaSetuAppInstallCheckBinding? = null
  private var listener: CheckInActionsCallback? = null

  override fun getOnCreateView(
    inflater: LayoutInflater?,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Throws if the base class passes a null inflater; the binding stays set for the click
    // listeners below.
    binding = FragmentArogyaSetuAppInstallCheckBinding.inflate(inflater!!, container, false)
    return binding!!.root
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    initListener()
  }

  // The hosting activity is expected to implement CheckInActionsCallback
  private fun initListener() {
    try {
      // A failed cast is logged instead of crashing, which leaves listener null.
      listener = requireContext() as CheckInActionsCallback
    } catch (e: ClassCastException) {
      CrashlyticsLogUtil.logException(e)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Covers the case where the cast in onAttach failed.
    if (listener == null) {
      initListener()
    }
    registerTapListeners()
  }

  private fun registerTapListeners() {
    binding?.installArogyaSetuAppBt?.setOnClickListener {
      // The safe call makes this a no-op while listener is null.
      listener?.passedOrderOfChallenge("aarogyasetu")
    }

    binding?.arogyaSetuNotInstallBt?.setOnClickListener {
      goToPlayStoreForArogyaSetu()
    }
  }

  private fun goToPlayStoreForArogyaSetu() {
    val uri = Uri.parse("https://play.google.com/store/apps/details?id=nic.goi.aarogyasetu&hl=en_IN&gl=US")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
      // Does nothing if the fragment is detached; if no app can open the URL, the exception is
      // logged.
      activity?.startActivity(goToMarket)
    } catch (anfe: ActivityNotFoundException) {
      CrashlyticsLogUtil.logException(anfe)
    }
  }

  override fun getPresenter(): BasePresenterImpl? {
    // Returning null means this screen has no presenter.
    return null
  }

  override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
  }

  companion object {
    val TAG: String = ArogyaSetuAppInstallCheckFragment::class.java.simpleName
    /**
     * Takes no arguments, so the fragment needs no arguments bundle.
     */
    fun newInstance(): ArogyaSetuAppInstallCheckFragment {
      return ArogyaSetuAppInstallCheckFragment()
    }
  }
}
