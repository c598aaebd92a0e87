/*
 * Shows total income, total expense and their difference as text, next to a bar chart with one bar
 * for each. onViewCreated strips the chart down to bare bars by hiding axes, grid, labels, markers
 * and legend, then calls refresh. updateValues stores new amounts and a currency, and redraws only
 * once the view exists. The amounts and currency are saved to the bundle and read back in
 * onCreate, so a recreated fragment redraws its last values.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.LayoutUtil

import kotlinx.android.synthetic.main.finance_chart_total.*

class ChartTotalFragment : BaseFragment() {

    private var inVal: Double = 0.0
    private var outVal: Double = 0.0
    private var currency: Currency = Currency.IRT
    // Both colors are fixed when the fragment is constructed, taken from Formatter for the OUT and
    // IN transaction types.
    val outColor = Formatter.getTransactionColor(TransactionContent.Type.OUT)
    val inColor = Formatter.getTransactionColor(TransactionContent.Type.IN)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.finance_chart_total, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        financeTotalInTV.setTextColor(inColor)
        financeTotalOutTV.setTextColor(outColor)
        with(financeTotalBC) {
            // Blank text keeps the chart library from drawing its default description label.
            contentDescription = ""
            description.text = ""
            setDrawValueAboveBar(false)
            setDrawBorders(false)
            setDrawGridBackground(false)
            setDrawMarkers(false)
            axisLeft.setDrawLabels(false)
            axisLeft.setDrawGridLines(false)
            axisLeft.setDrawZeroLine(false)
            axisLeft.setDrawAxisLine(false)
            axisRight.setDrawLabels(false)
            axisRight.setDrawGridLines(false)
            axisRight.setDrawZeroLine(false)
            axisRight.setDrawAxisLine(false)
            xAxis.setDrawLabels(false)
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            legend.isEnabled = false
        }
        refresh()
    }

    // Without a view, the synthetic text and chart views are not available. onViewCreated later
    // calls refresh with the values stored here.
    fun updateValues(inVal: Double, outVal: Double, currency: Currency) {
        this.inVal = inVal
        this.outVal = outVal
        this.currency = currency
        if (view != null) refresh()
    }

    private fun refresh() {
        financeTotalInTV.text = getString(
            R.string.finance_total_in,
            Formatter.amount(inVal, currency)
        )
        financeTotalOutTV.text = getString(
            R.string.finance_total_out,
            Formatter.amount(outVal, currency)
        )
        // The net line is income minus expense. For example, in 500 and out 300 gives 200, and in
        // 300 and out 500 gives a negative amount.
        financeTotalTV.text = getString(
            R.string.finance_total,
            Formatter.amount(inVal - outVal, currency)
        )
        // In right-to-left layouts the bars swap places so income still comes first in reading
        // order. Bars sit at x 0 and 2, which leaves an empty slot between them. The colors list
        // follows entry order, so it is swapped along with the entries.
        if (LayoutUtil.isRTL()) {
            financeTotalBC.data = BarData(
                BarDataSet(
                    listOf(
                        BarEntry(0f, outVal.toFloat()),
                        BarEntry(2f, inVal.toFloat())
                    ), "Finance"
                ).apply {
                    colors = listOf(outColor, inColor)
                    setDrawValues(false)
                }
            )
        } else {
            financeTotalBC.data = BarData(
                BarDataSet(
                    listOf(
                        BarEntry(0f, inVal.toFloat()),
                        BarEntry(2f, outVal.toFloat())
                    ), "Finance"
                ).apply {
                    colors = listOf(inColor, outColor)
                    setDrawValues(false)
                }
            )
        }
        // The axis runs from zero to the larger amount, so the larger bar fills the full height.
        // For example, in 500 and out 300 sets the maximum to 500, and the expense bar reaches 60
        // percent of it.
        financeTotalBC.axisLeft.axisMinimum = 0f
        financeTotalBC.axisLeft.axisMaximum = inVal.coerceAtLeast(outVal).toFloat()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putDouble("inVal", inVal)
        outState.putDouble("outVal", outVal)
        // Currency is saved as its int value and turned back into a Currency with Currency.parse
        // on restore.
        outState.putInt("currency", currency.value)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        saveInstance?.let { arg ->
            inVal = arg.getDouble("inVal")
            outVal = arg.getDouble("outVal")
            currency = Currency.parse(arg.getInt("currency"))
        }
    }
}
