/*
 * Invoking it reports a failed Islamic offset load, false, to the loader's callback.
 */
package im.actor.core.modules.workspace.calendar.util

class CalendarDataLoaderIslamicOffsetsOnError(private val loader: CalendarDataLoader) {
    operator fun invoke() = loader.dataLoadCallBack.onIslamicOffsetDataLoaded(false)
}
