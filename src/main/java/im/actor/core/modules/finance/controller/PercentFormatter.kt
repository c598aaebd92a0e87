/*
 * Turns chart values into text with digit grouping, a fixed number of decimals and a trailing "
 * %". The decimal pattern is built once in the constructor. The two-argument constructor also
 * keeps the pie chart, so that getPieLabel can leave out the sign when that chart is not in
 * percent mode.
 */
package im.actor.core.modules.finance.controller

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

/**
 * Value formatter that puts a "%" sign after each value.
 */
class PercentFormatter : ValueFormatter {

    var mFormat: DecimalFormat
    private var pieChart: PieChart? = null

    constructor(decimalPoints: Int) {
        // With decimalPoints 2 the pattern becomes "###,###,##0.00", so 1234.5 formats as
        // "1,234.50 %". With zero or a negative count no decimal point is added.
        val format = StringBuilder("###,###,##0")

        if (decimalPoints > 0) {
            format.append(".")
        }
        for (idx in 0 until decimalPoints) format.append("0")
        mFormat = DecimalFormat(format.toString())
    }

    constructor(pieChart: PieChart?, decimalPoints: Int) : this(decimalPoints) {
        this.pieChart = pieChart
    }

    override fun getFormattedValue(value: Float): String {
        return mFormat.format(value.toDouble()) + " %"
    }

    override fun getPieLabel(value: Float, pieEntry: PieEntry): String {
        // If no chart was given, this takes the raw branch, so labels have no percent sign.
        if (pieChart != null && pieChart!!.isUsePercentValuesEnabled) {
            // Converted to percent
            return getFormattedValue(value)
        } else {
            // raw value, skip percent sign
            return mFormat.format(value.toDouble())
        }
    }
}
