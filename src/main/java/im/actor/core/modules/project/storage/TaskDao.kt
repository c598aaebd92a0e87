/*
 * Room queries over the tasks table. Most reads are scoped to one peer and sorted by sort_key,
 * with LiveData variants for observers and suspend variants for one-shot reads. The member filters
 * treat member_user_ids as the comma-and-space list that TaskModel.create writes, and they strip
 * the spaces and wrap the list in commas before matching. Rows whose list_id is 0 are read
 * separately from the rows of a given list. The writes replace or patch single rows by peer and
 * randomId.
 */
package im.actor.core.modules.project.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import im.actor.sdk.util.ActorSDKMessenger

@Dao
interface TaskDao {

    @Query("SELECT * FROM tasks WHERE peerId = :peerId ORDER BY sort_key ASC")
    fun getAllLive(peerId: Int) : LiveData<List<TaskModel>>

    @Query("SELECT * FROM tasks WHERE peerId = :peerId ORDER BY sort_key ASC")
    suspend fun getAll(peerId: Int) : List<TaskModel>

    @Query("SELECT count(*) FROM tasks WHERE peerId = :peerId")
    suspend fun getCount(peerId: Int) : Int

    /**
     * BETWEEN includes both ends: with start 100 and end 200, tasks dated 100 or 200 are both
     * counted.
     */
    @Query("SELECT count(*) FROM tasks WHERE peerId = :peerId AND ((date BETWEEN :startCreationDate AND :endCreationDate))")
    suspend fun getCountTasksWithCreationDateFilter(
        peerId: Int,
        startCreationDate: Long,
        endCreationDate: Long
    ): Int

    /**
     * A task with no due_date is never counted, because BETWEEN on NULL is not true.
     */
    @Query("SELECT count(*) FROM tasks WHERE peerId = :peerId AND ((date BETWEEN :startCreationDate AND :endCreationDate) AND (due_date BETWEEN :startDueDate AND :endDueDate))")
    suspend fun getCountTasksWithCreationAndDueDateFilter(
        peerId: Int,
        startCreationDate: Long,
        endCreationDate: Long,
        startDueDate: Long,
        endDueDate: Long
    ): Int

    /**
     * The id must equal a whole entry of the comma-separated member list, so id 1 does not match 12
     * or 21. Only tasks whose list_id is 0 are returned, across all peers.
     */
    @Query("SELECT * FROM tasks WHERE ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || :id || ',%') AND (list_id = '0') ORDER BY sort_key ASC")
    fun getMyTasks(id: String): LiveData<List<TaskModel>>

    /**
     * The start date must match exactly, so tasks with no start date never match, and neither do
     * tasks with no member list.
     */
    @Query("SELECT * FROM tasks WHERE ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || :id || ',%') AND (list_id = '0') AND start_date=:start ORDER BY sort_key ASC")
    fun getTasksByStartDate(id: String,start:Long): LiveData<List<TaskModel>>

    /**
     * The member list "1, 12" becomes ",1,12," before matching, so the pattern "%,12,%" hits it
     * while "%,2,%" does not; a NULL due_date never falls inside the range.
     */
    @Query("SELECT * FROM tasks WHERE ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || :id || ',%') AND (list_id = '0') AND due_date BETWEEN :start AND :end  ORDER BY sort_key ASC")
    fun getTasksByDueDate(id: String,start:Long,end:Long): LiveData<List<TaskModel>>

    /**
     * Unlike the overload that takes isArchived, this returns archived and unarchived tasks alike.
     */
    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND list_id = :listId ORDER BY sort_key ASC")
    fun getListTasksLive(peerId: Int, listId: Long) : LiveData<List<TaskModel>>

    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND list_id = :listId ORDER BY sort_key ASC")
    suspend fun getListTasks(peerId: Int, listId: Long) : List<TaskModel>

    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND list_id = :listId AND ((date BETWEEN :startCreationDate AND :endCreationDate)) ORDER BY sort_key ASC")
    suspend fun getListTasksWithCreationDateFilter(
        peerId: Int,
        listId: Long,
        startCreationDate: Long,
        endCreationDate: Long
    ): List<TaskModel>

    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND list_id = :listId AND ((date BETWEEN :startCreationDate AND :endCreationDate) AND (due_date BETWEEN :startDueDate AND :endDueDate)) ORDER BY sort_key ASC")
    suspend fun getListTasksWithCreationAndDueDateFilter(
        peerId: Int,
        listId: Long,
        startCreationDate: Long,
        endCreationDate: Long,
        startDueDate: Long,
        endDueDate: Long
    ): List<TaskModel>

    /**
     * Live counterpart of getAllOrphan.
     */
    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND list_id = 0 AND isArchived = :isArchived ORDER BY sort_key ASC")
    fun getAllOrphanLive(peerId: Int, isArchived: Boolean) : LiveData<List<TaskModel>>

    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND list_id = :listId AND isArchived = :isArchived ORDER BY sort_key ASC")
    fun getListTasksLive(peerId: Int, listId: Long, isArchived: Boolean) : LiveData<List<TaskModel>>

    /**
     * Tasks with list_id 0 are returned, and this runs synchronously on the calling thread.
     */
    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND isArchived = :isArchived AND list_id = 0 ORDER BY sort_key ASC")
    fun getAllOrphan(peerId: Int, isArchived: Boolean) : List<TaskModel>
    /**
     * The default userId is evaluated on each call, and it must equal a whole entry of the
     * member list.
     */
    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND list_id = :listId AND ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || :userId || ',%') ORDER BY sort_key ASC")
    fun getMyListTasksLive(peerId: Int, listId: Long, userId: Int = ActorSDKMessenger.myUid()) : LiveData<List<TaskModel>>

    /**
     * Suspend counterpart of getMyListTasksLive, with the same default userId.
     */
    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND list_id = :listId AND ((',' || REPLACE(member_user_ids, ' ', '') || ',') LIKE '%,' || :userId || ',%') ORDER BY sort_key ASC")
    suspend fun getMyListTasks(peerId: Int, listId: Long, userId: Int = ActorSDKMessenger.myUid()) : List<TaskModel>

    /**
     * The caller supplies any wildcards, since no % is added; a bare word therefore matches only a
     * title equal to it, ignoring ASCII case.
     */
    @Query("SELECT * FROM tasks WHERE title LIKE :query AND peerId = :peerId ")
    suspend fun getByTitleAndDesc(peerId: Int, query: String) : List<TaskModel>

    /**
     * The integer num is compared as text, so a query such as "%12%" also matches task numbers
     * like 120.
     */
    @Query("SELECT * FROM tasks WHERE (title LIKE :query OR description LIKE :query OR num LIKE :query) AND peerId = :peerId ")
    suspend fun getByTitleAndDescAndTaskNumber(peerId: Int, query: String) : List<TaskModel>



    /**
     * When the peer and randomId clash, the old row is replaced whole, so every column comes from
     * the given model.
     */
    @Insert(onConflict = REPLACE)
    fun insertOrUpdate(taskModel: TaskModel)

    @Query("SELECT * FROM tasks WHERE peerId = :peerId AND randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): TaskModel

    /**
     * Only the pending column changes, and the flag is stored as 1 or 0 in that integer column.
     */
    @Query("UPDATE tasks SET pending = :isPending WHERE peerId = :peerId AND randomId = :randomId")
    fun updateTaskPending(peerId: Int, randomId: Long, isPending: Boolean)

    @Query("UPDATE tasks SET date = :date WHERE peerId = :peerId AND randomId = :randomId")
    fun updateTaskDate(peerId: Int, randomId: Long, date: Long)

    @Query("DELETE FROM tasks WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Used by ProjectStorage.delete to drop all of a peer's tasks.
     */
    @Query("DELETE FROM tasks WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)
}
