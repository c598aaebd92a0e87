/*
 * Holds one calendar day as year, 1-based month and day in either the Persian or the Gregorian
 * system, plus the flags and marks a cell draws. Dates are set through setUpGregorian or
 * setUpPersian, which also record the type, and convertToPersian and getTimeInMillis cross between
 * the systems through DateConverter. equals and hashCode rest only on year, month and day, so two
 * days with the same numbers match whatever their type. mergeMarks fills a day from entries of
 * maps keyed by toString.
 */
package im.actor.core.modules.workspace.calendar.entity;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import im.actor.core.modules.workspace.util.CalendarConstants;
import im.actor.runtime.android.storage.workspaceStorage.Occasion;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.calendar.helpers.DateConverter;

/**
 * One day of the calendar views, in the calendar system of its type (Persian or Gregorian), with
 * the marks drawn on it: schemes (tasks, meetings, events) and an occasion. Its string form
 * "year/month/day" is the key of the scheme and occasion maps.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    /**
     * Defaults to Gregorian, so a day built with new and the plain setters counts as Gregorian
     * until setUpPersian runs.
     */
    private int calendarType = CalendarConstants.CALENDAR_TYPE_GREGORIAN;
    private boolean currentMonth;
    private boolean currentDay;
    private boolean weekend;
    /**
     * Colour of the first scheme added; mergeMarks sets it to 0 when there is no scheme entry.
     */
    private int schemeColor;
    /**
     * Null until the first addScheme. After mergeMarks it is the scheme-map entry's own list, so a
     * later addScheme on this day also changes that entry.
     */
    private List<Scheme> schemes;
    private Occasion occasion;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getCalendarType() {
        return calendarType;
    }

    public boolean isPersian() {
        return calendarType == CalendarConstants.CALENDAR_TYPE_PERSIAN;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public boolean isWeekend() {
        return weekend;
    }

    public void setWeekend(boolean weekend) {
        this.weekend = weekend;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    /**
     * False both when no scheme was ever added (null) and when the list is empty.
     */
    public boolean hasScheme() {
        return schemes != null && !schemes.isEmpty();
    }

    public Occasion getOccasion() {
        return occasion;
    }

    public void setUpGregorian(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        calendarType = CalendarConstants.CALENDAR_TYPE_GREGORIAN;
    }

    public void setUpPersian(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        calendarType = CalendarConstants.CALENDAR_TYPE_PERSIAN;
    }

    /**
     * Turns a Gregorian day into the same day of the Persian calendar.
     */
    public void convertToPersian() {
        // Returning here keeps a Persian date from being read as Gregorian and converted a second
        // time.
        if (isPersian()) return;
        PersianDate date = DateConverter.civilToPersian(new CivilDate(year, month, day));
        setUpPersian(date.getYear(), date.getMonth(), date.getDayOfMonth());
    }

    /**
     * Start of the day (00:00, device time zone) in epoch milliseconds.
     */
    public long getTimeInMillis() {
        if (isPersian()) {
            return DateConverter.persianToCivil(new PersianDate(year, month, day)).getTimeInMillis();
        }
        // GregorianCalendar counts months from 0, so 2023/10/27 is built with month index 9.
        return new GregorianCalendar(year, month - 1, day).getTimeInMillis();
    }

    /**
     * The first scheme added also sets the day's scheme colour.
     */
    public void addScheme(int type, int color) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        // The test is on emptiness rather than null, so whichever scheme goes into an empty list
        // sets the colour; adding blue and then green leaves blue.
        if (schemes.isEmpty()) {
            schemeColor = color;
        }
        schemes.add(new Scheme(type, color));
    }

    /**
     * Copies the marks of a scheme-map or occasion-map entry onto this day.
     */
    public void mergeMarks(Calendar schemeDay, Calendar occasionDay) {
        // Either argument may be null, which clears that mark. The scheme list is taken by
        // reference, not copied.
        schemes = schemeDay != null ? schemeDay.schemes : null;
        schemeColor = schemeDay != null ? schemeDay.schemeColor : 0;
        occasion = occasionDay != null ? occasionDay.occasion : null;
    }

    public void setOccasion(boolean isHoliday, int calendarType, String persianDescription, String englishDescription) {
        // Stores this day's day and month but not its year, and uses the calendarType argument
        // rather than this day's own type.
        occasion = new Occasion(calendarType, day, month, persianDescription, englishDescription, isHoliday);
    }

    public boolean isSameDay(Calendar other) {
        // Compares numbers only and ignores calendar type, so Persian 1402/8/5 and Gregorian
        // 1402/8/5 count as the same day.
        return other != null && year == other.year && month == other.month && day == other.day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && isSameDay((Calendar) o);
    }

    @Override
    public int hashCode() {
        // Agrees with equals because toString holds exactly year, month and day; for example,
        // 2023/10/27 hashes as that string.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return year + "/" + month + "/" + day;
    }

    /**
     * One mark on a day: a type code and the colour it is drawn in. Both are final.
     */
    public static class Scheme {

        private final int type;
        private final int schemeColor;

        public Scheme(int type, int schemeColor) {
            this.type = type;
            this.schemeColor = schemeColor;
        }

        public int getType() {
            return type;
        }

        public int getSchemeColor() {
            return schemeColor;
        }
    }
}
