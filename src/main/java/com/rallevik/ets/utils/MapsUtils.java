/*
 * Turns marker layouts into bitmaps, because map markers take images rather than views. Each
 * public method inflates a binding without a parent, fills it in and passes its root to toBitmap.
 * toBitmap measures the view, lays it out and draws it onto a new bitmap.
 */
package com.rallevik.ets.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rallevik.ets.R;
import com.rallevik.ets.custom.CustomMarkerView;
import com.rallevik.ets.databinding.CopassangerMarkerViewBinding;
import com.rallevik.ets.databinding.MapMarkerForBusBinding;
import com.rallevik.ets.databinding.MapMarkerViewBinding;

/**
 * Draws the tracking map's marker layouts into bitmaps for BitmapDescriptorFactory.fromBitmap.
 */
public final class MapsUtils {

    /**
     * A private constructor, because the class is only used through its static methods.
     */
    private MapsUtils() {
    }

    /**
     * The user's pickup or drop pin, with the ETA text above it when one is given.
     */
    public static Bitmap getMarkerBitmapFromView(Context context, String eta, CustomMarkerView.MarkerType type) {
        // Inflated with no parent, so the root's layout params are not applied; toBitmap sizes the
        // view by its content.
        MapMarkerViewBinding binding = MapMarkerViewBinding.inflate(LayoutInflater.from(context), null, false);
        // Every other marker type gets the drop pin.
        boolean isPickup = type == CustomMarkerView.MarkerType.PICKUP_HOME || type == CustomMarkerView.MarkerType.PICKUP_OFFICE;
        binding.ivMarker.setImageResource(isPickup ? R.drawable.ic_pickup_location_pin : R.drawable.ic_drop_location_pin);
        // One visibility serves the text, its box and its arrow, so they show and hide together; a
        // null or empty ETA counts as none.
        int etaVisibility = TextUtils.isEmpty(eta) ? View.GONE : View.VISIBLE;
        binding.timeToReachTv.setText(eta);
        binding.timeToReachTv.setVisibility(etaVisibility);
        binding.etaLayout.setVisibility(etaVisibility);
        binding.etaDownArrow.setVisibility(etaVisibility);
        return toBitmap(binding.getRoot());
    }

    /**
     * A co-passenger's pickup point.
     */
    public static Bitmap getCopassangerMarkerBitmapFromView(Context context) {
        return toBitmap(CopassangerMarkerViewBinding.inflate(LayoutInflater.from(context), null, false).getRoot());
    }

    /**
     * A stop pin with its name and ETA; with neither the title block is hidden.
     */
    public static Bitmap getMarkerBitmapFromViewForBus(Context context, String title, String subTitle, int iconResId) {
        MapMarkerForBusBinding binding = MapMarkerForBusBinding.inflate(LayoutInflater.from(context), null, false);
        binding.imgStopMarker.setImageResource(iconResId);
        binding.txtStopName.setText(title);
        binding.txtStopName.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        binding.txtTimeToReach.setText(subTitle);
        binding.txtTimeToReach.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        // The block is hidden only when both texts are empty; with just one text, the block stays
        // and only the empty text is hidden.
        binding.llMarkerTitle.setVisibility(TextUtils.isEmpty(title) && TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
        return toBitmap(binding.getRoot());
    }

    private static Bitmap toBitmap(View view) {
        // UNSPECIFIED lets the view take its natural content size in both directions.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        // At least 1 pixel each way, because createBitmap throws for a zero width or height.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        // Layout has to run before draw, or the children have no positions to be drawn at.
        view.layout(0, 0, width, height);
        // ARGB_8888 keeps the transparent area around the pin.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
