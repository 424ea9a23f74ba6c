/*
 * Holds typed references to the views of the stop-and-passengers list item, so callers can fill
 * them without repeated lookups. inflate builds the layout and hands the tree to bind. bind
 * resolves nine required child views by id and passes them, with the root, to the private
 * constructor. A binding is returned only when every field is filled. bind can also wrap a tree
 * inflated elsewhere, as long as its root is a ConstraintLayout holding all nine ids.
 */
package com.rallevik.ets.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.rallevik.ets.R;

@SuppressLint("NonConstantResourceId")
public final class ItemStopsAndPassengersBinding implements ViewBinding {
    /**
     * Root of the item's tree, returned by getRoot; bind passes this same object in as
     * constraintLayout too.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by id: bind fills it by casting the root itself, so it is the same instance as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final AppCompatImageView imageExpand;

    @NonNull
    public final AppCompatImageView imageStopIndicator;

    /**
     * Only the reference is held here; no adapter or layout manager is set on this nested list by
     * the binding.
     */
    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final MaterialTextView txtPickUpAndDropCount;

    @NonNull
    public final MaterialTextView txtStopName;

    @NonNull
    public final MaterialTextView txtStopsArrivalTime;

    @NonNull
    public final View viewBottomLine;

    @NonNull
    public final View viewCenterImageStop;

    @NonNull
    public final View viewTopLine;

    /**
     * Private, so instances come only from bind, which has already checked every view argument for
     * null.
     */
    private ItemStopsAndPassengersBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout,
                                          @NonNull AppCompatImageView imageExpand, @NonNull AppCompatImageView imageStopIndicator,
                                          @NonNull RecyclerView recyclerview, @NonNull MaterialTextView txtPickUpAndDropCount,
                                          @NonNull MaterialTextView txtStopName, @NonNull MaterialTextView txtStopsArrivalTime,
                                          @NonNull View viewBottomLine, @NonNull View viewCenterImageStop, @NonNull View viewTopLine) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.imageExpand = imageExpand;
        this.imageStopIndicator = imageStopIndicator;
        this.recyclerview = recyclerview;
        this.txtPickUpAndDropCount = txtPickUpAndDropCount;
        this.txtStopName = txtStopName;
        this.txtStopsArrivalTime = txtStopsArrivalTime;
        this.viewBottomLine = viewBottomLine;
        this.viewCenterImageStop = viewCenterImageStop;
        this.viewTopLine = viewTopLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent with attach set to false still lets the inflater build layout params from
     * parent, while the separate addView attaches only on request; item views for a RecyclerView
     * must not be attached here, because the list adds them itself.
     */
    @NonNull
    public static ItemStopsAndPassengersBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_stops_and_passengers, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemStopsAndPassengersBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so a break skips the return and the code
        // after the block reports that exact id; the label and the later String share a name
        // because Java keeps labels and variables in separate namespaces.
        missingId:
        {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException instead of the missing-view message.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            id = R.id.image_expand;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself; null means no view in the tree carries this id.
            AppCompatImageView imageExpand = ViewBindings.findChildViewById(rootView, id);
            if (imageExpand == null) {
                break missingId;
            }

            id = R.id.image_stop_indicator;
            AppCompatImageView imageStopIndicator = ViewBindings.findChildViewById(rootView, id);
            if (imageStopIndicator == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.txt_pick_up_and_drop_count;
            MaterialTextView txtPickUpAndDropCount = ViewBindings.findChildViewById(rootView, id);
            if (txtPickUpAndDropCount == null) {
                break missingId;
            }

            id = R.id.txt_stop_name;
            MaterialTextView txtStopName = ViewBindings.findChildViewById(rootView, id);
            if (txtStopName == null) {
                break missingId;
            }

            id = R.id.txt_stops_arrival_time;
            MaterialTextView txtStopsArrivalTime = ViewBindings.findChildViewById(rootView, id);
            if (txtStopsArrivalTime == null) {
                break missingId;
            }

            id = R.id.view_bottom_line;
            View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (viewBottomLine == null) {
                break missingId;
            }

            id = R.id.view_center_image_stop;
            View viewCenterImageStop = ViewBindings.findChildViewById(rootView, id);
            if (viewCenterImageStop == null) {
                break missingId;
            }

            id = R.id.view_top_line;
            View viewTopLine = ViewBindings.findChildViewById(rootView, id);
            if (viewTopLine == null) {
                break missingId;
            }

            // Lookups run in a fixed order and stop at the first miss: if only txt_stop_name is
            // absent, the four lookups before it succeed, id holds R.id.txt_stop_name, and the
            // message names that id.
            return new ItemStopsAndPassengersBinding((ConstraintLayout) rootView, constraintLayout, imageExpand,
                    imageStopIndicator, recyclerview, txtPickUpAndDropCount, txtStopName, txtStopsArrivalTime,
                    viewBottomLine, viewCenterImageStop, viewTopLine);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the error
        // names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
