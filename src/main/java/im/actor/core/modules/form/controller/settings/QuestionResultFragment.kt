/*
 * Counts the answers that saved form entries give to one question and draws them as a horizontal
 * bar chart, or as a pie chart with a colour legend. onCreateView reads the question tag from the
 * activity intent and loads the schema and entries on a background coroutine. It counts each
 * answer option while it updates a progress dialog, then, on the main thread, wires the two
 * spinners and draws the first chart. showChart reads both spinners to choose the chart type and
 * count or percent mode, builds a data set from the counts, and passes it to showPie or showBar.
 * The animate flag, set by whichever spinner fired last, decides whether a redraw animates.
 */
package im.actor.core.modules.form.controller.settings

import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.PieChart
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
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.survey.view.adapter.QuestionResultLegendAdapter
import im.actor.runtime.json.JSONArray
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.visible
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.text.WordUtils

/**
 * The module and peer used below are not declared here and come from EntityFragment, which
 * receives the messenger's form module.
 */
class QuestionResultFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    init {
        setTitle(R.string.form_report)
    }

    /**
     * Reloaded from message_colors on every showChart call. showBar reads it as set there, so it
     * must only run after showChart has filled it.
     */
    lateinit var colors: List<Int>
    /**
     * Starts true so the first draw animates. A chart-type change sets it true and a count/percent
     * change sets it false.
     */
    private var animate = true
    /**
     * Holds the loading coroutine so onDestroyView can cancel it.
     */
    private var loadJob: Job? = null
    /**
     * Set inside the coroutine before the main-thread block reads its title.
     */
    private lateinit var field: BaseFormElement<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.survey_setting_question_result_fragment, container, false)

        // This tag picks the question out of the schema and finds each entry's answer to it.
        val tag = requireActivity().intent.getStringExtra("PARAM_1")

        // Declared before the dialog so its cancel callback can reach the job assigned below.
        // Cancelling the dialog stops loading, dismisses it and closes the activity.
        var result: Job? = null

        val pDialog = ProgressDialog(requireContext()) { dialog ->
            result?.cancel()
            dialog.dismiss()
            finishActivity()
        }

        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so loading and
        // counting stay off the main thread, and every UI step switches with
        // withContext(Dispatchers.Main).
        result = GlobalScope.launch {

            val schema = module.getSchema(peer)
            val entries = module.getEntries(peer)

            // Takes the first schema element whose tag equals the one from the intent.
            field = FormBuilder.extractElementFromJson(schema).find { f -> f.tag == tag }!!

            // The TreeMap keeps answers sorted by their text, so bar order, pie slice order and
            // pie colour index all follow that order. maxValue totals the counted answers and
            // serves as the percent base. progress counts processed entries.
            val counts = TreeMap<String, Int>()
            var maxValue = 0
            var progress = 0
            when (field.type) {
                BaseFormElement.TYPE_PICKER_SINGLE -> {  // Single Choice
                    // An entry with no field for this tag adds nothing to counts or maxValue but
                    // still advances progress. For answers "A", "B", "A" this gives counts {A=2,
                    // B=1} and maxValue 3.
                    for (e in entries) {
                        val obj = Formatter.findFieldByTag(JSONArray(e.data), tag)
                        if (obj != null) {
                            val value = obj.optString("value",)
                            if (value != null) {
                                maxValue++
                                counts[value] = (counts[value] ?: 0) + 1
                            }
                        }
                        // The dialog moves forward once per entry, on the main thread.
                        progress++
                        withContext(Dispatchers.Main) {
                            pDialog.setProgress(entries.size, progress, getString(R.string.progress_loading))
                        }
                    }
                    // Options nobody picked get a 0 entry so they still show as empty bars. The
                    // pie skips them.
                    for (s in (field as FormElementPickerSingle).options) {
                        if (!counts.containsKey(s)) {
                            counts[s] = 0
                        }
                    }

                }
                BaseFormElement.TYPE_PICKER_MULTI -> {  // Multi Choice
                    for (e in entries) {
                        val obj = Formatter.findFieldByTag(JSONArray(e.data), tag)
                        if (obj != null) {
                            val value = obj.optString("value",)
                            if (value != null) {
                                // A multi-choice answer is one string joined by ", ". Each piece
                                // is counted, so maxValue counts selections, not entries: "A, B"
                                // and "A" give A=2, B=1 and maxValue 3.
                                val values = value.split(", ")
                                for (v in values) {
                                    maxValue ++
                                    counts[v] = (counts[v] ?: 0) + 1
                                }
                            }
                        }
                        progress++
                        withContext(Dispatchers.Main) {
                            pDialog.setProgress(entries.size, progress, getString(R.string.progress_loading))
                        }
                    }
                    // Zero-fills unpicked options, as in the single-choice case.
                    for (s in (field as FormElementPickerMulti).options) {
                        if (!counts.containsKey(s)) {
                            counts[s] = 0
                        }
                    }
                }
                BaseFormElement.TYPE_SWITCH -> {  // Boolean
                    val yes = getString(R.string.dialog_yes)
                    val no = getString(R.string.dialog_no)
                    for (e in entries) {
                        val obj = Formatter.findFieldByTag(JSONArray(e.data), tag)
                        if (obj != null) {
                            // A missing or blank value counts as the localized "no". Any other
                            // text that isn't exactly that string counts as "yes".
                            val value = obj.optString("value", ).let { if (it.isNullOrBlank()) no else it }
                            maxValue++
                            if (value == no) {
                                counts[no] = (counts[no] ?: 0) + 1
                            } else {
                                counts[yes] = (counts[yes] ?: 0) + 1
                            }
                        }
                        progress++
                        withContext(Dispatchers.Main) {
                            pDialog.setProgress(entries.size, progress, getString(R.string.progress_loading))
                        }
                    }
                    // Both answers always appear, even when no entry chose one of them.
                    if (!counts.containsKey(yes)) {
                        counts[yes] = 0
                    }
                    if (!counts.containsKey(no)) {
                        counts[no] = 0
                    }
                }
            }
            // The listeners are attached only after counting ends, and they capture this run's
            // counts and maxValue.
            withContext(Dispatchers.Main) {
                view.findViewById<AppCompatTextView>(R.id.surveyResultTitleTV).text = field.title
                // Changing the chart type redraws with animation.
                requireView().findViewById<AppCompatSpinner>(R.id.surveyResultTypeSP).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                        animate = true
                        showChart(counts, maxValue)
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>) {

                    }
                }
                // Switching between count and percent redraws without animation.
                requireView().findViewById<AppCompatSpinner>(R.id.surveyResultPercentSP).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                        animate = false
                        showChart(counts, maxValue)
                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>) {

                    }
                }
                // First draw. animate still holds its initial true here.
                showChart(counts, maxValue)
                gone(requireView().findViewById<ProgressBar>(R.id.surveyResultPB))
                // The dialog is marked complete, then dismissed.
                pDialog.complete()
                pDialog.dismiss()
            }
        }

        // Stored so onDestroyView can cancel the coroutine. Cancellation takes effect at its
        // suspension points, such as the withContext calls.
        loadJob = result
        return view
    }

    override fun onDestroyView() {
        // Cancelling here stops further main-thread UI steps from running after the view is gone.
        loadJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Hides all three chart views, then builds and shows one of them from the spinner selections.
     */
    private fun showChart(counts: TreeMap<String, Int>, maxValue: Int) {
        colors = resources.getIntArray(R.array.message_colors).toMutableList()
        // Position 0 of the mode spinner means percent, and any other position means raw counts.
        val isPercent = requireView().findViewById<AppCompatSpinner>(R.id.surveyResultPercentSP).selectedItemPosition == 0
        gone(requireView().findViewById(R.id.surveyResultBC))
        gone(requireView().findViewById(R.id.surveyResultPC))
        gone(requireView().findViewById(R.id.surveyRV))
        // Position 0 draws bars and position 1 draws a pie. Any other position leaves everything
        // hidden.
        when (requireView().findViewById<AppCompatSpinner>(R.id.surveyResultTypeSP).selectedItemPosition) {
            0 -> {  // Bars
                // The first key gets x = 1, so bars sit at 1..n. The axis label formatter in
                // showBar subtracts 1 to get back to the data set index.
                var index = 0
                val dataSet = BarDataSet(ArrayList<BarEntry>(), "")
                // Tracks the largest bar value, which sets the axis range in count mode.
                var maximum = Float.MIN_VALUE
                for (e in counts) {
                    index++
                    val value = if (isPercent) EntityUtils.percent(maxValue, e.value).toFloat() else e.value.toFloat()
                    if (value > maximum) maximum = value
                    // The answer text is stored as the entry's data so the axis formatter can read
                    // it back.
                    dataSet.addEntry(BarEntry(index.toFloat(), value, e.key))
                }
                showBar(dataSet, maximum)
            }
            1 -> {  // Pie

                val dataSet = PieDataSet(ArrayList<PieEntry>(), "")
                val usedColors = ArrayList<Int>()
                // The index follows every key, including skipped zero ones, so each answer keeps
                // the same colour whether or not it has a slice. Colours repeat if there are
                // more answers than entries in message_colors.
                var index = -1
                for (e in counts) {
                    index++
                    if (e.value == 0) {
                        continue
                    }
                    // usedColors grows only for non-zero keys, exactly as the entries do, so the
                    // nth colour belongs to the nth slice.
                    usedColors.add(colors[index % colors.size])
                    val value = if (isPercent) EntityUtils.percent(maxValue, e.value).toFloat() else e.value.toFloat()
                    dataSet.addEntry(PieEntry(value, e.key))
                }

                // If every count is 0, the data set passed on is empty.
                showPie(dataSet, usedColors)
            }
        }

    }

    /**
     * Receives only the colours of slices that exist, in slice order.
     */
    private fun showPie(dataSet: PieDataSet, colors: List<Int>) {
        dataSet.setColors(colors)
        dataSet.sliceSpace = 3f
        dataSet.xValuePosition = null
        val data = PieData(dataSet)
        // PercentFormatter appends "%" to the slice value. In count mode the raw count is shown
        // as a whole number.
        val isPercent = requireView().findViewById<AppCompatSpinner>(R.id.surveyResultPercentSP).selectedItemPosition == 0
        data.setValueFormatter(if (isPercent) PercentFormatter() else object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String = value.toInt().toString()
        })
        data.setValueTextSize(ActorStyle.getTextSizeRegular(context))
        data.setValueTypeface(Fonts.bold())
        // Slice values are drawn in opaque white.
        data.setValueTextColor(0xffffffff.toInt())
        requireView().findViewById<PieChart>(R.id.surveyResultPC).entryLabelTypeface = Fonts.bold()
        requireView().findViewById<PieChart>(R.id.surveyResultPC).entryLabelTextSize = ActorStyle.getTextSizeRegular(context)
        requireView().findViewById<PieChart>(R.id.surveyResultPC).data = data
        requireView().findViewById<PieChart>(R.id.surveyResultPC).description.isEnabled = false
        requireView().findViewById<PieChart>(R.id.surveyResultPC).legend.isEnabled = false

        if (animate)
            requireView().findViewById<PieChart>(R.id.surveyResultPC).animateY(500, Easing.EaseInOutQuad)
        // Legend rows are built from the slice labels in slice order and the same colour list, so
        // each row matches its slice colour.
        requireView().findViewById<RecyclerView>(R.id.surveyRV).adapter =
                QuestionResultLegendAdapter(dataSet.values.map { pieEntry -> pieEntry.label?: "" }, colors)

        visible(requireView().findViewById(R.id.surveyResultPC))
        visible(requireView().findViewById(R.id.surveyRV))
    }

    /**
     * Bars take colours from the full palette in entry order. MPAndroidChart repeats the palette
     * when there are more bars than colours.
     */
    private fun showBar(dataSet: BarDataSet, maxVal: Float) {
        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).invalidate()

        dataSet.setColors(colors)
        val data = BarData(dataSet)
        data.setValueTextSize(ActorStyle.getTextSizeRegular(context))
        data.setValueTypeface(Fonts.bold())
        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).data = data

        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).description.isEnabled = false

        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).setDrawGridBackground(false)

        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).axisRight.isEnabled = false
        val isPercent = requireView().findViewById<AppCompatSpinner>(R.id.surveyResultPercentSP).selectedItemPosition == 0

        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).legend.isEnabled = false

        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).setScaleEnabled(false)

        val yVal = requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).axisLeft
        yVal.typeface = Fonts.light()
        // The earlier limits are cleared first. calculate then works out a range from 0 to 100 in
        // percent mode, or from 0 to the largest bar in count mode.
        yVal.resetAxisMaximum()
        yVal.resetAxisMinimum()
        if (isPercent) {
            yVal.calculate(0f, 100f)
        } else {
            yVal.calculate(0f, maxVal)
        }
        // The maximum from calculate is pinned as a fixed limit, and the minimum is pinned at 0.
        yVal.axisMaximum = yVal.axisMaximum
        yVal.axisMinimum = 0f
        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).setDrawValueAboveBar(true)
        val xVal = requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).xAxis
        xVal.typeface = Fonts.light()
        xVal.textSize = ActorStyle.getTextSizeRegular(context)
        xVal.setDrawGridLines(false)

        xVal.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                // value is a bar's x position. Subtracting 1 gives the data set index, and any
                // position outside 1..entryCount gets an empty label.
                if (value.toInt() - 1 < 0 || value.toInt() - 1 >= dataSet.entryCount) {
                    return ""
                }
                val data = dataSet.getEntryForIndex(value.toInt() - 1)?.data as String??:""
                // Labels over 57 characters are cut to 57 and end in "...". The text is then
                // wrapped at 20 characters per line with "\n", and long words are split too, so a
                // 60-character label becomes about three lines.
                return WordUtils.wrap(if (data.length > 57)
                        "${data.substring(0, 57)}..."
                    else
                        data, 20, "\n", true, " ")
            }
        }

        xVal.position = XAxis.XAxisPosition.BOTTOM
        // One axis label per bar.
        xVal.labelCount = dataSet.entryCount
        // A custom renderer lets the "\n"-wrapped labels take up and draw on several lines.
        requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).xAxisRenderer = object : XAxisRendererHorizontalBarChart(requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).viewPortHandler, xVal, requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).getTransformer(YAxis.AxisDependency.LEFT), requireView().findViewById<View>(R.id.surveyResultBC) as HorizontalBarChart?) {
            // Width comes from the longest line of the longest label and height from line height
            // times line count. Both widths get 3.5 × xOffset of padding, so the chart leaves room
            // for the widest line.
            override fun computeSize() {

                mAxisLabelPaint.typeface = mXAxis.typeface
                mAxisLabelPaint.textSize = mXAxis.textSize

                val longest = mAxis.getLongestLabel()

                val lines = longest.split("\n")
                val width = Utils.calcTextSize(mAxisLabelPaint, lines.maxByOrNull { it.length })
                var mLabelWidth = (width.width + mXAxis.xOffset*3.5f).toInt()
                val mLabelHeight = width.height * lines.size
                val labelRotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(
                        width.width, mLabelHeight.toFloat(), mXAxis.labelRotationAngle)

                mXAxis.mLabelWidth = Math.round(mLabelWidth.toFloat())
                mXAxis.mLabelHeight = Math.round(mLabelHeight.toFloat())
                mXAxis.mLabelRotatedWidth = (labelRotatedSize.width + mXAxis.xOffset*3.5f).toInt()
                mXAxis.mLabelRotatedHeight = Math.round(labelRotatedSize.height)

                FSize.recycleInstance(labelRotatedSize)
            }

            override fun drawLabel(c: Canvas?, formattedLabel: String, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {
                val lines = formattedLabel.split("\n")

                // Moves the first line up by half the extra lines' height so the block is centred
                // on y. With 3 lines and textSize 30, py = y − 30 and the lines fall at y − 30, y
                // and y + 30.
                val py = y - mAxisLabelPaint.textSize * (lines.size - 1) / 2

                for (i in lines.indices) {
                    Utils.drawXAxisValue(c, lines[i], x, py + mAxisLabelPaint.textSize * i, mAxisLabelPaint, anchor, angleDegrees)
                }


            }
        }
        // maxBy compares label lengths. This picks the longest label, and its length decides
        // the row height.
        val longest = dataSet.values.maxByOrNull { entry -> (entry.data as String??:"").length }?.data as String??:""

        // Each bar gets a 110dp row if the longest label exceeds 30 characters, otherwise 55dp,
        // and there is at least one row. Four bars with a 35-character label give 440dp.
        val h = requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).layoutParams
        (h as LinearLayout.LayoutParams).height = Screen.dp(if (longest.length > 30) 110f else 55f) * Math.max(dataSet.entryCount, 1)
        // Animates only on the first draw or after a chart-type change.
        if (animate)
            requireView().findViewById<HorizontalBarChart>(R.id.surveyResultBC).animateY(500)

        visible(requireView().findViewById(R.id.surveyResultBC))

    }
}
