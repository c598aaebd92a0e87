/*
 * Builds a screen that sends money from one wallet account to a contact the user picks. onCreate
 * reads the account number and tenant code from the hosting activity's intent, and onCreateView
 * observes that account through WalletViewModel to fill the source, balance and currency labels.
 * Tapping the contact row adds WalletPickContactFragment into the activity's pickContactFragment
 * container, and the chosen contact comes back through onPicked into contactToTransfer. The "next"
 * menu item runs next(), which checks connection, amount, minimum, balance and the isTransferring
 * flag in that order before sending a single transfer request.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import im.actor.core.api.ApiUserOutPeer
import im.actor.core.entity.Contact
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.util.RandomUtils
import im.actor.runtime.Runtime
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DecimalEditText
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

class WalletOperationTransferFragment : BaseFragment(), OnContactPicked {
    /**
     * Filled from the "PARAM_1" and "PARAM_2" extras; the view and its observer are built only
     * when both are non-blank.
     */
    private var accountNumber: String? = null
    private var tenantCode: String? = null
    /**
     * Holds the latest account from the observer and stays null until the observer first runs,
     * although next() dereferences it with !!.
     */
    private var wallet: WalletAccountModel? = null
    /**
     * Set only by onPicked; while it is null, next() passes every check but sends nothing and
     * shows no message.
     */
    private var contactToTransfer: Contact? = null
    /**
     * Set when a request starts and cleared only on failure; on success the activity finishes, so
     * it stays set and further presses do nothing.
     */
    private var isTransferring = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(R.string.wallet_operation_transfer_title)
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        // A blank extra closes the activity, and onCreateView then returns no view.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank())
            finishActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) return null
        val view = inflater.inflate(R.layout.fragment_wallet_operation_transfer, container, false)
        val toRg = view.findViewById<RadioGroup>(R.id.walletOprTransferToRG)
        // Starts on the friend option; next() sends a transfer only while this option is checked.
        toRg.check(R.id.walletOprTransferToFriendRB)
        val currencyTv = view.findViewById<AppCompatTextView>(R.id.walletOprTransferCurrencyTV)
        view.findViewById<LinearLayout>(R.id.walletOprContactLL).setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager!!.beginTransaction()
            fragmentTransaction.add(R.id.pickContactFragment, WalletPickContactFragment())
            // commitNow adds the picker at once, so findPickContactFragment on the next line can
            // already find it.
            fragmentTransaction.commitNow()
            val walletOperationDialog = findPickContactFragment()
            // Request code 10 ties the picker to this fragment as its target.
            walletOperationDialog?.setTargetFragment(this, 10)
            activity?.currentFocus?.let {
                KeyboardHelper.setImeVisibility(it, false)
            }
            walletOperationDialog?.show()
        }
        // The friend option shows the contact row and its divider and hides the pay-to-wallet
        // panel; the pay-to-wallet option does the reverse, and any other id changes nothing.
        toRg.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.walletOprTransferToFriendRB) {
                view.findViewById<LinearLayout>(R.id.walletOprContactLL).isVisible = true
                view.findViewById<View>(R.id.walletOprContactDividerV).isVisible = true
                view.findViewById<LinearLayout>(R.id.walletOprTransferToWalletLL).isVisible = false
            } else if (i == R.id.walletOprTransferPayToWalletRB) {
                view.findViewById<LinearLayout>(R.id.walletOprContactLL).isVisible = false
                view.findViewById<View>(R.id.walletOprContactDividerV).isVisible = false
                view.findViewById<LinearLayout>(R.id.walletOprTransferToWalletLL).isVisible = true

            }
        }
        // Both extras were checked at the top, so the non-null assertions do not throw.
        ViewModelProvider(this).get(WalletViewModel::class.java).getWalletAccountLive(accountNumber!!, tenantCode!!).observe(viewLifecycleOwner) {
            wallet = it
            // Tenant name and balance both go through formatNumber and then getSeparatedString; a
            // blank balance result is shown as "0".
            val tenantName = Formatter.getSeparatedString(LayoutUtil.formatNumber(it!!.tenantName), false)
            val balance = Formatter.getSeparatedString(LayoutUtil.formatNumber(wallet!!.balance.toString()), false)
            view.findViewById<AppCompatTextView>(R.id.walletOprTransferPayFromWalletTV).text = tenantName
            view.findViewById<AppCompatTextView>(R.id.walletOprTransferWalletBalanceTV).text = getString(R.string.wallet_currency_irt, if (balance.isNullOrBlank()) "0" else balance)
            // Currency.valueOf throws IllegalArgumentException when currencyCode is not the name
            // of a Currency constant.
            currencyTv.text = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(it.currencyCode))
        }
        activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(it, false)
        }
        // The currency label reads wallet, which the observer fills. The 100 ms delay gives the
        // observer a chance to run first. If wallet is still null at that point, the observer sets
        // the label when the account arrives.
        Runtime.postDelayedToMainThread({
            wallet?.let { currencyTv.text = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(it.currencyCode)) }
        }, 100)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The next item is added only while the fragment is visible.
        if (isVisible) {
            inflater.inflate(R.menu.blue_next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.next) {
            next()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns true only when a picker exists and consumes the back press itself; otherwise the
     * caller handles it.
     */
    fun onBackPressed(): Boolean {
        val walletOperationDialog = findPickContactFragment()
        return walletOperationDialog != null && walletOperationDialog.onBackPressed()
    }

    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // With the pay-to-wallet option checked, the screen just closes and no request is made.
        if (!requireView().findViewById<RadioButton>(R.id.walletOprTransferToFriendRB).isChecked) {
            finishActivity()
            return
        }
        // Any exception while reading or converting the field leaves amount at 0, so it is
        // reported as an invalid amount.
        var amount = 0L
        try {
            amount = requireView().findViewById<DecimalEditText>(R.id.walletOprTransferPayAmountET).value.toLong()
        } catch (e: Exception) {
        }
        if (amount <= 0) {
            toastLong(R.string.wallet_charge_dialog_error_amount)
            return
        } else if ((wallet!!.currencyCode == Currency.IRR.name && amount < 1000) || (wallet!!.currencyCode == Currency.IRT.name && amount < 100)) {
            // Minimum transfer: 1000 IRR or 100 IRT
            val amountStr = Formatter.getSeparatedString(LayoutUtil.formatNumber((if (wallet!!.currencyCode == Currency.IRR.name) 1000 else 100)), false)
            val currencyStr = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_less_amount, amountStr, currencyStr))
            return
        } else if (wallet!!.balance < amount) {
            toastLong(R.string.wallet_pay_qr_not_enough_credit)
            return
        } else if (!isTransferring) {
            // The rid is made once per press, so the transfer request carries one random id;
            // further presses are ignored while one is in progress.
            val rid = RandomUtils.nextRid()
            wallet?.let { wallet ->
                run {
                    contactToTransfer?.let {
                        isTransferring = true
                        // Sends tenant code, username, amount, the contact's uid with access hash
                        // 0, the description text, the currency code and the rid.
                        execute(
                                ActorSDKMessenger.messenger().moduleContext.walletModule.transferByUser(wallet.tenantCode, wallet.username, amount, ApiUserOutPeer(it.uid, 0), requireView().findViewById<AppCompatEditText>(R.id.walletOprTransferDescET).text.toString(), wallet.currencyCode, rid)
                        ).then {
                            // On success it logs the analytics event, shows a toast and closes the
                            // activity.
                            AnalyticsEvents.Wallet.walletOpTransfer()
                            toast(R.string.wallet_opr_transfer_success_toast)
                            finishActivity()
                        }.failure {
                            // Clearing the flag on failure lets the user press next again; the
                            // toast text comes from the RpcException tag.
                            isTransferring = false
                            it.printStackTrace()
                            toast(WalletConstants.getWalletErrorText((it as RpcException).tag, requireContext()))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null until a picker has been added to the pickContactFragment container.
     */
    private fun findPickContactFragment(): WalletPickContactFragment?
            = requireActivity().supportFragmentManager.findFragmentById(R.id.pickContactFragment) as WalletPickContactFragment?

    override fun onPicked(contact: Contact) {
        // Keeps the contact for next(), then swaps the placeholder title for a tinted contact card
        // with the name and a 32dp avatar.
        contactToTransfer = contact
        requireView().findViewById<LinearLayout>(R.id.walletOprTransferContactLL).isVisible = true
        requireView().findViewById<AppCompatTextView>(R.id.walletOprTransferContactTitleTV).isVisible = false
        val contactLL = requireView().findViewById<LinearLayout>(R.id.walletOprTransferContactLL)
        contactLL.background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_32dp_bg, R.color.material_item_background, contactLL.context)
        requireView().findViewById<AppCompatTextView>(R.id.walletOprTransferContactName).text = contact.name
        // The avatar is initialised before bind on every pick.
        requireView().findViewById<AvatarView>(R.id.walletOprTransferContactAvatar).init(Screen.dp(32F), 16F)
        requireView().findViewById<AvatarView>(R.id.walletOprTransferContactAvatar).bind(contact)
    }
}
