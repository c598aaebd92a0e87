package im.actor.sdk.util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import im.actor.core.i18n.I18nEngine;
import im.actor.sdk.ActorSDK;

import static org.junit.Assert.assertEquals;

/**
 * Periods around a day in the Persian and the Gregorian calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Before
    public void startSdk() {
        // createActor runs before each test so ActorSDKMessenger.messenger() has a formatter whose
        // calendar type can be set.
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication());
    }

    private static long day(int year, int month, int day) {
        // GregorianCalendar counts months from 0, so month is shifted down by one; the time fields
        // stay 0, which gives local midnight.
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    private static void calendar(int type) {
        ActorSDKMessenger.messenger().getFormatter().setCalendarType(type);
    }

    @Test
    public void persianMonthYearAndWeek() {
        calendar(I18nEngine.CALENDAR_PERSIAN);
        // Noon keeps the probe well inside the day, away from its edges.
        long noon = day(2024, 4, 5) + 12 * 3600_000L;
        // 1 Farvardin 1403 was 20 March 2024; Farvardin has 31 days.
        DateUtils.DateRange month = DateUtils.getMonth(noon);
        assertEquals(day(2024, 3, 20), month.startDate);
        // endDate is inclusive: one millisecond before the first midnight of the next month.
        assertEquals(day(2024, 4, 20) - 1, month.endDate);
        // getNext from the month start yields the following Persian month, which spans 31 days as
        // well.
        DateUtils.DateRange next = DateUtils.getNext(Calendar.MONTH, month.startDate);
        assertEquals(day(2024, 4, 20), next.startDate);
        assertEquals(day(2024, 5, 21) - 1, next.endDate);
        // getPrev with Calendar.YEAR gives the whole previous Persian year, ending just before
        // this year's first day.
        DateUtils.DateRange prev = DateUtils.getPrev(Calendar.YEAR, month.startDate);
        assertEquals(day(2023, 3, 21), prev.startDate);
        assertEquals(day(2024, 3, 20) - 1, prev.endDate);
        // 5 April 2024 was a Friday: its Persian week began on Saturday 30 March.
        DateUtils.DateRange week = DateUtils.getWeek(noon);
        assertEquals(day(2024, 3, 30), week.startDate);
        assertEquals(day(2024, 4, 6) - 1, week.endDate);
    }

    @Test
    public void gregorianMonthAndDay() {
        calendar(I18nEngine.CALENDAR_GREGORIAN);
        // 1000 ms past midnight still lies within that month.
        DateUtils.DateRange month = DateUtils.getMonth(day(2024, 2, 10) + 1000);
        assertEquals(day(2024, 2, 1), month.startDate);
        assertEquals(day(2024, 3, 1) - 1, month.endDate);
        DateUtils.DateRange prevDay = DateUtils.getPrev(Calendar.DAY_OF_MONTH, day(2024, 3, 1));
        // The previous day of the first of month 3 is the 29th, because 2024 is a leap year.
        assertEquals(day(2024, 2, 29), prevDay.startDate);
        // 5000 ms past midnight is cut back to that midnight.
        assertEquals(day(2024, 2, 29), DateUtils.getStartDateIgnoreCalendarType(day(2024, 2, 29) + 5000));
    }
}
