package im.actor.sdk.util;

import java.util.Calendar;

import im.actor.core.i18n.I18nEngine;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.calendar.helpers.DateConverter;

/**
 * Day, week, month and year periods around a time, in the calendar the user chose (the
 * messenger's formatter): Persian weeks start on Saturday and Persian months and years follow the
 * Persian calendar; Gregorian ones follow the device's calendar and locale.
 */
public class DateUtils {

    /**
     * A period from its first millisecond to its last one, both included.
     */
    public static class DateRange {
        public final long startDate;
        public final long endDate;

        public DateRange(long startDate, long endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    /**
     * The start (00:00) of the day of this time, whatever the calendar type.
     */
    public static long getStartDateIgnoreCalendarType(long time) {
        return startOfDay(time).getTimeInMillis();
    }

    public static DateRange getDay(long time) {
        Calendar start = startOfDay(time);
        return between(start, Calendar.DAY_OF_MONTH, 1);
    }

    public static DateRange getWeek(long time) {
        Calendar start = startOfDay(time);
        int firstDay = isPersian() ? Calendar.SATURDAY : start.getFirstDayOfWeek();
        while (start.get(Calendar.DAY_OF_WEEK) != firstDay) {
            start.add(Calendar.DAY_OF_MONTH, -1);
        }
        return between(start, Calendar.DAY_OF_MONTH, 7);
    }

    public static DateRange getMonth(long time) {
        if (isPersian()) {
            PersianDate date = DateConverter.civilToPersian(new CivilDate().setTimeInMillis(time));
            int nextMonth = date.getMonth() % 12 + 1;
            int nextYear = date.getMonth() == 12 ? date.getYear() + 1 : date.getYear();
            return persian(new PersianDate(date.getYear(), date.getMonth(), 1), new PersianDate(nextYear, nextMonth, 1));
        }
        Calendar start = startOfDay(time);
        start.set(Calendar.DAY_OF_MONTH, 1);
        return between(start, Calendar.MONTH, 1);
    }

    public static DateRange getYear(long time) {
        if (isPersian()) {
            PersianDate date = DateConverter.civilToPersian(new CivilDate().setTimeInMillis(time));
            return persian(new PersianDate(date.getYear(), 1, 1), new PersianDate(date.getYear() + 1, 1, 1));
        }
        Calendar start = startOfDay(time);
        start.set(Calendar.DAY_OF_YEAR, 1);
        return between(start, Calendar.YEAR, 1);
    }

    /**
     * The period after the one that holds this time; field is Calendar.DAY_OF_MONTH, WEEK_OF_YEAR,
     * MONTH or YEAR.
     */
    public static DateRange getNext(int field, long time) {
        return get(field, get(field, time).endDate + 1);
    }

    /**
     * The period before the one that holds this time; field as in getNext.
     */
    public static DateRange getPrev(int field, long time) {
        return get(field, get(field, time).startDate - 1);
    }

    private static DateRange get(int field, long time) {
        switch (field) {
            case Calendar.WEEK_OF_YEAR:
                return getWeek(time);
            case Calendar.MONTH:
                return getMonth(time);
            case Calendar.YEAR:
                return getYear(time);
            default:
                return getDay(time);
        }
    }

    private static boolean isPersian() {
        return ActorSDKMessenger.messenger().getFormatter().getCalendarType() == I18nEngine.CALENDAR_PERSIAN;
    }

    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static DateRange between(Calendar start, int field, int amount) {
        Calendar end = (Calendar) start.clone();
        end.add(field, amount);
        return new DateRange(start.getTimeInMillis(), end.getTimeInMillis() - 1);
    }

    private static DateRange persian(PersianDate first, PersianDate next) {
        return new DateRange(DateConverter.persianToCivil(first).getTimeInMillis(),
                DateConverter.persianToCivil(next).getTimeInMillis() - 1);
    }
}
