/*
 * Wraps the toggle layout, whose only required child is a SwitchCompat. inflate creates the layout
 * from its resource and hands the root to bind, which confirms the switch exists and stores it
 * with the ConstraintLayout root; a missing switch ends in an exception naming its ID.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class ViewToggleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwitchCompat switchView;

    private ViewToggleBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwitchCompat switchView) {
        this.rootView = rootView;
        this.switchView = switchView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToggleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the root itself because attachment is deferred; when attachToParent
        // is true, addView attaches it, so parent must be non-null then.
        View root = inflater.inflate(R.layout.view_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToggleBinding bind(@NonNull View rootView) {
        int id;
        // With one child the labeled block has a single exit, but it keeps the same shared error
        // path used for longer lookups.
        missingId: {
            id = R.id.switchView;
            SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }

            return new ViewToggleBinding((ConstraintLayout) rootView, switchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
