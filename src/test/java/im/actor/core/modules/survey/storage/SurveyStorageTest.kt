/*
 * Checks the survey submission table in memory. User 7 gets a finished submission and an open one
 * marked pending, and user 8 gets one more. The queries are checked per user, per key and for the
 * last unfinished submission, and then deletes are checked by id and by key.
 */
package im.actor.core.modules.survey.storage

import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyStorageTest {

    @Test
    fun submissionsPerUserAndUnfinished() {
        val db = inMemory(SurveyStorage::class.java)
        val dao = db.submissionDao()
        // Finished: status 1, with end time 150.
        val done = SubmissionModel(1, 10, 7, 1, 100, 150, "[]", null, true)
        // Open: STATUS_NOT_FINISHED, no end time, and pending.
        val open = SubmissionModel(1, 11, 7, STATUS_NOT_FINISHED, 200, null, null, null, null, isPending = true)
        dao.insertOrUpdate(done)
        dao.insertOrUpdate(open)
        dao.insertOrUpdate(SubmissionModel(1, 12, 8, 1, 300, 350, null, null, false))

        // Only user 7's two submissions are returned, finished one first.
        assertEquals(listOf(done, open), dao.getUserSubmissions(1, 7).now())
        assertEquals(2, runBlocking { dao.getUserSubmissionCount(1, 7) })
        // The per-key list includes user 8's submission.
        assertEquals(3, runBlocking { dao.getSubmissions(1) }.size)
        assertEquals(open, runBlocking { dao.getLastNotFinishedSubmission(1, 7) })
        assertEquals(open, dao.getLastNotFinishedSubmissionLive(1, 7).now())
        assertEquals(done, dao.getSubmissionLive(1, 10).now())

        dao.delete(1, 10)  // only a pending submission is deleted
        assertEquals(done, runBlocking { dao.getSubmission(1, 10) })
        dao.delete(1, 11)
        // Removing the open submission leaves user 7 with nothing unfinished.
        assertNull(runBlocking { dao.getLastNotFinishedSubmission(1, 7) })
        db.delete(1)
        // Deleting by key 1 leaves the paged list empty.
        assertEquals(0, dao.getPagedSubmissions(1).now()!!.size)
        db.close()
    }
}
