/*
 * First screen of the feedback flow: it offers two choices and navigates to the submit screen with
 * a numeric feedback type. It shares AppFeedbackViewModel with the activity's other fragments and
 * resets that shared state whenever its view is created, so each new report starts with no files
 * and an invalid description. An analytics event is sent before each navigation.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentChooseFeedbackTypeBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.utils.RalleVikApplication
import javax.inject.Inject

class ChooseFeedbackTypeFragment : Fragment() {

    /**
     * activityViewModels scopes the model to the hosting activity, so other fragments of that
     * activity see the same files and flags.
     */
    val viewModel : AppFeedbackViewModel by activityViewModels()

    lateinit var binding : FragmentChooseFeedbackTypeBinding

    /**
     * Dagger sets this field in onViewCreated, not at construction, so using it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChooseFeedbackTypeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? AppFeedbackActivity)?.supportActionBar?.title = requireContext().getString(R.string.app_feedback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireContext().applicationContext as RalleVikApplication).daggerComponent.appFeedbackComponant().create()?.inject(this)
        // Resetting here clears files and validity left over from an earlier visit each time this
        // view is recreated.
        viewModel.clearSelectedFiles()
        viewModel.setDescriptionInvalid()

        // Feedback type 1: bug report
        binding.reportBug.setOnClickListener {
            customAnalyticsHelper.sendEventToAnalytics("app_feedback_bug_tapped")
            // The argument 1 reaches the submit screen as the Int "feedback_type", while 2 is used
            // for suggestions below.
            findNavController().navigate(ChooseFeedbackTypeFragmentDirections.actionChooseFeedbackTypeFragmentToSubmitFeedbackFragment(
                1))
        }
        // Feedback type 2: idea suggestion
        binding.suggestIdea.setOnClickListener {
            customAnalyticsHelper.sendEventToAnalytics("app_feedback_suggestion_tapped")
            findNavController().navigate(ChooseFeedbackTypeFragmentDirections.actionChooseFeedbackTypeFragmentToSubmitFeedbackFragment(
                2))
        }
    }
}
