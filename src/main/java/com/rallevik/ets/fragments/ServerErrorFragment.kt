/*
 * Shows a server-error screen whose reload button asks the host activity to retry through
 * ServerErrorCallback. onAttach takes the host as the callback, and getOnCreateView inflates the
 * layout and wires the button. Once the view exists, handlePostOnCreateView sends an accessibility
 * focus event to the sub-message.
 */
package com.rallevik.ets.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import com.rallevik.ets.base.BaseFragment
import com.rallevik.ets.base.mvp.BasePresenterImpl
import com.rallevik.ets.databinding.DialogFragmentServerErrorBinding
import com.rallevik.ets.interfaces.ServerErrorCallback

class ServerErrorFragment : BaseFragment() {

    private lateinit var binding: DialogFragmentServerErrorBinding
    private var mCallback: ServerErrorCallback? = null

    override fun getPresenter(): BasePresenterImpl? = null

    companion object {
        @JvmStatic
        fun newInstance(): ServerErrorFragment {
            return ServerErrorFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement ServerErrorCallback.
        mCallback = context as ServerErrorCallback
    }

    override fun getOnCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding and listener are set only for a non-null inflater. Otherwise binding.root below
        // reads an unset lateinit.
        inflater?.let {
            binding=DialogFragmentServerErrorBinding.inflate(it)
            setOnClickListeners()
        }
        return binding.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {

          binding.serverErrorSubMessageTv.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_FOCUSED
        )
    }

    /**
     * Needs binding to be assigned, so it is called only from getOnCreateView after inflation.
     */
    fun setOnClickListeners() {
        binding.reloadButton.setOnClickListener {
            mCallback?.onRetryClick()
        }
    }
}
