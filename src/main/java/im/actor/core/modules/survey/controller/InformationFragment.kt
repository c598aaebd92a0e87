/*
 * Collects a survey's information page through a FormBuilder and saves it against a submission id
 * passed in the intent. onCreate loads the schema and the id, and onCreateView then builds the
 * form from that schema. Saving either creates the submission and moves on to the answers, or
 * updates an existing submission and moves on to the finish page or the exam root. Date fields are
 * filled through a pending callback that is set when a pick starts and cleared when it ends.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InformationFragment : EntityFragment<SurveyModule>(
    ActorSDKMessenger.messenger().surveyModule,
    true
),
    PickListener, OnDatePickerJobDone {

    private lateinit var builder: FormBuilder

    /**
     * Comes from the "PARAM_1" extra. A value of 0 means it is missing, and the activity is then
     * finished.
     */
    private var submissionId: Long = 0
    /**
     * Must be set in onCreate before onCreateView merges it into the form.
     */
    private var schema: String = ""

    /**
     * Set when a date pick starts and cleared on pick or dismiss, so each result reaches at most
     * one form element.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.survey_info_page)
        schema = module.getInfoPageJsonSchema(peer)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        if (submissionId == 0L) {
            finishActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.survey_info_fragment, container, false)
        view.findViewById<Button>(R.id.surveyInformationSaveBT).setOnClickListener { save() }

        // The form starts from the schema merged with empty values. Whether it can be edited
        // follows the admin flag.
        builder = FormBuilder.buildFromJson(
            context,
            view.findViewById<RecyclerView>(R.id.surveyInformationRV),
            Formatter.mergeJson(schema, ""),
            groupVM.isCanEditAdmins.get(),
            true,
            true
        )

        builder.setPickListener(this)

        return view
    }

    /**
     * The checks run in this order: a disabled survey blocks only non-admins, then connectivity,
     * then required fields. Nothing is exported until all three pass.
     */
    private fun save() {
        if (!groupVM.isCanEditAdmins.get() && module.getSchema(peer).disabled) {
            toast(R.string.survey_is_disabled)
            return
        }

        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // The admin flag is passed, so the set of fields counted as required can differ for
        // admins.
        val requiredData = builder.getEmptyRequiredElements(groupVM.isCanEditAdmins.get())
        if (requiredData.isNotEmpty()) {
            FormErrorDialog.show(requireContext(), requiredData)
            return
        }

        try {
            val array = builder.exportToJson(false)

            // When the info page comes first, a new Submission is created with id 0, the current
            // time and the info JSON. The answer screen then opens for the same submissionId.
            if (module.getIsInfoPageFirst(peer)) {
                module.addSubmission(
                    peer,
                    Submission(0, Date().time, null, null, array.toString(), null),
                    submissionId
                )

                startActivity(SurveyIntents.openAnswer(requireActivity(), submissionId))
                finishActivity()
            } else {
                // Runs on the main dispatcher, so the callback can start activities and finish
                // this one.
                GlobalScope.launch(Dispatchers.Main) {

                    val s = module.getSubmission(peer, submissionId)
                    s.info = array.toString()
                    // Navigation waits until the update completes. If a finish page exists it is
                    // shown next; otherwise the exam root opens.
                    execute(module.updateSubmission(peer, s, true)).then {
                        if (module.getSchema(peer).finish_page != null) {
                            startActivity(SurveyIntents.openFinishPage(requireActivity()))
                        } else {
                            startActivity(ExamIntents.openRoot(requireActivity()))
                        }
                        finishActivity()
                    }
                }
            }

        } catch (exception: JSONException) {
            // A JSON export failure is only printed, and the user stays on this page.
            exception.printStackTrace()
        }
    }

    /**
     * Only DATE picks are handled. The picker starts at the "date" value in data when present; for
     * example, a bundle without that key starts at the current time.
     */
    override fun pick(type: PickType?, tag: String, data: Bundle?) {
        if (type == PickType.DATE) {
            currentDatePickerCallback = object : OnDatePickerJobDone {
                override fun onDatePicked(dateInMillis: Long) {
                    builder.doPick(tag, dateInMillis)
                }

                override fun onDismissed() {
                }

            }
            DatePickerFragment.create(data?.takeIf { it.containsKey("date") }?.getLong("date") ?: Date().time, false).show(childFragmentManager, "DatePickerFragment")
        }
    }

    /**
     * Forwards the date to the pending callback, then clears it. If no pick is pending, nothing
     * happens.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    /**
     * Dismissal also clears the callback, so a later pick cannot reach a stale tag.
     */
    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }
}
