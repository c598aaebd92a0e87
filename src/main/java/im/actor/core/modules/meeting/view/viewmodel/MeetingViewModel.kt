/*
 * Gives meeting screens read access to the meeting database. It exposes meetings, tags, agendas,
 * decisions and the official-member count as LiveData queries. Every DAO comes from the one
 * MeetingStorage database. Each query except getTag is scoped by the peer's id, widened to Long,
 * so data from different peers stays separate.
 */
package im.actor.core.modules.meeting.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.storage.AgendaDao
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionDao
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.MeetingDao
import im.actor.core.modules.meeting.storage.MeetingMembersModelDao
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.meeting.storage.MeetingTagsModelDao
import im.actor.core.modules.meeting.storage.TagDao
import im.actor.core.modules.meeting.storage.TagModel

class MeetingViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * The DAOs are fetched once, when the view model is built, and are reused for every query.
     */
    private val meetingDao: MeetingDao = MeetingStorage.getDatabase().meetingDao()
    private val agendaDao: AgendaDao = MeetingStorage.getDatabase().agendaDao()
    private val decisionDao: DecisionDao = MeetingStorage.getDatabase().decisionDao()
    private val tagDao: TagDao = MeetingStorage.getDatabase().tagDao()
    private val meetingMembersModelDao: MeetingMembersModelDao =
        MeetingStorage.getDatabase().meetingMembersModelDao()
    private val meetingTagsDao: MeetingTagsModelDao =
        MeetingStorage.getDatabase().meetingTagsModelDao()


    //read from database
    fun getAllMeetingLive(peer: Peer): LiveData<List<MeetingModel>> {
        return meetingDao.getAllMeetings(peer.peerId.toLong())
    }

    fun getAllTags(peer: Peer): LiveData<List<TagModel>> {
        return tagDao.getAll(peer.peerId.toLong())
    }

    fun getMeetingTags(peer: Peer, meetingId: Long): LiveData<List<TagModel>> {
        // Uses the DAO's indexed get operator, keyed by the peer id and the meeting id.
        return meetingTagsDao[peer.peerId.toLong(), meetingId]
    }

    /**
     * Unlike the other queries, this one looks up a tag by its id alone, with no peer scoping.
     */
    fun getTag(tagId: Long): LiveData<TagModel> {
        return tagDao.getById(tagId)
    }

    fun getAgendasByMeeting(peer: Peer, meetingId: Long): LiveData<List<AgendaModel>> {
        return agendaDao.getAgendasByMeetingLive(peer.peerId.toLong(), meetingId)
    }

    fun getDecisionsByAgenda(peer: Peer, agendaId: Long): LiveData<List<DecisionModel>> {
        return decisionDao.getDecisionsByAgendaLive(peer.peerId.toLong(), agendaId)
    }

    /**
     * Returns the number of official members of one meeting within this peer, not the member rows
     * themselves.
     */
    fun countOfficial(peer: Peer, meetingId: Long): LiveData<Int> {
        return meetingMembersModelDao.countOfficial(peer.peerId.toLong(), meetingId)
    }

}
