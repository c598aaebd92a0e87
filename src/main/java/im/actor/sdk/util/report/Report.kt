/*
 * Holds one report's fields; every field has a default, giving a group report with subject OTHERS.
 */
package im.actor.sdk.util.report

data class Report(
    val type: ReportType = ReportType.GROUP,
    val id: Long = 0,
    val subject: ReportSubject = ReportSubject.OTHERS,
    val message_id: Long = 0,
    val description: String = ""
)
