/*
 * Shows the upload-success screen and lets the user start over by navigating back to the upload
 * screen.
 */
package com.rallevik.ets.employeevaccination

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.rallevik.ets.R
import com.rallevik.ets.databinding.UploadVaccinationSuccessBinding

class UploadVaccinationSuccess : Fragment() {

    lateinit var binding: UploadVaccinationSuccessBinding
    /**
     * Shares the activity's view model instance, so changes made here are seen by the upload
     * screen.
     */
    val viewModel: EmployeeVaccinationViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = UploadVaccinationSuccessBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.uploadAgain.setOnClickListener {
            // Resets the yes/no answer to NotSelected before navigating back; the selected file
            // and terms flag keep their values.
            viewModel.removeVaccinationState()
            findNavController().navigate(R.id.action_uploadVaccinationSuccess_to_uploadVaccination)
        }
    }
}
