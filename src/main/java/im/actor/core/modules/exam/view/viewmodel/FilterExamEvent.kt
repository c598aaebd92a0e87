/*
 * Bundles the exam filter type, an optional exam status, the peer and the isMine flag into one
 * value.
 */
package im.actor.core.modules.exam.view.viewmodel

import im.actor.core.entity.Peer

data class FilterExamEvent(
    var filterType: ExamFilter = ExamFilter.ALL,
    var statusExam: ExamStatus? = null,
    val peer: Peer,
    val isMine: Boolean
)
