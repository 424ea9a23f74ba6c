/*
 * Collects an app rating in a dialog and sends it, or a dismissal, through a view model. A first
 * star bar hides itself, passes its rating to a second star view, and reveals a fuller layout with
 * an emoji, a tag list and a comment box. onViewCreated must run before anything else: it injects
 * dependencies, rebuilds dateUtils, creates the view model and wires every listener. Submit and
 * close both show a progress overlay that blocks the buttons, then observe the response. On
 * success they store a review time in the session manager and dismiss; on error they log to
 * Crashlytics and hand the error to NetworkHelper.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.base.BaseDialogFragment
import com.rallevik.ets.databinding.FragmentWorkInSyncAppRatingDialogBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.TripRatingChangeListener
import com.rallevik.ets.itemdecorators.RecyclerViewItemDecorator
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkHelper
import com.rallevik.ets.spotbooking.network.network.NetworkResponse
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.workinsync.appfeedback.di.AppFeedbackComponant
import com.rallevik.ets.workinsync.appfeedback.di.AppFeedbackViewModel
import javax.inject.Inject
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/**
 * Registers itself as the rating listener of the main star view and as the text watcher of the
 * comment box, so those callbacks arrive in the overrides below.
 */
class WorkInSyncAppRatingDialogFragment : BaseDialogFragment(), TripRatingChangeListener, TextWatcher {
    /**
     * Set in getOnCreateView; every access uses a safe call, so any call made while this is null
     * does nothing instead of throwing.
     */
    private var binding: FragmentWorkInSyncAppRatingDialogBinding? = null
    /**
     * Created in onViewCreated; submit and close calls made through it are skipped while it is
     * null.
     */
    private var viewModel: AppFeedbackViewModel? = null
    /**
     * Holds the tag chips; both submitAppFeedback and declineFeedback read its selected tags at
     * the moment they run.
     */
    private var adapter: FeedbackTagListAdapter? = null

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    /**
     * The injected instance is replaced in onViewCreated by one built from the profile timezone,
     * and that replacement supplies every timestamp sent.
     */
    @Inject
    lateinit var dateUtils: DateUtils

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * Drawable resource id handed to BaseDialogFragment.
     */
    override fun getCustomDrawable(): Int = R.drawable.last_trip_feedback

    /**
     * Reports the dialog as not cancelable; in the code shown it is dismissed only after a
     * successful submit or close response.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun getOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the returned root becomes the dialog content.
        binding = FragmentWorkInSyncAppRatingDialogBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The component must inject before any lateinit field is read; reading sessionManager on
        // the next line before injection would throw UninitializedPropertyAccessException.
        val componant: AppFeedbackComponant? =
            (requireContext().applicationContext as RalleVikApplication)
                .getDaggerComponent()
                .appFeedbackComponant()
                .create()
        componant?.inject(this)
        // Replaces the injected DateUtils with one built from the user's profile timezone.
        dateUtils = DateUtils(sessionManager.getProfileModel().timezone)
        // Scoped to this fragment and built by the injected factory, so it outlives configuration
        // changes.
        viewModel =
            ViewModelProvider(this, factory).get(
                AppFeedbackViewModel::class.java
            )
        // Needs viewLifecycleOwner, so it can only be registered once the view exists.
        registerKeyBoardEvents()
        binding?.tripStarRatingView?.setOnRatingChangeListener(this)
        // This and marginBig both read margin_small_12, so the two values are equal.
        val marginSmall: Int =
            requireContext().getResources()
                .getDimensionPixelSize(R.dimen.margin_small_12)
        val marginBig: Int =
            requireContext().getResources()
                .getDimensionPixelSize(R.dimen.margin_small_12)
        val itemDecorator: RecyclerViewItemDecorator =
            RecyclerViewItemDecorator(0, 0, marginSmall, marginBig)
        binding?.tagsRv?.addItemDecoration(itemDecorator)
        // Row direction with wrapping lets the tags flow like chips onto as many lines as needed,
        // and stretch alignment gives each line's items equal height.
        val layoutManager: FlexboxLayoutManager = FlexboxLayoutManager(getContext())
        layoutManager.setFlexDirection(FlexDirection.ROW)
        layoutManager.setAlignItems(AlignItems.STRETCH)
        layoutManager.setFlexWrap(FlexWrap.WRAP)
        binding?.tagsRv?.setLayoutManager(layoutManager)
        adapter = FeedbackTagListAdapter(requireContext())
        binding?.tagsRv?.setAdapter(adapter)
        // The tag list is loaded once from five_star_tags; onRatingChange only calls resetIndex
        // and never swaps the list.
        adapter?.updateList(
            requireContext().getResources().getStringArray(R.array.five_star_tags).asList()
        )
        binding?.feedbackSubmitBt?.setOnClickListener(View.OnClickListener { v: View? ->
            val rating: Int = binding?.tripStarRatingView?.getRating() ?: 1
            // Ratings of 2 or below need a comment: rating 2 with an empty box shows the error
            // icon, turns the header red and returns without submitting. Rating 3 with an empty
            // box submits.
            if (rating <= 2) {
                if (TextUtils.isEmpty(
                        java.lang.String.valueOf(
                            binding?.feedbackCommentEt?.getText()
                        )
                    )
                ) {
                    // This error state is cleared in afterTextChanged once the box has text, or in
                    // onRatingChange when the header colour is reset.
                    binding?.editErrorIw?.setVisibility(View.VISIBLE)
                    binding?.commentHeaderTv
                        ?.setTextColor(
                            ResourcesCompat.getColor(
                                getResources(),
                                R.color.bg_sem_error,
                                null
                            )
                        )
                    return@OnClickListener
                }
            }
            submitAppFeedback()
        })

        // The error icon explains itself with a toast when tapped.
        binding?.editErrorIw?.setOnClickListener(View.OnClickListener { v: View? ->
            showToast(
                getString(R.string.comment_mandantory)
            )
        })
        // The card cross, the initial-layout cross and the app-bar cross all go to
        // declineFeedback.
        binding?.feedbackCrossIw?.setOnClickListener(View.OnClickListener { v: View? ->
            declineFeedback()
        })
        binding?.feedbackInitCrossIw?.setOnClickListener(View.OnClickListener { v: View? ->
            declineFeedback()
        })
        binding?.feedbackAppBarCrossIw?.setOnClickListener(View.OnClickListener { v: View? ->
            declineFeedback()
        })
        binding?.feedbackCommentEt?.addTextChangedListener(this)
        // Project extension applied to the comment box.
        binding?.feedbackCommentEt?.disableTextSelectionAndRestrictCharacters()
        addInitFeedbackLayoutTripRatingListener()

        // Gives the initial-layout cross a spoken close label for accessibility services.
        binding?.feedbackInitCrossIw
            ?.setAccessibilityDelegate(
                ConversationAccessibilityDelegate(getString(R.string.app_rating_close), "")
            )
    }

    /**
     * The initial star bar only hands over. Its first rating hides the initial layout, copies the
     * value into the main star view and shows the full feedback layout.
     */
    private fun addInitFeedbackLayoutTripRatingListener() {
        binding?.initFeedbackTripRating
            ?.setOnRatingChangeListener(object : TripRatingChangeListener {
                override fun beforeRatingChange(rating: Int) {
                    // do nothing
                }

                override fun onRatingChange(rating: Int) {
                    binding?.appFeedbackInitLayout
                        ?.setVisibility(View.GONE)
                    binding?.tripStarRatingView?.setRating(rating)
                    binding?.appFeedbackLayout?.setVisibility(View.VISIBLE)
                }
            })
    }

    /**
     * Sends a close with rating 0, an empty comment and whatever tags are selected at that moment.
     * On success it records the review time and dismisses without opening the submission screen.
     */
    private fun declineFeedback() {
        showProgressBar()
        val selectedFeedbackTag: ArrayList<String> =
            adapter?.getSelectedFeedbackTag() ?: ArrayList()
        viewModel?.closeFeedback(
            0,
            "",
            selectedFeedbackTag,
            dateUtils.currentMilliSeconds(),
            sessionManager.getProfileModel().empGuid,
            sessionManager.getBuid()
        )?.observe(
            this
        ) { response: NetworkResponse<AppFeedbackRequest?>?
            ->
            hideProgressBar()
            // On error the dialog stays open, and hideProgressBar above has already re-enabled the
            // buttons, so the user can retry.
            if (response?.error() != null) {
                CrashlyticsLogUtil.log("App Feedback close Error")
                CrashlyticsLogUtil.logException(response.error())
                val error =
                    NetworkHelper.getErrorModel(
                        response.error(),
                        requireContext()
                    )
                NetworkHelper.handleError(
                    error,
                    requireContext(),
                    requireActivity()
                )
            } else {
                // Uses the server's reviewTime when the response carries one, otherwise the
                // current time from dateUtils.
                sessionManager.setLastAppFeedbackSubmittedTime(
                    response?.data()?.reviewTime
                        ?: dateUtils.currentMilliSeconds()
                )
                // Allows state loss, so the dismiss still goes through if the response arrives
                // after the fragment's state was saved.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Disables submit and the cross buttons while a request is pending, so a second submit or
     * close cannot be started; hideProgressBar reverses every change.
     */
    private fun showProgressBar() {
        binding?.progressLayout?.setVisibility(View.VISIBLE)
        binding?.feedbackSubmitBt?.setClickable(false)
        binding?.feedbackAppBarCrossIw?.setClickable(false)
        binding?.feedbackCrossIw?.setClickable(false)
        binding?.feedbackInitCrossIw?.setClickable(false)
        binding?.feedbackCrossIw?.setClickable(false)
    }

    private fun hideProgressBar() {
        binding?.progressLayout?.setVisibility(View.GONE)
        binding?.feedbackSubmitBt?.setClickable(true)
        binding?.feedbackAppBarCrossIw?.setClickable(true)
        binding?.feedbackCrossIw?.setClickable(true)
        binding?.feedbackInitCrossIw?.setClickable(true)
        binding?.feedbackCrossIw?.setClickable(true)
    }

    /**
     * Falls back to 5 when the star view is missing. The click handler uses 1 only for its own
     * comment check.
     */
    private fun submitAppFeedback() {
        val rating: Int = binding?.tripStarRatingView?.getRating() ?: 5
        // The comment is trimmed before sending. The emptiness check in the click handler tests
        // the untrimmed text.
        val comment: String = java.lang.String
            .valueOf(binding?.feedbackCommentEt?.getText())
            .trim()
        val selectedFeedbackTag: ArrayList<String> =
            adapter?.getSelectedFeedbackTag() ?: ArrayList()
        // Values are read before the overlay appears, so they reflect the screen at the moment
        // submit was tapped.
        showProgressBar()
        viewModel?.submitFeedback(
            rating,
            comment,
            selectedFeedbackTag,
            dateUtils.currentMilliSeconds(),
            sessionManager.getProfileModel().empGuid,
            sessionManager.getBuid()
        )?.observe(
            this
        ) { response: NetworkResponse<AppFeedbackRequest?>?
            ->
            hideProgressBar()
            if (response?.error() != null) {
                CrashlyticsLogUtil.log("App Feedback Submit Error")
                CrashlyticsLogUtil.logException(response.error())
                val error =
                    NetworkHelper.getErrorModel(
                        response.error(),
                        requireContext()
                    )
                NetworkHelper.handleError(
                    error,
                    requireContext(),
                    requireActivity()
                )
            } else {
                sessionManager.setLastAppFeedbackSubmittedTime(
                    response?.data()?.reviewTime
                        ?: dateUtils.currentMilliSeconds()
                )
                // Unlike a close, a successful submit also opens AppFeedbackSubmissionActivity
                // after dismissing.
                dismissAllowingStateLoss()
                val intent: Intent =
                    Intent(
                        requireContext(),
                        AppFeedbackSubmissionActivity::class.java
                    )
                startActivity(intent)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window: Window? = dialog.getWindow()
        // Resizes the window when the keyboard opens, so the comment box stays reachable;
        // registerKeyBoardEvents also switches the header for the smaller space.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun beforeRatingChange(rating: Int) {
        // do nothing
    }

    /**
     * On Rating changed
     *
     * @param rating - user selected rating.
     */
    override fun onRatingChange(rating: Int) {
        // Sent on every rating change, whatever the value.
        customAnalyticsHelper.sendEventToAnalytics("app_rating_tapped_popup")
        // on star tapped
        // change the header text
        // change the face
        // change the comment box header text
        when (rating) {
            // Ratings 1 and 2 share the "what went wrong" prompt and add a trailing space to it.
            1 -> {
                // very bad
                showTapAnimation()
                binding?.ratingHeaderTv?.setText(getString(R.string.very_bad))
                binding?.feedbackIw?.setImageResource(R.drawable.very_bad_emoji)
                binding?.feedbackTagsHeaderTv?.setText(
                    getString(R.string.what_we_can_improve)
                )
                binding?.commentHeaderTv
                    ?.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.bg_pmry_500,
                            null
                        )
                    )
                val commentHeader: String =
                    getString(R.string.tell_us_what_went_wrong) + " "
                binding?.commentHeaderTv?.setText(commentHeader)
                // Selected tag state is reset on every rating change, because the tag header's
                // meaning flips between improvement and praise.
                adapter?.resetIndex()
            }

            2 -> {
                // bad
                showTapAnimation()
                binding?.ratingHeaderTv?.setText(getString(R.string.bad))
                binding?.feedbackIw?.setImageResource(R.drawable.bad_emoji)
                binding?.feedbackTagsHeaderTv?.setText(
                    getString(R.string.what_we_can_improve)
                )
                binding?.commentHeaderTv
                    ?.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.bg_pmry_500,
                            null
                        )
                    )
                val commentHeader: String =
                    getString(R.string.tell_us_what_went_wrong) + " "
                binding?.commentHeaderTv?.setText(commentHeader)
                adapter?.resetIndex()
            }

            // Rating 3 asks for suggestions and keeps the improvement tag header used for 1 and 2.
            3 -> {
                // average
                showTapAnimation()
                binding?.ratingHeaderTv?.setText(getString(R.string.average))
                binding?.feedbackIw?.setImageResource(R.drawable.avarage_emoji)
                binding?.feedbackTagsHeaderTv?.setText(
                    getString(R.string.what_we_can_improve)
                )
                binding?.commentHeaderTv
                    ?.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.bg_pmry_500,
                            null
                        )
                    )
                binding?.commentHeaderTv
                    ?.setText(getString(R.string.tell_us_your_suggestions))
                adapter?.resetIndex()
                // Starts a second AnimatorSet on the same emoji, which restarts the scale from
                // half size.
                showTapAnimation()
            }

            // Ratings 4 and 5 switch the tag header to praise wording.
            4 -> {
                // very good
                showTapAnimation()
                binding?.ratingHeaderTv?.setText(getString(R.string.very_good))
                binding?.feedbackIw?.setImageResource(R.drawable.very_good_emoji)
                binding?.feedbackTagsHeaderTv?.setText(
                    getString(R.string.what_you_like_most)
                )
                binding?.commentHeaderTv
                    ?.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.bg_pmry_500,
                            null
                        )
                    )
                binding?.commentHeaderTv
                    ?.setText(getString(R.string.tell_us_what_you_liked))
                adapter?.resetIndex()
            }

            // Same steps as rating 4, with the strongest wording and emoji.
            5 -> {
                // awesome
                showTapAnimation()
                binding?.ratingHeaderTv?.setText(getString(R.string.awesome))
                binding?.feedbackIw?.setImageResource(R.drawable.awsome_emoji)
                binding?.feedbackTagsHeaderTv?.setText(
                    getString(R.string.what_you_love_most)
                )
                binding?.commentHeaderTv
                    ?.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.bg_pmry_500,
                            null
                        )
                    )
                binding?.commentHeaderTv
                    ?.setText(getString(R.string.tell_us_what_you_loved))
                adapter?.resetIndex()
            }
        }
    }

    /**
     * Tied to the view lifecycle owner. When the keyboard opens, the app bar and its cross replace
     * the floating cross and the card gets flat corners; when it closes, the rounded card and
     * floating cross return.
     */
    private fun registerKeyBoardEvents() {
        KeyboardVisibilityEvent.setEventListener(
            requireActivity(),
            viewLifecycleOwner,
        ) { isOpen: Boolean ->
            if (isOpen) {
                binding?.feedbackAppBarLayout?.setVisibility(View.VISIBLE)
                binding?.feedbackCrossIw?.setVisibility(View.GONE)
                binding?.appFeedbackLayout
                    ?.setBackgroundResource(R.drawable.flat_corner_whilte_filled)
            } else {
                binding?.feedbackAppBarLayout?.setVisibility(View.GONE)
                binding?.feedbackCrossIw?.setVisibility(View.VISIBLE)
                binding?.appFeedbackLayout
                    ?.setBackgroundResource(R.drawable.last_rate_trip_corner)
            }
        }
    }

    /**
     * Scales the emoji from half to full size on both axes together with default timing, giving a
     * pop on each star tap.
     */
    private fun showTapAnimation() {
        val set = AnimatorSet()
        val scaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(
                binding?.feedbackIw, "scaleX", 0.5f, 1.0f
            )
        val scaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(
                binding?.feedbackIw, "scaleY", 0.5f, 1.0f
            )
        set.play(scaleX).with(scaleY)
        set.start()
    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    /**
     * Only non-empty text clears the error. Deleting the text does not bring the error back; it
     * returns only on the next submit tap with a rating of 2 or below.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (!TextUtils.isEmpty(editable)) {
            binding?.editErrorIw?.setVisibility(View.GONE)
            binding?.commentHeaderTv
                ?.setTextColor(
                    ResourcesCompat.getColor(
                        getResources(),
                        R.color.bg_pmry_500,
                        null
                    )
                )
        }
    }

    companion object {
        /**
         * Takes no arguments; the dialog gets all its state from injection and user input.
         */
        @JvmStatic
        fun newInstance(): WorkInSyncAppRatingDialogFragment {
            return WorkInSyncAppRatingDialogFragment()
        }
    }
}
