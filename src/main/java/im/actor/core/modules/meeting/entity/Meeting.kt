/*
 * Meeting entity plus a Status enum that maps the stored integer status to display text and icons.
 * create builds a Meeting from a MeetingModel row but leaves tags and member_user_ids null until
 * they are set. Status.parse turns the nullable integer into an enum value, and getTitle and
 * getIconId then pick the matching string-array entry or drawable.
 */
package im.actor.core.modules.meeting.entity

import android.content.Context
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.sdk.R

class Meeting(
    val title: String,
    val date: Long,
    val status: Int?,
    val duration: Int?,
    val location: String?,
    val note: String?,
    var sort_key: Long,

    var tags: List<Long>? = null,
    var member_user_ids: List<Int>? = null
) : EntityModel {

    enum class Status(val value: Int) {
        NOT_STARTED(0),
        Holding(1),
        Canceled(2),
        Held(3);

        companion object {
            /**
             * Any value other than 1, 2 or 3, including null and 0, falls back to NOT_STARTED, so
             * parse(7) returns NOT_STARTED.
             */
            fun parse(value: Int?): Status {
                return when (value) {
                    1 -> Holding
                    2 -> Canceled
                    3 -> Held
                    else -> NOT_STARTED
                }
            }

            fun getTitle(context: Context, status: Status): String {
                // The meeting_status_options array must hold at least four entries in enum order,
                // or indexing throws.
                val titles = context.resources.getStringArray(R.array.meeting_status_options)

                return when (status) {
                    NOT_STARTED -> titles[0]
                    Holding -> titles[1]
                    Canceled -> titles[2]
                    Held -> titles[3]
                }
            }

            fun getIconId(status: Status): Int {
                return when (status) {
                    Holding -> R.drawable.task_status_doing
                    Canceled -> R.drawable.task_status_canceled
                    Held -> R.drawable.task_status_done
                    else -> R.drawable.task_status_not_started
                }
            }
        }
    }

    companion object {
        const val DATA_TYPE = "admin_meeting"

        fun create(meetingModel: MeetingModel): Meeting {
            return Meeting(
                meetingModel.title,
                meetingModel.date,
                meetingModel.status,
                meetingModel.duration,
                meetingModel.location,
                meetingModel.note,
                meetingModel.sortKey
            )
        }
    }
}
