package im.actor.core.modules.wallet.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {
    var fragmentId: Int = 0
    var fragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FRAGMENT_ID picks the screen; 107 and 110 both open the QR display, and an unknown or
        // absent id shows nothing.
        fragmentId = intent.getIntExtra("FRAGMENT_ID", 0)

        fragment = when(fragmentId){
            105 -> WalletAuthenticationFragment()
            101 -> WalletManagementFragment()
            102 -> WalletAccountDetailsFragment()
            106 -> WalletChargeFragment()
            108 -> WalletOperationWithdrawFragment()
            103 -> WalletScanQRFragment()
            104 -> WalletPayWithQRFragment()
            109 -> WalletOperationTransferFragment()
            120 -> WalletOperationTransferReceiptFragment()
            107, 110 -> WalletShowQRFragment()
            else -> null
        }

        // With no matching fragment the activity stays empty rather than failing.
        val shown = fragment ?: return
        showFragment(shown, false)
    }

    override fun onBackPressed() {
        when(fragment) {
            null -> super.onBackPressed()
            is WalletOperationTransferFragment -> if(!(fragment as WalletOperationTransferFragment).onBackPressed()) super.onBackPressed()
            else -> super.onBackPressed()
        }
    }
}
