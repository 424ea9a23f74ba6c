/*
 * Tells the user their profile is incomplete, shows the address from the settings where it can be
 * finished, and offers a reload that reports to the host activity. onAttach injects the session
 * manager and casts the host to ServerErrorCallback, so both are ready before the view exists.
 * getOnCreateView inflates the layout. handlePostOnCreateView then builds the message, sends
 * accessibility focus to the header and wires the button.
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
import com.rallevik.ets.databinding.FragmentProfileIncompleteBinding
import com.rallevik.ets.interfaces.ServerErrorCallback
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

class ProfileNotCompletedFragment : BaseFragment() {

    private var mCallback: ServerErrorCallback? = null
    private lateinit var binding: FragmentProfileIncompleteBinding

    @Inject
    lateinit var sessionManager: SessionManager

    companion object {
        private val TAG = ProfileNotCompletedFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): ProfileNotCompletedFragment {
            return ProfileNotCompletedFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
        // The cast throws ClassCastException when the host does not implement ServerErrorCallback.
        mCallback = context as ServerErrorCallback
    }

    override fun getPresenter(): BasePresenterImpl? = null

    override fun getOnCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the base class passes a null inflater.
        binding = FragmentProfileIncompleteBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
        val profileIncompleteUrl = sessionManager.settingsModel.mBuidUrl
        // The two string resources are joined with single spaces around the address. If that
        // setting is null, Kotlin string concatenation inserts the text "null".
        val s = getString(R.string.your_profile_details_are_yet_not_complete_n_please_visit_key) + " " + profileIncompleteUrl + " " + getString(R.string.to_complete_profile_details_key)
        binding.profileNotCompletedSubMessage.text = s

        binding.noInternetHeaderMessageTv.sendAccessibilityEvent(
            AccessibilityEvent.TYPE_VIEW_FOCUSED
        )

        binding.reloadButton.setOnClickListener {
            // mCallback is assigned in onAttach, which runs before this listener can fire, so the
            // !! holds while the fragment is attached.
            mCallback!!.onRetryClick()
        }
    }
}
