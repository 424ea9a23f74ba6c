/*
 * Shows a date picker dialog for a dynamic Field passed in the fragment arguments and returns the
 * Field through the fragment result API. onCreateDialog reads the Field and opens on its stored
 * millisecond date, or on today. onDateSet writes the picked date back into that same Field
 * object, posts it under FRAGMENT_DATE_PICKER and dismisses the dialog.
 */
package com.rallevik.ets.custom.dateselection

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.rallevik.ets.R
import com.rallevik.ets.models.dynamicfield.Field
import java.util.Calendar

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Kept from onCreateDialog so that onDateSet can update and return the same instance.
     */
    private var field: Field? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // API 33 and later use the typed getParcelable; older releases use the untyped call with a
        // safe cast, which gives null for a value that is not a Field.
        field = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("DYNAMIC_FIELD", Field::class.java)
        } else {
            arguments?.getParcelable<Parcelable>("DYNAMIC_FIELD") as? Field
        }
        val c = Calendar.getInstance()
        // Only a Long in displayValues is read as epoch milliseconds; any other value leaves the
        // picker on the current date.
        field?.displayValues?.takeIf { it is Long }?.let {
            c.timeInMillis = it as Long
        }
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        return DatePickerDialog(requireContext(), R.style.DatePickerTheme, this, year, month, day)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Starts from now, so only year, month and day change and the time of day stays the
        // current one; month stays zero-based as DatePicker and Calendar both use it.
        val c = Calendar.getInstance()
        c.apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }

        field?.displayValues = c.timeInMillis

        // If no Field was passed, the bundle carries null under DYNAMIC_FIELD.
        setFragmentResult("FRAGMENT_DATE_PICKER", bundleOf("DYNAMIC_FIELD" to field))
        dismiss()
    }
}
