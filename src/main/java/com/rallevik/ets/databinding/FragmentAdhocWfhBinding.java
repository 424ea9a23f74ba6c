/*
 * Binds an ad hoc WFH form under a ConstraintLayout root. The form has date, time and reason rows,
 * each a RelativeLayout with an icon and a text view, plus a submit RelativeLayout. inflate builds
 * the tree from its layout resource and passes the root to bind. bind looks up all ten children in
 * a fixed order and returns a binding with every field filled, or throws naming the first id not
 * found. Callers read and set the three text views and attach listeners to the row layouts and the
 * submit layout through the public fields.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

/**
 * Every field is final and non-null once bind returns, since bind constructs the binding only
 * after all ten lookups succeed.
 */
public final class FragmentAdhocWfhBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView bookingDateIcon;

    @NonNull
    public final RelativeLayout dateSelectionLayout;

    @NonNull
    public final AppCompatImageView reasonIcon;

    @NonNull
    public final RelativeLayout reasonLayout;

    @NonNull
    public final TextView reasonTv;

    @NonNull
    public final TextView selectedDateTv;

    @NonNull
    public final TextView selectedTimeTv;

    @NonNull
    public final RelativeLayout submitRl;

    @NonNull
    public final AppCompatImageView timeIcon;

    @NonNull
    public final RelativeLayout timeSelectionLayout;

    private FragmentAdhocWfhBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView bookingDateIcon, @NonNull RelativeLayout dateSelectionLayout,
            @NonNull AppCompatImageView reasonIcon, @NonNull RelativeLayout reasonLayout,
            @NonNull TextView reasonTv, @NonNull TextView selectedDateTv, @NonNull TextView selectedTimeTv,
            @NonNull RelativeLayout submitRl, @NonNull AppCompatImageView timeIcon,
            @NonNull RelativeLayout timeSelectionLayout) {
        this.rootView = rootView;
        this.bookingDateIcon = bookingDateIcon;
        this.dateSelectionLayout = dateSelectionLayout;
        this.reasonIcon = reasonIcon;
        this.reasonLayout = reasonLayout;
        this.reasonTv = reasonTv;
        this.selectedDateTv = selectedDateTv;
        this.selectedTimeTv = selectedTimeTv;
        this.submitRl = submitRl;
        this.timeIcon = timeIcon;
        this.timeSelectionLayout = timeSelectionLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdhocWfhBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only so the inflater can pick suitable layout params. Attaching is done
        // separately so that bind always sees the form's own root.
        View root = inflater.inflate(R.layout.fragment_adhoc_wfh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdhocWfhBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported.
        int id;
        // The ten lookups run alphabetically by id, from booking_date_icon to
        // time_selection_layout. For example, if reason_tv and submit_rl are both absent, the
        // break at reason_tv means the message names reason_tv and submit_rl is never searched
        // for.
        missingId: {
            id = R.id.booking_date_icon;
            AppCompatImageView bookingDateIcon = ViewBindings.findChildViewById(rootView, id);
            if (bookingDateIcon == null) {
                break missingId;
            }

            // The row layouts are looked up as separate fields from their icons and texts, so each
            // row can be handled apart from its children.
            id = R.id.date_selection_layout;
            RelativeLayout dateSelectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (dateSelectionLayout == null) {
                break missingId;
            }

            id = R.id.reason_icon;
            AppCompatImageView reasonIcon = ViewBindings.findChildViewById(rootView, id);
            if (reasonIcon == null) {
                break missingId;
            }

            id = R.id.reason_layout;
            RelativeLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
            if (reasonLayout == null) {
                break missingId;
            }

            id = R.id.reason_tv;
            TextView reasonTv = ViewBindings.findChildViewById(rootView, id);
            if (reasonTv == null) {
                break missingId;
            }

            id = R.id.selected_date_tv;
            TextView selectedDateTv = ViewBindings.findChildViewById(rootView, id);
            if (selectedDateTv == null) {
                break missingId;
            }

            id = R.id.selected_time_tv;
            TextView selectedTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (selectedTimeTv == null) {
                break missingId;
            }

            id = R.id.submit_rl;
            RelativeLayout submitRl = ViewBindings.findChildViewById(rootView, id);
            if (submitRl == null) {
                break missingId;
            }

            id = R.id.time_icon;
            AppCompatImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
            if (timeIcon == null) {
                break missingId;
            }

            // The last check: reaching the return below means all ten children were found under
            // the root.
            id = R.id.time_selection_layout;
            RelativeLayout timeSelectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeSelectionLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here,
            // after all lookups have already succeeded.
            return new FragmentAdhocWfhBinding((ConstraintLayout) rootView, bookingDateIcon, dateSelectionLayout,
                    reasonIcon, reasonLayout, reasonTv, selectedDateTv, selectedTimeTv, submitRl, timeIcon,
                    timeSelectionLayout);
        }
        // id holds whichever lookup failed, because each step assigns id before searching.
        // getResourceName turns it into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
