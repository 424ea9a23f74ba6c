/*
 * Fixes the order in which every app dialog is built. onCreate applies cancelability,
 * onCreateDialog removes the title bar, onCreateView styles the window and takes the subclass's
 * view, and onViewCreated hands over to handlePostOnCreateView. Subclasses supply only the
 * drawable, the view and the post-create step.
 */
package com.rallevik.ets.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.rallevik.ets.utils.FragmentUtilsKt;

/**
 * Base for the app's dialogs: a title-less window whose background is the subclass's drawable
 * (getCustomDrawable), cancellable as the subclass's isCancelable() says, with the view built in
 * getOnCreateView and finished in handlePostOnCreateView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getCustomDrawable();

    public abstract View getOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void handlePostOnCreateView(@Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes what isCancelable returns, a subclass override included, to setCancelable, which
        // DialogFragment applies to its dialog.
        setCancelable(isCancelable());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog gets any content, so it is
        // requested straight after the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog; the
        // window styling is then skipped and only the view is built.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(getCustomDrawable());
            // Outside touches cancel the dialog exactly when it is cancelable, so a non-cancelable
            // dialog also ignores taps beside it.
            dialog.setCanceledOnTouchOutside(isCancelable());
        }
        return getOnCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handlePostOnCreateView(savedInstanceState);
    }

    public void showNetworkLoader(int drawableId, String progressText) {
        FragmentUtilsKt.showNetworkLoader(this, drawableId, progressText);
    }

    public void hideNetworkLoader() {
        FragmentUtilsKt.hideNetworkLoader(this);
    }

    public void showToast(String message) {
        // A detached dialog drops the toast; a null message shows as empty text, and the toast is
        // always long.
        if (isAdded())
            FragmentUtilsKt.showToast(this, message == null ? "" : message, Toast.LENGTH_LONG);
    }
}
