/*
 * Mutable report date range in milliseconds; zero marks an unchosen bound.
 */
package im.actor.core.modules.workgroup.viewModel

data class DateFilterReportTimeTrack(
    var startDate: Long = 0,
    var endDate: Long = 0
)
