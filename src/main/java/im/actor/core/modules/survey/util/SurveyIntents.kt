/*
 * Builds Intents for the survey screens. Every builder except openRoot and openAnswer goes through
 * route, which targets RouterActivity and tags the intent with a FRAGMENT_ID from SurveyConstants.
 * Screen arguments travel in PARAM_1, and for answer correction also in PARAM_2. openAnswer
 * targets AnswerActivity directly, and openRoot returns to RootActivity. Callers only get the
 * Intent back and must start it themselves.
 */
package im.actor.core.modules.survey.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.survey.controller.AnswerActivity
import im.actor.core.modules.survey.controller.RouterActivity
import im.actor.sdk.controllers.root.RootActivity

class SurveyIntents : EntityIntents() {
    companion object {
        /**
         * The returned intent already carries FRAGMENT_ID, so each caller only adds its own PARAM_
         * extras.
         */
        private fun route(activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        fun openRoot(activity: Activity): Intent {
            val intent = createIntent(activity, RootActivity::class.java)
            // Assigning flags replaces any flags set earlier on this intent. CLEAR_TOP finishes
            // the activities stacked above an existing RootActivity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        fun openSettings(activity: Activity): Intent {
            return route(activity, SurveyConstants.FRAG_SETTINGS)
        }


        fun openResults(activity: Activity,isMine : Boolean): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_RESULTS)
            // PARAM_1 holds a Boolean here, while other screens store a Long or a String under the
            // same key. The receiving side must read it with the getter that matches its
            // FRAGMENT_ID.
            intent.putExtra("PARAM_1",isMine)
            return intent
        }


        fun openSubmissions(activity: Activity,isMine: Boolean): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_SUBMISSIONS)
            intent.putExtra("PARAM_1",isMine)
            return intent
        }

        fun openSubmission(activity: Activity, submissionId: Long): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_SUBMISSION)
            // The id is stored as a Long, so reading it with the Int getter yields the default
            // value instead.
            intent.putExtra("PARAM_1", submissionId)
            return intent
        }
        
        fun openQuestionResult(activity: Activity, qId: String): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_QUESTION_RESULT)
            intent.putExtra("PARAM_1", qId)
            return intent
        }
        
        fun openDescriptiveQuestionResult(activity: Activity, qId: String): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_DESCRIPTIVE_QUESTION_RESULT)
            intent.putExtra("PARAM_1", qId)
            return intent
        }

        fun openQuestions(activity: Activity): Intent {
            return route(activity, SurveyConstants.FRAG_QUESTIONS)
        }

        fun openEditQuestion(activity: Activity, questionId: String? = null): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_EDIT_QUESTION)
            // With the default null, a null String extra is stored, and the receiver reads null
            // just as if the key were absent.
            intent.putExtra("PARAM_1", questionId)
            return intent
        }

        fun openEditChoice(activity: Activity, choiceId: String? = null): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_EDIT_CHOICE)
            intent.putExtra("PARAM_1", choiceId)
            return intent
        }

        /**
         * FRAG_PAGE serves both the ordinary page and the finish page, with isFinishPage passed in
         * PARAM_1. FRAG_FINISH_PAGE is a separate screen opened by openFinishPage.
         */
        fun openPageSetting(activity: Activity, isFinishPage: Boolean): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_PAGE)
            intent.putExtra("PARAM_1", isFinishPage)
            return intent
        }

        fun openFinishPage(activity: Activity): Intent {
            return route(activity, SurveyConstants.FRAG_FINISH_PAGE)
        }

        fun openInfoPage(activity: Activity, submissionId: Long): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_INFORMATION)
            intent.putExtra("PARAM_1", submissionId)
            return intent
        }

        fun openInfoEditPage(activity: Activity): Intent {
            return route(activity, SurveyConstants.FRAG_EDIT_INFORMATION)
        }

        fun openAnswer(activity: Activity, submissionId: Long): Intent {
            // Skips route, so this intent has no FRAGMENT_ID and carries only the submission id in
            // PARAM_1.
            val intent: Intent = createIntent(activity, AnswerActivity::class.java)
            intent.putExtra("PARAM_1", submissionId)
            return intent
        }

        fun openEntryInfoPage(activity: Activity, submissionId: Long): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_ENTRY_INFORMATION)
            intent.putExtra("PARAM_1", submissionId)
            return intent
        }

        fun openAnswerCorrection(activity: Activity, submissionId: Long, questionId: String): Intent {
            val intent: Intent = route(activity, SurveyConstants.FRAG_ANSWER_CORRECTION)
            // The only builder with two arguments: the submission id goes as a Long in PARAM_1 and
            // the question id as a String in PARAM_2.
            intent.putExtra("PARAM_1", submissionId)
            intent.putExtra("PARAM_2", questionId)
            return intent
        }

        fun openExport(activity: Activity): Intent {
            return route(activity, SurveyConstants.FRAG_EXPORT)
        }
    }
}
