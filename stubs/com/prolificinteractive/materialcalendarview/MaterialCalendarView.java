// Stand-in for material-calendarview's MaterialCalendarView (see CalendarDay for why the library is stood in).
// A plain month calendar: a header with previous/next arrows and the month's name, weekday labels, and a 6 x 7 grid
// of days. Days outside the minimum/maximum dates are disabled; tapping a day selects it by the selection mode with
// the 1.x rules (range mode: the second day completes a range, a third tap starts again) and tells the listeners.
// Each shown day gets the drawables and spans of the decorators that match it, redrawn on invalidateDecorators().
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DayFormatter;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    private final TextView previousButton;
    private final TextView nextButton;
    private final TextView title;
    private final TextView[] weekDayLabels = new TextView[7];
    private final CheckedTextView[] dayCells = new CheckedTextView[42];

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private int selectionMode = SELECTION_MODE_SINGLE;
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    private int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private final Calendar shownMonth = Calendar.getInstance();
    private DayFormatter contentDescriptionFormatter;
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;
    private int dateTextAppearance;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        // The attribute set reaches only LinearLayout. The library's own mcv_ XML attributes, such
        // as selection mode, selection colour, tile size and arrow masks, are not read here.
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());

        LinearLayout header = row(cellHeight);
        previousButton = cell(header, "<");
        title = cell(header, null);
        ((LayoutParams) title.getLayoutParams()).weight = 5;
        nextButton = cell(header, ">");
        // Only these arrows change the month. Unlike the library's ViewPager-based calendar,
        // swiping does not page between months.
        previousButton.setOnClickListener(v -> showMonth(-1));
        nextButton.setOnClickListener(v -> showMonth(1));

        LinearLayout labels = row(cellHeight);
        for (int i = 0; i < 7; i++) weekDayLabels[i] = cell(labels, null);

        for (int week = 0; week < 6; week++) {
            LinearLayout row = row(cellHeight);
            for (int i = 0; i < 7; i++) {
                CheckedTextView cell = new CheckedTextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(v -> onDayClicked((CalendarDay) v.getTag(), !((CheckedTextView) v).isChecked()));
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                dayCells[week * 7 + i] = cell;
            }
        }
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        render();
    }

    private LinearLayout row(int height) {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        row.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return view;
    }

    public void setSelectionMode(int mode) {
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            selectedDates.clear();
        } else if (mode == SELECTION_MODE_SINGLE && selectedDates.size() > 1) {
            selectedDates.subList(0, selectedDates.size() - 1).clear();
        }
        render();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setDateTextAppearance(int resourceId) {
        dateTextAppearance = resourceId;
        render();
    }

    public void setContentDescriptionArrowPast(CharSequence description) {
        previousButton.setContentDescription(description);
    }

    public void setContentDescriptionArrowFuture(CharSequence description) {
        nextButton.setContentDescription(description);
    }

    public void setLeftArrowMask(Drawable icon) {
        previousButton.setText(null);
        previousButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void setRightArrowMask(Drawable icon) {
        nextButton.setText(null);
        nextButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void setDayFormatterContentDescription(DayFormatter formatter) {
        contentDescriptionFormatter = formatter;
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public CalendarDay getMinimumDate() {
        return minimumDate;
    }

    public CalendarDay getMaximumDate() {
        return maximumDate;
    }

    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    public void clearSelection() {
        selectedDates.clear();
        render();
    }

    public void setSelectedDate(CalendarDay day) {
        selectedDates.clear();
        if (day != null) selectedDates.add(day);
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator == null) return;
        decorators.add(decorator);
        render();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        for (DayViewDecorator decorator : decorators) addDecorator(decorator);
    }

    public void removeDecorators() {
        decorators.clear();
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    public State state() {
        return new State();
    }

    private void setDateSelected(CalendarDay day, boolean selected) {
        selectedDates.remove(day);
        if (selected) selectedDates.add(day);
    }

    private void onDayClicked(CalendarDay day, boolean nowSelected) {
        if (!day.isInRange(minimumDate, maximumDate)) return;
        switch (selectionMode) {
            case SELECTION_MODE_NONE:
                return;
            case SELECTION_MODE_MULTIPLE:
                setDateSelected(day, nowSelected);
                render();
                if (dateListener != null) dateListener.onDateSelected(this, day, nowSelected);
                return;
            case SELECTION_MODE_RANGE:
                setDateSelected(day, nowSelected);
                if (selectedDates.size() == 2) {
                    CalendarDay first = selectedDates.get(0), second = selectedDates.get(1);
                    selectRange(first.isAfter(second) ? second : first, first.isAfter(second) ? first : second);
                    return;
                }
                if (selectedDates.size() > 2) {
                    selectedDates.clear();
                    setDateSelected(day, nowSelected);
                }
                render();
                if (dateListener != null) dateListener.onDateSelected(this, day, nowSelected);
                return;
            default:
                selectedDates.clear();
                selectedDates.add(day);
                render();
                if (dateListener != null) dateListener.onDateSelected(this, day, true);
        }
    }

    /** Selects every day from first to last and hands them, in order, to the range listener. */
    private void selectRange(CalendarDay first, CalendarDay last) {
        List<CalendarDay> days = new ArrayList<>();
        Calendar counter = first.getCalendar();
        for (CalendarDay day = first; !day.isAfter(last); day = CalendarDay.from(counter)) {
            setDateSelected(day, true);
            days.add(day);
            counter.add(Calendar.DATE, 1);
        }
        render();
        if (rangeListener != null) rangeListener.onRangeSelected(this, days);
    }

    private void showMonth(int delta) {
        Calendar month = (Calendar) shownMonth.clone();
        month.add(Calendar.MONTH, delta);
        if (isMonthInRange(month)) {
            shownMonth.setTime(month.getTime());
            render();
        }
    }

    private boolean isMonthInRange(Calendar month) {
        CalendarDay first = CalendarDay.from(month.getTime());
        Calendar end = (Calendar) month.clone();
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DATE, -1);
        return (maximumDate == null || !first.isAfter(maximumDate))
                && (minimumDate == null || !CalendarDay.from(end.getTime()).isBefore(minimumDate));
    }

    private void render() {
        title.setText(new SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        String[] weekDays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) weekDayLabels[i].setText(weekDays[(firstDayOfWeek - 1 + i) % 7 + 1]);

        Calendar counter = (Calendar) shownMonth.clone();
        counter.add(Calendar.DATE, -((counter.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        int month = shownMonth.get(Calendar.MONTH);
        for (CheckedTextView cell : dayCells) {
            CalendarDay day = CalendarDay.from(counter);
            counter.add(Calendar.DATE, 1);
            cell.setTag(day);
            if (day.getMonth() != month) {
                cell.setVisibility(INVISIBLE);
                continue;
            }
            cell.setVisibility(VISIBLE);
            boolean enabled = day.isInRange(minimumDate, maximumDate);
            cell.setEnabled(enabled);
            cell.setAlpha(enabled ? 1f : 0.4f);
            if (dateTextAppearance != 0) cell.setTextAppearance(dateTextAppearance);

            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) decorator.decorate(facade);
            }
            Drawable selection = facade.selectionDrawable != null ? copy(facade.selectionDrawable) : defaultSelection();
            Drawable background = facade.backgroundDrawable != null ? copy(facade.backgroundDrawable) : new ColorDrawable(Color.TRANSPARENT);
            cell.setBackground(new LayerDrawable(new Drawable[]{background, selection}));
            SpannableString text = new SpannableString(String.valueOf(day.getDay()));
            for (Object span : facade.spans) text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            cell.setText(text);
            cell.setContentDescription(contentDescriptionFormatter != null ? contentDescriptionFormatter.format(day) : null);
            cell.setChecked(selectedDates.contains(day));
        }
        previousButton.setEnabled(isMonthInRange(monthFrom(-1)));
        nextButton.setEnabled(isMonthInRange(monthFrom(1)));
    }

    private Calendar monthFrom(int delta) {
        Calendar month = (Calendar) shownMonth.clone();
        month.add(Calendar.MONTH, delta);
        return month;
    }

    /** Drawables are shared by decorators across days, so each day draws its own copy. */
    private Drawable copy(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable(getResources()).mutate() : drawable;
    }

    /** A circle in the theme's accent colour, drawn while the day is selected. */
    private Drawable defaultSelection() {
        TypedValue value = new TypedValue();
        boolean found = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(found ? value.data : Color.GRAY);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, circle);
        return states;
    }

    private void commit(StateBuilder builder) {
        minimumDate = builder.minimumDate;
        maximumDate = builder.maximumDate;
        firstDayOfWeek = builder.firstDayOfWeek;
        selectedDates.removeIf(day -> !day.isInRange(minimumDate, maximumDate));
        if (!isMonthInRange(shownMonth)) {
            CalendarDay start = minimumDate != null ? minimumDate : maximumDate;
            shownMonth.clear();
            shownMonth.set(start.getYear(), start.getMonth(), 1);
        }
        render();
    }

    public class State {
        State() {
        }

        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay minimumDate = MaterialCalendarView.this.minimumDate;
        private CalendarDay maximumDate = MaterialCalendarView.this.maximumDate;
        private int firstDayOfWeek = MaterialCalendarView.this.firstDayOfWeek;

        StateBuilder() {
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            minimumDate = day;
            return this;
        }

        public StateBuilder setMinimumDate(Date date) {
            return setMinimumDate(CalendarDay.from(date));
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            maximumDate = day;
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            return setMaximumDate(CalendarDay.from(date));
        }

        public StateBuilder setFirstDayOfWeek(int day) {
            firstDayOfWeek = day;
            return this;
        }

        public void commit() {
            MaterialCalendarView.this.commit(this);
        }
    }
}
