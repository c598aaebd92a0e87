/*
 * Shows a survey's submissions as a vertical list. onCreateView inflates the layout and sets up
 * the RecyclerView with a linear layout manager and scroll-driven elevation. It then asks
 * SurveyViewModel for the submissions of the fragment's peer, passing the boolean extra "PARAM_1"
 * from the host activity's intent, which is false when absent. Each list the LiveData emits is
 * handed to SubmissionsAdapter.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.view.adapter.SubmissionsAdapter
import im.actor.core.modules.survey.view.viewmodel.SurveyViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class SubmissionsFragment :
    EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        // The title is set at construction, so it is in place before any view exists.
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.survey_setting_submissions_fragment, container, false)
        view.findViewById<RecyclerView>(R.id.surveyAnswerSubmissionRV).layoutManager =
            LinearLayoutManager(requireContext())
        changeElevationDuringScroll(view.findViewById<RecyclerView>(R.id.surveyAnswerSubmissionRV))

        val adapter = SubmissionsAdapter(requireActivity())
        view.findViewById<RecyclerView>(R.id.surveyAnswerSubmissionRV).adapter = adapter
        // The ViewModel is scoped to this fragment, and observing with viewLifecycleOwner stops
        // adapter updates once the view is destroyed.
        ViewModelProvider(this@SubmissionsFragment)[SurveyViewModel::class.java].getSubmissions(
            peer,
            requireActivity().intent.getBooleanExtra("PARAM_1", false)
        ).observe(
            viewLifecycleOwner
        ) {
            adapter.submitList(it)
        }

        return view
    }

}
