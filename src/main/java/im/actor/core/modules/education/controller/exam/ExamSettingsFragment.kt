/*
 * Lets the user view and edit one exam's settings, which are kept as JSON in the `ext` field of an
 * item. `onCreate` reads the exam id from the intent. `onCreateView` loads the item on the main
 * thread, parses it into `examExtModel` and fills the widgets. `onViewCreated` wires the
 * listeners. Chosen dates and durations are held in the `tag` of their buttons until the `next`
 * menu action calls `next()`. `next()` validates them, writes every widget value back into
 * `examExtModel`, and sends an update only when the result differs from the stored item. Date
 * picks come back asynchronously through `onDatePicked`/`onDismissed`, routed by `currentButton`.
 */
package im.actor.core.modules.education.controller.exam

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExamSettingsFragment : EntityFragment<EducationModule>(messenger().educationModule, true),
    OnDatePickerJobDone {

    /**
     * Item loaded in `onCreateView`. Its `ext` JSON is the source of `examExtModel`, and the item
     * itself is passed to `updateExamExt` when saving.
     */
    private var examModel: ItemModel? = null
    private lateinit var educationViewModel: EducationViewModel
    /**
     * Parsed settings, assigned only when the load coroutine finishes. `next()` mutates this
     * object in place before saving, and `openSelectionDialog` changes `is_info_first` directly.
     */
    private lateinit var examExtModel: Exam.Ext
    /**
     * Date button whose picker is currently open, so the asynchronous picker result lands on the
     * right button. It is cleared on both pick and dismiss so a later callback cannot write into a
     * stale button.
     */
    private var currentButton: Button? = null
    /**
     * Zero means the intent carried no `PARAM_1` extra, and the screen closes.
     */
    private var examId = 0L
    /**
     * Kept so `onDestroyView` can cancel a load that is still running. `GlobalScope` is not tied
     * to the fragment's lifecycle.
     */
    private var loadJob: Job? = null

    init {
        setTitle(R.string.exam_settings)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // Returning here leaves `educationViewModel` uninitialised, which is why `onCreateView`
        // checks `examId` again before starting the load.
        if (examId == 0L) {
            finishActivity()
            return
        }
        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.exam_setting_fragment, container, false
        )
        if (examId == 0L) return view
        // `getItem` is awaited inside the coroutine, and all widget updates after it run on the
        // main thread because of `Dispatchers.Main`.
        loadJob = GlobalScope.launch(Dispatchers.Main) {
            examModel = educationViewModel.getItem(
                peer,
                examId
            )
            if (examModel == null) {
                finishActivity()
                return@launch
            }
            examExtModel = Gson().fromJson(examModel!!.ext, Exam.Ext::class.java)

            view.findViewById<TextView>(R.id.examSettingIsInfoFirstTV).text =
                getString(if (examExtModel.is_info_first) R.string.exam_settings_show_info_location_first else R.string.exam_settings_show_info_location_last)
            // A missing limit is shown as 0. In `next()`, only an empty or blank field clears the
            // limit to null.
            view.findViewById<TextInputEditText>(R.id.examSettingSubmissionLimits).setText(
                LayoutUtil.formatNumber(
                    examExtModel.submission_limit ?: 0
                )
            )

            // The start time can no longer be changed once the exam has started
            if (examExtModel.start_time != null && examExtModel.start_time != 0L && Date().time > examExtModel.start_time!!) {
                view.findViewById<Button>(R.id.examSettingStartDateBTN).isEnabled = false
                view.findViewById<CheckBox>(R.id.examSettingStartTimeCB).isEnabled = false
                view.findViewById<ConstraintLayout>(R.id.examSettingStartTimeCL).apply {
                    alpha = 0.5f
                    isEnabled = false
                }
            }

            // The checkbox is checked only for a non-null, non-zero start time. The button's `tag`
            // carries the millis that `next()` reads back, and a null `tag` makes `next()` save no
            // start time.
            view.findViewById<CheckBox>(R.id.examSettingStartTimeCB).isChecked = examExtModel.start_time != null && examExtModel.start_time != 0L
            view.findViewById<Button>(R.id.examSettingStartDateBTN).apply {
                if (view.findViewById<CheckBox>(R.id.examSettingStartTimeCB).isChecked) {
                    tag = examExtModel.start_time
                    text = messenger().formatter.formatDateAndTimeFull(examExtModel.start_time!!)
                    visible()
                } else {
                    tag = null
                    text = getString(R.string.exam_start_time)
                    gone()
                }
            }

            view.findViewById<CheckBox>(R.id.examSettingFinishTimeCB).isChecked = examExtModel.end_time != null && examExtModel.end_time != 0L
            view.findViewById<Button>(R.id.examSettingFinishDateBTN).apply {
                if (view.findViewById<CheckBox>(R.id.examSettingFinishTimeCB).isChecked) {
                    tag = examExtModel.end_time
                    text = messenger().formatter.formatDateAndTimeFull(examExtModel.end_time!!)
                    visible()
                } else {
                    tag = null
                    text = getString(R.string.exam_end_time)
                    gone()
                }

            }
            // The stored flags are "deny" flags, so the checkbox shows the inverse. For example,
            // `deny_finish_result` null or false gives a checked box, meaning results are shown.
            view.findViewById<CheckBox>(R.id.examSettingFinishResultCB).isChecked =
                examExtModel.deny_finish_result != true
            view.findViewById<CheckBox>(R.id.examSettingSubmissionResultCB).isChecked =
                examExtModel.deny_submission_result != true
            // Duration is stored in minutes. For example, 135 is shown as 2 hours and 15 minutes,
            // and the button `tag` keeps the raw 135 for the dialog and for `next()`.
            val durationInMins =
                examExtModel.duration_limit ?: 0
            view.findViewById<Button>(R.id.examSettingDurationBT).text =
                LayoutUtil.formatNumber(
                    Formatter.formatDuration(
                        requireContext(),
                        durationInMins / 60,
                        durationInMins % 60
                    )
                )
            view.findViewById<Button>(R.id.examSettingDurationBT).tag = durationInMins
            // The checked-change listeners only fire when the state actually changes, so the
            // labels are set directly here to match the loaded values.
            setFinishResultText(examExtModel.deny_finish_result != true)
            setSubmissionResultText(examExtModel.deny_submission_result != true)
        }
        return view
    }

    override fun onDestroyView() {
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This row only shows a toast and does not open the selection dialog.
        requireView().findViewById<LinearLayout>(R.id.examSettingIsInfoFirstLL).setOnClickListener {
            toast(R.string.coming_soon_in_future)
        }

        // Unchecking only hides the button and keeps its `tag`. `next()` ignores the `tag` while
        // the box is unchecked, so re-checking restores the earlier choice.
        requireView().findViewById<CheckBox>(R.id.examSettingStartTimeCB).setOnCheckedChangeListener { buttonView, isChecked ->
            val examSettingStartDateBTN =
                requireView().findViewById<Button>(R.id.examSettingStartDateBTN)
            if (isChecked) examSettingStartDateBTN.visible()
            else examSettingStartDateBTN.gone()
        }

        // Tapping anywhere on the row toggles the checkbox, which in turn runs the listener above.
        requireView().findViewById<ConstraintLayout>(R.id.examSettingStartTimeCL).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.examSettingStartTimeCB).toggle()
        }
        // The picker's initial time comes first from the button `tag`, then the stored start time,
        // then the current time. See `showDatePicker`.
        requireView().findViewById<Button>(R.id.examSettingStartDateBTN)
            .setOnClickListener { view ->
                showDatePicker(examExtModel.start_time ?: 0L, view as Button)
            }

        requireView().findViewById<CheckBox>(R.id.examSettingFinishTimeCB).setOnCheckedChangeListener { buttonView, isChecked ->
            val examSettingFinishDateBTN =
                requireView().findViewById<Button>(R.id.examSettingFinishDateBTN)
            if (isChecked) examSettingFinishDateBTN.visible()
            else examSettingFinishDateBTN.gone()
        }

        requireView().findViewById<ConstraintLayout>(R.id.examSettingFinishTimeCL).setOnClickListener {
            requireView().findViewById<CheckBox>(R.id.examSettingFinishTimeCB).toggle()
        }
        requireView().findViewById<Button>(R.id.examSettingFinishDateBTN)
            .setOnClickListener { view ->
                showDatePicker(examExtModel.end_time ?: 0L, view as Button)
            }
        // Flipping the checkbox fires the listener at 205, which refreshes the label text.
        requireView().findViewById<ConstraintLayout>(R.id.examSettingFinishResultCL)
            .setOnClickListener {
                requireView().findViewById<CheckBox>(R.id.examSettingFinishResultCB).apply {
                    isChecked = !isChecked
                }
            }

        requireView().findViewById<CheckBox>(R.id.examSettingFinishResultCB)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                setFinishResultText(isChecked)
            }
        requireView().findViewById<ConstraintLayout>(R.id.examSettingSubmissionResultCL)
            .setOnClickListener {
                requireView().findViewById<CheckBox>(R.id.examSettingSubmissionResultCB).apply {
                    isChecked = !isChecked
                }
            }
        requireView().findViewById<CheckBox>(R.id.examSettingSubmissionResultCB)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                setSubmissionResultText(isChecked)
            }
        requireView().findViewById<Button>(R.id.examSettingDurationBT)
            .setOnClickListener {
                // Hours are limited to 0–23 and minutes to 0–59, so the longest duration that can
                // be picked is 1439 minutes.
                val view: View = this.layoutInflater.inflate(R.layout.dialog_duration, null)
                view.findViewById<NumberPicker>(R.id.durationMinuteNP).minValue = 0
                view.findViewById<NumberPicker>(R.id.durationMinuteNP).maxValue = 59

                view.findViewById<NumberPicker>(R.id.durationHourNP).minValue = 0
                view.findViewById<NumberPicker>(R.id.durationHourNP).maxValue = 23

                // The pickers are preset from the stored total. For example, `tag` 90 gives 1 hour
                // and 30 minutes.
                if (requireView().findViewById<Button>(R.id.examSettingDurationBT).tag != null) {
                    val interval: Int =
                        requireView().findViewById<Button>(R.id.examSettingDurationBT).tag as Int
                    val hours = interval / 60
                    val mins = interval % 60
                    view.findViewById<NumberPicker>(R.id.durationHourNP).value = hours
                    view.findViewById<NumberPicker>(R.id.durationMinuteNP).value = mins

                }
                AlertDialog.Builder(requireActivity())
                    .setMessage(getString(R.string.meeting_duration))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_accept,
                        { dialog, which ->
                            val hours = view.findViewById<NumberPicker>(R.id.durationHourNP).value
                            val mins = view.findViewById<NumberPicker>(R.id.durationMinuteNP).value
                            requireView().findViewById<Button>(R.id.examSettingDurationBT).apply {
                                // Stores the total in minutes. For example, 2 hours and 5 minutes
                                // gives 125.
                                tag = hours * 60 + mins
                                text = LayoutUtil.formatNumber(
                                    Formatter.formatDuration(
                                        requireContext(),
                                        hours,
                                        mins
                                    )
                                )
                            }
                        })
                    .setView(view).show()
            }
    }

    /**
     * Records the target button, picks the initial time, hides the keyboard, and shows the picker
     * as a child fragment. The result arrives later through `onDatePicked` or `onDismissed`.
     */
    private fun showDatePicker(lastDate: Long, button: Button) {
        currentButton = button
        val current = Date().time
        // The `tag` may hold a `Long` from the loaded data or from the picker. Going through
        // `toString().toLong()` reads either one.
        var time = button.tag?.toString()?.toLong() ?: 0L
        // When the `tag` is missing or 0, the fallback is `lastDate` and then now. For example,
        // with no `tag` and no stored time, the picker opens at the current moment.
        if (time == 0L)
            if (lastDate != 0L) time = lastDate
            else time = current

        activity?.apply {
            currentFocus?.let { v ->
                KeyboardHelper.setImeVisibility(
                    v,
                    false
                )
            }
        }
        DatePickerFragment.create(time, true)
            .show(childFragmentManager, "DatePickerFragment")
    }

    @SuppressLint("InflateParams")
    private fun openSelectionDialog() {
        val examInfoFirstDlgView: View =
            layoutInflater.inflate(R.layout.exam_dlg_info_first, null)
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        examInfoFirstDlgView.findViewById<RadioGroup>(R.id.examDialogInfoFirstRG)
            .setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.examDialogInfoFirstRB) {
                    examExtModel.is_info_first = true
                    requireView().findViewById<TextView>(R.id.examSettingIsInfoFirstTV).text =
                        getString(R.string.exam_settings_show_info_location_first)
                } else {
                    examExtModel.is_info_first = false
                    requireView().findViewById<TextView>(R.id.examSettingIsInfoFirstTV).text =
                        getString(R.string.exam_settings_show_info_location_last)
                }
                alertDialog.dismiss()
            }
        // The radio group is preselected from the current value before the dialog is shown.
        if (examExtModel.is_info_first) examInfoFirstDlgView.findViewById<RadioGroup>(R.id.examDialogInfoFirstRG)
            .check(R.id.examDialogInfoFirstRB)
        else examInfoFirstDlgView.findViewById<RadioGroup>(R.id.examDialogInfoFirstRG)
            .check(R.id.examDialogInfoLastRB)
        alertDialog.setTitle(R.string.exam_settings_show_info_location)
        alertDialog.setView(examInfoFirstDlgView)
        alertDialog.showSafe()
    }

    /**
     * Label text for the finish-result row. A checked box means results are shown when the exam is
     * finished.
     */
    private fun setFinishResultText(isChecked: Boolean) {
        if (isChecked) {
            requireView().findViewById<TextView>(R.id.examSettingFinishResultTV).text =
                getString(R.string.exam_settings_can_show_result_in_finish)
        } else {
            requireView().findViewById<TextView>(R.id.examSettingFinishResultTV).text =
                getString(R.string.exam_settings_not_show_result_in_finish)
        }
    }

    /**
     * Label text for the submission-result row, following the same checked-means-shown rule.
     */
    private fun setSubmissionResultText(isChecked: Boolean) {
        if (isChecked) {
            requireView().findViewById<TextView>(R.id.examSettingSubmissionResultTV).text =
                getString(R.string.exam_settings_can_show_result_in_submissions)
        } else {
            requireView().findViewById<TextView>(R.id.examSettingSubmissionResultTV).text =
                getString(R.string.exam_settings_not_show_result_in_submissions)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The `next` menu item is the only save action on this screen. See `onOptionsItemSelected`
        // and `next()`.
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

    /**
     * Validates and saves. Each failed check shows a toast and returns before anything in
     * `examExtModel` is changed, because the assignments only start further down.
     */
    private fun next() {
        // While connecting, nothing is saved.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // The start time is used only when the box is checked and a time was loaded or picked.
        // Otherwise it is null, meaning no start time is set.
        val startTime = if (requireView().findViewById<CheckBox>(R.id.examSettingStartTimeCB).isChecked
            && (requireView().findViewById<Button>(R.id.examSettingStartDateBTN).tag != null)
        ) {
            requireView().findViewById<Button>(R.id.examSettingStartDateBTN).tag.toString()
                .toLong()
        } else null
        val endTime = if (requireView().findViewById<CheckBox>(R.id.examSettingFinishTimeCB).isChecked
            && (requireView().findViewById<Button>(R.id.examSettingFinishDateBTN).tag != null)
        ) {
            requireView().findViewById<Button>(R.id.examSettingFinishDateBTN).tag.toString()
                .toLong()
        } else null

        // Null when the button has no `Int` `tag`. A value of 0 is treated as no limit by the
        // checks below.
        val durationLimit: Int? =
            requireView().findViewById<Button>(R.id.examSettingDurationBT).tag as? Int


        // The end must be strictly after the start. For example, equal start and end times are
        // rejected.
        if (startTime != null && endTime != null && endTime <= startTime) {
            toast(R.string.exam_error_date_range)
            return
        }
        // The duration must fit in the window. For example, 10:00 to 11:00 is 60 minutes, so a
        // 90-minute duration is rejected and 60 is accepted.
        if (startTime != null && endTime != null && durationLimit != null && durationLimit != 0 && durationLimit > TimeUnit.MILLISECONDS.toMinutes(
                endTime - startTime
            )
        ) {
            toast(R.string.exam_error_duration_longer_than_start_and_end)
            return
        }
        // After the start, the end time and the duration may only be extended
        if (startTime != null && startTime < Date().time) {
            // `examExtModel` still holds the loaded values at this point, so these checks compare
            // the new values against the saved ones. Moving the assignments above them would
            // compare a value with itself.
            if (examExtModel.end_time != null && endTime != null && endTime < examExtModel.end_time!!) {
                toast(R.string.exam_error_change_end_after_start)
                return
            }
            // For example, a saved limit of 60 minutes cannot become 45 once the start has passed.
            // Clearing the limit to 0 or null is not checked here.
            if (durationLimit != null && durationLimit != 0 && examExtModel.duration_limit != null && examExtModel.duration_limit != 0 && durationLimit < examExtModel.duration_limit!!) {
                toast(R.string.exam_error_change_end_after_start)
                return
            }
        }
        val submissionLimit =
            requireView().findViewById<TextInputEditText>(R.id.examSettingSubmissionLimits).text.toString()
        // An empty or blank field clears the limit to null. Text that is not a plain integer in
        // Int range keeps the screen open without saving.
        val submissionLimitValue =
            if (!submissionLimit.isNullOrBlank()) submissionLimit.toIntOrNull() ?: return else null
        // From here the settings object is overwritten with what the screen shows.
        examExtModel.start_time = startTime
        examExtModel.end_time = endTime
        examExtModel.duration_limit = durationLimit
        examExtModel.submission_limit = submissionLimitValue
        // The checkbox means "show", so it is negated back into the stored deny flags.
        examExtModel.deny_finish_result =
            requireView().findViewById<CheckBox>(R.id.examSettingFinishResultCB).isChecked.not()
        examExtModel.deny_submission_result =
            requireView().findViewById<CheckBox>(R.id.examSettingSubmissionResultCB).isChecked.not()
        // The item is reloaded so the new settings are compared against the stored copy rather
        // than against the in-memory one that was just edited.
        GlobalScope.launch(Dispatchers.Main) {
            val availableModel = educationViewModel.getItem(peer, examId)
            // If the item can no longer be loaded, the screen closes without saving.
            if (availableModel == null) {
                finishActivity()
                return@launch
            }
            val availableExamExt: Exam.Ext =
                Gson().fromJson(availableModel.ext, Exam.Ext::class.java)
            // Uses `equals` on `Exam.Ext`. When nothing differs, the screen closes without an
            // update call.
            if (availableExamExt != examExtModel) {
                // The activity closes only after the update promise resolves. It is sent with the
                // originally loaded `examModel` and the edited settings.
                execute(module.updateExamExt(peer, examModel!!, examExtModel)
                    .then { v -> finishActivity() }
                )
            } else finishActivity()
        }
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Stores the picked millis in `tag` for `next()` and shows them formatted.
        currentButton?.apply {
            tag = dateInMillis
            text = messenger().formatter.formatDateAndTimeFull(dateInMillis)
        }
        currentButton = null
    }

    override fun onDismissed() {
        // Cancelling leaves the button's `tag` and text unchanged.
        currentButton = null
    }

}
