/*
 * Holds shared keys, modes, bounds and type codes for the workspace calendar, on top of whatever
 * EntityConstants defines.
 */
package im.actor.core.modules.workspace.util

import im.actor.core.modules.common.util.EntityConstants

class CalendarConstants : EntityConstants() {
    companion object {
        const val KEY_OCCASION_DATA_LOADED = "occasion_data_loaded"
        const val KEY_ISLAMIC_OFFSET_LOADED = "islamic_offset_loaded"

        const val MODE_ALL_MONTH = 0
        const val MODE_ONLY_CURRENT_MONTH = 1
        const val MODE_FIT_MONTH = 2

        const val SELECT_MODE_DEFAULT = 0
        const val SELECT_MODE_SINGLE = 1
        const val SELECT_MODE_RANGE = 2
        const val SELECT_MODE_MULTI = 3

        const val LAST_MONTH_VIEW_SELECT_DAY = 1
        const val LAST_MONTH_VIEW_SELECT_DAY_IGNORE_CURRENT = 2

        const val WEEK_START_WITH_SUN = 1
        const val WEEK_START_WITH_MON = 2
        const val WEEK_START_WITH_SAT = 7

        const val MIN_YEAR = 1300
        const val MAX_YEAR = 2100

        const val FIRST_DAY_OF_MONTH = 0

        const val CALENDAR_TYPE_PERSIAN = 1

        const val CALENDAR_TYPE_GREGORIAN = 2

        const val SELECT_DAY_PAINT_NORMAL = 1

        const val SELECT_DAY_PAINT_AGENDA = 2

        /**
         * These scheme values serve both as CalendarItem.type and as RecyclerView view types in
         * CalendarItemAdapter, so they must stay distinct from each other.
         */
        const val SCHEME_TASK_TYPE = 1
        const val SCHEME_MEETING_TYPE = 2
        const val SCHEME_HEADER_TYPE = 3
        const val SCHEME_EVENT_TYPE = 4

        /**
         * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. The L suffix makes the result
         * a Long.
         */
        const val ONE_DAY = 24 * 60 * 60 * 1000L
    }
}
