/*
 * Checks the project database in memory. Tasks, tags, task lists and activity records are inserted
 * through their DAOs and read back through each kind of query: plain calls, suspend calls under
 * runBlocking, and live queries read with now(). Every query is scoped by the first key, so the
 * task stored under key 2 must stay out of the key-1 results.
 */
package im.actor.core.modules.project.storage

import im.actor.inMemory
import im.actor.now
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectStorageTest {

    /**
     * Each helper task is under key 1, with a creation value of 100 × rid and tags "20, 21"; only
     * the list, members, sort key, due date and title vary.
     */
    private fun task(rid: Long, list: Long, members: String?, sortKey: Long, due: Long? = null, title: String = "t$rid") =
        TaskModel(1, rid, 100 * rid, 7, 0, title, null, 0, list, members, "20, 21", sortKey, null, rid.toInt(), due_date = due)

    @Test
    fun tasksTagsListsAndActivities() {
        val db = inMemory(ProjectStorage::class.java)
        val tasks = db.taskDao()
        tasks.insertOrUpdate(task(1, 0, "7, 8", 2, due = 500, title = "Write report"))
        tasks.insertOrUpdate(task(2, 5, "8", 1))
        tasks.insertOrUpdate(task(3, 5, "7", 3, due = 900))
        // another project's task of members 17 and 70 is not a task of member 7
        tasks.insertOrUpdate(TaskModel(2, 4, 400, 7, 0, "t4", null, 0, 0, "17, 70", null, 0, null, 4))

        // Ordered by sort key: task 2 (1), task 1 (2), task 3 (3).
        assertEquals(listOf(2L, 1L, 3L), tasks.getAllLive(1).now()!!.map { it.randomId })
        assertEquals(3, runBlocking { tasks.getCount(1) })
        // Creation values are 100, 200 and 300, so the inclusive range 100 to 200 takes tasks 1
        // and 2.
        assertEquals(2, runBlocking { tasks.getCountTasksWithCreationDateFilter(1, 100, 200) })
        // All three tasks fall within 0 to 1000, but only task 1's due date of 500 lies in 400 to
        // 600; task 3's is 900 and task 2 has none.
        assertEquals(1, runBlocking { tasks.getCountTasksWithCreationAndDueDateFilter(1, 0, 1000, 400, 600) })
        // Task 3 also names member 7 but is not returned here, while getMyListTasks below returns
        // it for list 5.
        assertEquals(listOf(1L), tasks.getMyTasks("7").now()!!.map { it.randomId })
        // List 5 holds tasks 2 and 3, in sort key order 1 then 3.
        assertEquals(listOf(2L, 3L), runBlocking { tasks.getListTasks(1, 5) }.map { it.randomId })
        assertEquals(listOf(3L), runBlocking { tasks.getMyListTasks(1, 5, 7) }.map { it.randomId })
        // The pattern carries its own % wildcards, matching the title "Write report".
        assertEquals(listOf(1L), runBlocking { tasks.getByTitleAndDesc(1, "%report%") }.map { it.randomId })
        tasks.updateTaskDate(1, 2, 42)
        assertEquals(42L, runBlocking { tasks.get(1, 2) }.date)

        val tags = db.tagDao()
        tags.insertOrUpdate(TagModel(1, 20, "bug", "#f00", 2))
        tags.insertOrUpdate(TagModel(1, 21, "ui", null, 1))
        // Tag ids are passed as strings, and the result is ordered by the last field: ui (1)
        // before bug (2).
        assertEquals(listOf("ui", "bug"), runBlocking { tags.getTags(1, listOf("20", "21")) }.map { it.title })
        assertEquals("bug", tags.getSync(1, 20).title)

        db.taskListDao().insertOrUpdate(TaskListModel(1, 5, "Sprint", 1))
        assertEquals("Sprint", runBlocking { db.taskListDao().get(1, 5) }.title)
        db.actDao().insertOrUpdate(ActModel(1, 60, 7, "status", "0", "1", 3, 10))
        assertEquals(3L, runBlocking { db.actDao().get(1, 60) }.where)

        // Removing task 1 leaves tasks 2 and 3 under key 1.
        tasks.delete(1, 1)
        assertEquals(2, runBlocking { tasks.getAll(1) }.size)
        db.close()
    }
}
