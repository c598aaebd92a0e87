/*
 * Runs two forum scenarios in a GroupOfTwo forum group with an admin and a member. First, the
 * subject the admin adds must reach the member's chat as JsonContent and be stored, no longer
 * pending, in the forum item table. A reply the member sends with the subject's rid as parent must
 * then land in that subject's thread on the admin's side, and must not be stored as an item.
 * Second, a subject the admin deletes must leave both the member's chat and the table. Each
 * asynchronous step is awaited with waitFor.
 */
package im.actor.core.modules.forum

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.GroupOfTwo
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForumModuleTest {

    @Test
    fun aSubjectPostedByTheAdminReachesTheMemberWhoseReplyGoesToItsThread() {
        // use closes the GroupOfTwo when the block ends, also when an assertion throws.
        GroupOfTwo(ApiGroupType.FORUM, 989120001000L).use { g ->
            g.admin.forumModule.addSubject(g.peer, Subject("Rules", "Read first"))

            val memberChat = g.member.getConversationEngine(g.peer)
            // the group's chat also holds the service messages of its making
            waitFor("the subject in the member's chat") { memberChat.headValue?.content is JsonContent }
            // headValue is the message waitFor just saw holding JsonContent, that is, the subject.
            val subject = memberChat.headValue
            assertEquals("subject", (subject.content as JsonContent).contentType)
            val items = ForumStorage.getDatabase().itemDao()
            waitFor("the subject stored, no longer pending") {
                // The check needs the subject's own rid and a non-pending row, not merely any
                // stored row.
                runBlocking { items.getItems(g.peer.peerId) }.any { it.randomId == subject.rid && !it.pending }
            }
            // Subject.DATA_TYPE picks the subject kind, since the lookup key includes the item
            // type as well as peer and rid.
            val stored = runBlocking { items.getItem(g.peer.peerId, subject.rid, Subject.DATA_TYPE) }
            assertEquals("Rules", stored.title)
            assertEquals("Read first", stored.description)

            // The fourth argument, the subject's rid, makes the text a child of the subject. The
            // admin's child engine for that rid should then count it.
            g.member.sendMessage(g.peer, "Agreed", null, subject.rid, null)
            val thread = g.admin.moduleContext.messagesModule.getConversationChildEngine(g.peer, subject.rid)
            waitFor("the reply in the subject's thread on the admin's side") { thread.count == 1 }
            assertEquals(g.memberUid, thread.headValue.senderId)
            // The reply must not become a forum item, so no stored row carries its text as title.
            assertFalse(runBlocking { items.getItems(g.peer.peerId) }.any { it.title == "Agreed" })
        }
    }

    @Test
    fun aDeletedSubjectLeavesTheChatAndTheForum() {
        GroupOfTwo(ApiGroupType.FORUM, 989120001100L).use { g ->
            g.admin.forumModule.addSubject(g.peer, Subject("Old news"))
            val items = ForumStorage.getDatabase().itemDao()
            val memberChat = g.member.getConversationEngine(g.peer)
            waitFor("the subject on the member's side") { memberChat.headValue?.content is JsonContent }
            val rid = memberChat.headValue.rid
            waitFor("the subject confirmed") { runBlocking { items.getItems(g.peer.peerId) }.any { it.randomId == rid && !it.pending } }

            // Deletion is checked at both ends: the rid leaves the member's chat engine, and the
            // row leaves the item table.
            g.admin.forumModule.deleteItem(g.peer, rid)
            waitFor("the subject gone from the member's chat") { memberChat.getValue(rid) == null }
            waitFor("the subject gone from the forum") { runBlocking { items.getItems(g.peer.peerId) }.none { it.randomId == rid } }
        }
    }
}
