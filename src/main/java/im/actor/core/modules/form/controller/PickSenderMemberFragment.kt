/*
 * Shows a bottom sheet where the user picks members of a group, starting from a preselected list,
 * and passes the chosen ids back to the parent fragment. onCreate reads the group id and two id
 * lists from the arguments that create builds, and closes the sheet if the group id is zero or no
 * group is found. onViewCreated wires the buttons and the select-all box, then initRecyclerView
 * builds the adapter, seeds its selection and starts loading. The isSetSelectAllFromUser flag is
 * shared by the checkbox listener and the adapter's selection callback, so that code-driven
 * changes to the box are not treated as user taps. Loading callbacks post their view updates to
 * the main thread and skip them when the fragment is not visible.
 */
package im.actor.core.modules.form.controller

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
import im.actor.core.modules.form.view.adapter.SenderMemberPickerAdapter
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

class PickSenderMemberFragment : FullBottomSheetFragment() {

    private lateinit var groupVm: GroupVM

    private var memberAdapter: SenderMemberPickerAdapter? = null

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    /**
     * True only while a change to the select-all box should count as the user's. It is lowered
     * around each programmatic isChecked assignment so the listener ignores those changes.
     */
    private var isSetSelectAllFromUser = false
    private var initialSelectedUsers: List<Int> = emptyList()
    private var senderMember: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 0 is the default when the argument is absent, and is treated as no group, which closes
        // the sheet.
        val groupId = requireArguments().getInt("groupId", 0)
        if (groupId == 0) {
            dismiss()
            return
        }
        // Returning straight after dismiss leaves groupVm and both id lists unassigned.
        groupVm = ActorSDKMessenger.groups().getOrNull(groupId.toLong()) ?: run {
            dismiss()
            return
        }
        // Missing lists fall back to empty, meaning nothing is preselected.
        initialSelectedUsers = requireArguments().getIntegerArrayList("selected") ?: emptyList()
        senderMember = requireArguments().getIntegerArrayList("member") ?: emptyList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.pick_group_member_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatImageView>(R.id.topCancelBtn).setOnClickListener { forceHide() }
        requireView().findViewById<AppCompatImageView>(R.id.cancelBtn).setOnClickListener { forceHide() }

        requireView().findViewById<AppCompatImageView>(R.id.topNextBtn).setOnClickListener { next() }
        requireView().findViewById<AppCompatImageView>(R.id.nextBtn).setOnClickListener { next() }
        requireView().findViewById<CheckBox>(R.id.topSelectAll).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isSetSelectAllFromUser) {
                if (isChecked) {
                    // Select-all is refused while not every member has loaded and the connection
                    // is still being established. A toast is shown and the box is reset to
                    // unchecked, with the flag lowered so the reset does not re-enter this
                    // listener as a user action.
                    if (memberAdapter?.loadedToEnd == false && GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection)

                        isSetSelectAllFromUser = false
                        buttonView?.isChecked = false
                        isSetSelectAllFromUser = true
                        return@setOnCheckedChangeListener
                    }
                    memberAdapter?.let {
                        // While members are still unloaded, the value returned by selectAll is
                        // handed to execute. Once all members are loaded, the call is made on its
                        // own.
                        if (!it.loadedToEnd) {
                            execute(it.selectAll())
                        } else {
                            it.selectAll()
                        }
                    }
                } else {
                    memberAdapter?.unSelectAll()
                }
            }
        }

        // The box starts checked only when the preselected count equals the group's member count,
        // so 5 of 5 checks it and 4 of 5 leaves it unchecked. The flag is still false here, so
        // this does not trigger selectAll.
        requireView().findViewById<CheckBox>(R.id.topSelectAll).isChecked =
            initialSelectedUsers.size == groupVm.membersCount.get()

        isSetSelectAllFromUser = true

        initRecyclerView()
    }

    private fun initRecyclerView() {
        memberAdapter = SenderMemberPickerAdapter(groupVm.id, groupVm.ownerId.get(), senderMember, onSelectionSizeChanged = {
            if (isVisible) {
                isSetSelectAllFromUser = false
                requireView().findViewById<CheckBox>(R.id.topSelectAll)?.isChecked =
                    it == groupVm.membersCount.get()
                isSetSelectAllFromUser = true
                bindSelectionCounter(it)
            }
        }).also {
            // The selection is seeded before the adapter is attached, and the counter is bound
            // directly from the initial list size.
            it.setSelection(initialSelectedUsers)
        }
        bindSelectionCounter(initialSelectedUsers.size)
        requireView().findViewById<RecyclerView>(R.id.memberList)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = memberAdapter
            // The list stays hidden until onLoaded or onLoadedToEnd reveals it. Meanwhile the
            // progress bar is shown and select-all is disabled.
            gone()
        }
        memberAdapter?.initLoad(object : SenderMemberPickerAdapter.LoadingCallback {
            override fun onLoading() {
                // Visibility is checked both before posting and again on the main thread, because
                // the fragment can stop being visible in between.
                if (!isVisible) {
                    return
                }
                Runtime.postToMainThread {
                    if (!isVisible) return@postToMainThread
                    requireView().findViewById<ProgressBar>(R.id.progressbar).visible()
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

    private fun bindSelectionCounter(it: Int) {
        // A count of zero clears both counters instead of showing 0.
        if (it == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.topSelectedCounter).text = ""
            requireView().findViewById<AppCompatTextView>(R.id.selectedCounter).text = ""
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.topSelectedCounter).text =
                LayoutUtil.formatNumber(it)
            requireView().findViewById<AppCompatTextView>(R.id.selectedCounter).text =
                LayoutUtil.formatNumber(it)
        }
    }

    companion object {
        /**
         * The bundle keys must match the ones onCreate reads. A groupId of 0 makes the sheet close
         * itself.
         */
        fun create(groupId: Int, selectedUsers: ArrayList<Int>, senderMember: ArrayList<Int>): PickSenderMemberFragment {
            val pickerFragment = PickSenderMemberFragment()
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            bundle.putIntegerArrayList("selected", selectedUsers)
            bundle.putIntegerArrayList("member", senderMember)
            pickerFragment.arguments = bundle
            return pickerFragment
        }
    }

    private fun next() {
        (parentFragment as? OnMemberPicked)?.onPicked(memberAdapter?.getSelection())
        forceHide()
    }

}
