/*
 * Lets the user withdraw wallet balance to a bank account. The hosting activity's intent supplies
 * the account number and tenant; a view model's live data then fills in the wallet name, balance
 * and currency. The user's wallet info is fetched to choose between the bank-account panel and the
 * empty register-account panel, and it is fetched again after a successful authentication result.
 * The toolbar's next item validates the input against the loaded info and wallet, then sends one
 * transfer request and closes the activity when it succeeds.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import im.actor.core.api.rpc.ResponseWalletUserInfo
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FragmentWalletOperationWithdrawBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.setCustomError
import im.actor.sdk.util.visible
import java.math.BigDecimal

class WalletOperationWithdrawFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentWalletOperationWithdrawBinding? = null
    private val binding get() = _binding!!

    /**
     * Set by the live-data observer and null until its first emission; next() checks it before
     * validate() dereferences it.
     */
    private var wallet: WalletAccountModel? = null
    /**
     * Latest result of bindUserInfo, and null until that request answers; validate() reads it to
     * require identity verification and a bank account.
     */
    private var walletInfo: ResponseWalletUserInfo? = null
    /**
     * Blocks duplicate transfers. It is set before the request and cleared only on failure,
     * because success closes the activity.
     */
    private var isWithdrawing = false

    init {
        setTitle(R.string.wallet_operation_withdraw)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWalletOperationWithdrawBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Both extras are required; the activity is started (WalletIntents.openOperationWithdraw)
        // with PARAM_1 as account number and PARAM_2 as tenant code, or this throws.
        val accountNumber = requireActivity().intent.getStringExtra("PARAM_1")!!
        val tenantId = requireActivity().intent.getStringExtra("PARAM_2")!!
        // The view model is scoped to this fragment. Observing with viewLifecycleOwner stops
        // callbacks after onDestroyView, so the observer never touches a cleared binding.
        val walletViewModel: WalletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)
        walletViewModel.getWalletAccountLive(accountNumber, tenantId)
            .observe(viewLifecycleOwner) { w: WalletAccountModel ->
                wallet = w
                binding.walletOprWithdrawPayFromWalletTV
                    .text = getString(R.string.wallet_name, w.tenantName)
                val amount: String = Formatter.getSeparatedString(
                    LayoutUtil.formatNumber(w.balance.toString()),
                    false
                )
                // Currency.valueOf throws IllegalArgumentException if the stored code is not a
                // Currency constant.
                val currency: String = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(w.currencyCode))
                binding.walletOprWithdrawWalletBalanceTV
                    .text = getString(R.string.wallet_pay_qr_balance, amount, currency)
                binding.walletOprWithdrawCurrency.text = currency
            }

        // User info is fetched here once and again after each successful authentication result.
        bindUserInfo()

        // The register button and the edit icon launch the same authentication screen; only a
        // RESULT_OK return refreshes the account panels.
        binding.walletOprWithdrawRegisterAccountEFAB.setOnClickListener {
            registerAccountLauncher.launch(
                WalletIntents.openAuthentication(
                    requireActivity(),
                    true
                )
            )
        }
        binding.editShebaIV.setOnClickListener {
            registerAccountLauncher.launch(
                WalletIntents.openAuthentication(
                    requireActivity(),
                    true
                )
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires.
     */
    private val registerAccountLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->

            if (result.resultCode == Activity.RESULT_OK) {
                bindUserInfo()
            }

        }

    private fun bindUserInfo() {
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule
                .walletUserInfo
        )
            .then {
                walletInfo = it
                // An empty national code only warns and the panels are still bound; a null
                // response warns and returns, leaving the panels as they were.
                if(it != null){
                    if(it.nationalCode.isEmpty()){
                        toast(R.string.wallet_error_no_identity_verification)
                    }
                }else{
                    toast(R.string.wallet_error_no_identity_verification)
                    return@then
                }

                // A non-empty sheba code shows the account details, while an empty one shows the
                // container with the register button.
                if(it.shebaCode.isNotEmpty()){
                    binding
                        .walletOprWithdrawAccountContainerLL.visible()

                    binding
                        .walletOprWithdrawEmptyAccountContainerCL.gone()
                }else{
                    binding
                        .walletOprWithdrawAccountContainerLL.gone()

                    binding
                        .walletOprWithdrawEmptyAccountContainerCL.visible()
                }

                binding.walletOprWithdrawAccountShebaTV.text = it.shebaCode
                binding.walletOprWithdrawAccountCardNumberTV.text = it.cardNumber

            }
            .failure {
                it.printStackTrace()
                // The cast assumes every failure is an RpcException, and its tag selects the
                // localized message.
                toast(WalletConstants.getWalletErrorText((it as RpcException).tag, requireContext()))
            }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The inflated menu supplies the next item that onOptionsItemSelected turns into a
        // withdrawal.
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast or a field error and
     * returns false.
     */
    private fun validate(): Boolean {

        if(walletInfo == null || walletInfo?.nationalCode.isNullOrEmpty()){
            toast(R.string.wallet_error_no_identity_verification)
            return false
        }

        if(walletInfo?.shebaCode.isNullOrEmpty()){
            toast(R.string.wallet_no_account)
            return false
        }

        // The amount is compared with Long.MAX_VALUE before toLong(), because BigDecimal.toLong()
        // keeps only the low 64 bits of a larger value and would yield a wrong amount.
        if (binding.walletOprWithdrawAmountDET.value.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) == 1) {
            binding.walletOprWithdrawAmountDET.setCustomError(R.string.wallet_error_amount_out_of_bound)
            return false
        }
        // The field error is cleared only once the bound check passes, so later checks start from
        // a clean field.
        binding.walletOprWithdrawAmountDET.error = null

        val amount = binding.walletOprWithdrawAmountDET.value.toLong()
        if (amount == 0L) {
            binding.walletOprWithdrawAmountDET.setCustomError(R.string.wallet_req_Price)
            return false
        }

        // Minimums are 1000 for IRR and 100 for IRT. For example, 500 fails in IRR but passes in
        // IRT, and other currency codes have no minimum here. Dereferencing wallet is safe here
        // only because next() returned early when it was null.
        if (wallet!!.currencyCode == Currency.IRR.name && amount < 1000 ||
            wallet!!.currencyCode == Currency.IRT.name && amount < 100
        ) {
            val showAmount = if (wallet!!.currencyCode == Currency.IRR.name) 1000 else 100
            val amountString: String = Formatter.getSeparatedString(LayoutUtil.formatNumber(showAmount), false)
            binding.walletOprWithdrawAmountDET.setCustomError(
                binding.walletOprWithdrawAmountDET.context.getString(
                    R.string.wallet_charge_dialog_error_less_amount,
                    amountString, im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
                )
            )
            return false
        }
        // An amount equal to the balance is allowed; only a larger one is rejected.
        if (amount > wallet!!.balance) {
            binding.walletOprWithdrawAmountDET
                .setCustomError(R.string.wallet_pay_qr_not_enough_credit)
            return false

        }

        return true
    }

    private fun next() {
        // A connecting state stops the request before validation, so no field errors are shown.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (wallet == null) {
            toast(R.string.error)
            return
        }

        if (!isWithdrawing && validate()) {
            // A fresh rid is drawn for each request; further taps are ignored while one is in
            // progress.
            isWithdrawing = true
            // The rid is drawn once per request and passed with the transfer.
            val ridTransfer = RandomUtils.nextRid()
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule.transferToBank(
                    wallet!!.accountNumber,
                    binding.walletOprWithdrawAmountDET.value.toLong(),
                    binding.walletOprWithdrawDescriptionET.text.toString(),
                    ridTransfer
                )
            )
                .then {
                    toast(R.string.wallet_opr_withdraw_successful)

                    AnalyticsEvents.Wallet.walletOpWithDraw()
                    // The success path never resets isWithdrawing, because finishing the activity
                    // ends this screen.
                    finishActivity()
                }
                .failure {
                    // Cleared so the user can retry after a failed transfer.
                    isWithdrawing = false
                    it.printStackTrace()
                    toast(WalletConstants.getWalletErrorText((it as RpcException).tag, requireContext()))
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the fragment holds no view references after its view is
        // destroyed.
        _binding = null
    }
}
