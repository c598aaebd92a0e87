/*
 * Invoking it calls the loader callback's onIslamicOffsetDataLoaded with false.
 */
package im.actor.core.modules.workspace.calendar.util

class CalendarDataLoaderIslamicOffsetsOnResult(private val loader:  CalendarDataLoader) {
    operator fun invoke() = loader.dataLoadCallBack.onIslamicOffsetDataLoaded(false)
}
