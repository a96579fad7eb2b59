// Stand-in for the calendar view (com.applikeysolutions.cosmocalendar.view.CalendarView): one month at a time, tap to select days.
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows a month: a header with the month's name between "<" and ">" (tapping a side changes the
 * month), the weekday names and the days. Selection type 2 selects a range: the first tap picks
 * its start, the second its end, and every day between them is selected; another tap starts anew.
 * Any other type selects the one day tapped.
 */
public class CalendarView extends View {

    private static final int SELECTION_RANGE = 2;
    private static final int SELECTED_COLOR = Color.rgb(25, 118, 210);
    private static final int BETWEEN_COLOR = Color.rgb(187, 222, 251);

    private final Calendar month = startOfDay(Calendar.getInstance());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int orientation;
    private int selectionType;
    private Calendar first;
    private Calendar last;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        month.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCalendarOrientation(int orientation) {
        // The orientation is stored but never read, so this stub always draws one month the same
        // way; in the cosmocalendar library it switches months between horizontal and vertical
        // scrolling.
        this.orientation = orientation;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
        clearSelections();
    }

    /** The selected days in order, each at midnight. */
    public List<Calendar> getSelectedDates() {
        List<Calendar> dates = new ArrayList<>();
        if (first == null) return dates;
        Calendar day = (Calendar) first.clone();
        Calendar end = last != null ? last : first;
        while (!day.after(end)) {
            dates.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public void clearSelections() {
        first = null;
        last = null;
        invalidate();
    }

    /** What a tap on a day does. */
    public void selectDay(Calendar day) {
        Calendar picked = startOfDay(day);
        if (selectionType != SELECTION_RANGE || first == null || last != null) {
            first = picked;
            last = null;
        } else if (picked.before(first)) {
            last = first;
            first = picked;
        } else {
            last = picked;
        }
        invalidate();
    }

    private static Calendar startOfDay(Calendar day) {
        Calendar copy = (Calendar) day.clone();
        copy.set(Calendar.HOUR_OF_DAY, 0);
        copy.set(Calendar.MINUTE, 0);
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        return copy;
    }

    /** Empty cells before the 1st in the first week row. */
    private int leadingCells() {
        return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
    }

    /** Rows: header, weekday names (0.7 of a row), six weeks. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(320 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(Math.round(width / 7f * 7.7f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / 7f;
        float row = getHeight() / 7.7f;
        paint.setTextSize(Math.min(cell, row) * 0.4f);
        float textOffset = -(paint.descent() + paint.ascent()) / 2;

        paint.setColor(Color.BLACK);
        String title = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
        canvas.drawText("<", cell / 2, row / 2 + textOffset, paint);
        canvas.drawText(title, getWidth() / 2f, row / 2 + textOffset, paint);
        canvas.drawText(">", getWidth() - cell / 2, row / 2 + textOffset, paint);

        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        paint.setColor(Color.GRAY);
        for (int col = 0; col < 7; col++) {
            int dayOfWeek = (month.getFirstDayOfWeek() - 1 + col) % 7 + 1;
            canvas.drawText(weekdays[dayOfWeek], cell * col + cell / 2, row * 1.35f + textOffset, paint);
        }

        Calendar day = (Calendar) month.clone();
        int lead = leadingCells();
        for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int index = lead + d - 1;
            float cx = cell * (index % 7) + cell / 2;
            float cy = row * 1.7f + row * (index / 7) + row / 2;
            Calendar end = last != null ? last : first;
            boolean edge = (first != null && day.compareTo(first) == 0) || (last != null && day.compareTo(last) == 0);
            boolean between = first != null && day.after(first) && day.before(end);
            if (edge || between) {
                paint.setColor(edge ? SELECTED_COLOR : BETWEEN_COLOR);
                canvas.drawCircle(cx, cy, Math.min(cell, row) * 0.45f, paint);
            }
            paint.setColor(edge ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    private void tap(float x, float y) {
        float cell = getWidth() / 7f;
        float row = getHeight() / 7.7f;
        if (y < row) {
            if (x < getWidth() / 3f) month.add(Calendar.MONTH, -1);
            else if (x > getWidth() * 2 / 3f) month.add(Calendar.MONTH, 1);
            invalidate();
            return;
        }
        if (y < row * 1.7f) return;
        int index = (int) ((y - row * 1.7f) / row) * 7 + (int) (x / cell);
        int d = index - leadingCells() + 1;
        if (d >= 1 && d <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, d);
            selectDay(day);
        }
    }
}
