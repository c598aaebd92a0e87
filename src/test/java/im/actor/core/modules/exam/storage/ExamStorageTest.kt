/*
 * Round-trips one submission through the exam storage's submission DAO. The row reads back equal
 * under keys 1 and 5, and it counts as one for user 7 in 1. After db.delete(1) the lookup returns
 * null.
 */
package im.actor.core.modules.exam.storage

import im.actor.inMemory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExamStorageTest {

    @Test
    fun submissionsRoundTrip() {
        val db = inMemory(ExamStorage::class.java)
        val dao = db.submissionDao()
        val s = SubmissionModel(1, 5, 7, 0, 100, null, "[]", null, null)
        dao.insertOrUpdate(s)
        assertEquals(s, runBlocking { dao.getSubmission(1, 5) })
        assertEquals(1, runBlocking { dao.getUserSubmissionCount(1, 7) })
        db.delete(1)
        assertNull(runBlocking { dao.getSubmission(1, 5) })
        db.close()
    }
}
