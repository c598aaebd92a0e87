/*
 * Shows a bottom sheet in which the user picks either a member to take over ownership of a group
 * or a parent group (an organ or a network) to move the group under. onCreate loads the group's
 * view model from the "groupId" argument. show() needs a created view: on first use it lazily
 * builds the sheet, its state callback and the picker tabs through prepareUi. A selection in any
 * tab asks for confirmation, then calls transferOwnership for a user or editParentId for a group
 * and hides the sheet when that call's promise continues. The flags isBottomSheetActive and
 * isBottomSheetFullScreen track the sheet's state for back handling and configuration changes.
 */
package im.actor.sdk.controllers.group

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityPickMemberFragment
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil

class GroupOwnershipPickerFragment : BaseFragment() {
    /**
     * Guards prepareUi so the views, the sheet callback and the tabs are built only once per
     * fragment instance.
     */
    private var isLoaded: Boolean = false
    private var groupId: Int = 0
    /**
     * True only when the group has a parent id and accessInParent is true; a top-level group
     * always gives false.
     */
    private var isInternal: Boolean = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var sheetCancel: FrameLayout? = null
    private var isBottomSheetActive: Boolean = false
    private var groupVM: GroupVM? = null
    /**
     * Set to true only when the sheet reaches STATE_EXPANDED, and reset by any other settled or
     * moving state.
     */
    private var isBottomSheetFullScreen: Boolean = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The argument is written by create; if the key is absent, Bundle.getInt returns 0.
        groupId = requireArguments().getInt("groupId")

        run {
            groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))
            isInternal = if (groupVM!!.parentId.get() != null) {
                groupVM!!.accessInParent.get()
            } else {
                false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.group_ownership_picker_fragment, container, false)
    }

    fun init() {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): GroupOwnershipPickerFragment {
            val bundle: Bundle = Bundle()
            bundle.putInt("groupId", groupId)
            val fragment: GroupOwnershipPickerFragment = GroupOwnershipPickerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The peek height comes from the old root view height in show(), so a sheet that is not
        // fully expanded is hidden rather than left at a stale size.
        if (!isBottomSheetFullScreen) {
            forceHide()
        }
    }

    /**
     * Making the behavior hideable first sends hide() down the STATE_HIDDEN branch instead of the
     * zero-peek collapse.
     */
    private fun forceHide() {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior!!.setHideable(true)
        }
        hide()
    }

    private fun hide() {
        // Does nothing before show() has created the behavior, and does nothing once the peek
        // height is already 0.
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.getPeekHeight() != 0) {
            if (bottomSheetBehavior!!.isHideable()) {
                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_HIDDEN)
            } else {
                // Reached when the sheet is expanded and the callback has set hideable to false;
                // shrinking the peek to 0 and collapsing makes it vanish without STATE_HIDDEN, so
                // the flags are cleared here rather than in the callback.
                bottomSheetBehavior!!.setPeekHeight(0)
                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            goneView(sheetCancel, true)
            isBottomSheetActive = false
        }
    }

    /**
     * Returns true when this call consumed the back press by hiding an open sheet; false lets the
     * host handle it.
     */
    fun onBackPressed(): Boolean {
        if (isBottomSheetActive && bottomSheetBehavior != null) {
            if (bottomSheetBehavior!!.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                return false
            }
            forceHide()
            return true
        }
        return false
    }
    fun show() {
        prepareUi()
        isBottomSheetActive = true
        // The peek is set again on each show because hide() may have left it at 0; for example, a
        // root view 1600 px tall gives int(1600 × 0.7) = 1120 px.
        bottomSheetBehavior!!.setPeekHeight((requireView().rootView.height * 0.7).toInt())
        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
        showView(sheetCancel, true)
    }
    private fun prepareUi() {
        // Later calls return at once, so show() only re-peeks the existing sheet.
        if (isLoaded) {
            return
        }
        isLoaded = true
        sheetCancel = requireView().findViewById(R.id.groupOwnershipPickerSheetCancelFL)
        sheetCancel?.bringToFront()
        // Tapping the overlay uses hide(), not forceHide(), so an expanded sheet collapses to zero
        // peek instead of being hidden.
        sheetCancel?.setOnClickListener {
            hide()
        }

        val bottomSheetCL: ConstraintLayout = requireView().findViewById(R.id.groupOwnershipPickerBottomSheetCL)
        bottomSheetCL?.visible()
        bottomSheetCL?.bringToFront()

        // BottomSheetBehavior.from requires the view's parent to be a CoordinatorLayout whose
        // layout params carry a BottomSheetBehavior, and throws otherwise.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheetCL)
        bottomSheetBehavior?.setHideable(true)

        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Once expanded, the sheet cannot be hidden and a downward drag stops at the
                    // collapsed state; the top toolbar replaces the inner one.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheetBehavior?.setHideable(false)
                        requireView().findViewById<LinearLayout>(R.id.groupOwnershipPickerTopToolbarContainerLL)?.visible()
                        requireView().findViewById<LinearLayout>(R.id.groupOwnershipPickerTopToolbarContainerLL)?.bringToFront()
                        requireView().findViewById<LinearLayout>(R.id.groupOwnershipPickerToolbarContainerLL)?.invisible()
                        isBottomSheetFullScreen = true
                    }

                    // Collapsing allows hiding again; only STATE_HIDDEN removes the overlay and
                    // clears both flags.
                    BottomSheetBehavior.STATE_COLLAPSED,
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        bottomSheetBehavior?.setHideable(true)
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(sheetCancel, true)
                            isBottomSheetActive = false
                            isBottomSheetFullScreen = false
                        }
                    }

                    else -> {
                        // Dragging, settling and half-expanded states restore the inner toolbar
                        // and drop the full-screen flag.
                        requireView().findViewById<LinearLayout>(R.id.groupOwnershipPickerToolbarContainerLL)?.visible()
                        requireView().findViewById<LinearLayout>(R.id.groupOwnershipPickerTopToolbarContainerLL)?.gone()
                        isBottomSheetFullScreen = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        isBottomSheetFullScreen = false

        val tabs = mutableListOf<Tab>()
        val onSelectedListener = EntityPickMemberFragment.OnItemSelectedListener {
            // The picked id is looked up as a user first and as a group only when no user matches,
            // so an id that names both is treated as a user.
            val user: UserVM? = ActorSDKMessenger.users().getOrNull(it.toLong())
            val parent: GroupVM? =
                if (user == null)
                    ActorSDKMessenger.groups().getOrNull(it.toLong())
                else
                    null
            // If neither lookup finds anything, the dialog still appears, but accepting it does
            // nothing.
            AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.alert_sure))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    if (user != null) {
                        execute(ActorSDKMessenger.messenger().transferOwnership(groupVM!!.id, user.id)
                            .then {
                                forceHide()
                            })
                    } else if (parent != null) {
                        execute(ActorSDKMessenger.messenger().editParentId(groupVM!!.id,
                            parent.id).then { forceHide() })
                    }
                }
                .show()
        }
        // NETWORK groups get an organs tab, ORGAN groups get no extra tab, and every other type
        // gets a networks tab; the members tab is always added last.
        if (groupVM!!.groupType == GroupType.NETWORK) {
            val organsFragment = EntityPickMemberFragment.createForOrgans(
                false,
                null,
                getString(R.string.group_admin_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType)),
                false
            )
            organsFragment.setOnItemSelectedListener(onSelectedListener)

            tabs.add(Tab(getString(R.string.organs), organsFragment))
        } else if (groupVM!!.groupType != GroupType.ORGAN) {
            val networksFragment = EntityPickMemberFragment.createForNetworks(
                false,
                null,
                getString(R.string.group_admin_title, LayoutUtil.formatGroupType(context, groupVM!!.groupType)),
                false
            )
            networksFragment.setOnItemSelectedListener(onSelectedListener)

            tabs.add(Tab(getString(R.string.networks), networksFragment))
        }

        val fragment = EntityPickMemberFragment.createForMember(
            groupId,
            false,
            null,
            getString(R.string.group_ownership_transfer),
            false
        )
        fragment.setOnItemSelectedListener(onSelectedListener)
        tabs.add(Tab(getString(R.string.group_members, LayoutUtil.formatGroupType(requireContext(), groupVM!!.groupType)), fragment))

        // The tab order follows the order of the list: the optional group tab comes first, then
        // the members tab.
        val adapter = SimpleTabAdapter(childFragmentManager, tabs.toTypedArray())
        val tabsFragment = TabsFragment.create(false, true)
        tabsFragment.setAdapter(adapter)

        // The tab host is attached only after a 2000 ms delay, so the sheet can be shown before
        // any picker list exists; the add runs at once when the delay ends if the view still exists.
        Runtime.postDelayedToMainThread({
            // The check skips the commit once the fragment is detached or its view is gone;
            // commitNowAllowingStateLoss runs synchronously and does not throw if the state was
            // already saved.
            if (isAdded && view != null) {
                childFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.groupOwnershipTabsContainerFL,
                        tabsFragment
                    )
                    .commitNowAllowingStateLoss()
            }
        }, 2000)
    }
}
