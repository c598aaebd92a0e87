/*
 * Pages through survey questions with ViewPager2, building one AnswerItemFragment per question
 * from the submission id and that question's id. Each page registers itself as current, and
 * submitAnswer forwards to whichever page did so last. When a page submits, the host's next and
 * previous buttons are disabled. The request then goes to submitCallback with the page position,
 * unless moving would leave the question range. The buttons come back when a page reports its
 * choice answer loaded. Item ids come from the numeric part of question ids, so
 * FragmentStateAdapter can match pages to questions.
 */
package im.actor.core.modules.survey.view.adapter

import android.os.Bundle

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import im.actor.core.entity.Peer
import im.actor.core.modules.survey.controller.AnswerFragment
import im.actor.core.modules.survey.controller.AnswerItemFragment
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R

class AnswersPagerAdapter(
    val fragment: AnswerFragment,
    private val questions: ArrayList<Question>,
    private val submissionId: Long
    ) : FragmentStateAdapter(fragment) {

    /**
     * Read from the host activity's "chat_peer" extra, falling back to 0 when the extra is absent.
     */
    val peer: Peer = Peer.fromUniqueId(fragment.requireActivity().intent.getLongExtra("chat_peer", 0))
    /**
     * Null until a page calls currentFragmentCallback, and while null, submitAnswer does nothing.
     */
    var current: AnswerItemFragment? = null

    var questionsChangedByAnswer: ((size: Int) -> Unit?)? = null
    /**
     * Receives the submitting page's position, the direction and whether this submission finishes
     * the survey.
     */
    var submitCallback: ((position: Int, goNext: Boolean, isFinish: Boolean) -> Unit)? = null

    override fun getItemCount(): Int {
        return questions.size
    }

    private fun setCurrentFragment(_fragment: AnswerItemFragment) {
        current = _fragment
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = AnswerItemFragment()
        fragment.submitCallback = { goNext, isFinish ->
            // Navigation buttons belong to the hosting AnswerFragment
            this@AnswersPagerAdapter.fragment.view?.findViewById<AppCompatButton>(R.id.surveyAnswerNextQuestionBT)?.isEnabled = false
            this@AnswersPagerAdapter.fragment.view?.findViewById<AppCompatButton>(R.id.surveyAnswerPreviousQuestionBT)?.isEnabled = false

            if (isFinish) {
                // Finishing is forwarded from any position, with no range check.
                submitCallback?.invoke(position, goNext, true)
            } else if (goNext) {
                // A next request from the last page is dropped. For example, with 3 questions,
                // position 2 gives 3 < 3, which is false.
                if (position + 1 < itemCount) {
                    submitCallback?.invoke(position, goNext, false)
                }
            } else {
                // A previous request from the first page (position 0) is dropped.
                if (position - 1 >= 0) {
                    submitCallback?.invoke(position, goNext, false)
                }
            }
        }

        fragment.currentFragmentCallback = { _fragment ->
            setCurrentFragment(_fragment)
        }

        fragment.choiceAnswerLoadedCallback = {
            this@AnswersPagerAdapter.fragment.view?.findViewById<AppCompatButton>(R.id.surveyAnswerNextQuestionBT)?.isEnabled = true
            this@AnswersPagerAdapter.fragment.view?.findViewById<AppCompatButton>(R.id.surveyAnswerPreviousQuestionBT)?.isEnabled = true
        }

        // Answer changes are accepted and ignored.
        fragment.answerChangeListener = { _, _ ->
        }

        // The page reads the submission and question ids back from these argument keys.
        fragment.arguments = Bundle().apply {
            putLong("PARAM_2", submissionId)
            putString("PARAM_3", questions[position].id)
        }

        return fragment
    }

    /**
     * Match is by the numeric part of the question id, so item id 2 is absent when only "q12" exists.
     */
    override fun containsItem(itemId: Long): Boolean {
        // The "q" prefix is stripped and the rest parsed. Ids that do not parse give null, which
        // never equals an item id.
        return questions.any { item ->
            item.id.removePrefix("q").toLongOrNull() == itemId
        }
    }

    // Question ids have the form "q<number>"
    override fun getItemId(position: Int): Long {
        // "q12" yields 12. An id whose remainder is not a number makes toLong throw
        // NumberFormatException.
        return questions[position].id.removePrefix("q").toLong()
    }

    private fun removeQuestion(question: Question, position: Int) {
        // Removes every question sharing this id. The pager is not notified here.
        questions.removeAll{
            it.id == question.id
        }
    }

    private fun addQuestion(question: Question, position: Int) {
        // A question whose id is already present is not added again.
        val filtered = questions.any{
            it.id == question.id
        }

        if (!filtered) {
            questions.add(question)

            // After an add, the list is kept ordered by sort_key.
            if (questions.size > 1) {
                questions.sortBy {
                    it.sort_key
                }
            }
        }
    }

    /**
     * Goes only to the current page, which does the actual submission.
     */
    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false, timeIsOver: Boolean = false) {
        current?.submitAnswer(goNext, isFinish, timeIsOver)
    }
}
