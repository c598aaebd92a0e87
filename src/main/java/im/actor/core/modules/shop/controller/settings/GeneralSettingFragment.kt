/*
 * Shows a shop's general settings: four rows open the authentication, intro slider, showcase and
 * currency screens, and three switches set the chat, order and shop disabled flags. Every emission
 * of the shop info LiveData for the fragment's peer rebinds all rows, so enabled state, alpha and
 * checked state follow the latest info. The rows and switches are gated on the same two flags,
 * pending and terms accepted, and show a toast when blocked. A switch change edits the observed
 * info object in place and passes it to the module's updateShopInfo through execute.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

class GeneralSettingFragment : EntityFragment<ShopModule>(ActorSDKMessenger.messenger().shopModule, true) {

    init {
        setTitle(R.string.shop_settings_general_setting)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.shop_general_setting_fragment, container, false)
        val shopViewModel = ViewModelProvider(this).get(ShopViewModel::class.java)

        // Null info counts as neither pending nor terms accepted, so every control falls into its
        // blocked branch. Each emission sets new listeners, which replace the earlier ones rather
        // than adding to them.
        shopViewModel.getShopInfoLive(peer).observe(viewLifecycleOwner, {
            val isPending = it != null && it.isPending
            val isTermAccepted = it != null && it.isTermAccepted
            view.findViewById<LinearLayout>(R.id.generalSettingFragAuthenticationLL).let { llAuth ->
                bindClickableItem(llAuth, isPending, isTermAccepted) {
                    activity?.let { activity ->
                        activity.startActivity(ShopIntents.openAuthentication(activity))
                    }
                }
            }
            view.findViewById<AppCompatTextView>(R.id.generalSettingFragSliderTV).let { tvSlider ->
                bindClickableItem(tvSlider, isPending, isTermAccepted) {
                    activity?.let { activity ->
                        activity.startActivity(ShopIntents.openIntroSliderSetting(activity))
                    }
                }
            }
            view.findViewById<AppCompatTextView>(R.id.generalSettingFragShowcaseTV).let { tvShowcase ->
                bindClickableItem(tvShowcase, isPending, isTermAccepted) {
                    activity?.let { activity ->
                        activity.startActivity(ShopIntents.openShowcaseSetting(activity))
                    }
                }
            }
            view.findViewById<AppCompatTextView>(R.id.generalSettingFragCurrencyTV).let { tvCurrency ->
                bindClickableItem(tvCurrency, isPending, isTermAccepted) {
                    activity?.let { activity ->
                        activity.startActivity(ShopIntents.openCurrencySetting(activity))
                    }
                }
            }

            // The callback writes the new flag into the observed object itself before sending it.
            // When the info is null, nothing is sent.
            view.findViewById<SwitchCompat>(R.id.generalSettingFragCloseChatSC).let { sc ->
                bindSwitch(sc, (it?.isChatDisabled == true), isPending, isTermAccepted) { isConfirmed ->
                    it?.isChatDisabled = isConfirmed
                    it?.let { modifiedInfo ->
                        execute(module.updateShopInfo(peer, modifiedInfo))
                    }
                }
            }
            // Tapping the whole row toggles its switch. That fires the switch's listener, so the
            // row takes the same checks and update path as a direct tap.
            view.findViewById<LinearLayout>(R.id.generalSettingFragCloseChatLL).let { ll ->
                bindSwitchLayer(ll,
                    view.findViewById<SwitchCompat>(R.id.generalSettingFragCloseChatSC),
                    isPending,
                    isTermAccepted)
            }

            view.findViewById<SwitchCompat>(R.id.generalSettingFragDisableOrderSC).let { sc ->
                bindSwitch(sc, (it?.isOrderDisabled == true), isPending, isTermAccepted) { isConfirmed ->
                    it?.isOrderDisabled = isConfirmed
                    it?.let { modifiedInfo ->
                        execute(module.updateShopInfo(peer, modifiedInfo))
                    }
                }
            }
            view.findViewById<LinearLayout>(R.id.generalSettingFragDisableOrderLL).let { ll ->
                bindSwitchLayer(ll,
                    view.findViewById<SwitchCompat>(R.id.generalSettingFragDisableOrderSC),
                    isPending,
                    isTermAccepted)
            }

            view.findViewById<SwitchCompat>(R.id.generalSettingFragCloseStoreSC).let { sc ->
                bindSwitch(sc, (it?.isShopDisabled == true), isPending, isTermAccepted) { isConfirmed ->
                    it?.isShopDisabled = isConfirmed
                    it?.let { modifiedInfo ->
                        execute(module.updateShopInfo(peer, modifiedInfo))
                    }
                }
            }
            view.findViewById<LinearLayout>(R.id.generalSettingFragCloseStoreLL).let { ll ->
                bindSwitchLayer(ll,
                    view.findViewById<SwitchCompat>(R.id.generalSettingFragCloseStoreSC),
                    isPending,
                    isTermAccepted)
            }
        })
        return view
    }

    /**
     * Pending items are disabled and dimmed. Items without accepted terms stay enabled, and the
     * click checks terms before pending, so the accept-terms toast comes first.
     */
    private fun bindClickableItem(view: View, isPending: Boolean, isTermAccepted: Boolean, onSuccessClicked: () -> Unit) {
        view.let {
            it.isEnabled = !isPending
            it.alpha = if (isPending) 0.5f else 1f
            view.setOnClickListener {
                if (isTermAccepted) {
                    if (!isPending) {
                        onSuccessClicked()
                    } else {
                        toast(R.string.shop_error_try_later)
                    }
                } else {
                    toast(R.string.shop_error_accept_term)
                }
            }
        }
    }

    private fun bindSwitch(sw: CompoundButton, isChecked: Boolean, isPending: Boolean, isTermAccepted: Boolean, onSuccess: (Boolean) -> Unit) {
        var switchListener: CompoundButton.OnCheckedChangeListener? = null
        sw.let {
            // The listener is cleared before isChecked is set, so applying the server state does
            // not fire an update.
            it.setOnCheckedChangeListener(null)
            // The switch is enabled only when pending is false and terms are accepted, giving
            // alpha 1. All three other combinations give a disabled switch at alpha 0.5.
            it.isEnabled = !isPending && isTermAccepted
            it.alpha = if (!isPending && isTermAccepted) 1f else 0.5f
            it.isChecked = isChecked
            // The listener is held in a var so the revert step below can reattach this same
            // instance.
            switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isConfirmed ->
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                } else {
                    if (isTermAccepted) {
                        if (!isPending) {
                            // The switch stays disabled after an accepted change until bindSwitch
                            // runs again on the next emission. This blocks repeated toggles in the
                            // meantime.
                            it.isEnabled = false
                            onSuccess(isConfirmed)
                            // Returning here skips the revert, so the new checked state is kept.
                            return@OnCheckedChangeListener
                        } else {
                            toast(R.string.shop_error_try_later)
                        }
                    } else {
                        toast(R.string.shop_error_accept_term)
                    }
                }
                // Revert the change without re-triggering this listener
                buttonView?.let { sw ->
                    sw.setOnCheckedChangeListener(null)
                    // toggle undoes the user's change, e.g. an attempted switch from on to off
                    // goes back to on. The listener is detached around it so the revert does not
                    // loop into this handler.
                    sw.toggle()
                    sw.setOnCheckedChangeListener(switchListener)
                }
            }
            it.setOnCheckedChangeListener(switchListener)
        }
    }

    /**
     * The row is only dimmed for pending, not for missing terms. It stays clickable, so it can
     * report why its switch cannot change.
     */
    private fun bindSwitchLayer(ll: View, sw: CompoundButton, isPending: Boolean, isTermAccepted: Boolean) {
        ll.let {
            it.alpha = if (isPending) 0.5f else 1f
            ll.setOnClickListener {
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                } else {
                    if (isTermAccepted) {
                        // sw.isEnabled is false while an accepted change is waiting for the next
                        // emission. A tap on the row in that window shows the try-later toast
                        // instead of toggling again.
                        if (!isPending && sw.isEnabled) {
                            sw.toggle()
                        } else {
                            toast(R.string.shop_error_try_later)
                        }
                    } else {
                        toast(R.string.shop_error_accept_term)
                    }
                }
            }
        }
    }
}
