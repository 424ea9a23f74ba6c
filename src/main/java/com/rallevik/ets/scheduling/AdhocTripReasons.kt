/*
 * Shows a bottom sheet of ad hoc trip reasons and reports the user's choice through
 * ReasonDialogListener. newInstance packs the reasons, preselected index and texts into arguments
 * that onCreate reads back. onViewCreated builds a ReasonsAdapter over them, passing this fragment
 * as its EnableDisableUiInterface so the adapter can switch the Okay button. Tapping Okay reads
 * the adapter's current selection, notifies the listener and dismisses; setListener must be called
 * before that tap, since the listener is lateinit.
 */
package com.rallevik.ets.scheduling

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rallevik.ets.R
import com.rallevik.ets.custom.OnSwipeTouchListener
import com.rallevik.ets.databinding.FragmentAdhocTripReasonsBinding

class AdhocTripReasons: BottomSheetDialogFragment(), EnableDisableUiInterface {
    private lateinit var binding : FragmentAdhocTripReasonsBinding
    private lateinit var adapter : ReasonsAdapter
    private var reasonArrayList : ArrayList<String> = arrayListOf()
    private lateinit var listener : ReasonDialogListener
    /**
     * Holds -2 until onCreate reads the selected_index argument; on Okay it is overwritten with
     * the adapter's selection and used to index reasonArrayList.
     */
    private var selectedItemIndex : Int = -2
    private var otherReasonDescription = ""
    private var adhocText = ""
    private val charLimit: Int = 10


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        arguments?.let {
            reasonArrayList = it.getStringArrayList("adhoc_reason_array") ?: arrayListOf()
            selectedItemIndex = it.getInt("selected_index")
            // A string template is used, so a missing selected_reason or adhoc_text key yields the
            // literal text "null" instead of a null value.
            otherReasonDescription = "${it.getString("selected_reason")}"
            adhocText = "${it.getString("adhoc_text")}"
        }
    }

    companion object {
        val TAG = AdhocTripReasons::class.java.simpleName

        /**
         * Keys written here must match the ones onCreate reads; if they drift apart, onCreate
         * falls back to index 0, an empty list or the text "null".
         */
        fun newInstance(reasonArray : ArrayList<String>, index : Int, otherReason : String, adhocText : String) : AdhocTripReasons {
            return AdhocTripReasons().apply {
                val bundle = Bundle()
                with(bundle){
                    putStringArrayList("adhoc_reason_array", reasonArray)
                    putInt("selected_index", index)
                    putString("selected_reason", otherReason)
                    putString("adhoc_text", adhocText)
                }
                arguments = bundle
            }
        }
    }


    fun setListener(clickListener: ReasonDialogListener) {
        listener = clickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdhocTripReasonsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding){
            adhocReasonsLayout.setOnTouchListener(object : OnSwipeTouchListener(requireContext()) {
                override fun onSwipeDown() {
                    dismissAllowingStateLoss()
                }
            })

            // Joins reason_for_text, adhocText and trip_txt with single spaces, e.g. adhocText
            // "Cancel" gives "<reason_for_text> Cancel <trip_txt>".
            reasonTitle.text = getString(R.string.reason_for_text) + " " + adhocText + " " + getString(R.string.trip_txt)

            reasonsRv.layoutManager = LinearLayoutManager(context)
            adapter = ReasonsAdapter(reasonArrayList,selectedItemIndex,context,this@AdhocTripReasons,otherReasonDescription, charLimit)
            reasonsRv.adapter = adapter

            cancelActionsLayout.acceptActionBt.text = getString(R.string.okay)
            cancelActionsLayout.dismissTv.text = getString(R.string.cancel)

            // Okay starts disabled; only enableBtn, reachable by the adapter through the fragment
            // reference it holds, turns it on.
            disableApplyBtn()
            setOnClickListener()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        if (dialog is BottomSheetDialog) {
            // skipCollapsed together with STATE_EXPANDED makes the sheet open fully and go
            // straight to hidden when dragged down, never resting at a peek height.
            val bottomSheetDialog = dialog as BottomSheetDialog
            bottomSheetDialog.behavior.skipCollapsed = true
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    private fun disableApplyBtn(){
        with(binding.cancelActionsLayout.acceptActionBt){
            background = ResourcesCompat.getDrawable(requireContext().resources, R.drawable.wis_round_8_fill_disable, null)
            isClickable = false
            isEnabled = false
        }
    }

    private fun enableApplyBtn(){
        with(binding.cancelActionsLayout.acceptActionBt){
            isEnabled = true
            isClickable = true
            background = ResourcesCompat.getDrawable(requireContext().resources, R.drawable.wis_button_background, null)
        }
    }

    private fun setOnClickListener(){
        with(binding){
            crossBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }

            cancelActionsLayout.acceptActionBt.setOnClickListener {
                // The selection is read from the adapter at tap time rather than tracked here,
                // then looked up in reasonArrayList.
                selectedItemIndex = adapter.getSelectedItemIndex()

                // Only an entry exactly equal to "Others" sends the adapter's free text; every
                // other entry sends just its index.
                if(reasonArrayList[selectedItemIndex] == "Others"){
                    listener.onOtherReasonSelected(selectedItemIndex, adapter.getOtherReasonText())
                }else{
                    listener.reasonSelection(selectedItemIndex)
                }

                dismiss()
            }

            cancelActionsLayout.dismissTv.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun enableBtn() {
        enableApplyBtn()
    }

    override fun disableBtn() {
        disableApplyBtn()
    }


    /**
     * onOtherReasonSelected carries the index together with the typed text, while reasonSelection
     * carries the index alone.
     */
    interface ReasonDialogListener {
        fun reasonSelection(index : Int)
        fun onOtherReasonSelected(index : Int, text : String)
    }
}
