/*
 * Agenda entity rebuilt from a stored AgendaModel row. create copies the row's fields and turns
 * its member-id text back into an IntArray. AgendaModel.create does the reverse, so both sides
 * must keep using the same ", " separator.
 */
package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.runtime.collections.ArrayUtils

class Agenda(
    val meeting_id: Long,
    val title: String,
    val description: String?,
    val duration: Int?,
    var sort_key: Long,
    var member_user_ids: IntArray?
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_agenda"

        fun create(agendaModel: AgendaModel): Agenda {
            return Agenda(
                agendaModel.meetingId,
                agendaModel.title,
                agendaModel.description,
                agendaModel.duration,
                agendaModel.sortKey,
                stringToArray(agendaModel.memberUserIds)
            )
        }


        private fun stringToArray(string: String?): IntArray? {
            return if (!string.isNullOrEmpty()) {
                // Splits on comma plus space, the form AgendaModel writes, so "4, 17" becomes [4,
                // 17]. Text without that exact separator makes parseInt throw
                // NumberFormatException.
                val members = string.split(", ")
                val numbers: MutableList<Int> = mutableListOf()
                for (member: String in members) {
                    numbers.add(Integer.parseInt(member))
                }

                ArrayUtils.toIntArray(numbers)
            } else {
                // Null or empty text gives null, not an empty array.
                null
            }
        }
    }
}
