/*
 * Button clicks write the vaccinated answer, the terms choice and the picked file into the shared
 * EmployeeVaccinationViewModel. One collector combines the view model's three flows and redraws
 * the whole form through render, so the click handlers never set views themselves. A picked
 * document is first copied into the app cache under its display name and then handed to the view
 * model as a File. Proceed sends the form and navigates when the result is successful. The fields
 * are injected from the activity's component in onAttach, so the host activity must be an
 * EmployeeVaccinationActivity.
 */
package com.rallevik.ets.employeevaccination

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.rallevik.ets.R
import com.rallevik.ets.databinding.UploadVaccinationFragmentBinding
import com.rallevik.ets.helper.CustomAnalyticsHelper
import com.rallevik.ets.session.SessionManager
import com.rallevik.ets.utils.hideNetworkLoader
import com.rallevik.ets.utils.showNetworkLoader
import com.rallevik.ets.utils.showToast
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject

/**
 * Start screen of the vaccination flow: the employee answers vaccinated yes / no, picks the
 * certificate or report (image or PDF) and sends it; on success the flow moves to
 * UploadVaccinationSuccess. Shares the activity's view model.
 */
class UploadVaccination : Fragment() {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var customAnalyticsHelper: CustomAnalyticsHelper

    private lateinit var binding: UploadVaccinationFragmentBinding
    /**
     * The view model is scoped to the activity, so the answer and file chosen here are still there
     * on the success screen.
     */
    private val viewModel: EmployeeVaccinationViewModel by activityViewModels()

    /**
     * This is registered when the fragment is constructed, as the Activity Result API requires
     * before the fragment is started. A cancelled picker gives a null uri, which changes nothing.
     */
    private val pickFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { onFilePicked(it) }
    }

    /**
     * Injection runs before any view is created, so the injected fields are set before the
     * lifecycle callbacks below use them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as EmployeeVaccinationActivity).componant.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UploadVaccinationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vaccinatedYes.setOnClickListener { viewModel.setVaccinatedYes() }
        binding.vaccinatedNo.setOnClickListener { viewModel.setVaccinatedNo() }
        // The picker offers images and PDFs only. Both buttons open the same picker.
        binding.chooseFile.setOnClickListener { pickFile.launch(arrayOf("image/*", "application/pdf")) }
        binding.chooseAgain.setOnClickListener { pickFile.launch(arrayOf("image/*", "application/pdf")) }
        // The checkbox starts from the view model's value because a click only toggles that value.
        // Without this line the box could show the opposite of the stored choice.
        binding.updatePreferenceCheckBox.isChecked = viewModel.isTermsAndConditionsSelected.value
        binding.updatePreferenceCheckBox.setOnClickListener { viewModel.toggleTermsAndConditionsSelection() }
        binding.proceed.setOnClickListener { sendForm() }

        viewModel.getEmployeeVaccinationStatus().observe(viewLifecycleOwner) {
            binding.vaccinationStatus.text = it.data()?.vaxStatus ?: ""
        }
        // The collection runs in the view's lifecycle scope, so it stops when the view is
        // destroyed. combine emits once every flow has a value, and again on each later change.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(viewModel.vaccinationStatus, viewModel.selectedFile, viewModel.isTermsAndConditionsSelected) { state, file, terms ->
                Triple(state, file, terms)
            }.collect { (state, file, terms) -> render(state, file, terms) }
        }
    }

    /**
     * For example, with state Yes and no file, the choose-file group shows, the preview hides and
     * Proceed is disabled. After a file is picked the group hides and the preview shows. Proceed
     * is enabled only once the terms are also accepted.
     */
    private fun render(state: VaccinationState, file: File?, termsAccepted: Boolean) {
        binding.vaccinatedYes.isSelected = state == VaccinationState.Yes
        binding.vaccinatedNo.isSelected = state == VaccinationState.No
        val answered = state != VaccinationState.NotSelected
        binding.chooseFileGroup.visibility = if (answered && file == null) View.VISIBLE else View.GONE
        binding.filePreview.visibility = if (file != null) View.VISIBLE else View.GONE
        binding.fileNamePreview.text = file?.name ?: ""
        binding.proceed.isEnabled = answered && file != null && termsAccepted
    }

    private fun onFilePicked(uri: Uri) {
        val resolver = requireContext().contentResolver
        var name = "vaccination_document"
        // If the query returns no cursor or no display name, the default name is kept.
        resolver.query(uri, null, null, null, null)?.use {
            val index = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst() && index >= 0) name = it.getString(index) ?: name
        }
        // Taking File(name).name keeps only the last path part, so a display name like "a/b.pdf"
        // is stored as cacheDir/b.pdf. Picking another file with the same name overwrites the
        // earlier copy.
        val file = File(requireContext().cacheDir, File(name).name)
        // copied is null only when the resolver gives no input stream. In that case the view model
        // is not changed.
        val copied = resolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        if (copied == null) {
            showToast(getString(R.string.file_is_not_readable_try_with_different_file))
            return
        }
        // A missing MIME type counts as not an image.
        viewModel.isSelectedFileImage = resolver.getType(uri)?.startsWith("image/") == true
        viewModel.setSelectedFile(file)
    }

    private fun sendForm() {
        showNetworkLoader(R.drawable.ic_mis_logo, getString(R.string.please_wait_message))
        // Each result hides the loader first. Only a result whose data reports isSuccessful moves
        // on to the success screen; anything else leaves the form as it is and shows a toast.
        viewModel.sendVaccinationForm().observe(viewLifecycleOwner) {
            hideNetworkLoader()
            if (it.data()?.isSuccessful == true) {
                findNavController().navigate(R.id.uploadVaccinationSuccess)
            } else {
                showToast(getString(R.string.something_went_wrong_try_again))
            }
        }
    }
}
