/*
 * Exercises the wallet account DAO on an in-memory database: it inserts accounts, upserts an
 * existing one, reads them back through suspending and live queries, and empties the database.
 */
package im.actor.core.modules.wallet.storage

import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletStorageTest {

    @Test
    fun accountsByTenantAndNumber() {
        val db = inMemory(WalletStorage::class.java)
        val dao = db.walletAccountDao()
        val a = WalletAccountModel("Bank", "B1", "ali", "100", "IRR", "active", 5000)
        val b = WalletAccountModel("Other", "B2", "ali", "100", "IRR", "active", 10)
        dao.insertOrUpdate(listOf(a, b))
        // Inserting a again with only its balance changed replaces its row, so B1 reads 7000 and
        // the count below stays 2.
        dao.insertOrUpdate(listOf(a.copy(balance = 7000)))

        assertEquals(7000L, runBlocking { dao.get("100", "B1") }.balance)
        assertEquals(b, dao.getLive("100", "B2").now())
        assertEquals(2, runBlocking { dao.getAll() }.size)
        assertEquals(2, dao.getAllLive().now()!!.size)

        // delete empties the tables without closing the database, so the DAO can still be queried
        // before close.
        db.delete()
        assertTrue(runBlocking { dao.getAll() }.isEmpty())
        db.close()
    }
}
