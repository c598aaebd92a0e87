/*
 * Lists the questions stored for one exam, whose id comes from PARAM_1 of the host activity's
 * intent. Tapping a row opens the question editor with that question's id, and the add button
 * opens it without one. The list observes LiveData from a view model scoped to this fragment, so
 * it redraws whenever the stored questions change. An empty-state panel shows when there are none.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.exam.EduExamQuestionsAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamSettingQuestionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The questions of a course's exam (PARAM_1), opened from its management: each row opens the
 * question editor, and the add button a new question. Questions are stored one by one by the
 * editor, so the list follows the stored ones.
 */
class ExamQuestionsFragment : EntityFragment<EducationModule>(ActorSDKMessenger.messenger().educationModule, true) {

    private var examId = 0L

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.exam_settings_questions)
        // A missing extra reads as 0, and with no exam the host activity is closed.
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        if (examId == 0L) finishActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = EducationExamSettingQuestionsFragmentBinding.inflate(inflater, container, false)
        // The row's randomId tells the editor which stored question to open.
        val adapter = EduExamQuestionsAdapter(requireContext()) {
            startActivity(EducationIntents.openEditQuestion(requireActivity(), examId, it.randomId))
        }
        b.eduExamQuestionsDLV.setLayoutManager(LinearLayoutManager(requireContext()))
        b.eduExamQuestionsDLV.setAdapter(adapter, false)
        b.eduExamQuestionsDLV.setCanDragHorizontally(false)
        b.educationExamQuestionsEmptyTextTV.text = getString(R.string.exam_empty_question)
        // Observed with the view lifecycle, so updates stop once the view is destroyed; a null
        // list is treated as empty.
        ViewModelProvider(this)[EducationViewModel::class.java].getExamQuestionsLive(peer, examId)
            .observe(viewLifecycleOwner) { list ->
                val questions = list ?: listOf()
                adapter.setItems(ArrayList(questions))
                b.eduExamQuestionsEmptyLL.visibility = if (questions.isEmpty()) View.VISIBLE else View.GONE
                // The empty message follows the panel, so both show or hide together.
                b.educationExamQuestionsEmptyTextTV.visibility = b.eduExamQuestionsEmptyLL.visibility
            }
        b.eduExamQuestionAddItemFAB.setOnClickListener {
            // With no question id, the editor starts a new question for this exam.
            startActivity(EducationIntents.openEditQuestion(requireActivity(), examId))
        }
        return b.root
    }
}
