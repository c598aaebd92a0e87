/*
 * Exercises the item DAO of EducationStorage on an in-memory database, together with the profile
 * and exam-question DAOs that share it. Four items in group 1 form a section 10 with child lesson
 * 11, plus form 12 and exam 13 with no section, using sort keys 2, 1, 3 and 4. The checks cover
 * live, suspend and flow queries, the pending update, deletion of one item, and deletion of the
 * whole group through db.delete.
 */
package im.actor.core.modules.education.storage

import im.actor.core.modules.education.entity.avatar.AvatarInfo
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EducationStorageTest {

    /**
     * Every item belongs to group 1 and is titled t plus its rid. The section argument is the
     * parent item's rid, or null for an item with no parent.
     */
    private fun item(rid: Long, type: String, section: Long?, sortKey: Long, pending: Boolean = false) =
        ItemModel(1, rid, "t$rid", null, null, section, type, sortKey, null, pending)

    @Test
    fun itemsSectionsAndExamTables() {
        val db = inMemory(EducationStorage::class.java)
        val items = db.itemDao()
        val avatar = AvatarInfo(avatar_id = 5, avatar_name = "a.png")
        items.insertOrUpdate(item(10, "section", null, 2).copy(avatarInfo = avatar))
        items.insertOrUpdate(item(11, "lesson", 10, 1))
        items.insertOrUpdate(item(12, "form", null, 3, pending = true))
        items.insertOrUpdate(item(13, "exam", null, 4))

        // the avatar goes through EducationTypeConverters and comes back equal
        assertEquals(avatar, runBlocking { items.getItem(1, 10) }!!.avatarInfo)
        // Only 10 comes back, although 12 and 13 also have a null section, so this query filters
        // on more than the section.
        assertEquals(listOf(10L), items.getItemsRootLive(1).now()!!.map { it.randomId })
        assertEquals(listOf(11L), items.getItemsLive(1, 10).now()!!.map { it.randomId })
        // getItems orders by sort key, giving 11 (key 1), 10 (2), 12 (3), 13 (4), and includes the
        // pending item 12.
        assertEquals(listOf(11L, 10L, 12L, 13L), runBlocking { items.getItems(1) }.map { it.randomId })
        assertEquals(4, runBlocking { items.getItemsFlow(1).first() }.size)
        assertEquals(listOf(10L), runBlocking { items.getSections(1, "section") }.map { it.randomId })
        assertEquals(listOf(11L), runBlocking { items.getChildItem(10) })
        // Asking for rid 11 with type exam finds nothing, so the type argument narrows the lookup.
        assertNull(runBlocking { items.getItem(1, 11, "exam") })
        items.updatePending(1, 12, false)
        // updatePending clears the flag on 12, which is seen through its live query.
        assertEquals(false, items.getItemLive(1, 12)!!.now()!!.pending)
        items.delete(1, 13)
        // After delete, the live query for 13 can still be made, but it holds null.
        assertNull(items.getItemLive(1, 13, "exam")!!.now())

        // the checked-in DAOs of the same database find their tables
        db.profileInfoDao().insertOrUpdate(ProfileInfoModel(1, 20, 7))
        assertEquals(20L, runBlocking { db.profileInfoDao().getProfileInfo(1, 7) }!!.randomId)
        val question = EduExamQuestionModel(1, 30, 40, "q", null, null, arrayListOf("a"), 1, 2.5, null, 1)
        db.eduExamQuestionDao().insertOrUpdate(question)
        // The list field must come back as the same one-element list.
        assertEquals(arrayListOf("a"), runBlocking { db.eduExamQuestionDao().getQuestions(1, 40) }.single().correct_ids)

        // db.delete(1) empties group 1's items; the DAO obtained earlier still reads the database
        // until close.
        db.delete(1)
        assertEquals(0, runBlocking { items.getItems(1) }.size)
        db.close()
    }
}
