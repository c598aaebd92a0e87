/*
 * Shows every written answer given to one descriptive survey question as a scrolling list of
 * cards. onCreateView looks the question up by the id in the activity's "PARAM_1" extra and closes
 * the activity if it is missing. It then gathers answers from submissions inside the view
 * lifecycle scope, and hands the count label and the list adapter to launchMain. setupRecyclerView
 * backs an anonymous adapter directly with that string list, and VH styles each card once when the
 * holder is created.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.launchMain

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.GlobalScope

class DescriptiveQuestionResultFragment :
    EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        setTitle(R.string.survey_submissions)
    }

    private lateinit var model: Question

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.survey_setting_descriptive_question_result_fragment, container, false)
        // The extra is asserted non-null, so opening this screen without "PARAM_1" throws instead
        // of showing an empty result.
        val qId = requireActivity().intent.getStringExtra("PARAM_1")!!
        // Returning null here means no view is created for a question that no longer exists, and
        // finishActivity closes the screen.
        model = module.getQuestion(peer, qId) ?: run {
            finishActivity()
            return null
        }
        res.findViewById<AppCompatTextView>(R.id.surveyQuestionTitleTV).text = model.title
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Only submissions whose status equals 1 are counted. Their answers are flattened and
            // kept when they belong to this question and have non-blank text, so three such
            // submissions each answering once give a count of 3.
            val answers = module.getSubmissions(peer).filter { it.status == 1 }.flatMap { it.answersList }
                .filter { it.q_id == model.id && !it.text.isNullOrBlank() }.map { it.text!! }
            GlobalScope.launchMain {
                res.findViewById<AppCompatTextView>(R.id.surveyAnswerCountTV).text =
                    getString(R.string.survey_result_answer_count,
                        LayoutUtil.formatNumber(answers.size))
                setupRecyclerView(res, answers)
            }
        }
        return res
    }

    fun setupRecyclerView(res: View, list: List<String>) {
        res.findViewById<RecyclerView>(R.id.surveyQuestionResultsRV).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<VH>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
                    return VH(LayoutInflater.from(context).inflate(R.layout.guid_view_card, parent, false))
                }

                override fun getItemCount(): Int {
                    return list.size
                }

                override fun onBindViewHolder(holder: VH, position: Int) {
                    holder.bind(list[position])
                }
            }
        }
        // The elevation helper is given the same RecyclerView that the adapter was just attached
        // to.
        changeElevationDuringScroll(res.findViewById<RecyclerView>(R.id.surveyQuestionResultsRV))
    }

    /**
     * The card radius, elevation and 8dp margins are set in init, so they run once per created
     * holder rather than on every bind.
     */
    class VH(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        init {
            containerView.findViewById<MaterialCardView>(R.id.card_view).radius = Screen.dp(8f).toFloat()
            containerView.findViewById<MaterialCardView>(R.id.card_view).cardElevation = Screen.dp(4f).toFloat()

            val params = containerView.findViewById<MaterialCardView>(R.id.card_view).layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = Screen.dp(8f)
            params.bottomMargin = Screen.dp(8f)
            params.leftMargin = Screen.dp(8f)
            params.rightMargin = Screen.dp(8f)
        }

        fun bind(text: String) {
            containerView.findViewById<TextView>(R.id.textview_info).text = text
        }

    }
}
