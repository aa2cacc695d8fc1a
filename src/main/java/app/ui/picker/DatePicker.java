/*
 * Builds a year/month/day picker from three NumberPicker wheels and keeps the day wheel valid for
 * the chosen month. The constructor makes this view the change listener of the year and month
 * wheels, sets each wheel's range and wrap behaviour, and starts all three at today's date. Each
 * wheel index is an offset from its range minimum, and daysInMonth turns the year and month
 * indices back into a Calendar month to count its days.
 */
package app.ui.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.chart.listener.ChangeListener;
import com.aysonsoftware.trader.ats.R;
import k0.ranges.IntRange;
import k0.ranges.YearRange;

import java.util.Calendar;
import java.util.Date;

public class DatePicker extends LinearLayout implements ChangeListener {

    public final NumberPicker dayField;
    public final NumberPicker yearField;
    public final NumberPicker monthField;
    public final YearRange yearRange;
    public final IntRange monthRange;
    public final IntRange dayRange;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        inflate(getContext(), R.layout.er, this);

        dayField = findView(R.id.a6y);
        yearField = findView(R.id.a75);
        monthField = findView(R.id.a6z);

        // The day wheel gets no listener, because only year and month changes can alter the month
        // length.
        yearField.changeListener = this;
        yearField.suffix = " /";
        getContext();
        yearRange = new YearRange();
        yearField.range = yearRange;
        // The year wheel does not wrap, while month and day wrap from their last value to their
        // first.
        yearField.wrapAround = false;

        monthField.changeListener = this;
        monthField.suffix = "/";
        getContext();
        monthRange = new IntRange(1, 12);
        monthField.range = monthRange;
        monthField.wrapAround = true;

        getContext();
        dayRange = new IntRange(1, 31);
        dayField.range = dayRange;
        dayField.wrapAround = true;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        yearField.setCurrentIndex(calendar.get(Calendar.YEAR) - yearRange.minYear);
        // Calendar months are 0-based, which matches an index into the 1..12 range, so March (2)
        // selects the third entry.
        monthField.setCurrentIndex(calendar.get(Calendar.MONTH));
        // Runs after year and month are set, so the day range fits this month before the day index
        // is placed in it.
        dayRange.maxValue = daysInMonth();
        dayField.setCurrentIndex(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    @Override
    public final void notifyChanged() {
        int days = daysInMonth();
        int last = days - 1;
        // The wheel is refreshed and redrawn only when the month length actually changes.
        if (dayRange.maxValue != days) {
            dayRange.maxValue = days;
            dayField.refreshItems();
            dayField.invalidate();
        }
        // Clamps a day past the new month end: day 31 (index 30) moved to April gives 30 days, so
        // the index drops to 29.
        if (dayField.getCurrentIndex() > last) {
            dayField.setCurrentIndex(last);
        }
    }

    @SuppressWarnings("MagicConstant")
    public final int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        // Start from the first day so a late current day does not roll into the next month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, yearField.getCurrentIndex() + yearRange.minYear);
        // Index plus minValue minus 1 gives Calendar's 0-based month; index 1 becomes February,
        // which yields 29 days in a leap year.
        calendar.set(Calendar.MONTH, monthField.getCurrentIndex() + monthRange.minValue - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
