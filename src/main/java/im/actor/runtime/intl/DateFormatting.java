/*
 * Turns epoch-millisecond timestamps into display strings in the Jalali or the Gregorian calendar,
 * with Persian names when the locale is exactly "fa" and English names otherwise. formatDate and
 * formatDateOnly read local-time fields from java.util.Date and, when calendarType is 1, convert
 * them with gregorian_to_jalali. They then build a numeric form, a long form from the private
 * long-date helpers, or a day-month form that adds the year only when it differs from the current
 * year. Strings for the fa locale go through NumberFormatting.toFa. firstDayOfMonth uses both
 * converters to find when the current calendar month began.
 */
package im.actor.runtime.intl;

import java.util.Calendar;
import java.util.Date;

public class DateFormatting {

    /**
     * Callers pass these values as calendarType: 1 selects Jalali and 2 Gregorian. Any other value
     * makes the formatters return an empty string and makes firstDayOfMonth return the current
     * time.
     */
    private static int CALENDAR_TYPE_PERSIAN = 1;
    private static int CALENDAR_TYPE_GREGORIAN = 2;

    /**
     * Month tables are indexed by 1-based month number, so slot 0 is an empty placeholder and
     * month 3 reads index 3 directly.
     */
    private static String gEnMonthNames[] = {
            "",
            "JANUARY",
            "FEBRUARY",
            "MARCH",
            "APRIL",
            "MAY",
            "JUNE",
            "JULY",
            "AUGUST",
            "SEPTEMBER",
            "OCTOBER",
            "NOVEMBER",
            "DECEMBER",
    };

    /**
     * Gregorian month names used on the fa locale paths.
     */
    private static String gFaMonthNames[] = {
            "",
            "ژانویه",
            "فوریه",
            "مارس",
            "آوریل",
            "مِی",
            "ژوئن",
            "جولای",
            "آگوست",
            "سپتامبر",
            "اکتبر",
            "نوامبر",
            "دسامبر",
    };

    /**
     * Jalali month names, 1-based like the Gregorian tables; the script table or the
     * transliterated table below is picked by locale.
     */
    private static String jFaMonthNames[] = {
            "",
            "فروردین",
            "اردیبهشت",
            "خرداد",
            "تیر",
            "مرداد",
            "شهریور",
            "مهر",
            "آبان",
            "آذر",
            "دی",
            "بهمن",
            "اسفند",
    };

    private static String jEnMonthNames[] = {
            "",
            "Farvardin",
            "Ordibehesht",
            "Khordad",
            "Tir",
            "Mordad",
            "Shahrivar",
            "Mehr",
            "Aban",
            "Azar",
            "Dey",
            "Bahman",
            "Esfand",
    };

    /**
     * Weekday tables follow Date.getDay order, 0 for Sunday through 6 for Saturday, so 2024-03-20
     * (getDay 3) reads WEDNESDAY.
     */
    private static String gEnWeekDayNames[] = {
            "SUNDAY",
            "MONDAY",
            "TUESDAY",
            "WEDNESDAY",
            "THURSDAY",
            "FRIDAY",
            "SATURDAY",
    };

    /**
     * Used for the fa locale in both the Jalali and the Gregorian paths.
     */
    private static String jFaWeekDayNames[] = {
            "یکشنبه",
            "دوشنبه",
            "سه‌شنبه",
            "چهارشنبه",
            "پنجشنبه",
            "جمعه",
            "شنبه",
    };

    /**
     * Weekday of the timestamp in the default time zone; any locale other than exactly "fa" gets
     * the English table, and a null locale throws NullPointerException from equals.
     */
    public static String formatDayOfWeek(long date, String locale) {
        Date _date = new Date(date);
        if (locale.equals("fa")) {
            return jFaWeekDayNames[_date.getDay()];
        } else {
            return gEnWeekDayNames[_date.getDay()];
        }
    }

    public static String formatDate(long date,
                              boolean isGenericView,
                              boolean isLongVersion,
                              String locale,
                              int calendarType) {

        Date dateNow = new Date();
        Date timestamp = new Date(date);
        // The deprecated Date getters work in the default time zone; getYear is offset from 1900
        // and getMonth is 0-based, hence the corrections, so 2024-03-20 yields 2024, 3, 20.
        int year = timestamp.getYear() + 1900;
        int month = timestamp.getMonth() + 1;
        int day = timestamp.getDate();

        if (calendarType == CALENDAR_TYPE_PERSIAN) {
            // gDate holds the Jalali {year, month, day} despite its name; for 2024-03-20 it is
            // {1403, 1, 1}.
            int gDate[] = gregorian_to_jalali(year, month, day);

            // isGenericView is tested first, so it wins when both flags are true.
            if (isGenericView) {
                // Jalali numeric form is year/month/day without padding, e.g. 1403/1/1, the
                // reverse of the Gregorian day/month/year form below.
                String date_generic = gDate[0] + "/" + gDate[1] + "/" + gDate[2] + "";
                if (locale.equals("fa"))
                    return NumberFormatting.toFa(date_generic);
                else
                    return date_generic;
            } else if (isLongVersion) {
                // Long form adds the weekday and hour:minute; only the minutes are zero-padded.
                if (locale.equals("fa"))
                    return
                            getJalaliLongDateAndTime(
                                    gDate[0],
                                    gDate[1],
                                    gDate[2],
                                    timestamp.getDay(),
                                    timestamp.getHours(),
                                    timestamp.getMinutes());
                else
                    return
                            getJalaliLongDateAndTimeEnLocale(
                                    gDate[0],
                                    gDate[1],
                                    gDate[2],
                                    timestamp.getDay(),
                                    timestamp.getHours(),
                                    timestamp.getMinutes());
            } else if (gDate[0] == gregorian_to_jalali(dateNow.getYear() + 1900, dateNow.getMonth() + 1, dateNow.getDate())[0]) {
                // Format date in day and month
                if (locale.equals("fa"))
                    return
                            NumberFormatting.toFa(gDate[2] + " " + jFaMonthNames[gDate[1]]);
                else
                    return gDate[2] + " " + jEnMonthNames[gDate[1]];
            } else {
                // Reached when the Jalali year differs from the current Jalali year, so the year
                // is appended, e.g. 1 Farvardin 1402 on the English path.
                if (locale.equals("fa"))
                    return
                            NumberFormatting.toFa(gDate[2] + " " + jFaMonthNames[gDate[1]] + " " + gDate[0]);
                else
                    return gDate[2] + " " + jEnMonthNames[gDate[1]] + " " + gDate[0];
            }
        } else if (calendarType == CALENDAR_TYPE_GREGORIAN) {

            if (isGenericView) {
                // Gregorian numeric form is day/month/year without padding, e.g. 20/3/2024.
                String date_generic = day + "/" + month + "/" + year;
                if (locale.equals("fa"))
                    return NumberFormatting.toFa(date_generic);
                else
                    return date_generic;
            } else if (isLongVersion) {
                // The fa long form keeps Gregorian numbers but takes the weekday and month names
                // from the Persian tables.
                if (locale.equals("fa"))
                    return
                            getGregorianLongDateAndTimeFaLocale(year, month, day, timestamp.getDay(), timestamp.getHours(), timestamp.getMinutes());
                else
                    return
                            getGregorianLongDateAndTime(year, month, day, timestamp.getDay(), timestamp.getHours(), timestamp.getMinutes());
            } else if (timestamp.getYear() == dateNow.getYear()) {
                // Format date in day and month
                if (locale.equals("fa"))
                    return
                            NumberFormatting.toFa(day + " " + gFaMonthNames[month]);
                else
                    return day + " " + gEnMonthNames[month];
            } else {
                // Reached when the Gregorian year differs from the current one, so the year is
                // appended, e.g. 20 MARCH 2023.
                if (locale.equals("fa"))
                    return
                            NumberFormatting.toFa(day + " " + gFaMonthNames[month] + " " + year);
                else
                    return day + " " + gEnMonthNames[month] + " " + year;
            }
        } else {
            // An unrecognised calendarType yields an empty string rather than an exception.
            return "";
        }
    }

    public static String formatGenericDateAndTime(long date, String locale, int calendarType) {
        // Always uses the numeric view, so a Jalali timestamp on a non-fa locale looks like
        // 1403/1/1 9:05.
        return formatDate(date, true, false, locale, calendarType) + " " + formatTime(date, locale);
    }

    /**
     * Same branch order as formatDate, but the long form leaves out the time, and the day-month
     * branch picks the month name once before testing the year.
     */
    public static String formatDateOnly(long date,
                                        boolean isGenericView,
                                        boolean isLongVersion,
                                        String locale,
                                        int calendarType) {

        Date dateNow = new Date();
        Date timestamp = new Date(date);
        int year = timestamp.getYear() + 1900;
        int month = timestamp.getMonth() + 1;
        int day = timestamp.getDate();
        String monthName;
        int jCurrYear;

        if (calendarType == CALENDAR_TYPE_PERSIAN) {
            int gDate[] = gregorian_to_jalali(year, month, day);

            if (isGenericView) {
                String date_generic = gDate[0] + "/" + gDate[1] + "/" + gDate[2] + "";
                if (locale.equals("fa"))
                    return NumberFormatting.toFa(date_generic);
                else
                    return date_generic;
            } else if (isLongVersion) {
                // These helpers differ in padding: the fa Jalali one zero-pads the day, the
                // English one does not.
                if (locale.equals("fa"))
                    return
                            getJalaliLongDate(
                                    gDate[0],
                                    gDate[1],
                                    gDate[2],
                                    timestamp.getDay());
                else
                    return
                            getJalaliLongDateEnLocale(
                                    gDate[0],
                                    gDate[1],
                                    gDate[2],
                                    timestamp.getDay());
            } else {
                // The current Jalali year comes from today's local date. A timestamp from
                // 2023-12-31 viewed on 2024-01-10 falls in the same Jalali year, 1402, so the year
                // is still left out.
                jCurrYear = gregorian_to_jalali(dateNow.getYear() + 1900, dateNow.getMonth() + 1, dateNow.getDate())[0];
                if (locale.equals("fa"))
                    monthName = jFaMonthNames[gDate[1]];
                else
                    monthName = jEnMonthNames[gDate[1]];
                if (gDate[0] == jCurrYear) {
                    // Format date in day and month
                    if (locale.equals("fa"))
                        return
                                NumberFormatting.toFa(gDate[2] + " " + monthName);
                    else
                        return gDate[2] + " " + monthName;
                } else {
                    if (locale.equals("fa"))
                        return
                                NumberFormatting.toFa(gDate[2] + " " + monthName + " " + gDate[0]);
                    else
                        return gDate[2] + " " + monthName + " " + gDate[0];
                }
            }
        } else if (calendarType == CALENDAR_TYPE_GREGORIAN) {

            if (isGenericView) {
                String date_generic = day + "/" + month + "/" + year;
                if (locale.equals("fa"))
                    return NumberFormatting.toFa(date_generic);
                else
                    return date_generic;
            } else if (isLongVersion) {
                // Here the English helper zero-pads the day, e.g. TUESDAY 05 MARCH 2024, while the
                // fa helper does not.
                if (locale.equals("fa"))
                    return
                            getGregorianLongDateFaLocale(year, month, day, timestamp.getDay());
                else
                    return
                            getGregorianLongDate(year, month, day, timestamp.getDay());
            } else if (timestamp.getYear() == dateNow.getYear()) {
                // Format date in day and month
                if (locale.equals("fa"))
                    return
                            NumberFormatting.toFa(day + " " + gFaMonthNames[month]);
                else
                    return day + " " + gEnMonthNames[month];
            } else {
                if (locale.equals("fa"))
                    return
                            NumberFormatting.toFa(day + " " + gFaMonthNames[month] + " " + year);
                else
                    return day + " " + gEnMonthNames[month] + " " + year;
            }
        } else {
            return "";
        }
    }

    /**
     * Hours are not padded but minutes are, so 9:05 rather than 09:05; the text is then handed to
     * NumberFormatting.toLocale with the caller's locale.
     */
    public static String formatTime(long time, String locale) {
        Date date = new Date(time);
        return NumberFormatting.toLocale(date.getHours() + ":" + LeadingZero(date.getMinutes()), locale);
    }

    /**
     * Same format from hour and minute values already split by the caller, so no Date or time zone
     * is involved.
     */
    public static String formatTime(int hours, int minutes, String locale) {
        return NumberFormatting.toLocale(hours + ":" + LeadingZero(minutes), locale);
    }

    /**
     * Current time in epoch milliseconds, the unit the formatters accept.
     */
    public static long now() {
        return new Date().getTime();
    }

    /**
     * Formats the current moment in the day-month form, or in the long form with time when
     * isLongVersion is true.
     */
    public static String now(boolean isLongVersion, String locale, int calendarType) {
        return formatDate(now(), false, isLongVersion, locale, calendarType);
    }

    private static String getJalaliLongDateAndTime(int jYear,
                                                   int jMonth,
                                                   int jDay,
                                                   int weekDay,
                                                   int hour,
                                                   int minute) {
        // Parts run weekday, unpadded day, month name, year, a word before the time, then
        // hour:minute, and the whole string goes through toFa.
        String finalDate =
                jFaWeekDayNames[weekDay] + " " + // week day
                        jDay + " " + // day
                        jFaMonthNames[jMonth] + " " + //month
                        jYear + " " + // year
                        "ساعت" + " " + // at
                        hour + ":" + LeadingZero(minute);

        return NumberFormatting.toFa(finalDate);
    }

    private static String getJalaliLongDateAndTimeEnLocale(int jYear,
                                                           int jMonth,
                                                           int jDay,
                                                           int weekDay,
                                                           int hour,
                                                           int minute) {
        // English weekday names are combined with transliterated Jalali months. The two-space
        // spacer and the separators around it leave three spaces before the time: WEDNESDAY 1
        // Farvardin 1403   9:05.
        String finalDate =
                gEnWeekDayNames[weekDay] + " " + // week day
                        jDay + " " + // day
                        jEnMonthNames[jMonth] + " " + //month
                        jYear + " " + // year
                        "  " + // at
                        hour + ":" + LeadingZero(minute);

        return finalDate;
    }

    private static String getJalaliLongDateEnLocale(int jYear,
                                                    int jMonth,
                                                    int jDay,
                                                    int weekDay) {
        // Date-only English Jalali form with the day left unpadded: WEDNESDAY 1 Farvardin 1403.
        String finalDate =
                gEnWeekDayNames[weekDay] + " " + // week day
                        jDay + " " + // day
                        jEnMonthNames[jMonth] + " " + //month
                        jYear; // year

        return finalDate;
    }

    private static String getGregorianLongDateAndTime(int gYear,
                                                      int gMonth,
                                                      int gDay,
                                                      int weekDay,
                                                      int hour,
                                                      int minute) {
        // English Gregorian long form, e.g. WEDNESDAY 20 MARCH 2024   9:05, with the same
        // three-space gap before the time.
        String finalDate =
                gEnWeekDayNames[weekDay] + " " + // week day
                        gDay + " " + // day
                        gEnMonthNames[gMonth] + " " + //month
                        gYear + " " + // year
                        "  " + // at
                        hour + ":" + LeadingZero(minute);


        return finalDate;
    }

    private static String getGregorianLongDateAndTimeFaLocale(int gYear,
                                                              int gMonth,
                                                              int gDay,
                                                              int weekDay,
                                                              int hour,
                                                              int minute) {
        // Gregorian numbers with Persian weekday and month names, passed through toFa as a whole.
        String finalDate =
                jFaWeekDayNames[weekDay] + " " + // week day
                        gDay + " " + // day
                        gFaMonthNames[gMonth] + " " + //month
                        gYear + " " + // year
                        "ساعت" + " " + // at
                        hour + ":" + LeadingZero(minute);

        return NumberFormatting.toFa(finalDate);
    }

    private static String getGregorianLongDateFaLocale(int gYear,
                                                       int gMonth,
                                                       int gDay,
                                                       int weekDay) {
        // The day is not zero-padded here, unlike getJalaliLongDate.
        String finalDate =
                jFaWeekDayNames[weekDay] + " " + // week day
                        gDay + " " + // day
                        gFaMonthNames[gMonth] + " " + //month
                        gYear; // year

        return NumberFormatting.toFa(finalDate);
    }

    private static String getJalaliLongDate(int jYear,
                                            int jMonth,
                                            int jDay,
                                            int weekDay) {

        // The day is zero-padded, so the 1st appears as 01 before the toFa pass.
        String finalDate = jFaWeekDayNames[weekDay] + " " +
                LeadingZero(jDay) + " " +
                jFaMonthNames[jMonth] + " " +
                jYear;

        return NumberFormatting.toFa(finalDate);
    }

    private static String getGregorianLongDate(int gYear,
                                               int gMonth,
                                               int gDay,
                                               int weekDay) {

        // The day is zero-padded: TUESDAY 05 MARCH 2024.
        String finalDate = gEnWeekDayNames[weekDay] + " " +
                LeadingZero(gDay) + " " +
                gEnMonthNames[gMonth] + " " +
                gYear;
        return finalDate;
    }

    /**
     * Prefixes a zero to values below 10, so 5 becomes "05" and 12 stays "12".
     */
    private static String LeadingZero(int num) {
        return ((num < 10) ? "0" : "") + num;
    }

    /**
     * Converts a gregorian date to jalali date
     *
     * @return jalali date
     */
    private static int[] gregorian_to_jalali(int gy, int gm, int gd) {

        // Cumulative days before each Gregorian month in a non-leap year, indexed by month minus
        // one; leap days are added through gy2 below.
        int[] g_d_m = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int jy;
        // Picks an epoch pair: dates after 1600 count from Gregorian 1600 as Jalali 979, and the
        // rest count from 621 as Jalali 0.
        if (gy > 1600) {
            jy = 979;
            gy -= 1600;
        } else {
            jy = 0;
            gy -= 621;
        }
        // gy2 counts the current year's leap day only once February has passed.
        int gy2 = (gm > 2) ? (gy + 1) : gy;
        // days is the day count from the chosen epoch, shifted by the -80 onto the Jalali year
        // start; for 2024-03-20 it comes to 154863.
        int days = (365 * gy) + ((int) ((gy2 + 3) / 4)) - ((int) ((gy2 + 99) / 100)) + ((int) ((gy2 + 399) / 400)) - 80 + gd + g_d_m[gm - 1];
        // 12053 days make a 33-year Jalali cycle and 1461 a 4-year group; 154863 adds 12 cycles
        // (jy 1375), then 7 groups with 0 days left (jy 1403).
        jy += 33 * ((int) (days / 12053));
        days %= 12053;
        jy += 4 * ((int) (days / 1461));
        days %= 1461;
        // A remainder above 365 reaches later years of the 4-year group; the -1 accounts for the
        // 366-day first year.
        if (days > 365) {
            jy += (int) ((days - 1) / 365);
            days = (days - 1) % 365;
        }
        // The first six Jalali months have 31 days (186 in all) and the rest 30; a remainder of 0
        // gives month 1, day 1, so 2024-03-20 becomes {1403, 1, 1}.
        int jm = (days < 186) ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = 1 + ((days < 186) ? (days % 31) : ((days - 186) % 30));

        return new int[]{jy, jm, jd};
    }

    /**
     * Converts a jalali date to gregorian date
     *
     * @return gregorian date in Int3
     */
    private static int[] jalali_to_gregorian(int jy, int jm, int jd) {
        int gy;
        // Mirrors the forward epoch pair, Jalali 979 as Gregorian 1600 or else Gregorian 621.
        if (jy > 979) {
            gy = 1600;
            jy -= 979;
        } else {
            gy = 621;
        }
        // Day count: 365 per year, 8 leap days per 33-year cycle plus those in the partial cycle,
        // a 78-day offset, the day, and the days before the month; for 1403/1/1 it is 154942.
        int days = (365 * jy) + (((int) (jy / 33)) * 8) + ((int) (((jy % 33) + 3) / 4)) + 78 + jd + ((jm < 7) ? (jm - 1) * 31 : ((jm - 7) * 30) + 186);
        // 146097 days make a 400-year Gregorian cycle; 154942 adds one cycle (gy 2000) and leaves
        // 8845.
        gy += 400 * ((int) (days / 146097));
        days %= 146097;
        // Handles remainders past the first 36525-day century of the 400-year cycle, where each
        // further century is one day shorter.
        if (days > 36524) {
            gy += 100 * ((int) (--days / 36524));
            days %= 36524;
            if (days >= 365) days++;
        }
        // Same 4-year and year split as the forward conversion; 8845 adds 6 groups (gy 2024) and
        // leaves 79.
        gy += 4 * ((int) (days / 1461));
        days %= 1461;
        if (days > 365) {
            gy += ((int) ((days - 1) / 365));
            days = (days - 1) % 365;
        }
        // gd becomes the 1-based day of the year, 80 in the example.
        int gd = days + 1;
        // Month lengths for the result year, with February set by the Gregorian leap-year rule;
        // slot 0 is 0, so the loop's first pass subtracts nothing and gm ends as the 1-based
        // month.
        int[] sal_a = new int[]{0, 31, ((gy % 4 == 0 && gy % 100 != 0) || (gy % 400 == 0)) ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm;
        // Subtracts whole months until the day fits: 80 minus 31 and then 29 (2024 is leap) leaves
        // 20 at gm 3, giving {2024, 3, 20}.
        for (gm = 0; gm < 13; gm++) {
            int v = sal_a[gm];
            if (gd <= v) break;
            gd -= v;
        }
        return new int[]{gy, gm, gd};
    }

    /**
     * Start of the current month in epoch milliseconds; only year, month and day are changed, so
     * the time of day stays the current one rather than midnight.
     */
    public static Long firstDayOfMonth(int calenderType) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1 before converting to Jalali below.
        int month = calendar.get(java.util.Calendar.MONTH);
        int firstDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        if (calenderType == CALENDAR_TYPE_PERSIAN) {
            // todayJalali receives today's Jalali {year, month, day}. monthStartGregorian below then
            // receives the Gregorian date of day 1 of that Jalali month.
            int todayJalali[] = gregorian_to_jalali(year, month + 1, firstDay);
            if (todayJalali.length < 3) return calendar.getTime().getTime();
            int monthStartGregorian[] = jalali_to_gregorian(todayJalali[0], todayJalali[1], 1);
            if (monthStartGregorian.length < 3) return calendar.getTime().getTime();
            java.util.Calendar monthStart = java.util.Calendar.getInstance();
            monthStart.set(java.util.Calendar.YEAR, monthStartGregorian[0]);
            // Converter months are 1-based and Calendar months 0-based, hence the -1.
            monthStart.set(java.util.Calendar.MONTH, monthStartGregorian[1] - 1);
            monthStart.set(java.util.Calendar.DAY_OF_MONTH, monthStartGregorian[2]);
            return monthStart.getTime().getTime();
        } else if (calenderType == CALENDAR_TYPE_GREGORIAN) {
            // The Gregorian case just moves today's calendar to day 1 of the month.
            calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
            return calendar.getTime().getTime();
        } else {
            // Other calendar types get the current time unchanged.
            return calendar.getTime().getTime();
        }
    }
}
