/*
 * Room queries over the entries table, plus union queries that merge the current user's entries
 * with drafts into AbstractEntry rows. Single-shot reads are suspend functions, and the LiveData
 * variants emit again when the tables they read change. Lists come newest first except from
 * getListAfter, and the three windowed reads return at most 32 rows for paging by date.
 */
package im.actor.core.modules.form.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EntryDao {

    /**
     * Replaces any row with the same peerId and randomId, so saving an entry again updates it in
     * place instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(entryModel: EntryModel)

    @Query("SELECT * from entries where peerId=:peerId order by date desc")
    suspend fun getList(peerId: Int): List<EntryModel>

    @Query("SELECT * from entries where peerId=:peerId order by date desc")
    suspend fun getEntries(peerId: Int): List<EntryModel>

    @Query("SELECT * from entries where peerId=:peerId order by date desc")
    fun getEntriesLive(peerId: Int): LiveData<List<EntryModel>>

    /**
     * Matches searchQuery anywhere in the data text, ignoring case. A % or _ inside searchQuery
     * acts as a LIKE wildcard, and rows with null data never match.
     */
    @Query("SELECT * from entries where peerId=:peerId AND LOWER(data) like LOWER('%' || :searchQuery || '%') order by date desc")
    suspend fun getEntriesWithKeyword(peerId: Int, searchQuery: String): List<EntryModel>

    @Query("SELECT * from entries where peerId=:peerId AND LOWER(data) like LOWER('%' || :searchQuery || '%') order by date desc")
    fun getEntriesWithKeywordLive(peerId: Int, searchQuery: String): LiveData<List<EntryModel>>

    @Query("SELECT count(*) from entries where peerId=:peerId")
    fun getListCount(peerId: Int): LiveData<Int>

    // Drafts come back with a null senderId so they can be told apart from entries
    @Query(
        "SELECT randomId as _id, peerId, randomId, senderId, data, date, 1 as isPending from entries where peerId=:peerId AND senderId=:uid " +
            "UNION " +
            "SELECT id as _id, peerId, id as randomId, null as senderId, data, date, null as isPending from drafts where peerId=:peerId " +
            "ORDER BY date desc"
    )
    /**
     * Entry rows report isPending as the constant 1, and drafts report null for both senderId and
     * isPending. Draft rows are not filtered by uid, so every draft of the peer appears.
     */
    fun getUserEntriesAndDrafts(peerId: Int, uid: Int): LiveData<List<AbstractEntry>>

    @Query(
        "SELECT randomId as _id, peerId, randomId, senderId, data, date, 1 as isPending from entries where peerId=:peerId AND senderId=:uid AND LOWER(data) like LOWER('%' || :searchQuery || '%') " +
            "UNION " +
            "SELECT id as _id, peerId, id as randomId, null as senderId, data, date, null as isPending from drafts where peerId=:peerId AND LOWER(data) like LOWER('%' || :searchQuery || '%')  " +
            "ORDER BY date desc"
    )
    /**
     * Same merge as getUserEntriesAndDrafts, with the keyword filter applied to both halves before
     * the union.
     */
    fun getUserEntriesAndDraftsWithKeyword(
        peerId: Int,
        uid: Int,
        searchQuery: String
    ): LiveData<List<AbstractEntry>>

    @Query("SELECT count(*) from entries where peerId=:peerId AND senderId=:uid")
    fun getUserEntriesCount(peerId: Int, uid: Int): LiveData<Int>

    /**
     * Adds the user's entries to all drafts of the peer. For example, 3 of the user's entries and
     * 2 drafts give 5, the same as the row count of getUserEntriesAndDrafts.
     */
    @Query("SELECT (SELECT count(*) from entries where peerId=:peerId AND senderId=:uid) + (SELECT count(*) from drafts where peerId=:peerId) as count")
    fun getEntryDraftSizeLive(peerId: Int, uid: Int): LiveData<Int>

    @Query("SELECT (SELECT count(*) from entries where peerId=:peerId AND senderId=:uid) + (SELECT count(*) from drafts where peerId=:peerId) as count")
    suspend fun getEntryDraftSize(peerId: Int, uid: Int): Int?

    @Query("SELECT * from entries where peerId=:peerId AND randomId=:randomId")
    suspend fun get(peerId: Int, randomId: Long): EntryModel?

    @Query("SELECT * from entries where peerId=:peerId AND randomId=:randomId")
    fun getLive(peerId: Int, randomId: Long): LiveData<EntryModel?>

    /**
     * Returns the newest 32 entries that are strictly older than end.
     */
    @Query("SELECT * from entries where peerId=:peerId AND date < :end order by date desc limit 32")
    suspend fun getListBefore(peerId: Int, end: Long): List<EntryModel>

    /**
     * Ascending order returns the 32 entries just after start, oldest first.
     */
    @Query("SELECT * from entries where peerId=:peerId AND date > :start order by date asc limit 32")
    suspend fun getListAfter(peerId: Int, start: Long): List<EntryModel>

    /**
     * Both bounds are exclusive, and the query keeps the newest 32 entries inside the window.
     */
    @Query("SELECT * from entries where peerId=:peerId AND date < :end AND date > :start order by date desc limit 32")
    suspend fun getListBetween(peerId: Int, start: Long, end: Long): List<EntryModel>

    @Query("DELETE FROM entries where peerId=:peerId AND randomId=:randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM entries where peerId=:peerId")
    fun deleteByPeer(peerId: Int)

    @Query("UPDATE entries SET isPending=:isPending where peerId=:peerId AND randomId=:randomId")
    fun updatePending(peerId: Int, randomId: Long, isPending: Boolean)

}
