package im.actor.sdk.util.persian.calendar.core.models

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A Gregorian day in the device's time zone. The no-argument form is today; the day form starts
 * at 00:00. Written in Kotlin because callers both assign [timeInMillis] and chain
 * [setTimeInMillis].
 */
class CivilDate : AbstractDate {

    private val calendar: Calendar = GregorianCalendar()

    constructor() : super() {
        readFields()
    }

    constructor(year: Int, month: Int, dayOfMonth: Int) : super(year, month, dayOfMonth) {
        calendar.clear()
        calendar.set(year, month - 1, dayOfMonth)
    }

    var timeInMillis: Long
        get() = calendar.timeInMillis
        @JvmName("assignTimeInMillis")
        set(value) {
            calendar.timeInMillis = value
            readFields()
        }

    fun setTimeInMillis(millis: Long): CivilDate {
        timeInMillis = millis
        return this
    }

    private fun readFields() {
        set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
    }
}
