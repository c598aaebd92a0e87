/*
 * Checks that PersianCalendar, built from epoch milliseconds, reports the Persian year, month and
 * day. It also checks the long form, which gives weekday name, day, month name, year and a
 * zero-padded 24-hour time.
 */
package im.actor.sdk.util.persian.datepicker.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class PersianCalendarTest {

    @Test
    public void readsThePersianDateAndWeekday() {
        // Friday 27 October 2023, 10:30:05, is Jomeh 5 Aban 1402.
        PersianCalendar calendar = new PersianCalendar(new GregorianCalendar(2023, 9, 27, 10, 30, 5).getTimeInMillis());
        assertEquals(1402, calendar.getPersianYear());
        // GregorianCalendar month 9 is October, and 27 October 2023 falls in Persian month 8.
        assertEquals(8, calendar.getPersianMonth());
        assertEquals(5, calendar.getPersianDay());
        assertEquals("جمعه 5 آبان 1402 ساعت 10:30:05", calendar.getPersianLongDateAndTime());
        // Saturday opens the Persian week.
        PersianCalendar saturday = new PersianCalendar(new GregorianCalendar(2024, 2, 23).getTimeInMillis());
        assertEquals("شنبه 4 فروردین 1403 ساعت 00:00:00", saturday.getPersianLongDateAndTime());
    }
}
