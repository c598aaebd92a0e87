/*
 * Checks the forum item DAO on peer 1. It uses a section (rid 10, with an avatar) and a subject
 * (rid 11) that starts pending. It covers lookup by peer, rid and type, the section list, the live
 * list and live item, the pending update, a single delete, and the database's delete of a whole
 * peer.
 */
package im.actor.core.modules.forum.storage

import im.actor.core.modules.forum.entity.avatar.AvatarInfo
import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForumStorageTest {

    @Test
    fun sectionsAndSubjects() {
        val db = inMemory(ForumStorage::class.java)
        val dao = db.itemDao()
        val avatar = AvatarInfo(avatar_id = 3, avatar_hash = 4)
        val section = ItemModel(1, 10, "News", null, avatar, null, "section", null, null, 1, null)
        val subject = ItemModel(1, 11, "Hello", "d", null, 10, "subject", null, null, 2, null, pending = true)
        dao.insertOrUpdate(section)
        dao.insertOrUpdate(subject)

        assertEquals(section, runBlocking { dao.getItem(1, 10, "section") })
        // Only the row of type "section" comes back; the subject is filtered out by its type.
        assertEquals(listOf(section), dao.getSections(1, "section"))
        assertEquals(2, dao.getItemsLive(1).now()!!.size)
        dao.updatePending(1, 11, false)
        assertEquals(false, dao.getItemLive(1, 11, "subject").now()!!.pending)
        // Delete takes only peer and rid, with no type.
        dao.delete(1, 11)
        assertNull(dao.getItemLive(1, 11, "subject").now())
        // db.delete(1) clears whatever peer 1 still has, here the section.
        db.delete(1)
        assertEquals(0, runBlocking { dao.getItems(1) }.size)
        db.close()
    }
}
