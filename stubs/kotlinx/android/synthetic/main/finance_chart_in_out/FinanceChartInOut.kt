// Stands in for the Kotlin Android Extensions accessors of layout finance_chart_in_out
// (kotlinx.android.synthetic.main.finance_chart_in_out), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a Fragment whose view is the layout.
package kotlinx.android.synthetic.main.finance_chart_in_out

import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.PieChart
import im.actor.sdk.R

val Fragment.financePC: PieChart get() = requireView().findViewById<PieChart>(R.id.financePC)!!
