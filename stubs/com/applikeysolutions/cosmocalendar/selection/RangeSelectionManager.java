// Stand-in for CosmoCalendar's RangeSelectionManager (com.applikeysolutions:cosmocalendar, which Maven Central does
// not serve): put on a CalendarView, it makes the view select ranges and tells its listener after each tap.
package com.applikeysolutions.cosmocalendar.selection;

/**
 * Only holds the listener; in CosmoCalendar this manager also keeps the selected range itself.
 */
public class RangeSelectionManager {
    private final OnDaySelectedListener onDaySelectedListener;

    public RangeSelectionManager(OnDaySelectedListener onDaySelectedListener) {
        this.onDaySelectedListener = onDaySelectedListener;
    }

    public OnDaySelectedListener getOnDaySelectedListener() {
        return onDaySelectedListener;
    }
}
