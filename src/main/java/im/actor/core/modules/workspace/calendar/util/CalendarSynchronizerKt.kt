/*
 * Column positions for reading CalendarSynchronizer's cursors. The first five constants index its
 * Instances projection, and the rest index its Calendars projection.
 */
@file:JvmName("CalendarSynchronizerKt")

package im.actor.core.modules.workspace.calendar.util

internal const val PROJECTION_ID_INDEX: Int = 0
internal const val PROJECTION_BEGIN_INDEX: Int = 1
internal const val PROJECTION_TITLE_INDEX: Int = 2
internal const val PROJECTION_ORGANIZER_INDEX: Int = 3
internal const val PROJECTION_HAS_ALARM = 4
/**
 * This shares the value 3 with PROJECTION_ORGANIZER_INDEX because it points into the Calendars
 * projection, where position 3 is the display name.
 */
internal const val PROJECTION_DISPLAY_NAME_INDEX: Int = 3
internal const val PROJECTION_ACCOUNT_NAME_INDEX: Int = 1
internal const val PROJECTION_ACCOUNT_Type_INDEX: Int = 2
internal const val PROJECTION_OWNER_ACCOUNT_INDEX: Int = 4
internal const val PROJECTION_OWNER_ACCOUNT_VISIBLE_INDEX: Int = 5
internal const val PROJECTION_OWNER_ACCOUNT_ALLOWED_REMINDERS: Int = 6
internal const val PROJECTION_NAME_INDEX: Int = 7
internal const val PROJECTION_SYNC_EVENTS_INDEX: Int = 8
internal const val PROJECTION_IS_PRIMARY_INDEX: Int = 9
