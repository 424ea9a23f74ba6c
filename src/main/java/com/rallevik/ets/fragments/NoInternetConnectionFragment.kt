/*
 * Shows the no-internet screen with a retry button that reports to the hosting activity, and can
 * show an SOS widget in a child container. The host must implement ServerErrorCallback, because
 * onAttach casts the context to it. getOnCreateView builds the binding, wires the button and reads
 * a SHOW_SOS flag from the arguments. Afterwards, handlePostOnCreateView sends accessibility focus
 * to the header.
 */
package com.rallevik.ets.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.DialogFragmentNoInternetConnectionBinding
import com.rallevik.ets.interfaces.ServerErrorCallback
import com.rallevik.ets.twofactorauth.view.SosWidgetFragment

class NoInternetConnectionFragment : BaseFragment() {

    private lateinit var binding: DialogFragmentNoInternetConnectionBinding
    private var mCallback: ServerErrorCallback? = null

    companion object {
        @JvmStatic
        fun newInstance(): NoInternetConnectionFragment {
            return NoInternetConnectionFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement ServerErrorCallback.
        mCallback = context as ServerErrorCallback
    }

    override fun getPresenter(): BasePresenterImpl? = null

    fun setOnClickListener() {
        binding.retryButton.setOnClickListener {
            mCallback?.onRetryClick()
        }
    }

      override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
        binding.noInternetHeaderMessageTv.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_FOCUSED
        )
    }

    override fun getOnCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding and listener are set only for a non-null inflater. Otherwise the lateinit
        // binding stays unset when binding.root is read below.
        inflater?.let {
            binding=DialogFragmentNoInternetConnectionBinding.inflate(inflater)
            setOnClickListener()
        }
        // requireArguments throws IllegalStateException when no arguments are set. A bundle
        // without the key reads false, and the widget is skipped.
        val showSOs = requireArguments().getBoolean("SHOW_SOS")
        if(showSOs){
            showSOS()
        }
        return binding.root
    }

    fun showSOS(){
        val fragment = SosWidgetFragment()
        // childFragmentManager nests the widget inside this fragment's fr_sos_widget_container.
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fr_sos_widget_container,fragment)
            .addToBackStack("SOS Widget")
            .commitAllowingStateLoss()
    }

}
