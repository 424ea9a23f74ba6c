// Stand-in for material-calendarview's OnDateSelectedListener (see CalendarDay for why the library is stood in).
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
