/*
 * Shows a survey's submissions in a list. The view comes from its generated binding, the list gets
 * a ResultAdapter for this fragment's peer, and the toolbar elevation follows the list's scroll.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.view.adapter.ResultAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySettingResultsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger

class ResultsFragment : EntityFragment<SurveyModule>(
    messenger().getSurveyModule(), true
) {

    private var _binding: SurveySettingResultsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws,
     * because _binding is null.
     */
    private val binding get() = _binding!!

    init {
        setTitle(R.string.survey_submissions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SurveySettingResultsFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.surveyResultRV.adapter = ResultAdapter(peer, requireActivity())
        changeElevationDuringScroll(binding.surveyResultRV)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no reference to a destroyed view hierarchy.
        _binding = null
    }
}
