package im.actor.core.modules.finance

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.finance.view.entity.TransactionVM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinanceModuleTest : AddOnGroupTestBase() {

    /**
     * An income and an expense the owner adds reach the report: the balance shows their sums, and
     * once the server has both (the rows re-dated), neither is counted twice.
     * The group has no member device: the module tables are the process's own (one device a process).
     */
    @Test
    fun transactionsAddedShowInTheBalance() {
        peer = Peer.group(await(owner.createGroup("Finance", null, intArrayOf(), ApiGroupType.FINANCE, null, null, null)))
        val module = owner.financeModule
        val summary = module.getReportSummaryVM(peer)
        assertEquals(0.0, summary.`in`.get(), 0.0)

        module.addTransaction(peer,
            TransactionVM(System.currentTimeMillis(), TransactionContent.Type.IN, "Sale", 250.0, null, 0))
        module.addTransaction(peer,
            TransactionVM(System.currentTimeMillis(), TransactionContent.Type.OUT, "Rent", 100.0, null, 0))

        waitFor("both transactions listed, on the server") {
            summary.transactions.get().let { t -> t.size == 2 && t.all { it.pending == 0 } }
        }
        assertEquals(250.0, summary.`in`.get(), 0.0)
        assertEquals(100.0, summary.out.get(), 0.0)
        assertEquals(setOf("Sale", "Rent"), summary.transactions.get().map { it.title }.toSet())
    }
}
