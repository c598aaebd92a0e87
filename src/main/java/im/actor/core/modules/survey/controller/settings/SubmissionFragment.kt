/*
 * Shows one survey submission as a header (sender, start time, status, answering time and results)
 * followed by the list of its answers. The submission id comes from the hosting activity's intent.
 * `load` fetches the submission from the survey module and rebuilds the adapter, and it runs again
 * on every resume, so changes made in screens opened from here appear when the user returns. Users
 * with edit-admin rights get passed and failed menu items that write a final status and close the
 * screen once the update promise resolves.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.util.Formatter
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.SubmissionAnswersAdapter
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter
import im.actor.sdk.view.avatar.AvatarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SubmissionFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true){

    /**
     * Filled from the intent in onCreateView; a value of 0 means no submission was given, and the
     * activity is then finished.
     */
    var submissionId = 0L

    /**
     * Inflated once per view creation and filled by createHeaderView on every load.
     */
    private lateinit var header:View

    init {
        setTitle(R.string.survey_result)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_info, menu)
        // Passed and failed items are made visible only when groupVM reports edit-admin rights;
        // otherwise they keep the visibility set by the menu resource.
        if (groupVM.isCanEditAdmins.get()){
            menu.findItem(R.id.passed).isVisible = true
            menu.findItem(R.id.failed).isVisible = true
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.info -> {
                startActivity(SurveyIntents.openEntryInfoPage(requireActivity(), submissionId))
                return true
            }
            R.id.passed -> {
                // While the connection is being re-established, a toast is shown and the click is
                // consumed without changing the result.
                if (GlobalUtils.isConnecting()){
                    toast(R.string.error_connection)
                    return true
                }
                // The submission is fetched again instead of reusing a loaded copy. Status 2 is
                // the final state that createHeaderView renders as success or failure according to
                // passed.
                GlobalScope.launch(Dispatchers.Main) {
                    val submissionModel: SubmissionModel = module.getSubmission(peer, submissionId)
                    submissionModel.passed = true
                    submissionModel.status = 2
                    val promise = execute(module.updateSubmission(peer,submissionModel,false))
                    // The activity is finished in the then callback, that is, only after the
                    // update promise resolves.
                    promise.then {
                        finishActivity()
                    }
                }
            }
            R.id.failed -> {
                if (GlobalUtils.isConnecting()){
                    toast(R.string.error_connection)
                    return true
                }
                GlobalScope.launch(Dispatchers.Main) {
                    val submissionModel: SubmissionModel = module.getSubmission(peer, submissionId)
                    // Same flow as the passed item, but passed is set to false so the header shows
                    // failure.
                    submissionModel.passed = false
                    submissionModel.status = 2
                    val promise = execute(module.updateSubmission(peer,submissionModel,false))
                    promise.then {
                        finishActivity()
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Defaults to 0 when the intent is null or has no "PARAM_1" extra.
        submissionId = requireActivity().intent?.getLongExtra("PARAM_1",0)?:0L
        if (submissionId == 0L){
            finishActivity()
        }

        val view:View = inflater.inflate(R.layout.survey_setting_submission_fragment, container, false)
        // Inflated with the container only for layout params and not attached, because
        // HeaderViewRecyclerAdapter adds it to the list.
        header = inflater.inflate(R.layout.survey_setting_submission_fragment_header, container, false)
        view.findViewById<RecyclerView>(R.id.surveySubmissionAnswersRV).layoutManager = LinearLayoutManager(requireContext())
        // Ties the toolbar elevation to the scroll position of the answers list.
        changeElevationDuringScroll(view.findViewById<RecyclerView>(R.id.surveySubmissionAnswersRV))
        load()
        return view
    }

    private fun load() {
        // The block is tied to the view lifecycle: it suspends until the fragment is resumed and
        // is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val submissionModel:SubmissionModel = module.getSubmission(peer, submissionId)
            // Tapping an answer opens the correction screen for that question; on return, onResume
            // reloads so new scores show.
            val answersAdapter = SubmissionAnswersAdapter(peer,submissionModel.answersList,{question ->
                startActivity(SurveyIntents.openAnswerCorrection(requireActivity(),submissionId,question.id))
            })
            // Wrapping makes the header the first row, so it scrolls together with the answers.
            val adapter = HeaderViewRecyclerAdapter(answersAdapter)
            adapter.addHeaderView(createHeaderView(header,submissionModel))
            getView()!!.findViewById<RecyclerView>(R.id.surveySubmissionAnswersRV).adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so edits made in the info or correction screens appear when
        // returning.
        load()
    }

    private fun createHeaderView(v:View, model: SubmissionModel): View? {

        val user = ActorSDKMessenger.users().get(model.senderId)
        v.findViewById<AvatarView>(R.id.surveySubmissionSenderAV).init(Screen.dp(40f),18f).bind(user)
        v.findViewById<AvatarView>(R.id.surveySubmissionSenderAV).setOnClickListener {
            ActorSDKLauncher.startProfileActivity(context,model.senderId)
        }
        v.findViewById<TextView>(R.id.surveySubmissionSenderTV).text = user.completeName.get()
        v.findViewById<TextView>(R.id.surveySubmissionStartTimeTV).text =
            ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)
        getTotalScoreEarned(model,module.getQuestions(this@SubmissionFragment.peer!!))
        val isCanEdit:Boolean = groupVM.isCanEditAdmins.get()

        val icon: Int
        val status: String
        // Status 0 means in progress. Status 1 means finished and awaiting correction: admins read
        // "finish", others read "waiting correction". Any other value, such as the 2 written by
        // the menu items, shows success when passed is true and failure when it is false or null.
        if (model.status == 0){
            icon = R.drawable.task_status_doing
            status = getString(R.string.survey_status_doing)
        }else if (model.status == 1){
            icon = R.drawable.task_status_stopped
            status = if (isCanEdit){
                getString(R.string.survey_status_finish)
            }else {
                getString(R.string.survey_status_waiting_correction)
            }
        }else {
            if (model.passed == true){
                icon = R.drawable.task_status_done
                status = getString(R.string.survey_status_success)
            }else{
                icon = R.drawable.task_status_canceled
                status = getString(R.string.survey_status_failure)
            }
        }
        v.findViewById<TextView>(R.id.surveySubmissionStatusTV).text = status
        v.findViewById<TextView>(R.id.surveySubmissionStatusTV).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,ResourcesCompat.getDrawable(resources,icon,null),null)
        // The answering-time row is shown only when endTime is set; e.g. start 1,000 and end
        // 61,000 pass a difference of 60,000 to formatDuration.
        val endTime = model.endTime
        if (endTime != null) v.findViewById<TextView>(R.id.surveySubmissionAnsweringTimeTV).apply {
            text = Formatter.formatDuration(requireContext(),endTime - model.startTime)
            v.findViewById<LinearLayout>(R.id.surveySubmissionAnsweringTimeLL).visibility = View.VISIBLE
        }else
            v.findViewById<LinearLayout>(R.id.surveySubmissionAnsweringTimeLL).visibility = View.GONE

        // When the module denies showing results and the current user lacks edit-admin rights in
        // the group, both result lines are hidden and the header is returned early.
        if (module.getDenySubmissionResult(peer) && !ActorSDKMessenger.groups().get(peer.peerId.toLong()).isCanEditAdmins.get()){
            v.findViewById<TextView>(R.id.surveySubmissionDescriptiveResultTV).visibility = View.GONE
            v.findViewById<TextView>(R.id.surveySubmissionTestResultTV).visibility = View.GONE
            return v
        }

        // Counts answers with non-blank text; e.g. answers with text "yes", "  " and null count as
        // 1.
        val descriptiveResultsCount = model.answersList.filter { it.text.isNullOrBlank().not() }.size
        v.findViewById<TextView>(R.id.surveySubmissionDescriptiveResultTV).text =
            LayoutUtil.formatNumber(getString(R.string.survey_report_answered_question_rate,descriptiveResultsCount))

        v.findViewById<TextView>(R.id.surveySubmissionTestResultTV).apply {
            // The result summary is built from the submission together with the group's question
            // list.
            text = Formatter.formatSurveyResults(requireContext(),model,module.getQuestions(peer!!))
        }

        return v
    }

    private fun getTotalScoreEarned(model: SubmissionModel, questions: ArrayList<Question>): Double{
        // Adds up admin_score, treating a missing score as 0.0; e.g. scores 2.5, null and 1.0 give
        // 3.5.
        return model.answersList.sumOf { it.admin_score?:0.0 }
    }


}
