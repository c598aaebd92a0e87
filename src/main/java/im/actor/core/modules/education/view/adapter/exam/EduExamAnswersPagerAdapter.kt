/*
 * Builds one ExamAnswerItemFragment per question for a ViewPager2. Each page gets the submission
 * id and its question's randomId in its arguments. Each page reports back to the adapter in three
 * ways: a submit request, a notice that it became current, and a signal that its answer has
 * loaded. On a submit request, the host fragment's navigation buttons are disabled and the move is
 * forwarded to submitCallback. After a page's answer loads, the buttons are enabled again.
 * submitAnswer delegates to the page that last reported itself current.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.modules.education.controller.exam.ExamAnswerItemFragment
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.sdk.R
import im.actor.sdk.util.launchMain
import kotlinx.coroutines.GlobalScope

class EduExamAnswersPagerAdapter(
        val fragment: Fragment,
        private val questions: List<EduExamQuestionModel>, private val submissionId: Long
) : FragmentStateAdapter(fragment) {
    var submitCallback: ((post: Int, goNext: Boolean, isFinish: Boolean) -> Unit)? = null

    override fun getItemCount(): Int = questions.size

    /**
     * This stays null until some page fires currentFragmentCallback. Until then, submitAnswer does
     * nothing.
     */
    var current: ExamAnswerItemFragment? = null

    private fun setCurrentFragment(newS: ExamAnswerItemFragment?) {
        this.current = newS

    }

    override fun createFragment(position: Int): Fragment {
        return ExamAnswerItemFragment().apply {
            submitCallback = { goNext, isFinish ->
                fragment.view?.findViewById<Button>(R.id.examAnswerNextQuestionBT)?.isEnabled = false
                fragment.view?.findViewById<Button>(R.id.examAnswerPreviousQuestionBT)?.isEnabled = false
                if (!isFinish) {
                    // Moves that would leave the pager are not forwarded. With 5 questions, going
                    // next from position 4 or going back from position 0 stops here, while a
                    // finish is always forwarded.
                    if (goNext) {
                        if (position + 1 < itemCount) {
                            this@EduExamAnswersPagerAdapter.submitCallback?.invoke(position, goNext, isFinish)
                        }
                    } else {
                        if (position - 1 >= 0) {
                            this@EduExamAnswersPagerAdapter.submitCallback?.invoke(position, goNext, isFinish)
                        }
                    }
                } else {
                    this@EduExamAnswersPagerAdapter.submitCallback?.invoke(position, goNext, isFinish)
                }
            }
            currentFragmentCallback = {
                setCurrentFragment(it)
            }

            choiceAnswerLoadedCallback = {
                GlobalScope.launchMain {
                    // The buttons are enabled again 100 ms later on the main thread, and only if
                    // the host view still exists.
                    fragment.view?.findViewById<Button>(R.id.examAnswerNextQuestionBT)?.postDelayed({
                        fragment.view?.findViewById<Button>(R.id.examAnswerNextQuestionBT)?.isEnabled = true
                        fragment.view?.findViewById<Button>(R.id.examAnswerPreviousQuestionBT)?.isEnabled = true
                    }, 100L)
                }
            }

            val args = Bundle()
            // The page reads these keys to load this submission's answer for the question.
            args.putLong("PARAM_2", submissionId)
            args.putLong("PARAM_3", questions[position].randomId)
            arguments = args
        }
    }

    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false) {
        current?.submitAnswer(goNext, isFinish)
    }

}
