/*
 * Reads showcase, row and row-item data for one peer out of the shared showcase database. Each
 * method turns peer.peerId into a Long and passes it, with the given ids, to one of three DAOs
 * that are fetched once when the view model is built. Suspend methods return a single result,
 * while the LiveData methods give results the UI can observe. Only getRows filters what the DAO
 * returns, and it uses bannerGridNames to do so.
 */
package im.actor.core.modules.showcase.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.storage.RowDao
import im.actor.core.modules.showcase.storage.RowItemDao
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseDao
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.ShowcaseConstants

class ShowcaseViewModel(application: Application) : AndroidViewModel(application) {

    private val rowItemDao: RowItemDao = ShowcaseStorage.database.rowItemDao()
    private val rowDao: RowDao = ShowcaseStorage.database.rowDao()
    private val showcaseDao: ShowcaseDao = ShowcaseStorage.database.showcaseDao()
    /**
     * Holds the name of every BannerGridType constant, and getRows checks row.gridType against
     * this list by exact string match.
     */
    val bannerGridNames = ShowcaseConstants.Companion.BannerGridType.values().map { it.name }

    suspend fun getRowItems(peer: Peer, rowId: Long) = rowItemDao.getListByRow(peer.peerId.toLong(), rowId)
    fun getRowItemsLive(peer: Peer, rowId: Long) =
            rowItemDao.getListByRowLive(peer.peerId.toLong(), rowId)

    fun getRowItemsLiveLimited(peer: Peer, rowId: Long, num: Int) =
            rowItemDao.getLimitedByRow(peer.peerId.toLong(), rowId, num)

    fun getRowItemById(peer: Peer, rowItemId: Long): LiveData<RowItemModel> =
            rowItemDao.getLive(peer.peerId.toLong(), rowItemId)

    fun getRowLive(peer: Peer, rowId: Long): LiveData<RowModel> =
            rowDao.getLive(peer.peerId.toLong(), rowId)

    /**
     * The !! throws a NullPointerException when no row matches this peer and rowId, so callers
     * should only ask for rows they know exist.
     */
    suspend fun getRow(peer: Peer, rowId: Long): RowModel =
            rowDao.get(peer.peerId.toLong(), rowId)!!

    // Rows without a grid type are kept; typed rows only if they are banner grids
    suspend fun getRows(peer: Peer, showcaseId: Long) =
            rowDao.getList(peer.peerId.toLong(), showcaseId).filter {
                // A null or blank gridType short-circuits before the !!, so the assertion only
                // ever sees non-null values. A gridType that is not one of the enum names is
                // dropped from the result.
                it.gridType.isNullOrBlank() || bannerGridNames.contains(it.gridType!!)
            }

    fun getRowsLive(peer: Peer, showcaseId: Long) =
            rowDao.getListLive(peer.peerId.toLong(), showcaseId)

    fun getEnabledRowsLive(peer: Peer, showcaseId: Long) =
            rowDao.getEnabledListLive(peer.peerId.toLong(), showcaseId)

    suspend fun getShowcase(peer: Peer, showcaseId: Long) =
            showcaseDao.get(peer.peerId.toLong(), showcaseId)

    suspend fun getShowcaseByParent(peer: Peer, parentId: Long) =
            showcaseDao.getByParent(peer.peerId.toLong(), parentId)

    fun getRootShowcasesLive(peer: Peer): LiveData<List<ShowcaseModel>> =
            showcaseDao.getRootListLive(peer.peerId.toLong())

    /**
     * The array is spread into the DAO's vararg parameter, so an empty array passes no ids at all.
     */
    fun getRowRemainingCount(peer: Peer, randomIds: LongArray): LiveData<Int> =
            rowDao.getRemainingCount(peer.peerId.toLong(), *randomIds)

    fun getRowItemRemainingCount(peer: Peer, randomIds: LongArray): LiveData<Int> =
            rowItemDao.getRemainingCount(peer.peerId.toLong(), *randomIds)

    /**
     * The count is looked up by the showcase's randomId, not by its row id, and the method returns
     * true only when that count is exactly zero.
     */
    suspend fun isShowcaseEmpty(peer: Peer, showcaseModel: ShowcaseModel): Boolean =
            rowDao.getCountByParent(peer.peerId.toLong(), showcaseModel.randomId) == 0

    suspend fun getRowItemsHavingInternalShowcase(peer: Peer, rowId: Long) =
            rowItemDao.getHavingInternalShowcase(peer.peerId.toLong(), rowId)
}
