/*
 * Binds a row showing an image preview, an image name and a clear-selection icon under a
 * ConstraintLayout root. inflate builds the row from the layout resource and delegates to bind.
 * bind gathers the three children by id and either builds the binding or throws, naming the first
 * absent id. The public fields let list code set the preview and name and attach a handler to the
 * clear icon.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FeedbackImageListViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView clearSelection;

    @NonNull
    public final TextView imageName;

    @NonNull
    public final AppCompatImageView imagePreview;

    private FeedbackImageListViewBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatImageView clearSelection, @NonNull TextView imageName,
                                         @NonNull AppCompatImageView imagePreview) {
        this.rootView = rootView;
        this.clearSelection = clearSelection;
        this.imageName = imageName;
        this.imagePreview = imagePreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackImageListViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent for layout params only. Adding to parent happens after
        // inflation, only when attachToParent is true.
        View root = inflater.inflate(R.layout.feedback_image_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackImageListViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported.
        int id;
        // The lookup order is clear_selection, image_name, image_preview. If only image_preview is
        // missing, the first two succeed and the message names image_preview.
        missingId: {
            id = R.id.clear_selection;
            AppCompatImageView clearSelection = ViewBindings.findChildViewById(rootView, id);
            if (clearSelection == null) {
                break missingId;
            }

            id = R.id.image_name;
            TextView imageName = ViewBindings.findChildViewById(rootView, id);
            if (imageName == null) {
                break missingId;
            }

            id = R.id.image_preview;
            AppCompatImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
            if (imagePreview == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null views, so no field of the new
            // binding is null.
            return new FeedbackImageListViewBinding((ConstraintLayout) rootView, clearSelection, imageName, imagePreview);
        }
        // The name comes from the root's resources, so it reflects the package that defines the
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
