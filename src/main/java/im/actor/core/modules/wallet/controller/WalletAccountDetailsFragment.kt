/*
 * Shows one wallet account's balance and number and opens the charge dialog for it. The account is
 * named by the PARAM_1 and PARAM_2 extras on the host activity's intent. onCreate reads and checks
 * those extras. onCreateView inflates the layout, observes the account through WalletViewModel and
 * wires the charge button.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.LayoutUtil

class WalletAccountDetailsFragment : BaseFragment() {
    private var accountNumber: String? = null
    private var tenantCode: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The extras are read from the activity's intent, not fragment arguments, so the host
        // activity must be launched with them.
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        // finishActivity does not end this method, so the title below is still set when an extra
        // is missing.
        if(accountNumber.isNullOrBlank()) finishActivity()
        else if(tenantCode.isNullOrBlank()) finishActivity()

        setTitle(R.string.wallet_header)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.wallet_account_detail_fragment, container, false)

        // The live query is skipped if either extra was missing, since finishing the activity does
        // not prevent view creation.
        if (!accountNumber.isNullOrBlank() && !tenantCode.isNullOrBlank())
        // Scoped to this fragment, and observed with the view lifecycle so updates stop when the
        // view is destroyed.
        ViewModelProvider(this).get(WalletViewModel::class.java)
            .getWalletAccountLive(accountNumber!!, tenantCode!!).observe(viewLifecycleOwner) {
            // The balance is turned into a string, formatted by LayoutUtil.formatNumber and placed
            // into the wallet_balance string.
            view.findViewById<AppCompatTextView>(R.id.walletAccountDetailBalanceTV)
                .text =
                getString(R.string.wallet_balance, LayoutUtil.formatNumber(it.balance.toString()))
            view.findViewById<AppCompatTextView>(R.id.walletAccountDetailAccountNumberTV).text =
                it.accountNumber
            it.currencyCode
            it.tenantCode
            it.username
        }

        view.findViewById<MaterialButton>(R.id.walletAccountDetailChargeBT).setOnClickListener {
            // The dialog gets the same account number and tenant code read in onCreate, along with
            // this fragment.
            WalletChargeDialog(requireContext(), this).show(accountNumber, tenantCode)
        }

        return view
    }
}
