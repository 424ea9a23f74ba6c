/*
 * Sorts co-passengers by drop time, ascending; equal times compare as 0.
 */
package com.rallevik.ets.comparator;

import com.rallevik.ets.models.CopassangerModel;

import java.util.Comparator;

/**
 * Orders co-passengers by drop time, earliest first.
 */
public class CopassengerListDropComparator implements Comparator<CopassangerModel> {
    @Override
    public int compare(CopassangerModel first, CopassangerModel second) {
        // Long.compare avoids the overflow that an int-cast difference of two long times could
        // cause.
        return Long.compare(first.getDropTime(), second.getDropTime());
    }
}
