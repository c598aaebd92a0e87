/*
 * Keeps a local MeetingStorage database in step with meeting-group messages whose JSON body
 * decodes to an agenda, decision, meeting, position or tag. updateMessage parses each message and
 * upserts the matching row, keyed by peer id and message rid. deleteMessage removes rows the same
 * way. The add and update methods only serialise an entity and hand the JSON to the inherited
 * addJson and updateJson, so they write nothing to the database themselves. Readers look rows up
 * by peer and id as suspend calls, LiveData or a Promise.
 */
package im.actor.core.modules.meeting

import android.app.Activity

import androidx.lifecycle.LiveData

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.Position
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.MeetingMembersModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.meeting.storage.MeetingTagsModel
import im.actor.core.modules.meeting.storage.PositionModel
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.JsonProcessor
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.runtime.Runtime.dispatch
import im.actor.runtime.Runtime.postToMainThread
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

/**
 * Registered for GroupType.MEETING, with EntityStorage as the storage class given to the base
 * module.
 */
class MeetingModule(context: ModuleContext) : EntityModule<EntityStorage?>(
    context, GroupType.MEETING, EntityStorage::class.java
) {
    /**
     * Returns a single shortcut whose intent comes from MeetingIntents.openSettingsTags and is
     * labelled with the tag settings string.
     */
    override fun getGroupShortcuts(
        activity: Activity,
        peer: Peer
    ): Array<Shortcut> {
        return arrayOf(
            Shortcut(
                "MEETINGS_SETTING_TAGS",
                0,
                R.string.meeting_settings_tags,
                MeetingIntents.openSettingsTags(activity),
                "GROUP_INFO",
                true
            )
        )
    }

    /**
     * A getter, so each access asks MeetingStorage for the database instead of holding it in a
     * field.
     */
    private val db: MeetingStorage
        get() = MeetingStorage.Companion.getDatabase()

    /**
     * Service messages and change notifications are ignored; this class updates meeting data from
     * updateMessage and deleteMessage instead.
     */
    override fun act(
        peer: Peer?,
        senderUid: Int,
        date: Long,
        rid: Long,
        content: ServiceContent?,
        isLoading: Boolean
    ) {
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun updateMessage(
        peer: Peer,
        message: Message,
        rawJson: String,
        type: ChangeType
    ) {
        // Entries not yet confirmed by the server are stored as pending
        val isOnline: Boolean =
            type == ChangeType.LOAD || message.isOnServer
        // If the parsed result is none of the five types checked below, nothing is stored.
        val `object` = JsonProcessor.parse(rawJson)
        if (`object` is Agenda) {
            // Example: a new message that is not yet on the server, arriving with a type other
            // than LOAD, gives isOnline false, so the row is stored with pending true.
            db.agendaDao()
                .insertOrUpdate(AgendaModel.create(peer.peerId.toLong(), message.rid, `object`, !isOnline))
        } else if (`object` is Decision) {
            db.decisionDao()
                .insertOrUpdate(DecisionModel.create(peer.peerId.toLong(), message.rid, `object`, !isOnline))
        } else if (`object` is Meeting) {
            db.meetingDao()
                .insertOrUpdate(MeetingModel.create(peer.peerId.toLong(), message.rid, `object`, !isOnline))

            // Member and tag links are rebuilt rather than merged. Old links for this meeting are
            // deleted first, so an id dropped from the list disappears; without the delete, stale
            // links would stay.
            db.meetingMembersModelDao().delete(peer.peerId.toLong(), message.rid)
            val members: List<Int>? = `object`.member_user_ids
            // A null member list leaves the meeting with no member rows, just as an empty list
            // does.
            if (members != null) {
                for (item in members) {
                    db.meetingMembersModelDao()
                        .insertOrUpdate(
                            MeetingMembersModel.create(
                                peer.peerId.toLong(),
                                message.rid,
                                item.toLong()
                            )
                        )
                }
            }

            db.meetingTagsModelDao().delete(peer.peerId.toLong(), message.rid)
            val tags: List<Long>? = `object`.tags
            if (tags != null) {
                for (item in tags) {
                    db.meetingTagsModelDao()
                        .insertOrUpdate(
                            MeetingTagsModel.create(
                                peer.peerId.toLong(),
                                message.rid,
                                item
                            )
                        )
                }
            }
        } else if (`object` is Position) {
            // Positions and tags are stored without the pending flag that the three types above
            // carry.
            val model: PositionModel =
                PositionModel.create(peer.peerId.toLong(), message.rid, `object`)
            db.positionDao().insertOrUpdate(model)
        } else if (`object` is Tag) {
            val model: TagModel =
                TagModel.create(peer.peerId.toLong(), message.rid, `object`)
            db.tagDao().insertOrUpdate(model)
        }
    }

    /**
     * The parsed JSON picks the table, and the row is matched by peer id and rid. A null peer
     * throws NullPointerException once a known type is found.
     */
    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
        val `object` = JsonProcessor.parse(rawJson)
        if (`object` is Agenda) {
            db.agendaDao().delete(peer!!.peerId.toLong(), rid)
        } else if (`object` is Decision) {
            db.decisionDao().delete(peer!!.peerId.toLong(), rid)
        } else if (`object` is Meeting) {
            db.meetingDao().delete(peer!!.peerId.toLong(), rid)
        } else if (`object` is Position) {
            db.positionDao().delete(peer!!.peerId.toLong(), rid)
        } else if (`object` is Tag) {
            db.tagDao().delete(peer!!.peerId.toLong(), rid)
        }
    }

    fun getAgenda(peer: Peer, agendaId: Long): Promise<AgendaModel> {
        // The DAO read runs off the main thread through dispatch, and the result is delivered back
        // on the main thread. A missing row is reported to the resolver as an error.
        return Promise<AgendaModel> { resolver ->
            dispatch {
                val agendaModel: AgendaModel? =
                    db.agendaDao().get(peer.peerId.toLong(), agendaId)
                if (agendaModel != null) {
                    postToMainThread { resolver.result(agendaModel) }
                } else {
                    postToMainThread { resolver.error(RuntimeException("Agenda not found")) }
                }
            }
        }
    }

    /**
     * Observers see later upserts and deletes of this agenda made by updateMessage and
     * deleteMessage.
     */
    fun getLiveAgenda(peer: Peer, agendaId: Long): LiveData<AgendaModel?> {
        return db.agendaDao().getLive(peer.peerId.toLong(), agendaId)
    }

    /**
     * Nothing is written locally here; the serialised agenda is passed to addJson.
     */
    fun addAgenda(peer: Peer, model: Agenda) {
        addJson(peer, JsonProcessor.toJson(model))
    }

    /**
     * randomId identifies the existing entry to replace; the returned promise is the one
     * updateJson produces.
     */
    fun updateAgenda(peer: Peer, model: Agenda, randomId: Long): Promise<Void?> {
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    /**
     * Decision and meeting reads are suspend calls, unlike getAgenda's Promise, so callers need a
     * coroutine.
     */
    suspend fun getDecision(peer: Peer, decisionId: Long): DecisionModel? {
        return db.decisionDao().get(peer.peerId.toLong(), decisionId)
    }

    fun addDecision(peer: Peer, model: Decision) {
        addJson(peer, JsonProcessor.toJson(model))
    }

    fun updateDecision(peer: Peer, model: Decision, randomId: Long): Promise<Void?> {
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    suspend fun getMeeting(peer: Peer, meetingId: Long): MeetingModel? {
        return db.meetingDao().get(peer.peerId.toLong(), meetingId)
    }

    fun getLiveMeeting(peer: Peer, meetingId: Long): LiveData<MeetingModel> {
        return db.meetingDao().getLive(peer.peerId.toLong(), meetingId)
    }

    /**
     * Returns the link rows that updateMessage writes for this meeting's member_user_ids.
     */
    suspend fun getMeetingMembers(peer: Peer, meetingId: Long): List<MeetingMembersModel> {
        return db.meetingMembersModelDao().get(peer.peerId.toLong(), meetingId)
    }

    fun addMeeting(peer: Peer, model: Meeting) {
        addJson(peer, JsonProcessor.toJson(model))
    }

    fun updateMeeting(peer: Peer, model: Meeting, randomId: Long): Promise<Void?> {
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    /**
     * Takes a stored PositionModel and converts it back to a Position before serialising it.
     */
    fun addPosition(peer: Peer, model: PositionModel) {
        addJson(peer, JsonProcessor.toJson(Position.create(model)))
    }

    /**
     * randomId is the rid of the message that created the tag, the key updateMessage used for the
     * row.
     */
    suspend fun getTag(peer: Peer, randomId: Long): TagModel? {
        return db.tagDao().get(peer.peerId.toLong(), randomId)
    }

    fun addTag(peer: Peer, model: Tag) {
        addJson(peer, JsonProcessor.toJson(model))
    }

    fun updateTag(peer: Peer, model: Tag, randomId: Long): Promise<Void?> {
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    /**
     * Unlike the other writes, this removes the local row directly and passes nothing to addJson
     * or updateJson.
     */
    fun deleteTag(peer: Peer, randomId: Long) {
        db.tagDao().delete(peer.peerId.toLong(), randomId)
    }

    /**
     * Passes the peer id to db.delete to clear this peer's data; a null peer is ignored.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) {
            db.delete(peer.peerId.toLong())
        }
    }
}
