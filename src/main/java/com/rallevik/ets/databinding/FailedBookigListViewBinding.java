/*
 * Binds a list row showing a date, a failure reason and a line view under a ConstraintLayout root.
 * inflate creates the row from its layout and sends the root to bind. bind collects the three
 * children by id and returns them together, or throws at the first one missing, so a returned
 * binding always has every field filled.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FailedBookigListViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView failureReason;

    @NonNull
    public final View line;

    private FailedBookigListViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
                                        @NonNull TextView failureReason, @NonNull View line) {
        this.rootView = rootView;
        this.date = date;
        this.failureReason = failureReason;
        this.line = line;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FailedBookigListViewBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the row gets layout params suited to it. With
        // attachToParent false the row is added only when the caller asks, which lets list
        // containers attach rows themselves.
        View root = inflater.inflate(R.layout.failed_bookig_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FailedBookigListViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported.
        int id;
        // The children are checked in the order date, failureReason, line. If failureReason and
        // line are both missing, the break at the second check means the message names
        // failureReason.
        missingId: {
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.failureReason;
            TextView failureReason = ViewBindings.findChildViewById(rootView, id);
            if (failureReason == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException
            // even though all three children were found.
            return new FailedBookigListViewBinding((ConstraintLayout) rootView, date, failureReason, line);
        }
        // Control reaches here only through a break, never after the return above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
