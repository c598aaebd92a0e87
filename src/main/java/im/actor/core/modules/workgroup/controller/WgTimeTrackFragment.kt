/*
 * Lets the user create, edit or just view one time-track entry in a chat: a date, entrance and
 * exit times, a miscellaneous duration and a description. onCreate reads the peer, an optional
 * existing entry and an optional quote from the activity intent, and from them decides the mode
 * (new, editable or read-only) and the title. onViewCreated then builds the view model, attaches
 * the pickers unless read-only, seeds the values and subscribes observers whose LiveData fill the
 * texts. Picker results go only into the view model, and the menu's next item hands the form to it
 * to update or submit.
 */
package im.actor.core.modules.workgroup.controller

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workgroup.entity.WgContentModel
import im.actor.core.modules.workgroup.viewModel.WgTimeTrackViewModel
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper

import java.io.IOException
import java.util.Date

/**
 * Also serves as the OnDatePickerJobDone target; its own onDatePicked and onDismissed forward to
 * whatever callback showDatePicker stored last.
 */
class WgTimeTrackFragment : BaseFragment(), OnDatePickerJobDone {

    private lateinit var viewModel: WgTimeTrackViewModel
    private lateinit var peer: Peer
    /**
     * Non-null only when PARAM_2 held non-empty JSON that parsed; null means the form creates a
     * new entry.
     */
    private var model: WgContentModel<TimeTrackContent>? = null
    /**
     * True only when no existing entry was loaded; it keeps the delete item hidden.
     */
    private var isNew = false
    private var isReadOnly = false
    private var currentQuote: MessageQuote? = null
    /**
     * One-shot relay, set by showDatePicker and cleared after either a pick or a dismissal.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null

    init {
        // Called at construction so onCreateOptionsMenu runs and the next and delete items appear.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated and menu creation, so model, isReadOnly and isNew are already
        // set when init and onCreateOptionsMenu read them.
        initParam()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wg_time_track, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        viewModel = ViewModelProvider(this).get(WgTimeTrackViewModel::class.java)

        // In read-only mode no listener is attached, so tapping the date, time or duration rows
        // does nothing.
        if (!isReadOnly) {
            requireView()
                    .findViewById<ConstraintLayout>(R.id.dateContainer)
                    .setOnClickListener {
                        showDatePicker()
                    }

            requireView()
                    .findViewById<ConstraintLayout>(R.id.entranceTimeContainer)
                    .setOnClickListener {
                        showTimePicker(entranceTime, TYPE_START_DATE)
                    }

            requireView()
                    .findViewById<ConstraintLayout>(R.id.exitTimeContainer)
                    .setOnClickListener {
                        showTimePicker(exitTime, TYPE_END_DATE)
                    }

            requireView()
                    .findViewById<ConstraintLayout>(R.id.miscellaneousWorksContainer)
                    .setOnClickListener {
                        showDurationPicker()
                    }

        } else {
            // Not focusable and not long-clickable, so the shown description can be neither typed
            // into nor selected by long press.
            requireView()
                    .findViewById<TextInputEditText>(R.id.descriptionEditText)
                    .isFocusable = false

            requireView()
                    .findViewById<TextInputEditText>(R.id.descriptionEditText)
                    .isLongClickable = false
        }

        // An existing entry seeds every field from its parsed content; a new one only sets the
        // date to the current time in milliseconds.
        model?.let {
            viewModel.setDefaultValue(it.content)
        } ?: kotlin.run {
            viewModel.setDate(Date().time)
        }

        // Subscribed after seeding; LiveData hands each observer its latest value once active, so
        // the seeded values appear right away.
        subscribeObserverPureTimeTrack()
        subscribeObserverValidationError()
        subscribeObserverDate()
        subscribeObserverEntranceTime()
        subscribeObserverExitTime()
        subscribeObserverMiscellaneousDuration()
        subscribeObserverDescription()
    }

    private fun subscribeObserverDate() {
        viewModel.dateDisplay.observe(viewLifecycleOwner) {
            // A null value is skipped, leaving the previous text in place.
            it?.let { date ->
                requireView()
                        .findViewById<AppCompatTextView>(R.id.dateText)
                        .text = date
            }
        }
    }

    private fun subscribeObserverEntranceTime() {
        viewModel.entranceTimeDisplay.observe(viewLifecycleOwner) {
            it?.let { entranceTime ->
                requireView()
                        .findViewById<AppCompatTextView>(R.id.entranceTimeText)
                        .text = entranceTime
            }
        }
    }

    private fun subscribeObserverExitTime() {
        viewModel.exitTimeDisplay.observe(viewLifecycleOwner) {
            it?.let { exitTime ->
                requireView()
                        .findViewById<AppCompatTextView>(R.id.exitTimeText)
                        .text = exitTime
            }
        }
    }

    private fun subscribeObserverMiscellaneousDuration() {
        viewModel.miscellaneousTimeDisplay.observe(viewLifecycleOwner) {
            it?.let { miscellaneous ->
                requireView()
                        .findViewById<AppCompatTextView>(R.id.miscellaneousWorksText)
                        .text = miscellaneous
            }
        }
    }

    private fun subscribeObserverDescription() {
        viewModel.descriptionDisplay.observe(viewLifecycleOwner) {
            it?.let { description ->
                requireView()
                        .findViewById<TextInputEditText>(R.id.descriptionEditText)
                        .setText(description)
            }
        }
    }

    private fun initParam() {
        // Missing extra falls back to 0 before being turned into a peer.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
        try {
            // The model built here is only kept when PARAM_2 is non-empty; rid comes from PARAM_1,
            // defaulting to 0.
            WgContentModel<TimeTrackContent>().let {
                it.rid = requireActivity().intent.getLongExtra("PARAM_1", 0)
                val paramTwo = requireActivity().intent.getStringExtra("PARAM_2")
                if (!StringUtil.isNullOrEmpty(paramTwo)) {
                    it.content = TimeTrackContent.fromJson(paramTwo)

                    model = it
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON leaves model null, so the form behaves as a new entry.
            e.printStackTrace()
        }
        if (activity != null) {
            if (requireActivity().intent.getByteArrayExtra("msg_quote") != null) {
                try {
                    // An IOException is swallowed and currentQuote stays null, so a new entry is
                    // submitted without a quote.
                    currentQuote = MessageQuote.fromBytes(requireActivity().intent.getByteArrayExtra("msg_quote"))
                } catch (e: IOException) {
                }
            }
        }
        if (model != null) {
            // Loads the stored message for the entry's rid from the peer's conversation engine to
            // check who sent it.
            val it = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(model!!.rid) as Message
            // Only the sender's own, non-forwarded entry can be edited
            isReadOnly = !(it.senderId == ActorSDKMessenger.myUid() && (it.quote == null || !it.quote.isForward))
            // A message carrying a non-forward quote still counts as editable; only a forward
            // quote or another sender makes it read-only.
            if (!isReadOnly) {
                setTitle(R.string.wg_edit_time_track)
            } else {
                setTitle(R.string.wg_time_track)
            }
        } else {
            setTitle(R.string.wg_new_time_track)
            isNew = true
        }
    }

    /**
     * Kept as fields so showTimePicker can receive either one and the chosen time goes to the
     * matching setter.
     */
    private val entranceTime = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        viewModel.setStartDate(hourOfDay, minute)
    }

    private val exitTime = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        viewModel.setEndDate(hourOfDay, minute)
    }

    private fun showTimePicker(time: TimePickerDialog.OnTimeSetListener, type: Int) {
        // The type only chooses which default hour and minute pair the dialog opens with.
        val timePair = if (type == TYPE_START_DATE) {
            viewModel.getDefaultEntranceTime()
        } else {
            viewModel.getDefaultExitTime()
        }
        // The final true makes the dialog use 24-hour format.
        TimePickerDialog(context, R.style.timePickerTheme,
                time,
                timePair.first,
                timePair.second, true)
                .apply {
                    // The dialog passes itself as the click listener, so the relabelled positive
                    // button still delivers the time to the OnTimeSetListener.
                    setButton(DialogInterface.BUTTON_POSITIVE, this.context.getText(R.string.dialog_ok), this)
                    setButton(DialogInterface.BUTTON_NEGATIVE, this.context.getText(R.string.dialog_cancel), this)
                    show()
                }
    }

    private fun showDatePicker() {
        val time = viewModel.getSelectedDate()
        // Hides the soft keyboard so it does not cover the date picker.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        // The pick is applied through viewModel.setDate; a dismissal does nothing.
        currentDatePickerCallback = object : OnDatePickerJobDone {
            override fun onDatePicked(dateInMillis: Long) {
                viewModel.setDate(dateInMillis)
            }

            override fun onDismissed() {

            }
        }
        DatePickerFragment.create(time, false)
                .show(childFragmentManager, "DatePickerFragment")
    }

    private fun showDurationPicker() {
        val durationDialogView = layoutInflater.inflate(R.layout.dialog_duration, null)
        // Limits are 0–59 minutes and 0–23 hours, so the longest duration that can be picked is
        // 23:59.
        durationDialogView.findViewById<NumberPicker>(R.id.durationMinuteNP).minValue = 0
        durationDialogView.findViewById<NumberPicker>(R.id.durationMinuteNP).maxValue = 59
        durationDialogView.findViewById<NumberPicker>(R.id.durationHourNP).minValue = 0
        durationDialogView.findViewById<NumberPicker>(R.id.durationHourNP).maxValue = 23

        val hourNumberPicker = durationDialogView.findViewById<NumberPicker>(R.id.durationHourNP)
        // A null pair leaves both pickers at 0; for example (2, 15) opens at 2 hours 15 minutes.
        val time = viewModel.getMiscellaneousTime()
        hourNumberPicker.value = 0
        time?.let {
            hourNumberPicker.value = it.first
        }

        val minuteNumberPicker = durationDialogView.findViewById<NumberPicker>(R.id.durationMinuteNP)
        minuteNumberPicker.value = 0
        time?.let {
            minuteNumberPicker.value = it.second
        }

        AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.meeting_duration))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    val hour = durationDialogView.findViewById<NumberPicker>(R.id.durationHourNP).value
                    // Values are read when accept is pressed, not when the dialog opens.
                    val minute = durationDialogView.findViewById<NumberPicker>(R.id.durationMinuteNP).value
                    viewModel.setMiscellaneousDuration(hour, minute)
                }.setView(durationDialogView)
                .show()
    }


    /**
     * Sends the form to the view model, using its returned validation result to decide whether to
     * finish.
     */
    private fun next() {
        var validationResult = true
        model?.let {
            // An existing entry is updated by rid with the current description and its loaded
            // content.
            validationResult = viewModel.updateTimeTrack(peer, it.rid, requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).text.toString(), it.content)
        } ?: run {
            validationResult = viewModel.submitTimeTrack(peer, currentQuote, requireView().findViewById<TextInputEditText>(R.id.descriptionEditText).text.toString())
            if (validationResult) {
                // RESULT_OK is set only when a new entry is submitted, not when one is edited.
                requireActivity().setResult(Activity.RESULT_OK)
            }
        }

        // A false result keeps the form open; the view model's error message is shown by the
        // validation observer.
        if (validationResult) {
            finishActivity()
        }
    }

    private fun subscribeObserverPureTimeTrack() {
        viewModel.pureTimeTrack.observe(viewLifecycleOwner) {
            it?.let { pair ->
                val hour = pair.first
                val minute = pair.second

                // A negative hour or minute clears the text; for example (-1, 30) shows nothing,
                // while (7, 45) is passed to the formatter.
                if (hour >= 0 && minute >= 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.timeTrackText).text = ActorSDKMessenger.messenger().formatter.formatTime(hour, minute)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.timeTrackText).text = ""
                }
            }
        }
    }

    private fun subscribeObserverValidationError() {
        viewModel.validationErrorMessage.observe(viewLifecycleOwner) {
            // The emitted value is passed straight to toast.
            it?.let { id ->
                toast(id)
            }
        }
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Cleared after forwarding, so a later result never reaches a stale callback.
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Next shows only in editable modes; delete also needs an existing entry, so a new form
        // never offers it.
        menu.findItem(R.id.next).isVisible = !isReadOnly
        menu.findItem(R.id.delete).isVisible = !isNew && !isReadOnly
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun delete() {
        // Nothing happens without a loaded entry.
        model?.let {
            AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.wg_alert_delete_time_track))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_delete) { _, _ ->
                        ActorSDKMessenger.messenger().workgroupModule.deleteMessages(peer, longArrayOf(it.rid))
                        finishActivity()
                    }
                    .show()
        }
    }

    companion object {
        /**
         * These values only tell showTimePicker which default time to use.
         */
        private const val TYPE_END_DATE = 2
        private const val TYPE_START_DATE = 1
    }
}
