/*
 * Shows a dialog that cannot be cancelled and has one review button. Tapping the button records in
 * SessionManager that the privacy policy update was shown, then opens TnsActivity with tns_type
 * "app_tns", then dismisses the dialog. Dagger fills sessionManager in onAttach, before
 * onViewCreated's click listener can use it. The view binding is created in getOnCreateView and
 * read again in onViewCreated.
 */
package com.rallevik.ets.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rallevik.ets.R
import com.rallevik.ets.activity.TnsActivity
import com.rallevik.ets.base.BaseDialogFragment
import com.rallevik.ets.databinding.FragmentPrivacyPolicyReviewBinding
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

class PrivacyPolicyUpdateDialogFragment : BaseDialogFragment() {

    /**
     * Set by the Dagger component in onAttach; reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sessionManager: SessionManager
    companion object {
        /**
         * For example, "PrivacyPolicyUpdateDialogFragment.dialog_fragment", which getClassName
         * returns.
         */
        private val TAG = PrivacyPolicyUpdateDialogFragment::class.java.simpleName + ".dialog_fragment"
        @JvmStatic
        fun newInstance(): PrivacyPolicyUpdateDialogFragment {
            val frag = PrivacyPolicyUpdateDialogFragment()
            return frag
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    /**
     * Stays null until getOnCreateView runs; while it is null, onViewCreated attaches no click
     * listener.
     */
    private var binding: FragmentPrivacyPolicyReviewBinding?=null



    fun getClassName(): String {
        return TAG
    }

    override fun getCustomDrawable(): Int {
        return R.drawable.rate_app_dialog
    }

    override fun getOnCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! makes a null inflater throw NullPointerException; attachToParent is false so the
        // returned root is not yet added to container.
        binding = FragmentPrivacyPolicyReviewBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }
    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {

    }

    /**
     * Always reports the dialog as not cancelable.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // The flag is set before the activity starts; dismissAllowingStateLoss avoids an
            // IllegalStateException if the host has already saved its state.
            it.reviewBt?.setOnClickListener {
                sessionManager.shownPrivacyPolicyUpdateShown = true
                val intent = Intent(requireContext(), TnsActivity::class.java)
                intent.putExtra("tns_type", "app_tns")
                startActivity(intent)
                this.dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
