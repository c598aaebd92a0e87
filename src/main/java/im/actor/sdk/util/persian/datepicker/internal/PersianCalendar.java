package im.actor.sdk.util.persian.datepicker.internal;

import java.util.GregorianCalendar;
import java.util.Locale;

import im.actor.sdk.util.persian.calendar.core.Constants;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.calendar.helpers.DateConverter;

/**
 * A Gregorian calendar that also reads as a Persian date: year, 1-based month and day of month.
 */
public class PersianCalendar extends GregorianCalendar {

    public PersianCalendar() {
        super();
    }

    public PersianCalendar(long millis) {
        super();
        setTimeInMillis(millis);
    }

    private PersianDate persianDate() {
        return DateConverter.civilToPersian(new CivilDate(get(YEAR), get(MONTH) + 1, get(DAY_OF_MONTH)));
    }

    public int getPersianYear() {
        return persianDate().getYear();
    }

    public int getPersianMonth() {
        return persianDate().getMonth();
    }

    public int getPersianDay() {
        return persianDate().getDayOfMonth();
    }

    /**
     * Weekday, day, month name and year, then the time; for example
     * "جمعه 5 آبان 1402 ساعت 10:30:00".
     */
    public String getPersianLongDateAndTime() {
        PersianDate date = persianDate();
        // Calendar.SATURDAY is 7; the Persian week starts on it.
        String weekDay = Constants.DAYS_OF_WEEK_NAME[get(DAY_OF_WEEK) % 7];
        return weekDay + " " + date.getDayOfMonth() + " " + Constants.PERSIAN_MONTH_NAME[date.getMonth() - 1]
                + " " + date.getYear() + " ساعت "
                + String.format(Locale.US, "%02d:%02d:%02d", get(HOUR_OF_DAY), get(MINUTE), get(SECOND));
    }
}
