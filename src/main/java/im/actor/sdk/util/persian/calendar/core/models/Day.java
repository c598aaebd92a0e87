package im.actor.sdk.util.persian.calendar.core.models;

/**
 * One cell of a month grid: the printed number, its weekday column (0 is Saturday) and the date
 * it stands for.
 */
public class Day {

    private final String num;
    private final int dayOfWeek;
    private final PersianDate persianDate;
    private final boolean today;
    private final boolean event;

    public Day(String num, int dayOfWeek, PersianDate persianDate, boolean today, boolean event) {
        this.num = num;
        this.dayOfWeek = dayOfWeek;
        this.persianDate = persianDate;
        this.today = today;
        this.event = event;
    }

    public String getNum() {
        return num;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public PersianDate getPersianDate() {
        return persianDate;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isEvent() {
        return event;
    }
}
