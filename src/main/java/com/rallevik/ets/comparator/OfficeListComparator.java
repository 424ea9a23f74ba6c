/*
 * Sorts spot booking places by mAddress, ignoring case, with null addresses placed after all
 * others.
 */
package com.rallevik.ets.comparator;

import com.rallevik.ets.spotbooking.network.spotmodel.Office;

import java.util.Comparator;

/**
 * Orders the spot booking place list by address, ignoring case; places without an address go last.
 */
public class OfficeListComparator implements Comparator<Office> {

    @Override
    public int compare(Office first, Office second) {
        // Example: null against "Dock" gives 1, putting the null last, and two nulls give 0, so
        // they stay equal.
        if (first.mAddress == null) {
            return second.mAddress == null ? 0 : 1;
        }
        if (second.mAddress == null) {
            return -1;
        }
        return first.mAddress.compareToIgnoreCase(second.mAddress);
    }
}
