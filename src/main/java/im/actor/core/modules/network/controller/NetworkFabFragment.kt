/*
 * Shows a floating action button that opens a bottom sheet of create options, split into general,
 * team and channel lists. Picking any item starts the compose screen for the current network with
 * that item's group type. The button hides while the sheet is open and comes back when the sheet
 * is dismissed. The showFab flag keeps the caller's last choice, so a recreated view starts in
 * that state. When the brand limits creation to admins, showFab() reveals the button only to
 * admins.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.network.util.NetworkIntents
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.compose.ComposeFabFragment
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand

class NetworkFabFragment : BaseFragment() {

    /**
     * Applied at the end of onCreateView; goneFab and showFab may run before the view exists, so
     * then they only set this flag and skip the view.
     */
    private var showFab: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_compose_fab, container, false)

        var dialog = BottomSheetDialog(requireContext())

        var dialogView = inflater.inflate(R.layout.fragment_compose_fab_bottom_sheet, container, false)
        dialog.setContentView(dialogView)

        view.findViewById<FloatingActionButton>(R.id.fabButton).setOnClickListener {
            dialog.show()
            view!!.findViewById<FloatingActionButton>(R.id.fabButton).hide()
            AnalyticsEvents.AppOtherButtons.fabClicked("network")
        }

        // Dismissal covers both a picked item, since the callback dismisses, and a swipe or
        // outside tap, so the button returns either way.
        dialog.setOnDismissListener {
            view!!.findViewById<FloatingActionButton>(R.id.fabButton).show()
        }

        var adapterGeneral = CreateDialogAdapter(ComposeFabFragment.createGeneralItems(requireContext(), true))
        var adapterTeam = CreateDialogAdapter(ComposeFabFragment.createTeamItems(requireContext()))
        var adapterChannel = CreateDialogAdapter(ComposeFabFragment.createChanelItems(requireContext()))

        dialogView.findViewById<RecyclerView>(R.id.new_dialogs_general).adapter = adapterGeneral
        dialogView.findViewById<RecyclerView>(R.id.new_dialogs_team).adapter = adapterTeam
        dialogView.findViewById<RecyclerView>(R.id.new_dialogs_channel).adapter = adapterChannel

        // The network id comes from the hosting activity's "group_id" extra and is 0 when that
        // extra is absent.
        adapterGeneral.callback = {
            AnalyticsEvents.Subsystems.networkFabClickOnCreateSubsystem(it.groupType)

            val networkId = requireActivity().intent.getIntExtra("group_id", 0)

            startActivity(NetworkIntents.compose(requireActivity(), networkId, it.groupType))
            dialog.dismiss()
        }

        // All three lists share one callback, so only the tapped item's groupType differs between
        // them.
        adapterTeam.callback = adapterGeneral.callback
        adapterChannel.callback = adapterGeneral.callback

        if (showFab)
            view.findViewById<FloatingActionButton>(R.id.fabButton).show()
        else
            view.findViewById<FloatingActionButton>(R.id.fabButton).hide()

        return view
    }

    fun goneFab() {
        view?.findViewById<FloatingActionButton>(R.id.fabButton)?.hide()
        showFab = false
    }

    fun showFab() {
        showFab = true
        // For a non-admin under the admin-only rule, goneFab resets the flag to false right after
        // it was set to true, so the button also stays hidden after the view is recreated.
        if (Brand.isJustAdminPermittedToCreate) {
            if (getIsAdmin())
                view?.findViewById<FloatingActionButton>(R.id.fabButton)?.show()
            else
                goneFab()
        } else
            view?.findViewById<FloatingActionButton>(R.id.fabButton)?.show()

    }


    private fun getIsAdmin(): Boolean {
        var userVM = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid())
        // admin_roles is read from the current user's ext map; a missing key leaves adminRoles
        // null and the result false.
        val adminRoles = getValueFromExt(userVM.ext.get() as ApiMapValue, "admin_roles") as ApiStringValue?

        if (adminRoles != null && !StringUtil.isNullOrEmpty(adminRoles.text))
            // This is a substring test, so any role text containing "admin", such as "superadmin",
            // counts.
            return adminRoles.text.contains("admin")
        return false
    }
}
