package im.actor.sdk.util.persian.calendar.core;

/**
 * Fixed texts of the Persian calendar. Weeks start on Saturday, so index 6 is Friday, the
 * weekly holiday.
 */
public class Constants {

    public static final String[] FIRST_CHAR_OF_DAYS_OF_WEEK_NAME = {"ش", "ی", "د", "س", "چ", "پ", "ج"};

    public static final String[] DAYS_OF_WEEK_NAME = {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه"};

    public static final String[] PERSIAN_MONTH_NAME = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
}
