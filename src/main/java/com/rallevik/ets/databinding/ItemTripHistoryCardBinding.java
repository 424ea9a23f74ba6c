/*
 * Holds typed references to eleven views of the trip history card: two images, eight text views
 * and a plain border view, under a ConstraintLayout root. inflate builds the layout and passes it
 * to bind, which finds every view by id in a fixed order and hands them to the private
 * constructor. Unlike the stop item binding, the root has no public alias; it is reachable only
 * through getRoot. A binding is never returned with a missing view, because the first absent id
 * ends bind with a NullPointerException naming that id.
 */
package com.rallevik.ets.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

@SuppressLint("NonConstantResourceId")
public final class ItemTripHistoryCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageViewArrow;

    @NonNull
    public final AppCompatImageView imageViewBackground;

    @NonNull
    public final MaterialTextView textViewCarbonDetails;

    @NonNull
    public final MaterialTextView textViewDate;

    @NonNull
    public final MaterialTextView textViewDirection;

    @NonNull
    public final MaterialTextView textViewMonth;

    @NonNull
    public final MaterialTextView textViewShiftTime;

    @NonNull
    public final MaterialTextView textViewStatus;

    @NonNull
    public final MaterialTextView textViewTripId;

    @NonNull
    public final MaterialTextView textViewVehicleType;

    /**
     * Bound as a plain View, so only generic View operations such as visibility or background are
     * available without a cast.
     */
    @NonNull
    public final View viewBorder;

    /**
     * Private, so only bind creates instances, after every lookup has returned non-null.
     */
    private ItemTripHistoryCardBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull AppCompatImageView imageViewArrow, @NonNull AppCompatImageView imageViewBackground,
                                       @NonNull MaterialTextView textViewCarbonDetails, @NonNull MaterialTextView textViewDate,
                                       @NonNull MaterialTextView textViewDirection, @NonNull MaterialTextView textViewMonth,
                                       @NonNull MaterialTextView textViewShiftTime, @NonNull MaterialTextView textViewStatus,
                                       @NonNull MaterialTextView textViewTripId, @NonNull MaterialTextView textViewVehicleType,
                                       @NonNull View viewBorder) {
        this.rootView = rootView;
        this.imageViewArrow = imageViewArrow;
        this.imageViewBackground = imageViewBackground;
        this.textViewCarbonDetails = textViewCarbonDetails;
        this.textViewDate = textViewDate;
        this.textViewDirection = textViewDirection;
        this.textViewMonth = textViewMonth;
        this.textViewShiftTime = textViewShiftTime;
        this.textViewStatus = textViewStatus;
        this.textViewTripId = textViewTripId;
        this.textViewVehicleType = textViewVehicleType;
        this.viewBorder = viewBorder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation always uses false so layout params come from parent; attaching happens only
     * through the explicit addView when the caller asks for it.
     */
    @NonNull
    public static ItemTripHistoryCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_trip_history_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTripHistoryCardBinding bind(@NonNull View rootView) {

        // id always holds the id of the lookup in progress; a break leaves the block with that
        // value, so the code after the block can report which view was missing.
        int id;
        missingId:
        {
            // Lookups follow field order: if only textViewStatus is absent, the seven lookups
            // before it succeed, id becomes R.id.textViewStatus, and the exception names that id.
            id = R.id.imageViewArrow;
            // findChildViewById searches the children of the root and their subtrees, not the root
            // itself.
            AppCompatImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageViewArrow == null) {
                break missingId;
            }
            id = R.id.imageViewBackground;
            AppCompatImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackground == null) {
                break missingId;
            }
            id = R.id.textViewCarbonDetails;
            MaterialTextView textViewCarbonDetails = ViewBindings.findChildViewById(rootView, id);
            if (textViewCarbonDetails == null) {
                break missingId;
            }
            id = R.id.textViewDate;
            MaterialTextView textViewDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewDate == null) {
                break missingId;
            }
            id = R.id.textViewDirection;
            MaterialTextView textViewDirection = ViewBindings.findChildViewById(rootView, id);
            if (textViewDirection == null) {
                break missingId;
            }
            id = R.id.textViewMonth;
            MaterialTextView textViewMonth = ViewBindings.findChildViewById(rootView, id);
            if (textViewMonth == null) {
                break missingId;
            }
            id = R.id.textViewShiftTime;
            MaterialTextView textViewShiftTime = ViewBindings.findChildViewById(rootView, id);
            if (textViewShiftTime == null) {
                break missingId;
            }

            // Every lookup after this one is still required; a layout variant lacking any of these
            // ids cannot be bound.
            id = R.id.textViewStatus;
            MaterialTextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
            if (textViewStatus == null) {
                break missingId;
            }

            id = R.id.textViewTripId;
            MaterialTextView textViewTripId = ViewBindings.findChildViewById(rootView, id);
            if (textViewTripId == null) {
                break missingId;
            }

            id = R.id.textViewVehicleType;
            MaterialTextView textViewVehicleType = ViewBindings.findChildViewById(rootView, id);
            if (textViewVehicleType == null) {
                break missingId;
            }

            id = R.id.viewBorder;
            View viewBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewBorder == null) {
                break missingId;
            }

            // The root is cast only here, after all eleven lookups, so a missing id is reported
            // before a wrong root type, which then fails with ClassCastException.
            return new ItemTripHistoryCardBinding((ConstraintLayout) rootView, imageViewArrow, imageViewBackground,
                    textViewCarbonDetails, textViewDate, textViewDirection, textViewMonth, textViewShiftTime,
                    textViewStatus, textViewTripId, textViewVehicleType, viewBorder);
        }
        // getResourceName gives the package:type/entry name of the failed id, so the message
        // identifies the view in the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
