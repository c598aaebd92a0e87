package im.actor.sdk.util.persian.calendar.core.models;

/**
 * A day of the Solar Hijri (Persian) calendar. Months 1 to 6 have 31 days, 7 to 11 have 30 and
 * Esfand (12) has 29, or 30 in a leap year.
 */
public class PersianDate extends AbstractDate {

    public PersianDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }
}
