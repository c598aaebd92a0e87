/*
 * Reads the FRAGMENT_ID extra, matches it against the ExamConstants screen ids, and shows the
 * matching exam fragment. The chosen fragment reads its own extras, such as PARAM_1, from this
 * same intent. For example, InformationFragment expects a submission id there, and
 * EditQuestionFragment an optional question id.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle

import im.actor.core.modules.exam.controller.settings.AnswerCorrectionFragment
import im.actor.core.modules.exam.controller.settings.EditChoiceFragment
import im.actor.core.modules.exam.controller.settings.EditInformationFragment
import im.actor.core.modules.exam.controller.settings.EditQuestionFragment
import im.actor.core.modules.exam.controller.settings.EntryInformationFragment
import im.actor.core.modules.exam.controller.settings.ExportFragment
import im.actor.core.modules.exam.controller.settings.PageFragment
import im.actor.core.modules.exam.controller.settings.QuestionsFragment
import im.actor.core.modules.exam.controller.settings.SubmissionFragment
import im.actor.core.modules.exam.controller.settings.SubmissionsFragment
import im.actor.core.modules.exam.util.ExamConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Single host activity that shows one exam screen chosen by the caller through the "FRAGMENT_ID"
 * extra (ExamConstants); an id without a screen shows nothing.
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a recreation the fragment manager restores the screen.
        if (savedInstanceState != null) return
        // A missing extra reads as 0, and an id that matches no branch leaves the activity empty.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            ExamConstants.FRAG_PAGE -> showFragment(PageFragment(), false)
            // This screen closes itself unless PARAM_1 carries a non-zero submission id.
            ExamConstants.FRAG_INFORMATION -> showFragment(InformationFragment(), false)
            ExamConstants.FRAG_SUBMISSIONS -> showFragment(SubmissionsFragment(), false)
            ExamConstants.FRAG_QUESTIONS -> showFragment(QuestionsFragment(), false)
            ExamConstants.FRAG_FINISH_PAGE -> showFragment(FinishPageFragment(), false)
            // With no PARAM_1 this adds a new question; with a question id, it edits that one.
            ExamConstants.FRAG_EDIT_QUESTION -> showFragment(EditQuestionFragment(), false)
            ExamConstants.FRAG_EDIT_CHOICE -> showFragment(EditChoiceFragment(), false)
            ExamConstants.FRAG_EDIT_INFORMATION -> showFragment(EditInformationFragment(), false)
            // Each branch creates a new fragment instance, so no state carries over between
            // launches of the router.
            ExamConstants.FRAG_SUBMISSION -> showFragment(SubmissionFragment(), false)
            ExamConstants.FRAG_ENTRY_INFORMATION -> showFragment(EntryInformationFragment(), false)
            ExamConstants.FRAG_ANSWER_CORRECTION -> showFragment(AnswerCorrectionFragment(), false)
            ExamConstants.FRAG_EXPORT -> showFragment(ExportFragment(), false)
        }
    }
}
