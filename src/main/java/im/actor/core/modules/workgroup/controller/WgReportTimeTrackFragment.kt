/*
 * Shows a workgroup time-track report for a chosen date range. When the view is created, it loads
 * the peer's time tracks into a view model and seeds the range from the first day of the month to
 * now. Tapping either date field opens a child date picker. The picker's result reaches this
 * fragment's OnDatePickerJobDone methods, which pass it to a one-shot callback made for that tap;
 * the callback stores the start or end date in the view model and updates the label. Total-hour
 * texts and validation toasts come from view-model LiveData observed under the view lifecycle.
 */
package im.actor.core.modules.workgroup.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workgroup.viewModel.WgReportTimeTrackViewModel
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.KeyboardHelper

import java.util.Calendar

class WgReportTimeTrackFragment : BaseFragment(), OnDatePickerJobDone {
    private lateinit var peer: Peer
    /**
     * Callback for the picker that is currently open. It is set in showDatePicker and cleared
     * after one pick or dismissal, so it fires at most once.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null
    lateinit var viewModel: WgReportTimeTrackViewModel

    companion object {
        private const val TYPE_START_DATE = 1
        private const val TYPE_END_DATE = 2
    }

    init {
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.wg_report_time_track)
        // Reads the peer from the host activity's "chat_peer" extra, passing 0 to
        // Peer.fromUniqueId when the extra is missing.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wg_report_time_track, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The view model is scoped to this fragment, so its dates and totals outlive configuration
        // changes while the fragment exists.
        viewModel = ViewModelProvider(this).get(WgReportTimeTrackViewModel::class.java)

        // Must run after viewModel is assigned, because it writes the track list and both dates
        // into it. It also relies on peer, which onCreate sets first.
        setDefaultDateValue()

        requireView().findViewById<ConstraintLayout>(R.id.startDateContainer).setOnClickListener {
            showDatePicker(TYPE_START_DATE)
        }
        requireView().findViewById<ConstraintLayout>(R.id.endDateContainer).setOnClickListener {
            showDatePicker(TYPE_END_DATE)
        }

        // These observers bind to viewLifecycleOwner, so they can only be registered once the view
        // exists, as they are here.
        subscribeObserverTotalHourTimeTrack()
        subscribeObserverTotalHourNetTimeTrack()
        subscribeObserverTotalHourMiscellaneousWork()
        subscribeObserverValidationError()
    }

    private fun setDefaultDateValue() {
        val workgroupModule = messenger().workgroupModule
        val wgTimeTrackList = workgroupModule.getTimeTracks(peer)
        viewModel.setTimeTrackList(wgTimeTrackList)

        val startDate = messenger().formatter.firstDayOfMonth()
        viewModel.setStartDate(startDate)
        requireView().findViewById<AppCompatTextView>(R.id.startDateText).text =
            messenger().formatter.formatDateGeneric(startDate)

        val c: Calendar = Calendar.getInstance()
        requireView().findViewById<AppCompatTextView>(R.id.endDateText).text =
            messenger().formatter.formatDateGeneric(c.time.time)
        viewModel.setEndDate(c.time.time)
    }

    private fun showDatePicker(type: Int) {
        // The picker opens on the date the view model last recorded for the tapped field.
        val lastSelectedDate: Long = if (type == TYPE_START_DATE) {
            viewModel.dateToShowStartDate
        } else {
            viewModel.dateToShowEndDate
        }
        // Hides the soft keyboard, if any view has focus, so it does not cover the picker.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        // The callback captures type, so the single fragment-level onDatePicked knows which field
        // and label to update.
        currentDatePickerCallback = object : OnDatePickerJobDone {
            override fun onDatePicked(dateInMillis: Long) {
                if (type == TYPE_START_DATE) {
                    viewModel.setStartDate(dateInMillis)
                    requireView().findViewById<AppCompatTextView>(R.id.startDateText).text =
                        messenger().formatter.formatDateGeneric(dateInMillis)
                } else {
                    viewModel.setEndDate(dateInMillis)
                    requireView().findViewById<AppCompatTextView>(R.id.endDateText).text =
                        messenger().formatter.formatDateGeneric(dateInMillis)
                }
            }

            override fun onDismissed() {

            }
        }
        DatePickerFragment.create(lastSelectedDate, false).show(childFragmentManager, "DatePickerFragment")
    }

    private fun subscribeObserverTotalHourTimeTrack() {
        viewModel.totalHourTimeTrack.observe(viewLifecycleOwner) {
            // Null emissions are skipped, so the label keeps its previous text.
            if (it != null)
                requireView().findViewById<AppCompatTextView>(R.id.totalHourTimeTrackText).text = it
        }
    }

    private fun subscribeObserverTotalHourNetTimeTrack() {
        viewModel.totalHourNetTimeTrack.observe(viewLifecycleOwner) {
            if (it != null)
                requireView().findViewById<AppCompatTextView>(R.id.totalHourNetTimeTrackText).text = it
        }
    }

    private fun subscribeObserverTotalHourMiscellaneousWork() {
        viewModel.totalHourMiscellaneousWork.observe(viewLifecycleOwner) {
            if (it != null)
                requireView().findViewById<AppCompatTextView>(R.id.totalHourMiscellaneousText).text = it
        }
    }

    private fun subscribeObserverValidationError() {
        viewModel.validationErrorMessage.observe(viewLifecycleOwner) {
            if (it != null)
                toast(it)
        }
    }

    /**
     * Passes the date to the callback made by the latest showDatePicker call, then clears it. A
     * call with no pending callback does nothing.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    /**
     * A dismissal also consumes and clears the pending callback, so a later pick cannot reuse it.
     */
    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }
}
