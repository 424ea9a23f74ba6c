/*
 * Sorts track-cab route points by timeStamp, oldest first; equal stamps compare as 0.
 */
package com.rallevik.ets.comparator;

import com.rallevik.ets.activity.TrackCabActivity;

import java.util.Comparator;

/**
 * Orders route points by their time stamp, earliest first.
 */
public class LocationTimeComparator implements Comparator<TrackCabActivity.LocationTimeModel> {
    @Override
    public int compare(TrackCabActivity.LocationTimeModel first, TrackCabActivity.LocationTimeModel second) {
        // Reads the public timeStamp field; Long.compare keeps large values from overflowing as a
        // difference would.
        return Long.compare(first.timeStamp, second.timeStamp);
    }
}
