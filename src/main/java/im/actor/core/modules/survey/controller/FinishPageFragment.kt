/*
 * Shows the survey's closing page by reusing the survey home layout. The start button is
 * relabelled OK and finishes the activity. The description and photo come from the schema's
 * finish_page, and any part that is absent is hidden.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.PhotoView

class FinishPageFragment : EntityFragment<SurveyModule>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        setTitle(R.string.survey_finish_page)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.survey_home_fragment, container, false)
        view.findViewById<AppCompatButton>(R.id.surveyStartBT).text = getString(R.string.ok)
        view.findViewById<AppCompatButton>(R.id.surveyStartBT).setOnClickListener {
            finishActivity()
        }

        // The schema is read again each time the view is created, so it reflects the module's
        // current state.
        val finishPage = module.getSchema(peer).finish_page
        if (finishPage != null) {
            view.findViewById<AppCompatTextView>(R.id.surveyStartDescTV).text = finishPage.desc
            // Copying f_id into a local lets the null check smart-cast it. A null id hides the
            // photo and leaves the description visible.
            val d = finishPage.f_id
            if (d != null) {
                view.findViewById<PhotoView>(R.id.surveyStartPV).bind(peer, d)
            } else {
                view.findViewById<PhotoView>(R.id.surveyStartPV).visibility = View.GONE
            }
        } else {
            // With no finish page, the description and photo are hidden and only the OK button
            // remains.
            view.findViewById<AppCompatTextView>(R.id.surveyStartDescTV).visibility = View.GONE
            view.findViewById<PhotoView>(R.id.surveyStartPV).visibility = View.GONE
        }
        return view
    }
}
