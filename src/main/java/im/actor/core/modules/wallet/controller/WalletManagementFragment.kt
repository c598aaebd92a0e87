/*
 * Shows all wallet accounts in a list. It observes the accounts LiveData from WalletViewModel for
 * as long as the view exists and hands each emitted list to WalletAccountsAdapter, which is bound
 * to the RecyclerView.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.wallet.view.adapter.WalletAccountsAdapter
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment

class WalletManagementFragment : BaseFragment() {
    /**
     * These settings are applied at construction, before any view exists, so the fragment shows as
     * a root screen with an up arrow and its title.
     */
    init {
        isRootFragment = true
        isHomeAsUp = true
        setShowHome(true)
        setTitle(R.string.wallet_management)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.wallet_management_fragment, container, false)
        val viewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        val adapter = WalletAccountsAdapter(requireActivity())
        view.findViewById<RecyclerView>(R.id.walletManagementAccountsRV).adapter = adapter
        // Each emission passes the whole list to the adapter, so the screen follows changes to the
        // stored accounts.
        viewModel.getWalletAccountsLive().observe(viewLifecycleOwner) { walletAccounts ->
            adapter.submitItems(
                walletAccounts,
            )
        }
        return view
    }
}
