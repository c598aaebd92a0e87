// Stands in for the Kotlin Android Extensions accessors of layout finance_chart_total
// (kotlinx.android.synthetic.main.finance_chart_total), which the plugin generated and no Kotlin 2
// compiler runs: each view id the code uses, found by id on a Fragment whose view is the layout.
package kotlinx.android.synthetic.main.finance_chart_total

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import im.actor.sdk.R

val Fragment.financeTotalBC: BarChart get() = requireView().findViewById<BarChart>(R.id.financeTotalBC)!!
val Fragment.financeTotalInTV: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.financeTotalInTV)!!
val Fragment.financeTotalOutTV: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.financeTotalOutTV)!!
val Fragment.financeTotalTV: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.financeTotalTV)!!
