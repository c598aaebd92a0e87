/*
 * Runs an exam's answering screen, one question per page in a swipe-disabled ViewPager2, with an
 * optional countdown for the time limit. init() loads the questions, builds the pager adapter and
 * wires the buttons; from then on, page moves happen only in the adapter's submitCallback. Each
 * change of the bound group extension restarts the countdown from the submission's remaining time.
 * Finishing, by menu, button or timeout, asks the adapter to submit with isFinish set, then shows
 * results or a toast, and openNext() routes to the info or finish page before closing the
 * activity.
 */
package im.actor.core.modules.exam.controller

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.adapter.AnswersPagerAdapter
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.databinding.ExamAnswerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AnswerFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, true),
        BusSubscriber {

    private var _binding: ExamAnswerFragmentBinding? = null
    private val binding: ExamAnswerFragmentBinding get() = _binding!!
    /**
     * Holds questions in page order, and page indexes into it; it is replaced and possibly
     * shuffled in init() before the adapter is built.
     */
    private var questions = ArrayList<Question>()
    /**
     * Set from the launching intent in init(); showResultIfNeeded() and openNext() unwrap it with
     * !!, so both rely on init() having run first.
     */
    private var submissionId: Long? = null
    private lateinit var pagerAdapter: AnswersPagerAdapter
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only when the limit runs out (remaining time 0 or the timer's onFinish), so the finish
     * callback can show the time-limit alert before the results.
     */
    private var timeIsOver: Boolean = false

    init {
        setTitle(R.string.exam_answer_page)
        setUnbindOnPause(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_answer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.finish) {
            finishExamDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Confirming here submits the current answer with isFinish, so the result flow starts from
     * submitCallback and not from this dialog.
     */
    private fun finishExamDialog() {
        AlertDialog.Builder(requireActivity()).setMessage(R.string.exam_alert_finish_exam)
                .setNegativeButton(R.string.dialog_no) { _, _ -> }
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    pagerAdapter.submitAnswer(goNext = true, isFinish = true)
                }.showSafe()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is cleared in onDestroyView; any use of binding after that throws through
        // the !! getter.
        _binding = ExamAnswerFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        questions = module.getQuestions(peer)
        // Shuffling happens only when random order is enabled and every question is multiple
        // choice, and it must come before the adapter is created because the adapter gets this
        // same list.
        if (module.isRandomQuestionOrder(peer) && module.isAllQuestionsMultipleChoices(peer))
            questions.shuffle()

        // A missing extra yields 0, which is then used as the submission id.
        requireActivity().intent.getLongExtra("PARAM_1", 0L).let { surveyId ->
            submissionId = surveyId

            GlobalScope.launch {
                val submission = module.getSubmission(peer, surveyId)
                // The callback can fire more than once; each time the remaining time is recomputed
                // and the timer is restarted on the main thread, and startCountDownTimer cancels
                // any earlier timer first, so only one is ever running.
                bind(groupVM.ext, { _, _ ->
                    GlobalScope.launch(Dispatchers.Main) {
                        startCountDownTimer(module.getRemainingTimeForSubmission(peer, submission))
                    }
                })
            }

            // Swiping is disabled so that a page can change only after an answer is submitted
            // through the buttons.
            binding.examAnswerVP.isUserInputEnabled = false
            pagerAdapter = AnswersPagerAdapter(this, questions, surveyId)
            binding.examAnswerVP.adapter = pagerAdapter
            // The callback gets a question index, a direction and a finish flag; finishing stops
            // the timer so onFinish cannot submit a second time.
            pagerAdapter.submitCallback = { questionId, isNext, isFinish ->
                if (isFinish) {
                    countDownTimer?.cancel()
                    countDownTimer = null
                    if (timeIsOver) {
                        AlertDialog.Builder(requireContext()).setTitle(getString(R.string.exam_alert_time_limit_reached))
                                .setPositiveButton(R.string.ok) { _, _ -> showResultIfNeeded() }
                                .setCancelable(false).showSafe()
                    } else showResultIfNeeded()
                } else {
                    if (isNext)
                        // questionId is used as the page position, so from page 2 "next" selects
                        // page 3 and "previous" selects page 1.
                        binding.examAnswerVP.currentItem = questionId + 1
                    else
                        binding.examAnswerVP.currentItem = questionId - 1
                }
            }
            binding.examAnswerNextQuestionBT.setOnClickListener { pagerAdapter.submitAnswer(true) }
            binding.examAnswerPreviousQuestionBT.setOnClickListener { pagerAdapter.submitAnswer(false) }
            binding.examAnswerFinishBT.setOnClickListener { finishExamDialog() }
            binding.examAnswerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // With 3 questions, page 0 shows Next and a hidden Previous, page 1 shows Next
                    // and Previous, and page 2 shows Finish and Previous; a single question shows
                    // only Finish, and the count == 1 case is checked first so it wins over
                    // position == 0.
                    val count = questions.size
                    // The label is one-based, so position 0 of 5 reads 1/5.
                    binding.examAnswerQuestionNumberTV.text = LayoutUtil.formatNumber(position + 1) + "/" + LayoutUtil.formatNumber(count)
                    when {
                        count == 1 -> {
                            GlobalScope.launchMain {
                                binding.examAnswerFinishBT.visibility = View.VISIBLE
                                binding.examAnswerNextQuestionBT.visibility = View.GONE
                                binding.examAnswerPreviousQuestionBT.visibility = View.INVISIBLE
                            }
                        }
                        position == 0 -> {
                            binding.examAnswerNextQuestionBT.visibility = View.VISIBLE
                            binding.examAnswerFinishBT.visibility = View.GONE
                            binding.examAnswerPreviousQuestionBT.visibility = View.INVISIBLE
                        }
                        position == count - 1 -> {
                            binding.examAnswerNextQuestionBT.visibility = View.GONE
                            binding.examAnswerFinishBT.visibility = View.VISIBLE
                            binding.examAnswerPreviousQuestionBT.visibility = View.VISIBLE
                        }
                        else -> {
                            binding.examAnswerNextQuestionBT.visibility = View.VISIBLE
                            binding.examAnswerFinishBT.visibility = View.GONE
                            binding.examAnswerPreviousQuestionBT.visibility = View.VISIBLE
                        }
                    }
                }
            })
        } ?: run {
            finishActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribing in onResume and unsubscribing in onPause means bus events are only handled
        // while the fragment is resumed.
        messenger().events.subscribe(this, "music_play")
        showPlayDialog()
    }

    override fun onPause() {
        super.onPause()
        messenger().events.unsubscribe(this)
    }

    private fun showResultIfNeeded() {
        // Results are shown only when every question has type 1
        if (!module.getDenyFinishResult(peer) && questions.none { it.q_type != 1 }) {
            GlobalScope.launch(Dispatchers.Main) {
                // The submission is fetched again at finish time so the results use its current
                // state.
                val submission = module.getSubmission(peer, submissionId!!)
                AlertDialog.Builder(requireActivity())
                        .setMessage(
                                Formatter.formatTestResults(
                                        requireContext(),
                                        submission,
                                        questions,
                                        shouldShowPercent = true
                                )
                        )
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setOnDismissListener {
                            // The next screen opens only once the result dialog is dismissed,
                            // whether by OK or otherwise.
                            openNext()
                        }
                        .setCancelable(false).show()
            }
        } else {
            // When no result dialog is shown, the user gets a toast and moves on at once.
            toast(R.string.exam_toast_finish)
            openNext()
        }
    }

    /**
     * endTime is a remaining duration in milliseconds, not a point in time: null hides the timer
     * card, a negative value means the exam cannot be taken yet, 0 means time has already run out,
     * and any positive value starts a one-second countdown.
     */
    fun startCountDownTimer(endTime: Long?) {
        // Cancelling first keeps repeated calls from leaving an older timer running.
        countDownTimer?.cancel()
        countDownTimer = null
        endTime ?: run {
            binding.examAnswerTimerRootCV.gone()
            return
        }
        when {
            endTime < 0 -> {
                binding.examAnswerTimerTV.text = LayoutUtil.formatNumber("00:00:00")
                binding.examAnswerTimerTV.setTextColor(Color.RED)
                // The context check keeps a late call after detach from crashing requireContext().
                if (context != null) {
                    toast(requireContext().getString(R.string.exam_error_start_time, messenger().formatter.formatDateAndTimeFull(module.getStartTime(peer))))
                    finishActivity()
                }
            }
            endTime == 0L -> {
                binding.examAnswerTimerTV.text = LayoutUtil.formatNumber("00:00:00")
                binding.examAnswerTimerTV.setTextColor(Color.RED)

                // Set before submitting so the finish callback sees it and shows the time-limit
                // alert.
                timeIsOver = true
                pagerAdapter.submitAnswer(true, true)
            }
            else -> {
                binding.examAnswerTimerRootCV.visible()
                binding.examAnswerTimerTV.typeface = Fonts.bold()
                countDownTimer = object : CountDownTimer(endTime, 1000) {
                    override fun onTick(millisLeft: Long) {
                        // For 3,725,000 ms left: hours is 1, minutes is 62 - 60 = 2, and seconds
                        // is 3725 - 3600 - 120 = 5, which shows 01:02:05.
                        val hours = TimeUnit.MILLISECONDS.toHours(millisLeft)
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisLeft) -
                                TimeUnit.HOURS.toMinutes(hours)
                        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisLeft) -
                                TimeUnit.HOURS.toSeconds(hours) -
                                TimeUnit.MINUTES.toSeconds(minutes)
                        val hour = String.format("%02d", hours)
                        val min = String.format("%02d", minutes)
                        val sec = String.format("%02d", seconds)
                        val time = StringBuilder().append(
                                LayoutUtil.formatNumber(hour)
                        ).append(":").append(
                                LayoutUtil.formatNumber(min)
                        ).append(":")
                                .append(LayoutUtil.formatNumber(sec)).toString()
                        binding.examAnswerTimerTV.text = time
                        // The text turns red in the last minute and switches back to the theme's
                        // primary color otherwise, so a restart with more time left restores the
                        // normal color.
                        if (millisLeft < 60000) {
                            binding.examAnswerTimerTV.setTextColor(Color.RED)
                        } else {
                            binding.examAnswerTimerTV.setTextColor(
                                    ActorStyle.getTextPrimaryColor(
                                            binding.examAnswerTimerTV.context
                                    )
                            )
                        }
                    }

                    override fun onFinish() {
                        // Same path as finishing by hand, but it skips the confirmation dialog and
                        // marks the time as over.
                        timeIsOver = true
                        pagerAdapter.submitAnswer(goNext = true, isFinish = true)
                    }
                }.start()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled here so its callbacks do not run after the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        BINDER.unbindAll()
    }


    private fun openNext() {
        // When the info page is not shown first, a non-empty info schema takes priority and the
        // finish page is skipped; the early return keeps both from opening.
        if (!module.getIsInfoPageFirst(peer)) {
            module.getSchema(peer).info_schema?.let {
                if(it.size() > 0){
                    startActivity(
                            ExamIntents.openInfoPage(
                                    requireActivity(),
                                    submissionId!!
                            )
                    )
                    finishActivity()
                    return
                }
            }
        }
        // This is reached when the info page comes first or there is no info schema to show; a
        // missing finish_page just closes the activity.
        module.getSchema(peer).finish_page?.let {
            startActivity(
                    ExamIntents.openFinishPage(
                            requireActivity()
                    )
            )
        }
        finishActivity()
    }

    override fun onBusEvent(event: Event?) {
        when (event) {
            is AudioView.MusicPlay -> im.actor.runtime.Runtime.postToMainThread { showPlayDialog() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
