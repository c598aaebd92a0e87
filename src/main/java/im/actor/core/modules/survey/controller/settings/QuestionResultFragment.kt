/*
 * Shows how one survey question was answered, as a bar chart or a pie chart with a legend list.
 * The question id comes from the activity intent. The question and its submissions come from the
 * survey module, and answers are tallied per key into a sorted map plus a running total. showChart
 * hides all three result views and then draws the one picked by the type spinner, as percentages
 * or raw counts depending on the percent spinner. Changing either spinner redraws from the same
 * tallies, and the view binding is only valid between onCreateView and onDestroyView.
 */
package im.actor.core.modules.survey.controller.settings

import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.XAxisRendererHorizontalBarChart
import com.github.mikephil.charting.utils.FSize
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.view.adapter.QuestionResultLegendAdapter
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingQuestionResultFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.TreeMap
import org.apache.commons.text.WordUtils

class QuestionResultFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule as SurveyModule, true) {
    /**
     * Reloaded from the message_colors resource on every showChart call. showBar uses this full
     * palette, while showPie receives a filtered copy.
     */
    lateinit var colors: List<Int>
    private var _binding: SurveySettingQuestionResultFragmentBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView, so every use must
     * stay within the view's lifetime.
     */
    private val binding: SurveySettingQuestionResultFragmentBinding get() = _binding!!
    /**
     * Assigned only in initUi when the question exists. Otherwise the activity is finished and no
     * chart code runs.
     */
    private lateinit var model: Question
    /**
     * The type spinner sets this to true and the percent spinner sets it to false, so switching
     * between percent and count redraws without animation. The first draw animates because of the
     * default.
     */
    var animate = true

    init {
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment machinery adds the returned
        // root itself.
        _binding = SurveySettingQuestionResultFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        // The question id must be present as the PARAM_1 extra, or the !! throws.
        val questionId = requireActivity().intent.getStringExtra("PARAM_1")!!
        val question = module.getQuestion(peer, questionId)
        // An unknown question closes the activity before the coroutine is launched.
        if (question != null) model = question else {
            finishActivity()
            return
        }
        binding.surveyResultTitleTV.text = model.title

        // Runs in the view lifecycle scope, so the work is cancelled with the view and its binding
        // reads stay valid.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val submissions = module.getSubmissions(peer)
            // Only submissions with status 1 are counted, and their answers are flattened into a
            // single list.
            val answers = submissions.filter { it.status == 1 }.flatMap { it.answersList }
            val qAnswers = answers.filter { it.q_id == model.id }
            // The displayed total is every answer to this question, even one with no value for its
            // type. The count below includes only answers whose type field is non-null. For
            // example, 10 answers where 2 lack a rate show 10 here, but percentages use 8.
            binding.surveyResultCountTV.text = getString(
                R.string.survey_result_answer_count,
                LayoutUtil.formatNumber(qAnswers.size)
            )

            // TreeMap keeps keys in string order, which fixes the bar order and the pie color
            // order. Examples are rating keys from "0.0" to "5.0", choice ids sorted by id rather
            // than by question order, and the localized yes/no words.
            val question2count = TreeMap<String, Int>()
            // Denominator for the percent view.
            var count = 0
            when (model.q_type) {
                Question.TYPE_RATE -> {
                    qAnswers.forEach { answer ->
                        answer.rate?.let {
                            count++
                            question2count[it] = question2count[it]?.plus(1) ?: 1
                        }
                    }
                    // Ratings 0 to 5 are added as Double strings such as "3.0". A stored rate
                    // shares a bar with these only when its string matches exactly, so "3" would
                    // get its own key.
                    for (i in 0..5) {
                        if (!question2count.containsKey(i.toDouble().toString()))
                            question2count[i.toDouble().toString()] = 0
                    }
                }

                Question.TYPE_MULTIPLE_CHOICE -> {
                    qAnswers.forEach { answer ->
                        answer.c_id?.let {
                            count++
                            question2count[it] = question2count[it]?.plus(1) ?: 1
                        }
                    }
                    // A multiple-choice question must have non-null choices here. Unanswered
                    // choices get a zero count so they still appear.
                    model.choices!!.forEach { choice ->
                        if (!question2count.containsKey(choice.id))
                            question2count[choice.id] = 0
                    }
                }

                Question.TYPE_YES_NO -> {
                    val yes = getString(R.string.dialog_yes)
                    val no = getString(R.string.dialog_no)
                    qAnswers.forEach { answer ->
                        answer.is_yes?.let {
                            count++
                            if (it == "true")
                                question2count[yes] = question2count[yes]?.plus(1) ?: 1
                            else
                                question2count[no] = question2count[no]?.plus(1) ?: 1
                        }
                    }
                    // Both answers are kept even with zero votes, so the chart always has the yes
                    // and no keys.
                    if (!question2count.containsKey(yes))
                        question2count[yes] = 0
                    if (!question2count.containsKey(no))
                        question2count[no] = 0
                }

                Question.TYPE_DESCRIPTIVE -> {
                    qAnswers.forEach { answer ->
                        answer.text?.let {
                            // Trimming merges answers that differ only in surrounding whitespace.
                            // Descriptive answers are not zero-filled, so with no text the map
                            // stays empty.
                            val key = it.trim()
                            count++
                            question2count[key] = question2count[key]?.plus(1) ?: 1
                        }
                    }
                }
            }

            // Both listeners close over the finished tallies, so redrawing never refetches
            // submissions.
            binding.surveyResultTypeSP.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        animate = true
                        showChart(question2count, count)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

            binding.surveyResultPercentSP.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        animate = false
                        showChart(question2count, count)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }

            // First draw uses the spinners' current positions, and the progress bar is hidden once
            // it is on screen.
            showChart(question2count, count)
            binding.surveyResultPB.gone()
        }
    }

    /**
     * Type position 0 draws bars and 1 draws a pie, while any other position leaves all three
     * result views hidden. Percent position 0 means percentages.
     */
    fun showChart(question2count: TreeMap<String, Int>, count: Int) {
        colors = resources.getIntArray(R.array.message_colors).toMutableList()
        val isPercent = binding.surveyResultPercentSP.selectedItemPosition == 0
        var index = 0

        binding.surveyResultBC.gone()
        binding.surveyResultPC.gone()
        binding.surveyRV.gone()
        when (binding.surveyResultTypeSP.selectedItemPosition) {
            0 -> {
                val set1 = BarDataSet(ArrayList(), "")
                // Float.MIN_VALUE is the smallest positive float, so when every value is 0 the
                // maximum stays at that tiny positive number.
                var maxValue = Float.MIN_VALUE
                question2count.entries.forEach {
                    // X values start at 1 for the first entry. The axis label formatter subtracts
                    // 1 to find the entry again.
                    index++
                    val title =
                        if (model.q_type == Question.TYPE_MULTIPLE_CHOICE)
                            // Choice ids are shown by their choice title, falling back to the raw
                            // id when no choice matches.
                            model.choices?.find { choice -> choice.id == it.key }?.title ?: it.key
                        else
                            it.key
                    val value = if (isPercent) EntityUtils.percent(count, it.value).toFloat() else it.value.toFloat()
                    if (value > maxValue)
                        maxValue = value
                    // The title is stored as the entry's data, which the x-axis formatter and the
                    // bar height calculation read back as a String.
                    set1.addEntry(BarEntry(index.toFloat(), value, title))
                }
                showBar(set1, maxValue)
            }

            1 -> {
                // Starting at -1 makes the first increment give color index 0. With an 8-color
                // palette, the tenth key uses colors[9 % 8], which is colors[1].
                index = -1
                val copy = mutableListOf<Int>()
                val set1 = PieDataSet(ArrayList(), "")
                // Empty slices are skipped, but each kept slice keeps the color of its position
                question2count.entries.forEach {
                    index++
                    if (it.value != 0) {
                        copy += colors[index % colors.size]
                        val title =
                            if (model.q_type == Question.TYPE_MULTIPLE_CHOICE)
                                model.choices?.find { choice -> choice.id == it.key }?.title ?: it.key
                            else
                                it.key
                        val value = if (isPercent) EntityUtils.percent(count, it.value).toFloat() else it.value.toFloat()
                        // The PieEntry label becomes the legend text in showPie.
                        set1.addEntry(PieEntry(value, title))
                    }
                }

                showPie(set1, copy)
            }
        }

    }

    private fun showPie(set: PieDataSet, colors: MutableList<Int>) {
        // The colors list was built in the same order as the kept entries, so slice i gets color
        // i.
        set.colors = colors
        set.sliceSpace = 3f
        set.setXValuePosition(null)
        val data = PieData(set)
        // PercentFormatter adds a percent sign, so counts are shown as whole numbers instead.
        data.setValueFormatter(if (binding.surveyResultPercentSP.selectedItemPosition == 0) PercentFormatter() else object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String = value.toInt().toString()
        })
        data.setValueTextSize(ActorStyle.getTextSizeRegular(context))
        data.setValueTypeface(Fonts.bold())
        data.setValueTextColor(Color.WHITE)

        binding.surveyResultPC.setEntryLabelTypeface(Fonts.bold())
        binding.surveyResultPC.setEntryLabelTextSize(ActorStyle.getTextSizeRegular(context))
        binding.surveyResultPC.data = data
        binding.surveyResultPC.description.isEnabled = false
        binding.surveyResultPC.legend.isEnabled = false
        if (animate)
            // The flag is false when only the percent spinner changed.
            binding.surveyResultPC.animateY(500, Easing.EaseInOutQuad)

        // Labels and colors are passed in slice order so each legend row matches its slice, and a
        // null label shows as empty text.
        binding.surveyRV.adapter = QuestionResultLegendAdapter(set.values.map { it.label?: "" }, colors)
        binding.surveyResultPC.visible()
        binding.surveyRV.visible()
    }

    private fun showBar(set: BarDataSet, maxValue: Float) {
        binding.surveyResultBC.invalidate()
        // The chart library cycles this palette by entry position, so bar colors follow the
        // TreeMap order.
        set.colors = colors
        val data = BarData(set)
        data.setValueTextSize(ActorStyle.getTextSizeRegular(context))
        data.setValueTypeface(Fonts.bold())
        data.setValueTextColor(ActorStyle.getTextPrimaryColor(context))

        binding.surveyResultBC.data = data
        binding.surveyResultBC.description.isEnabled = false
        binding.surveyResultBC.setDrawGridBackground(false)
        binding.surveyResultBC.axisRight.isEnabled = false
        binding.surveyResultBC.legend.isEnabled = false
        binding.surveyResultBC.setScaleEnabled(false)

        val isPercent = binding.surveyResultPercentSP.selectedItemPosition == 0
        val leftAxis = binding.surveyResultBC.axisLeft
        leftAxis.typeface = Fonts.light()
        leftAxis.textColor = ActorStyle.getTextPrimaryColor(context)
        // Clearing custom limits first lets calculate derive a fresh range from 0 to 100, or from
        // 0 to the largest value.
        leftAxis.resetAxisMaximum()
        leftAxis.resetAxisMinimum()
        if (isPercent)
            leftAxis.calculate(0f, 100f)
        else
            leftAxis.calculate(0f, maxValue)
        // Writing the computed maximum back marks it as a fixed limit, so the chart keeps this
        // range when it recalculates. The minimum is pinned to 0.
        leftAxis.axisMaximum = leftAxis.axisMaximum
        leftAxis.axisMinimum = 0f

        binding.surveyResultBC.setDrawValueAboveBar(true)

        val xLabels = binding.surveyResultBC.xAxis
        xLabels.typeface = Fonts.light()
        xLabels.textSize = ActorStyle.getTextSizeRegular(context)
        xLabels.textColor = ActorStyle.getTextPrimaryColor(context)
        xLabels.setDrawGridLines(false)
        xLabels.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // X values start at 1, so value 1 maps to entry 0, and positions with no entry get
                // an empty label.
                val entryIndex = value.toInt() - 1
                return if (entryIndex in 0 until set.entryCount) {
                    var text = (set.getEntryForIndex(entryIndex).data?: "") as String
                    // Titles longer than 57 characters are cut and given "...". They are then
                    // wrapped at 20 columns with newlines, breaking long words, so a 70-character
                    // title becomes 60 characters over about three lines.
                    if (text.length > 57)
                        text = text.substring(0, 57) + "..."
                    WordUtils.wrap(text, 20, "\n", true, " ")
                } else {
                    ""
                }
            }
        }
        xLabels.position = XAxis.XAxisPosition.BOTTOM
        // One label per entry, so every bar gets its title.
        xLabels.labelCount = set.entryCount

        // Draws and measures axis labels that span several lines
        binding.surveyResultBC.setXAxisRenderer(object : XAxisRendererHorizontalBarChart(
            binding.surveyResultBC.viewPortHandler,
            binding.surveyResultBC.xAxis,
            binding.surveyResultBC.getTransformer(YAxis.AxisDependency.LEFT),
            binding.surveyResultBC
        ) {
            override fun drawLabel(
                c: Canvas?,
                formattedLabel: String?,
                x: Float,
                y: Float,
                anchor: MPPointF?,
                angleDegrees: Float
            ) {
                val lines = formattedLabel!!.split("\n")
                // Moving up by half the extra lines' height centers the block on y. With 3 lines
                // at text size 30, the lines are drawn at y-30, y and y+30.
                var newY = y - (mAxisLabelPaint.textSize * (lines.size - 1))/2
                for (index in lines.indices) {
                    Utils.drawXAxisValue(
                        c, lines[index], x, newY +
                                (mAxisLabelPaint.textSize * index).toFloat(),
                        mAxisLabelPaint, anchor, angleDegrees
                    )
                }
            }

            // The label is measured by its widest single line and by the line count times one
            // line's height, because the library would otherwise size it as a single line.
            override fun computeSize() {
                mAxisLabelPaint.typeface = mXAxis.typeface
                mAxisLabelPaint.textSize = mXAxis.textSize
                val longest = mAxis.longestLabel
                val lines = longest.split("\n")
                // The longest line is found by character count, and on a tie the earlier line is
                // kept. split always returns at least one element, so reduce has input.
                val separateLongest = lines.reduce { acc, cur -> if (acc.length < cur.length) cur else acc }
                val labelSize = Utils.calcTextSize(mAxisLabelPaint, separateLongest)
                // Width is padded by 3.5 times the x offset, then truncated to a whole number
                // before rounding.
                val labelWidth = (labelSize.width + mXAxis.xOffset*3.5f).toInt().toFloat()
                val labelHeight = (labelSize.height * lines.size)
                val labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(
                    labelSize.width,
                    labelHeight,
                    mXAxis.labelRotationAngle
                )
                mXAxis.mLabelWidth = Math.round(labelWidth)
                mXAxis.mLabelHeight = Math.round(labelHeight)
                mXAxis.mLabelRotatedWidth = (labelRotatedSize.width + mXAxis.xOffset*3.5f).toInt()
                mXAxis.mLabelRotatedHeight = Math.round(labelRotatedSize.height)
                // Returns the pooled size object created by the rotation helper.
                FSize.recycleInstance(labelRotatedSize)
            }
        })

        // Length of the longest title stored in the entry data, with a null title treated as
        // empty.
        val value = ((set.values.maxByOrNull { ((it.data as String?) ?: "").length }?.data as String?) ?: "").length

        val params = binding.surveyResultBC.layoutParams as LinearLayout.LayoutParams
        // Each bar gets 110dp if any title exceeds 30 characters, and 55dp otherwise, times the
        // entry count with a minimum of one. For example, 6 short-titled entries give 330dp.
        params.height = Screen.dp((if (value > 30) 110f else 55f)) * set.entryCount.coerceAtLeast(1)

        if (animate)
            binding.surveyResultBC.animateY(500)
        binding.surveyResultBC.visible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views once the view is destroyed, and any later read
        // through binding would throw.
        _binding = null
    }
}
