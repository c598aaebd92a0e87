/*
 * Describes one cached wallet account as a Room row. The row is keyed by the tenantCode and
 * accountNumber pair rather than either one alone, so two tenants can hold the same account
 * number.
 */
package im.actor.core.modules.wallet.storage

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "tbl_wallet_account",
    primaryKeys = ["tenantCode", "accountNumber"]
)
data class WalletAccountModel(
    @ColumnInfo(name = "tenantName") val tenantName: String,
    @ColumnInfo(name = "tenantCode") val tenantCode: String,
    @ColumnInfo(name = "username") val username: String,
    @ColumnInfo(name = "accountNumber") val accountNumber: String,
    @ColumnInfo(name = "currencyCode") val currencyCode: String,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "balance") val balance: Long
)
