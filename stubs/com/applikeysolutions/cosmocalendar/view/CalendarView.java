// Stand-in for CosmoCalendar's CalendarView (com.applikeysolutions:cosmocalendar, which Maven Central does not
// serve). A plain calendar: every month from the minimum to the maximum date (or the current month) one under the
// other in a scrolling list, each with its name, weekday labels and days. A day can be tapped when it lies within the
// limits, is not one of the disabled days, and is not a weekend (weekly-off) day unless weekly-off booking is allowed.
// Selection types: 0 single (tapping the selected day again clears it), 1 multiple, 2 range (the first tap starts a
// range, the second ends it, the next starts anew), 3 none. Weekend days are shown grey, holidays red. The layout is
// always vertical; the orientation is kept as set.
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.selection.OnDaySelectedListener;
import com.applikeysolutions.cosmocalendar.selection.RangeSelectionManager;
import com.applikeysolutions.cosmocalendar.settings.SettingsManager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public class CalendarView extends LinearLayout {
    private static final int SINGLE = 0, MULTIPLE = 1, RANGE = 2;

    private final SettingsManager settingsManager = new SettingsManager();
    private final LinearLayout months;
    private final List<TextView> dayCells = new ArrayList<>();
    private int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private int calendarOrientation = VERTICAL;
    private int selectionType = SINGLE;
    private OnDaySelectedListener rangeListener;
    private Set<Long> weekendDays = Collections.emptySet();
    private Set<Long> disabledDays = Collections.emptySet();
    private Set<Integer> disabledKeys = Collections.emptySet();
    private Set<Long> holidayDays = Collections.emptySet();
    private boolean weeklyOffBookingAllowed = true;

    // Days are keys of the form yyyy * 10000 + month(0-11) * 100 + day, in the device time zone.
    private final TreeSet<Integer> selected = new TreeSet<>();
    private Integer rangeStart, rangeEnd;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        months = new LinearLayout(context);
        months.setOrientation(VERTICAL);
        scroll.addView(months);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recreateInitialMonth();
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public int getCalendarOrientation() {
        return calendarOrientation;
    }

    public void setCalendarOrientation(int calendarOrientation) {
        // Only stored here, so the months stay vertical, whereas CosmoCalendar's view can switch
        // to horizontal paging.
        this.calendarOrientation = calendarOrientation;
    }

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
        rangeListener = null;
        clearSelections();
    }

    public void setSelectionManager(RangeSelectionManager manager) {
        selectionType = RANGE;
        rangeListener = manager.getOnDaySelectedListener();
        clearSelections();
    }

    public Set<Long> getWeekendDays() {
        return weekendDays;
    }

    /** Calendar.DAY_OF_WEEK values of the weekly-off days. */
    public void setWeekendDays(Set<Long> weekendDays) {
        this.weekendDays = weekendDays == null ? Collections.emptySet() : weekendDays;
        update();
    }

    public Set<Long> getDisabledDays() {
        return disabledDays;
    }

    /** Times (epoch milliseconds) on the days that can't be selected. */
    public void setDisabledDays(Set<Long> disabledDays) {
        this.disabledDays = disabledDays == null ? Collections.emptySet() : disabledDays;
        disabledKeys = keys(this.disabledDays);
        update();
    }

    public Set<Long> getHolidayDays() {
        return holidayDays;
    }

    /** Times (epoch milliseconds) on the holidays. */
    public void setHolidayDays(Set<Long> holidayDays) {
        this.holidayDays = holidayDays == null ? Collections.emptySet() : holidayDays;
        update();
    }

    public void setIsWeeklyOffBookingAllowed(boolean allowed) {
        weeklyOffBookingAllowed = allowed;
        update();
    }

    /** The selected days, earliest first, each at midnight in the device time zone. */
    public List<Calendar> getSelectedDates() {
        List<Calendar> dates = new ArrayList<>();
        for (int key : selectedKeys()) dates.add(calendarOfKey(key));
        return dates;
    }

    public void clearSelections() {
        selected.clear();
        rangeStart = rangeEnd = null;
        update();
    }

    /** Rebuilds the months from the date limits in the settings. */
    public void recreateInitialMonth() {
        months.removeAllViews();
        dayCells.clear();
        SettingsManager.DateConstraintModel limits = settingsManager.getDateConstraintModel();
        Calendar month = calendarOf(limits.minDate != null ? limits.minDate : limits.maxDate != null ? limits.maxDate : new Date());
        month.set(Calendar.DAY_OF_MONTH, 1);
        int lastMonthKey = key(calendarOf(limits.maxDate != null ? limits.maxDate : month.getTime())) / 100;
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        String[] weekDays = DateFormatSymbols.getInstance().getShortWeekdays();
        do {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.getTime()));
            months.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
            LinearLayout row = row(cellHeight);
            for (int i = 0; i < 7; i++) cell(row).setText(weekDays[(firstDayOfWeek - 1 + i) % 7 + 1]);

            int column = (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
            row = row(cellHeight);
            for (int i = 0; i < column; i++) cell(row);
            Calendar day = (Calendar) month.clone();
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                if (column == 7) {
                    row = row(cellHeight);
                    column = 0;
                }
                TextView cell = cell(row);
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.setTag(key(day));
                cell.setOnClickListener(v -> onDayClicked((Integer) v.getTag()));
                dayCells.add(cell);
                day.add(Calendar.DATE, 1);
                column++;
            }
            for (; column < 7; column++) cell(row);
            month.add(Calendar.MONTH, 1);
        } while (key(month) / 100 <= lastMonthKey);
        update();
    }

    /** Redraws the days' states: selectable, selected, weekend, holiday. */
    public void update() {
        Set<Integer> selectedDays = new HashSet<>(selectedKeys());
        Set<Integer> holidays = keys(holidayDays);
        TypedValue accent = new TypedValue();
        boolean hasAccent = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        for (TextView cell : dayCells) {
            int key = (Integer) cell.getTag();
            boolean selectable = isSelectable(key);
            cell.setEnabled(selectable);
            cell.setAlpha(selectable ? 1f : 0.4f);
            boolean isSelected = selectedDays.contains(key);
            if (isSelected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(hasAccent ? accent.data : Color.GRAY);
                cell.setBackground(circle);
            } else {
                cell.setBackground(null);
            }
            cell.setTextColor(isSelected ? Color.WHITE : holidays.contains(key) ? Color.RED
                    : weekendDays.contains((long) dayOfWeek(key)) ? Color.GRAY : Color.BLACK);
        }
    }

    private void onDayClicked(int key) {
        if (!isSelectable(key)) return;
        switch (selectionType) {
            case SINGLE:
                boolean wasSelected = selected.contains(key);
                selected.clear();
                if (!wasSelected) selected.add(key);
                break;
            case MULTIPLE:
                if (!selected.remove(key)) selected.add(key);
                break;
            case RANGE:
                if (rangeStart != null && rangeEnd == null) {
                    rangeEnd = Math.max(rangeStart, key);
                    rangeStart = Math.min(rangeStart, key);
                } else {
                    rangeStart = key;
                    rangeEnd = null;
                }
                break;
            default:
                return;
        }
        update();
        if (selectionType == RANGE && rangeListener != null) rangeListener.onDaySelected();
    }

    private List<Integer> selectedKeys() {
        if (selectionType != RANGE) return new ArrayList<>(selected);
        List<Integer> keys = new ArrayList<>();
        if (rangeStart == null) return keys;
        Calendar day = calendarOfKey(rangeStart);
        for (int key = rangeStart; key <= (rangeEnd == null ? rangeStart : rangeEnd); day.add(Calendar.DATE, 1), key = key(day)) {
            if (isSelectable(key)) keys.add(key);
        }
        return keys;
    }

    private boolean isSelectable(int key) {
        SettingsManager.DateConstraintModel limits = settingsManager.getDateConstraintModel();
        return (limits.minDate == null || key >= key(calendarOf(limits.minDate)))
                && (limits.maxDate == null || key <= key(calendarOf(limits.maxDate)))
                && !disabledKeys.contains(key)
                && (weeklyOffBookingAllowed || !weekendDays.contains((long) dayOfWeek(key)));
    }

    private LinearLayout row(int height) {
        LinearLayout row = new LinearLayout(getContext());
        months.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private TextView cell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return cell;
    }

    private static Set<Integer> keys(Set<Long> times) {
        Set<Integer> keys = new HashSet<>();
        for (Long time : times) keys.add(key(calendarOf(new Date(time))));
        return keys;
    }

    private static int dayOfWeek(int key) {
        return calendarOfKey(key).get(Calendar.DAY_OF_WEEK);
    }

    private static int key(Calendar day) {
        return day.get(Calendar.YEAR) * 10000 + day.get(Calendar.MONTH) * 100 + day.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Calendar calendarOfKey(int key) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(key / 10000, key / 100 % 100, key % 100);
        return calendar;
    }
}
