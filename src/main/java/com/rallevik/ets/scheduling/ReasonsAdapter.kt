/*
 * Shows a list of reason radio buttons with at most one checked, and reports through the listener
 * whether the confirm button should be enabled. When the checked row is the last one and reads
 * exactly "Others", a text field appears, and its trimmed length must reach etCharLimit before
 * enableBtn is called. With selectedIndex of -2 there is no preselection and the checked row is
 * tracked in lastCheckedPosition; otherwise selectedIndex itself moves. Each click updates the
 * index and rebinds every row through notifyDataSetChanged. Callers then read getSelectedItemIndex
 * and getOtherReasonText.
 */
package com.rallevik.ets.scheduling

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.rallevik.ets.databinding.AdhocReasonWithEdittextBinding
import com.rallevik.ets.extension.disableTextSelectionAndRestrictCharacters

class ReasonsAdapter(private val reasons: ArrayList<String>,
                     private var selectedIndex: Int,
                     private val mContext: Context?,
                     private val listener: EnableDisableUiInterface,
                     private var otherReasonDescription: String,
                     private var etCharLimit: Int = 10,
                     private var etHint: String = "Enter reason"
): RecyclerView.Adapter<ReasonsAdapter.ViewHolder>() {

    /**
     * Used only in -2 mode, where -1 means no row has been clicked yet.
     */
    private var lastCheckedPosition = -1
    /**
     * Holds the most recent text typed or restored in the Others field and is what
     * getOtherReasonText returns.
     */
    private var otherReason: String = ""

    inner class ViewHolder(val binding: AdhocReasonWithEdittextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdhocReasonWithEdittextBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.reasonRadioButton.text = reasons[position]
        holder.binding.minCharText.text = "Minimum $etCharLimit characters"
        holder.binding.otherReasonEt.hint = etHint

        // With a preselection the button is enabled on every bind, except that a checked Others row
        // is left to its own bind. In -2 mode it is enabled only once a row is clicked.
        if (selectedIndex != -2) {
            holder.binding.reasonRadioButton.isChecked = position == selectedIndex

            holder.binding.reasonRadioButton.setOnClickListener {
                if (position != selectedIndex) {
                    selectedIndex = position
                    notifyDataSetChanged()
                }
                mContext?.let {
                    hideKeyboard(
                        mContext,
                        holder.binding.otherReasonEt
                    )
                }
                // Cleared so that later binds of the Others row neither prefill the initial
                // description nor enable the button through it.
                otherReasonDescription = ""
            }
            if (selectedIndex != reasons.size - 1 || reasons[selectedIndex] != "Others"
                || position == selectedIndex)
                listener.enableBtn()
        } else {
            holder.binding.reasonRadioButton.isChecked = position == lastCheckedPosition

            holder.binding.reasonRadioButton.setOnClickListener {
                if (position != lastCheckedPosition) {
                    lastCheckedPosition = position
                    listener.enableBtn()
                    notifyDataSetChanged()
                }
                mContext?.let {
                    hideKeyboard(
                        mContext,
                        holder.binding.otherReasonEt
                    )
                }
                otherReasonDescription = ""
            }
        }

        // Must run after isChecked is set above, because it decides from the checked state whether
        // to show the text field.
        otherReasonSelection(holder, position,reasons )
    }

    fun otherReasonSelection(holder: ViewHolder, position: Int, reasons: ArrayList<String>)
    {
        // The field is shown only for the last row with the exact text "Others"; an "Others" row
        // anywhere else gets no field.
        if(holder.binding.reasonRadioButton.isChecked && position==reasons.size - 1
             && reasons[position] == "Others")
        {
            // Disabled first and re-enabled below only when there is restored text, so an empty
            // Others row starts with the button off.
            listener.disableBtn()
            holder.binding.otherReasonEt.visibility = View.VISIBLE
            holder.binding.otherReasonEt.disableTextSelectionAndRestrictCharacters()
            // A restored description enables the button without checking it against etCharLimit.
            if(otherReasonDescription.isNotEmpty()) {
                holder.binding.otherReasonEt.setText(otherReasonDescription)
                otherReason = otherReasonDescription
                listener.enableBtn()
            }
            holder.binding.minCharText.visibility = View.VISIBLE

            holder.binding.otherReasonEt.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    //nothing to do here
                }
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    //nothing to do here
                }
                // With etCharLimit 10, "  late bus " trims to "late bus" (8 characters), so the
                // button is disabled; "late bus 12" (11 characters) enables it.
                override fun afterTextChanged(p0: Editable?) {
                    otherReason = p0.toString()
                    if(otherReason.trim().length < etCharLimit)
                        listener.disableBtn()
                    else
                        listener.enableBtn()
                }
            })
        }
        else
        {
            holder.binding.otherReasonEt.visibility = View.GONE
            holder.binding.minCharText.visibility = View.GONE
        }
    }

    private fun hideKeyboard(context: Context, view: View?) {
        // Returns without doing anything if there is no view or no active input method.
        if (view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if(!imm.isActive) return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    /**
     * In -2 mode this returns -1 until a row has been clicked.
     */
    fun getSelectedItemIndex(): Int {
        return if(selectedIndex == -2) lastCheckedPosition
        else selectedIndex
    }

    fun getOtherReasonText(): String = otherReason

    companion object
}
