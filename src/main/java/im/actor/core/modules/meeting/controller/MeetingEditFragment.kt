/*
 * Drives a meeting form. onCreate reads the meeting id from the activity intent and the admin flag
 * from the group view model, and onCreateView inflates the form, wires its pickers and starts
 * observing data. The date and time pickers write into one shared Calendar and the duration dialog
 * into a minute count; next() reads both back. For an existing meeting, each emission of the live
 * meeting rebinds the form and sets model, which decides whether next() updates or adds and
 * whether Next is shown. The binding is cleared in onDestroyView, so helpers that touch views
 * return early once the view is gone.
 */
package im.actor.core.modules.meeting.controller

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.core.util.JavaUtil
import im.actor.core.utils.readOnlyTheme
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingCreateFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.picker.PickGroupMembersFragment
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Creates a meeting (no "PARAM_2" meeting id) or shows and edits one as the first tab of its
 * item screen. Only admins may change it; the others see it read only.
 */
class MeetingEditFragment : EntityFragment<MeetingModule>(
    ActorSDKMessenger.messenger().meetingModule, true
), OnMemberPicked {

    /**
     * 0 means a new meeting; any other value is the id of the meeting being shown, and it is also
     * the id passed on Delete.
     */
    private var meetingId: Long = 0
    /**
     * Stays null for a new meeting and until the live meeting first emits; next() and the menu
     * both depend on whether it is set.
     */
    private var model: MeetingModel? = null
    private var binding: MeetingCreateFragmentBinding? = null
    private var memberAdapter: SelectableUsersAdapter? = null
    /**
     * Holds both the day and the time of the meeting; it starts at the current moment, which a new
     * meeting shows as its default.
     */
    private val date = Calendar.getInstance()
    /**
     * Length in minutes; null until picked or bound, and shown as zero while null.
     */
    private var duration: Int? = null

    /**
     * Read once in onCreate; the controls, the attendee list and the menu all use the value from
     * that moment.
     */
    var isAdmin = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing extra gives the default 0, which puts the screen into create mode.
        meetingId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        isAdmin = groupVM.isCanEditAdmins.get()
        if (meetingId == 0L) {
            setTitle(getString(R.string.meeting_create_title))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = MeetingCreateFragmentBinding.inflate(inflater, container, false)
        binding = b

        b.meetingStatusSP.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.meeting_status_options)
        )
        b.tags.peer = peer

        // Every input, including the tag view, is disabled for non-admins, so their date, time and
        // duration dialogs cannot be opened.
        listOf(b.meetingTitleET, b.meetingLocationET, b.meetingNoteET, b.meetingDateBT, b.meetingTimeBT,
            b.meetingDurationBT, b.meetingStatusSP, b.meetingAddAttendeesBT, b.tags).forEach { it.isEnabled = isAdmin }
        if (!isAdmin) (b.root as ViewGroup).readOnlyTheme()

        b.meetingDateBT.setOnClickListener {
            DatePickerDialog(requireContext(), { _, y, m, d ->
                date.set(y, m, d)
                showDate()
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
        }
        b.meetingTimeBT.setOnClickListener {
            TimePickerDialog(requireContext(), { _, h, mnt ->
                date.set(Calendar.HOUR_OF_DAY, h)
                date.set(Calendar.MINUTE, mnt)
                showDate()
            }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), true).show()
        }
        b.meetingDurationBT.setOnClickListener { pickDuration(container) }
        // The isAdmin check repeats the disabled state as a second guard.
        b.meetingAddAttendeesBT.setOnClickListener { if (isAdmin) pickAttendees() }

        // A new meeting starts with no tags, so they can be read before any tag list arrives.
        if (meetingId == 0L) b.tags.bind(listOf(), listOf(), isAdmin)
        val vm = ViewModelProvider(this)[MeetingViewModel::class.java]
        val allTagsLive = vm.getAllTags(peer)
        var meetingTagsObserved = false
        // For an existing meeting, the first all-tags emission subscribes once to the meeting's
        // own tags. Later emissions, and every emission for a new meeting, rebind the tags already
        // in the view against the new full list.
        allTagsLive.observe(viewLifecycleOwner) { allTags ->
            if (meetingId == 0L || meetingTagsObserved) {
                b.tags.bind(b.tags.getTags(), allTags, isAdmin)
            } else {
                meetingTagsObserved = true
                // Each meeting-tag emission uses the newest full tag list, falling back to the
                // list that triggered this subscription.
                vm.getMeetingTags(peer, meetingId).observe(viewLifecycleOwner) { b.tags.bind(it, allTagsLive.value ?: allTags, isAdmin) }
            }
        }

        if (meetingId == 0L) {
            showDate()
            showDuration()
        } else {
            // A null LiveData from the module leaves the form unfilled, and null emissions are
            // ignored.
            module.getLiveMeeting(peer, meetingId)?.observe(viewLifecycleOwner) { it?.let { bindMeeting(it) } }
            lifecycleScope.launchWhenStarted {
                // Member ids are narrowed to Int and null entries dropped; a null list gives an
                // empty attendee list. A new meeting never reaches this, so its adapter stays null
                // until attendees are picked.
                val ids = module.getMeetingMembers(peer, meetingId)?.mapNotNull { it?.memberId?.toInt() }
                setAttendees(ids ?: listOf())
            }
        }
        return b.root
    }

    /**
     * Runs on every emission, so it overwrites unsaved edits in the text fields with the stored
     * values.
     */
    private fun bindMeeting(it: MeetingModel) {
        val b = binding ?: return
        model = it
        b.meetingTitleET.setText(it.title)
        b.meetingLocationET.setText(it.location)
        b.meetingNoteET.setText(it.note)
        // Spinner position and status value share one numbering; next() saves selectedItemPosition
        // as the status.
        b.meetingStatusSP.setSelection(Meeting.Status.parse(it.status).value)
        date.timeInMillis = it.date
        duration = it.duration
        showDate()
        showDuration()
        // Rebuilds the menu now that model is set, so Next can appear.
        activity?.invalidateOptionsMenu()
    }

    private fun showDate() {
        val b = binding ?: return
        b.meetingDateBT.text = LayoutUtil.formatNumber(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.time))
        b.meetingTimeBT.text = LayoutUtil.formatNumber(DateFormat.getTimeInstance(DateFormat.SHORT).format(date.time))
    }

    private fun showDuration() {
        // Minutes are split for the formatter; for example, 135 is passed as 2 hours and 15
        // minutes.
        val d = duration ?: 0
        binding?.meetingDurationBT?.text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), d / 60, d % 60))
    }

    private fun pickDuration(container: ViewGroup?) {
        val view = layoutInflater.inflate(R.layout.dialog_duration, container, false)
        // Both pickers start at their minimum each time rather than at the current duration; the
        // largest total is 23 hours 59 minutes, which is 1439.
        view.findViewById<NumberPicker>(R.id.durationMinuteNP).minValue = 0
        view.findViewById<NumberPicker>(R.id.durationMinuteNP).maxValue = 59
        view.findViewById<NumberPicker>(R.id.durationHourNP).minValue = 0
        view.findViewById<NumberPicker>(R.id.durationHourNP).maxValue = 23
        // Accept stores hours * 60 + minutes, so 1 and 30 give 90; Cancel leaves duration
        // unchanged.
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_duration))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                duration = view.findViewById<NumberPicker>(R.id.durationHourNP).value * 60 +
                        view.findViewById<NumberPicker>(R.id.durationMinuteNP).value
                showDuration()
            }.setView(view)
            .show()
    }

    private fun setAttendees(ids: List<Int>) {
        val b = binding ?: return
        // Each call builds a new adapter from the given ids, discarding any earlier adapter along
        // with removals made in it.
        val users = ids.map { ActorSDKMessenger.users().get(it.toLong()) as UserVM }.toMutableList()
        memberAdapter = SelectableUsersAdapter(users, object : SelectableUsersAdapter.SelectableUserEvents {
            override fun onAvatarClick(userVM: UserVM) {
                ActorSDKLauncher.startProfileActivity(activity, userVM.id)
            }

            override fun onRemoveClick(userVM: UserVM) {
                // Removal edits only the adapter; nothing is saved until next() reads its items.
                if (isAdmin) memberAdapter?.remove(userVM)
            }

            override fun addMember() {
                pickAttendees()
            }
        }, isAdmin, false)
        b.meetingAttendeesRV.adapter = memberAdapter
        b.meetingAttendeesRV.layoutManager = FlexboxLayoutManager(context)
    }

    private fun pickAttendees() {
        val members = ArrayList<Int>()
        // The current attendee ids are handed to the picker; with no adapter yet, the list is
        // empty.
        memberAdapter?.let { adapter -> for (i in 0 until adapter.userCount) members.add(adapter.getMemberId(i)) }
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        PickGroupMembersFragment.create(groupVM.id, members)
            .show(childFragmentManager, "PickGroupMembersFragment")
    }

    override fun onPicked(selectedUser: List<Int>?) {
        // The picked list replaces the attendees entirely; null clears them.
        setAttendees(selectedUser.orEmpty())
    }

    /**
     * Called when the tab becomes visible.
     */
    fun onActive() {
        activity?.invalidateOptionsMenu()
    }

    fun next() {
        val b = binding ?: return
        // The connection check applies only to edits; a new meeting is handed to the module
        // without it.
        if (model != null && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // An empty title blocks saving.
        if (b.meetingTitleET.text.isNullOrBlank()) {
            return
        }
        // A new meeting gets the sort key from JavaUtil.getSortKey(0). Tag random ids and attendee
        // ids come from the views, and attendees are null if the adapter was never built.
        val meeting = Meeting(
            "${b.meetingTitleET.text}",
            date.timeInMillis,
            b.meetingStatusSP.selectedItemPosition,
            duration,
            "${b.meetingLocationET.text}",
            "${b.meetingNoteET.text}",
            JavaUtil.getSortKey(0),
            b.tags.getTags().map { it.randomId },
            memberAdapter?.items?.map { it.id }
        )
        val current = model
        if (current != null) {
            // Editing keeps the sort key and replaces the stored meeting in place.
            meeting.sort_key = current.sortKey
            execute(module.updateMeeting(peer, meeting, current.randomId))
        } else {
            // The activity closes straight after addMeeting is called, without waiting on a
            // result, while an update leaves the screen open.
            module.addMeeting(peer, meeting)
            finishActivity()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next_delete, menu)
        // Delete shows only for admins on an existing meeting. Next shows for admins when
        // creating, or once the meeting is loaded and not pending, so an existing meeting before
        // its first emission shows Delete but not Next.
        menu.findItem(R.id.delete).isVisible = isAdmin && meetingId != 0L
        menu.findItem(R.id.next).isVisible = isAdmin && (meetingId == 0L || (model != null && !model!!.pending))
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.meeting_alert_delete_meeting))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteMessages(peer, longArrayOf(meetingId))
                    finishActivity()
                }.show()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view be collected; later observer or dialog callbacks
        // find binding null and return.
        binding = null
    }
}
