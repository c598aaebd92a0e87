/*
 * Exercises the form storage's entry, draft and cascade DAOs on peer 1. It uses entries 10, 11 and
 * 12 dated 100, 200 and 300, with 12 pending and 11 from user 8, plus one draft dated 250. It
 * checks the ordered and filtered queries, the pending update, deletes, and the merged list of a
 * user's entries and drafts.
 */
package im.actor.core.modules.form.storage

import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormStorageTest {

    @Test
    fun entriesDraftsAndTheirUnion() {
        val db = inMemory(FormStorage::class.java)
        val entries = db.entryDao()
        val drafts = db.draftDao()
        entries.insertOrUpdate(EntryModel(1, 10, 7, "{\"name\":\"Ali\"}", 100))
        entries.insertOrUpdate(EntryModel(1, 11, 8, "{\"name\":\"Reza\"}", 200))
        entries.insertOrUpdate(EntryModel(1, 12, 7, "{\"name\":\"Sara\"}", 300, isPending = true))
        val draftId = runBlocking { drafts.insertOrUpdate(DraftModel(peerId = 1, data = "{\"name\":\"Draft\"}", date = 250)) }

        // Rids and dates rise together here, so newest first gives 12, 11, 10.
        assertEquals(listOf(12L, 11L, 10L), runBlocking { entries.getEntries(1) }.map { it.randomId })
        // "ALI" finds "Ali", so the keyword match ignores case.
        assertEquals(listOf(10L), runBlocking { entries.getEntriesWithKeyword(1, "ALI") }.map { it.randomId })
        assertEquals(3, entries.getListCount(1).now())
        assertEquals(3, runBlocking { entries.getEntryDraftSize(1, 7) })
        // The entry dated exactly 100 is left out, and the rest come oldest first: 200 (rid 11),
        // then 300 (rid 12).
        assertEquals(listOf(11L, 12L), runBlocking { entries.getListAfter(1, 100) }.map { it.randomId })
        // Both bounds are excluded, so only date 200, rid 11, is strictly between 100 and 300.
        assertEquals(listOf(11L), runBlocking { entries.getListBetween(1, 100, 300) }.map { it.randomId })

        // entries of user 7 and every draft, newest first; a draft has no sender
        val mine = entries.getUserEntriesAndDrafts(1, 7).now()!!
        // The draft's date 250 puts it between entry 12 (300) and entry 10 (100). Entry 11 belongs
        // to user 8 and is absent.
        assertEquals(listOf(12L, draftId, 10L), mine.map { it.randomId })
        assertEquals(listOf(true, false, true), mine.map { it.isEntry })
        // insertOrUpdate returned the generated draft id as a Long, while the draft lookup takes
        // an Int.
        assertEquals("{\"name\":\"Draft\"}", runBlocking { drafts.get(1, draftId.toInt()) }.data)

        entries.updatePending(1, 12, false)
        assertEquals(false, runBlocking { entries.get(1, 12) }!!.isPending)
        db.cascadeDao().insertOrUpdate(CascadeModel(1, "city", "[]", "v1"))
        assertEquals("v1", runBlocking { db.cascadeDao().get(1, "city") }!!.versionTag)

        drafts.delete(1, draftId.toInt())
        entries.delete(1, 10)
        assertNull(runBlocking { entries.get(1, 10) })
        // With draft and entry 10 gone, only 12 is left for user 7, and the lower-case "sara"
        // still finds "Sara".
        assertEquals(listOf(12L), entries.getUserEntriesAndDraftsWithKeyword(1, 7, "sara").now()!!.map { it.randomId })
        db.close()
    }
}
