/*
 * Shows a success animation, then after four seconds either removes itself or finishes the hosting
 * activity, depending on the "close_fragment" argument set by newInstance. Removal goes through
 * the activity's supportFragmentManager, so the flag only suits instances added there. In every
 * other case the whole activity ends.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentFeedbackSuccessBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedbackSuccessFragment : Fragment() {

    lateinit var binding: FragmentFeedbackSuccessBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFeedbackSuccessBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lottieAnimationView.apply {
            setAnimation(R.raw.feedback_success_icon)
        }
        // lifecycleScope cancels this coroutine if the fragment is destroyed during the delay, so
        // the close step runs only while the fragment still exists.
        lifecycleScope.launch {
            delay(4000)
            // A missing Bundle or flag yields null, which fails the == true check and finishes the
            // activity.
            if (arguments?.getBoolean("close_fragment") == true) {
                requireActivity().supportFragmentManager.beginTransaction().remove(this@FeedbackSuccessFragment).commit()
            } else {
                requireActivity().finish()
            }
        }
    }

    companion object {
        val TAG: String = FeedbackSuccessFragment::class.java.simpleName
        @JvmStatic
        fun newInstance(onLanuchExternally: Boolean = false): FeedbackSuccessFragment {
            return FeedbackSuccessFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("close_fragment", onLanuchExternally)
                }
            }
        }
    }
}
