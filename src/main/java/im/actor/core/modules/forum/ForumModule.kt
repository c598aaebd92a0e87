/*
 * Keeps a local forum item table in step with group messages whose JSON describes a forum section
 * or subject. updateMessage and deleteMessage parse the raw JSON and insert, update or remove the
 * row keyed by peer id and message random id, ignoring any other parsed type. Changes made here go
 * the other way: addSubject, addSection and updateItem serialize the model to JSON and pass it to
 * addJson or updateJson, and deleteItem marks the row pending before requesting the message
 * deletion.
 */
package im.actor.core.modules.forum

import android.app.Activity

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.JsonProcessor
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ForumModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.FORUM, EntityStorage::class.java) {

    override fun act(peer: Peer, senderUid: Int, date: Long, rid: Long, content: ServiceContent, isLoading: Boolean) {}

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf()
    }

    private fun db() = ForumStorage.getDatabase()

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {

    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        // A row is pending only while a live change isn't yet confirmed on the server; with
        // ChangeType.LOAD it is never pending.
        val pending = type != ChangeType.LOAD && !message.isOnServer
        val item = JsonProcessor.parse(rawJson)
        when (item) {
            is Section -> db().itemDao().insertOrUpdate(ItemModel.create(peer.peerId, message.rid, item, pending))
            is Subject -> db().itemDao().insertOrUpdate(ItemModel.create(peer.peerId, message.rid, item, pending))
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        when (JsonProcessor.parse(rawJson)) {
            is Section, is Subject -> db().itemDao().delete(peer.peerId, rid)
        }
    }

    /**
     * A null peer does nothing; otherwise all forum data stored for that peer id is removed.
     */
    override fun delete(peer: Peer?) {
        peer?.let { db().delete(peer.peerId) }
    }

    fun addSubject(peer: Peer, model: Subject) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    fun addSection(peer: Peer, model: Section) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    /**
     * Rebuilds a Section or Subject from the stored row by its type string; any other type sends
     * nothing and resolves at once with null.
     */
    fun updateItem(peer: Peer, model: ItemModel): Promise<Void?> {
        return when (model.type) {
            "section" -> updateJson(peer, JsonProcessor.toJson(Section.create(model)), model.randomId)
            "subject" -> updateJson(peer, JsonProcessor.toJson(Subject.create(model)), model.randomId)
            else -> Promise.success(null)
        }
    }

    fun deleteItem(peer: Peer, itemId: Long) {
        // The pending flag is written before deleteMessages is called, so the row reads as pending
        // until the deletion comes back through deleteMessage; deleteItem itself returns without
        // waiting for either.
        GlobalScope.launch {
            db().itemDao().updatePending(peer.peerId, itemId, true)
            deleteMessages(peer, longArrayOf(itemId))
        }
    }
}
