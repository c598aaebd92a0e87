/*
 * Each public conversion goes through a Julian day number: the source date becomes a day count,
 * and the count becomes the target calendar's date. Persian dates are placed by persianCycle,
 * which finds the March day of Farvardin 1 from the break table, while Islamic dates use a 354-day
 * year plus leap days.
 */
package im.actor.sdk.util.persian.calendar.helpers;

import im.actor.sdk.util.persian.calendar.core.exceptions.YearOutOfRangeException;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.IslamicDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;

/**
 * Converts between the Gregorian, Persian (Solar Hijri) and civil Islamic calendars through the
 * Julian day number. The Persian leap rule follows the 33-year cycles between the break years of
 * the astronomical calendar, valid for the years -61 to 3177.
 */
public class DateConverter {

    /**
     * persianCycle throws YearOutOfRangeException for years below the first entry or at or above
     * the last.
     */
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private static final int ISLAMIC_EPOCH = 1948440;

    public static PersianDate civilToPersian(CivilDate civil) {
        return jdnToPersian(civilToJdn(civil.getYear(), civil.getMonth(), civil.getDayOfMonth()));
    }

    public static CivilDate persianToCivil(PersianDate persian) {
        return jdnToCivil(persianToJdn(persian.getYear(), persian.getMonth(), persian.getDayOfMonth()));
    }

    public static PersianDate islamicToPersian(IslamicDate islamic) {
        return jdnToPersian(islamicToJdn(islamic.getYear(), islamic.getMonth(), islamic.getDayOfMonth()));
    }

    public static IslamicDate persianToIslamic(PersianDate persian) {
        return jdnToIslamic(persianToJdn(persian.getYear(), persian.getMonth(), persian.getDayOfMonth()));
    }

    /**
     * Days in a Persian month; Esfand has 30 days only in a leap year.
     */
    public static int persianMonthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return isPersianLeapYear(year) ? 30 : 29;
    }

    public static boolean isPersianLeapYear(int year) {
        return persianCycle(year)[0] == 0;
    }

    // Gregorian (proleptic) to Julian day number
    private static long civilToJdn(int year, int month, int day) {
        // a is 1 for January and February, which count as months 10 and 11 of the previous year so
        // the leap day ends the year. Example: 2000-01-01 gives y = 6799, m = 10 and JDN 2451545.
        long a = (14 - month) / 12;
        long y = year + 4800 - a;
        long m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + Math.floorDiv(y, 4) - Math.floorDiv(y, 100)
                + Math.floorDiv(y, 400) - 32045;
    }

    private static CivilDate jdnToCivil(long jdn) {
        // Inverse of civilToJdn, using 146097 and 1461, the days in 400 and in 4 Gregorian years;
        // 2451545 gives back 2000/1/1.
        long a = jdn + 32044;
        long b = (4 * a + 3) / 146097;
        long c = a - 146097 * b / 4;
        long d = (4 * c + 3) / 1461;
        long e = c - 1461 * d / 4;
        long m = (5 * e + 2) / 153;
        int day = (int) (e - (153 * m + 2) / 5 + 1);
        int month = (int) (m + 3 - 12 * (m / 10));
        int year = (int) (100 * b + d - 4800 + m / 10);
        return new CivilDate(year, month, day);
    }

    /**
     * Returns {leap, gregorianYear, march}: leap is 0 in a leap year, march is the day of March
     * on which Farvardin 1 falls in gregorianYear.
     */
    private static int[] persianCycle(int year) {
        if (year < BREAKS[0] || year >= BREAKS[BREAKS.length - 1]) {
            throw new YearOutOfRangeException("year " + year + " is out of range!");
        }
        int gy = year + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (year < jm) break;
            // Each whole segment between break years adds 8 leap years per 33 years, plus one per
            // 4 of the remaining years.
            leapJ = leapJ + jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = year - jp;
        leapJ = leapJ + n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        // leap is the position within a 4-year run, with 0 the leap year; -1 is folded to 4.
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    private static long persianToJdn(int year, int month, int day) {
        int[] cycle = persianCycle(year);
        // Months 1 to 6 add 31 days each and later ones 30: month 7 adds 186, month 12 adds 11 *
        // 31 - 5 = 336.
        return civilToJdn(cycle[1], 3, cycle[2]) + (month - 1) * 31 - month / 7 * (month - 7) + day - 1;
    }

    private static PersianDate jdnToPersian(long jdn) {
        int gy = jdnToCivil(jdn).getYear();
        int year = gy - 621;
        int[] cycle = persianCycle(year);
        int k = (int) (jdn - civilToJdn(gy, 3, cycle[2]));
        if (k >= 0) {
            // 186 days fill the six 31-day months; k = 31 gives month 2, day 1.
            if (k <= 185) {
                return new PersianDate(year, 1 + k / 31, k % 31 + 1);
            }
            k -= 186;
        } else {
            year--;
            // Before Farvardin 1 the day belongs to the previous year's second half: k = -1
            // becomes 178, which is month 12, day 29, or day 30 with the extra day added when
            // cycle[0] is 1.
            k += 179;
            if (cycle[0] == 1) k++;
        }
        return new PersianDate(year, 7 + k / 30, k % 30 + 1);
    }

    private static long islamicToJdn(int year, int month, int day) {
        // ceil(29.5 * (month - 1)) makes the months alternately 30 and 29 days; (3 + 11 * year) /
        // 30 adds the leap days.
        return day + (long) Math.ceil(29.5 * (month - 1)) + (year - 1) * 354L
                + (long) Math.floor((3 + 11 * year) / 30.0) + ISLAMIC_EPOCH - 1;
    }

    private static IslamicDate jdnToIslamic(long jdn) {
        int year = (int) Math.floor((30.0 * (jdn - ISLAMIC_EPOCH) + 10646) / 10631.0);
        int month = (int) Math.min(12, Math.ceil((jdn - (29 + islamicToJdn(year, 1, 1))) / 29.5) + 1);
        int day = (int) (jdn - islamicToJdn(year, month, 1) + 1);
        return new IslamicDate(year, month, day);
    }
}
