/*
 * Builds, but never starts, the Intents that open education screens; the caller launches each one.
 * Most builders go through route, which targets RouterActivity and stores a FRAG constant under
 * FRAGMENT_ID, with the arguments under PARAM_1 to PARAM_3. The rest target their own activity
 * directly: EducationActivity, LessonActivity, EduExamSettingActivity or ExamAnswerActivity.
 * Extras are typed, so the receiving side has to read each key with the type written here. The
 * same PARAM key carries an Int, a Long, a Boolean or a String depending on the screen.
 */
package im.actor.core.modules.education.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.education.controller.EduExamSettingActivity
import im.actor.core.modules.education.controller.EducationActivity
import im.actor.core.modules.education.controller.LessonActivity
import im.actor.core.modules.education.controller.RouterActivity
import im.actor.core.modules.education.controller.exam.ExamAnswerActivity
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM_ANSWER_CORRECTION
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM_EDIT_CHOICE
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM_EDIT_QUESTION
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM_FINISH_PAGE
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM_PAGE
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM_QUESTIONS
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM_SUBMISSION
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_EXAM_SUBMISSIONS
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_LESSONS_EDIT
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_MANAGEMENT
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_PROFILE_INFO
import im.actor.core.modules.education.util.EducationConstants.Companion.FRAG_SECTION

class EducationIntents : EntityIntents() {
    companion object {

        /**
         * Assigning flags replaces any flags createIntent set rather than adding to them.
         * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an EducationActivity already in the
         * task instead of stacking a new copy.
         */
        fun openRoot(activity: Activity): Intent {
            val intent =
                createIntent(
                    activity,
                    EducationActivity::class.java
                )
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

        /**
         * Every routed screen shares this one target, and the receiver learns which screen to show
         * only from the FRAGMENT_ID int. Each public builder must therefore pair the right FRAG
         * constant with its own PARAM layout.
         */
        private fun route(activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(
                activity,
                RouterActivity::class.java
            )
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        /**
         * PARAM_1 stays unset here. The edit flag goes in PARAM_2 as a Boolean and the section id
         * in PARAM_3 as a Long.
         */
        fun openSection(activity: Activity, sectionId: Long, isEdit: Boolean): Intent {
            val intent = route(activity, FRAG_SECTION)
            intent.putExtra("PARAM_2", isEdit)
            intent.putExtra("PARAM_3", sectionId)
            return intent
        }

        /**
         * The user id is stored as an Int. Reading it back as a Long would get the default value
         * instead.
         */
        fun openProfileInfo(activity: Activity, userId: Int): Intent {
            val intent = route(activity, FRAG_PROFILE_INFO)
            intent.putExtra("PARAM_1", userId)
            return intent
        }

        /**
         * Skips the router and uses named keys rather than PARAM slots. With the defaults,
         * rec_user_id is 0 and force_public is false, and the lesson id goes under parent_id.
         */
        fun openLesson(
            activity: Activity,
            lessonId: Long,
            userId: Int = 0,
            forcePublic: Boolean = false
        ): Intent {
            val intent = createIntent(activity, LessonActivity::class.java)
            intent.putExtra("rec_user_id", userId)
            intent.putExtra("force_public", forcePublic)
            intent.putExtra("parent_id", lessonId)
            return intent
        }

        /**
         * Builds the same intent as openLesson and adds one more extra, so LessonActivity receives
         * four extras in all.
         */
        fun openLessonAndScroll(
            activity: Activity,
            lessonId: Long,
            userId: Int = 0,
            forcePublic: Boolean = false,
            messageId : Long
        ): Intent {
            val intent = openLesson(activity, lessonId, userId, forcePublic)
            intent.putExtra("message_id_to_scroll", messageId)
            return intent
        }

        fun openExamHome(activity: Activity, examId: Long): Intent {
            val intent = route(activity, FRAG_EXAM)
            intent.putExtra("PARAM_1", examId)
            return intent
        }

        /**
         * The extras follow a different order from the parameters: userId goes to PARAM_1 and
         * examId to PARAM_2.
         */
        fun openExamSubmissions(activity: Activity, examId: Long, userId: Int): Intent {
            val intent =
                route(activity, FRAG_EXAM_SUBMISSIONS)
            intent.putExtra("PARAM_1", userId)
            intent.putExtra("PARAM_2", examId)
            return intent
        }

        /**
         * Opens EduExamSettingActivity directly but still puts the exam id in PARAM_1, as the
         * routed exam screens do.
         */
        fun openExamSettings(activity: Activity, examId: Long): Intent {
            val intent = createIntent(activity, EduExamSettingActivity::class.java)
            intent.putExtra("PARAM_1", examId)
            return intent
        }


        fun openExamQuestions(activity: Activity, examId: Long): Intent {
            val intent =
                route(activity, FRAG_EXAM_QUESTIONS)
            intent.putExtra("PARAM_1", examId)
            return intent
        }

        /**
         * The optional questionId is passed through unchanged, so PARAM_2 is written even when its
         * value is null.
         */
        fun openEditQuestion(
            activity: Activity,
            examId: Long,
            questionId: Long? = null
        ): Intent {
            val intent =
                route(activity, FRAG_EXAM_EDIT_QUESTION)
            intent.putExtra("PARAM_1", examId)
            intent.putExtra("PARAM_2", questionId)
            return intent
        }

        /**
         * The item id goes to PARAM_1 as a Long and the type index to PARAM_2 as an Int.
         */
        fun openManagement(
            activity: Activity,
            itemId: Long,
            itemTypeIndex: Int
        ): Intent {
            val intent = route(activity, FRAG_MANAGEMENT)
            intent.putExtra("PARAM_1", itemId)
            intent.putExtra("PARAM_2", itemTypeIndex)
            return intent
        }

        /**
         * Opens ExamAnswerActivity directly, with the same layout openExamSubmission uses through
         * the router: submission id in PARAM_1, exam id in PARAM_2.
         */
        fun openAnswer(activity: Activity, submissionId: Long, examId: Long): Intent {
            val intent =
                createIntent(activity, ExamAnswerActivity::class.java)
            intent.putExtra("PARAM_1", submissionId)
            intent.putExtra("PARAM_2", examId)
            return intent
        }

        /**
         * Sets only PARAM_2 to true, the same slot openSection uses for its edit flag. No id is
         * passed.
         */
        fun openEditLessons(activity: Activity): Intent {
            val intent = route(activity, FRAG_LESSONS_EDIT)
            intent.putExtra("PARAM_2", true)
            return intent
        }

        /**
         * Unlike the Long ids elsewhere, the choice id is a String, and it may be null.
         */
        fun openEditChoice(activity: Activity, choiceId: String? = null): Intent {
            val intent =
                route(activity, FRAG_EXAM_EDIT_CHOICE)
            intent.putExtra("PARAM_1", choiceId)
            return intent
        }

        fun openFinishPage(activity: Activity, examId: Long): Intent {
            val intent =
                route(activity, FRAG_EXAM_FINISH_PAGE)
            intent.putExtra("PARAM_1", examId)
            return intent
        }

        fun openExamSubmission(
            activity: Activity,
            submissionId: Long,
            examId: Long
        ): Intent {
            val intent =
                route(activity, FRAG_EXAM_SUBMISSION)
            intent.putExtra("PARAM_1", submissionId)
            intent.putExtra("PARAM_2", examId)
            return intent
        }


        /**
         * Here PARAM_1 holds a Boolean, not an id. The exam id moves to PARAM_2.
         */
        fun openPageSetting(activity: Activity, isFinishPage: Boolean, examId: Long): Intent {
            val intent = route(activity, FRAG_EXAM_PAGE)
            intent.putExtra("PARAM_1", isFinishPage)
            intent.putExtra("PARAM_2", examId)
            return intent
        }

        /**
         * Both ids are Longs: the submission in PARAM_1 and the question in PARAM_2.
         */
        fun openAnswerCorrection(
            activity: Activity,
            submissionId: Long,
            questionId: Long
        ): Intent {
            val intent =
                route(activity, FRAG_EXAM_ANSWER_CORRECTION)
            intent.putExtra("PARAM_1", submissionId)
            intent.putExtra("PARAM_2", questionId)
            return intent
        }


    }
}
