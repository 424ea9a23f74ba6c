/*
 * Binds the ad hoc trip reasons screen: a ScrollView root holding a content ConstraintLayout,
 * title and bottom dividers, a close icon, a title text, a RecyclerView of reasons and a nested
 * bottom action layout. inflate builds the tree and hands its root to bind. bind looks up each
 * child in turn. For the cancel actions view it also calls BottomActionLayoutBinding.bind, so the
 * returned object holds a nested binding for that section. The first missing child stops the
 * process and its id is reported.
 */
package com.rallevik.ets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallevik.ets.R;

public final class FragmentAdhocTripReasonsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ConstraintLayout adhocReasonsLayout;

    @NonNull
    public final View bottomDivider;

    /**
     * Unlike the other fields, this one holds a binding object for the included section, not a
     * view; its own children are reached through it.
     */
    @NonNull
    public final BottomActionLayoutBinding cancelActionsLayout;

    @NonNull
    public final AppCompatImageView crossBtn;

    @NonNull
    public final AppCompatTextView reasonTitle;

    @NonNull
    public final RecyclerView reasonsRv;

    @NonNull
    public final View titleDivider;

    private FragmentAdhocTripReasonsBinding(@NonNull ScrollView rootView,
            @NonNull ConstraintLayout adhocReasonsLayout, @NonNull View bottomDivider,
            @NonNull BottomActionLayoutBinding cancelActionsLayout, @NonNull AppCompatImageView crossBtn,
            @NonNull AppCompatTextView reasonTitle, @NonNull RecyclerView reasonsRv, @NonNull View titleDivider) {
        this.rootView = rootView;
        this.adhocReasonsLayout = adhocReasonsLayout;
        this.bottomDivider = bottomDivider;
        this.cancelActionsLayout = cancelActionsLayout;
        this.crossBtn = crossBtn;
        this.reasonTitle = reasonTitle;
        this.reasonsRv = reasonsRv;
        this.titleDivider = titleDivider;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAdhocTripReasonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; the root is added to parent separately, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_adhoc_trip_reasons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAdhocTripReasonsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported.
        int id;
        missingId: {
            // adhoc_reasons_layout is a descendant of the ScrollView, not the root, so it is found
            // by lookup.
            id = R.id.adhoc_reasons_layout;
            ConstraintLayout adhocReasonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (adhocReasonsLayout == null) {
                break missingId;
            }

            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.cancel_actions_layout;
            // Kept as a plain View because it is only an input to the nested bind below; the field
            // stores the nested binding instead.
            View cancelActionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (cancelActionsLayout == null) {
                break missingId;
            }
            // The nested bind runs before cross_btn and the later lookups. If it throws, its
            // exception passes straight out of this method instead of through the missing-id
            // message, and the remaining views are not checked.
            BottomActionLayoutBinding binding_cancelActionsLayout = BottomActionLayoutBinding.bind(cancelActionsLayout);

            id = R.id.cross_btn;
            AppCompatImageView crossBtn = ViewBindings.findChildViewById(rootView, id);
            if (crossBtn == null) {
                break missingId;
            }

            id = R.id.reason_title;
            AppCompatTextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
            if (reasonTitle == null) {
                break missingId;
            }

            id = R.id.reasons_rv;
            RecyclerView reasonsRv = ViewBindings.findChildViewById(rootView, id);
            if (reasonsRv == null) {
                break missingId;
            }

            id = R.id.title_divider;
            View titleDivider = ViewBindings.findChildViewById(rootView, id);
            if (titleDivider == null) {
                break missingId;
            }

            // The root must be a ScrollView or this cast throws ClassCastException. The nested
            // binding, not the raw view, is passed for cancelActionsLayout.
            return new FragmentAdhocTripReasonsBinding((ScrollView) rootView, adhocReasonsLayout, bottomDivider,
                    binding_cancelActionsLayout, crossBtn, reasonTitle, reasonsRv, titleDivider);
        }
        // Reached only by a break from a null lookup; a failure inside the nested bind never gets
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
