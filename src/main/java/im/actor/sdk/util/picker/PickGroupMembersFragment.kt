/*
 * A bottom sheet for picking members of a group. It takes a group id and any preselected user ids
 * from its arguments, resolves the group's view model, and fills a paged GroupMemberPickerAdapter.
 * A select-all checkbox and two selection counters stay in sync with the adapter's selection size.
 * The isSetSelectAllFromUser flag separates user taps on the checkbox from changes made in code.
 * Next hands the selection to the parent fragment if it implements OnMemberPicked, and then hides
 * the sheet.
 */
package im.actor.sdk.util.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment

class PickGroupMembersFragment : FullBottomSheetFragment() {

    companion object {
        /**
         * The "groupId" and "selected" keys written here must match the keys onCreate reads back.
         */
        fun create(groupId: Int, selectedUsers: ArrayList<Int>): PickGroupMembersFragment {
            return PickGroupMembersFragment().apply {
                arguments = Bundle().apply {
                    putInt("groupId", groupId)
                    putIntegerArrayList("selected", selectedUsers)
                }
            }
        }
    }

    override var bottomSheetId = R.id.bottomSheet
    override var sheetCancelId = R.id.sheetCancel
    override var toolbarTopId = R.id.toolbarTop
    override var toolbarBottomId = R.id.toolbar

    private lateinit var groupVm: GroupVM
    private var initialSelectedUsers: List<Int> = emptyList()
    private var memberAdapter: GroupMemberPickerAdapter? = null

    // Lets the select-all listener ignore check changes made from code
    private var isSetSelectAllFromUser: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing id reads as the default 0, and the sheet dismisses itself before any group
        // lookup is made.
        val groupId = requireArguments().getInt("groupId", 0)
        if (groupId == 0) {
            dismiss()
            return
        }
        // An id with no known group also dismisses, so groupVm is only assigned for a group that
        // resolves.
        groupVm = ActorSDKMessenger.groups().getOrNull(groupId.toLong()) ?: run {
            dismiss()
            return
        }
        // If no list was passed, nothing starts out selected.
        initialSelectedUsers = requireArguments().getIntegerArrayList("selected") ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.pick_group_member_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().apply {
            findViewById<AppCompatImageView>(R.id.topCancelBtn).setOnClickListener {
                forceHide()
            }
            findViewById<AppCompatImageView>(R.id.cancelBtn).setOnClickListener {
                forceHide()
            }
            findViewById<AppCompatImageView>(R.id.topNextBtn).setOnClickListener {
                next()
            }
            findViewById<AppCompatImageView>(R.id.nextBtn).setOnClickListener {
                next()
            }

            // The listener returns early while the flag is false, so checkbox changes made in code
            // do not select or clear members.
            findViewById<CheckBox>(R.id.topSelectAll).setOnCheckedChangeListener { buttonView, isChecked ->
                if (!isSetSelectAllFromUser) {
                    return@setOnCheckedChangeListener
                }
                if (isChecked) {
                    memberAdapter?.apply {
                        // If more pages remain and the connection is still being set up, a full
                        // selection cannot be built. The box is unchecked with the flag turned
                        // off, so the revert does not reach unSelectAll, and the flag is then
                        // restored.
                        if (!loadedToEnd && GlobalUtils.isConnecting()) {
                            toast(R.string.error_connection)
                            isSetSelectAllFromUser = false
                            buttonView?.isChecked = false
                            isSetSelectAllFromUser = true
                            return@setOnCheckedChangeListener
                        }
                    }

                    // Before every member has loaded, the value from selectAll() is passed to
                    // execute. Once loaded to the end, selectAll() is called on its own.
                    memberAdapter?.apply {
                        if (!loadedToEnd) {
                            execute(selectAll())
                        } else {
                            selectAll()
                        }
                    }
                } else {
                    memberAdapter?.unSelectAll()
                }
            }
            // The box starts checked only when every member is preselected, for example 12
            // selected out of 12 members. It is set before the flag turns true, so this first
            // change is ignored by the listener.
            findViewById<CheckBox>(R.id.topSelectAll).isChecked = (initialSelectedUsers.size ==  groupVm.membersCount.get())
            isSetSelectAllFromUser = true
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        memberAdapter = GroupMemberPickerAdapter(
            groupId = groupVm.id,
            ownerId = groupVm.ownerId.get(),
            onSelectionSizeChanged = {
                if (isVisible) {
                    // A selection-size change re-derives the checked state from the count, with
                    // the flag off so the listener does not act on it. It then refreshes the
                    // counters.
                    isSetSelectAllFromUser = false
                    requireView().findViewById<CheckBox>(R.id.topSelectAll)?.apply {
                        isChecked = groupVm.membersCount.get() == it
                    }
                    isSetSelectAllFromUser = true
                    bindSelectionCounter(it)
                }
            }).apply {
            // The initial selection is applied before the adapter is attached, and the counter
            // shows the same size immediately.
            setSelection(initialSelectedUsers)
        }
        bindSelectionCounter(initialSelectedUsers.size)
        requireView().findViewById<RecyclerView>(R.id.memberList)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = memberAdapter
            // The list stays hidden until onLoaded or onLoadedToEnd makes it visible.
            gone()
        }

        memberAdapter?.initLoad(object : GroupMemberPickerAdapter.LoadingCallback {
            override fun onLoading() {
                if (!isVisible) {
                    return
                }
                // Load callbacks post their UI work to the main thread and check isVisible again
                // inside the post, because the sheet may have been hidden between posting and
                // running.
                Runtime.postToMainThread {
                    if (!isVisible) return@postToMainThread
                    requireView().findViewById<ProgressBar>(R.id.progressbar).visible()
                    // Select-all is disabled while a page is loading and enabled again when
                    // loading finishes.
                    requireView().findViewById<CheckBox>(R.id.topSelectAll).isEnabled = false
                }
            }

            override fun onLoaded() {
                if (!isVisible) {
                    return
                }
                Runtime.postToMainThread {
                    if (!isVisible) return@postToMainThread
                    requireView().findViewById<ProgressBar>(R.id.progressbar).gone()
                    requireView().findViewById<CheckBox>(R.id.topSelectAll).isEnabled = true
                    requireView().findViewById<RecyclerView>(R.id.memberList).visible()
                }
            }

            override fun onLoadedToEnd() {
                if (!isVisible) {
                    return
                }
                Runtime.postToMainThread {
                    if (!isVisible) return@postToMainThread
                    requireView().findViewById<ProgressBar>(R.id.progressbar).gone()
                    requireView().findViewById<CheckBox>(R.id.topSelectAll).isEnabled = true
                    requireView().findViewById<RecyclerView>(R.id.memberList).visible()
                }
            }

        })
    }

    private fun bindSelectionCounter(selectedUids: Int) {
        // A count of zero clears both counters instead of showing "0".
        if (selectedUids == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.topSelectedCounter).text = ""
            requireView().findViewById<AppCompatTextView>(R.id.selectedCounter).text = ""
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.topSelectedCounter).text = LayoutUtil.formatNumber(selectedUids)
            requireView().findViewById<AppCompatTextView>(R.id.selectedCounter).text = LayoutUtil.formatNumber(selectedUids)
        }
    }

    private fun next() {
        (parentFragment as? OnMemberPicked)?.onPicked(memberAdapter?.getSelection())
        forceHide()
    }
}
