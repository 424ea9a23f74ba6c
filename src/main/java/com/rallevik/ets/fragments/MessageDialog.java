/*
 * Shows an alert with a title, a message and one button that only closes it. getInstance stores
 * the three strings in the fragment arguments, and onCreate reads them back into fields before
 * onCreateDialog builds the AlertDialog. Fragment arguments are kept across recreation, so the
 * text survives it.
 */
package com.rallevik.ets.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.rallevik.ets.R;

public class MessageDialog extends DialogFragment {

    private String mTittle;
    private String mMessage;
    private String mActionString;

    /**
     * The keys written here must match the ones onCreate reads.
     */
    public static MessageDialog getInstance(String tittle, String message, String actionString) {
        MessageDialog messageDialog = new MessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tittle_key", tittle);
        bundle.putString("message_key", message);
        bundle.putString("action_name_key", actionString);
        messageDialog.setArguments(bundle);
        return messageDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.WISAlertDialog);
        builder.setTitle(mTittle);
        builder.setMessage(mMessage);
        // The button only dismisses; no result is passed back to the caller.
        builder.setPositiveButton(mActionString, (dialog, id) -> dialog.dismiss());
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through getInstance, since a bare constructor leaves getArguments()
        // null.
        mTittle = getArguments().getString("tittle_key");
        mMessage = getArguments().getString("message_key");
        mActionString = getArguments().getString("action_name_key");
    }
}
