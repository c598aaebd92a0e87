/*
 * Room queries over the education_profile_info table, whose key is peerId, randomId and userId.
 * The list reads default userId to the current user's id, fetched again on each call, while the
 * single-row reads need it passed in.
 */
package im.actor.core.modules.education.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import im.actor.sdk.util.ActorSDKMessenger

@Dao
interface ProfileInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(profileInfoModel: ProfileInfoModel)

    @Query("SELECT * FROM education_profile_info WHERE peerId = :peerId AND userId = :userId ORDER BY randomId ASC")
    fun getProfilesInfo(
        peerId: Int,
        userId: Int = ActorSDKMessenger.myUid()
    ): List<ProfileInfoModel>

    @Query("SELECT * FROM education_profile_info WHERE peerId = :peerId AND userId = :userId ORDER BY randomId ASC")
    fun getProfilesInfoLive(
        peerId: Int,
        userId: Int = ActorSDKMessenger.myUid()
    ): LiveData<List<ProfileInfoModel>>

    /**
     * Several randomIds can match one peerId and userId. With no ORDER BY, which of them LIMIT 1
     * returns is left to SQLite.
     */
    @Query("SELECT * FROM education_profile_info WHERE peerId = :peerId AND userId = :userId LIMIT 1")
    suspend fun getProfileInfo(peerId: Int, userId: Int): ProfileInfoModel?

    @Query("SELECT * FROM education_profile_info WHERE peerId = :peerId AND userId = :userId LIMIT 1")
    fun getProfileInfoLive(peerId: Int, userId: Int): LiveData<ProfileInfoModel?>

    @Query("DELETE FROM education_profile_info WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Removes the row for every userId that holds this randomId under the peer.
     */
    @Query("DELETE FROM education_profile_info WHERE peerId = :peerId AND randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)
}
