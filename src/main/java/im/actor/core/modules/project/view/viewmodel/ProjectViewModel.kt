/*
 * Gives project screens a peer's tags, task lists and tasks from the project database. The three
 * DAOs are taken from ProjectStorage.getDatabase() when the view model is built, and every method
 * passes peer.peerId on to them. LiveData getters let the UI observe changes, and suspend getters
 * return one snapshot. The two filter methods choose between a creation-only query and a
 * creation-plus-due-date query, and they replace zero end dates with the current time.
 */
package im.actor.core.modules.project.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TagDao
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskDao
import im.actor.core.modules.project.storage.TaskListDao
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.runtime.intl.DateFormatting

class ProjectViewModel(application: Application) : AndroidViewModel(application) {
    private val taskListDao: TaskListDao = ProjectStorage.getDatabase().taskListDao()
    private val taskDao: TaskDao = ProjectStorage.getDatabase().taskDao()
    private val tagDao: TagDao = ProjectStorage.getDatabase().tagDao()

    fun getTagsLive(peer: Peer) : LiveData<List<TagModel>> {
        return tagDao.getAllLive(peer.peerId)
    }

    /**
     * When isArchived is left out, the DAO is queried with false. The same default applies to
     * getListTasksLive and the orphan-task getters below.
     */
    fun getTaskListsLive(peer: Peer, isArchived: Boolean = false) : LiveData<List<TaskListModel>> {
        return taskListDao.getAllLive(peer.peerId, isArchived)
    }

    fun getListTasksLive(peer: Peer, listId: Long, isArchived: Boolean = false): LiveData<List<TaskModel>> {
        return taskDao.getListTasksLive(peer.peerId, listId, isArchived)
    }


    fun getAllTasksLive(peer: Peer): LiveData<List<TaskModel>> {
        return taskDao.getAllLive(peer.peerId)
    }

    fun getAllOrphanTasksLive(peer: Peer, isArchive: Boolean = false): LiveData<List<TaskModel>> {
        return taskDao.getAllOrphanLive(peer.peerId, isArchive)
    }

    /**
     * Unlike the suspend getters, this is a plain function, so the DAO call runs on whichever
     * thread calls it.
     */
    fun getAllOrphanTasks(peer: Peer, isArchive: Boolean = false): List<TaskModel> {
        return taskDao.getAllOrphan(peer.peerId, isArchive)
    }

    suspend fun getTags(peer: Peer) : List<TagModel> {
        return tagDao.getAll(peer.peerId)
    }

    suspend fun getTaskLists(peer: Peer) : List<TaskListModel> {
        return taskListDao.getAll(peer.peerId)
    }

    // An end date of 0 means "until now"; without any due date bounds only the creation date is filtered
    suspend fun getListTasksWithCreationAndDueDateFilter(
        peer: Peer,
        listId: Long,
        startCreationDate: Long,
        endCreationDate: Long,
        startDueDate: Long,
        endDueDate: Long,
    ): List<TaskModel> {
        // Due filtering is skipped only when both due bounds are 0. For example, with due bounds 0
        // and 0 and creation bounds 1000 and 0, the query covers creation from 1000 to now. With
        // due bounds 0 and 5000, the second branch runs with a due range of 0 to 5000.
        return if (startDueDate == 0L && endDueDate == 0L) {
            taskDao.getListTasksWithCreationDateFilter(
                peer.peerId,
                listId,
                startCreationDate,
                if (endCreationDate == 0L) DateFormatting.now() else endCreationDate
            )
        } else {
            taskDao.getListTasksWithCreationAndDueDateFilter(
                peer.peerId,
                listId,
                startCreationDate,
                if (endCreationDate == 0L) DateFormatting.now() else endCreationDate,
                startDueDate,
                if (endDueDate == 0L) DateFormatting.now() else endDueDate
            )
        }
    }

    suspend fun getAllTasks(peer: Peer) : List<TaskModel> {
        return taskDao.getAll(peer.peerId)
    }

    suspend fun getTaskCount(peer: Peer) : Int {
        return taskDao.getCount(peer.peerId)
    }

    /**
     * Uses the same branch choice and zero-end rule as the list filter above, but counts tasks
     * across the whole peer instead of within one list.
     */
    suspend fun getTaskCountWithCreationAndDueDateFilter(
        peer: Peer,
        startCreationDate: Long,
        endCreationDate: Long,
        startDueDate: Long,
        endDueDate: Long
    ): Int {
        return if (startDueDate == 0L && endDueDate == 0L) {
            taskDao.getCountTasksWithCreationDateFilter(
                peer.peerId,
                startCreationDate,
                if (endCreationDate == 0L) DateFormatting.now() else endCreationDate
            )
        } else {
            taskDao.getCountTasksWithCreationAndDueDateFilter(
                peer.peerId,
                startCreationDate,
                if (endCreationDate == 0L) DateFormatting.now() else endCreationDate,
                startDueDate,
                if (endDueDate == 0L) DateFormatting.now() else endDueDate
            )
        }
    }
}
