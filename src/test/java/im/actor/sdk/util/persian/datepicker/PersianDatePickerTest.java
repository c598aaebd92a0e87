/*
 * Drives the Persian and Gregorian date pickers the way a user would. A test sets a date either as
 * epoch milliseconds or as a Persian date, reaches the NumberPicker wheels by child index (1 for
 * month, 2 for day), and reads the result back. The checks confirm that the returned milliseconds
 * carry no time of day and that the day wheel's maximum follows the month length, including Esfand
 * in common and leap years.
 */
package im.actor.sdk.util.persian.datepicker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.GregorianCalendar;

import im.actor.sdk.util.persian.calendar.core.models.PersianDate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersianDatePickerTest {

    @Test
    public void returnsThePickedDate() {
        PersianDatePicker picker = new PersianDatePicker(RuntimeEnvironment.getApplication());
        // GregorianCalendar months count from zero, so month 2 is March and the date is 20 March
        // 2024 at 15:30, which is Nowruz 1403.
        picker.setDisplayDate(new GregorianCalendar(2024, 2, 20, 15, 30).getTimeInMillis());
        assertEquals(new PersianDate(1403, 1, 1), picker.getDisplayPersianDate());

        // The user turns the wheels to 30 Esfand 1403, a leap day.
        ((NumberPicker) picker.getChildAt(1)).setValue(12);
        picker.setDisplayPersianDate(new PersianDate(1403, 12, 30));
        // The expected value is midnight of 20 March 2025, so getDisplayDate returns the start of
        // the picked day and drops the 15:30 set earlier.
        assertEquals(new GregorianCalendar(2025, 2, 20).getTimeInMillis(), picker.getDisplayDate());
    }

    @Test
    public void dayWheelFollowsTheMonthLength() {
        PersianDatePicker picker = new PersianDatePicker(RuntimeEnvironment.getApplication());
        NumberPicker days = (NumberPicker) picker.getChildAt(2);
        picker.setDisplayPersianDate(new PersianDate(1402, 12, 1));
        // The day wheel's maximum follows the month: Esfand has 29 days in common 1402, 30 in leap
        // 1403, and month 6 has 31.
        assertEquals(29, days.getMaxValue());
        picker.setDisplayPersianDate(new PersianDate(1403, 12, 1));
        assertEquals(30, days.getMaxValue());
        picker.setDisplayPersianDate(new PersianDate(1403, 6, 31));
        assertEquals(31, days.getMaxValue());
    }

    @Test
    public void gregorianPickerReturnsThePickedDate() {
        GregorianDatePicker picker = new GregorianDatePicker(RuntimeEnvironment.getApplication());
        picker.setDisplayDate(new GregorianCalendar(2024, 1, 29, 8, 0).getTimeInMillis());
        // Month 1 is February, so this is 29 February 2024. The 8:00 is cut off, and the day wheel
        // tops out at 29 for this leap February.
        assertEquals(new GregorianCalendar(2024, 1, 29).getTimeInMillis(), picker.getDisplayDate());
        assertEquals(29, ((NumberPicker) picker.getChildAt(2)).getMaxValue());
    }
}
