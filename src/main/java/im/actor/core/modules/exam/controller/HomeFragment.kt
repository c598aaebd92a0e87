/*
 * Shows an exam group's home screen: the start page or a question-count summary, the exam's date
 * range, a footer countdown, and a start/continue button. onResume binds to the group's ext value
 * and attaches an observer to the last unfinished submission. Each emission of that observer
 * stores the model and calls bindFooter, which picks a remaining time, drives the footer and a
 * CountDownTimer, then hands off to bindStartBtn. Starting a new submission adds it to the module,
 * then shows a blocking progress dialog until that submission's live model stops pending, then
 * opens the answer screen. onPause detaches the observer and cancels the timer, and the binding is
 * only valid between onCreateView and onDestroyView.
 */
package im.actor.core.modules.exam.controller

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import im.actor.core.api.ApiMapValue
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Submission
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.util.RandomUtils
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.DialogProgressIndeterminateBinding
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.visible
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class HomeFragment : EntityFragment<ExamModule>(ActorSDKMessenger.messenger().examModule, false) {

    /**
     * The backing binding is set in onCreateView and cleared in onDestroyView; the binding getter
     * throws if it is read outside that window, for example from a late timer or coroutine
     * callback.
     */
    private var _binding: ExamHomeFragmentBinding? = null
    private val binding: ExamHomeFragmentBinding
        get() = _binding!!

    /**
     * The live source and its observer are created lazily on the first resume and then reused, so
     * later resumes re-attach the same observer instead of stacking new ones.
     */
    private var lastSubmissionLive: LiveData<SubmissionModel>? = null
    private var lastSubmissionObserver: androidx.lifecycle.Observer<SubmissionModel>? = null

    /**
     * This holds the latest value from lastSubmissionLive. bindFooter reads it to decide between
     * resuming and starting, and the button reads it for the randomId to continue.
     */
    private var lastSubmissionModel: SubmissionModel? = null

    init {
        setUnbindOnPause(true)
    }

    /**
     * The timer callbacks read this flag so that ticks and finish events arriving after onPause do
     * not touch the views.
     */
    private var isPaused = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ExamHomeFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Both flags are read with !!, so the group view model must already hold values for
        // isCanEditAdmins and isGuest when the view is created.
        val isCanEditAdmins = groupVM.isCanEditAdmins.get()!!
        if (isCanEditAdmins)
            Tour.show(
                requireActivity(),
                "tour.exam.settings",
                null
            )
        val examStartBT = binding.examStartBT
        // Guests never see the button here. bindStartBtn runs later and sets it visible again in
        // some branches, and its click handler also checks for a guest.
        examStartBT.visibility = if (groupVM.isGuest.get()!!) View.GONE else View.VISIBLE

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val helpMenu: MenuItem? = menu.findItem(R.id.exam_help)
        helpMenu?.apply {
            isVisible = Brand.hasHelp()
        }
    }

    /**
     * The help item logs an analytics event before opening the exam help. Any item id, matched or
     * not, reports as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.my_submissions) {
            startActivity(ExamIntents.openSubmissions(requireActivity(), true))
            return true
        }

        if (item.itemId == R.id.exam_help) {
            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.EXAM.name)
            HelpIntents.openSubSystemHelp(activity, GroupType.EXAM)
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // The block given to bind does all the per-resume setup: it wires up the submission
        // observer and then fills the start page or the default summary.
        bind(groupVM.ext) { ext: ApiMapValue?, _ ->
            if (lastSubmissionObserver == null) {
                lastSubmissionObserver = Observer { submissionModel ->
                    lastSubmissionModel = submissionModel
                    bindFooter()
                }
            }
            if (lastSubmissionLive == null) {
                lastSubmissionLive =
                    ViewModelProvider(this)[ExamViewModel::class.java].getLastNotFinishedSubmissionLive(peer)
            }
            // Removing first keeps a single registration. The observer may still be attached from
            // an earlier run of this block, and re-observing ties it to the current
            // viewLifecycleOwner.
            lastSubmissionLive!!.removeObserver(lastSubmissionObserver!!)
            lastSubmissionLive!!.observe(viewLifecycleOwner, lastSubmissionObserver!!)

            val module = module

            // If the schema has a start_page, its description and optional image are shown.
            // Otherwise the fallback view lists question counts by type.
            val start_page = module.getSchema(peer).start_page
            if (start_page != null) {
                binding.examStartRootSV.visible()
                binding.examStartEmptyRootCV.gone()

                // The date range is appended to the page description. getDateRange returns an
                // empty string when start, end and duration are all zero, and in that case nothing
                // is added.
                var text = start_page.desc
                val dateText = getDateRange()
                if (dateText.isNotEmpty()) text += dateText
                binding.examStartDescTV?.text = text

                val fileId = start_page.f_id
                if (fileId != null) {
                    binding.examStartPV.visible()
                    binding.examStartPV.bind(peer, fileId)
                } else {
                    binding.examStartPV.gone()
                }
            } else {
                showDefaultView()
            }
        }
        // The options menu is rebuilt so that onPrepareOptionsMenu re-applies the help item's
        // visibility.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Detaching the observer and cancelling the timer stops footer updates while the screen is
     * hidden. onResume re-attaches the observer, and its next emission rebuilds the timer through
     * bindFooter.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
        lastSubmissionObserver?.let {
            lastSubmissionLive?.removeObserver(it)
        }
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Only one timer exists at a time. bindFooter, startCountDown and onPause each cancel it and
     * clear it before doing anything else.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The footer is recomputed from scratch on every call, and the previous timer is dropped
     * first. When there is an unfinished submission, the per-submission remaining time is used.
     * For example, with limit 0 the user cannot resume, so the exam-wide getRemainingTime replaces
     * it.
     */
    @OptIn(DelicateCoroutinesApi::class)
    internal fun bindFooter() {
        countDownTimer?.cancel()
        countDownTimer = null
        val startTime = module.getStartTime(peer)
        val endTime = module.getEndTime(peer)

        var limit: Long? = null
        var shouldResume = false
        if (lastSubmissionModel != null) {
            limit = module.getRemainingTimeForSubmission(peer, lastSubmissionModel!!)
            // A null or non-zero remaining time on the last submission means it can still be
            // continued. A value of exactly 0 means it has run out.
            shouldResume = limit == null || limit != 0L
        }

        if (!shouldResume)
            limit = module.getRemainingTime(peer)

        // A null limit shows the footer only when the exam has a start time, and then without a
        // timer. A negative limit counts down its absolute value and rebinds when it ends. A zero
        // limit shows the finished text. A positive limit counts down the time left.
        if (limit == null) {
            if (startTime != 0L) {
                binding.examFooterLL.visible()
                binding.examTimerDescTV.text =
                    binding.examTimerDescTV.context.getString(R.string.exam_is_holding)
                binding.examTimerContainerLL?.gone()
            } else {
                binding.examFooterLL.gone()
            }
        } else if (limit < 0L) {
            binding.examFooterLL.visible()
            binding.examTimerDescTV.text =
                binding.examTimerDescTV.context.getString(R.string.exam_remain_to_start_time)
            // When the wait ends, bindFooter is re-run on the main thread, so the footer moves on
            // to whatever state getRemainingTime then reports.
            startCountDown(limit) {
                GlobalScope.launch(Dispatchers.Main) {
                    bindFooter()
                }
            }
        } else if (limit == 0L) {
            binding.examFooterLL.visible()
            binding.examTimerDescTV.text =
                binding.examTimerDescTV.context.getString(R.string.exam_has_finished)
            binding.examTimerContainerLL.gone()
        } else if (limit > 0L) {
            binding.examFooterLL.visible()
            binding.examTimerDescTV.text =
                binding.examTimerDescTV.context.getString(R.string.exam_remain_to_end_time)
            // At zero, if the user was not resuming, the footer is simply recomputed. Otherwise
            // the open submission is closed: its endTime is set to now, its status is set to 1,
            // and it is saved through module.updateSubmission.
            startCountDown(limit) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (!shouldResume || lastSubmissionModel == null) {
                        bindFooter()
                    } else {
                        toast(R.string.exam_alert_time_limit_reached)
                        val rid = lastSubmissionModel!!.randomId
                        val submission = module.getSubmission(peer, rid)
                        submission.endTime = Date().time
                        submission.status = 1
                        execute(module.updateSubmission(peer, submission, true))
                    }
                }
            }
        } else {
            binding.examFooterLL.gone()
        }

        // The button is configured with the same shouldResume and limit that the footer used, so
        // the two always agree.
        bindStartBtn(shouldResume, startTime, endTime, limit)
    }

    /**
     * The timer counts down abs(time) in one-second ticks, so a negative limit is shown as a
     * positive countdown. A null or zero time leaves no timer running.
     */
    private fun startCountDown(time: Long?, onFinish: () -> Unit) {
        countDownTimer?.cancel()
        countDownTimer = null
        if (time == null || time == 0L)
            return

        binding.examFooterLL.visible()
        binding.examTimerContainerLL.visible()
        binding.examTimerTV.setTypeface(Fonts.bold())

        countDownTimer = object : CountDownTimer(abs(time), 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // The tick splits the remaining milliseconds into hours, leftover minutes and
                // leftover seconds. For example, 3,725,000 ms gives 1 h, 62−60 = 2 min and
                // 3725−3600−120 = 5 s, shown as 01:02:05.
                if (isVisible && !isPaused) {
                    val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    var minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                    minutes -= TimeUnit.HOURS.toMinutes(hours)
                    var seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    seconds -=
                        TimeUnit.HOURS.toSeconds(hours) + TimeUnit.MINUTES.toSeconds(minutes)

                    // Each part is zero-padded to two digits before LayoutUtil.formatNumber
                    // converts it for display. Hours are not capped, so 100 or more hours shows
                    // three digits.
                    val timeText = StringBuilder(
                        LayoutUtil.formatNumber(
                            String.format("%02d", hours)
                        )
                    )
                    timeText.append(":").append(
                        LayoutUtil.formatNumber(
                            String.format("%02d", minutes)
                        )
                    )
                    timeText.append(":").append(
                        LayoutUtil.formatNumber(
                            String.format("%02d", seconds)
                        )
                    )

                    binding.examTimerTV.text = timeText
                    // Under one minute left (60,000 ms), the timer text turns opaque red.
                    // Otherwise it uses the theme's primary text color.
                    binding.examTimerTV.setTextColor(
                        if (millisUntilFinished < 60000)
                            0xffff0000.toInt()
                        else
                            ActorStyle.getTextPrimaryColor(binding.examTimerTV.context)
                    )
                }
            }

            @OptIn(DelicateCoroutinesApi::class)
            override fun onFinish() {
                // The finish callback is skipped when the fragment is hidden or paused. In that
                // case the next resume recomputes the footer through the observer.
                if (isVisible && !isPaused) {
                    GlobalScope.launch(Dispatchers.Main) {
                        onFinish.invoke()
                    }
                }
            }
        }
        countDownTimer!!.start()
    }

    /**
     * The button's label, click behaviour and enabled state are set on the main thread. The click
     * handler checks its guards in order: connection, guest access, before the start time, and at
     * or after the end time. A zero start or end time skips that check.
     */
    @OptIn(DelicateCoroutinesApi::class)
    private fun bindStartBtn(
        shouldResume: Boolean,
        examStartTime: Long,
        examEndTime: Long,
        limit: Long?
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val examStartBT = binding.examStartBT
            examStartBT.text = if (shouldResume)
                examStartBT.context.getString(R.string.exam_continue)
            else
                examStartBT.context.getString(R.string.start)

            examStartBT.setOnClickListener {
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return@setOnClickListener
                }
                if (groupVM.isGuest.get()!!) {
                    toast(R.string.not_access)
                    return@setOnClickListener
                }

                val now = Date().time
                if (examStartTime != 0L && now < examStartTime) {
                    toast(
                        getString(
                            R.string.exam_error_start_time,
                            ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(
                                examStartTime
                            )
                        )
                    )
                    return@setOnClickListener
                }
                if (examEndTime != 0L && now >= examEndTime) {
                    toast(
                        getString(
                            R.string.exam_alert_time_limit_has_reached,
                            ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(
                                examEndTime
                            )
                        )
                    )
                    return@setOnClickListener
                }

                // Resuming reopens the existing submission by its randomId. A new attempt first
                // asks the module whether another submission is allowed.
                if (shouldResume) {
                    startActivity(
                        ExamIntents.openAnswer(requireActivity(), lastSubmissionModel!!.randomId)
                    )
                } else {
                    GlobalScope.launch(
                        Dispatchers.Main
                    ) {
                        val module = module!!
                        val canStart =
                            module.canStartNewSubmission(peer)
                        if (canStart) {
                            // A fresh random id names the new submission. It is passed to the info
                            // page, or it is both stored and used to open the answer screen.
                            val properRid: Long = RandomUtils.nextRid()
                            // When the info page comes first and the schema has info fields, the
                            // info page is opened with the new id. No submission is added at this
                            // point, and the flow ends here.
                            if (module.getIsInfoPageFirst(peer)) {
                                val info_schema = module.getSchema(peer).info_schema
                                if (info_schema != null && info_schema.size() > 0) {
                                    startActivity(
                                        ExamIntents.openInfoPage(
                                            requireActivity(),
                                            properRid
                                        )
                                    )
                                    return@launch
                                }
                            }

                            // The submission is created with status 0 and the current time as its
                            // start, under the new id.
                            module.addSubmission(
                                peer,
                                Submission(0, Date().time),
                                properRid
                            )

                            val inflater =
                                DialogProgressIndeterminateBinding.inflate(layoutInflater)

                            inflater.title.text =
                                getString(R.string.progress_common)

                            // A non-cancellable progress dialog blocks the screen until the new
                            // submission is confirmed.
                            val dialog = AlertDialog.Builder(requireContext())
                                .setCancelable(false)
                                .setView(inflater.root)
                                .show()

                            val viewModel = ViewModelProvider(
                                this@HomeFragment
                            )[ExamViewModel::class.java]
                            val submissionLive = viewModel.getSubmissionLive(
                                peer,
                                properRid
                            )
                            // The observer waits for a non-null model that is no longer pending.
                            // It then dismisses the dialog, detaches itself so it fires only once,
                            // and opens the answer screen.
                            val observer: Observer<SubmissionModel?> = object : Observer<SubmissionModel?> {
                                override fun onChanged(submissionModel: SubmissionModel?) {
                                    if (submissionModel != null && !submissionModel.isPending) {
                                        dialog.dismiss()
                                        submissionLive.removeObserver(this)
                                        startActivity(
                                            ExamIntents.openAnswer(
                                                requireActivity(),
                                                properRid
                                            )
                                        )
                                    }
                                }
                            }
                            submissionLive.observe(viewLifecycleOwner, observer)
                        } else {
                            toast(R.string.exam_answer_error)
                        }
                    }
                }
            }

            // A zero limit hides the button and disables it. A negative limit shows the button but
            // disables it. A null or positive limit shows the button and enables it.
            if (limit != null && limit <= 0) {
                if (limit == 0L) { // schedule expired
                    examStartBT.invisible()
                    examStartBT.isEnabled = false
                } else if (limit < 0) { // wait for schedule
                    examStartBT.visible()
                    examStartBT.isEnabled = false
                }
            } else {
                examStartBT.visible()
                examStartBT.isEnabled = true
            }
        }
    }

    /**
     * The fallback view appears when the schema has no start page. It lists total, descriptive,
     * multiple-choice, numeric and file question counts on separate lines, followed by the date
     * range.
     */
    private fun showDefaultView() {
        binding.examStartRootSV.gone()
        binding.examStartEmptyRootCV.visible()

        val text = StringBuilder()
        val module = module!!
        text.append(
            getString(
                R.string.exam_report_total_question,
                LayoutUtil.formatNumber(module.getTotalQuestionsSize(peer))
            )
        ).append("\n")
        text.append(
            getString(
                R.string.exam_report_total_question_desc,
                LayoutUtil.formatNumber(
                    module.getTotalDescriptiveQuestionsSize(peer)
                )
            )
        ).append("\n")
        text.append(
            getString(
                R.string.exam_report_total_question_multiple,
                LayoutUtil.formatNumber(
                    module.getTotalMultipleQuestionsSize(peer)
                )
            )
        ).append("\n")
        text.append(
            getString(
                R.string.exam_report_total_question_numeric,
                LayoutUtil.formatNumber(
                    module.getTotalNumericQuestionsSize(peer)
                )
            )
        ).append("\n")
        text.append(
            getString(
                R.string.exam_report_total_question_file,
                LayoutUtil.formatNumber(
                    module.getTotalFileQuestionsSize(peer)
                )
            )
        )

        val dateText = getDateRange()
        if (dateText.isNotEmpty()) text.append(dateText)

        binding.examStartEmptyDescTV.text = text
    }

    /**
     * The result is a block of up to three lines for start time, end time and duration. Each line
     * is present only when its value is non-zero, and the result is empty when all three are zero.
     */
    private fun getDateRange(): String {
        val text = StringBuilder()

        val startTime = module.getStartTime(peer)
        val endTime = module.getEndTime(peer)
        val duration = module.getDuration(peer).toLong()

        // A leading newline separates the block from the text it is appended to. Each item then
        // adds its own newline, which leaves a blank line before the first item.
        if (startTime != 0L || endTime != 0L || duration != 0L) text.append("\n")

        if (startTime != 0L) {
            text.append("\n")
                .append(
                    getString(
                        R.string.exam_report_start_time,
                        ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(
                            startTime
                        )
                    )
                )
        }

        if (endTime != 0L) {
            text.append("\n")
                .append(
                    getString(
                        R.string.exam_report_end_time,
                        ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(
                            endTime
                        )
                    )
                )
        }

        // The duration is in minutes and is split into hours plus the remainder. For example, 135
        // minutes becomes 2 hours and 135−120 = 15 minutes.
        if (duration != 0L) {
            text.append("\n")
            val hours = TimeUnit.MINUTES.toHours(duration)
            val minutes = duration - TimeUnit.HOURS.toMinutes(hours)

            text.append(
                getString(
                    R.string.exam_report_duration,
                    LayoutUtil.formatNumber(
                        Formatter.formatDuration(
                            requireContext(),
                            hours.toInt(),
                            minutes.toInt()
                        )
                    )
                )
            )
        }

        return text.toString()
    }

    /**
     * Clearing the binding releases the view. Any later access through binding would fail its !!
     * check.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
