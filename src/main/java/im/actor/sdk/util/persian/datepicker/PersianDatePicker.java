/*
 * Shows a Persian date as three NumberPicker wheels for year, month and day, and converts it to
 * and from Persian date objects and epoch milliseconds through DateConverter. A change to the year
 * or month wheel recomputes the day wheel's maximum from that month's length.
 * setDisplayPersianDate sets year and month first, so the day range is right before the day is
 * placed. The constructor spans the year wheel from 100 years before to 100 years after today's
 * Persian year and starts on today.
 */
package im.actor.sdk.util.persian.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import im.actor.sdk.util.persian.calendar.core.Constants;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.calendar.helpers.DateConverter;

/**
 * Three wheels (year, month name, day) that pick a Persian date. The day wheel follows the
 * length of the picked month, so Esfand offers day 30 only in a leap year.
 */
public class PersianDatePicker extends LinearLayout {

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(Constants.PERSIAN_MONTH_NAME);
        dayPicker.setMinValue(1);
        // The listener fires only when the user turns a wheel, not on programmatic setValue calls,
        // which is why setDisplayPersianDate calls updateDayRange itself.
        NumberPicker.OnValueChangeListener lengthListener = (picker, oldVal, newVal) -> updateDayRange();
        yearPicker.setOnValueChangedListener(lengthListener);
        monthPicker.setOnValueChangedListener(lengthListener);
        PersianDate today = DateConverter.civilToPersian(new CivilDate());
        setMinYear(today.getYear() - 100);
        setMaxYear(today.getYear() + 100);
        setDisplayPersianDate(today);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDayRange() {
        // Lowering the maximum below the current day pulls the day down with it; for example, day
        // 31 becomes 30 when the new month has 30 days.
        dayPicker.setMaxValue(DateConverter.persianMonthLength(yearPicker.getValue(), monthPicker.getValue()));
    }

    public void setMinYear(int year) {
        yearPicker.setMinValue(year);
    }

    public void setMaxYear(int year) {
        yearPicker.setMaxValue(year);
    }

    public void setDisplayPersianDate(PersianDate date) {
        yearPicker.setValue(date.getYear());
        monthPicker.setValue(date.getMonth());
        // The day range must fit the new month before setValue, because the picker clamps the day
        // to the range it has at that moment.
        updateDayRange();
        dayPicker.setValue(date.getDayOfMonth());
    }

    public PersianDate getDisplayPersianDate() {
        return new PersianDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    public void setDisplayDate(long millis) {
        setDisplayPersianDate(DateConverter.civilToPersian(new CivilDate().setTimeInMillis(millis)));
    }

    /**
     * The picked day at 00:00 in the device's time zone, in epoch milliseconds.
     */
    public long getDisplayDate() {
        return DateConverter.persianToCivil(getDisplayPersianDate()).getTimeInMillis();
    }
}
