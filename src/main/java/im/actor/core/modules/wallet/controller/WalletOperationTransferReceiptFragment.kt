/*
 * Sets the share title, turns on the options menu, reads the same "PARAM_1" and "PARAM_2" extras
 * as the transfer screen and closes the activity when either is blank. Its view is just the
 * inflated receipt layout, with no data bound to it.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.Contact
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment

class WalletOperationTransferReceiptFragment : BaseFragment() {
    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var wallet: WalletAccountModel? = null
    private var contactToTransfer: Contact? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(R.string.wallet_opr_transfer_share_title)
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank())
            finishActivity()
    }

    /**
     * Unlike the transfer screen, this inflates the layout even when the extras were blank.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_wallet_operation_transfer_receipt, container, false)

        return view
    }


}
