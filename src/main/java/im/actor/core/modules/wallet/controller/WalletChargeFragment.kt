/*
 * Lets the user top up one wallet account, which the hosting activity's intent names by account
 * number and tenant code. The fragment observes that account through WalletViewModel to show its
 * balance and currency. It keeps the latest model in `wallet`, which the charge flow reads. The
 * charge path is a button press, then amount checks, then a yes/no dialog, then a walletModule
 * charge request whose returned token is opened with AndroidMarkdown.openChrome.
 */
package im.actor.core.modules.wallet.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DecimalEditText
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.markdown.AndroidMarkdown
import im.actor.core.modules.finance.util.Formatter as CoreFormatter

class WalletChargeFragment : BaseFragment() {
    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var wallet: WalletAccountModel? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.wallet_operation_charge)

        // Both extras are needed to find the account; if either is null or blank the activity is
        // finished.
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) finishActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // finishActivity does not stop this lifecycle call, so the same check is repeated here to
        // avoid the `!!` below on missing extras.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) return null
        val view = inflater.inflate(R.layout.wallet_charge_fragment, container, false)

        // Each emission replaces `wallet` and refreshes the tenant name, balance and currency
        // labels; the observer is tied to the view's lifetime.
        ViewModelProvider(this)[WalletViewModel::class.java]
            .getWalletAccountLive(accountNumber!!, tenantCode!!)
            .observe(viewLifecycleOwner) { walletAccountModel: WalletAccountModel ->
                this.wallet = walletAccountModel

                val separatedString = Formatter.getSeparatedString(LayoutUtil.formatNumber(wallet!!.balance.toString()), false)
                val currencyTitle = CoreFormatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))

                view.findViewById<AppCompatTextView>(R.id.walletPayQRWalletTV).text = walletAccountModel.tenantName
                view.findViewById<AppCompatTextView>(R.id.walletPayQRBalanceTV).text = getString(R.string.wallet_pay_qr_balance, separatedString, currencyTitle)
                view.findViewById<AppCompatTextView>(R.id.walletPayQRCurrencyTV).text = currencyTitle
            }

        view.findViewById<AppCompatButton>(R.id.walletChargeBT).setOnClickListener {
            // Ignored until the first account emission arrives, because charge() dereferences
            // `wallet` with `!!`.
            if (wallet != null) charge()
        }

        view.findViewById<AppCompatButton>(R.id.walletAmount200BT).setOnClickListener {
            // Preset buttons only fill the amount field; charge() still validates whatever the
            // field holds when pressed.
            view.findViewById<DecimalEditText>(R.id.walletChargeAmountET).setText("200000")
        }
        view.findViewById<AppCompatButton>(R.id.walletAmount500BT).setOnClickListener {
            view.findViewById<DecimalEditText>(R.id.walletChargeAmountET).setText("500000")
        }
        view.findViewById<AppCompatButton>(R.id.walletAmount1000BT).setOnClickListener {
            view.findViewById<DecimalEditText>(R.id.walletChargeAmountET).setText("1000000")
        }
        view.findViewById<AppCompatButton>(R.id.walletAmount2000BT).setOnClickListener {
            view.findViewById<DecimalEditText>(R.id.walletChargeAmountET).setText("2000000")
        }
        return view
    }

    private fun charge() {
        // A null value or one that fails toLong() is caught and becomes 0, so it gets the
        // invalid-amount toast below.
        val amount = try {
            requireView().findViewById<DecimalEditText>(R.id.walletChargeAmountET).value!!.toLong()
        } catch (e: Exception) {
            0L
        }

        // Minimums depend on currency: IRR needs at least 1000 and IRT at least 100. For example,
        // 500 in IRR shows the too-small toast quoting 1000, while 500 in IRT passes to the
        // dialog. Other currency codes only need a positive amount.
        if (amount <= 0) toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_amount))
        else if ((wallet!!.currencyCode == Currency.IRR.name && amount < 1000) || (wallet!!.currencyCode == Currency.IRT.name && amount < 100)) {
            val separatedString = Formatter.getSeparatedString(LayoutUtil.formatNumber(if (wallet!!.currencyCode == Currency.IRR.name) 1000 else 100), false)
            val currencyTitle = CoreFormatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_less_amount, separatedString, currencyTitle))
        } else {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(R.string.dialog_are_you_sure)
            // The request is sent only after confirmation. It carries the account's tenant code
            // and username, the validated amount, and the app brand name followed by a colon.
            builder.setPositiveButton(R.string.dialog_yes) { dialog: DialogInterface?, which: Int ->
                execute(ActorSDKMessenger.messenger().moduleContext.walletModule.newWalletCharge(wallet!!.tenantCode, wallet!!.username, amount, builder.context.getString(R.string.app_brand_name) + ":"))
                    .then { token: String? ->
                        AnalyticsEvents.Wallet.walletOpCharge()
                        // On success an analytics event is logged, then the returned token is
                        // handed to openChrome.
                        AndroidMarkdown.openChrome(builder.context, token)
                    }
                    .failure { e: Exception ->
                        e.printStackTrace()
                        toast(WalletConstants.getWalletErrorText((e as RpcException).tag, requireContext()))
                    }
            }
            // "No" just dismisses the dialog without sending anything.
            builder.setNegativeButton(R.string.dialog_no) { _, _ -> }
            builder.showSafe()
        }
    }
}
