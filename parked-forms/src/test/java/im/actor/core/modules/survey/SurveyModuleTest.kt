package im.actor.core.modules.survey

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import im.actor.core.Configuration
import im.actor.core.Messenger
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.util.RandomUtils
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * A survey group between an admin and a member, through the in-process server stand-in: the admin
 * writes the questions, the member answers them, and the admin sees the submission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyModuleTest {

    private lateinit var server: StandInServer
    private lateinit var admin: Messenger
    private lateinit var member: Messenger
    private var memberUid = 0

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        server = StandInServer.start()
        val phone = 989121250000L + (System.nanoTime() % 1000) * 2
        admin = messenger("a")
        member = messenger("b")
        signUp(admin, phone)
        memberUid = signUp(member, phone + 1)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun messenger(name: String): Messenger {
        val configuration = Configuration(arrayOf(server.endpoint))
        configuration.setStorageScope("survey_${name}_${System.nanoTime()}.")
        return Messenger(configuration)
    }

    private fun signUp(m: Messenger, phone: Long): Int {
        val start = await(m.requestStartPhoneAuth(phone))
        val code = await(m.validateCode(start.transactionHash, StandInServer.lastCode(phone)))
        await(m.signUp(code.transactionHash, "User $phone"))
        return m.myUid()
    }

    private fun <T> await(promise: Promise<T>): T {
        val latch = CountDownLatch(1)
        val result = AtomicReference<T>()
        val error = AtomicReference<Exception>()
        promise.then { result.set(it); latch.countDown() }.failure { error.set(it); latch.countDown() }
        waitFor("the request") { latch.count == 0L }
        error.get()?.let { throw it }
        return result.get()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aMemberAnswersAndTheAdminSeesTheSubmission() {
        val gid = await(admin.createGroup("Lunch survey", null, intArrayOf(memberUid), ApiGroupType.SURVEY, null, null, null))
        val peer = Peer.group(gid)

        val module = admin.surveyModule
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

        waitFor("the submission at the admin") { admin.getConversationEngine(peer).getValue(rid) != null }
        val submission = runBlocking { admin.surveyModule.getSubmissions(peer) }.single { it.randomId == rid }
        assertEquals(memberUid, submission.senderId)
        assertEquals(60000L, submission.endTime!! - submission.startTime)
        assertTrue(submission.answers!!.contains(pizza.id))
    }
}
