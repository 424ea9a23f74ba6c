/*
 * Shows a result screen with an icon, up to two messages and a done button, and tells a callback
 * when it should close. newInstance stores the callback directly on the instance and puts the
 * display values in the arguments bundle. onViewCreated reads those values back, and setUpViews
 * fills the views from them. In auto-close mode the done button is hidden, and a main-thread timer
 * fires the same close callback after 2500 ms. setUpViews depends on getOnCreateView having
 * assigned the binding first.
 */
package com.rallevik.ets.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.databinding.FragmentNetworkResponseBinding
import com.rallevik.ets.interfaces.NetworkResponseCallback

class NetworkResponseFragment : BaseFragment() {

    private lateinit var binding: FragmentNetworkResponseBinding

    /**
     * Kept only in this field and never in the arguments, so a fragment rebuilt from its arguments
     * alone has no listener. Both close paths call it with ?., so a null listener makes closing do
     * nothing.
     */
    private var listener: NetworkResponseCallback? = null

    companion object {
        val TAG = NetworkResponseFragment::class.java.simpleName + ".screen"
        private const val ICON = "ICON"
        private const val MESSAGE = "MESSAGE"
        private const val SECOND_MESSAGE = "SECOND_MESSAGE"
        private const val SHOULD_AUTO_CLOSE = "SHOULD_AUTO_CLOSE"

        fun newInstance(
            @DrawableRes icon: Int,
            message: String,
            secondMessage: String?,
            shouldAutoClose: Boolean,
            callback: NetworkResponseCallback?
        ): NetworkResponseFragment {
            val fragment = NetworkResponseFragment()
            fragment.setNetworkResponseCallback(callback)
            val bundle = Bundle()
            bundle.putInt(ICON, icon)
            bundle.putString(MESSAGE, message)
            // secondMessage may be null. getString then returns null later, and setUpViews hides
            // the second line for it.
            bundle.putString(SECOND_MESSAGE, secondMessage)
            bundle.putBoolean(SHOULD_AUTO_CLOSE, shouldAutoClose)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments set, setUpViews is skipped and the views keep what the layout
        // inflated.
        arguments?.let {
            // getInt gives 0 when ICON is missing. Because the value is passed as a non-null Int,
            // the icon?.run block in setUpViews always runs.
            setUpViews(
                icon = it.getInt(ICON),
                message = it.getString(MESSAGE),
                secondMessage = it.getString(SECOND_MESSAGE),
                automaticClosure = it.getBoolean(SHOULD_AUTO_CLOSE)
            )
        }
    }

    override fun getPresenter(): Nothing? = null

    override fun getOnCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the base class passes a null inflater. attachToRoot is false because
        // the base class is handed the root to return.
        binding = FragmentNetworkResponseBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {

    }

    private fun setNetworkResponseCallback(callback: NetworkResponseCallback?) {
        listener = callback
    }

    private fun setUpViews(
        @DrawableRes icon: Int?,
        message: String?,
        secondMessage: String?,
        automaticClosure: Boolean
    ) {
        icon?.run {
            binding.networkResponseIw.setImageResource(this)
        }
        binding.firstTextTv.also {
            // Null or empty text hides the line. For example, "" gives GONE, and orEmpty turns
            // null into "".
            it.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.text = message.orEmpty()
        }
        binding.secondTextTv.also {
            it.visibility = if (secondMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
            it.text = secondMessage.orEmpty()
        }
        binding.doneTv.also {
            // Hidden in auto-close mode, but its click listener is still set, and it reaches the
            // same callback as the timer.
            it.visibility = if (automaticClosure) View.GONE else View.VISIBLE
            it.setOnClickListener {
                listener?.onNetworkResponseClosed()
            }
        }
        if (automaticClosure) {
            closeAutomatically()
        }
    }

    private fun closeAutomatically() {
        // Posts to the main looper, so the callback runs on the UI thread 2500 ms after setUpViews
        // asks for auto-close.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            listener?.onNetworkResponseClosed()
        }, 2500)
    }
}
