package com.rallevik.ets.utils;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {

    /**
     * Returns the point at fraction from a to b; 0 gives a, 1 gives b.
     */
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Linear interpolator that handles crossing the 180th meridian.
     */
    public static class LinearFixed implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Take the shortest path across the 180th meridian.
            if (Math.abs(lngDelta) > 180) {
                // For example, 170 to -170 gives a delta of -340, which becomes 20, so the path
                // crosses the meridian; the resulting longitude can exceed 180 until LatLng wraps
                // it.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

}
