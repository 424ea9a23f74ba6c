// Stand-in for CosmoCalendar's settings (com.applikeysolutions:cosmocalendar, which Maven Central does not serve):
// the date limits the CalendarView reads when it rebuilds its months.
package com.applikeysolutions.cosmocalendar.settings;

import java.util.Date;

public class SettingsManager {
    private final DateConstraintModel dateConstraintModel = new DateConstraintModel();

    public DateConstraintModel getDateConstraintModel() {
        return dateConstraintModel;
    }

    /** The first and last selectable days (null: no limit); selectedDate is kept as the app sets it. */
    public static class DateConstraintModel {
        public Date minDate;
        public Date maxDate;
        public Date selectedDate;
    }
}
