/*
 * Checks the shop database in memory, covering tags plus one round trip each through the category
 * and shop info tables. All rows use key 1, and reads come through plain, suspend and live
 * queries.
 */
package im.actor.core.modules.shop.storage

import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopStorageTest {

    @Test
    fun tagsAndTheCheckedInTables() {
        val db = inMemory(ShopStorage::class.java)
        val tags = db.tagDao()
        tags.insertOrUpdate(TagModel(1, 30, "red", "#f00", 2, true))
        tags.insertOrUpdate(TagModel(1, 20, "new", "#0f0", 1, false, pending = true))

        assertEquals("red", runBlocking { tags.get(1, 30) }!!.title)
        // Both list reads are ordered by sort field: 20 (1) before 30 (2).
        assertEquals(listOf(20L, 30L), runBlocking { tags.getAll(1) }!!.map { it.randomId })
        assertEquals(listOf(20L, 30L), tags.getAllLive(1)!!.now()!!.map { it.randomId })
        // The pending flag given as a named argument reads back unchanged.
        assertEquals(true, tags.getSync(1, 20)!!.pending)
        assertEquals(listOf(30L), runBlocking { tags.getTags(1, listOf("30")) }!!.map { it.randomId })
        // Ids are passed as strings; "99" has no tag and is left out of the result.
        assertEquals(listOf(20L), tags.getLiveTags(1, listOf("20", "99"))!!.now()!!.map { it.randomId })

        db.categoryDao().insertOrUpdate(CategoryModel(1, 40, "Books", 1))
        assertEquals("Books", runBlocking { db.categoryDao().getCategory(1, 40) }!!.title)
        db.shopInfoDao().insertOrUpdate(ShopInfoModel(1, 50, province = 8))
        assertEquals(8, runBlocking { db.shopInfoDao().getShopInfo(1) }!!.province)

        tags.delete(1, 30)
        // After delete, getSync returns null for the removed tag.
        assertNull(tags.getSync(1, 30))
        db.close()
    }
}
