/*
 * Lets the user edit an exam's settings (start and end times, duration limit, submission limit,
 * minimum pass score, whether results are shown and whether questions are shuffled) and saves them
 * back through the exam module. init loads the Schema for the current peer, fills the views and
 * wires the listeners; the date and duration buttons hold their picked values in their view tags
 * rather than in fields. showDatePicker records which button opened the picker in currentButton,
 * and onDatePicked later writes the picked time into that button's tag and text. next, run from
 * the menu's next item, reads the checkboxes and tags, validates them, copies them into schema and
 * saves only if it changed.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.runtime.intl.NumberFormatting
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.ExamDlgInfoFirstBinding
import im.actor.sdk.databinding.ExamSettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.Date
import java.util.concurrent.TimeUnit

class SettingsFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true), OnDatePickerJobDone {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, and the binding getter throws outside that window.
     */
    private var _binding: ExamSettingFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Loaded in init from module.getSchema(peer); next and openSelectionDialog read and mutate
     * this same instance, so they must run after init.
     */
    private lateinit var schema: Schema

    /**
     * The start or end date button whose picker is open, so the asynchronous onDatePicked knows
     * which button to update; null when no picker is pending.
     */
    private var currentButton: Button? = null

    init {
        setTitle(R.string.exam_settings)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        _binding = ExamSettingFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The schema must be assigned before any listener below is attached, because the click
        // handlers read schema.start_time, schema.end_time and is_info_first.
        schema = module.getSchema(peer)
        binding.examSettingIsInfoFirstTV.setText(if (schema.is_info_first) R.string.exam_settings_show_info_location_first else R.string.exam_settings_show_info_location_last)
        binding.examSettingSubmissionLimits.setText(LayoutUtil.formatNumber(schema.submission_limit ?: 0))
        binding.examSettingAutoCorrectMinPassScore.setText(LayoutUtil.formatNumber(schema.min_pass_score ?: 0.0))

        // اگر زمان شروع داشت و او زمان حال از زمان شروع جلوتره یعنی در حال آزمون هستیم، پس لطفا زمان شروعو تغییر نده
        if (schema.start_time != null && schema.start_time != 0L && Date().time > schema.start_time!!) {

            // Once the exam has started, the start date button, its checkbox and its row are all
            // disabled, so neither the tag nor the checked state can change and next will resubmit
            // the stored start time.
            binding.examSettingStartDateBTN.setEnabled(false)
            binding.examSettingStartTimeCB.setEnabled(false)
            binding.examSettingStartTimeCL.alpha = 0.5f
            binding.examSettingStartTimeCL.setEnabled(false)
        }

        // A start_time of null or 0 both mean no start time, so the checkbox stays unchecked and
        // the button hides with its tag null.
        binding.examSettingStartTimeCB.isChecked = schema.start_time != null && schema.start_time != 0L
        binding.examSettingStartDateBTN.apply {
            if (binding.examSettingStartTimeCB.isChecked) {
                // The tag holds the epoch-millisecond value that next reads back; the text is only
                // its formatted display.
                tag = schema.start_time
                text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(schema.start_time!!)
                visible(this)
            }
            else {
                tag = null
                text = getString(R.string.exam_start_time)
                gone(this)
            }
        }

        binding.examSettingFinishTimeCB.isChecked = schema.end_time != null && schema.end_time != 0L
        binding.examSettingFinishDateBTN.apply {
            if (binding.examSettingFinishTimeCB.isChecked) {
                tag = schema.end_time
                text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(schema.end_time!!)
                visible(this)
            }
            else {
                tag = null
                text = getString(R.string.exam_end_time)
                gone(this)
            }
        }

        // The checkboxes show the inverse of the deny flags, and a null flag counts as not denied,
        // so the box starts checked.
        binding.examSettingFinishResultCB.isChecked = !(schema.deny_finish_result ?: false)
        binding.examSettingSubmissionResultCB.isChecked = !(schema.deny_submission_result ?: false)
        binding.examSettingRandomCB.isChecked = schema.random_question_order ?: false


        // duration_limit is in minutes; for example 135 gives hour 2 and minute 15, and the tag
        // keeps 135 for next and the duration dialog.
        val duration = schema.duration_limit ?: 0
        binding.examSettingDurationBT.apply {
            val hour = duration / 60
            val minute = duration % 60
            val durationText = Formatter.formatDuration(requireContext(), hour, minute)
            text = LayoutUtil.formatNumber(durationText)
            tag = duration
        }

        // Opens a radio-button dialog that writes is_info_first into schema directly.
        binding.examSettingIsInfoFirstLL.setOnClickListener {
            openSelectionDialog()
        }

        // The initial visibility was set above before this listener existed, so it only handles
        // later toggles.
        binding.examSettingStartTimeCB.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.examSettingStartDateBTN.apply {
                if (isChecked) visible(this) else gone(this)
            }
        }

        // Tapping the row toggles the checkbox, which in turn fires the visibility listener above.
        binding.examSettingStartTimeCL.setOnClickListener {
            binding.examSettingStartTimeCB.toggle()
        }

        binding.examSettingStartDateBTN.setOnClickListener { btn ->
            showDatePicker(schema.start_time ?: 0L, btn as Button)
        }

        binding.examSettingFinishTimeCB.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.examSettingFinishDateBTN.apply {
                if (isChecked) visible(this) else gone(this)
            }
        }

        binding.examSettingFinishTimeCL.setOnClickListener {
            binding.examSettingFinishTimeCB.toggle()
        }

        binding.examSettingFinishDateBTN.setOnClickListener { btn ->
            showDatePicker(schema.end_time ?: 0L, btn as Button)
        }

        // The checked state was set before this listener was attached, so the label has to be set
        // once by hand here; the same holds for the submission and random rows below.
        setFinishResultText(!(schema.deny_finish_result ?: false))
        binding.examSettingFinishResultCL.setOnClickListener {
            binding.examSettingFinishResultCB.isChecked = !binding.examSettingFinishResultCB.isChecked
        }
        binding.examSettingFinishResultCB.setOnCheckedChangeListener { buttonView, isChecked ->
            setFinishResultText(isChecked)
        }

        setSubmissionResultText(!(schema.deny_submission_result ?: false))
        binding.examSettingSubmissionResultCL.setOnClickListener {
            binding.examSettingSubmissionResultCB.isChecked = !binding.examSettingSubmissionResultCB.isChecked
        }
        binding.examSettingSubmissionResultCB.setOnCheckedChangeListener { buttonView, isChecked ->
            setSubmissionResultText(isChecked)
        }

        setRandomQuestionText(schema.random_question_order ?: false)
        binding.examSettingRandomCL.setOnClickListener {
            binding.examSettingRandomCB.isChecked = !binding.examSettingRandomCB.isChecked
        }
        binding.examSettingRandomCB.setOnCheckedChangeListener { buttonView, isChecked ->
            setRandomQuestionText(isChecked)
        }

        binding.examSettingDurationBT.setOnClickListener {

            // A new dialog layout is inflated on each click, so the pickers start fresh and are
            // seeded from the button tag.
            val bindingDialog = DialogDurationBinding.inflate(layoutInflater)

            bindingDialog.run {
                // The pickers limit input to 0–23 hours and 0–59 minutes.
                durationMinuteNP.minValue = 0
                durationMinuteNP.maxValue = 59
                durationHourNP.minValue = 0
                durationHourNP.maxValue = 23
                if (binding.examSettingDurationBT.tag != null) {
                    val duration = binding.examSettingDurationBT.tag as Int
                    val hour = duration / 60
                    val minute = duration % 60
                    durationHourNP.value = hour
                    durationMinuteNP.value = minute
                }
            }

            with(AlertDialog.Builder(requireActivity())) {
                setMessage(getString(R.string.meeting_duration))
                setNegativeButton(R.string.dialog_cancel, null)
                setPositiveButton(R.string.dialog_accept) { _, _ ->
                    val hour = bindingDialog.durationHourNP.value
                    val minute = bindingDialog.durationMinuteNP.value
                    // Stores total minutes, e.g. 1 hour and 30 minutes becomes 90; Cancel leaves
                    // tag and text unchanged.
                    binding.examSettingDurationBT.tag = hour * 60 + minute
                    binding.examSettingDurationBT.apply {
                        val durationText = Formatter.formatDuration(requireContext(), hour, minute)
                        text = LayoutUtil.formatNumber(durationText)
                    }
                }
                setView(bindingDialog.root)
                show()
            }
        }
    }

    /**
     * Chooses the picker's start time: the button's tag if it is non-zero, else lastDate if
     * non-zero, else the current time. For example, with tag null and lastDate 0 the picker opens
     * at now.
     */
    private fun showDatePicker(lastDate: Long, button: Button) {
        currentButton = button
        val eventTime = Date().time
        // The tag may hold a Long from the schema or from onDatePicked; going through toString
        // keeps the parse independent of the boxed type.
        val timeTick = button.tag?.toString()?.toLong() ?: 0L
        var time: Long = lastDate
        if (timeTick != 0L)
            time = timeTick
        else if (lastDate == 0L)
            time = eventTime
        activity?.let {
            // Hides the soft keyboard of the focused view, e.g. the submission limit field, before
            // the picker appears.
            activity?.currentFocus?.let { view ->
                KeyboardHelper.setImeVisibility(view, false)
            }
        }
        // The result arrives through this fragment's OnDatePickerJobDone callbacks, which use
        // currentButton to route it.
        DatePickerFragment.create(time, true)
            .show(childFragmentManager, "DatePickerFragment")
    }

    private fun openSelectionDialog() {

        val dialogBinding = ExamDlgInfoFirstBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(requireContext()).create()

        // Selecting an option writes is_info_first into schema immediately, so the change is saved
        // with the rest by next, and closes the dialog.
        dialogBinding.examDialogInfoFirstRG.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == R.id.examDialogInfoFirstRB) {
                schema.is_info_first = true
                binding.examSettingIsInfoFirstTV.text = getString(R.string.exam_settings_show_info_location_first)
            }
            else {
                schema.is_info_first = false
                binding.examSettingIsInfoFirstTV.text = getString(R.string.exam_settings_show_info_location_last)
            }
            dialog.dismiss()
        }

        if (schema.is_info_first) dialogBinding.examDialogInfoFirstRG.check(R.id.examDialogInfoFirstRB)
        else dialogBinding.examDialogInfoFirstRG.check(R.id.examDialogInfoLastRB)

        dialog.run {
            setTitle(R.string.exam_settings_show_info_location)
            setView(dialogBinding.root)
            showSafe(dialog)
        }
    }

    private fun setFinishResultText(isChecked: Boolean) {
        if (isChecked) binding.examSettingFinishResultTV.setText(R.string.exam_settings_can_show_result_in_finish)
        else binding.examSettingFinishResultTV.setText(R.string.exam_settings_not_show_result_in_finish)
    }

    private fun setSubmissionResultText(isChecked: Boolean) {
        if (isChecked) binding.examSettingSubmissionResultTV.setText(R.string.exam_settings_can_show_result_in_submissions)
        else binding.examSettingSubmissionResultTV.setText(R.string.exam_settings_not_show_result_in_submissions)
    }

    private fun setRandomQuestionText(isChecked: Boolean) {
        if (isChecked) binding.examSettingRandomTV.setText(R.string.exam_settings_show_questions_randomly)
        else binding.examSettingRandomTV.setText(R.string.exam_settings_not_show_questions_randomly)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the next action that onOptionsItemSelected routes to next.
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Saving is refused while the connection is still being established.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // A checked box with no date picked leaves the tag null, so that bound is treated as
        // absent just like an unchecked box.
        val startTime = if (binding.examSettingStartTimeCB.isChecked) binding.examSettingStartDateBTN.tag?.toString()?.toLong() else null
        val endTime = if (binding.examSettingFinishTimeCB.isChecked) binding.examSettingFinishDateBTN.tag?.toString()?.toLong() else null
        val duration = binding.examSettingDurationBT.tag as? Int

        // An end time equal to or before the start time is rejected.
        if (startTime != null && endTime != null && endTime <= startTime) {
            toast(R.string.exam_error_date_range)
            return
        }

        // Checks that the duration fits the window: start 10:00 and end 11:00 give 60 minutes, so
        // a duration of 90 is rejected; a duration of 0 skips the check.
        if (startTime != null && endTime != null
            && duration != null && duration != 0 && duration > TimeUnit.MILLISECONDS.toMinutes(endTime - startTime)) {
            toast(R.string.exam_error_duration_longer_than_start_and_end)
            return
        }

        // اگر زمان شروع گذشته باشد یعنی در حال آزمون هستیم، پس زمان پایان و مدت آزمون نباید کمتر شود
        if (startTime != null && startTime < Date().time)
            // After the start has passed, an end time earlier than the stored end_time is
            // rejected.
            if (schema.end_time != null && endTime != null && endTime < schema.end_time!!) {
                toast(R.string.exam_error_change_end_after_start)
                return
            }
        else if (duration != null && duration != 0)
            if (schema.duration_limit != null && schema.duration_limit != 0 && duration < schema.duration_limit!!) {
                toast(R.string.exam_error_change_end_after_start)
                return
            }

        // Values are copied into schema only after every check has passed, so a rejected save
        // leaves these three fields untouched.
        schema.start_time = startTime
        schema.end_time = endTime
        schema.duration_limit = duration

        // A blank field clears the limit to null; other text is parsed with toInt.
        binding.examSettingSubmissionLimits.text.toString().let {
            if (it.isNotBlank()) schema.submission_limit = it.toInt()
            else schema.submission_limit = null
        }

        NumberFormatting.toEn(binding.examSettingAutoCorrectMinPassScore.text.toString()).let {
            if (it.isBlank()) schema.min_pass_score = null
            else schema.min_pass_score = it.toDouble()
        }

        schema.deny_finish_result = !binding.examSettingFinishResultCB.isChecked
        schema.deny_submission_result = !binding.examSettingSubmissionResultCB.isChecked
        schema.random_question_order = binding.examSettingRandomCB.isChecked

        // The module is called only when the edited schema differs from what getSchema returns for
        // the peer, and the activity closes only after that call's promise completes; otherwise it
        // closes at once.
        if (schema != module.getSchema(peer))
            execute(module.setSchema(peer, schema)).then { finishActivity() }
        else
            finishActivity()
    }


    /**
     * Stores the picked milliseconds in the tag that next reads and shows them formatted, then
     * clears currentButton so a later callback without a pending picker does nothing.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentButton?.apply {
            tag = dateInMillis
            text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(dateInMillis)
        }
        currentButton = null
    }

    /**
     * Cancelling the picker leaves the button's tag and text as they were.
     */
    override fun onDismissed() {
        currentButton = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after super so the binding cannot outlive the view; any later use of binding
        // throws.
        _binding = null
    }
}
