/*
 * Lets the user accept the shop terms for the chat named by the host intent's chat_peer id, and
 * mirrors the acceptance state stored in shop info. onCreate resolves the peer or closes the
 * activity when there is none; onCreateView wires the accept card to the shop module and observes
 * shop info through ShopViewModel. A click disables the card and shows the spinner at once, and
 * the observer then sets the lasting state: pending keeps the card disabled with the spinner,
 * accepted hides it, and anything else re-enables it.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import fr.castorflex.android.circularprogressbar.CircularProgressBar

import im.actor.core.entity.Peer
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class TermsConditionsFragment : BaseFragment() {

    var peer: Peer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing activity, extras or key all give 0, which is treated as having no peer below.
        val peerId = getActivity()?.intent?.extras?.getLong("chat_peer", 0L) ?: 0L
        setTitle(R.string.shop_settings_terms)
        if (peerId != 0L) {
            peer = Peer.fromUniqueId(peerId)
        } else {
            // With no peer the activity is closed, yet onCreateView may still run, where it
            // returns the bare layout.
            finishActivity()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.shop_terms_conditions_fragment, container, false)
        // Returning here also keeps the later peer!! calls from running while peer is null.
        if (peer == null) return view
        val textView = view.findViewById<AppCompatTextView>(R.id.shopAcceptTermsTV)
        textView.typeface = Fonts.bold()
        val groupInfo =
            ViewModelProvider(this as ViewModelStoreOwner).get(ShopViewModel::class.java)
        view.findViewById<CardView>(R.id.shopAcceptTermsCV).setOnClickListener { view2 ->
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }
            messenger().shopModule.acceptTerm(peer!!)
            // Disabling the card at once stops repeated accept requests until the observer reports
            // a new state.
            view2.isEnabled = false
            view.findViewById<CircularProgressBar>(R.id.shopAcceptTermsLoadingPB).visible()
        }
        groupInfo.getShopInfoLive(peer!!).observe(viewLifecycleOwner, Observer { shopInfoModel ->
            if (shopInfoModel != null) {
                // Pending is checked before accepted, so a pending model keeps the spinner even if
                // it also reports acceptance.
                if (shopInfoModel.isPending) {
                    view.findViewById<CardView>(R.id.shopAcceptTermsCV).visible()
                    view.findViewById<CardView>(R.id.shopAcceptTermsCV).isEnabled = false
                    view.findViewById<CircularProgressBar>(R.id.shopAcceptTermsLoadingPB).visible()
                } else if (shopInfoModel.isTermAccepted) {
                    view.findViewById<CardView>(R.id.shopAcceptTermsCV).gone()
                } else {
                    view.findViewById<CardView>(R.id.shopAcceptTermsCV).visible()
                    view.findViewById<CardView>(R.id.shopAcceptTermsCV).isEnabled = true
                    view.findViewById<CircularProgressBar>(R.id.shopAcceptTermsLoadingPB).gone()
                }
            } else {
                view.findViewById<CardView>(R.id.shopAcceptTermsCV).visible()
                view.findViewById<CardView>(R.id.shopAcceptTermsCV).isEnabled = true
                view.findViewById<CircularProgressBar>(R.id.shopAcceptTermsLoadingPB).gone()
            }
        })
        return view
    }

}
