/*
 * Checks the division DAO on an in-memory database from inMemory. Rows are looked up by id list,
 * by parent and type, as countries and by parent alone. A repeated id replaces the stored row, and
 * deleteAll empties the table.
 */
package im.actor.runtime.android.storage.divisionsStorage

import im.actor.inMemory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DivisionsStorageTest {

    @Test
    fun divisionsByIdParentAndType() {
        val db = inMemory(DivisionsStorage::class.java)
        val dao = db.divisionDao()
        // Arguments as this test uses them: id, title, parent id (null for the country), then a
        // type that dao.get(parent, type) filters on.
        val iran = DivisionModel(1, "Iran", null, 0)
        val tehran = DivisionModel(2, "Tehran", 1, 1)
        val alborz = DivisionModel(3, "Alborz", 1, 1)
        val karaj = DivisionModel(4, "Karaj", 3, 2)
        dao.insertAll(listOf(iran, tehran, alborz))
        dao.insert(karaj)

        assertEquals(listOf(iran), dao.getCountries())
        // Results come back in the asserted order, which is not the order the ids were requested
        // in.
        assertEquals(listOf(alborz, tehran), dao.get(listOf(2, 3)))
        // The unknown id 99 is just absent from the result; the lookup does not fail.
        assertEquals(listOf(alborz, iran), runBlocking { dao.getSuspend(listOf(3, 1, 99)) })
        assertEquals(listOf(alborz, tehran), dao.get(1, 1))
        // Only the direct child of id 3 is returned.
        assertEquals(listOf(karaj), dao.getByParent(3))

        // REPLACE: a second row with the same id overwrites the first
        dao.insert(DivisionModel(2, "Tehran Province", 1, 1))
        assertEquals(listOf("Alborz", "Tehran Province"), dao.get(1, 1).map { it.title })

        // a value with no division picked reads as no divisions
        assertTrue(db.getDivisionsExport("[]").isEmpty())

        dao.deleteAll()
        assertTrue(dao.getCountries().isEmpty())
        db.close()
    }
}
