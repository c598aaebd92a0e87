/*
 * Runs the exam module between two devices on an EXAM group. The first test has the member add a
 * submission with one answer. It checks that the owner receives it as the member's message, stores
 * it with pending cleared, and reads back its sender, end time and answer. The second test sets a
 * schema limit of one submission, then shows that the owner may start a submission before handing
 * one in and may not afterwards.
 */
package im.actor.core.modules.exam

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.exam.entity.Submission
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.util.RandomUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExamModuleTest : AddOnGroupTestBase() {

    /** The member hands in an answered submission; the admin's device has it from the member. */
    @Test
    fun memberAnswersAndTheAdminSeesTheSubmission() {
        createGroup(ApiGroupType.EXAM)
        val start = System.currentTimeMillis()
        // The caller chooses the rid, so the same submission can be found by it on both devices.
        val rid = RandomUtils.nextRid()
        // The submission ends 60000 ms after it starts and has one answer q1 whose text is 42. On
        // the owner's side, answersList must yield that text.
        member.examModule.addSubmission(peer, Submission(3, start, start + 60000,
            "[{\"q_id\":\"q1\",\"text\":\"42\"}]"), rid)

        waitFor("the submission message on the admin's device") {
            // The message stored under rid must arrive and be credited to the member.
            owner.getConversationEngine(peer).getValue(rid)?.senderId == memberUid
        }
        waitFor("the submission in the admin's list") {
            // The owner's stored list is read straight from ExamStorage and must hold the row with
            // pending cleared.
            runBlocking { ExamStorage.database.submissionDao().getSubmissionsSuspend(peer.peerId) }
                .any { it.randomId == rid && !it.isPending }
        }
        val submission = runBlocking { owner.examModule.getSubmission(peer, rid) }
        assertEquals(memberUid, submission.senderId)
        assertEquals(start + 60000, submission.endTime)
        assertEquals("42", submission.answersList.single().text)
    }

    /** With a limit of one submission, a member who has handed one in may start no other. */
    @Test
    fun submissionLimitStopsASecondStart() {
        createGroup(ApiGroupType.EXAM)
        val module = owner.examModule
        // setSchema is awaited, and the schema is then polled until getSchema reports the limit.
        await(module.setSchema(peer, Schema(null, null, null, ArrayList(), submission_limit = 1)))
        waitFor("the limit in the schema") { module.getSchema(peer).submission_limit == 1 }
        // Before any submission, the limit of one still leaves room to start.
        assertTrue(runBlocking { module.canStartNewSubmission(peer) })

        val start = System.currentTimeMillis()
        val rid = RandomUtils.nextRid()
        // The owner submits here, so the limit is checked against its own submissions.
        module.addSubmission(peer, Submission(3, start, start + 1000), rid)
        waitFor("the own submission stored") {
            runBlocking { module.getSubmissions(peer) }.any { it.randomId == rid }
        }
        // With one submission stored against a limit of one, no new start is allowed.
        assertFalse(runBlocking { module.canStartNewSubmission(peer) })
    }
}
