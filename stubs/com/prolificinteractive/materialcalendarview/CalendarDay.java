// Stand-in for material-calendarview's CalendarDay (com.prolificinteractive.materialcalendarview). Only 1.4.3 is
// served, and it needs the old support-v4 ViewPager, which Maven Central does not serve; so this stand-in keeps the
// 1.x day type the app is written against (Date based, month counted from 0 like java.util.Calendar).
// Serializable because the app passes selected days in a serializable bundle value.
package com.prolificinteractive.materialcalendarview;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public final class CalendarDay implements Serializable {
    private final int year;
    private final int month;
    private final int day;

    /**
     * This constructor is package-private, and there are no public from(year, month, day) or
     * today() factories, which the 1.x library offers.
     */
    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** The day (in the device time zone) of the given time; null for null. */
    public static CalendarDay from(Date date) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    /** The day (in the device time zone) of the given epoch milliseconds. */
    public static CalendarDay from(long timeInMillis) {
        return from(new Date(timeInMillis));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Midnight at the start of this day, in the device time zone. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        copyTo(calendar);
        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    public void copyTo(Calendar calendar) {
        calendar.clear();
        calendar.set(year, month, day);
    }

    /** True when this day lies between the bounds, inclusive; a null bound is open. */
    public boolean isInRange(CalendarDay minDate, CalendarDay maxDate) {
        return (minDate == null || !minDate.isAfter(this)) && (maxDate == null || !maxDate.isBefore(this));
    }

    public boolean isBefore(CalendarDay other) {
        return compare(other) < 0;
    }

    public boolean isAfter(CalendarDay other) {
        return compare(other) > 0;
    }

    private int compare(CalendarDay other) {
        if (year != other.year) return Integer.compare(year, other.year);
        if (month != other.month) return Integer.compare(month, other.month);
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && compare((CalendarDay) o) == 0;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 32 + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
