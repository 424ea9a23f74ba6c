/*
 * A dialog fragment that tells the user a trip's edit cut-off has passed. The cut-off text is put
 * into the fragment arguments by newInstance and read back when the dialog is built, so it
 * survives the fragment being recreated.
 */
package com.rallevik.ets.spotbooking.network.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rallevik.ets.R;

/**
 * Tells the user a spot trip can no longer be edited: the cut-off (for example "2 hours" before
 * the trip, passed to newInstance) has passed.
 */
public class SpotTripEditDialogFragment extends DialogFragment {

    private static final String CUT_OFF_HOURS = "cut_off_hours";

    /**
     * Keeping the text in the arguments, not in a field, is what lets a recreated dialog, made
     * with the no-argument constructor, still show it.
     */
    public static SpotTripEditDialogFragment newInstance(String hoursString) {
        SpotTripEditDialogFragment fragment = new SpotTripEditDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CUT_OFF_HOURS, hoursString);
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If the arguments or the key are missing, the hours are empty and the title ends in "
        // ()".
        String hours = getArguments() == null ? "" : getArguments().getString(CUT_OFF_HOURS, "");
        return new AlertDialog.Builder(requireActivity(), R.style.WISAlertDialog)
                .setTitle(getString(R.string.cut_off_passed) + " (" + hours + ")")
                .setMessage(R.string.edit_trip_decline_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
