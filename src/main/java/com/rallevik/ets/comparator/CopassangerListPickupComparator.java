/*
 * Sorts co-passengers by pickup time, ascending; equal times compare as 0.
 */
package com.rallevik.ets.comparator;

import com.rallevik.ets.models.CopassangerModel;

import java.util.Comparator;

/**
 * Orders co-passengers by pickup time, earliest first.
 */
public class CopassangerListPickupComparator implements Comparator<CopassangerModel> {
    @Override
    public int compare(CopassangerModel first, CopassangerModel second) {
        // Long.compare avoids the overflow that an int-cast difference of two long times could
        // cause.
        return Long.compare(first.getPickupTime(), second.getPickupTime());
    }
}
