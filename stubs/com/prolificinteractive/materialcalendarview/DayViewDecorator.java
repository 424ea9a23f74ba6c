// Stand-in for material-calendarview's DayViewDecorator (see CalendarDay for why the library is stood in).
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
