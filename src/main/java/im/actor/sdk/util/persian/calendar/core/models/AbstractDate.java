/*
 * Holds a year, month and day and checks only coarse ranges when set: month 1 to 12 and day 1 to
 * 31, the same for every month and year. Equality and hashing require the exact class, so dates of
 * different calendars with the same numbers are not equal.
 */
package im.actor.sdk.util.persian.calendar.core.models;

import im.actor.sdk.util.persian.calendar.core.exceptions.DayOutOfRangeException;
import im.actor.sdk.util.persian.calendar.core.exceptions.MonthOutOfRangeException;

/**
 * A day of one calendar system: year, 1-based month and day of month.
 */
public abstract class AbstractDate {

    protected int year;
    protected int month;
    protected int dayOfMonth;

    /**
     * Leaves the fields at 0 for subclasses that fill them in through set afterwards.
     */
    protected AbstractDate() {
    }

    protected AbstractDate(int year, int month, int dayOfMonth) {
        set(year, month, dayOfMonth);
    }

    protected void set(int year, int month, int dayOfMonth) {
        if (month < 1 || month > 12) {
            throw new MonthOutOfRangeException("month " + month + " is out of range!");
        }
        // Example: 12/31 passes here even though no Persian month after the sixth has 31 days.
        if (dayOfMonth < 1 || dayOfMonth > 31) {
            throw new DayOutOfRangeException("day " + dayOfMonth + " is out of range!");
        }
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        AbstractDate other = (AbstractDate) o;
        return year == other.year && month == other.month && dayOfMonth == other.dayOfMonth;
    }

    @Override
    public int hashCode() {
        // Example: 1400/1/1 hashes to (1400 * 12 + 1) * 31 + 1 = 520832.
        return (year * 12 + month) * 31 + dayOfMonth;
    }

    @Override
    public String toString() {
        return year + "/" + month + "/" + dayOfMonth;
    }
}
