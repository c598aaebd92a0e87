package im.actor.core.modules.workspace.calendar.util

import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.util.CalendarConstants
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.util.persian.calendar.core.models.PersianDate
import im.actor.sdk.util.persian.calendar.helpers.DateConverter
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Day arithmetic shared by the calendar views, for both calendar types. Days are counted as
 * epoch days (days since 1970-01-01), which makes weeks and month grids plain additions.
 */
class BaseCalendarUtil {
    companion object {

        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        /**
         * "persian" (or "jalali", "shamsi") gives the Persian type; any other name Gregorian.
         */
        fun getCalendarTypeFromName(name: String?): Int {
            return when (name?.lowercase()) {
                "persian", "jalali", "shamsi" -> CalendarConstants.CALENDAR_TYPE_PERSIAN
                else -> CalendarConstants.CALENDAR_TYPE_GREGORIAN
            }
        }

        @JvmStatic
        fun getMonthDaysCount(type: Int, year: Int, month: Int): Int {
            return if (type == CalendarConstants.CALENDAR_TYPE_PERSIAN) {
                DateConverter.persianMonthLength(year, month)
            } else {
                GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH)
            }
        }

        @JvmStatic
        fun toEpochDay(type: Int, year: Int, month: Int, day: Int): Long {
            val civil = if (type == CalendarConstants.CALENDAR_TYPE_PERSIAN) {
                DateConverter.persianToCivil(PersianDate(year, month, day))
            } else CivilDate(year, month, day)
            val utc = GregorianCalendar(TimeZone.getTimeZone("UTC"))
            utc.clear()
            utc.set(civil.year, civil.month - 1, civil.dayOfMonth)
            return Math.floorDiv(utc.timeInMillis, DAY_MILLIS)
        }

        @JvmStatic
        fun toEpochDay(calendar: Calendar, type: Int): Long = toEpochDay(type, calendar.year, calendar.month, calendar.day)

        /**
         * The day of the given type that falls on an epoch day.
         */
        @JvmStatic
        fun fromEpochDay(type: Int, epochDay: Long): Calendar {
            val utc = GregorianCalendar(TimeZone.getTimeZone("UTC"))
            utc.timeInMillis = epochDay * DAY_MILLIS
            val year = utc.get(java.util.Calendar.YEAR)
            val month = utc.get(java.util.Calendar.MONTH) + 1
            val day = utc.get(java.util.Calendar.DAY_OF_MONTH)
            val calendar = Calendar()
            if (type == CalendarConstants.CALENDAR_TYPE_PERSIAN) {
                val persian = DateConverter.civilToPersian(CivilDate(year, month, day))
                calendar.setUpPersian(persian.year, persian.month, persian.dayOfMonth)
            } else {
                calendar.setUpGregorian(year, month, day)
            }
            return calendar
        }

        @JvmStatic
        fun today(type: Int): Calendar {
            val now = java.util.Calendar.getInstance()
            val calendar = Calendar()
            calendar.setUpGregorian(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH))
            if (type == CalendarConstants.CALENDAR_TYPE_PERSIAN) calendar.convertToPersian()
            return calendar
        }

        /**
         * java.util.Calendar day of week (SUNDAY = 1 .. SATURDAY = 7); 1970-01-01 was a Thursday.
         */
        @JvmStatic
        fun dayOfWeek(epochDay: Long): Int = (Math.floorMod(epochDay + 4, 7L) + 1).toInt()

        /**
         * Persian weeks start on Saturday, Gregorian weeks on Sunday.
         */
        @JvmStatic
        fun weekStart(type: Int): Int =
            if (type == CalendarConstants.CALENDAR_TYPE_PERSIAN) java.util.Calendar.SATURDAY else java.util.Calendar.SUNDAY

        /**
         * Column (0..6) of an epoch day in a week row.
         */
        @JvmStatic
        fun weekColumn(type: Int, epochDay: Long): Int = Math.floorMod(dayOfWeek(epochDay) - weekStart(type), 7)

        /**
         * Friday in the Persian calendar; Saturday and Sunday in the Gregorian one.
         */
        @JvmStatic
        fun isWeekend(type: Int, epochDay: Long): Boolean {
            val dayOfWeek = dayOfWeek(epochDay)
            return if (type == CalendarConstants.CALENDAR_TYPE_PERSIAN) {
                dayOfWeek == java.util.Calendar.FRIDAY
            } else dayOfWeek == java.util.Calendar.SATURDAY || dayOfWeek == java.util.Calendar.SUNDAY
        }
    }
}
