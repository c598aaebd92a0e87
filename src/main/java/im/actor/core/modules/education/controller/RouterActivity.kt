package im.actor.core.modules.education.controller

import android.os.Bundle

import im.actor.core.modules.education.controller.exam.ExamAnswerCorrectionFragment
import im.actor.core.modules.education.controller.exam.ExamEditChoiceFragment
import im.actor.core.modules.education.controller.exam.ExamEditQuestionFragment
import im.actor.core.modules.education.controller.exam.ExamFinishPageFragment
import im.actor.core.modules.education.controller.exam.ExamHomeFragment
import im.actor.core.modules.education.controller.exam.ExamPageFragment
import im.actor.core.modules.education.controller.exam.ExamQuestionsFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionsFragment
import im.actor.core.modules.education.util.EducationConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Single host activity that shows one education screen chosen by the caller through the
 * "FRAGMENT_ID" extra (EducationConstants). The screens read their PARAM_n extras from this
 * activity's intent; an id without a screen shows nothing.
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a recreation the fragment manager restores the screen.
        if (savedInstanceState != null) return
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            EducationConstants.FRAG_CREATE_ITEM -> showFragment(CreateItemFragment(), false)
            EducationConstants.FRAG_EXAM -> showFragment(ExamHomeFragment(), false)
            EducationConstants.FRAG_EXAM_SUBMISSIONS -> showFragment(ExamSubmissionsFragment(), false)
            EducationConstants.FRAG_MANAGEMENT -> showFragment(ItemManagementFragment(), false)
            EducationConstants.FRAG_EXAM_QUESTIONS -> showFragment(ExamQuestionsFragment(), false)
            EducationConstants.FRAG_EXAM_EDIT_QUESTION -> showFragment(ExamEditQuestionFragment(), false)
            EducationConstants.FRAG_EXAM_EDIT_CHOICE -> showFragment(ExamEditChoiceFragment(), false)
            EducationConstants.FRAG_EXAM_FINISH_PAGE -> showFragment(ExamFinishPageFragment(), false)
            EducationConstants.FRAG_EXAM_PAGE -> showFragment(ExamPageFragment(), false)
            EducationConstants.FRAG_EXAM_SUBMISSION -> showFragment(ExamSubmissionFragment(), false)
            EducationConstants.FRAG_EXAM_ANSWER_CORRECTION -> showFragment(ExamAnswerCorrectionFragment(), false)
            EducationConstants.FRAG_PROFILE_INFO -> showFragment(EducationProfileInfoFragment(), false)
            // Both show the lessons; PARAM_2 (edit) and PARAM_3 (section) tell them apart.
            EducationConstants.FRAG_LESSONS_EDIT, EducationConstants.FRAG_SECTION -> showFragment(LessonsFragment(), false)
        }
    }
}
