/*
 * Checks the showcase database in memory. Root and nested showcases, and enabled and disabled
 * rows, are inserted and read back. The test also checks that a whole-key delete clears both
 * tables.
 */
package im.actor.core.modules.showcase.storage

import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowcaseStorageTest {

    /**
     * Every helper row is under key 1 and showcase 10, of type "banner"; only its id, enabled flag
     * and sort key vary.
     */
    private fun row(rid: Long, enabled: Boolean, sortKey: Long) =
        RowModel(1, 10, rid, "banner", "r$rid", null, null, enabled, null, sortKey, false)

    @Test
    fun showcasesRowsAndItems() {
        val db = inMemory(ShowcaseStorage::class.java)
        val showcase = ShowcaseModel(1, 10, null, "Home", 1, false)
        db.showcaseDao().insertOrUpdate(showcase)
        assertEquals(showcase, runBlocking { db.showcaseDao().get(1, 10) })
        assertEquals(listOf(showcase), db.showcaseDao().getRootListLive(1).now())
        // a nested showcase (its parent a banner's item) stands beside the root one
        val nested = ShowcaseModel(1, 11, 31, "Specials", 2, false)
        db.showcaseDao().insertOrUpdate(nested)
        // The root list still holds only the showcase without a parent.
        assertEquals(listOf(showcase), db.showcaseDao().getRootListLive(1).now())
        // getByParent finds the nested showcase by its parent id, 31.
        assertEquals(nested, runBlocking { db.showcaseDao().getByParent(1, 31) })

        val rows = db.rowDao()
        rows.insertOrUpdate(row(21, true, 2))
        rows.insertOrUpdate(row(22, false, 1))
        rows.insertOrUpdate(row(23, true, 3))
        // getList returns only enabled rows, by sort key: 21 (2), then 23 (3).
        assertEquals(listOf(21L, 23L), runBlocking { rows.getList(1, 10) }.map { it.randomId })
        // The live list keeps the disabled row: 22 (1), 21 (2), 23 (3).
        assertEquals(listOf(22L, 21L, 23L), rows.getListLive(1, 10).now()!!.map { it.randomId })
        // The count includes the disabled row.
        assertEquals(3, runBlocking { rows.getCountByParent(1, 10) })
        assertEquals(1, rows.getRemainingCount(1, 21, 22).now())
        rows.delete(1, 22)
        assertNull(runBlocking { rows.get(1, 22) })

        // Deleting by key 1 clears its showcases and rows together.
        db.delete(1)
        assertNull(runBlocking { db.showcaseDao().get(1, 10) })
        assertEquals(0, runBlocking { rows.getList(1, 10) }.size)
        db.close()
    }
}
