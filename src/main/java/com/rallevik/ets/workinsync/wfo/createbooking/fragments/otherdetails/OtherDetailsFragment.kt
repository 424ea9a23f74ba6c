/*
 * Hosts a form of dynamic fields in a RecyclerView and hands the user's entries back to the
 * previous screen as a fragment result. Starting values come from a DynamicFormData argument,
 * which the view model turns into the field list the adapter shows. Adapter clicks open selection
 * bottom sheets or a date picker on the child fragment manager, and the listeners registered in
 * setUpViews write their results back into the adapter. Text changes and item updates rerun
 * mandatory-field validation, whose state returns through OtherDetailsStateView to enable or
 * disable the apply button. Apply and Clear both post under the same result key and then pop this
 * fragment.
 */
package com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.rallevik.ets.base.NewBaseFragment
import com.rallevik.ets.custom.dateselection.DatePickerFragment
import com.rallevik.ets.custom.dynamicfields.DateViewListener
import com.rallevik.ets.custom.dynamicfields.MultiSelectViewListener
import com.rallevik.ets.custom.dynamicfields.SingleSelectViewListener
import com.rallevik.ets.custom.dynamicfields.TextFieldListener
import com.rallevik.ets.custom.dynamicfields.bottomsheet.SingleOrMultiSelectBottomSheet
import com.rallevik.ets.databinding.FragmentOtherDetailsBinding
import com.rallevik.ets.extension.toArrayList
import com.rallevik.ets.models.dynamicfield.DynamicFormData
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.workinsync.wfo.createbooking.fragments.otherdetails.adapter.OtherDetailsAdapter

class OtherDetailsFragment :
    NewBaseFragment<FragmentOtherDetailsBinding, OtherDetailsViewModel>(), OtherDetailsView,
    SingleSelectViewListener, MultiSelectViewListener, DateViewListener, TextFieldListener,
    View.OnClickListener {

    /**
     * Null until setUpRecyclerView builds it, and updateSingleOrMultiSelectItem ignores updates
     * while it is null.
     */
    private var otherDetailsAdapter: OtherDetailsAdapter? = null

    override fun getViewModelClass(): Class<OtherDetailsViewModel> {
        return OtherDetailsViewModel::class.java
    }

    override fun getViewBinding(): FragmentOtherDetailsBinding {
        return FragmentOtherDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Given to the adapter so each item change rechecks mandatory fields and can flip the apply
     * button.
     */
    private val onItemUpdated: () -> Unit = {
        viewModel?.validateMandatoryFields()
    }

    private fun setUpRecyclerView() {
        // On API 33 and above this uses the typed getParcelable, while older versions use the
        // untyped call with a safe cast, so a missing or differently typed entry yields null.
        val data = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("DYNAMIC_FORM_MAPPED_DATA", DynamicFormData::class.java)
            } else {
                bundle.getParcelable<Parcelable>("DYNAMIC_FORM_MAPPED_DATA") as? DynamicFormData
            }
        }
        // getItems returns the view model's own newItems list, so the adapter and the validation
        // code hold the same list; the fragment itself is passed as all four listener interfaces.
        viewModel?.getItems(data?.data)?.let { items ->
            otherDetailsAdapter = OtherDetailsAdapter(
                items,
                this,
                this,
                this,
                this,onItemUpdated
            )
            binding?.recyclerView?.adapter = otherDetailsAdapter
        }
        // Runs once after loading so the apply button matches the prefilled values before any
        // edit.
        viewModel?.validateMandatoryFields()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes view-state updates through the reducer to allMandatoryFieldFilled.
        viewModel?.register(this, OtherDetailsStateView(this))
    }

    override fun setUpViews() {
        setClickListener()
        setUpRecyclerView()
        // Sheets and pickers are shown on childFragmentManager, so their results are listened for
        // there, and passing this as lifecycle owner delivers them only while this fragment is
        // started.
        childFragmentManager.setFragmentResultListener(
            "FRAGMENT_SELECTION_BOTTOM_SHEET",
            this
        ) { _, bundle ->
            val singleSelectField = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("DYNAMIC_FILED_SINGLE_SELECT", Field::class.java)
            } else {
                bundle.getParcelable<Parcelable>("DYNAMIC_FILED_SINGLE_SELECT") as? Field
            }
            // A single select stores the selected item's value as a String, or an empty String
            // when nothing is selected, which validation counts as unfilled.
            singleSelectField?.let { field ->
                field.displayValues = field.itemsList?.find { item -> item.isSelected }?.value.orEmpty()
                updateSingleOrMultiSelectItem(field)
            }
            val multiSelectField = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("DYNAMIC_FILED_MULTI_SELECT", Field::class.java)
            } else {
                bundle.getParcelable<Parcelable>("DYNAMIC_FILED_MULTI_SELECT") as? Field
            }
            // A multi select stores a list of selected values, where items with a null value add
            // empty strings and no selection gives an empty list.
            multiSelectField?.let { field ->
                field.displayValues = field.itemsList?.filter { item -> item.isSelected }?.map { item -> item.value.orEmpty() }.orEmpty()
                updateSingleOrMultiSelectItem(field)
            }
        }
        childFragmentManager.setFragmentResultListener(
            "FRAGMENT_DATE_PICKER",
            this
        ) { _, bundle ->
            val dateField = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("DYNAMIC_FIELD", Field::class.java)
            } else {
                bundle.getParcelable<Parcelable>("DYNAMIC_FIELD") as? Field
            }
            // The date field is passed on as received, without setting displayValues here.
            dateField?.let { field ->
                updateSingleOrMultiSelectItem(field)
            }
        }
    }

    private fun setClickListener() {
        binding?.apply {
            buttonApply.setOnClickListener(this@OtherDetailsFragment)
            buttonClear.setOnClickListener(this@OtherDetailsFragment)
        }
    }


    private fun updateSingleOrMultiSelectItem(
        field: Field,
    ) {
        otherDetailsAdapter?.updateItem(field)
    }
    override fun onClickSingleSelectView(field: Field) {
        showBottomSheet(field)
    }

    override fun onClickMultiSelectView(field: Field) {
        showBottomSheet(field)
    }

    private fun showBottomSheet(field: Field) {
        SingleOrMultiSelectBottomSheet().apply {
            arguments = bundleOf("DYNAMIC_FIELD" to field)
        }.show(childFragmentManager, SingleOrMultiSelectBottomSheet::class.simpleName)
    }

    override fun onDateViewClickListener(field: Field) {
        DatePickerFragment().apply {
            arguments = bundleOf("DYNAMIC_FIELD" to field)
        }.show(childFragmentManager, DatePickerFragment::class.simpleName)
    }

    /**
     * Apply stays disabled until every mandatory non-toggle field has a value.
     */
    override fun allMandatoryFieldFilled(isFilled: Boolean) {
        binding?.buttonApply?.isEnabled = isFilled
    }

    override fun onTextChanged() {
        viewModel?.validateMandatoryFields()
    }

    override fun onClick(v: View?) {
        binding?.apply {
            // Apply returns only the fields that validFieldItems keeps.
            if (v == buttonApply) {
                val fields = viewModel?.validFieldItems.orEmpty()
                setFragmentResult(
                    "FRAGMENT_OTHER_DETAILS",
                    bundleOf("DYNAMIC_FIELDS" to fields.toArrayList())
                )
                parentFragmentManager.popBackStack()
            } else if (v == buttonClear) {
                setFragmentResult(
                    "FRAGMENT_OTHER_DETAILS", bundleOf()
                )
                parentFragmentManager.popBackStack()
            }
        }
    }

}
