/*
 * Builds the Intents that open exam screens. Most go through route, which targets RouterActivity
 * and tags the intent with a FRAGMENT_ID from ExamConstants. Settings, answers and the root screen
 * target their own activities directly. Arguments travel in PARAM_1, plus PARAM_2 for answer
 * correction, and their type changes from screen to screen, so the receiving side must read each
 * one with the getter that matches what was put.
 */
package im.actor.core.modules.exam.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.exam.controller.AnswerActivity
import im.actor.core.modules.exam.controller.RouterActivity
import im.actor.core.modules.exam.controller.SettingActivity
import im.actor.sdk.controllers.root.RootActivity

class ExamIntents : EntityIntents() {

    companion object {
        /**
         * Every routed intent carries FRAGMENT_ID, and callers add their arguments after this
         * returns.
         */
        private fun route(activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        fun openSettings(activity: Activity): Intent {
            return createIntent(activity, SettingActivity::class.java)
        }

        fun openEditField(activity: Activity, tag: String): Intent {
            val intent = route(activity, ExamConstants.FRAG_EDIT_FIELD)
            intent.putExtra("PARAM_1", tag)
            return intent
        }

        /**
         * PARAM_1 is a Boolean here, while most other screens put a Long submission id under the
         * same key.
         */
        fun openSubmissions(activity: Activity, isMine: Boolean): Intent {
            val intent = route(activity, ExamConstants.FRAG_SUBMISSIONS)
            intent.putExtra("PARAM_1", isMine)
            return intent
        }

        fun openSubmission(activity: Activity, submissionId: Long): Intent {
            val intent = route(activity, ExamConstants.FRAG_SUBMISSION)
            intent.putExtra("PARAM_1", submissionId)
            return intent
        }

        fun openQuestions(activity: Activity): Intent {
            return route(activity, ExamConstants.FRAG_QUESTIONS)
        }

        /**
         * With the default null, PARAM_1 is still put and holds a null String.
         */
        fun openEditQuestion(activity: Activity, questionId: String? = null): Intent {
            val intent = route(activity, ExamConstants.FRAG_EDIT_QUESTION)
            intent.putExtra("PARAM_1", questionId)
            return intent
        }

        fun openEditChoice(activity: Activity, choiceId: String? = null): Intent {
            val intent = route(activity, ExamConstants.FRAG_EDIT_CHOICE)
            intent.putExtra("PARAM_1", choiceId)
            return intent
        }

        /**
         * Both calls share FRAG_PAGE and differ only in the Boolean PARAM_1.
         */
        fun openPageSetting(activity: Activity, isFinishPage: Boolean): Intent {
            val intent = route(activity, ExamConstants.FRAG_PAGE)
            intent.putExtra("PARAM_1", isFinishPage)
            return intent
        }

        fun openFinishPage(activity: Activity): Intent {
            return route(activity, ExamConstants.FRAG_FINISH_PAGE)
        }

        fun openInfoPage(activity: Activity, submissionId: Long): Intent {
            val intent = route(activity, ExamConstants.FRAG_INFORMATION)
            intent.putExtra("PARAM_1", submissionId)
            return intent
        }

        fun openInfoEditPage(activity: Activity): Intent {
            return route(activity, ExamConstants.FRAG_EDIT_INFORMATION)
        }

        /**
         * Unlike the other submission screens, this one opens AnswerActivity directly, so
         * FRAGMENT_ID is absent and only PARAM_1 is set.
         */
        fun openAnswer(activity: Activity, submissionId: Long): Intent {
            val intent = createIntent(activity, AnswerActivity::class.java)
            intent.putExtra("PARAM_1", submissionId)
            return intent
        }

        /**
         * Assigning flags replaces any flags already on the intent, and CLEAR_TOP closes the
         * activities above an existing RootActivity in the task.
         */
        fun openRoot(activity: Activity): Intent {
            val intent = createIntent(activity, RootActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        fun openEntryInfoPage(activity: Activity, submissionId: Long): Intent {
            val intent = route(activity, ExamConstants.FRAG_ENTRY_INFORMATION)
            intent.putExtra("PARAM_1", submissionId)
            return intent
        }

        /**
         * This is the only intent with two arguments: PARAM_1 holds the Long submission id and
         * PARAM_2 holds the question id.
         */
        fun openAnswerCorrection(activity: Activity, submissionId: Long, questionId: String): Intent {
            val intent = route(activity, ExamConstants.FRAG_ANSWER_CORRECTION)
            intent.putExtra("PARAM_1", submissionId)
            intent.putExtra("PARAM_2", questionId)
            return intent
        }

        fun openExport(activity: Activity): Intent {
            return route(activity, ExamConstants.FRAG_EXPORT)
        }
    }
}
