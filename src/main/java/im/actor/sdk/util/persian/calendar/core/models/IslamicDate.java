package im.actor.sdk.util.persian.calendar.core.models;

/**
 * A day of the Islamic calendar in its civil (tabular) form: odd months have 30 days, even
 * months 29, and Dhu al-Hijjah 30 in the 11 leap years of each 30-year cycle.
 */
public class IslamicDate extends AbstractDate {

    public IslamicDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }
}
