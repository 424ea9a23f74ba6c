// Stand-in for CosmoCalendar's OnDaySelectedListener (com.applikeysolutions:cosmocalendar, which Maven Central does
// not serve): told after each tap that changes a range selection.
package com.applikeysolutions.cosmocalendar.selection;

public interface OnDaySelectedListener {
    void onDaySelected();
}
