/*
 * Opens one survey screen inside a generic fragment host, chosen by the integer "FRAGMENT_ID"
 * intent extra. The extra is matched against the SurveyConstants screen ids, and the matching
 * fragment is handed to showFragment with the same false flag in every branch. If the extra is
 * missing, it is read as 0. An id that matches no branch leaves the activity with no fragment,
 * since the when has no else.
 */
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
import im.actor.core.modules.survey.util.SurveyConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Each screen is a fresh, argument-less fragment, so any data it needs must come from this
 * activity's intent extras, read by the fragment itself.
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation; after a configuration change Android's
        // FragmentManager restores the fragment already shown, and adding it again would stack a
        // duplicate.
        if (savedInstanceState == null) when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            SurveyConstants.FRAG_PAGE -> {
                showFragment(PageFragment(), false)
            }
            SurveyConstants.FRAG_INFORMATION -> {
                showFragment(InformationFragment(), false)
            }
            SurveyConstants.FRAG_SETTINGS -> {
                showFragment(SettingsFragment(), false)
            }
            SurveyConstants.FRAG_SUBMISSIONS -> {
                showFragment(SubmissionsFragment(), false)
            }
            SurveyConstants.FRAG_QUESTIONS -> {
                showFragment(QuestionsFragment(), false)
            }
            SurveyConstants.FRAG_FINISH_PAGE -> {
                showFragment(FinishPageFragment(), false)
            }
            SurveyConstants.FRAG_EDIT_QUESTION -> {
                showFragment(EditQuestionFragment(), false)
            }
            SurveyConstants.FRAG_EDIT_CHOICE -> {
                showFragment(EditChoiceFragment(), false)
            }
            SurveyConstants.FRAG_RESULTS -> {
                showFragment(ResultsFragment(), false)
            }
            SurveyConstants.FRAG_EDIT_INFORMATION -> {
                showFragment(EditInformationFragment(), false)
            }
            SurveyConstants.FRAG_SUBMISSION -> {
                showFragment(SubmissionFragment(), false)
            }
            SurveyConstants.FRAG_ENTRY_INFORMATION -> {
                showFragment(EntryInformationFragment(), false)
            }
            SurveyConstants.FRAG_ANSWER_CORRECTION -> {
                showFragment(AnswerCorrectionFragment(), false)
            }
            SurveyConstants.FRAG_QUESTION_RESULT -> {
                showFragment(QuestionResultFragment(), false)
            }
            SurveyConstants.FRAG_EXPORT -> {
                showFragment(ExportFragment(), false)
            }
            SurveyConstants.FRAG_DESCRIPTIVE_QUESTION_RESULT -> {
                showFragment(DescriptiveQuestionResultFragment(), false)
            }
        }
    }
}
