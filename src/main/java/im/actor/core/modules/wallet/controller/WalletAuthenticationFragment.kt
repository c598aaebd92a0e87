/*
 * Lets the user view and edit their wallet identity details: first name, last name, national code,
 * Shaba code and card number. Once the view exists, init() reads a flag from the host activity's
 * intent, makes each label bring up the keyboard for its field, and fills the fields from the
 * wallet module's stored user info. Tapping the "next" menu item runs validate() and then next(),
 * which sends the fields back through the wallet module. On success it sets a preference flag and
 * finishes the activity with RESULT_OK. Any failed request shows a toast built from the
 * RpcException tag.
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
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.network.RpcException
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.WalletAuthenticationFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.setCustomError
import java.util.Locale

class WalletAuthenticationFragment : BaseFragment() {

    private var _binding: WalletAuthenticationFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only used while the view
     * exists.
     */
    private val binding get() = _binding!!

    /**
     * Read in init(); when true, validate() also requires the Shaba code.
     */
    private var forceCompleteAllFields = false

    init {
        setTitle(im.actor.sdk.R.string.wallet_authentication)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WalletAuthenticationFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Stays false if there is no activity or the intent lacks the extra.
        forceCompleteAllFields =
            activity?.intent?.getBooleanExtra("PARAM_3", false) ?: false

        binding.walletAuthenticationNameTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationNameET, true)
        }
        binding.walletAuthenticationLastNameTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationLastNameET, true)
        }
        binding.walletAuthenticationNationalCodeTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationNationalCodeET, true)
        }
        binding.walletAuthenticationShebaCodeTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationShebaCodeET, true)
        }
        binding.walletAuthenticationCardNumberTV.setOnClickListener {
            KeyboardHelper.setImeVisibility(binding.walletAuthenticationCardNumberET, true)
        }

        // update fields
        execute(
            messenger().moduleContext.walletModule.walletUserInfo
        ).then {
            binding.walletAuthenticationNameET.setText(it.firstName)
            binding.walletAuthenticationLastNameET.setText(it.lastName)
            binding.walletAuthenticationNationalCodeET.setText(it.nationalCode)
            // The stored code is lowercased and every "ir" is removed, so the field shows only the
            // digits after the prefix that next() adds back.
            binding.walletAuthenticationShebaCodeET.setText(
                it.shebaCode.lowercase(Locale.getDefault()).replace("ir", "")
            )
            binding.walletAuthenticationCardNumberET.setText(it.cardNumber)
        }.failure { e ->
            e.printStackTrace()
            // The error tag is turned into localized text by WalletConstants, and the same
            // handling is used in next().
            val tag = (e as RpcException).tag
            val errorText = WalletConstants.getWalletErrorText(tag, requireContext())
            toast(errorText)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(im.actor.sdk.R.menu.blue_next, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == im.actor.sdk.R.id.next) {
            next()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks fields in order and stops at the first one that fails, marking only that field.
     * Fields that passed have their errors cleared. For example, a valid name with a blank last
     * name flags the last name and leaves the national code untouched. The card number is never
     * checked.
     */
    private fun validate(): Boolean {
        if (binding.walletAuthenticationNameET.text.isNullOrBlank()) {
            binding.walletAuthenticationNameET.setCustomError(im.actor.sdk.R.string.error_can_not_be_empty)
            return false
        }
        binding.walletAuthenticationNameET.error = null

        if (binding.walletAuthenticationLastNameET.text.isNullOrBlank()) {
            binding.walletAuthenticationLastNameET.setCustomError(im.actor.sdk.R.string.error_can_not_be_empty)
            return false
        }
        binding.walletAuthenticationLastNameET.error = null

        if (binding.walletAuthenticationNationalCodeET.text.isNullOrBlank()) {
            binding.walletAuthenticationNationalCodeET.setCustomError(im.actor.sdk.R.string.error_can_not_be_empty)
            return false
        } else if (binding.walletAuthenticationNationalCodeET.text!!.length < 10) {
            binding.walletAuthenticationNationalCodeET
                .setCustomError(im.actor.sdk.R.string.wallet_authentication_not_valid)
            return false
        }
        binding.walletAuthenticationNationalCodeET.error = null

        if (forceCompleteAllFields) {
            if (binding.walletAuthenticationShebaCodeET.text.isNullOrBlank()) {
                binding.walletAuthenticationShebaCodeET.setCustomError(im.actor.sdk.R.string.error_can_not_be_empty)
                return false
            } else if (binding.walletAuthenticationShebaCodeET.text!!.length < 24) {
                binding.walletAuthenticationShebaCodeET
                    .setCustomError(im.actor.sdk.R.string.wallet_authentication_not_valid)
                return false
            }
            binding.walletAuthenticationShebaCodeET.error = null
        }

        return true
    }

    private fun next() {
        if (!validate()) {
            return
        }

        execute(
            messenger().moduleContext.walletModule.setWalletUserInfo(
                binding.walletAuthenticationNameET.text.toString(),
                binding.walletAuthenticationLastNameET.text.toString(),
                binding.walletAuthenticationNationalCodeET.text.toString(),
                "IR${binding.walletAuthenticationShebaCodeET.text}".let {
                    // A blank Shaba field is sent as "" instead of a bare "IR". A value such as
                    // "0620…" is sent as "IR0620…".
                    if (binding.walletAuthenticationShebaCodeET.text.isNullOrBlank()) {
                        ""
                    } else it
                },
                binding.walletAuthenticationCardNumberET.text.toString().let {
                    // A blank or whitespace-only card number is sent as an empty string.
                    if (binding.walletAuthenticationCardNumberET.text.isNullOrBlank()) {
                        ""
                    } else it
                }
            )
        ).then {
            // The local flag is set before returning RESULT_OK, so the caller can rely on it once
            // the activity finishes.
            messenger().preferences.putBool("is_user_authenticated", true)
            toast(im.actor.sdk.R.string.wallet_authentication)
            activity?.setResult(Activity.RESULT_OK)
            finishActivity()
        }.failure { e ->
            e.printStackTrace()
            val tag = (e as RpcException).tag
            val errorText = WalletConstants.getWalletErrorText(tag, requireContext())
            toast(errorText)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment stops referencing the destroyed view.
        _binding = null
    }

}
