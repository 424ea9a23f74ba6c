/*
 * Collects a written description and picked image attachments for one feedback message, keeps them
 * in the activity-scoped AppFeedbackViewModel, and sends them as a feedback mail. onViewCreated
 * injects the session manager, sets the title, wires the adapter and listeners, and starts two
 * flow collectors that redraw the submit button and the attachment counter whenever view model
 * state changes. Picking an image goes through a permission request and then a content picker,
 * whose IO coroutine checks size, re-encodes the bitmap into the app's pictures folder and adds it
 * unless that path is already selected. Submitting builds a subject and a body with device and
 * profile details, then moves to the success screen.
 */
package com.rallevik.ets.workinsync.appfeedback

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.rallevik.ets.R
import com.rallevik.ets.databinding.FragmentSubmitFeedbackBinding
import com.rallevik.ets.extension.askStoragePermission
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters
import com.rallevik.ets.extension.isStoragePermissionIsGranted
import com.rallevik.ets.linksandkeys.Utility
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.CrashlyticsLogUtil
import com.rallevik.ets.utils.convertBitmapToFile
import com.rallevik.ets.utils.getBitmapFromUri
import com.rallevik.ets.utils.getNetworkType
import com.rallevik.ets.utils.getSizeInMb
import com.rallevik.ets.utils.showNetworkLoadingDialog
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubmitFeedbackFragment : Fragment() {
    /**
     * Scoped to the hosting activity, so the selected files and the description state are shared
     * with other fragments of that activity and outlive this fragment's view.
     */
    val viewModel : AppFeedbackViewModel by activityViewModels()
    /**
     * A feedbackType of 2 picks the suggestion title and mail subject; any other value is treated
     * as a bug report.
     */
    val args: SubmitFeedbackFragmentArgs by navArgs()
    lateinit var binding : FragmentSubmitFeedbackBinding
    lateinit var adapter :FeedbackImagesRecyclerViewAdapter
    /**
     * Filled by the inject call in onViewCreated, so it must not be read before the view is
     * created; only the submit handler reads it.
     */
    @Inject lateinit var sessionManager : SessionManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSubmitFeedbackBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppFeedbackActivity).getComponent()?.inject(this)

        if (args.feedbackType == 2) {
            (activity as? AppFeedbackActivity)?.supportActionBar?.title = requireContext().getString(R.string.suggest_an_idea)
        } else {
            (activity as? AppFeedbackActivity)?.supportActionBar?.title = requireContext().getString(R.string.report_bug)
        }
        // Must run before observeSelectedFiles, because that collector calls adapter.submitList
        // and the lateinit adapter would otherwise be unset.
        initAdapterAndAssignToRecyclerView()
        setOnClickListerners()
        checkIsDescriptionValid()
        observeSelectedFiles()
        observeIsDescriptionValid()
        binding.feedBackDescription.disableTextSelectionAndRestrictCharacters()
    }
    /**
     *  Launches the picker for an image and adds the picked file to the selection
     */

    private val getDocument = registerForActivityResult(ActivityResultContracts.GetContent()) {uri->
        if (uri == null) return@registerForActivityResult
        // Cursor queries and bitmap decoding block, so they run on IO; every toast switches back
        // to Main because views and toasts need the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // Stays "uploadFile" when the provider returns no cursor, no row, or a null display
            // name.
            var displayName = "uploadFile"
            requireContext().contentResolver.query(uri, null, null, null, null)?.use {
                if (it.moveToFirst()) {
                    displayName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)) ?: "uploadFile"
                }
                // The size check runs even when no row was found; anything above 5.0 MB is
                // rejected (5.2 fails, exactly 5.0 passes), and return@launch ends the whole
                // coroutine after use closes the cursor.
                val fileSize = getSizeInMb(it)
                if (fileSize > 5.0) { // Check if file size exceeds 5MB
                    withContext(Dispatchers.Main) {
                        Toast.makeText(requireContext(),getString(R.string.max_supported_size),Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }
            }
            var decodeFile: File? = null
            try {
                // Two picks with the same display name map to the same path, so the second
                // re-encoding overwrites the first file and is then skipped by the path check
                // below.
                val destinationFile = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileNameFrom(displayName))
                val bitmap = getBitmapFromUri(requireContext(), uri)
                // A null bitmap throws here and, like any other exception in this block, is caught
                // below, leaving decodeFile null so nothing is added.
                convertBitmapToFile(destinationFile, bitmap!!)
                decodeFile = destinationFile
            }catch (e: Exception){
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.file_is_not_readable_try_with_different_file),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            decodeFile?.let { file ->
                // Check if file already exists, and only add if not
                if (viewModel.selectedFiles.value.none { it.path == file.path }) {
                    viewModel.addFile(file)
                }
            }
        }
    }
    /**
     *  Reduces a provider display name to a single file name segment
     */
    private fun fileNameFrom(displayName: String): String {
        // Keeping only the last path segment stops a display name from pointing outside the
        // pictures folder, e.g. "a/b/photo.jpg" becomes "photo.jpg" and "../" becomes "..", which
        // falls back to "uploadFile".
        val name = File(displayName).name
        return if (name.isEmpty() || name == "." || name == "..") "uploadFile" else name
    }

    /**
     *   Get permissions from the user to launch the get document
     */

    private val getDocPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        // Extract the granted status of the permissions
        val readExternalStorageGranted = permissions[READ_EXTERNAL_STORAGE] ?: false
        // Either permission is enough to open the picker; a permission missing from the result map
        // counts as denied.
        val readMediaImagesGranted = permissions[READ_MEDIA_IMAGES] ?: false
        // Check if the permissions were granted and call the photo picker launch in case of success
        if (readExternalStorageGranted || readMediaImagesGranted) {
            getDocument.launch("image/*")
        } else {
            Toast.makeText(requireContext(), getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkIsDescriptionValid(){
        binding.feedBackDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Fewer than 10 characters is invalid, so 9 characters disables submission and 10
                // enables it; a null Editable is treated as valid.
                if (s != null && s.length < 10) {
                    viewModel.setDescriptionInvalid()
                } else {
                    viewModel.setDescriptionValid()
                }
            }
        })
    }

    private fun observeIsDescriptionValid(){
        // Collected in the fragment's lifecycleScope on IO, with each emission moved to Main
        // before touching the binding.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.isDescriptionValid.collect{
                withContext(Dispatchers.Main){
                    binding.submitFeedback.background
                    // Only the background changes; the button stays clickable, which is why the
                    // submit handler checks validity again.
                    if(it)binding.submitFeedback.background = ResourcesCompat.getDrawable(
                        resources, R.drawable.wis_button_background, null)
                    else binding.submitFeedback.background = ResourcesCompat.getDrawable(
                        resources, R.drawable.wis_round_8_fill_disable, null)
                }
            }
        }
    }

    private fun observeSelectedFiles(){
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.selectedFiles.collect{files->
                withContext(Dispatchers.Main){
                    // Update UI based on file count
                    if (files.isEmpty()) {
                        binding.filesCount.visibility = View.GONE
                        binding.maxAttachmentsText.visibility = View.VISIBLE
                    } else {
                        binding.maxAttachmentsText.visibility = View.GONE
                        binding.filesCount.visibility = View.VISIBLE
                        // Shows the count against the limit, e.g. three attachments read "3/5".
                        binding.filesCount.text = "${files.size}/5"
                    }

                    // Update "Add Attachments" button based on file count
                    if (files.size == 5) {
                        binding.addAttachments.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attachment_disable_icon, 0, 0, 0)
                        binding.addAttachments.setTextColor(binding.addAttachments.resources.getColor(R.color.text_muted))
                    } else {
                        binding.addAttachments.setCompoundDrawablesWithIntrinsicBounds(R.drawable.attachment_enable_icon, 0, 0, 0)
                        binding.addAttachments.setTextColor(binding.addAttachments.resources.getColor(R.color.primary_blue))
                    }

                    // Refresh the adapter with the updated list of files
                    adapter.submitList(files)
                }
            }
        }
    }

    private fun initAdapterAndAssignToRecyclerView() {
        // Removal only updates the view model; the selectedFiles collector then redraws the list
        // and the counter.
        adapter = FeedbackImagesRecyclerViewAdapter { fileToRemove ->
            viewModel.removeFile(fileToRemove)
        }
        binding.feedbackImageRecyclerview.adapter = adapter
    }

    private fun setOnClickListerners() {
        binding.addAttachments.setOnClickListener {
            // Without permission the request launcher runs instead, and its result callback opens
            // the picker when access is granted.
            if (isStoragePermissionIsGranted(requireContext())) {
                if (viewModel.selectedFiles.value.size == 5) {
                    // The dialog is used here only to show the limit message as an error.
                    showNetworkLoadingDialog().onError(getString(R.string.max_attachments_limited))
                } else {
                    getDocument.launch("image/*")
                }
            } else {
                askStoragePermission(getDocPermissions)
            }
        }

        binding.submitFeedback.setOnClickListener {
            if (!viewModel.isDescriptionValid.value) {
                showNetworkLoadingDialog().onError(getString(R.string.description_requires_ten_characters))
                return@setOnClickListener
            }

            // Captured by the dialog's lambda, which reads the current value when it runs, so
            // setting it to true on failure below is visible to the dialog.
            var isNetworkError = false
            val networkLoadingDialog = showNetworkLoadingDialog(getString(R.string.submitting_the_feedback)){ isNetworkError }
            // If the package lookup fails, the exception is logged and the version line in the
            // body is left empty.
            val version: String = try {
                val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
                packageInfo.versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                CrashlyticsLogUtil.logException(e)
                ""
            }
            val empId = sessionManager.getProfileModel().employeeId
            val orgId = sessionManager.getProfileModel().organization
            // The subject joins the type prefix, the employee id and the organization, e.g. "Bug
            // in WorkShuttle Android App, Emp ID: 42, BUID: 7" for id 42 and organization 7.
            val mailType = if(args.feedbackType == 2) "Suggestions for WorkShuttle Android App, Emp ID: " else "Bug in WorkShuttle Android App, Emp ID: "
            val feedbackType = "${mailType}${empId}, BUID: $orgId"
            val feedbackDescription =  binding.feedBackDescription.text
            // The body holds the description, a system info heading, and then one line each for
            // device name, SDK level, app version, network type, employee name and email, all
            // joined by the new-line string resource.
            val systemInfoDetails =  "$feedbackDescription${getString(R.string.new_line_character_for_email_body)}" +
                    "${getString(R.string.new_line_character_for_email_body)}${getString(R.string.system_info_key)}" +
                    "${getString(R.string.new_line_character_for_email_body)}${getString(R.string.new_line_character_for_email_body)}" +
                    "${getString(R.string.device_name_model_key)} ${Utility.getDeviceName()}" +
                    "${getString(R.string.new_line_character_for_email_body)}${getString(R.string.os_version_key)} ${Build.VERSION.SDK_INT}" +
                    "${getString(R.string.new_line_character_for_email_body)}${getString(R.string.app_version_app_feedback)} $version" +
                    "${getString(R.string.new_line_character_for_email_body)}${getString(R.string.network_type_key_for_app_feedback)} ${getNetworkType(requireContext())}" +
                    "${getString(R.string.new_line_character_for_email_body)}${getString(R.string.employee_name_key)} ${sessionManager.getProfileModel().name}" +
                    "${getString(R.string.new_line_character_for_email_body)}${getString(R.string.employe_email_key)} ${sessionManager.getProfileModel().email}"

            // Observed with the view lifecycle so the callback stops when the view is destroyed;
            // each click starts a new request with its own observer.
            viewModel.sendTheFeedbackMail(feedbackType, systemInfoDetails).observe(viewLifecycleOwner) {
                // Only a data value of exactly true counts as success; false or null shows the
                // generic error.
                if (it.data() == true) {
                    networkLoadingDialog.onSuccess()
                    findNavController().navigate(SubmitFeedbackFragmentDirections.actionSubmitFeedbackFragmentToFeedbackSuccessFragment())
                } else {
                    isNetworkError = true
                    networkLoadingDialog.onError(getString(R.string.something_gone_wrong))
                }
            }
        }

        binding.cancel.setOnClickListener {
            // Cancelling opens a confirmation dialog instead of leaving the screen directly, so
            // typed text and attachments are not dropped by one tap.
            findNavController().navigate(SubmitFeedbackFragmentDirections.actionSubmitFeedbackFragmentToConfirmCancelFeedbackDialog())
        }
    }

    companion object
}
