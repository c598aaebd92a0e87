/*
 * Builds the Intents that move between the wallet screens; the caller still has to start each one.
 * Most builders go through route, which targets RouterActivity and uses the FRAGMENT_ID extra to
 * pick the screen, while openRoot and openAccountDetailsTabAct target their activities directly.
 * Account screens receive the account number as PARAM_1 and the tenant code as PARAM_2. The
 * meaning of PARAM_3 changes by screen, so the receiving side must read each key with the matching
 * type.
 */
package im.actor.core.modules.wallet.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.wallet.controller.RouterActivity
import im.actor.core.modules.wallet.controller.WalletAccountDetailsTabActivity
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.sdk.controllers.root.RootActivity

/**
 * The builders sit in the companion object, so callers use WalletIntents.openX(activity, ...) with
 * no instance; createIntent comes from EntityIntents.
 */
class WalletIntents : EntityIntents() {
    companion object {
        /**
         * Shared base for router screens: the fragmentId, one of the WalletConstants FRAG_ values,
         * is what RouterActivity gets under FRAGMENT_ID.
         */
        private fun route(activity: Activity, fragmentId: Int) = createIntent(activity, RouterActivity::class.java)
                .apply {
                    putExtra("FRAGMENT_ID", fragmentId)
                }

        fun openRoot(activity: Activity) = createIntent(activity, RootActivity::class.java)
                .apply {
                    // Plain assignment replaces any flags createIntent may have set. With
                    // CLEAR_TOP, if RootActivity is already in the task, the activities above it
                    // are finished and it comes to the front.
                    this.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }

        fun openWalletManagement(activity: Activity) = route(activity, WalletConstants.FRAG_WALLET_MANAGEMENTS)

        /**
         * Here PARAM_3 is a Boolean, unlike the String it carries for pay-with-QR and the tenant
         * name it carries for transfer.
         */
        fun openAuthentication(activity: Activity, forceCompleteAllFields: Boolean) = route(activity, WalletConstants.FRAG_Authentication)
                .apply {
                    putExtra("PARAM_3", forceCompleteAllFields)
                }

        fun openAccountDetails(activity: Activity, walletAccountModel: WalletAccountModel) = route(activity, WalletConstants.FRAG_ACCOUNT_DETAILS)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                }

        /**
         * Bypasses the router and opens the tabbed details activity, but keeps the same PARAM_1
         * and PARAM_2 layout as openAccountDetails.
         */
        fun openAccountDetailsTabAct(activity: Activity, walletAccountModel: WalletAccountModel) = createIntent(activity, WalletAccountDetailsTabActivity::class.java)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                }

        fun openScanQR(activity: Activity, walletAccountModel: WalletAccountModel) = route(activity, WalletConstants.FRAG_SCAN_QR)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                }

        fun openOperationReceive(activity: Activity, walletAccountModel: WalletAccountModel) = route(activity, WalletConstants.FRAG_OPR_RECEIVE)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                }

        fun openOperationWithdraw(activity: Activity, walletAccountModel: WalletAccountModel) = route(activity, WalletConstants.FRAG_OPR_WITHDRAW)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                }

        /**
         * Transfer is the only builder that also passes tenantName (PARAM_3) and balance
         * (PARAM_4), so the transfer screen can show them without a lookup.
         */
        fun openOperationTransfer(activity: Activity, walletAccountModel: WalletAccountModel) = route(activity, WalletConstants.FRAG_OPR_TRANSFER)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                    putExtra("PARAM_3", walletAccountModel.tenantName)
                    putExtra("PARAM_4", walletAccountModel.balance)
                }

        fun openTransferReceipt(activity: Activity, walletAccountModel: WalletAccountModel) = route(activity, WalletConstants.FRAG_OPR_TRS_RCPT)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                }

        /**
         * Takes raw strings instead of a WalletAccountModel, so a scanned qr payload can be
         * forwarded with any account; PARAM_3 holds the qr text.
         */
        fun openPayWithQR(activity: Activity, accountNumber: String, tenantCode: String, qr: String) = route(activity, WalletConstants.FRAG_PAY_WITH_QR)
                .apply {
                    putExtra("PARAM_1", accountNumber)
                    putExtra("PARAM_2", tenantCode)
                    putExtra("PARAM_3", qr)
                }

        fun openChargeFrag(activity: Activity, walletAccountModel: WalletAccountModel) = route(activity, WalletConstants.FRAG_CHARGE)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                }

        fun openShowQR(activity: Activity, walletAccountModel: WalletAccountModel) = route(activity, WalletConstants.FRAG_SHOW_QR)
                .apply {
                    putExtra("PARAM_1", walletAccountModel.accountNumber)
                    putExtra("PARAM_2", walletAccountModel.tenantCode)
                }
    }

}
