/*
 * Wraps a Report together with a dataType label that defaults to report.
 */
package im.actor.sdk.util.report

data class ReportContainer(
    val dataType: String = "report",
    val data: Report
)
