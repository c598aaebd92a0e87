/*
 * Orders calendar items by their dueDate, using Kotlin's compareValues, which places null before
 * any value.
 */
package im.actor.core.modules.workspace.calendar.util

import im.actor.core.modules.workspace.entity.CalendarItem

import java.util.Comparator

import kotlin.comparisons.compareValues

class CalendarDataLoaderAgendaHeaderComparator2 : Comparator<CalendarItem> {
    override fun compare(o1: CalendarItem, o2: CalendarItem) = compareValues(o1.dueDate, o2.dueDate)
}
