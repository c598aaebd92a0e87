/*
 * Runs one survey attempt as a ViewPager2 with swiping turned off, so pages change only when the
 * adapter reports a submitted answer through submitCallback. onCreateView reads the submission id
 * from the activity intent. It computes the time left from the submission's start time and the
 * survey duration, and starts a countdown. It also wires the next, previous and finish buttons to
 * the adapter's submitAnswer. Each page change updates the question counter and which buttons are
 * shown. A finish, whether chosen by the user or forced by the timer, leads to openNext, which
 * opens an info or finish page and closes the activity.
 */
package im.actor.core.modules.survey.controller

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.AnswersPagerAdapter
import im.actor.runtime.Runtime
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.showSafe
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope

class AnswerFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true), BusSubscriber {
    /**
     * Kept so a running timer can be cancelled before a new one starts and again in onDestroy.
     */
    private  var countDownTimer: CountDownTimer?  = null

    private  var questions: ArrayList<Question> = ArrayList()

    /**
     * Set in onCreateView from the "PARAM_1" intent extra, which getLongExtra returns as 0 when
     * absent; openNext reads it with !!.
     */
    private var submissionId: Long?  = null

    /**
     * Set only by the timer's onFinish; submitCallback reads it to decide whether the time-limit
     * dialog comes before the result.
     */
    private  var timeIsOver: Boolean = false

    /**
     * Assigned in onCreateView; the finish dialog, timer and notifyQuestionsChanged all use it, so
     * they must only run after the view is created.
     */
    private lateinit var pagerAdapter: AnswersPagerAdapter

    init {
        setTitle(R.string.survey_answer_page)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_answer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * When the survey is disabled, the finish item still consumes the click, and isDisabled shows
     * a toast instead of the dialog.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.finish) {
            if (isDisabled()) {
                return true
            }
            finishSurveyDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Yes submits the current page with goNext and isFinish set; leaving the survey then continues
     * in submitCallback when the adapter invokes it with finish true.
     */
    private fun finishSurveyDialog() {
        AlertDialog.Builder(requireActivity())
                .setMessage(R.string.survey_alert_finish_survey)
                .setNegativeButton(R.string.dialog_no) { _, _ -> }
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    pagerAdapter.submitAnswer(goNext = true, isFinish = true)
                }
                .showSafe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.survey_answer_fragment, container, false)
        questions = ActorSDKMessenger.messenger().surveyModule.getQuestions(peer)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        submissionId?.let { subId ->
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // The duration is multiplied by 60*1000, so it is treated as minutes. Example: 30
                // minutes gives 1,800,000 ms; started 600,000 ms ago leaves 1,200,000 ms. Zero or
                // less hides the timer.
                val submission = module.getSubmission(peer, subId)
                val surveyDuration = ActorSDKMessenger.messenger().surveyModule.getDuration(peer) * 60 * 1000
                val timeSpent = Date().time - submission.startTime
                val timeRemaining = surveyDuration - timeSpent
                startCountDownTimer(timeRemaining, view.findViewById<LinearLayout>(R.id.surveyAnswerTimerRootCV))
            }
            // Swiping is off so the user cannot skip a page without its answer going through
            // submitAnswer.
            view.findViewById<ViewPager2>(R.id.surveyAnswerVP).isUserInputEnabled = false
            pagerAdapter = AnswersPagerAdapter(this, questions, subId)
            view.findViewById<ViewPager2>(R.id.surveyAnswerVP).adapter = pagerAdapter
            // The callback receives the page that was submitted, the direction, and whether this
            // submission ends the survey.
            pagerAdapter.submitCallback = { position, forward, finish ->
                if (finish) {
                    // After a timeout the dialog cannot be cancelled, so the user must press OK
                    // before the result flow runs.
                    if (timeIsOver) {
                        AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.survey_alert_time_limit_reached))
                                .setPositiveButton(R.string.ok) { _, _ -> showResultIfNeeded() }
                                .setCancelable(false)
                                .showSafe()

                    } else {
                        showResultIfNeeded()
                    }
                } else {
                    if (forward) {
                        // From page 2, forward moves to page 3 and backward to page 1; the pager
                        // moves only here, after the adapter accepts the answer.
                        view.findViewById<ViewPager2>(R.id.surveyAnswerVP).setCurrentItem(position + 1)
                    } else {
                        view.findViewById<ViewPager2>(R.id.surveyAnswerVP).setCurrentItem(position - 1)
                    }
                }
            }

            // Passing true asks the adapter to submit and then go forward; the actual page change
            // happens in submitCallback.
            view.findViewById<AppCompatButton>(R.id.surveyAnswerNextQuestionBT).setOnClickListener {
                if (isDisabled()) return@setOnClickListener
                pagerAdapter.submitAnswer(true)
            }

            view.findViewById<AppCompatButton>(R.id.surveyAnswerPreviousQuestionBT).setOnClickListener {
                if (isDisabled()) {
                    return@setOnClickListener
                }
                pagerAdapter.submitAnswer(false)
            }

            view.findViewById<AppCompatButton>(R.id.surveyAnswerFinishBT).setOnClickListener {
                if (isDisabled()) {
                    return@setOnClickListener
                }
                finishSurveyDialog()
            }

            // questionsChangedByAnswer lets the adapter refresh the counter and buttons when an
            // answer changes the question set, and the page callback does the same on every page
            // selection.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                pagerAdapter.questionsChangedByAnswer = { notifyQuestionsChanged(it) }
                view.findViewById<ViewPager2>(R.id.surveyAnswerVP).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        notifyQuestionsChanged(position)
                    }
                })
            }
        } ?: run {
            finishActivity()
        }
        return view
    }

    /**
     * Subscribing here and unsubscribing in onPause limits "music_play" events to the resumed
     * period; showPlayDialog is also called on each resume.
     */
    override fun onResume() {
        super.onResume()
        ActorSDKMessenger.messenger().events.subscribe(this, "music_play")
        showPlayDialog()
    }

    override fun onPause() {
        super.onPause()
        ActorSDKMessenger.messenger().events.unsubscribe(this)
    }

    /**
     * Users for whom groupVM.isCanEditAdmins is true are never blocked; everyone else is blocked
     * when the schema's disabled flag is set. A toast explains the block unless showToast is
     * false.
     */
    private fun isDisabled(showToast: Boolean = true): Boolean {
        val isDisabled = !groupVM.isCanEditAdmins.get() && module.getSchema(peer).disabled
        if (isDisabled && showToast) {
            toast(R.string.survey_is_disabled)
        }

        return isDisabled
    }

    /**
     * Example: index 2 with 5 pages shows "3/5". All three buttons are re-enabled first, then
     * their visibility is set on the main thread.
     */
    private fun notifyQuestionsChanged(index: Int) {
        val questionsCount = pagerAdapter.itemCount
        requireView().findViewById<AppCompatTextView>(R.id.surveyAnswerQuestionNumberTV).text = "${LayoutUtil.formatNumber(index + 1)}/${LayoutUtil.formatNumber(questionsCount)}"
        requireView().findViewById<AppCompatButton>(R.id.surveyAnswerNextQuestionBT)?.isEnabled = true
        requireView().findViewById<AppCompatButton>(R.id.surveyAnswerPreviousQuestionBT)?.isEnabled = true
        requireView().findViewById<AppCompatButton>(R.id.surveyAnswerFinishBT)?.isEnabled = true
        GlobalScope.launchMain {
            // With one question only finish shows. On the first page next shows; on the last,
            // previous and finish; in between, next and previous. Previous is hidden with
            // INVISIBLE, next and finish with GONE.
            if (questionsCount != 1) {
                if (index == 0) {
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerNextQuestionBT).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerFinishBT).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerPreviousQuestionBT).visibility = View.INVISIBLE
                } else if (index == questionsCount - 1) {
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerNextQuestionBT).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerFinishBT).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerPreviousQuestionBT).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerNextQuestionBT).visibility = View.VISIBLE
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerFinishBT).visibility = View.GONE
                    requireView().findViewById<AppCompatButton>(R.id.surveyAnswerPreviousQuestionBT).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<AppCompatButton>(R.id.surveyAnswerFinishBT).visibility = View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.surveyAnswerNextQuestionBT).visibility = View.GONE
                requireView().findViewById<AppCompatButton>(R.id.surveyAnswerPreviousQuestionBT).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Shows the finish toast and hands over to openNext, which decides where to go.
     */
    private fun showResultIfNeeded() {
        toast(R.string.survey_toast_finish)
        openNext()
    }

    /**
     * Any earlier timer is cancelled first so two timers never tick on the same view.
     */
    private fun startCountDownTimer(timer: Long, timerRootView: View) {
        countDownTimer?.cancel()
        countDownTimer = null
        // With no time left no timer is created, so onFinish and its forced submission do not run
        // from here.
        if (timer <= 0) {
            timerRootView.visibility = View.GONE
            return
        }
        timerRootView.visibility = View.VISIBLE
        timerRootView.findViewById<AppCompatTextView>(R.id.surveyAnswerTimerTV).typeface = Fonts.bold()

        // Ticks once per second and counts down the whole remaining time.
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,725,000 ms gives hours 1, minutes 62-60=2, seconds 3725-3600-120=5,
                // shown as "01:02:05".
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours)
                val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)

                timerRootView.findViewById<AppCompatTextView>(R.id.surveyAnswerTimerTV).text = StringBuilder(LayoutUtil.formatNumber(String.format("%02d", hours))).append(":").append(LayoutUtil.formatNumber(String.format("%02d", minutes))).append(":").append(LayoutUtil.formatNumber(String.format("%02d", seconds)))
                // Under one minute the text turns red, and nothing sets it back.
                if (millisUntilFinished < 60 * 1000) {
                    timerRootView.findViewById<AppCompatTextView>(R.id.surveyAnswerTimerTV).setTextColor(Color.RED)
                }
            }

            // timeIsOver is set before submitting so submitCallback shows the time-limit dialog
            // for this finish.
            override fun onFinish() {
                timeIsOver = true
                pagerAdapter.submitAnswer(goNext = true, isFinish = true, timeIsOver = true)
            }
        }.start()
    }

    /**
     * Cancelling here stops onFinish from submitting after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }


    /**
     * The info page opens only when it was not shown first and info_schema has entries; it gets
     * the submission id. Otherwise the finish page opens if the schema defines one. Every path
     * ends by finishing the activity.
     */
    private fun openNext() {
        if (!module.getIsInfoPageFirst(peer) && module.getSchema(peer).info_schema != null && module.getSchema(peer).info_schema!!.size() > 0) {
            startActivity(SurveyIntents.openInfoPage(requireActivity(), submissionId!!))
            finishActivity()
            return
        }

        if (module.getSchema(peer).finish_page != null) {
            startActivity(SurveyIntents.openFinishPage(requireActivity()))
        }
        finishActivity()
    }

    /**
     * Shows the play dialog on the main thread when music starts playing.
     */
    override fun onBusEvent(event: Event) {
        // Any other event type is ignored.
        if (event is AudioView.MusicPlay) {
            Runtime.postToMainThread { showPlayDialog() }
        }
    }
}
