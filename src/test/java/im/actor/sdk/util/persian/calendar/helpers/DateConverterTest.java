/*
 * Checks the converter between the Gregorian (CivilDate), Persian and Islamic calendars against
 * fixed known dates, along with its leap-year and month-length rules. Gregorian and Islamic are
 * never converted directly here. Each such check chains through a Persian date, so both directions
 * of both bridges get exercised. The last test round-trips every Persian day of 1390 to 1410
 * through each of the other two calendars.
 */
package im.actor.sdk.util.persian.calendar.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.IslamicDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;

public class DateConverterTest {

    @Test
    public void gregorianToPersianOnKnownDates() {
        // Nowruz 1403, the 1979 revolution day, and the last day of the leap years 1399 and 1403.
        assertEquals(new PersianDate(1403, 1, 1), DateConverter.civilToPersian(new CivilDate(2024, 3, 20)));
        assertEquals(new PersianDate(1357, 11, 22), DateConverter.civilToPersian(new CivilDate(1979, 2, 11)));
        assertEquals(new PersianDate(1399, 12, 30), DateConverter.civilToPersian(new CivilDate(2021, 3, 20)));
        // 20 March 2025 maps to Esfand 30 of 1403, so 1403 holds the leap day and 1404 starts a
        // day later, as asserted in the next test.
        assertEquals(new PersianDate(1403, 12, 30), DateConverter.civilToPersian(new CivilDate(2025, 3, 20)));
        assertEquals(new PersianDate(1402, 8, 5), DateConverter.civilToPersian(new CivilDate(2023, 10, 27)));
    }

    @Test
    public void persianToGregorianOnKnownDates() {
        assertEquals(new CivilDate(2023, 3, 21), DateConverter.persianToCivil(new PersianDate(1402, 1, 1)));
        // 1402 begins on 21 March 2023 and has 365 days, so 1403 begins on 20 March 2024. 1403 has
        // 366 days, which gives 21 March 2025 for 1404. Adding the first six 31-day months (186
        // days) to 20 March 2024 reaches 22 September.
        assertEquals(new CivilDate(2025, 3, 21), DateConverter.persianToCivil(new PersianDate(1404, 1, 1)));
        // Mehr starts the 30-day months.
        assertEquals(new CivilDate(2024, 9, 22), DateConverter.persianToCivil(new PersianDate(1403, 7, 1)));
    }

    @Test
    public void islamicCivilCalendarAgainstPersianAndGregorian() {
        // 1 Muharram 1400 AH fell on 21 November 1979; 1 Ramadan 1445 on 11 March 2024.
        assertEquals(new IslamicDate(1400, 1, 1),
                DateConverter.persianToIslamic(DateConverter.civilToPersian(new CivilDate(1979, 11, 21))));
        // This case runs Islamic to Persian to Gregorian, the opposite way from the one above, so
        // both directions of the Islamic bridge are tied to a Gregorian date.
        assertEquals(new CivilDate(2024, 3, 11),
                DateConverter.persianToCivil(DateConverter.islamicToPersian(new IslamicDate(1445, 9, 1))));
        // A direct Islamic-to-Persian check with no Gregorian step in between.
        assertEquals(new PersianDate(1402, 4, 28), DateConverter.islamicToPersian(new IslamicDate(1445, 1, 1)));
    }

    @Test
    public void monthLengthsAndLeapYears() {
        // 1399, 1403 and 1408 all count as leap years, yet they fall at year mod 4 = 3, 3 and 0,
        // so no single every-fourth-year residue fits all three.
        assertTrue(DateConverter.isPersianLeapYear(1399));
        assertTrue(DateConverter.isPersianLeapYear(1403));
        assertTrue(DateConverter.isPersianLeapYear(1408));
        assertFalse(DateConverter.isPersianLeapYear(1402));
        assertFalse(DateConverter.isPersianLeapYear(1404));
        // Month 6 has 31 days and month 7 has 30. Month 12 has 29 days in the common year 1402 and
        // 30 in the leap year 1403.
        assertEquals(31, DateConverter.persianMonthLength(1402, 6));
        assertEquals(30, DateConverter.persianMonthLength(1402, 7));
        assertEquals(29, DateConverter.persianMonthLength(1402, 12));
        assertEquals(30, DateConverter.persianMonthLength(1403, 12));
        // The day after Esfand 29 of a common year is Nowruz.
        CivilDate lastDay = DateConverter.persianToCivil(new PersianDate(1402, 12, 29));
        // Esfand 29 of 1402 falls on 19 March 2024, one day before the Nowruz of 1403 asserted in
        // the first test.
        assertEquals(new CivilDate(2024, 3, 19), lastDay);
    }

    @Test
    public void roundTripsEveryDayOfSeveralYears() {
        // The day bound comes from persianMonthLength itself, so the loop visits only the days the
        // converter says exist. Each day is checked through Gregorian and through Islamic
        // separately.
        for (int year = 1390; year <= 1410; year++) {
            for (int month = 1; month <= 12; month++) {
                for (int day = 1; day <= DateConverter.persianMonthLength(year, month); day++) {
                    PersianDate persian = new PersianDate(year, month, day);
                    assertEquals(persian, DateConverter.civilToPersian(DateConverter.persianToCivil(persian)));
                    assertEquals(persian, DateConverter.islamicToPersian(DateConverter.persianToIslamic(persian)));
                }
            }
        }
    }
}
