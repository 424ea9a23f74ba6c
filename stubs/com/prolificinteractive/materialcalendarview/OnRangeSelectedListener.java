// Stand-in for material-calendarview's OnRangeSelectedListener (see CalendarDay for why the library is stood in).
package com.prolificinteractive.materialcalendarview;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
