/*
 * Shows a survey group's start screen and drives its start/continue button. onCreateView caches
 * the button, and onResume does three things: it binds the disabled state, observes the last
 * unfinished submission from SurveyViewModel, and fills in either the schema's start page or a
 * summary of question counts. onPause removes that observer and cancels the countdown.
 * bindStartBtn chooses between "continue" and "start" and arms a timer that resets the button when
 * the time limit runs out. On click it opens an existing submission or an info page, or it creates
 * a submission and waits until it is no longer pending. isDisabled and startButtonText are shared,
 * so whichever binding runs last still shows the correct label.
 */
package im.actor.core.modules.survey.controller

import android.app.Activity
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.card.MaterialCardView
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.viewmodel.SurveyViewModel
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.view.PhotoView
import java.util.Date
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().getSurveyModule(), false) {

    /**
     * The LiveData and its observer are created once and reused on each resume, so onPause can
     * remove exactly the observer that onResume added.
     */
    private var lastSubmissionLive: LiveData<SubmissionModel>? = null
    private var lastSubmissionObserver: Observer<SubmissionModel>? = null

    private var surveyStartBT: Button? = null
    /**
     * Null means "not yet known". The first disabled binding always differs from null and so
     * updates the button, and bindStartBtn treats null as enabled.
     */
    private var isDisabled: Boolean? = null

    /**
     * Holds the label to show when the survey is not disabled. bindStartBtn switches it between
     * start and continue, so the disabled binding restores the right text.
     */
    private var startButtonText = ""

    /**
     * At most one timer is armed: bindStartBtn creates one only while this is null, and onPause
     * cancels it and clears it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Read by the timer's onFinish, so no toast or rebind happens while the fragment is paused.
     */
    internal var isPaused = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val vh = inflater.inflate(R.layout.survey_home_fragment, container, false)
        // Default label until a submission value arrives.
        startButtonText = getString(R.string.start)

        // The settings tour is shown only to users who can edit admins.
        if (groupVM.isCanEditAdmins.get()) {
            Tour.show(requireActivity() as Activity, "tour.survey.settings", null)
        }

        surveyStartBT = vh.findViewById(R.id.surveyStartBT)

        return vh
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Guests don't see the button, and the click handler also rejects guests.
        view.findViewById<AppCompatButton>(R.id.surveyStartBT).visibility = if (groupVM.isGuest.get()) {
            View.GONE
        } else {
            View.VISIBLE
        }

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val item = menu.findItem(R.id.survey_help)
        if (item != null) {
            // The help entry is shown only when the brand provides help.
            item.isVisible = Brand.hasHelp()
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.survey_help) {
            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.SURVEY.name)
            HelpIntents.openSubSystemHelp(activity as Activity, GroupType.SURVEY)
        }
        // Returns true for every item, so unrelated items are consumed as well.
        return true
    }

    override fun onResume() {
        super.onResume()

        // Admins never see the survey as disabled; other users follow the schema's disabled flag.
        // The comparison with isDisabled skips rewriting the button when nothing changed.
        bind(groupVM.ext, groupVM.isCanEditAdmins) { _, isCanEditAdmin ->
            val disabled = if (isCanEditAdmin) false else module.getSchema(peer).disabled
            if (isDisabled != disabled) {
                isDisabled = disabled
                surveyStartBT?.let {
                    it.text = if (disabled) getString(R.string.survey_is_disabled) else startButtonText
                    it.isEnabled = !disabled
                }
            }

        }

        // Cleared before observing so that a timer armed on this resume may finish normally.
        isPaused = false

        if (lastSubmissionObserver == null) {
            lastSubmissionObserver = Observer {
                bindStartBtn(it)
            }
        }

        if (lastSubmissionLive == null) {
            lastSubmissionLive = ViewModelProvider(this).get(SurveyViewModel::class.java)
                .getLastNotFinishedSubmissionLive(peer)
        }
        // The observer is removed in onPause and re-added here, so each resume delivers the
        // current submission again and re-arms the timer that onPause cancelled.
        lastSubmissionLive!!.observe(viewLifecycleOwner, lastSubmissionObserver!!)


        // Without a start page, the question-count summary card is shown instead.
        val startPage = module.getSchema(peer).start_page
        if (startPage != null) {
            requireView().findViewById<ScrollView>(R.id.surveyStartRootSV).visibility = View.VISIBLE
            requireView().findViewById<MaterialCardView>(R.id.surveyStartEmptyRootCV).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.surveyStartDescTV).text = startPage.desc

            // The photo is shown only when the start page has a file id.
            startPage.f_id?.let {
                requireView().findViewById<PhotoView>(R.id.surveyStartPV).visibility = View.VISIBLE
                requireView().findViewById<PhotoView>(R.id.surveyStartPV).bind(peer, it)
            } ?: kotlin.run {
                requireView().findViewById<PhotoView>(R.id.surveyStartPV).visibility = View.GONE
            }
        } else {
            showDefaultView()
        }

        // Reruns onPrepareOptionsMenu so the help item's visibility is refreshed.
        activity?.invalidateOptionsMenu()

    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        lastSubmissionObserver?.let { lastSubmissionLive?.removeObserver(it) }
        countDownTimer?.cancel()
        // Cleared so a later bindStartBtn can arm a new timer.
        countDownTimer = null
    }

    /**
     * The limit is stored in minutes; for example, 5 becomes 300000 ms. A submission is continued
     * when there is no limit (0), or when the current time is still before startTime + duration. A
     * null submission always yields "start".
     */
    @OptIn(DelicateCoroutinesApi::class)
    internal fun bindStartBtn(lastSubmission: SubmissionModel?) {
        // Check for time limit
        val duration = module.getDuration(peer) * 60 * 1000

        // Check if has unfinished answer or continue creating new answer
        val isShowContinue = lastSubmission != null && (
            duration == 0 || (Date().time < duration + lastSubmission.startTime)
            )

        // Submission time limit
        if (duration != 0 && isShowContinue && countDownTimer == null) {

            // Example: with a 300000 ms limit and a start 120000 ms ago, the timer runs for 180000
            // ms.
            val remainingTime = lastSubmission!!.startTime + duration - Date().time

            // The timer is built inside a Main-dispatched coroutine, so countDownTimer is assigned
            // after this call returns. Ticks are ignored, and only expiry matters.
            GlobalScope.launch(Dispatchers.Main) {
                countDownTimer = object : CountDownTimer(remainingTime, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}

                    // On expiry, if the fragment is visible and active, the user is told the limit
                    // was reached. Rebinding with null then turns the button back to "start".
                    override fun onFinish() {
                        if (isVisible && !isPaused) {
                            GlobalScope.launch(Dispatchers.Main) {
                                toast(R.string.survey_alert_time_limit_reached)
                                bindStartBtn(null)
                            }
                        }
                    }
                }.start()
            }
        }

        GlobalScope.launch(Dispatchers.Main) {
            // Bind click for start button
            surveyStartBT?.let {
                // Stored so the disabled binding in onResume shows the same label when the survey
                // becomes enabled.
                startButtonText = if (isShowContinue)
                    it.context.getString(R.string.survey_continue) else
                    it.context.getString(R.string.start)

                it.text = if (isDisabled == true)
                    it.context.getString(R.string.survey_is_disabled) else
                    startButtonText

                // Checks run in order: connection, then guest access, then continue versus new
                // submission.
                it.setOnClickListener {
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection)
                        return@setOnClickListener
                    } else if (groupVM.isGuest.get()) {
                        toast(R.string.not_access)
                        return@setOnClickListener
                    } else if (isShowContinue) {
                        // lastSubmission is non-null here because isShowContinue requires it.
                        startActivity(SurveyIntents.openAnswer(requireActivity() as Activity, lastSubmission!!.randomId))
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {

                            // Whether a new submission may be started is checked on each click,
                            // not when the button is bound.
                            if (module.canStartNewSubmission(peer)) {

                                // Checking responding limit
                                val rid = RandomUtils.nextRid()
                                // The info page goes first only when it is enabled and its schema
                                // has at least one entry. In that case no submission is created
                                // here.
                                if (module.getIsInfoPageFirst(peer) && module.getSchema(peer).info_schema != null &&
                                    module.getSchema(peer).info_schema!!.size() > 0
                                ) {
                                    startActivity(SurveyIntents.openInfoPage(requireActivity() as Activity, rid))
                                } else {
                                    // Creates the submission with its start time set to now. The
                                    // answer screen opens only after it is no longer pending.
                                    module.addSubmission(
                                        peer,
                                        Submission(0, Date().time, null, null, null, null),
                                        rid
                                    )

                                    val progressView = layoutInflater.inflate(R.layout.dialog_progress_indeterminate, null)
                                    progressView.findViewById<TextView>(R.id.title).text = getString(R.string.progress_common)

                                    // A non-cancelable dialog blocks further clicks while the
                                    // submission is pending.
                                    val progressDialog = AlertDialog.Builder(requireContext())
                                        .setCancelable(false)
                                        .setView(progressView)
                                        .show()

                                    // Dismisses the dialog when the view is destroyed, so it does
                                    // not outlive the view that showed it.
                                    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                                        if (event == Lifecycle.Event.ON_DESTROY) {
                                            progressDialog.dismiss()
                                        }
                                    })

                                    val submissionLive = ViewModelProvider(this@HomeFragment).get(SurveyViewModel::class.java)
                                        .getSubmissionLive(peer, rid)

                                    // The observer removes itself on the first non-pending model,
                                    // so the answer screen is opened once. A null value or a
                                    // pending value keeps it waiting.
                                    submissionLive.observe(viewLifecycleOwner, object : Observer<SubmissionModel?> {
                                        override fun onChanged(model: SubmissionModel?) {
                                            if (model != null && !model.isPending) {
                                                progressDialog.dismiss()
                                                submissionLive.removeObserver(this)
                                                startActivity(
                                                    SurveyIntents.openAnswer(
                                                        requireActivity() as Activity,
                                                        rid
                                                    )
                                                )
                                            }
                                        }
                                    })
                                }
                            } else {
                                // Shown when the module refuses a new submission.
                                toast(R.string.survey_answer_error)
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds five lines, one per question category, each formatted with LayoutUtil.formatNumber.
     * Lines are joined by newlines, with no trailing newline.
     */
    private fun showDefaultView() {
        requireView().findViewById<ScrollView>(R.id.surveyStartRootSV).visibility = View.GONE
        requireView().findViewById<MaterialCardView>(R.id.surveyStartEmptyRootCV).visibility = View.VISIBLE

        val desc = StringBuilder()
        desc.append(
            getString(
                R.string.survey_report_total_question,
                LayoutUtil.formatNumber(module.getTotalQuestionsSize(peer))
            )
        )
        desc.append("\n")
        desc.append(
            getString(
                R.string.survey_report_total_question_rate,
                LayoutUtil.formatNumber(module.getTotalRateQuestionsSize(peer))
            )
        )
        desc.append("\n")
        desc.append(
            getString(
                R.string.survey_report_total_question_multiple,
                LayoutUtil.formatNumber(module.getTotalMultipleQuestionsSize(peer))
            )
        )
        desc.append("\n")
        desc.append(
            getString(
                R.string.survey_report_total_question_yes_no,
                LayoutUtil.formatNumber(module.getTotalYesNoQuestionsSize(peer))
            )
        )
        desc.append("\n")
        desc.append(
            getString(
                R.string.survey_report_total_question_descriptive,
                LayoutUtil.formatNumber(module.getTotalDescriptiveQuestionsSize(peer))
            )
        )

        requireView().findViewById<AppCompatTextView>(R.id.surveyStartEmptyDescTV).text = desc
    }


}
