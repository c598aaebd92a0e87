/*
 * Lays out three NumberPickers side by side for year, month and day, starting at today with years
 * from 100 before to 100 after the current one. A change on the year or month wheel recomputes the
 * last day of the month, and the day wheel clamps its value to it.
 */
package im.actor.sdk.util.persian.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Three wheels (year, month name, day) that pick a Gregorian date; the day wheel follows the
 * length of the picked month.
 */
public class GregorianDatePicker extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public GregorianDatePicker(Context context) {
        this(context, null);
    }

    public GregorianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        String[] months = new String[12];
        // DateFormatSymbols.getMonths can return 13 entries, the last one empty, so only the first
        // 12 locale names are shown.
        System.arraycopy(new DateFormatSymbols().getMonths(), 0, months, 0, 12);
        monthPicker.setDisplayedValues(months);
        dayPicker.setMinValue(1);
        // The day wheel gets no listener, because the day does not change the month length.
        NumberPicker.OnValueChangeListener lengthListener = (picker, oldVal, newVal) -> updateDayRange();
        yearPicker.setOnValueChangedListener(lengthListener);
        monthPicker.setOnValueChangedListener(lengthListener);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setMinYear(year - 100);
        setMaxYear(year + 100);
        setDisplayDate(System.currentTimeMillis());
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDayRange() {
        Calendar month = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Example: February 2024 gives 29, and NumberPicker lowers a day of 31 to the new maximum.
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setMinYear(int year) {
        yearPicker.setMinValue(year);
    }

    public void setMaxYear(int year) {
        yearPicker.setMaxValue(year);
    }

    public void setDisplayDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // setValue does not fire the change listener, so the range is updated here, and before the
        // day is set so that a 31 is not clamped to an older, shorter range.
        updateDayRange();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The picked day at 00:00 in the device's time zone, in epoch milliseconds.
     */
    public long getDisplayDate() {
        // Calendar months are 0-based, hence the - 1.
        return new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue())
                .getTimeInMillis();
    }
}
