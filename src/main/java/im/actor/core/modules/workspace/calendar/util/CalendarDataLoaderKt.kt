/*
 * File-private integer constants naming occasion collection types, visible only inside this file.
 */
package im.actor.core.modules.workspace.calendar.util

private const val OFFICIAL_CALENDAR_OCCASION_COLLECTION_TYPE = 2
private const val RESERVED_COLLECTION_TYPES = 1000
