/*
 * Runs a timed exam session in which a fragment pages through an exam's questions one at a time
 * and submits each answer before moving. On view creation it reads the exam and submission ids
 * from the activity intent and loads the submission and questions. It then wires a pager adapter
 * whose submit callback either moves the pager or ends the exam. Observing the exam entity starts
 * a countdown from the remaining time, and when the countdown ends it forces a final submission
 * with timeIsOver set. Ending shows a result dialog or a toast, then opens an optional finish page
 * and closes the activity.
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
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.Formatter
import im.actor.core.modules.education.view.adapter.exam.EduExamAnswersPagerAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ExamAnswerFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true), BusSubscriber {

    private lateinit var examViewModel: EducationViewModel
    private var examId = 0L
    private var submissionId = 0L
    private lateinit var examExtModel: Exam.Ext
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only when the countdown reaches zero or starts at zero. The submit callback reads it to
     * show a time-limit alert before the results.
     */
    internal var timeIsOver = false
    /**
     * Filled once in onCreateView. The page callback reads its size for the counter, and
     * showResultIfNeeded reads it to pick between the result dialog and a toast.
     */
    internal var questions = emptyList<EduExamQuestionModel>()
    internal lateinit var pagerAdapter: EduExamAnswersPagerAdapter

    init {
        setTitle(R.string.exam_answer_page)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_answer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The menu item and the on-screen finish button both open the same confirmation dialog.
        if(item.itemId == R.id.finish){
            finishExamDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Confirming does not end the exam directly. It submits the current answer with isFinish set,
     * and the exam then ends through the adapter's submitCallback.
     */
    private fun finishExamDialog() {
        AlertDialog.Builder(requireActivity())
                .setMessage(R.string.exam_alert_finish_exam)
                .setNegativeButton(R.string.dialog_no){ _, _ ->}
                .setPositiveButton(R.string.dialog_yes){ _, _ ->
                    pagerAdapter.submitAnswer(goNext = true, isFinish = true)
                }.showSafe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.education_exam_answer_fragment, container, false)
        examViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)

        // getLongExtra yields 0 for a missing extra, so the zero check below also catches an
        // absent id.
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)

        if(examId == 0L || submissionId == 0L){
            finishActivity()
        }

        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch(Dispatchers.Main) {
            val submission = examViewModel.getExamSubmission(peer, submissionId)

            // Questions are loaded and pagerAdapter is assigned before the observer is registered
            // below, so a timer that reaches zero never touches pagerAdapter before it exists.
            questions = examViewModel.getExamQuestions(peer, examId)

            // Swiping is turned off, so the page changes only through the submit callback, which
            // moves currentItem by one.
            root.findViewById<ViewPager2>(R.id.eduExamAnswerVP).isUserInputEnabled = false
            pagerAdapter = EduExamAnswersPagerAdapter(this@ExamAnswerFragment, questions, submissionId)
            val pager = root.findViewById<ViewPager2>(R.id.eduExamAnswerVP).apply {
                adapter = pagerAdapter
            }
            // The callback receives a position, a direction flag and a finish flag. With isFinish
            // set, the direction is ignored and the exam ends. Otherwise the pager moves to
            // position + 1 or position - 1.
            pagerAdapter.submitCallback = { position, next, isFinish ->
                if(isFinish){
                    if(timeIsOver){
                        // This alert cannot be cancelled, so the results step runs only after the
                        // user taps OK.
                        AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.exam_alert_time_limit_reached))
                                .setPositiveButton(R.string.ok){ _, _ ->
                                    showResultIfNeeded()
                                }.setCancelable(false).showSafe()
                    }else{
                        showResultIfNeeded()
                    }
                }else{
                    if(next)
                        root.findViewById<ViewPager2>(R.id.eduExamAnswerVP).currentItem = position + 1
                    else
                        root.findViewById<ViewPager2>(R.id.eduExamAnswerVP).currentItem = position - 1
                }
            }
            root.findViewById<Button>(R.id.eduExamAnswerNextQuestionBT).setOnClickListener {
                pagerAdapter.submitAnswer(goNext = true)
            }
            root.findViewById<Button>(R.id.eduExamAnswerPreviousQuestionBT).setOnClickListener {
                pagerAdapter.submitAnswer(goNext = false)
            }
            root.findViewById<Button>(R.id.eduExamAnswerFinishBT).setOnClickListener {
                finishExamDialog()
            }
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Sets the counter and button states for each page. For example, with total 5,
                    // page 0 shows Next and hides Finish, pages 1–3 show Next and Previous, and
                    // page 4 swaps Next for Finish. Previous uses INVISIBLE rather than GONE, so
                    // it keeps its space in the layout.
                    val total = questions.size

                    root.findViewById<TextView>(R.id.eduExamAnswerQuestionNumberTV).text = "${LayoutUtil.formatNumber(position + 1)}/${LayoutUtil.formatNumber(total)}"

                    // A single question is checked first because position 0 is then also the last
                    // page, and it must show Finish rather than Next.
                    if (total == 1) {
                        GlobalScope.launchMain {
                            root.findViewById<Button>(R.id.eduExamAnswerFinishBT).visibility = View.VISIBLE
                            root.findViewById<Button>(R.id.eduExamAnswerNextQuestionBT).visibility = View.GONE
                            root.findViewById<Button>(R.id.eduExamAnswerPreviousQuestionBT).visibility = View.INVISIBLE
                        }
                    }else if (position == 0) {
                        root.findViewById<Button>(R.id.eduExamAnswerNextQuestionBT).visibility = View.VISIBLE
                        root.findViewById<Button>(R.id.eduExamAnswerFinishBT).visibility = View.GONE
                        root.findViewById<Button>(R.id.eduExamAnswerPreviousQuestionBT).visibility = View.INVISIBLE
                    } else if (position == total - 1) {
                        root.findViewById<Button>(R.id.eduExamAnswerNextQuestionBT).visibility = View.GONE
                        root.findViewById<Button>(R.id.eduExamAnswerFinishBT).visibility = View.VISIBLE
                        root.findViewById<Button>(R.id.eduExamAnswerPreviousQuestionBT).visibility = View.VISIBLE
                    } else {
                        root.findViewById<Button>(R.id.eduExamAnswerNextQuestionBT).visibility = View.VISIBLE
                        root.findViewById<Button>(R.id.eduExamAnswerFinishBT).visibility = View.GONE
                        root.findViewById<Button>(R.id.eduExamAnswerPreviousQuestionBT).visibility = View.VISIBLE
                    }
                }
            })

            // The observer may fire more than once. Each time, it re-parses the ext JSON and
            // restarts the timer from a fresh remaining time. A null entity closes the activity.
            val examEntity = examViewModel.getItemLive(peer, examId)
            examEntity.observe(owner){
                if(it == null){
                    finishActivity()
                }else{
                    examExtModel = Gson().fromJson(it.ext, Exam.Ext::class.java)
                    val remainingTime = module.getExamRemainingTimeForSubmission(examExtModel, submission)
                    val timerRootView = root.findViewById<LinearLayout>(R.id.eduExamAnswerTimerRootCV)
                    startCountDownTimer(remainingTime, timerRootView)
                }
            }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        // Music-play events are received only while the fragment is resumed. onPause removes the
        // subscription.
        ActorSDKMessenger.messenger().events.subscribe(this, "music_play")
        showPlayDialog()
    }

    override fun onPause() {
        super.onPause()
        ActorSDKMessenger.messenger().events.unsubscribe(this)
    }

    /**
     * Requires examExtModel to be set, which happens only in the exam observer.
     */
    internal fun showResultIfNeeded(){
        // results are shown only if allowed and every question is of type 1
        if(examExtModel.deny_finish_result == false && questions.firstOrNull { it.q_type!=1 } == null){
            // The submission is fetched again here, after the final answer has been submitted,
            // instead of reusing the one loaded in onCreateView. It is then passed to
            // Formatter.formatTestResults.
            GlobalScope.launch(Dispatchers.Main) {
                val submission = examViewModel.getExamSubmission(peer, submissionId)
                // The dialog cannot be cancelled, and openNext runs on dismiss, so closing the
                // results always moves on.
                AlertDialog.Builder(requireActivity())
                    .setMessage(Formatter.formatTestResults(requireContext(), submission, questions, true))
                    .setPositiveButton(R.string.ok) { di, _ -> di.dismiss() }
                    .setOnDismissListener { openNext() }
                    .setCancelable(false).show()
            }
        }else{
            toast(R.string.exam_toast_finish)
            openNext()
        }
    }

    /**
     * Cancels any running timer first, so repeated calls from the observer never leave two timers
     * running. A null time hides the timer view. A negative time shows 00:00:00 and a message with
     * the exam start time, then closes the activity. Zero ends the exam at once. A positive value
     * starts a one-second countdown.
     */
    private fun startCountDownTimer(remainingTime: Long?, timerRootView: View){
        countDownTimer?.cancel()
        countDownTimer = null
        if(remainingTime == null) {
            timerRootView.gone()
        }else{
            if(remainingTime < 0){
                timerRootView.findViewById<TextView>(R.id.eduExamAnswerTimerTV).apply {
                    text = LayoutUtil.formatNumber("00:00:00")
                    setTextColor(Color.RED)
                }
                // The toast needs a context, so the message and the close are skipped when the
                // fragment is detached.
                if(context != null) {
                    toast(requireContext().getString(R.string.exam_error_start_time, ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(module.getExamStartTime(examExtModel))))
                    finishActivity()
                }
                return
            }
            if(remainingTime == 0L) {
                timerRootView.findViewById<TextView>(R.id.eduExamAnswerTimerTV).apply {
                    text = LayoutUtil.formatNumber("00:00:00")
                    setTextColor(Color.RED)
                }
                timeIsOver = true
                // With no time left, the exam finishes right away without starting a timer.
                // pagerAdapter already exists because the observer is registered only after it is
                // assigned.
                pagerAdapter.submitAnswer(goNext = true, isFinish = true)
                return
            }

            timerRootView.visible()
            timerRootView.findViewById<TextView>(R.id.eduExamAnswerTimerTV).apply {
                typeface = Fonts.bold()
            }
            countDownTimer = object : CountDownTimer(remainingTime, 1000){
                override fun onTick(millisUntilFinished: Long) {
                    // The minutes and seconds are taken as remainders after subtracting the larger
                    // units. For example, 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725
                    // − 3600 − 120 = 5 seconds, shown as 01:02:05.
                    val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours)
                    val second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)

                    val time = StringBuilder()
                    time.append(LayoutUtil.formatNumber(String.format("%02d", hours)))
                    time.append(":")
                    time.append(LayoutUtil.formatNumber(String.format("%02d", minutes)))
                    time.append(":")
                    time.append(LayoutUtil.formatNumber(String.format("%02d", second)))

                    timerRootView.findViewById<TextView>(R.id.eduExamAnswerTimerTV).apply {
                        text = time
                        // The text turns red once less than one minute (60,000 ms) remains.
                        setTextColor(if (millisUntilFinished < 60000) Color.RED else ActorStyle.getTextPrimaryColor(context))
                    }
                }

                // Expiry follows the same path as a zero start: mark the time as over, then force
                // a final submission with isFinish.
                override fun onFinish() {
                    timeIsOver = true
                    pagerAdapter.submitAnswer(goNext = true, isFinish = true)
                }
            }.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer here keeps onFinish from submitting after the fragment is
        // destroyed.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun openNext() {
        // The finish page opens only when finish_page is non-null and not blank. The activity is
        // closed in either case.
        examExtModel.finish_page?.let {
            if (it.isNotBlank()) {
                startActivity(EducationIntents.openFinishPage(requireActivity(), examId))
            }
        }
        finishActivity()
    }

    override fun onBusEvent(event: Event?) {
        if (event is AudioView.MusicPlay) {
            // The event is posted to the main thread, so showPlayDialog runs there whichever
            // thread delivers the bus event.
            im.actor.runtime.Runtime.postToMainThread { this.showPlayDialog() }
        }
    }
}
