/*
 * Checks the two download-history DAOs on an in-memory database. The history DAO keeps one row per
 * first key, and a later insert replaces it. The parts DAO keeps block entries per key without
 * duplicates. Both can be removed by that key.
 */
package im.actor.core.utils.downloadhistory.storage

import im.actor.core.utils.downloadhistory.entity.DownloadHistoryModel
import im.actor.core.utils.downloadhistory.entity.DownloadedPartModel
import im.actor.inMemory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadHistoryStorageTest {

    @Test
    fun historyAndParts() {
        val db = inMemory(DownloadHistoryStorage::class.java)
        val history = db.downloadHistoryDao
        history.insertOrUpdate(DownloadHistoryModel(7, "ref-1", 3))
        history.insertOrUpdate(DownloadHistoryModel(7, "ref-2", 4))
        // The second insert for 7 replaced the first, so get returns the ref-2 row.
        assertEquals(DownloadHistoryModel(7, "ref-2", 4), history.get(7))
        history.delete(7)
        assertNull(history.get(7))

        val parts = db.downloadedPartDao
        parts.insertOrUpdate(DownloadedPartModel(7, 0))
        parts.insertOrUpdate(DownloadedPartModel(7, 2))
        parts.insertOrUpdate(DownloadedPartModel(7, 2))
        parts.insertOrUpdate(DownloadedPartModel(8, 0))
        // The repeated part (7, 2) is stored once, so key 7 has blocks 0 and 2 only. The list is
        // sorted because the query's order is not what is checked.
        assertEquals(listOf(0, 2), parts.get(7).map { it.blockIndex }.sorted())
        parts.delete(7)
        assertTrue(parts.get(7).isEmpty())
        // Deleting the parts of 7 leaves the part stored for 8.
        assertEquals(1, parts.get(8).size)
        db.close()
    }
}
