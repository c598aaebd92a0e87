/*
 * Builds and shows a dialog bound to one account: a LiveData observer fills the tenant, balance
 * and currency views and keeps the latest account in a field. The charge button reads and checks
 * the typed amount against that account, then dismisses the dialog and asks the wallet module for
 * a charge. On success the analytics event is logged and the returned url opened; on failure the
 * fragment shows the error text for the RpcException tag.
 */
package im.actor.core.modules.wallet.controller

import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.databinding.WalletChargeDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.markdown.AndroidMarkdown
import im.actor.core.modules.finance.util.Formatter as CoreFormatter

/**
 * Charges one wallet account from its details screen: the amount is typed or taken from the three
 * preset amounts, then the payment page the server returns is opened in the browser. The same
 * checks as the charge screen apply (a positive amount, at least 1000 IRR or 100 IRT).
 */
class WalletChargeDialog(
    private val context: Context,
    private val fragment: WalletAccountDetailsFragment
) {

    /**
     * The latest account from the LiveData; while it is still null the charge button does nothing.
     */
    private var wallet: WalletAccountModel? = null

    fun show(accountNumber: String?, tenantCode: String?) {
        // With either key missing or blank no dialog is built at all.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) return

        val binding = WalletChargeDialogBinding.inflate(LayoutInflater.from(context))
        val dialog = AlertDialog.Builder(context).setView(binding.root).create()

        // The view model comes from the fragment's scope, so the dialog reads the same account
        // data the fragment holds.
        val accountLive = ViewModelProvider(fragment)[WalletViewModel::class.java]
            .getWalletAccountLive(accountNumber, tenantCode)
        val accountObserver = Observer<WalletAccountModel> { account ->
                wallet = account
                // Currency.valueOf needs currencyCode to be the name of a Currency value.
                val currencyTitle = CoreFormatter.getCurrencyTitle(Currency.valueOf(account.currencyCode))
                binding.WalletNameSP.adapter = ArrayAdapter(
                    context, android.R.layout.simple_spinner_dropdown_item, listOf(account.tenantName)
                )
                binding.WalletBalanceTV.text = context.getString(
                    R.string.wallet_pay_qr_balance,
                    Formatter.getSeparatedString(LayoutUtil.formatNumber(account.balance.toString()), false),
                    currencyTitle
                )
                binding.WalletCurrencyTV.text = currencyTitle
            }
        // The observer is tied to the fragment's view lifecycle and removed again on dismiss, so a
        // closed dialog stops reacting to account changes.
        accountLive.observe(fragment.viewLifecycleOwner, accountObserver)
        dialog.setOnDismissListener { accountLive.removeObserver(accountObserver) }

        listOf(binding.WalletDefaultAmountTV1 to 200000L, binding.WalletDefaultAmountTV2 to 500000L,
            binding.WalletDefaultAmountTV3 to 1000000L).forEach { (view, amount) ->
            view.text = Formatter.getSeparatedString(LayoutUtil.formatNumber(amount.toString()), false)
            // A preset fills the field with plain digits, for example "200000", while the label
            // shows it separated.
            view.setOnClickListener { binding.WalletAmountET.setText(amount.toString()) }
        }
        binding.WalletDismissIV.setOnClickListener { dialog.dismiss() }
        binding.WalletChargeBT.setOnClickListener {
            val account = wallet ?: return@setOnClickListener
            // Every character but digits is dropped, so "200,000" becomes 200000 and "1.5" becomes
            // 15; no digits, or too many to fit a Long, give 0 and the error below.
            val amount = binding.WalletAmountET.text.toString().filter { it.isDigit() }.toLongOrNull() ?: 0L
            val isIrr = account.currencyCode == Currency.IRR.name
            if (amount <= 0) {
                binding.WalletAmountTIL.error = context.getString(R.string.wallet_charge_dialog_error_amount)
            } else if ((isIrr && amount < 1000) || (account.currencyCode == Currency.IRT.name && amount < 100)) {
                binding.WalletAmountTIL.error = context.getString(
                    R.string.wallet_charge_dialog_error_less_amount,
                    Formatter.getSeparatedString(LayoutUtil.formatNumber(if (isIrr) 1000 else 100), false),
                    CoreFormatter.getCurrencyTitle(Currency.valueOf(account.currencyCode))
                )
            } else {
                // Dismissing first also removes the account observer.
                dialog.dismiss()
                charge(account, amount)
            }
        }
        dialog.showSafe()
    }

    private fun charge(account: WalletAccountModel, amount: Long) {
        // The callback url sent is the app brand name followed by ":".
        fragment.execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.newWalletCharge(
                account.tenantCode, account.username, amount, context.getString(R.string.app_brand_name) + ":"
            )
        ).then { token: String? ->
            AnalyticsEvents.Wallet.walletOpCharge()
            // The returned string is the payment url from newWalletCharge.
            AndroidMarkdown.openChrome(context, token)
        }.failure { e: Exception ->
            fragment.toast(WalletConstants.getWalletErrorText((e as? RpcException)?.tag ?: "", context))
        }
    }
}
