/*
 * Keeps cached wallet accounts in tbl_wallet_account through Room. The LiveData queries emit again
 * whenever the table changes, while the suspend queries read once. Writes either replace rows or
 * clear the whole table.
 */
package im.actor.core.modules.wallet.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface WalletAccountDao {

    @Query("SELECT * FROM tbl_wallet_account ")
    fun getAllLive(): LiveData<List<WalletAccountModel>>

    @Query("SELECT * FROM tbl_wallet_account WHERE accountNumber=:accountNumber AND tenantCode =:tenantCode")
    fun getLive(accountNumber: String, tenantCode: String): LiveData<WalletAccountModel>

    @Query("SELECT * FROM tbl_wallet_account ")
    suspend fun getAll(): List<WalletAccountModel>

    @Query("SELECT * FROM tbl_wallet_account WHERE accountNumber=:accountNumber AND tenantCode =:tenantCode")
    suspend fun get(accountNumber: String, tenantCode: String): WalletAccountModel

    /**
     * A row with the same tenantCode and accountNumber pair as an existing row replaces it, so
     * writing the same list again does not fail on duplicate keys.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(walletAccountModels: List<WalletAccountModel>)

    @Query("DELETE FROM tbl_wallet_account")
    fun delete()
}
