/*
 * Shows the form's survey report: the fragment inflates a layout holding one RecyclerView and
 * gives it a ResultAdapter built from the current peer and the host activity.
 */
package im.actor.core.modules.form.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.view.adapter.ResultAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class SurveyResultsFragment : EntityFragment<FormModule>(ActorSDKMessenger.messenger().formModule,true) {

    init {
        setTitle(R.string.form_report)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.survey_setting_results_fragment, container, false)

        view.findViewById<RecyclerView>(R.id.surveyResultRV).let {
            // requireActivity() throws if the fragment is not attached, which cannot happen during
            // onCreateView.
            it.adapter =ResultAdapter(peer,requireActivity())
        }
        return view
    }
}
