/*
 * Builds a vertical date-and-time picker from five NumberPicker wheels for year, month, day, hour
 * and minute, and keeps the day wheel valid for the chosen month. The constructor makes this view
 * the change listener of the year and month wheels, gives each wheel its range and wrap behaviour,
 * and starts every wheel at the current date and time. Each wheel index is an offset from its
 * range minimum. On each year or month change, notifyChanged recomputes the month length through
 * daysInMonth, resizes the day range and pulls the day back into it. Hour and minute have no
 * listener and never affect the date.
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

public class DateTimePicker extends LinearLayout implements ChangeListener {

    public final NumberPicker dayField;
    public final NumberPicker hourField;
    public final NumberPicker yearField;
    public final NumberPicker monthField;
    public final NumberPicker minuteField;
    public final YearRange yearRange;
    public final IntRange monthRange;
    public final IntRange dayRange;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);

        inflate(getContext(), R.layout.es, this);

        dayField = findView(R.id.a70);
        hourField = findView(R.id.a71);
        yearField = findView(R.id.a74);
        monthField = findView(R.id.a73);
        minuteField = findView(R.id.a72);

        yearField.changeListener = this;
        yearField.suffix = " /";
        getContext();
        yearRange = new YearRange();
        yearField.range = yearRange;
        // Only the year wheel stops at its ends; month, day, hour and minute wrap around.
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

        getContext();
        IntRange hourRange = new IntRange(0, 23);
        hourField.range = hourRange;
        hourField.wrapAround = true;

        getContext();
        IntRange minuteRange = new IntRange(0, 59);
        minuteField.range = minuteRange;
        minuteField.wrapAround = true;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        yearField.setCurrentIndex(calendar.get(Calendar.YEAR) - yearRange.minYear);
        // Calendar's 0-based month equals the index into the 1..12 range, so June (5) selects the
        // sixth entry.
        monthField.setCurrentIndex(calendar.get(Calendar.MONTH));
        // Must follow the year and month setup so the day range matches this month before the day
        // index is set.
        dayRange.maxValue = daysInMonth();
        dayField.setCurrentIndex(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        // Hour and minute ranges start at 0, so the calendar value is used as the index directly:
        // 14:30 gives indices 14 and 30.
        hourField.setCurrentIndex(calendar.get(Calendar.HOUR_OF_DAY));
        minuteField.setCurrentIndex(calendar.get(Calendar.MINUTE));
    }

    @Override
    public final void notifyChanged() {
        int days = daysInMonth();
        int last = days - 1;
        if (dayRange.maxValue != days) {
            dayRange.maxValue = days;
            dayField.refreshItems();
            dayField.invalidate();
        }
        // Keeps the day inside the month: day 31 (index 30) moved to February in a common year
        // gives 28 days, so the index becomes 27.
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
        // Index plus minValue minus 1 converts the wheel index to Calendar's 0-based month.
        calendar.set(Calendar.MONTH, monthField.getCurrentIndex() + monthRange.minValue - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
