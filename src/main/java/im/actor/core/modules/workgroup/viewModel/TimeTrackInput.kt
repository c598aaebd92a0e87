/*
 * Mutable holder for one time-track entry's range, miscellaneous duration and description.
 */
package im.actor.core.modules.workgroup.viewModel

data class TimeTrackInput(
    var startDate: Long = 0,
    var endDate: Long = 0,
    var miscellaneousDuration: Int = 0,
    var description: String = ""
)
