/*
 * Room queries over the taskLists table, keyed by peer and randomId; reads come as blocking,
 * suspend or LiveData variants, and the writes either change only the isPending flag or remove
 * rows.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query

@Dao
interface TaskListDao {

    /**
     * Blocks the calling thread, so it cannot run on the main thread under the builder in
     * ProjectStorage.
     */
    @Query("SELECT * FROM taskLists WHERE peerId = :peerId AND randomId = :randomId")
    fun getSync(peerId: Int, randomId: Long): TaskListModel

    @Query("SELECT * FROM taskLists WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): TaskListModel

    @Insert(onConflict = REPLACE)
    fun insertOrUpdate(taskListModel: TaskListModel)

    @Query("SELECT * FROM taskLists WHERE peerId = :peerId AND isArchived = :isArchived ORDER BY sortKey ASC")
    fun getAllLive(peerId: Int, isArchived: Boolean): LiveData<List<TaskListModel>>

    /**
     * Returns archived and unarchived lists in no set order.
     */
    @Query("SELECT * FROM taskLists WHERE peerId = :peerId")
    suspend fun getAll(peerId: Int): List<TaskListModel>

    /**
     * Matches randomId in every peer, not just one.
     */
    @Query("SELECT * FROM taskLists WHERE randomId = :randomId")
    fun getById(randomId: Long): LiveData<TaskListModel>

    @Query("UPDATE taskLists SET isPending = :isPending WHERE peerId = :peerId AND randomId = :randomId")
    fun updateTaskListPending(peerId: Int, randomId: Long, isPending: Boolean)

    @Query("DELETE FROM taskLists WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM taskLists WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)
}
