/*
 * Drives one group member's wallet module against the server in GroupOfTwo and checks the local
 * accounts table after each step. The steps are a charge while charges are unpaid, a charge after
 * they are marked paid, a transfer to the other member, and a transfer above the balance. Each
 * step reaches the table asynchronously, so the checks poll with waitFor instead of asserting at
 * once.
 */
package im.actor.core.modules.wallet

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.modules.GroupOfTwo
import im.actor.core.modules.await
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.core.modules.waitFor
import im.actor.core.network.RpcException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The wallet accounts list is the mirror the module keeps of the server's account updates: an
 * unpaid charge adds nothing, a paid one and transfers show on both sides, a transfer over the
 * balance is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletAccountsTest {

    @Test
    fun theAccountsListFollowsChargesAndTransfers() {
        GroupOfTwo(ApiGroupType.GROUP, 989120002000L).use { g ->
            val wallet = g.admin.moduleContext.walletModule
            val accounts = WalletStorage.getDatabase().walletAccountDao()
            // Reads every stored account and picks the one numbered W followed by the user id. The
            // result is null while that user has no row, which keeps waitFor polling.
            fun balance(uid: Int) = runBlocking { accounts.getAll() }.firstOrNull { it.accountNumber == "W$uid" }?.balance

            await(wallet.newWalletCharge("W", "u", 700, "app:"))
            // From here the server treats charges as paid. So the 700 charge above leaves no
            // balance, and the 500 charge below makes up the whole balance.
            g.server.setChargesPaid(true)
            await(wallet.newWalletCharge("W", "u", 500, "app:"))
            waitFor("the paid charge alone in the list") { balance(g.admin.myUid()) == 500L }

            await(wallet.transferByUser("W", "u", 200, ApiUserOutPeer(g.memberUid, 0), "rent", "IRR", 1))
            // The admin's 500 minus the transfer of 200 leaves 300, and the member's account shows
            // the 200.
            waitFor("the transfer on both sides") { balance(g.admin.myUid()) == 300L && balance(g.memberUid) == 200L }

            try {
                await(wallet.transferByUser("W", "u", 1000, ApiUserOutPeer(g.memberUid, 0), "too much", "IRR", 2))
                fail("a transfer over the balance went through")
            } catch (e: RpcException) {
                assertEquals("NOT_ENOUGH_AMOUNT", e.tag)
            }
            // The refused transfer of 1000 against a balance of 300 leaves the balance unchanged.
            assertEquals(300L, balance(g.admin.myUid()))
        }
    }
}
