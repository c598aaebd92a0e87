/*
 * Plugs the wallet into the entity module framework. It reacts to UpdateWalletChanged updates by
 * writing every reported account into the wallet database, and to delete by clearing that
 * database. The message and service callbacks are empty, and it offers no group shortcuts. Storage
 * is reached through db() on each use rather than held in a field.
 */
package im.actor.core.modules.wallet

import android.app.Activity
import im.actor.core.api.updates.UpdateWalletChanged
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.storage.WalletStorage
import im.actor.core.network.parser.Update

class WalletModuleAndroid(context: ModuleContext) : EntityModule<EntityStorage?>(context, null, EntityStorage::class.java)  {


    /**
     * Looked up on every call, so the module never keeps its own reference to the database.
     */
    private fun db(): WalletStorage = WalletStorage.getDatabase()

    override fun act(
        peer: Peer,
        senderUid: Int,
        date: Long,
        rid: Long,
        content: ServiceContent,
        isLoading: Boolean
    ) {
    }

    override fun changes(
        peer: Peer,
        changeType: ChangeType,
        message: Message
    ) {

    }

    override fun delete(peer: Peer) {
        // Clears the whole wallet database; the peer argument is not used to narrow what is
        // removed.
        db().delete()
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
    }

    override fun updateMessage(
        peer: Peer,
        message: Message,
        rawJson: String,
        type: ChangeType
    ) {
    }

    override fun handleUpdate(update: Update) {
        // The base class handles the update first, and only then the wallet-specific branch runs.
        super.handleUpdate(update)
        if(update is UpdateWalletChanged){
            // Each account in the update becomes one WalletAccountModel, with fields copied in
            // constructor order. The whole list goes to insertOrUpdate in a single call.
            db().walletAccountDao().insertOrUpdate(update.accounts.map {
                WalletAccountModel(it.tenantName, it.tenantCode, it.username, it.accountNumber, it.currencyCode,  it.status, it.balance)
            })
        }
    }

    override fun getGroupShortcuts(
        activity: Activity,
        peer: Peer
    ): Array<Shortcut> {
        // Empty array, so group screens get no wallet shortcuts from this module.
        return arrayOf()
    }

}
