/*
 * Draws income or spending categories as a single-colored pie chart with the overall total in its
 * center. Callers hand category amounts to updateValues, which runs each through
 * EntityUtils.percentWithDecimalPoint against the total and keeps only positive results. refresh
 * then builds the chart from that list. The fields persist across recreation: onSaveInstanceState
 * writes them to the bundle, and onCreate reads them back before any view exists, so the refresh
 * in onViewCreated redraws the restored state.
 */
package im.actor.core.modules.finance.controller

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.util.Pair

import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen

import kotlinx.android.synthetic.main.finance_chart_in_out.*

class ChartInOutFragment : BaseFragment() {

    private var total: Double = 0.0
    private var catMap: MutableList<Pair<String, Double>> = mutableListOf()
    private var inColor: Int = 0
    private var outColor: Int = 0
    private var decimals: Int = 0
    private var income: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.finance_chart_in_out, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inColor = ContextCompat.getColor(view.context, R.color.material_green_dark)
        outColor = ContextCompat.getColor(view.context, R.color.material_red_dark)
        // Percent mode matters beyond this chart: PercentFormatter.getPieLabel checks it, and only
        // adds the " %" sign while it is on.
        financePC.setUsePercentValues(true)
        financePC.description.isEnabled = false
        financePC.setCenterTextTypeface(Fonts.regular())
        financePC.isDrawHoleEnabled = true
        financePC.setHoleColor(Color.TRANSPARENT)
        financePC.setDrawCenterText(true)
        financePC.rotationAngle = 0f
        financePC.isRotationEnabled = false
        financePC.isHighlightPerTapEnabled = true
        financePC.legend.isEnabled = false
        financePC.setEntryLabelTypeface(Fonts.light())
        refresh()
    }

    fun updateValues(map: List<Pair<String, Double>>, total: Double, decimals: Int, income: Boolean) {
        this.total = total
        this.decimals = decimals
        this.income = income
        // Entries whose converted value is zero or negative are dropped, so they never reach the
        // chart or the saved state.
        catMap = map.map {
            Pair(it.first, EntityUtils.percentWithDecimalPoint(total, it.second, decimals))
        }.filter { it.second > 0.0 }.toMutableList()
        // Before onViewCreated the synthetic financePC view is not available, so drawing is
        // deferred; onViewCreated calls refresh with whatever values were stored here.
        if (view != null) refresh()
    }

    private fun refresh() {
        // An entry with an empty name is shown under the localized "other" label and moved to the
        // end of the list. Because it is renamed, a later refresh no longer finds an empty name
        // and does not move it again.
        val otherItem = catMap.firstOrNull { it.first == "" }

        otherItem?.let {
            catMap.remove(it)
            catMap.add(Pair(getString(R.string.other), it.second))
        }

        val data = PieData(PieDataSet(catMap.map { PieEntry(it.second.toFloat(), it.first) }, "Pie").apply {
            // There is one data set, so every slice gets the same color: green for income and red
            // for spending.
            color = if (income) inColor else outColor
            valueTypeface = Fonts.regular()
            valueTextSize = Screen.sp(5F)
            valueTextColor = Color.WHITE
            sliceSpace = 2f
        })
        // The formatter uses the same decimal count as the percentages, so labels show exactly the
        // precision that updateValues produced.
        data.setValueFormatter(PercentFormatter(financePC, decimals))
        financePC.data = data
        financePC.centerText = SpannableString(getString(if (income) R.string.finance_total_in else R.string.finance_total_out, Formatter.amount(total, null)))
        financePC.setCenterTextColor(if (income) inColor else outColor)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("total", total)
        // Each entry is stored as "name:value". When restored in onCreate the value is read after
        // the last ':', so a name may contain ':'.
        outState.putStringArray("catMap", catMap.map { "${it.first}:${it.second}" }.toTypedArray())
        outState.putInt("decimals", decimals)
        outState.putBoolean("income", income)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // onCreate runs before onCreateView and onViewCreated, so values restored here are already
        // in place for the first refresh.
        saveInstance?.let { arg ->
            total = arg.getDouble("total")
            decimals = arg.getInt("decimals")
            income = arg.getBoolean("income")
            catMap = (arg.getStringArray("catMap") ?: arrayOf()).map {
                val name = it.substringBeforeLast(":")
                val value = it.substringAfterLast(":")
                Pair(name, value.toDouble())
            }.toMutableList()
        }
    }
}
