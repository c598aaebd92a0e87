/*
 * Shows a floating action button that opens a bottom sheet listing the kinds of group that can be
 * created, and each entry launches the matching creation screen. A host may call showHomeFab
 * before or after the view exists, because the showHomeFragment flag holds the request until
 * onCreateView can set up the button. When the brand limits creation to admins, the button stays
 * hidden unless the current user's admin_roles contain admin. A binding on the user's ext keeps
 * that choice current as the roles change. The companion functions build the three item lists from
 * brand feature flags and need only a Context.
 */
package im.actor.sdk.controllers.compose

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.mvvm.Value
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.contacts.ContactsActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat

import java.util.ArrayList

class ComposeFabFragment : BaseFragment() {

    /**
     * Null until onCreateView runs. showHomeFab and goneFab check for null, but initHomeFab,
     * showFabButton and the item callback assume the button is set.
     */
    private var fabButton: FloatingActionButton? = null
    private lateinit var bottomSheet: BottomSheetDialog
    private lateinit var bottomSheetView: View
    /**
     * Set by showHomeFab and cleared by goneFab. onCreateView reads it to replay a home-button
     * request that was made before the view existed.
     */
    private var showHomeFragment = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_compose_fab, container, false)
        // A new dialog and content view are made on every onCreateView, so the RecyclerViews start
        // with no adapter and initCreateDialog fills them once per view.
        bottomSheet = BottomSheetDialog(requireContext())
        bottomSheetView = inflater.inflate(R.layout.fragment_compose_fab_bottom_sheet, container, false)
        bottomSheet.setContentView(bottomSheetView)

        val layoutParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.WRAP_CONTENT,
            CoordinatorLayout.LayoutParams.WRAP_CONTENT
        )

        // The bottom margin is 76dp when Brand.needTabs() is true and 16dp otherwise, which raises
        // the button 60dp higher in the bottom-end corner.
        layoutParams.bottomMargin = Screen.dp(if (Brand.needTabs()) 76f else 16f)
        layoutParams.leftMargin = Screen.dp(16f)
        layoutParams.rightMargin = Screen.dp(16f)
        layoutParams.gravity = Gravity.BOTTOM or Gravity.END

        fabButton = view.findViewById(R.id.fabButton)

        // This local shadows the field but finds the same view, so the layout params set below
        // land on the button that the other methods use.
        val fabButton = view.findViewById<FloatingActionButton>(R.id.fabButton)
        fabButton.layoutParams = layoutParams

        // Replays a showHomeFab call that arrived while fabButton was still null.
        if (showHomeFragment) {
            showHomeFab()
        }

        return view
    }

    /**
     * The request is recorded before the null check, so it survives the early return when there is
     * no view yet; onCreateView calls back here later.
     */
    fun showHomeFab() {
        showHomeFragment = true
        if (fabButton == null) return;

        // On the restricted path, goneFab also clears showHomeFragment, so a recreated view will
        // not replay this request. The binding registered inside can still call initHomeFab later
        // if the user's roles come to include admin.
        if (bindIfFabIsRestrictedToAdmin()) {
            goneFab()
            return
        }
        initHomeFab()
    }

    /**
     * Hiding the button, swapping the icon and showing it again makes it reappear with the new
     * image. This method can run many times, because the listeners are replaced and
     * initCreateDialog skips a sheet that already has adapters.
     */
    private fun initHomeFab() {
        fabButton!!.hide()
        fabButton!!.setImageResource(R.drawable.ic_plus)
        fabButton!!.show()

        // The button is hidden while the sheet is open, and the dismiss listener below shows it
        // again however the sheet closes.
        fabButton!!.setOnClickListener {
            bottomSheet.show()
            fabButton!!.hide()
            AnalyticsEvents.AppOtherButtons.fabClicked(
                "root"
            )
        }

        bottomSheet.setOnDismissListener {
            fabButton!!.show()
        }

        initCreateDialog(bottomSheetView)
    }

    // Returns true when only admins may create and the current user has no admin role
    private fun bindIfFabIsRestrictedToAdmin(): Boolean {
        // When creation is not limited to admins, this returns false without reading the user or
        // binding anything.
        if (Brand.isJustAdminPermittedToCreate()) {
            val vm = ActorSDKMessenger.users()
                .get(ActorSDKMessenger.myUid()) as UserVM
            var showFab = false
            val valueFromExt =
                getValueFromExt(
                    vm.ext
                        .get() as ApiMapValue,
                    "admin_roles"
                )

            // The role check is a substring match, so a value such as group_admin counts as admin,
            // and a missing or empty value counts as no role. For example, member gives true, so
            // the caller hides the button.
            if (valueFromExt != null && !StringUtil.isNullOrEmpty((valueFromExt as ApiStringValue).text)) {
                val admin_roles = valueFromExt.text
                if (!admin_roles.contains("admin")) {
                    showFab = true
                }
            } else showFab = true

            // Keeps the button in step with later changes to the user's ext. Empty or non-admin
            // roles hide it, and admin roles run initHomeFab again, which resets the icon and
            // listeners.
            bind(vm.ext, { value: ApiMapValue, valueModel: Value<ApiMapValue>? ->
                val valueFromExt =
                    getValueFromExt(
                        value,
                        "admin_roles"
                    )
                if (valueFromExt == null || StringUtil.isNullOrEmpty(
                        (valueFromExt as ApiStringValue).text
                    )
                )
                    goneFab()
                else {
                    val admin_roles = valueFromExt.text;
                    if (admin_roles.contains("admin")) {
                        initHomeFab()
                    } else {
                        goneFab()
                    }
                }
            }
            )

            return showFab
        } else return false
    }

    /**
     * Reuses the same button with an icon and action given by the caller, replacing the home
     * listener. It needs onCreateView to have run, because the !! throws while fabButton is null.
     */
    fun showFabButton(drawableId: Int, onClickListener: View.OnClickListener) {
        fabButton!!.hide()
        fabButton!!.setImageResource(drawableId)
        fabButton!!.show()
        fabButton!!.setOnClickListener(onClickListener)
    }

    /**
     * Clearing the flag stops onCreateView from showing the home button again. The safe call lets
     * this run before the view exists.
     */
    fun goneFab() {
        showHomeFragment = false;
        fabButton?.hide()
    }

    private fun initCreateDialog(view: View) {
        // Returns early when the general list already has an adapter, so repeated initHomeFab
        // calls on the same view do not rebuild the three lists.
        if (view.findViewById<RecyclerView>(R.id.new_dialogs_general).adapter != null) {
            return
        }

        val list =
            createGeneralItems(
                requireContext()
            )
        val adapterGeneral = CreateDialogAdapter(list)

        val navigatable: ArrayList<ItemListEntry> =
            createTeamItems(requireContext())
        val adapterNavigatable =
            CreateDialogAdapter(navigatable)

        val actions: ArrayList<ItemListEntry> =
            createChanelItems(requireContext())
        val adapterActions = CreateDialogAdapter(actions)

        view.findViewById<RecyclerView>(R.id.new_dialogs_general).adapter = adapterGeneral
        view.findViewById<RecyclerView>(R.id.new_dialogs_team).adapter = adapterNavigatable
        view.findViewById<RecyclerView>(R.id.new_dialogs_channel).adapter = adapterActions

        // One callback serves all three lists. It closes the sheet, then opens CreateGroupActivity
        // for a concrete group type, or the contacts screen for GroupType.OTHER.
        adapterGeneral.callback = { item ->
            bottomSheet.dismiss()
            fabButton!!.show()
            if (item.groupType != GroupType.OTHER) {
                AnalyticsEvents.Subsystems.rootFabClickOnCreateSubsystem(
                    item.groupType
                )
                val intent = Intent(requireActivity(), CreateGroupActivity::class.java)
                // The new activity gets every extra from the host activity's intent, plus type
                // holding the numeric value of the chosen GroupType.
                intent.putExtras(requireActivity().intent)
                intent.putExtra("type", item.groupType.value)
                startActivity(intent)
            } else {
                startActivity(Intent(requireActivity(), ContactsActivity::class.java))
            }
            Unit
        }
        adapterNavigatable.callback = adapterGeneral.callback
        adapterActions.callback = adapterGeneral.callback
    }

    companion object {
        /**
         * Group and channel are always listed. Network is added only when inNetwork is false and,
         * unless all features are on, only if the network feature is enabled. For example, all
         * features off, network on and inNetwork true gives [GROUP, CHANNEL].
         */
        fun createGeneralItems(context: Context, inNetwork: Boolean = false): ArrayList<ItemListEntry> {
            val out = ArrayList<ItemListEntry>()
            if (Brand.isSupportAllFeatures()) {
                out.add(context.createItem(GroupType.GROUP))
                out.add(context.createItem(GroupType.CHANNEL))
                if (!inNetwork) {
                    out.add(context.createItem(GroupType.NETWORK))
                }
            } else {
                out.add(context.createItem(GroupType.GROUP))
                out.add(context.createItem(GroupType.CHANNEL))
                if (!inNetwork && Brand.isSupportFeature("network")) {
                    out.add(context.createItem(GroupType.NETWORK))
                }
            }
            return out
        }

        /**
         * Entries keep the fixed order project, finance, form, meeting, workgroup, and finance is
         * gated by the ledger feature key. If no feature matches, the list is empty and its
         * section of the sheet gets an empty adapter.
         */
        fun createTeamItems(context: Context): ArrayList<ItemListEntry> {
            val navigatable = ArrayList<ItemListEntry>()
            if (Brand.isSupportAllFeatures()) {
                navigatable.add(context.createItem(GroupType.PROJECT))
                navigatable.add(context.createItem(GroupType.FINANCE))
                navigatable.add(context.createItem(GroupType.FORM))
                navigatable.add(context.createItem(GroupType.MEETING))
                navigatable.add(context.createItem(GroupType.WORKGROUP))
            } else {
                if (Brand.isSupportFeature("project")) {
                    navigatable.add(context.createItem(GroupType.PROJECT))
                }
                if (Brand.isSupportFeature("ledger")) {
                    navigatable.add(context.createItem(GroupType.FINANCE))
                }
                if (Brand.isSupportFeature("form")) {
                    navigatable.add(context.createItem(GroupType.FORM))
                }
                if (Brand.isSupportFeature("meeting")) {
                    navigatable.add(context.createItem(GroupType.MEETING))
                }
                if (Brand.isSupportFeature("workgroup")) {
                    navigatable.add(context.createItem(GroupType.WORKGROUP))
                }
            }
            return navigatable
        }

        /**
         * Follows the same pattern as createTeamItems for education, survey, exam, shop and forum,
         * each gated by a feature key of the same name, in that order.
         */
        fun createChanelItems(context: Context): ArrayList<ItemListEntry> {
            val actions = ArrayList<ItemListEntry>()
            if (Brand.isSupportAllFeatures()) {
                actions.add(context.createItem(GroupType.EDUCATION))
                actions.add(context.createItem(GroupType.SURVEY))
                actions.add(context.createItem(GroupType.EXAM))
                actions.add(context.createItem(GroupType.SHOP))
                actions.add(context.createItem(GroupType.FORUM))
            } else {
                if (Brand.isSupportFeature("education")) {
                    actions.add(context.createItem(GroupType.EDUCATION))
                }
                if (Brand.isSupportFeature("survey")) {
                    actions.add(context.createItem(GroupType.SURVEY))
                }
                if (Brand.isSupportFeature("exam")) {
                    actions.add(context.createItem(GroupType.EXAM))
                }
                if (Brand.isSupportFeature("shop")) {
                    actions.add(context.createItem(GroupType.SHOP))
                }
                if (Brand.isSupportFeature("forum")) {
                    actions.add(context.createItem(GroupType.FORUM))
                }
            }
            return actions
        }

        /**
         * Maps a group type to its label, icon and color. General types use the primary color,
         * team types green and channel types red. The label and color are resolved here, while the
         * icon stays a resource id.
         */
        private fun Context.createItem(type: GroupType): ItemListEntry {
            val text: Int
            val drawable: Int
            val color: Int

            when (type) {
                GroupType.GROUP -> {
                    text = R.string.group
                    drawable = R.drawable.ic_group
                    color = R.color.material_primary
                }

                GroupType.CHANNEL -> {
                    text = R.string.channel
                    drawable = R.drawable.ic_channel
                    color = R.color.material_primary
                }

                GroupType.NETWORK -> {
                    text = R.string.network
                    drawable = R.drawable.ic_network_active
                    // Zero marks no color, and finalColor below passes it through without
                    // resolving it.
                    color = 0
                }

                GroupType.PROJECT -> {
                    text = R.string.project
                    drawable = R.drawable.ic_project
                    color = R.color.material_primary_green
                }

                GroupType.FINANCE -> {
                    text = R.string.finance
                    drawable = R.drawable.ic_finance
                    color = R.color.material_primary_green
                }

                GroupType.FORM -> {
                    text = R.string.form
                    drawable = R.drawable.ic_form
                    color = R.color.material_primary_green
                }

                GroupType.MEETING -> {
                    text = R.string.meeting_box
                    drawable = R.drawable.ic_meeting
                    color = R.color.material_primary_green
                }

                GroupType.WORKGROUP -> {
                    text = R.string.workgroup
                    drawable = R.drawable.ic_workgroup
                    color = R.color.material_primary_green
                }

                GroupType.SURVEY -> {
                    text = R.string.survey
                    drawable = R.drawable.ic_survey
                    color = R.color.material_primary_red
                }

                GroupType.EXAM -> {
                    text = R.string.exam
                    drawable = R.drawable.ic_exam
                    color = R.color.material_primary_red
                }

                GroupType.EDUCATION -> {
                    text = R.string.education
                    drawable = R.drawable.ic_education
                    color = R.color.material_primary_red
                }

                GroupType.SHOP -> {
                    text = R.string.shop_channel
                    drawable = R.drawable.ic_education
                    color = R.color.material_primary_red
                }

                GroupType.FORUM -> {
                    text = R.string.forum
                    drawable = R.drawable.ic_forum
                    color = R.color.material_primary_red
                }

                else -> {
                    text = 0
                    drawable = 0
                    color = R.color.material_primary
                }
            }

            // A zero color id skips getColorCompat, so the network entry carries color 0 while
            // every other listed type carries a resolved color value.
            val finalColor =
                if (color == 0) {
                    0
                } else {
                    getColorCompat(color)
                }

            return ItemListEntry(type, getString(text), drawable, finalColor)
        }
    }
}
