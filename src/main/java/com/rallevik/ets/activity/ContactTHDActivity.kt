/*
 * Shows a form for contacting a travel help desk: two spinners pick an issue category and an
 * urgency, a text box takes comments, and submit builds an email subject and HTML body from these
 * and the session profile. The result is sent as a JSON object through the view model, and the
 * observed reply either opens a success fragment or shows an error toast. onCreate loads the
 * profile and email list before the submit listener can run, because submit reads both. When
 * TalkBack is on, an intro line is spoken through a TextToSpeech engine that is shut down in
 * onStop.
 */
package com.rallevik.ets.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import com.rallevik.ets.R
import com.rallevik.ets.base.BaseActivity
import com.rallevik.ets.databinding.ActivityThdBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.models.ProfileModel
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.workinsync.appfeedback.FeedbackSuccessFragment
import com.rallevik.ets.workinsync.appfeedback.di.ContactTHDViewModel
import java.util.Locale

class ContactTHDActivity : BaseActivity() {

    override fun getPresenter(): Nothing? = null

    private lateinit var binding: ActivityThdBinding
    private var textToSpeech: TextToSpeech? = null
    private var eMailList: Array<String>? = null
    private var profileModel: ProfileModel? = null

    /**
     * Reads the profile from the session; with no profile or no email list, eMailList becomes an
     * empty array, and submit then refuses to send.
     */
    private fun initProfileAndEmailList() {
        profileModel = sessionManager.profileModel
        eMailList = profileModel?.contactTHDEmailList?.split("\\s*,\\s*")?.toTypedArray() ?: arrayOf()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityThdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarColour(R.color.status_bar)
        val title = getString(R.string.drawer_contact_travel_desk)
        initToolbar(title)
        initProfileAndEmailList()
        // The intro is spoken only for TalkBack users, so the engine is never created otherwise.
        if (SessionManager.isTalkBackOn(this)) {
            val toSpeak = getString(R.string.here_you_can_contact_your_travel_help_desk_key)
            this.setSpeakFunction(toSpeak)
        }
        initIssueAndUrgencyAdapters()
        initTextChangeListeners()
        initOnClickListener()
        binding.editTextComments.disableTextSelectionAndRestrictCharacters();
    }

    private fun initOnClickListener() = with(binding) {
        val viewModel =
            ViewModelProvider(this@ContactTHDActivity).get(ContactTHDViewModel::class.java)

        contactThdSubmitCardView.setOnClickListener {
            val typedIssueDetail = editTextComments.text.toString()
            val selectedIssueType = spinnerReason.selectedItem.toString()
            val selectedUrgency = spinnerUrgency.selectedItem.toString()
            // Checks run in order: blank comments show the inline error and stop before the email
            // list is checked.
            if (typedIssueDetail.isBlank()) {
                textViewError.setText(R.string.please_enter_comments_key)
                textViewError.visibility = View.VISIBLE
                return@setOnClickListener
            }
            if (eMailList.isNullOrEmpty()) {
                showToast(getString(R.string.no_contact_email_define))
                return@setOnClickListener
            }

            // Builds label/value pairs joined by HTML line breaks; a null profile field is
            // formatted as the text "null" rather than failing.
            val msgBody = String.format(
                "%s %s<br/>%s %s<br/>%s %s<br/>%s %s<br/>%s %s<br/>%s %s",
                getString(R.string.employee_name_key),
                profileModel?.name,
                getString(R.string.employee_id_key),
                profileModel?.employeeId,
                getString(R.string.employee_email_key),
                profileModel?.email,
                getString(R.string.issue_category_key),
                selectedIssueType,
                getString(R.string.issue_severity_key),
                selectedUrgency,
                getString(R.string.comments_key),
                typedIssueDetail
            )

            val subject = String.format(
                "{ %s }: %s %s - %s %s",
                selectedUrgency,
                getString(R.string.new_string_received_key),
                selectedIssueType,
                getString(R.string.from_key),
                profileModel?.email
            )

            val body = JsonObject().apply {
                addProperty("subject", subject)
                addProperty("body", msgBody)
            }

            // An error shows a toast first; otherwise data true opens the success screen and data
            // false shows a toast, and a reply with neither is only logged.
            viewModel.sendContactTHD(networkManager, body).observe(this@ContactTHDActivity, {
                it.error()?.let { error ->
                    showToast(getString(R.string.something_gone_wrong))
                } ?: it.data()?.let { data ->
                    if (data)
                        goToSuccessScreen()
                    else
                        showToast(getString(R.string.something_gone_wrong))
                } ?: CrashlyticsLogUtil.log("ContactTHD feedback response is null")
            })
        }
    }

    private fun initTextChangeListeners() {
        with(binding) {
            editTextComments.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                // Any edit hides the error that an empty submit displayed.
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    textViewError.visibility = View.GONE
                }
            })
        }
    }

    private fun initIssueAndUrgencyAdapters() {
        with(binding) {
            // Reasons from the settings model win when non-empty; otherwise the bundled resource
            // array is used.
            val reasonsList = sessionManager.getSettingsModel().contactTHDReasons.takeIf { it.isNotEmpty() }
                ?: resources.getStringArray(R.array.thd_reasons).toList()

            val reasonArrayAdapter =
                ArrayAdapter(this@ContactTHDActivity, android.R.layout.simple_spinner_item, reasonsList)
            reasonArrayAdapter.setDropDownViewResource(R.layout.spinner_textview)
            // Urgency options always come from the resource array and feed spinnerUrgency.
            val toBeDaysAdapter = ArrayAdapter(
                this@ContactTHDActivity,
                android.R.layout.simple_spinner_item,
                resources.getStringArray(R.array.thd_urgency)
            )
            toBeDaysAdapter.setDropDownViewResource(R.layout.spinner_textview)
            spinnerReason.adapter = reasonArrayAdapter
            spinnerUrgency.adapter = toBeDaysAdapter
        }
    }

    /**
     * Engine setup is asynchronous; the callback reads the field, which is assigned by the time
     * initialisation completes, sets English, and QUEUE_FLUSH drops any speech still queued.
     */
    private fun setSpeakFunction(toSpeak: String) {
        textToSpeech = TextToSpeech(
            applicationContext
        ) { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeech?.let { tts ->
                    tts.language = Locale.ENGLISH
                    tts.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null)
                }
            }
        }
    }

    /**
     * Hides the toolbar and system UI, reveals the container, then adds the success fragment;
     * commitAllowingStateLoss avoids an exception if the reply arrives after state was saved, at
     * the cost of that transaction possibly being lost.
     */
    @SuppressLint("CommitTransaction")
    fun goToSuccessScreen() {
        hideToolbar()
        hideSystemUI()
        val fragment = FeedbackSuccessFragment.newInstance()
        binding.feedbackResponseFragment.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .add(R.id.feedback_response_fragment, fragment, FeedbackSuccessFragment.TAG)
            .commitAllowingStateLoss()
    }


    private fun initToolbar(title: String) {
        setSupportActionBar(binding.appToolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setStatusBarColour(R.color.status_bar)
        binding.toolbarTitle.text = title
        binding.appToolbar.background = ContextCompat.getDrawable(this, R.drawable.toolbar_bg)
    }


    companion object {
    }

    /**
     * Releases the speech engine when the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        textToSpeech?.shutdown()
    }
}
