/*
 * Gives the UI access to wallet accounts kept in the local WalletStorage database and stores
 * account data from the API there. Reads pass straight to the DAO, either as suspend calls or as
 * LiveData. Writes map each ApiWalletAccount to a WalletAccountModel and hand the whole list to
 * the DAO inside a coroutine.
 */
package im.actor.core.modules.wallet.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.api.ApiWalletAccount
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WalletViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The DAO is fetched once, when the view model is built, from the shared WalletStorage
     * database.
     */
    private val walletAccountDao = WalletStorage.database.walletAccountDao()

    suspend fun getWalletAccounts(): List<WalletAccountModel> =
        walletAccountDao.getAll()

    fun getWalletAccountsLive(): LiveData<List<WalletAccountModel>> =
        walletAccountDao.getAllLive()

    /**
     * An account is identified by the pair of account number and tenant code, not by account
     * number alone.
     */
    fun getWalletAccountLive(accountNumber: String, tenantCode: String): LiveData<WalletAccountModel> =
        walletAccountDao.getLive(accountNumber, tenantCode)

    suspend fun getWalletAccount(accountNumber: String, tenantCode: String): WalletAccountModel =
        walletAccountDao.get(accountNumber, tenantCode)

    fun insertOrUpdate(wallets: List<ApiWalletAccount>) {
        // Launched on GlobalScope, so insertOrUpdate returns at once, the write is not cancelled
        // with the view model, and callers cannot wait for it to finish.
        GlobalScope.launch {
            walletAccountDao.insertOrUpdate(
                wallets.map {
                    // The constructor arguments are positional, so their order must match
                    // WalletAccountModel's parameter list. Seven fields are copied from each API
                    // account.
                    WalletAccountModel(
                        it.tenantName,
                        it.tenantCode,
                        it.username,
                        it.accountNumber,
                        it.currencyCode,
                        it.status,
                        it.balance
                    )
                })
        }
    }
}
