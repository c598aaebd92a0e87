/*
 * Lets a user create or edit one agenda item of a meeting, with a title, a description, a duration
 * and a list of assigned members. Meeting and agenda ids come from the hosting activity's intent,
 * and an agenda id of 0 means a new item. For an existing item, the stored agenda loads
 * asynchronously and fills the form. Members live in a SelectableUsersAdapter that is rebuilt from
 * a comma-separated id string both when the stored item loads and when the picker returns. The
 * menu's next action builds an Agenda from the form and either updates the loaded item or adds a
 * new one.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.textfield.TextInputEditText

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.core.util.JavaUtil
import im.actor.core.utils.readOnlyTheme
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.picker.PickGroupMembersFragment
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter

class MeetingEditAgendaFragment : EntityFragment<MeetingModule>(
    ActorSDKMessenger.messenger().meetingModule, true
), OnMemberPicked {
    /**
     * Both ids default to 0 when the intent extra is missing, so a missing agenda id falls into
     * create mode.
     */
    private var meetingId: Long = 0
    private var agendaId: Long = 0
    private var members: RecyclerView? = null
    private var memberAdapter: SelectableUsersAdapter? = null
    /**
     * Stays null in create mode and until getAgenda resolves; next() and the menu use it to tell
     * editing from creating.
     */
    private var model: AgendaModel? = null

    /**
     * Read once in onCreate; it gates editing, the menu actions, member removal and picking.
     */
    var isAdmin = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        meetingId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        agendaId = requireActivity().intent.getLongExtra("PARAM_3", 0)
        isAdmin = groupVM.isCanEditAdmins.get()

        if (agendaId == 0L) {
            setTitle(getString(R.string.meeting_agenda_create_title))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val res = inflater.inflate(R.layout.meeting_edit_agenda_fragment, container, false)
        members = res.findViewById(R.id.members)
        res.findViewById<Button>(R.id.agendaDurationBT).isEnabled = isAdmin
        res.findViewById<TextInputEditText>(R.id.agendaTitleET).isEnabled = isAdmin
        res.findViewById<TextInputEditText>(R.id.agendaDescriptionET).isEnabled = isAdmin
        if (isAdmin) {
            res.findViewById<TextInputEditText>(R.id.agendaTitleET).requestFocus()
        } else {
            (res as ViewGroup).readOnlyTheme()
        }

        // The button's tag keeps the chosen duration in total minutes, which next() reads back;
        // for example 1 hour and 30 minutes becomes 90.
        res.findViewById<Button>(R.id.agendaDurationBT).setOnClickListener {
            val view = layoutInflater.inflate(R.layout.dialog_duration, container, false)
            view.findViewById<NumberPicker>(R.id.durationMinuteNP).minValue = 0
            view.findViewById<NumberPicker>(R.id.durationMinuteNP).maxValue = 59
            view.findViewById<NumberPicker>(R.id.durationHourNP).minValue = 0
            view.findViewById<NumberPicker>(R.id.durationHourNP).maxValue = 23
            androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.meeting_duration))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    val hour = view.findViewById<NumberPicker>(R.id.durationHourNP).value
                    val mnt = view.findViewById<NumberPicker>(R.id.durationMinuteNP).value
                    res.findViewById<Button>(R.id.agendaDurationBT).tag = hour * 60 + mnt
                    res.findViewById<Button>(R.id.agendaDurationBT).text = LayoutUtil.formatNumber(
                        Formatter.formatDuration(requireContext(), hour, mnt)
                    )
                }.setView(view)
                .show()

        }

        // A null meeting counts as pending, which keeps next() blocked.
        module.getLiveMeeting(peer, meetingId).observe(viewLifecycleOwner, {
            isMeetingPending = it?.pending ?: true
        })

        if (agendaId == 0L) {
            res.findViewById<Button>(R.id.agendaDurationBT).text = LayoutUtil.formatNumber(0)
        } else {
            // The view check skips filling the form when the promise resolves after the fragment's
            // view has been destroyed.
            module.getAgenda(peer, agendaId).then {
                if (view == null) return@then
                model = it
                res.findViewById<TextInputEditText>(R.id.agendaTitleET).setText(it.title)
                res.findViewById<TextInputEditText>(R.id.agendaDescriptionET)
                    .setText(it.description)
                res.findViewById<Button>(R.id.agendaDurationBT).tag = it.duration
                // The let block yields a non-null Unit whenever duration is set, so duration is
                // null only when the stored duration is null and the button then shows 0. For
                // example, 95 minutes is shown as 1 hour and 35 minutes.
                val duration = it.duration?.let { duration ->
                    res.findViewById<Button>(R.id.agendaDurationBT).text = LayoutUtil.formatNumber(
                        Formatter.formatDuration(
                            requireContext(),
                            duration / 60,
                            duration % 60
                        )
                    )
                }
                if (duration == null) {
                    res.findViewById<Button>(R.id.agendaDurationBT).text = LayoutUtil.formatNumber(0)
                }
                // The next action's visibility depends on model.pending, so the menu is rebuilt
                // once the model is known.
                activity?.invalidateOptionsMenu()

                // The stored ids are a bracketed list such as "[3, 7]"; stripping the brackets
                // gives "3, 7", the form assignTo splits.
                assignTo(model!!.memberUserIds?.let {
                    it.replace("[", "").replace("]", "")
                })
            }
        }

        // On a fresh view the adapter is still null, so the empty label shows; an adapter kept
        // from an earlier view shows the list instead.
        if (memberAdapter != null && memberAdapter!!.userCount != 0) {
            res.findViewById<AppCompatTextView>(R.id.emptyMembers).gone()
            res.findViewById<LinearLayout>(R.id.membersContainer).visible()
        } else {
            res.findViewById<AppCompatTextView>(R.id.emptyMembers).visible()
            res.findViewById<LinearLayout>(R.id.membersContainer).gone()
        }
        res.findViewById<AppCompatTextView>(R.id.emptyMembers).setOnClickListener {
            if (isAdmin) pickAssignee()
        }

        return res
    }

    /**
     * Splits on ", " and parses each part with toLong, so the input must be numbers separated by a
     * comma and a space. A non-blank input replaces the whole adapter, so a picker result
     * overwrites the earlier list rather than merging with it.
     */
    private fun assignTo(memberIds: String?) {
        if (!memberIds.isNullOrBlank()) {


            val users = memberIds.split(", ")
                .map { ActorSDKMessenger.users().get(it.toLong()) as UserVM }
                .toMutableList()

            memberAdapter = SelectableUsersAdapter(users,
                object : SelectableUsersAdapter.SelectableUserEvents {
                    override fun onAvatarClick(userVM: UserVM) {
                        ActorSDKLauncher.startProfileActivity(activity, userVM.id)
                    }

                    override fun onRemoveClick(userVM: UserVM) {
                        removeAssignee(userVM)
                    }

                    override fun addMember() {
                        pickAssignee()
                    }
                }, isAdmin, false)
            members?.adapter = memberAdapter
            members?.layoutManager = FlexboxLayoutManager(context)

            requireView().findViewById<LinearLayout>(R.id.membersContainer).visible()
            requireView().findViewById<AppCompatTextView>(R.id.emptyMembers).gone()
        } else {
            // Blank input empties the current adapter's items but keeps the adapter attached.
            memberAdapter?.items?.clear()
            requireView().findViewById<LinearLayout>(R.id.membersContainer).gone()
            requireView().findViewById<AppCompatTextView>(R.id.emptyMembers).visible()
        }
    }

    /**
     * Non-admins get no dialog. After confirmation, removing the last member switches the view
     * back to the empty label.
     */
    private fun removeAssignee(userVM: UserVM) {
        if (isAdmin) {
            AlertDialog.Builder(requireActivity())
                .setMessage(
                    LayoutUtil.addLangMarker(
                        getString(
                            R.string.project_alert_delete_assignee,
                            userVM.completeName.get()
                        )
                    )
                )
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    memberAdapter!!.remove(userVM)
                    if (memberAdapter!!.userCount == 0) {
                        requireView().findViewById<LinearLayout>(R.id.membersContainer).gone()
                        requireView().findViewById<AppCompatTextView>(R.id.emptyMembers)
                            .visible()
                    }
                }
                .show()
        }
    }

    /**
     * Passes the ids currently in the adapter to the picker and hides the keyboard before showing
     * it; the result arrives in onPicked.
     */
    private fun pickAssignee() {
        val members = ArrayList<Int>()
        if (memberAdapter != null) {
            for (i in 0 until memberAdapter!!.userCount) {
                members.add(memberAdapter!!.getMemberId(i))
            }
        }

        activity?.let {
            it.currentFocus?.let { it1 -> KeyboardHelper.setImeVisibility(it1, false) }
        }
        PickGroupMembersFragment.create(groupVM.id, members)
            .show(childFragmentManager, "PickGroupMembersFragment")
    }

    /**
     * Starts true, so saving stays blocked until the live meeting reports a non-pending state.
     */
    private var isMeetingPending = true

    fun next() {
        // Reads as (model != null && connecting) || pending, so the connection check applies only
        // when editing, while a pending meeting blocks both cases.
        if (model != null && GlobalUtils.isConnecting() || isMeetingPending) {
            toast(R.string.error_connection)
            return
        }

        // An empty title aborts silently, with no message.
        if (requireView().findViewById<TextInputEditText>(R.id.agendaTitleET).text.isNullOrEmpty()) {
            return
        }
        var request: Promise<*>? = null
        var ids: IntArray? = null
        // ids stays null when no member is assigned.
        if (memberAdapter != null && memberAdapter!!.userCount > 0) {
            ids = memberAdapter!!.items.map { it.id }.toIntArray()
        }

        // The duration tag is null in create mode if the dialog was never accepted.
        val model = Agenda(
            meetingId,
            "${requireView().findViewById<TextInputEditText>(R.id.agendaTitleET).text}",
            "${requireView().findViewById<TextInputEditText>(R.id.agendaDescriptionET).text}",
            requireView().findViewById<Button>(R.id.agendaDurationBT).tag as Int?,
            JavaUtil.getSortKey(0),
            ids
        )
        // When editing, the new Agenda keeps the stored sort key and is sent as an update under
        // the stored randomId; the activity closes only after that request resolves.
        this.model?.let { modelCopy ->
            model.sort_key = modelCopy.sortKey
            request = execute(module.updateAgenda(peer, model, modelCopy.randomId))
                .then { finishActivity() }
        }

        // With no loaded model, the item is added and the activity closes at once, without waiting
        // for the add to finish.
        if (request == null) {
            module.addAgenda(peer, model)
            finishActivity()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete applies only to an existing item. Next shows for a new item, or for a loaded item
        // that is not pending; both need isAdmin.
        menu.findItem(R.id.delete).isVisible = isAdmin && agendaId != 0L
        menu.findItem(R.id.next).isVisible = isAdmin &&
                ((agendaId != 0L && model != null && !model!!.pending) || agendaId == 0L)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            deleteAgenda()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun deleteAgenda() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_agenda))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteMessages(peer, longArrayOf(agendaId))
                finishActivity()
            }.show()
    }

    /**
     * A picked list such as [4, 9] becomes "[4, 9]" and then "4, 9", matching the stored format; a
     * null list reaches assignTo as null and clears the members.
     */
    override fun onPicked(selectedUser: List<Int>?) {
        assignTo(selectedUser?.toIntArray()?.contentToString()?.let {
            it.replace("[", "").replace("]", "")
        })
    }
}
