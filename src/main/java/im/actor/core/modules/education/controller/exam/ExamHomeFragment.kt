/*
 * Shows the home screen of one exam: its title, either a start page or a summary of question
 * counts, the exam's time window, a footer countdown and a start or continue button. onResume
 * observes the exam item, and each delivery parses its ext JSON into examExtModel before attaching
 * observers for the question list and the last unfinished submission. The submission observer
 * stores its value and calls bindFooter, which picks a countdown from the module's remaining-time
 * values and then calls bindStartBtn to set the button's label, click checks and enabled state.
 * onPause detaches all three observers and cancels the timer, and the isPaused flag makes any
 * pending timer callbacks return without acting.
 */
package im.actor.core.modules.education.controller.exam

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.exam.EduExamSubmission
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationConstants
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.util.RandomUtils
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.PhotoView

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The fragment is built on the education module; module, peer, groupVM, execute and toast are not
 * declared here and are used as inherited members.
 */
class ExamHomeFragment :
    EntityFragment<EducationModule>(messenger().educationModule, true) {
    init {
        // Generic title shown until the exam observer delivers the item and replaces it with the
        // item's own title.
        setTitle(R.string.exam)
    }

    /**
     * Both views are kept from onCreateView because bindFooter and bindStartBtn run later from
     * observers, timers and coroutines, so every use goes through safe calls.
     */
    private var examStartBT: Button? = null
    private var examFooterContainer: LinearLayout? = null

    //data
    private var examId: Long = 0
    /**
     * Set only by the exam observer; bindFooter finishes the activity while it is still null, and
     * the question observer dereferences it because that observer is registered only after this is
     * assigned.
     */
    private var examExtModel: Exam.Ext? = null
    /**
     * Latest value of the last-not-finished submission, or null; its presence decides between
     * continuing that submission and starting a new one.
     */
    private var lastSubmissionModel: EduExamSubmissionModel? = null
    /**
     * Set by the question observer; a start click with no questions only shows a toast.
     */
    private var hasQuestion: Boolean = false

    /**
     * True between onPause and onResume; the timer callbacks check it so they neither draw nor
     * fire the finish action while the fragment is paused.
     */
    private var isPaused: Boolean = false
    /**
     * At most one timer runs: it is cancelled and cleared before any replacement and again in
     * onPause.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The exam id arrives as the "PARAM_1" long extra; 0 is the default when the extra is
        // absent and is treated as no exam, so the activity is closed.
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        if (examId == 0L) {
            finishActivity()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.education_exam_home_fragment, container, false)
        // Kept in fields for bindFooter and bindStartBtn.
        examStartBT = view.findViewById(R.id.eduExamStartBT)
        examFooterContainer = view.findViewById(R.id.eduExamFooterLL)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eduExamStartBT: Button = view.findViewById(R.id.eduExamStartBT)
        // Guests never see the start button; bindStartBtn makes it visible again in some cases, so
        // it repeats this check as its last step.
        eduExamStartBT.visibility = if (groupVM.isGuest.get()) View.GONE else View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Opens the list of this user's own submissions for this exam.
        if (id == R.id.edu_exam_my_submissions) {
            startActivity(
                EducationIntents.openExamSubmissions(
                    requireActivity(),
                    examId,
                    myUid()
                )
            )
            return true
        } else if (id == R.id.edu_exam_help) {
            // Only the official brand opens the help screen and logs an analytics event tagged
            // with the exam group type; other brands get a coming-soon toast.
            if (Brand.isOfficial()) {
                AnalyticsEvents.Help.subsystemOpenHelp("education_${GroupType.EXAM.name}")
                HelpIntents.openSubSystemHelp(requireActivity(), GroupType.EXAM)
            } else {
                Toast.makeText(
                    requireActivity(),
                    R.string.coming_soon,
                    Toast.LENGTH_SHORT
                ).show()
            }
            return true
        } else if (id == R.id.edu_exam_management) {
            // The management screen receives the exam id and the EXAM item-type ordinal.
            startActivity(
                EducationIntents.openManagement(
                    requireActivity(),
                    examId,
                    EducationConstants.EducationItemType.EXAM.ordinal
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    //actor view model
    private var examObserver: Observer<ItemModel?>? = null
    /**
     * Observers and LiveData objects are kept in fields so the same instances can be removed in
     * onPause and so each LiveData is requested from the view model only once per fragment
     * instance.
     */
    private var examLive: LiveData<ItemModel?>? = null

    private var questionsObserver: Observer<List<EduExamQuestionModel>>? = null
    private var questionsLive: LiveData<List<EduExamQuestionModel>>? = null

    private var lastSubmissionObserver: Observer<EduExamSubmissionModel?>? = null
    private var lastSubmissionLive: LiveData<EduExamSubmissionModel?>? = null

    override fun onResume() {
        super.onResume()
        // Cleared first so timer callbacks started by the observers below are not skipped.
        isPaused = false
        //actor view model
        val viewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        // The exam observer is built once; on later resumes only its registration is repeated, and
        // LiveData redelivers the latest item to it, which rebuilds the screen and restarts the
        // timer.
        if (examObserver == null) {
            examObserver = Observer { itemModel ->
                if (itemModel == null) {
                    // A null item leaves nothing to show, so the screen closes.
                    finishActivity()
                    return@Observer
                }
                setTitle(itemModel.title)
                val examExt: Exam.Ext =
                    Gson().fromJson(itemModel.ext, Exam.Ext::class.java)
                examExtModel = examExt
                // With a start page, its description, optional image and the date range are shown
                // in the scroll view and the empty-state card is hidden; without one,
                // showDefaultView swaps the two and the question summary fills the card.
                if (examExt.start_page != null) {
                    val eduExamStartRootSV: ScrollView =
                        requireView().findViewById(R.id.eduExamStartRootSV)
                    eduExamStartRootSV.visible()
                    val eduExamStartEmptyRootCV: MaterialCardView =
                        requireView().findViewById(R.id.eduExamStartEmptyRootCV)
                    eduExamStartEmptyRootCV.gone()
                    val startPage =
                        Gson().fromJson(examExt.start_page, Exam.ExamPage::class.java)
                    var pageDesc = startPage.desc
                    // getDateRange returns an empty string when start, end and duration are all 0,
                    // so nothing is appended then.
                    val dateRange = getDateRange(examExt)
                    if (dateRange.isNotEmpty()) {
                        pageDesc += dateRange
                    }
                    requireView().findViewById<TextView>(R.id.eduExamStartDescTV).setText(pageDesc)
                    // The image is shown only when the start page names a file id and is bound
                    // under this fragment's peer.
                    if (startPage.f_id != null) {
                        val eduExamStartPV: PhotoView =
                            requireView().findViewById(R.id.eduExamStartPV)
                        eduExamStartPV.visible()
                        requireView().findViewById<PhotoView>(R.id.eduExamStartPV).bind(
                            peer,
                            startPage.f_id!!
                        )
                    } else {
                        requireView().findViewById<PhotoView>(R.id.eduExamStartPV).gone()
                    }
                } else {
                    showDefaultView()
                }

                // Created once, inside the exam observer, so examExtModel is already set whenever
                // it runs.
                if (questionsObserver == null) {
                    questionsObserver = Observer { list ->
                        hasQuestion = list.isNotEmpty()
                        // question types: 0 descriptive, 1 multiple choice, 2 numeric, 3 file
                        val descCount = list.count { it.q_type == 0 }
                        // Questions with any other q_type count toward the total but toward none
                        // of the four per-type lines.
                        val multipleCount = list.count { it.q_type == 1 }
                        val numericCount = list.count { it.q_type == 2 }
                        val fileCount = list.count { it.q_type == 3 }

                        // Builds five lines (total, descriptive, multiple choice, numeric, file)
                        // with localized digits, then adds the same date range text as the start
                        // page.
                        val sbText = StringBuilder()
                        sbText.append(
                            getString(
                                R.string.exam_report_total_question,
                                LayoutUtil.formatNumber(list.size)
                            )
                        )
                        sbText.append("\n")
                        sbText.append(
                            getString(
                                R.string.exam_report_total_question_desc,
                                LayoutUtil.formatNumber(descCount)
                            )
                        )
                        sbText.append("\n")
                        sbText.append(
                            getString(
                                R.string.exam_report_total_question_multiple,
                                LayoutUtil.formatNumber(multipleCount)
                            )
                        )
                        sbText.append("\n")
                        sbText.append(
                            getString(
                                R.string.exam_report_total_question_numeric,
                                LayoutUtil.formatNumber(numericCount)
                            )
                        )
                        sbText.append("\n")
                        sbText.append(
                            getString(
                                R.string.exam_report_total_question_file,
                                LayoutUtil.formatNumber(fileCount)
                            )
                        )

                        sbText.append(getDateRange(examExtModel!!))

                        requireView().findViewById<AppCompatTextView>(R.id.eduExamStartEmptyDescTV)
                            .setText(sbText)
                    }
                }
                // Removing before observing keeps the observer attached once, to the current view
                // lifecycle owner, even though this block runs again on every exam update.
                if (questionsLive == null)
                    questionsLive = viewModel.getExamQuestionsLive(peer, examId)
                questionsLive!!.removeObserver(questionsObserver!!)
                questionsLive!!.observe(viewLifecycleOwner, questionsObserver!!)

                if (lastSubmissionObserver == null) {
                    // Every change to the last unfinished submission rebuilds the footer and the
                    // button, since both depend on whether a submission can be continued.
                    lastSubmissionObserver = Observer { submissionModel ->
                        lastSubmissionModel = submissionModel
                        bindFooter()
                    }
                }
                if (lastSubmissionLive == null)
                    // Same remove-then-observe pattern as the question list, keyed by exam id and
                    // peer.
                    lastSubmissionLive = viewModel.getLastNotFinishedSubmissionLive(examId, peer)
                lastSubmissionLive!!.removeObserver(lastSubmissionObserver!!)
                lastSubmissionLive!!.observe(viewLifecycleOwner, lastSubmissionObserver!!)
            }
        }
        // Registered after the observer exists; the item observer then chains the other two
        // registrations on each delivery.
        if (examLive == null) examLive = viewModel.getItemLive(peer, examId)
        examLive!!.observe(viewLifecycleOwner, examObserver!!)
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // All three observers are detached so no redraws or timer restarts happen while paused;
        // onResume reattaches them.
        if (examLive != null && examObserver != null) {
            examLive!!.removeObserver(examObserver!!)
        }
        if (questionsLive != null && questionsObserver != null) {
            questionsLive!!.removeObserver(questionsObserver!!)
        }
        if (lastSubmissionLive != null && lastSubmissionObserver != null) {
            lastSubmissionLive!!.removeObserver(lastSubmissionObserver!!)
        }
        // The running countdown is dropped; bindFooter creates a new one once the submission
        // observer fires again after resume.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Chooses the footer state from one remaining-time value: null shows either an in-progress
     * note or nothing, negative counts down to the start, zero says the exam has finished,
     * positive counts down to the end. It always ends by calling bindStartBtn with the same
     * values.
     */
    private fun bindFooter() {
        if (examExtModel == null) {
            finishActivity()
            return
        }

        // Any previous countdown is cancelled so repeated calls from the observer never leave two
        // timers updating the footer.
        countDownTimer?.cancel()
        countDownTimer = null

        // Start and end times of 0 mean the module reports no such bound; later checks skip them
        // in that case.
        val startTime =
            module.getExamStartTime(examExtModel!!)
        val endTime = module.getExamEndTime(examExtModel!!)
        var limitTimer: Long? = null
        var shouldContinue = false

        // With an unfinished submission, its own remaining time is used; a null or non-zero value
        // marks it as continuable. For example, 120000 gives shouldContinue true and a two-minute
        // countdown, while 0 falls through to the exam-wide remaining time.
        if (lastSubmissionModel != null) {
            limitTimer =
                module.getExamRemainingTimeForSubmission(examExtModel!!, lastSubmissionModel!!)
            if (limitTimer == null || limitTimer != 0L) {
                shouldContinue = true
            }
        }
        if (!shouldContinue) {
            // Without a continuable submission the exam-wide remaining time drives both the footer
            // and the button.
            limitTimer = module.getExamRemainingTime(examExtModel!!)
        }

        if (limitTimer == null) {
            // No time limit: when a start time exists the footer shows the in-progress text with
            // the timer row hidden; with no start time either, the whole footer is hidden.
            if (startTime != 0L) {
                examFooterContainer?.visible()
                examFooterContainer?.findViewById<AppCompatTextView>(R.id.eduExamTimerDescTV)?.let {
                    it.text = it.context.getString(R.string.exam_is_holding)
                }
                examFooterContainer?.findViewById<LinearLayout>(R.id.eduExamTimerContainerLL)?.gone()
            } else {
                examFooterContainer?.gone()
            }
        } else {
            // A negative value counts down abs(limitTimer) until the start; when it ends,
            // bindFooter runs again on the main thread and picks the new state from fresh
            // remaining-time values.
            if (limitTimer < 0) {
                examFooterContainer?.visible()
                examFooterContainer?.findViewById<AppCompatTextView>(R.id.eduExamTimerDescTV)?.let {
                    it.text = it.context.getString(R.string.exam_remain_to_start_time)
                }
                startCountDown(limitTimer) {
                    GlobalScope.launch(Dispatchers.Main) {
                        bindFooter()
                    }
                }
            } else if (limitTimer == 0L) {
                // Zero means the window is over: the text is shown but the timer row is hidden,
                // and bindStartBtn hides and disables the button.
                examFooterContainer?.visible()
                examFooterContainer?.findViewById<AppCompatTextView>(R.id.eduExamTimerDescTV)?.let {
                    it.text = it.context.getString(R.string.exam_has_finished)
                }
                examFooterContainer?.findViewById<LinearLayout>(R.id.eduExamTimerContainerLL)?.gone()
            } else if (limitTimer > 0) {
                // A positive value counts down to the end of the exam or of the current
                // submission.
                examFooterContainer?.visible()
                examFooterContainer?.findViewById<AppCompatTextView>(R.id.eduExamTimerDescTV)?.let {
                    it.text = it.context.getString(R.string.exam_remain_to_end_time)

                }
                startCountDown(limitTimer) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // When the countdown was for a continued submission, it is closed on
                        // expiry: the stored submission is fetched by random id, given the current
                        // time as endTime and status 1, and sent through
                        // updateExamSubmissionPromise; otherwise the footer is rebuilt.
                        if (shouldContinue && lastSubmissionModel != null) {
                            toast(R.string.exam_alert_time_limit_reached)
                            module.getSubmission(lastSubmissionModel!!.randomId, peer)
                                ?.let { eduExamSubmissionModel ->
                                    eduExamSubmissionModel.endTime = Date().time
                                    // 1 marks the submission as finished
                                    eduExamSubmissionModel.status = 1
                                    execute(
                                        module.updateExamSubmissionPromise(
                                            peer,
                                            eduExamSubmissionModel,
                                            true
                                        )
                                    )
                                }
                        } else {
                            bindFooter()
                        }
                    }
                }
            } else {
                examFooterContainer?.gone()
            }
        }
        // The button must match the footer's decision, so it receives the same continue flag,
        // bounds and remaining time.
        bindStartBtn(shouldContinue, startTime, endTime, limitTimer)
    }

    /**
     * Shows the timer row in bold and ticks once per second for abs(limitTimer) ms, so the same
     * method serves both the negative count to start and the positive count to end; onFinished
     * runs on the main thread when the time is up.
     */
    private fun startCountDown(limitTimer: Long, onFinished: () -> Unit) {
        countDownTimer?.cancel()
        countDownTimer = null
        // Zero needs no countdown; bindFooter never passes it, but the cancel above still clears
        // any old timer.
        if (limitTimer == 0L) return
        examFooterContainer?.visible()
        examFooterContainer?.findViewById<LinearLayout>(R.id.eduExamTimerContainerLL)?.visible()
        examFooterContainer?.findViewById<AppCompatTextView>(R.id.eduExamTimerTV)?.typeface =
            Fonts.bold()

        countDownTimer = object : CountDownTimer(abs(limitTimer), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks while the fragment is hidden or paused update nothing; the timer itself
                // keeps running until cancelled.
                if (!isVisible || isPaused) return

                // Splits the remaining ms into h:m:s; for example 3725000 ms gives 1 hour, 62 − 60
                // = 2 minutes and 3725 − 3600 − 120 = 5 seconds, shown as "01:02:05" with
                // localized digits.
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(hours)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.HOURS.toSeconds(hours) -
                        TimeUnit.MINUTES.toSeconds(minutes)

                val fHours = LayoutUtil.formatNumber(String.format("%02d", hours))
                val fMinutes = LayoutUtil.formatNumber(String.format("%02d", minutes))
                val fSeconds = LayoutUtil.formatNumber(String.format("%02d", seconds))
                val sb = StringBuilder(fHours)
                sb.append(":")
                sb.append(fMinutes)
                sb.append(":")
                sb.append(fSeconds)

                examFooterContainer?.findViewById<AppCompatTextView>(R.id.eduExamTimerTV)
                    ?.let { timerTV ->
                        timerTV.text = sb
                        // The time turns red in the last minute, below 60000 ms remaining.
                        timerTV.setTextColor(
                            if (millisUntilFinished < 60000L) {
                                Color.RED
                            } else {
                                ActorStyle.getTextPrimaryColor(timerTV.context)
                            }
                        )
                    }
            }

            override fun onFinish() {
                // A finish while hidden or paused is dropped; resuming rebuilds the footer through
                // the observers instead.
                if (!isVisible || isPaused) return
                GlobalScope.launch(Dispatchers.Main) {
                    onFinished()
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Sets the start button's label, its click checks and its enabled state; the click handler
     * reads lastSubmissionModel and examExtModel at click time, not when it was bound.
     */
    private fun bindStartBtn(
        shouldContinue: Boolean,
        startTime: Long,
        endTime: Long,
        limitTimer: Long?
    ) {
        // Runs as a main-thread coroutine so the view work happens on the UI thread whichever
        // callback called bindFooter.
        GlobalScope.launch(Dispatchers.Main) {
            examStartBT?.let { examStartBTView ->
                examStartBTView.text =
                    if (shouldContinue) examStartBTView.context.getString(R.string.exam_continue) else examStartBTView.context.getString(
                        R.string.start
                    )

                // Checks run in this order, each stopping with a toast: a connection still being
                // set up, no questions, a guest user, before the start time, at or after the end
                // time. A bound of 0 skips its check.
                examStartBTView.setOnClickListener {
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection)
                        return@setOnClickListener
                    }
                    if (!hasQuestion) {
                        toast(R.string.education_exam_toast_empty_question)
                        return@setOnClickListener
                    }
                    if (groupVM.isGuest.get()) {
                        toast(R.string.not_access)
                        return@setOnClickListener
                    }
                    val now = Date().time
                    if (startTime != 0L && now < startTime) {
                        toast(getString(R.string.exam_error_start_time, messenger().formatter.formatDateAndTimeFull(startTime)))
                        return@setOnClickListener
                    }
                    if (endTime != 0L && now >= endTime) {
                        toast(getString(R.string.exam_alert_time_limit_has_reached, messenger().formatter.formatDateAndTimeFull(endTime)))
                        return@setOnClickListener
                    }
                    // Continuing reopens the answer screen for the existing submission's random
                    // id; shouldContinue is only true when lastSubmissionModel was non-null.
                    if (shouldContinue) {
                        startActivity(
                            EducationIntents.openAnswer(
                                requireActivity(),
                                lastSubmissionModel!!.randomId,
                                examId
                            )
                        )
                    } else {
                        // A new submission is added only if the module allows another one for this
                        // exam; it is stored under a fresh random id with the current time.
                        GlobalScope.launch(Dispatchers.Main) {
                            val canStartNext =
                                module.canStartNewExamSubmission(examId, examExtModel!!, peer)
                            if (canStartNext) {
                                val rid = RandomUtils.nextRid()
                                val timeNow = Date().time
                                module.addExamSubmission(
                                    peer,
                                    EduExamSubmission(
                                        examId,
                                        0,
                                        timeNow
                                    ),
                                    rid,
                                    examId
                                )
                                val progressView: View =
                                    layoutInflater.inflate(
                                        R.layout.dialog_progress_indeterminate,
                                        null
                                    )
                                val title: TextView =
                                    progressView.findViewById(R.id.title)
                                title.text = getString(R.string.progress_common)
                                // A non-cancelable progress dialog blocks the screen until the new
                                // submission is no longer pending.
                                val dialog =
                                    AlertDialog.Builder(requireContext()).setCancelable(false)
                                        .setView(progressView)
                                        .show()
                                val viewModel =
                                    ViewModelProvider(this@ExamHomeFragment)[EducationViewModel::class.java]
                                val examSubmissionLive = viewModel.getExamSubmissionLive(peer, rid)
                                // Waits on the submission by its random id; the first non-null,
                                // non-pending value closes the dialog, removes this observer so
                                // the answer screen opens once, and opens it.
                                val observer = object : Observer<EduExamSubmissionModel?> {
                                    override fun onChanged(t: EduExamSubmissionModel?) {
                                        if (t != null && !t.isPending) {
                                            dialog.dismiss()
                                            examSubmissionLive.removeObserver(this)
                                            startActivity(
                                                EducationIntents.openAnswer(
                                                    requireActivity(),
                                                    rid,
                                                    examId
                                                )
                                            )
                                        }
                                    }
                                }
                                examSubmissionLive.observe(viewLifecycleOwner, observer)
                            } else {
                                toast(R.string.exam_answer_error)
                            }
                        }
                    }
                }

                // Zero hides and disables the button, negative shows it disabled until the start,
                // and null or positive shows it enabled; the guest check last overrides all of
                // these.
                if (limitTimer != null && limitTimer <= 0) {
                    if (limitTimer == 0L) {
                        examStartBTView.invisible()
                        examStartBTView.isEnabled = false
                    } else if (limitTimer < 0L) {
                        examStartBTView.visible()
                        examStartBTView.isEnabled = false
                    }
                } else {
                    examStartBTView.visible()
                    examStartBTView.isEnabled = true
                }
                if (groupVM.isGuest.get()) examStartBTView.gone()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.education_exam, menu)
        // Management is offered only to users who can edit admins, and help only when the brand
        // has help content.
        menu.findItem(R.id.edu_exam_management).isVisible =
            groupVM.isCanEditAdmins.get()
        menu.findItem(R.id.edu_exam_help)?.isVisible = Brand.hasHelp()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Shows the empty-state card, which the question observer fills with the question summary, in
     * place of the start-page scroll view.
     */
    private fun showDefaultView() {
        val eduExamStartRootSV: ScrollView = requireView().findViewById(R.id.eduExamStartRootSV)
        eduExamStartRootSV.gone()
        val eduExamStartEmptyRootCV: MaterialCardView =
            requireView().findViewById(R.id.eduExamStartEmptyRootCV)
        eduExamStartEmptyRootCV.visible()
    }

    /**
     * Builds the start, end and duration lines, each after a newline, and skips any value that is
     * 0. When at least one is set, an extra leading newline leaves a blank line before the block;
     * with none set the result is the empty string the start-page code tests for.
     */
    private fun getDateRange(examExtModel: Exam.Ext): String {
        val datesSB = StringBuilder()
        val startTime = module.getExamStartTime(examExtModel)
        val endTime = module.getExamEndTime(examExtModel)
        val examDuration = module.getExamDuration(examExtModel).toLong()
        if (startTime != 0L || endTime != 0L || examDuration != 0L) {
            datesSB.append("\n")
        }
        if (startTime != 0L) {
            datesSB.append("\n")
            val startTimeText = getString(
                R.string.exam_report_start_time,
                messenger().formatter.formatDateAndTimeFull(startTime)
            )
            datesSB.append(startTimeText)
        }
        if (endTime != 0L) {
            datesSB.append("\n")
            val endTimeText = getString(
                R.string.exam_report_end_time,
                messenger().formatter.formatDateAndTimeFull(endTime)
            )
            datesSB.append(endTimeText)
        }
        if (examDuration != 0L) {
            datesSB.append("\n")
            // The duration is taken as minutes: 90 gives 1 hour and 90 − 60 = 30 minutes before
            // formatting.
            val hours = TimeUnit.MINUTES.toHours(examDuration)
            val minutes = examDuration - TimeUnit.HOURS.toMinutes(hours)
            val durationText = getString(
                R.string.exam_report_duration,
                LayoutUtil.formatNumber(
                    Formatter.formatDuration(requireContext(), hours.toInt(), minutes.toInt())
                )
            )
            datesSB.append(durationText)
        }
        return datesSB.toString()
    }
}
