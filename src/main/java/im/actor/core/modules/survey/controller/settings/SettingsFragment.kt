/*
 * Edits a survey's submission limit, duration limit and enabled state for the current peer.
 * onCreateView loads the peer's schema into the form and keeps it in a field. The duration
 * button's tag carries the chosen total minutes between the picker dialog and next(). When the
 * next menu item is chosen, next() writes the form back into the held schema and compares it with
 * a fresh module.getSchema(peer). It calls setSchema only when they differ, then finishes the
 * activity.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Schema
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil

class SettingsFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    /**
     * Assigned in onCreateView; next() mutates this object in place before the comparison, so the
     * view must have been created first.
     */
    private lateinit var schema: Schema

    init {
        setTitle(R.string.survey_settings)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.survey_setting_fragment, container, false)

        schema = module.getSchema(peer)

        // A missing limit is displayed as 0, so saving without edits leaves a non-blank field and
        // stores 0 instead of null.
        view.findViewById<TextInputEditText>(R.id.surveySettingSubmissionLimits).setText(LayoutUtil.formatNumber(schema.submission_limit
                ?: 0))
        // A null duration counts as 0 minutes; 135 minutes is split into 2 hours and 15 minutes
        // for display.
        var durationMinutes = schema.duration_limit ?: 0
        view.findViewById<AppCompatButton>(R.id.surveySettingDurationBT).text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), durationMinutes / 60, durationMinutes % 60))
        // The duration button's tag holds the total duration in minutes
        view.findViewById<AppCompatButton>(R.id.surveySettingDurationBT).tag = durationMinutes

        // The checkbox means enabled, the inverse of schema.disabled; next() inverts it back.
        view.findViewById<AppCompatCheckBox>(R.id.surveySettingDisabledCB).isChecked = !schema.disabled

        // Tapping anywhere on the row toggles the checkbox.
        view.findViewById<ConstraintLayout>(R.id.surveySettingDisabledContainerCL).setOnClickListener { view.findViewById<AppCompatCheckBox>(R.id.surveySettingDisabledCB).toggle() }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.surveySettingDurationBT).setOnClickListener {
            val dialogView = layoutInflater.inflate(R.layout.dialog_duration, null)
            dialogView.findViewById<NumberPicker>(R.id.durationMinuteNP).minValue = 0
            dialogView.findViewById<NumberPicker>(R.id.durationMinuteNP).maxValue = 59
            dialogView.findViewById<NumberPicker>(R.id.durationHourNP).minValue = 0
            dialogView.findViewById<NumberPicker>(R.id.durationHourNP).maxValue = 23
            // Preloads the pickers from the stored minutes, e.g. tag 90 gives hour 1 and minute
            // 30.
            if (requireView().findViewById<AppCompatButton>(R.id.surveySettingDurationBT).tag != null) {
                val (hours, minutes) = (requireView().findViewById<AppCompatButton>(R.id.surveySettingDurationBT).tag as Int).let { Pair(it / 60, it % 60) }
                dialogView.findViewById<NumberPicker>(R.id.durationHourNP).value = hours
                dialogView.findViewById<NumberPicker>(R.id.durationMinuteNP).value = minutes
            }
            AlertDialog.Builder(requireActivity()).setMessage(getString(R.string.meeting_duration)).setNegativeButton(R.string.dialog_cancel, null).setPositiveButton(R.string.dialog_accept) { _, _ ->
                val hours = dialogView.findViewById<NumberPicker>(R.id.durationHourNP).value
                val minutes = dialogView.findViewById<NumberPicker>(R.id.durationMinuteNP).value
                // Stores the pick as total minutes, e.g. 2 hours 5 minutes becomes 125, which
                // next() later copies into duration_limit.
                requireView().findViewById<AppCompatButton>(R.id.surveySettingDurationBT).tag = hours * 60 + minutes
                requireView().findViewById<AppCompatButton>(R.id.surveySettingDurationBT).text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), hours, minutes))
            }.setView(dialogView).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the next item that onOptionsItemSelected routes to next().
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
        // While connecting, nothing is written to the schema and the screen stays open.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // A blank field clears the limit to null; any other text is parsed with toInt.
        requireView().findViewById<TextInputEditText>(R.id.surveySettingSubmissionLimits).text.toString().let {
            if (it.isNotBlank()) {
                schema.submission_limit = it.toInt()
            } else {
                schema.submission_limit = null
            }
        }
        // as? Int gives null when the tag is absent or not an Int, clearing the limit.
        requireView().findViewById<AppCompatButton>(R.id.surveySettingDurationBT).tag.let { schema.duration_limit = it as? Int }
        schema.disabled = !requireView().findViewById<AppCompatCheckBox>(R.id.surveySettingDisabledCB).isChecked

        // Compares against a freshly fetched schema; on a difference, the activity closes only
        // after the setSchema request completes.
        if(schema != module.getSchema(peer)){
            execute(module.setSchema(peer, schema)).then {
                finishActivity()
            }
        } else {
            finishActivity()
        }
    }

}
