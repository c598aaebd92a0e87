/*
 * Shows a color legend for question results: each row pairs one label with the color at the same
 * index, painting the swatch view and setting the text.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import kotlinx.android.extensions.LayoutContainer

/**
 * labels sets the row count, so colors needs at least as many entries as labels or binding a row
 * throws an index error; extra colors are ignored.
 */
class QuestionResultLegendAdapter(val labels: List<String>, val colors: List<Int>) : RecyclerView.Adapter<QuestionResultLegendAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.survey_setting_question_result_legend_item, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int { return labels.size }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(labels[position], colors[position])
    }

    inner class ViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        fun bind(label: String, color: Int) {
            containerView.findViewById<View>(R.id.surveyResultLegendV).setBackgroundColor(color)
            containerView.findViewById<TextView>(R.id.surveyResultLegendTV).text = label
        }
    }
}
