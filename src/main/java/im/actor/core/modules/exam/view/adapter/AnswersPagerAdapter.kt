/*
 * Pages through exam questions with one AnswerItemFragment per question, and gives each page the
 * submission id and its question id as arguments. Each page registers itself as current through a
 * callback, so submitAnswer on the adapter reaches whichever page registered last. When a page
 * submits, the host's next and previous buttons are disabled, and submitCallback receives the page
 * position, the direction and the finish flag. The buttons come back on after the page reports
 * that its choice answer has loaded.
 */
package im.actor.core.modules.exam.view.adapter

import android.os.Bundle
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import im.actor.core.modules.exam.controller.AnswerItemFragment
import im.actor.core.modules.exam.entity.Question
import im.actor.sdk.R
import im.actor.sdk.util.launchMain
import kotlinx.coroutines.GlobalScope

class AnswersPagerAdapter(val fragment: Fragment, private val questions: ArrayList<Question>,
                          private val submissionId: Long): FragmentStateAdapter(fragment) {

    /**
     * Stays null until a page has called currentFragmentCallback.
     */
    var current: AnswerItemFragment? = null
    /**
     * Receives the page position, goNext and isFinish, in that order.
     */
    var submitCallback: ((Int, Boolean, Boolean) -> Unit)? = null

    override fun getItemCount(): Int {
        return questions.size
    }

    private fun setCurrentFragment(f: AnswerItemFragment){
        current = f
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = AnswerItemFragment()
        fragment.submitCallback = { goNext: Boolean, isFinish: Boolean ->
            // Navigation buttons stay disabled until the next answer has loaded
            this@AnswersPagerAdapter.fragment.view?.findViewById<Button>(R.id.examAnswerNextQuestionBT)?.isEnabled = false
            this@AnswersPagerAdapter.fragment.view?.findViewById<Button>(R.id.examAnswerPreviousQuestionBT)?.isEnabled = false
            if(isFinish){
                // A finish is forwarded whatever the position.
                submitCallback?.invoke(position, goNext, true)
            }else {
                if(goNext)
                {
                    // On the last page a forward move is not forwarded. For example, with 5
                    // questions, position 4 gives 5 < 5, which is false.
                    if(position + 1 < itemCount)
                        submitCallback?.invoke(position, goNext, false)
                }
                else
                {
                    // A backward move from position 0 is likewise not forwarded.
                    if(position - 1 >= 0)
                        submitCallback?.invoke(position, goNext, false)
                }
            }
        }

        fragment.currentFragmentCallback = { setCurrentFragment(it) }
        fragment.choiceAnswerLoadedCallback = {
            GlobalScope.launchMain {
                this@AnswersPagerAdapter.fragment.view?.findViewById<Button>(R.id.examAnswerNextQuestionBT)?.postDelayed(
                    {
                        this@AnswersPagerAdapter.fragment.view?.findViewById<Button>(R.id.examAnswerNextQuestionBT)?.isEnabled = true
                        this@AnswersPagerAdapter.fragment.view?.findViewById<Button>(R.id.examAnswerPreviousQuestionBT)?.isEnabled = true
                    },100)
            }
        }

        // The arguments are attached before the fragment is returned, so they are in place when
        // the pager adds the page.
        fragment.arguments = Bundle().apply {
            putLong("PARAM_2", submissionId)
            putString("PARAM_3", questions[position].id)
        }
        return fragment
    }

    fun submitAnswer(goNext: Boolean, isFinish: Boolean = false){
        // Does nothing until some page has registered as current.
        current?.submitAnswer(goNext, isFinish)
    }
}
