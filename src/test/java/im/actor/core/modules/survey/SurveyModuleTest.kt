package im.actor.core.modules.survey

import android.app.Application
import com.google.gson.Gson
import im.actor.core.api.ApiGroupType
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.util.RandomUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A survey group between its owner (the admin) and a member, through the in-process server
 * stand-in: the admin writes the questions, the member answers them, and the admin sees the
 * submission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyModuleTest : AddOnGroupTestBase() {

    @Test
    fun aMemberAnswersAndTheAdminSeesTheSubmission() {
        val peer = createGroup(ApiGroupType.SURVEY)

        val module = owner.surveyModule
        module.initTempQuestions(peer)
        module.addTempQuestion(Question(module.generateId("q"), "Pizza?", null, null, Question.TYPE_YES_NO, null, isRequired = true))
        module.addTempQuestion(Question(module.generateId("q"), "Anything else?", null, null, Question.TYPE_DESCRIPTIVE, null))
        await(module.updateQuestions(peer))

        waitFor("the questions at the member") { member.surveyModule.getQuestions(peer).size == 2 }
        val questions = member.surveyModule.getQuestions(peer)
        val pizza = questions.single { it.title == "Pizza?" }

        // A required question without an answer of its kind holds the submission back.
        val answers = listOf(Answer(pizza.id, text = "yes"))
        assertEquals(listOf(pizza.id), member.surveyModule.getNotAnsweredQuestions(peer, answers).map { it.id })
        answers[0].is_yes = "true"
        assertTrue(member.surveyModule.getNotAnsweredQuestions(peer, answers).isEmpty())

        val rid = RandomUtils.nextRid()
        val now = System.currentTimeMillis()
        member.surveyModule.addSubmission(peer, Submission(2, now - 60000, now, Gson().toJson(answers)), rid)

        waitFor("the submission at the admin") { owner.getConversationEngine(peer).getValue(rid) != null }
        // The module stores it on the conductor's thread, after the message is in the chat.
        waitFor("the submission stored") { runBlocking { owner.surveyModule.getSubmissions(peer) }.any { it.randomId == rid } }
        val submission = runBlocking { owner.surveyModule.getSubmissions(peer) }.single { it.randomId == rid }
        assertEquals(memberUid, submission.senderId)
        assertEquals(60000L, submission.endTime!! - submission.startTime)
        assertTrue(submission.answers!!.contains(pizza.id))
    }
}
