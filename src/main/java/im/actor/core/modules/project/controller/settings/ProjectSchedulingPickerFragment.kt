/*
 * Lets the user view and change a project group's start and due dates in a bottom sheet that stays
 * hidden until the host calls show(). onCreate loads both dates for the group whose id is in the
 * arguments. Each date button opens a DatePickerFragment, and its result reaches onDatePicked,
 * which updates only the local copy that pickingStart selects and redraws the labels. Nothing is
 * stored until next() writes both dates through the project module and then hides the sheet. The
 * host passes back presses in through onBackPressed.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.ProjectSchedulingPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Bottom sheet of the project administration screen that sets the project's start and due dates.
 * Each button opens a date picker; the picked dates are saved together with next.
 */
class ProjectSchedulingPickerFragment : BaseFragment(), OnDatePickerJobDone {

    /**
     * Holds the view binding only between onCreateView and onDestroyView. The binding getter
     * throws outside that window, so show(), hide() and bindDates() need the view to exist.
     */
    private var _binding: ProjectSchedulingPickerFragmentBinding? = null
    private val binding get() = _binding!!

    private var groupVM: GroupVM? = null
    private var peer: Peer? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * Both dates are in milliseconds, since onDatePicked stores dateInMillis here. They are loaded
     * in onCreate and change only locally until next() saves them.
     */
    private var startDate: Long = 0
    private var dueDate: Long = 0
    // Which button opened the picker: true for the start date.
    private var pickingStart = true

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectSchedulingPickerFragment {
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            val res = ProjectSchedulingPickerFragment()
            res.arguments = bundle
            return res
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The group must be known to the messenger; a null result makes the !! throw here.
        groupVM = ActorSDKMessenger.messenger().getGroup(requireArguments().getInt("groupId"))!!
        peer = Peer.group(groupVM!!.id)
        val module = ActorSDKMessenger.messenger().getProjectModule()
        startDate = module.getStartDate(peer!!)
        dueDate = module.getDueDate(peer!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProjectSchedulingPickerFragmentBinding.inflate(inflater, container, false)
        // The sheet starts hidden and hideable, so it stays out of view until show() expands it.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.projectSchedulingPickerBottomSheetCL)
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        binding.projectSchedulingPickerSheetCancelFL.setOnClickListener { hide() }
        binding.projectSchedulingPickerStartDateBT.setOnClickListener { pick(true) }
        binding.projectSchedulingPickerDueDateBT.setOnClickListener { pick(false) }
        binding.projectSchedulingPickerNextBtnIV.setOnClickListener { next() }
        bindDates()
        return binding.root
    }

    fun show() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        binding.projectSchedulingPickerSheetCancelFL.visibility = View.VISIBLE
    }

    private fun hide() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        binding.projectSchedulingPickerSheetCancelFL.visibility = View.GONE
    }

    /**
     * Returns true only when back closed the open sheet.
     */
    fun onBackPressed(): Boolean {
        // Any state other than hidden, such as expanded or being dragged, counts as open.
        if (bottomSheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN) {
            hide()
            return true
        }
        return false
    }

    /**
     * Each label reads as its string resource, a colon and the formatted date. This runs once when
     * the view is built and again after each pick.
     */
    private fun bindDates() {
        val formatter = ActorSDKMessenger.messenger().formatter
        binding.projectSchedulingPickerStartDateBT.text =
            getString(R.string.project_start_date) + ": " + formatter.formatDate(startDate)
        binding.projectSchedulingPickerDueDateBT.text =
            getString(R.string.project_due_date) + ": " + formatter.formatDate(dueDate)
    }

    /**
     * The picker opens on the date already held for the pressed button.
     */
    private fun pick(start: Boolean) {
        pickingStart = start
        // The picker reports to its parent fragment through OnDatePickerJobDone.
        DatePickerFragment.create(if (start) startDate else dueDate)
            .show(childFragmentManager, "DatePickerFragment")
    }

    override fun onDatePicked(dateInMillis: Long) {
        // The date goes to the field chosen by the last button press; nothing is saved yet.
        if (pickingStart) startDate = dateInMillis else dueDate = dateInMillis
        bindDates()
    }

    /**
     * Closing the picker without a choice keeps both dates as they were.
     */
    override fun onDismissed() {
    }

    /**
     * Saves both held dates for this group's peer, whether or not either was changed.
     */
    private fun next() {
        val module = ActorSDKMessenger.messenger().getProjectModule()
        // The due date is written once the start date has been; the sheet hides when both are.
        execute(module.setStartDate(peer!!, startDate)).then {
            execute(module.setDueDate(peer!!, dueDate)).then { hide() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be freed while the fragment instance lives on.
        _binding = null
    }
}
