/*
 * Hosts a single wallet screen, chosen by the integer FRAGMENT_ID intent extra. Each
 * WalletConstants id maps to one fragment, which is then shown. The chosen fragment is kept in a
 * field so that back presses can reach the transfer screen first.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {
    var fragmentId: Int = 0
    var fragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields 0, which picks a screen only if one of the constants equals 0.
        fragmentId = intent.getIntExtra("FRAGMENT_ID", 0)

        fragment = when(fragmentId){
            WalletConstants.FRAG_Authentication -> WalletAuthenticationFragment()
            WalletConstants.FRAG_WALLET_MANAGEMENTS -> WalletManagementFragment()
            WalletConstants.FRAG_ACCOUNT_DETAILS -> WalletAccountDetailsFragment()
            WalletConstants.FRAG_CHARGE -> WalletChargeFragment()
            WalletConstants.FRAG_OPR_WITHDRAW -> WalletOperationWithdrawFragment()
            WalletConstants.FRAG_SCAN_QR -> WalletScanQRFragment()
            WalletConstants.FRAG_PAY_WITH_QR -> WalletPayWithQRFragment()
            WalletConstants.FRAG_OPR_TRANSFER -> WalletOperationTransferFragment()
            WalletConstants.FRAG_OPR_TRS_RCPT -> WalletOperationTransferReceiptFragment()
            // Receive and show-QR both open the same QR display fragment.
            WalletConstants.FRAG_OPR_RECEIVE, WalletConstants.FRAG_SHOW_QR -> WalletShowQRFragment()
            else -> null
        }

        // An unknown id leaves fragment null, so nothing is shown and the activity stays open and
        // empty.
        val shown = fragment ?: return
        showFragment(shown, false)
    }

    override fun onBackPressed() {
        // The transfer fragment gets the first chance to consume back. Only when its onBackPressed
        // returns false does the activity fall back to the default behaviour.
        when(fragment) {
            null -> super.onBackPressed()
            is WalletOperationTransferFragment -> if(!(fragment as WalletOperationTransferFragment).onBackPressed()) super.onBackPressed()
            else -> super.onBackPressed()
        }
    }
}
