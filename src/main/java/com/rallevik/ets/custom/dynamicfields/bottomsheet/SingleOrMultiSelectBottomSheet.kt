/*
 * Shows a full-height bottom sheet that lists a Field's items for single or multiple choice, and
 * returns the choice to the caller through the fragment result API. The Field arrives as a
 * Parcelable argument and is read once the view exists, and its type picks the adapter. CHECKBOX
 * fields get the multi-select list with confirm and close buttons; any other type gets the
 * single-select list, which calls back into this fragment. Results go under one request key with a
 * different bundle key per mode, and each carries the Field itself rather than an item.
 */
package com.rallevik.ets.custom.dynamicfields.bottomsheet

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.appenum.dynamicfields.AppFieldType
import com.rallevik.ets.custom.dynamicfields.bottomsheet.adapter.MultiSelectionAdapter
import com.rallevik.ets.custom.dynamicfields.bottomsheet.adapter.SingleSelectionAdapter
import com.rallevik.ets.custom.dynamicfields.bottomsheet.viewholder.SingleSelectionListener
import com.rallevik.ets.databinding.FragmentSingleOrMultiSelectBottomSheetBinding
import com.rallevik.ets.models.dynamicfield.Field
import com.rallevik.ets.models.dynamicfield.Item

class SingleOrMultiSelectBottomSheet : BottomSheetDialogFragment(),
    SingleSelectionListener,
    View.OnClickListener{

    private var binding: FragmentSingleOrMultiSelectBottomSheetBinding? = null
    private var field: Field? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate because the dialog theme must be in place before onCreateDialog
        // builds the dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSingleOrMultiSelectBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet container is looked up only once the dialog is shown, when it is in the
        // window, and is then expanded instead of opening at the collapsed peek height.
        dialog.setOnShowListener {
            // Expand the bottom sheet to full height
             setupFullHeight(dialog as BottomSheetDialog)
        }
        return dialog
    }

    private fun initViews() {
        field = arguments?.let {
            // From API 33 the typed getParcelable overload is used; older releases use the untyped
            // call and a safe cast. If the argument has the wrong type, the field is null and the
            // sheet shows an empty title and list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("DYNAMIC_FIELD", Field::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("DYNAMIC_FIELD") as? Field
            }
        }
        with(binding){
            this?.txtTitle?.text = field?.title.orEmpty()
            this?.recyclerView?.adapter = if(field?.fieldType == AppFieldType.CHECKBOX){
                MultiSelectionAdapter(field?.itemsList.orEmpty())
            } else {
                SingleSelectionAdapter(field?.itemsList.orEmpty(), this@SingleOrMultiSelectBottomSheet)
            }
            this?.groupActionButton?.visibility = if(field?.fieldType == AppFieldType.CHECKBOX){
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun setupFullHeight(sheetDialog: BottomSheetDialog) {
        val bottomSheet =
            sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun initListener() {
        with(binding){
            this?.imgClose?.setOnClickListener(this@SingleOrMultiSelectBottomSheet)
            this?.buttonClose?.setOnClickListener(this@SingleOrMultiSelectBottomSheet)
            this?.buttonConfirm?.setOnClickListener(this@SingleOrMultiSelectBottomSheet)
        }
    }

    /**
     * A single tap is final: the result is posted and the sheet is closed with no confirm step.
     * The clicked item is not put in the bundle; only the field is sent.
     */
    override fun onRatioButtonClickListener(item: Item) {
        setFragmentResult(
            "FRAGMENT_SELECTION_BOTTOM_SHEET",
            bundleOf("DYNAMIC_FILED_SINGLE_SELECT" to field)
        )
        dismiss()
    }

    override fun onClick(p0: View?) {
        binding?.run {
            when(p0){
                // Both close controls dismiss the sheet without posting a result, so the caller
                // receives nothing.
                imgClose, buttonClose -> {
                    dismiss()
                }
                buttonConfirm -> {
                    // Send back the list of field which are selected
                    setFragmentResult(
                        "FRAGMENT_SELECTION_BOTTOM_SHEET",
                        bundleOf("DYNAMIC_FILED_MULTI_SELECT" to field)
                    )
                    dismiss()
                }
            }
        }
    }

}
