/*
 * Lets the user pay the holder of a scanned QR code from one of their wallet accounts. onCreate
 * reads the account number, tenant code and QR string from the host activity's intent.
 * onCreateView looks up the QR owner's name and observes the account through WalletViewModel. The
 * observer shows the balance and enables the inputs, and a text watcher keeps the amount field
 * formatted with separators. The account the observer stores in `wallet` is the state that pay
 * depends on: the Next menu item calls pay only after the first emission has arrived, and pay then
 * validates, asks for confirmation and transfers.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

class WalletPayWithQRFragment : BaseFragment() {

    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var qr: String? = null
    /**
     * Latest account delivered by the live observer. It stays null until the first emission, which
     * is why onOptionsItemSelected checks it before calling pay.
     */
    private var wallet: WalletAccountModel? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.wallet_operation_scan_pay)

        // The extras come from the activity's intent, not from fragment arguments, so they depend
        // on how the launcher fills PARAM_1 to PARAM_3.
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        qr = requireActivity().intent.getStringExtra("PARAM_3")

        // All three extras are required. finishActivity does not return from onCreate, so this
        // returns explicitly, and onCreateView checks again before using these fields.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank() || qr.isNullOrBlank()) {
            finishActivity()
            return
        }

        // Reached only when all three extras are present, so the Next item is never added for an
        // activity that is closing.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.wallet_pay_with_qr_fragment, container, false);
        // Returns the bare layout without binding anything, because the activity is already
        // finishing and the `!!` calls below would throw on the missing values.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank() || qr.isNullOrBlank()) {
            return view
        }

        // The name lookup runs asynchronously with the account observer. The resolved string is
        // shown as the name and is also passed to the avatar binding.
        ActorSDKMessenger.messenger().moduleContext.walletModule
                .getUserInfoByQRCode(qr)
                .then {
                    view.findViewById<TextView>(R.id.name).text = it
                    view.findViewById<AvatarView>(R.id.avatar).init(Screen.dp(96f), 44f)
                    view.findViewById<AvatarView>(R.id.avatar).bind(null, it, -1, null)
                }
                .failure {
                    it.printStackTrace()
                    toast(WalletConstants.getWalletErrorText((it as RpcException).tag, requireContext()))
                }

        val viewModel = ViewModelProvider(this).get(WalletViewModel::class.java)


        // Both values were checked above, so this `!!` does not throw. The observer may fire again
        // whenever the account changes, and each time
        // it refreshes the balance and the wallet used by pay.
        viewModel.getWalletAccountLive(accountNumber!!, tenantCode!!).observe(viewLifecycleOwner) { account ->
            wallet = account

            // Enabling the inputs inside the observer makes amount entry and description entry
            // follow a loaded account.
            view.findViewById<AppCompatEditText>(R.id.walletPayQRAmountET).isEnabled = true
            view.findViewById<AppCompatEditText>(R.id.walletPayQRDescET).isEnabled = true
            val balance = Formatter.getSeparatedString(LayoutUtil.formatNumber(wallet!!.balance.toString()), false)
            val currency = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))

            view.findViewById<AppCompatTextView>(R.id.walletPayQRWalletTV).text = getString(R.string.wallet_pay_qr_from_wallet, account.tenantName)
            view.findViewById<AppCompatTextView>(R.id.walletPayQRBalanceTV).text = getString(R.string.wallet_pay_qr_balance, balance, currency)
            view.findViewById<AppCompatTextView>(R.id.walletPayQRCurrencyTV).text = currency
        }

        view.findViewById<AppCompatEditText>(R.id.walletPayQRAmountET).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Separators are stripped before parsing. Any text that still fails to parse, such
                // as an empty field or a value beyond the Long range, becomes 0. For example,
                // typing "1234" parses to 1234, which is then reformatted and written back.
                val amount = try {
                    s.toString().replace(",", "").toLong()
                } catch (ex: Exception) {
                    0L
                }

                // Detach while reformatting so setText does not re-enter this watcher
                view.findViewById<AppCompatEditText>(R.id.walletPayQRAmountET).removeTextChangedListener(this)

                val balance = Formatter.getSeparatedString(LayoutUtil.formatNumber(amount.toString()), true)

                view.findViewById<AppCompatEditText>(R.id.walletPayQRAmountET).setText(balance)
                // Moving the cursor to the end keeps typing flowing after the text is rewritten,
                // even when the user edited in the middle.
                view.findViewById<AppCompatEditText>(R.id.walletPayQRAmountET).setSelection(balance.length)

                view.findViewById<AppCompatEditText>(R.id.walletPayQRAmountET).addTextChangedListener(this)
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items return false without calling super, so they are left to other handlers.
        if (item.itemId == R.id.next && wallet != null) {
            pay()
            return true
        }
        return false
    }


    private fun pay() {

        // Checked before validation so that no dialog opens while the connection is down.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Parses with the same rule as the watcher, so the formatted text round-trips and an
        // unparsable field becomes 0.
        val amount = try {
            requireView().findViewById<AppCompatEditText>(R.id.walletPayQRAmountET).text.toString().replace(",", "").toLong()
        } catch (ex: Exception) {
            0L
        }

        // The checks run in order: a non-positive amount, then the currency minimum, then the
        // balance. For example, 50 in an IRT wallet reports the minimum of 100, and 50 in an IRR
        // wallet reports 1000.
        if (amount <= 0L) {
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_amount))
        } else if ((wallet!!.currencyCode == Currency.IRR.name && amount < 1000) || (wallet!!.currencyCode == Currency.IRT.name && amount < 100)) {
            // Minimum payable amount: 1000 for IRR, 100 for IRT
            val min = Formatter.getSeparatedString(LayoutUtil.formatNumber(if (wallet!!.currencyCode == Currency.IRR.name) 1000 else 100), false)
            val m_u = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_less_amount, min, m_u))

        } else if (wallet!!.balance < amount) {
            toastLong(requireContext().getString(R.string.wallet_pay_qr_not_enough_credit))
        } else {

            // The amount is fixed when pay runs, but the description and `wallet` are read again
            // when Yes is tapped.
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(R.string.dialog_are_you_sure)
            builder.setPositiveButton(R.string.dialog_yes) { dialog, which ->

                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return@setPositiveButton
                }

                // A new random id is produced for each confirmed attempt and is sent along with
                // the transfer.
                val rid = RandomUtils.nextRid()

                execute(ActorSDKMessenger.messenger().moduleContext.walletModule
                        .transferByQRCode(wallet!!.tenantCode, wallet!!.username, amount, qr, requireView().findViewById<AppCompatEditText>(R.id.walletPayQRDescET).text.toString(), rid))
                        .then({
                            AnalyticsEvents.Wallet.walletOpPayByScan()
                            // The analytics event is recorded only after a successful transfer,
                            // and then the host activity closes.
                            finishActivity()
                        })
                        .failure {
                            it.printStackTrace()
                            toast(WalletConstants.getWalletErrorText((it as RpcException).tag, requireContext()))
                        }
            }
            // Tapping No only dismisses the dialog; the entered amount and description stay in
            // place for another try.
            builder.setNegativeButton(R.string.dialog_no) { dialog, which ->

            }
            builder.show()
        }
    }
}
