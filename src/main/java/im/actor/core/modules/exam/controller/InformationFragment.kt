/*
 * Shows the exam's info form for the submission id taken from PARAM_1 and saves it. The form is
 * built by FormBuilder from the info page schema. save checks the connection and the required
 * fields, exports the form as JSON, and then either starts the submission or updates the stored
 * one. Date fields go through pick, which remembers which form element asked and shows a
 * DatePickerFragment. onDatePicked or onDismissed then uses or drops that pending target.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Submission
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.launch
import java.util.Date

/**
 * The exam's info page (the fields of its info schema) for the submission PARAM_1. When the info
 * page comes first, saving starts that submission with the info and opens the answers; otherwise
 * it adds the info to the finished submission and goes on to the finish page, if any.
 */
class InformationFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true),
    PickListener, OnDatePickerJobDone {

    /**
     * Created in onCreateView; save and pick rely on it, so both run only after the view exists.
     */
    private lateinit var builder: FormBuilder
    private var submissionId: Long = 0
    /**
     * The form element waiting for a date, held from pick until a date is picked or the dialog is
     * dismissed.
     */
    private var datePicked: ((Long) -> Unit)? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.exam_info_page)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // A missing extra reads as 0, which means there is no submission to work on, so the screen
        // closes.
        if (submissionId == 0L) finishActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ExamInfoFragmentBinding.inflate(inflater, container, false)
        b.examInformationSaveBT.setOnClickListener { save() }
        // The info page schema is merged with empty data, so the form starts blank. The same
        // isCanEditAdmins flag is later passed when required fields are checked.
        builder = FormBuilder.buildFromJson(
            context, b.examInformationRV, Formatter.mergeJson(module.getInfoPageJsonSchema(peer), ""),
            groupVM.isCanEditAdmins.get(), true, true
        )
        builder.setPickListener(this)
        return b.root
    }

    private fun save() {
        // Nothing is written while the client is still connecting.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val requiredData = builder.getEmptyRequiredElements(groupVM.isCanEditAdmins.get())
        // Missing required fields are listed in a dialog and the save stops.
        if (requiredData.isNotEmpty()) {
            FormErrorDialog.show(requireContext(), requiredData)
            return
        }
        // The exported form JSON, as a string, is what gets stored as the submission's info.
        val info = builder.exportToJson(false).toString()
        if (module.getIsInfoPageFirst(peer)) {
            // The new submission has id 0, the current time as its start, and the info; it is
            // passed together with submissionId.
            module.addSubmission(peer, Submission(0, Date().time, info = info), submissionId)
            // The answers open once the submission is stored, as from the exam's home.
            val live = ViewModelProvider(this)[ExamViewModel::class.java].getSubmissionLive(peer, submissionId)
            live.observe(this, object : Observer<SubmissionModel?> {
                override fun onChanged(value: SubmissionModel?) {
                    // The observer waits for a stored, non-pending model and removes itself first,
                    // so the answers screen opens only once.
                    if (value != null && !value.isPending) {
                        live.removeObserver(this)
                        startActivity(ExamIntents.openAnswer(requireActivity(), submissionId))
                        finishActivity()
                    }
                }
            })
        } else {
            // Reading and updating the stored submission run in a coroutine tied to this
            // fragment's lifecycle.
            lifecycleScope.launch {
                val s = module.getSubmission(peer, submissionId)
                s.info = info
                // After the update, the finish page opens only if the schema defines one; the
                // screen closes in both cases.
                execute(module.updateSubmission(peer, s, true)).then {
                    if (module.getSchema(peer).finish_page != null) {
                        startActivity(ExamIntents.openFinishPage(requireActivity()))
                    }
                    finishActivity()
                }
            }
        }
    }

    override fun pick(type: PickType?, tag: String, data: Bundle?) {
        if (type == PickType.DATE) {
            // The tag is captured so the picked date is written back to the element that asked for
            // it.
            datePicked = { builder.doPick(tag, it) }
            // The picker starts at the date passed in the bundle, or at the current time when none
            // is given.
            DatePickerFragment.create(data?.getLong("date") ?: Date().time, false)
                .show(childFragmentManager, "DatePickerFragment")
        }
    }

    override fun onDatePicked(dateInMillis: Long) {
        datePicked?.invoke(dateInMillis)
        // Cleared so that one pick is applied only once.
        datePicked = null
    }

    override fun onDismissed() {
        datePicked = null
    }
}
