package im.actor.core.modules.finance

import android.app.Application
import im.actor.core.api.ApiGroupType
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
     * An income the member adds and an expense the owner adds both reach the owner's report: the
     * balance shows their sums and both transactions are listed.
     */
    @Test
    fun transactionsAddedShowInTheBalance() {
        createGroup(ApiGroupType.FINANCE)
        val module = owner.financeModule
        val summary = module.getReportSummaryVM(peer)
        assertEquals(0.0, summary.`in`.get(), 0.0)

        member.financeModule.addTransaction(peer,
            TransactionVM(System.currentTimeMillis(), TransactionContent.Type.IN, "Sale", 250.0, null, 0))
        module.addTransaction(peer,
            TransactionVM(System.currentTimeMillis(), TransactionContent.Type.OUT, "Rent", 100.0, null, 0))

        waitFor("both transactions in the balance") {
            summary.`in`.get() == 250.0 && summary.out.get() == 100.0
        }
        waitFor("both transactions listed") { summary.transactions.get().size == 2 }
        assertEquals(setOf("Sale", "Rent"), summary.transactions.get().map { it.title }.toSet())
    }
}
