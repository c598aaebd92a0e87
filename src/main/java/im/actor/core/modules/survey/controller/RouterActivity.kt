package im.actor.core.modules.survey.controller

import android.os.Bundle

import im.actor.core.modules.survey.controller.settings.AnswerCorrectionFragment
import im.actor.core.modules.survey.controller.settings.DescriptiveQuestionResultFragment
import im.actor.core.modules.survey.controller.settings.EditChoiceFragment
import im.actor.core.modules.survey.controller.settings.EditInformationFragment
import im.actor.core.modules.survey.controller.settings.EditQuestionFragment
import im.actor.core.modules.survey.controller.settings.EntryInformationFragment
import im.actor.core.modules.survey.controller.settings.ExportFragment
import im.actor.core.modules.survey.controller.settings.PageFragment
import im.actor.core.modules.survey.controller.settings.QuestionResultFragment
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.core.modules.survey.controller.settings.ResultsFragment
import im.actor.core.modules.survey.controller.settings.SettingsFragment
import im.actor.core.modules.survey.controller.settings.SubmissionFragment
import im.actor.core.modules.survey.controller.settings.SubmissionsFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Single host activity that shows one survey screen chosen by the caller through the "FRAGMENT_ID"
 * extra.
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0, and 0 or any code not listed here matches no branch, so the
        // activity stays open with nothing shown.
        if (savedInstanceState == null) when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            // Codes 1xx are for the survey itself and 2xx for its settings and results screens;
            // 214 and 215 are not mapped.
            101 -> {
                // Each screen is shown with false, the same flag used for every code in this
                // activity.
                showFragment(PageFragment(), false)
            }
            102 -> {
                showFragment(InformationFragment(), false)
            }
            201 -> {
                showFragment(SettingsFragment(), false)
            }
            202 -> {
                showFragment(SubmissionsFragment(), false)
            }
            203 -> {
                showFragment(QuestionsFragment(), false)
            }
            204 -> {
                showFragment(FinishPageFragment(), false)
            }
            205 -> {
                showFragment(EditQuestionFragment(), false)
            }
            206 -> {
                showFragment(EditChoiceFragment(), false)
            }
            207 -> {
                showFragment(ResultsFragment(), false)
            }
            208 -> {
                showFragment(EditInformationFragment(), false)
            }
            209 -> {
                showFragment(SubmissionFragment(), false)
            }
            210 -> {
                showFragment(EntryInformationFragment(), false)
            }
            211 -> {
                showFragment(AnswerCorrectionFragment(), false)
            }
            212 -> {
                showFragment(QuestionResultFragment(), false)
            }
            213 -> {
                showFragment(ExportFragment(), false)
            }
            216 -> {
                showFragment(DescriptiveQuestionResultFragment(), false)
            }
        }
    }
}
