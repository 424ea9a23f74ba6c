/*
 * Shows a dialog that cannot be cancelled and that collects feedback on the user's last trip. The
 * feedback is an overall star rating, per-component ratings for driver, cab, route, safety and
 * (when a marshal is required) security, tags per component, a comment and an optional AC toggle.
 * newInstance packs the trip model and navigation type into arguments; onCreate reads them back,
 * and onViewCreated builds the header, wires listeners, starts collecting three view model flows
 * and requests the tag catalogue. The first main rating reveals the detailed section and wires the
 * component listeners. Submit validates the comment, builds a TripFeedbackRequest and sends it
 * through one of two view model calls chosen by the navigation type; the internal result methods
 * then update the dialog.
 */
package com.rallevik.ets.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.rallevik.ets.R
import com.rallevik.ets.accessbility.ConversationAccessibilityDelegate
import com.rallevik.ets.adapters.feedbackadapter.FeedbackTagsAdapter
import com.rallevik.ets.appenum.TripFeedbackCategory
import com.rallevik.ets.base.BaseDialogFragment
import com.rallevik.ets.custom.TripRatingView
import com.rallevik.ets.databinding.FragmentLastTripFeedbackBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.extension.getColorCompat
import com.rallevik.ets.extension.getDrawableCompat
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.interfaces.TagSelectionListener
import com.rallevik.ets.interfaces.TripRatingChangeListener
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.models.FeedbackTagsResponse
import com.rallevik.ets.models.RatingModel
import com.rallevik.ets.models.TripFeedbackModel
import com.rallevik.ets.models.TripFeedbackRequest
import com.rallevik.ets.presenters.tripfeedback.LastTripFeedbackViewModel
import com.rallevik.ets.roomdb.RoomDBService
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.spotbooking.network.network.NetworkManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.DateUtils
import com.rallevik.ets.utils.RalleVikApplication
import com.rallevik.ets.utils.hide
import javax.inject.Inject

/**
 * Supplies its view through getOnCreateView and its background through getCustomDrawable, and
 * overrides isCancelable to return false; the dialog is dismissed in onClickTripFeedbackCross and
 * after a successful submit.
 */
class LastTripFeedbackDialogFragment : BaseDialogFragment() {

    private lateinit var binding: FragmentLastTripFeedbackBinding
    /**
     * Set in onCreate from the arguments bundle; the header, the request builder and several
     * checks dereference it, so none of them may run before onCreate.
     */
    internal lateinit var tripFeedbackModel: TripFeedbackModel.Data
    /**
     * Filled by the dagger injection in onAttach and null before that.
     */
    @Inject
    @JvmField
    var customAnalyticsHelper: CustomAnalyticsHelper? = null
    private lateinit var tagsAdapter: FeedbackTagsAdapter
    /**
     * Stays null until getFeedbackTagsSuccess receives a non-null response; until then
     * getTagsForRatingCategory returns null and component ratings show no tags.
     */
    private var feedbackTagsResponse: FeedbackTagsResponse? = null
    /**
     * False until the first main rating change. It gates the one-time reveal of the detailed
     * section, the one-time call to initRatingListeners, and any recalculation in
     * calculateOverallRating.
     */
    private var isMainRatingGivenFirstTime: Boolean = false

    /**
     * Index 0 is empty so that a star count from 1 to 5 indexes its message directly. It is filled
     * in onViewCreated before handleContentDescriptionForStarRating reads it.
     */
    private var messageArray: Array<String> = emptyArray()
    /**
     * Guards against double submission: onclickSubmit sets it, while showErrorState and
     * tripFeedbackSubmittedFailed clear it. After success it stays true, so taps during the
     * dismiss delay are ignored.
     */
    private var isTripFeedbackSubmissionIsProcess = false
    /**
     * Compared case-insensitively with the trip's shiftTime in setUpUI to choose between formatted
     * timestamps and the raw shift text.
     */
    private val shift: String = "Shift"
    /**
     * Not stored in the arguments bundle; only newInstance sets it, so an instance created any
     * other way keeps it null, and the safe call in tripFeedbackSubmittedSuccessFully skips it.
     */
    private var tripFeedbackSubmittedCallback: TripFeedbackSubmittedCallback? = null

    /**
     * Compared case-insensitively with NOTIFICATION_NAVIGATION and API_NAVIGATION. It chooses the
     * submission path and decides whether closing the dialog records the dismissed trip id.
     */
    private var navigationType: String? = null
    private val defaultTimeToDismissDialog: Long =
        1000L// 1000L is in milliseconds i.e. take 1 second


    /**
     * These five lists are mutated by the tag selection listener through tagListsMap. The same
     * list objects are later placed into the request map at submit, so they carry whatever is
     * selected at that moment.
     */
    private val cabTags: MutableList<String> = mutableListOf()
    private val driverTags: MutableList<String> = mutableListOf()
    private val safetyTags: MutableList<String> = mutableListOf()
    private val securityTags: MutableList<String> = mutableListOf()
    private val routeTags: MutableList<String> = mutableListOf()

    /**
     * Keyed by the TripFeedbackCategory value strings that arrive as componentName from the tags
     * adapter; a name missing from the map is ignored by the selection listener.
     */
    private val tagListsMap by lazy {
        mapOf(
            TripFeedbackCategory.COMPONENT_CAB.value to cabTags,
            TripFeedbackCategory.COMPONENT_DRIVER.value to driverTags,
            TripFeedbackCategory.COMPONENT_ROUTE.value to routeTags,
            TripFeedbackCategory.COMPONENT_SAFETY.value to safetyTags,
            TripFeedbackCategory.COMPONENT_SECURITY.value to securityTags

    ) }
    /**
     * The factory ignores modelClass and always builds LastTripFeedbackViewModel with
     * networkManager. Because networkManager needs a context, the view model must first be touched
     * after attach.
     */
    private val viewModel: LastTripFeedbackViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                LastTripFeedbackViewModel(networkManager) as T
        }
    }

    companion object {
        private val TAG = LastTripFeedbackDialogFragment::class.java.simpleName
        /**
         * Built from TAG and compared against navigationType; passing it as goFrom selects the
         * notification submission path and the Room notification update.
         */
        @JvmField
        val NOTIFICATION_NAVIGATION = TAG + ".notificationNavigation"
        /**
         * Passing this as goFrom makes the close button store the trip id as dismissed in the
         * session before closing.
         */
        @JvmField
        val API_NAVIGATION = TAG + ".apiNavigation"

        /**
         * The model and goFrom travel in the arguments bundle, while the callback is assigned
         * directly. A null model is accepted here, but the !! in onCreate will then throw.
         */
        @JvmStatic
        fun newInstance(
            tripFeedbackModel: TripFeedbackModel.Data?,
            tripFeedbackSubmittedCallback: TripFeedbackSubmittedCallback?,
            goFrom: String?
        ): LastTripFeedbackDialogFragment {
            val args = Bundle()
            args.putParcelable("trip_feedback_model", tripFeedbackModel)
            args.putString("trip_feedback_navigation", goFrom)
            val lastTripFragment = LastTripFeedbackDialogFragment()
            lastTripFragment.arguments = args
            lastTripFragment.tripFeedbackSubmittedCallback = tripFeedbackSubmittedCallback
            return lastTripFragment
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs after super.onAttach and requires the application object to be
        // RalleVikApplication; the cast fails otherwise.
        super.onAttach(context)
        (context.applicationContext as RalleVikApplication).daggerComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 (TIRAMISU) the typed getParcelable overload is used and older levels use the
        // untyped one. In both cases !! turns a missing model into a NullPointerException during
        // creation.
        tripFeedbackModel =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                requireArguments().getParcelable("trip_feedback_model")!!
            else
                requireArguments().getParcelable(
                    "trip_feedback_model", TripFeedbackModel.Data::class.java
                )!!
        navigationType = requireArguments().getString("trip_feedback_navigation")
    }



    /**
     * The binding is assigned here, and every method that reads binding depends on this having
     * run.
     */
    override fun getOnCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLastTripFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Starts three coroutines, one per view model flow, each handing this fragment to its
     * collector. launchWhenCreated suspends them while the lifecycle is below CREATED, and
     * lifecycleScope cancels them on destroy. Calling this more than once would add duplicate
     * collectors.
     */
    private fun observerListener() {
        lifecycleScope.launchWhenCreated {
            viewModel.feedbackTagResponse.collect(FeedbackTagCollector(this@LastTripFeedbackDialogFragment))
        }
        lifecycleScope.launchWhenCreated {
            viewModel.submitTripFeedbackResponse.collect(SubmitResponseCollector(this@LastTripFeedbackDialogFragment))
        }
        lifecycleScope.launchWhenCreated {
            viewModel.submitTripFeedbackAPIResponse.collect(
                SubmitApiResponseCollector(
                    this@LastTripFeedbackDialogFragment
                )
            )
        }
    }
    /**
     * Minimum trimmed comment length when comments are mandatory; for example the comment "  good
     * ride " trims to 9 characters and triggers the error state.
     */
    val minCharacterLength = 10

    /**
     * Both lazies call requireContext, so the first access before attach throws
     * IllegalStateException.
     */
    internal val sessionManager by lazy { SessionManager(requireContext()) }
    internal val networkManager by lazy { NetworkManager(requireContext()) }
    private val dateUtils: DateUtils by lazy { DateUtils() }
    /**
     * When true, a main rating change is copied to every component rating. calculateOverallRating
     * clears it before writing the main rating, so if that write reaches the main listener the
     * components keep their own values; the listener sets it back to true at its end.
     */
    private var shouldChangeComponentRating = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Together with the isCancelable override, this keeps back presses and outside taps from
        // closing the dialog.
        dialog?.setCancelable(false)
        messageArray = arrayOf(
            "",
            getString(R.string.terrible_experience_key),
            getString(R.string.some_things_were_bad_key),
            getString(R.string.it_was_an_okay_ride_key),
            getString(R.string.good_ride_experience_key),
            getString(R.string.awesome_great_experience_key),
        )
        binding.expandLayout.visibility = View.GONE
        binding.commentsEt.addTextChangedListener(
            CommentTextWatcher(
                binding,
                this
            )
        )
        binding.commentsEt.disableTextSelectionAndRestrictCharacters()
        // A limit of -1 hides the counters and the divider. For any other limit, the mandatory
        // check runs once here, before the user has rated anything, and decides between applying
        // the length filter and hiding the counters.
        if (sessionManager.getSettingsModel().maximumCharacterLimit == -1)
            setUiAsCommentsAreNotMandatory(true)
        else {
            if (isCommentsMandatory()) {
                // LengthFilter stops input at the configured limit; a limit of 200 caps the field
                // at 200 characters and shows "/200" beside the counter.
                binding.commentsEt.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(sessionManager.getSettingsModel().maximumCharacterLimit))

                binding.maxCharCount.text = "/${sessionManager.getSettingsModel().maximumCharacterLimit}"
            } else setUiAsCommentsAreNotMandatory(false)
        }
        // messageArray is filled above before handleContentDescriptionForStarRating reads it, and
        // the tags adapter is created before initMainRatingView can lead to component listeners
        // that call tagsAdapter.
        setUpUI()
        setViewListeners()
        observerListener()
        handleContentDescriptionForStarRating()
        viewModel.getFeedbackTags()
        initTagsRecyclerView()
        initMainRatingView()
    }

    /**
     * Called with true when the limit is -1 or when a main rating leaves comments optional, and
     * with false from onViewCreated when a limit is set but comments are not mandatory yet.
     */
    fun setUiAsCommentsAreNotMandatory(isCharacterLimitSetWithMinusOne: Boolean) {
        // Hides the character counters; the divider stays visible only when passed false.
        if (isCharacterLimitSetWithMinusOne) {
            binding.maxCharCount.hide()
            binding.charCount.hide()
            binding.minCharText.hide()
            binding.divider.visibility = View.GONE
        } else {
            binding.maxCharCount.hide()
            binding.charCount.hide()
            binding.minCharText.hide()
            binding.divider.visibility = View.VISIBLE
        }

    }

    /**
     * Fills the trip header from tripFeedbackModel and the settings. The AC row starts hidden and
     * is revealed only after the first main rating.
     */
    private fun setUpUI() {
        val settingsModel = sessionManager.getSettingsModel()
                val cabModel = tripFeedbackModel.cabModel
                val tripDirection = tripFeedbackModel.direction
                val shiftTime = tripFeedbackModel.shiftTime
                val dropModel = tripFeedbackModel.dropModel

                binding.acEnabledLayout.visibility = View.GONE
                binding.acEnabledBottomDivider.visibility = View.GONE
                binding.acEnabledTopDivider.visibility = View.GONE
                // When the last trip rating is mandatory, the close button is hidden, which leaves
                // submit as the way to leave the dialog.
                binding.tripFeedbackCrossIw.setVisibility(
                    if (settingsModel.isLastTripRatingMandatory) View.GONE else View.VISIBLE
                )
                binding.driverNameTv.text = cabModel.driverName

                // Show Security rating component only if Marshal is required for current user
                when (tripFeedbackModel.marshalRequired) {
                    true -> {
                        binding.securityLayout.visibility = View.VISIBLE
                    }

                    false -> {
                        binding.securityLayout.visibility = View.GONE
                    }
                }

                // An empty or null vehicle id hides the field; otherwise the view model derives
                // the spoken content description from the id.
                binding.cabModelTv.apply {
                    if (!cabModel.vehicleId.isNullOrEmpty()) {
                        text = cabModel.vehicleId
                        contentDescription =
                            viewModel.getVehicleIdForContentDecription(cabModel.vehicleId)
                        visibility = View.VISIBLE
                    } else visibility = View.GONE
                }

                // An empty or null direction gives blank text. "LOGIN" in any case gives the login
                // label, and any other non-empty value gives the logout label.
                binding.tripDirectionTv.text = if (tripDirection.isNullOrEmpty()) "" else {
                    getString(
                        if ("LOGIN".equals(
                                tripDirection,
                                true
                            )
                        ) R.string.login_key else R.string.logout_key
                    )
                }
                // A shiftTime equal to "Shift" in any case shows the time and date formatted from
                // the drop timestamp. Any other non-empty value shows the raw shift text with
                // tripDate and makes shiftLayout visible. An empty value hides the layout and
                // clears both texts.
                if (!shiftTime.isNullOrEmpty()) {
                    if (shift.equals(shiftTime, true)) {
                        binding.tripShiftTv.text = dateUtils.stringFromLong(dropModel.timestamp, "HH:mm")
                binding.dateTv.text =
                    dateUtils.stringFromLong(dropModel.timestamp, "dd/MM/yyyy")
            } else {
                binding.tripShiftTv.text = shiftTime
                binding.dateTv.text = tripFeedbackModel.tripDate
                binding.shiftLayout.visibility = View.VISIBLE
            }
            // The pickup icon is used for a LOGIN direction and the drop icon for everything else,
            // including a null direction, once shiftTime is non-empty.
            val resource = if ("LOGIN".equals(tripDirection, true))
                R.drawable.mis_pick_up_icon
            else R.drawable.mis_drop_icon
            binding.directionIndicatorIW.setImageResource(resource)

        } else {
            binding.shiftLayout.visibility = View.GONE
            binding.tripShiftTv.text = ""
            binding.dateTv.text = ""
        }
        // Gives the close button a spoken label for accessibility services.
        binding.tripFeedbackCrossIw.accessibilityDelegate =
            ConversationAccessibilityDelegate(
                getString(R.string.last_trip_feedbak_close), ""
            )
    }

    private fun initMainRatingView() {
        // Runs on every main rating change and also handles the first-time reveal, so later
        // changes only re-copy ratings, update the message and re-evaluate the comment rules.
        binding.mainRatingView.setOnRatingChangeListener(object : TripRatingChangeListener {
            override fun onRatingChange(rating: Int) {
                customAnalyticsHelper?.sendEventToAnalytics("trip_rating_tapped_popup")
                // The component rating listeners are attached only now, so component changes made
                // before the first main rating never reach calculateOverallRating.
                if (!isMainRatingGivenFirstTime) {
                    //Add Listener as trip rating is changed for first time
                    initRatingListeners()
                    val visibility =
                        if (sessionManager.getSettingsModel().acFeedbackEnabled) View.VISIBLE else View.GONE
                    binding.acEnabledLayout.visibility =
                        visibility
                    binding.acEnabledBottomDivider.visibility = visibility
                    binding.acEnabledTopDivider.visibility = visibility

                    binding.expandLayout.visibility = View.VISIBLE
                    binding.submitLayout.visibility = View.VISIBLE
                }
                // Security is copied only when a marshal is required, which keeps the hidden
                // security rating out of the mandatory-comment check for trips without one.
                if(shouldChangeComponentRating) {
                    binding.driverRating.setRating(rating)
                    binding.cabRating.setRating(rating)
                    binding.routeRating.setRating(rating)
                    binding.safetyRating.setRating(rating)
                    if (tripFeedbackModel.marshalRequired) binding.securityRating.setRating(rating)
                }
                binding.mainRatingDivider.visibility = View.VISIBLE
                binding.rateReviewTv.apply {
                    visibility = View.VISIBLE
                    // getOrElse keeps an out-of-range rating from throwing: a rating of 0 gives
                    // index 0's empty text, and a rating of 6 falls back to "".
                    text = messageArray.getOrElse(rating) { "" }
                    announceForAccessibility(text.toString())
                }

                // This runs after the component ratings have been updated, so isCommentsMandatory
                // sees the new values. When comments are mandatory, the error border and the
                // minimum-length hint appear immediately, before any submit.
                if (!isCommentsMandatory()) {
                    setUiAsCommentsAreNotMandatory(true)
                    binding.commentsEt.hint =
                        getString(R.string.add_comment_key)
                    binding.commentsLayout.background =
                        requireContext().getDrawableCompat(R.drawable.trip_rating_comments_border)
                } else {
                    binding.divider.visibility = View.VISIBLE
                    binding.minCharText.visibility = View.VISIBLE
                    binding.commentsLayout.background =
                        requireContext().getDrawableCompat(R.drawable.trip_feedback_comments_error)

                }

                isMainRatingGivenFirstTime = true
                shouldChangeComponentRating = true
            }

            override fun beforeRatingChange(rating: Int) {}
        })
    }

    /**
     * The flexbox manager lays tags out in rows that wrap. The listener keeps the per-component
     * lists in step with the chips; add allows duplicates if a tag is reported selected twice, and
     * remove drops one occurrence.
     */
    private fun initTagsRecyclerView() {
        val flexboxLayoutManager: FlexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW)
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH)
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP)
        tagsAdapter = FeedbackTagsAdapter()
        tagsAdapter.setTagSelectionListener(object : TagSelectionListener {
            override fun onTagSelected(isSelected: Boolean, tag: String, componentName: String) {
                tagListsMap[componentName]?.let { tags ->
                    if (isSelected) tags.add(tag) else tags.remove(tag)
                }
            }
        })
        binding.tagsRv.layoutManager = flexboxLayoutManager
        binding.tagsRv.adapter = tagsAdapter
    }

    /**
     * The main rating's stars are described with the experience messages, while component stars
     * are described by star count; index 0 of each array is unused.
     */
    private fun handleContentDescriptionForStarRating() {
        val starContentDescriptions = arrayOf(
            "",
            getString(R.string._1_star),
            getString(R.string._2_stars),
            getString(R.string._3_stars),
            getString(R.string._4_stars),
            getString(R.string._5_stars),
        )

        setContentDescForStars(binding.mainRatingView, messageArray)
        setContentDescForStars(binding.driverRating, starContentDescriptions)
        setContentDescForStars(binding.cabRating, starContentDescriptions)
        setContentDescForStars(binding.routeRating, starContentDescriptions)
        setContentDescForStars(binding.safetyRating, starContentDescriptions)
        setContentDescForStars(binding.securityRating, starContentDescriptions)
    }

    /**
     * Reads indices 1 through 5, so contentDesc must hold at least six entries. A star view
     * missing from the layout is skipped by the safe call.
     */
    private fun setContentDescForStars(
        tripFeedback: TripRatingView,
        contentDesc: Array<String>
    ) {
        tripFeedback.apply {
            findViewById<View>(R.id.first_star_iw)?.contentDescription = contentDesc[1]
            findViewById<View>(R.id.second_star_iw)?.contentDescription = contentDesc[2]
            findViewById<View>(R.id.third_star_iw)?.contentDescription = contentDesc[3]
            findViewById<View>(R.id.fourth_star_iw)?.contentDescription = contentDesc[4]
            findViewById<View>(R.id.fifth_star_iw)?.contentDescription = contentDesc[5]
        }
    }

    /**
     * Hides only the progress bar; the submit text is left as it is.
     */
    override fun hideNetworkLoader() {
        binding.submitProgressBar.visibility = View.GONE
    }

    private fun focusChange() {
        // scrollBy is relative, so the view moves down by the comments layout's top offset from
        // its current scroll position rather than to a fixed spot.
        binding.expandScroll.scrollBy(0, binding.commentsLayout.top)
    }

    private fun onClickTripFeedbackCross() {
        // Only the API navigation path records the trip id as dismissed and sends the analytics
        // event; every path then closes the dialog.
        if (API_NAVIGATION.equals(navigationType, true)) {
            sessionManager.setLastDismissedTripFeedbackTripId(tripFeedbackModel.tripId)
            sendAnalyticsEventBasedOnTripId(tripFeedbackModel.tripId, navigationType)
        }
        dialog!!.dismiss()
    }

    /**
     * Flow: the guard blocks re-entry, the comment is validated, the tag map is assembled, the
     * request is built, and then it is sent. An error return leaves the guard reset by
     * showErrorState.
     */
    private fun onclickSubmit() {
        if (isTripFeedbackSubmissionIsProcess) {
            return
        }

        isTripFeedbackSubmissionIsProcess = true
        val commentsText = binding.commentsEt.text.toString().trim()

        //Show Error state if Comments are mandatory and below min character length
        if (isCommentsMandatory() && commentsText.length < minCharacterLength) {
            showErrorState()
            return
        }

        // hashmap to be send in submitFeedback method
        val tagsHashMap =
            hashMapOf<String, List<String>>(
                "cab" to cabTags, // for cab
                "driver" to driverTags, // for driver
                "route" to routeTags, // for route
                "safety" to safetyTags // for safety
            )

        // if Marshal is required for current user then add Security list to the tagsHashMap
        if (tripFeedbackModel.marshalRequired)
            // Without a marshal, the request carries no "security" key at all, rather than an
            // empty list.
            tagsHashMap["security"] = securityTags

        val requestBody = createTripFeedbackRequest(
            tripFeedbackMap = tagsHashMap,
        )
        submitFeedback(tripFeedbackModel.tripId, requestBody)
    }

    /**
     * Ratings are sent as strings, so a rating of 4 becomes "4". Security is null without a
     * marshal, and acEnabled is true only when the AC setting is on and the switch is checked.
     * reachedHome is fixed at 1.
     */
    private fun createTripFeedbackRequest(
        tripFeedbackMap: HashMap<String, List<String>>,
    ): TripFeedbackRequest {

        val rating = binding.mainRatingView.getRating().toString()
        val driver = binding.driverRating.getRating().toString()
        val vehicle = binding.cabRating.getRating().toString()
        val route = binding.routeRating.getRating().toString()
        val safety = binding.safetyRating.getRating().toString()
        val securityRating = if (tripFeedbackModel.marshalRequired) binding.securityRating.getRating().toString() else null
        val comments = binding.commentsEt.text.toString().trim()


        val acEnabled: Boolean =
            if (sessionManager.getSettingsModel().acFeedbackEnabled && binding.acEnabledToggleSwitch.isChecked) true else false

        return TripFeedbackRequest(
            reachedHome = 1,
            tripId = tripFeedbackModel.tripId,
            driverName = tripFeedbackModel.cabModel.driverName,
            driverPhoneNumber = tripFeedbackModel.cabModel.driverContactNumber,
            employeeComments = comments,
            timestampEmployeeAppReceivedPushNotification = tripFeedbackModel.notificationReceivedTimeStamp,
            timestampEmployeeFeedback = dateUtils.currentMilliSeconds(),
            driverRatingPoints = driver,
            routeRatingPoints = route,
            safetyRatingPoints = safety,
            cabRatingPoints = vehicle,
            employeeRatingPoints = rating, // main rating will be set here
            marshalRatingPoints = securityRating,
            commentTags = tripFeedbackMap,
            acEnabled = acEnabled
        )
    }

    /**
     * The notification path copies stwId and sends a one-element list through submitTripFeedback.
     * Any other navigation type, including null, uses submitTripFeedbackApi. Both pass the main
     * rating and then show the loader.
     */
    private fun submitFeedback(
        tripId: Int,
        tripFeedbackRequest: TripFeedbackRequest
    ) {

        val isFromNotificationNavigation =
            NOTIFICATION_NAVIGATION.equals(navigationType, true)
        if (isFromNotificationNavigation) {
            tripFeedbackRequest.stwId = tripFeedbackModel.stwId
            val requests: List<TripFeedbackRequest> = listOf(tripFeedbackRequest)
            sendCrashlyticsLogsForTripId("NotifNav is : $navigationType")
            sendAnalyticsEventBasedOnTripId(tripId, NOTIFICATION_NAVIGATION)
            viewModel.submitTripFeedback(requests, binding.mainRatingView.rating)
            showNetworkLoader()
        } else {
            sendAnalyticsEventBasedOnTripId(tripId, navigationType)
            sendCrashlyticsLogsForTripId("NotifNav is : notification_activity/last trip API ")
            viewModel.submitTripFeedbackApi(tripFeedbackRequest, binding.mainRatingView.rating)
            showNetworkLoader()
        }
    }

    /**
     * Clears the submission guard so the user can correct the comment and tap submit again.
     */
    private fun showErrorState() {
        binding.commentsEt.let {
            it.hint = getString(R.string.please_add_comment_key)
            it.requestFocus()
        }
        binding.commentsLayout.background =
            requireContext().getDrawableCompat(R.drawable.trip_feedback_comments_error)
        Utility.showKeyboard(context)
        focusChange()
        isTripFeedbackSubmissionIsProcess = false
    }

    private fun setViewListeners() {
        binding.submitLayout.setOnClickListener { onclickSubmit() }
        binding.tripFeedbackCrossIw.setOnClickListener { onClickTripFeedbackCross() }

        binding.commentsEt.onFocusChangeListener =
            View.OnFocusChangeListener { _, _ -> // Handle the focus change of ediText
               focusChange()
            }
        // Recolours the switch track on each toggle: green when checked and the separator colour
        // otherwise.
        binding.acEnabledToggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.acEnabledToggleSwitch.trackTintList = ColorStateList.valueOf(
                requireContext().getColorCompat(if (isChecked) R.color.rideinsync_green else R.color.bg_ntrl_seperators)
            )
        }
    }

    /**
     * A trip id of 0 counts as positive; only values below zero send the negative event.
     */
    private fun sendAnalyticsEventBasedOnTripId(tripId: Int, navType: String?) {
        if (tripId < 0) {
            sendAnalyticsEventForTripId(
                "trip_id_negative",
                tripId,
                navType
            )
        } else {
            sendAnalyticsEventForTripId(
                "trip_id_positive",
                tripId,
                navType
            )
        }
    }

    /**
     * Crashlytics keys are written only for negative trip ids; other ids leave nothing behind.
     */
    private fun sendCrashlyticsLogsForTripId(notifNav: String) {
        if (tripFeedbackModel.tripId < 0) {
            CrashlyticsLogUtil.addCustomKey(
                "LastTripFeedback_onClick_submitBt",
                "Trip id is :" + tripFeedbackModel.tripId
            )
            CrashlyticsLogUtil.addCustomKey(
                "LastTripFeedback_notif_nav",
                notifNav
            )
        }
    }

    /**
     * Each event carries the fixed screen name, the navigation type (which may be null) and the
     * trip id as text.
     */
    private fun sendAnalyticsEventForTripId(key: String, tripId: Int, navType: String?) {
        val bundle = Bundle()
        bundle.apply {
            putString(
                "screen_name",
                "last_trip_feedback_popup"
            )
            putString("nav_type", navType)
            putString("trip_id", tripId.toString())
        }
        customAnalyticsHelper!!.sendEventToAnalytics(key, bundle)
    }

    /**
     * Returns TAG, the class's simple name.
     */
    fun getClassName(): String {
        return LastTripFeedbackDialogFragment.TAG
    }

    /**
     * Called once, from the first main rating change. Each listener finds the tag catalogue for
     * its own view, picks the bucket for ratings 1 to 5 (any other value gives null), pushes it to
     * the adapter under the component name, and then recalculates the overall rating.
     */
    private fun initRatingListeners() {
        val tripRatingViewsMap=
            mapOf(
            TripFeedbackCategory.COMPONENT_CAB.value to binding.cabRating,
            TripFeedbackCategory.COMPONENT_DRIVER.value to binding.driverRating,
            TripFeedbackCategory.COMPONENT_ROUTE.value to binding.routeRating,
            TripFeedbackCategory.COMPONENT_SAFETY.value to binding.safetyRating,
            TripFeedbackCategory.COMPONENT_SECURITY.value to binding.securityRating
        )
        tripRatingViewsMap.let { ratingViews ->

            ratingViews.forEach { (componentName, ratingView) ->
                ratingView.setOnRatingChangeListener(object : TripRatingChangeListener {
                    override fun onRatingChange(rating: Int) {
                        val ratingModelToBeExtracted: RatingModel? =
                            getTagsForRatingCategory(ratingView)
                        val tagsToShow = when(rating){
                            1 -> ratingModelToBeExtracted?.firstRating
                            2 -> ratingModelToBeExtracted?.secondRating
                            3 -> ratingModelToBeExtracted?.thirdRating
                            4 -> ratingModelToBeExtracted?.fourthRating
                            5 -> ratingModelToBeExtracted?.fifthRating
                            else -> null
                        }
                        // A null or empty bucket leaves the adapter showing whatever list it last
                        // received.
                        if (!tagsToShow.isNullOrEmpty()) tagsAdapter.updateList(tagsToShow, componentName)
                        calculateOverallRating()
                    }

                    override fun beforeRatingChange(rating: Int) {}
                })
            }
        }
    }

    /**
     * Matches the view against each binding field, returning null for an unknown view or before
     * any tag catalogue has arrived.
     */
    private fun getTagsForRatingCategory(ratingView: TripRatingView): RatingModel? {

        return when (ratingView) {
            binding.driverRating -> feedbackTagsResponse?.driver
            binding.cabRating -> feedbackTagsResponse?.cab
            binding.routeRating -> feedbackTagsResponse?.route
            binding.safetyRating -> feedbackTagsResponse?.safety
            binding.securityRating -> feedbackTagsResponse?.security
            else -> null
        }
    }

    /**
     * Applies only when average calculation is enabled and a main rating has been given. Math.rint
     * rounds halves to even: components 4,4,3,3 average 3.5 and give 4, while 3,3,2,2 average 2.5
     * and give 2. With a marshal, 5,4,4,3,3 average 3.8 and give 4.
     */
    private fun calculateOverallRating(){
        if(sessionManager.getSettingsModel().averageOverallTripFeedbackCalculation){
            if(!isMainRatingGivenFirstTime) return

            val listOfRatings= mutableListOf(
                binding.cabRating.getRating(),
                binding.driverRating.getRating(),
                binding.safetyRating.getRating(),
                binding.routeRating.getRating()
            )

            if(tripFeedbackModel.marshalRequired){
                listOfRatings.add(binding.securityRating.getRating())
            }

            if(listOfRatings.isNotEmpty()){
                val overallRating= listOfRatings.average()
                val roundedRatingForTrip = Math.rint(overallRating)
                shouldChangeComponentRating = false
                binding.mainRatingView.rating = roundedRatingForTrip.toInt()
            }
        }
    }

    /**
     * ADJUST_RESIZE shrinks the dialog window when the keyboard opens; focusChange then scrolls
     * the comments into view.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return dialog
    }

    override fun getCustomDrawable(): Int {
        return R.drawable.last_trip_feedback
    }

    override fun handlePostOnCreateView(savedInstanceState: Bundle?) {
    }

    /**
     * Returning false here matches setCancelable(false) in onViewCreated.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    /**
     * Changes the submit text and shows the spinner; tripFeedbackSubmittedSuccessFully or
     * tripFeedbackSubmittedFailed later replaces the text.
     */
    private fun showNetworkLoader() {
        binding.submitTv.setText(R.string.submitting_key)
        binding.submitProgressBar.visibility = (View.VISIBLE)
    }

    /**
     * On the notification path, marks the stored notification as rated. Then it shows the
     * thank-you state and, after defaultTimeToDismissDialog (1000 ms), calls the callback and
     * dismisses. If the dialog is gone by then, it only logs, and the callback is not called.
     */
    internal fun tripFeedbackSubmittedSuccessFully(tripId: Int) {
        val isFromNotificationNavigation = NOTIFICATION_NAVIGATION.equals(navigationType, true)
        // Update for Notification IDs
        if (isFromNotificationNavigation) {
            val notificationId = tripFeedbackModel.notificationId
            updateNotification(notificationId)
        }
        binding.submitTv.setText(R.string.thank_you_key)
        binding.submitSuccessIw.setVisibility(View.VISIBLE)
        binding.submitSuccessIw.setImageResource(R.drawable.trip_submit_success_icon)
        Handler().postDelayed({
            dialog?.let {
                tripFeedbackSubmittedCallback?.onTripFeedbackSubmitted(tripId)
                it.dismiss()
            } ?: CrashlyticsLogUtil.log("Last Trip Dialog Fragment is null while dismissing - 389")
        }, defaultTimeToDismissDialog)
    }

    /**
     * Sets the rated flag to true for this notification id through the Room notification DAO.
     */
    private fun updateNotification(notificationId: String) {
        RoomDBService.sharedInstance().getDatabase(activity).notificationDao()
            .updateRated(notificationId, true)
    }

    /**
     * Restores the submit label, hides the success icon and clears the guard so another submit is
     * possible, then logs the throwable and shows a toast.
     */
    internal fun tripFeedbackSubmittedFailed(throwable: Throwable) {
        binding.submitTv.text = getString(R.string.submit)
        binding.submitSuccessIw.setVisibility(View.GONE)
        isTripFeedbackSubmissionIsProcess = false
        CrashlyticsLogUtil.logException(throwable)
        showToast(getString(R.string.request_failed_key))
    }

    /**
     * A null response is ignored, so an earlier tag catalogue is kept.
     */
    internal fun getFeedbackTagsSuccess(it: FeedbackTagsResponse?) {
        if (it != null)
            this.feedbackTagsResponse = it
    }


     /**
      * Returns true as soon as any rating is at or below its threshold. For example, with a master
      * threshold of 2 and a main rating of 2, comments are mandatory. Security counts only when a
      * marshal is required.
      */
     internal fun isCommentsMandatory(): Boolean {
        val settingsModel = sessionManager.getSettingsModel()

        // Comments are mandatory only when rating thresholds are configured

        if (settingsModel.tripRatingMandatoryThreshold.entrySet().isEmpty())
            return false

        return when {
            binding.mainRatingView.rating <= settingsModel.masterRatingThreshold -> true
            binding.driverRating.getRating() <= settingsModel.driverRatingThreshold -> true
            binding.cabRating.getRating() <= settingsModel.vehicleRatingThreshold -> true
            binding.routeRating.getRating() <= settingsModel.routeRatingThreshold -> true
            binding.safetyRating.getRating() <= settingsModel.safetyRatingThreshold -> true
            binding.securityRating.getRating() <= settingsModel.securityRatingThreshold // Security rating would only be present if marshal is required for trip
                    && tripFeedbackModel.marshalRequired -> true

            else -> false
        }
    }

    /**
     * Receives the trip id after the success delay, just before the dialog is dismissed.
     */
    interface TripFeedbackSubmittedCallback {
        fun onTripFeedbackSubmitted(tripId: Int)
    }
}
