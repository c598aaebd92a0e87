/*
 * Exposes forum items from ForumStorage to the UI, each query scoped by the peer's peerId. Suspend
 * methods return one-off snapshots and LiveData methods return results that can be observed.
 * Subject and section lookups pass a fixed kind string to the same two DAO item queries.
 */
package im.actor.core.modules.forum.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.entity.Peer
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.forum.storage.ItemModel

class ForumViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The DAO is taken once per view model from the database that ForumStorage.getDatabase
     * returns.
     */
    private val itemDao = ForumStorage.getDatabase().itemDao()

    fun getItemsLive(peer: Peer): LiveData<List<ItemModel>> {
        return itemDao.getItemsLive(peer.peerId)
    }

    suspend fun getItems(peer: Peer): List<ItemModel> {
        return itemDao.getItems(peer.peerId)
    }

    /**
     * Neither suspend nor LiveData, so the query runs on whatever thread calls it.
     */
    fun getSections(peer: Peer): List<ItemModel> {
        return itemDao.getSections(peer.peerId)
    }

    suspend fun getSubject(peer: Peer, randomId: Long): ItemModel? {
        // The randomId together with the kind string picks the row, so a section with the same id
        // is not returned here.
        return itemDao.getItem(peer.peerId, randomId, "subject")
    }

    fun getSubjectLive(peer: Peer, randomId: Long): LiveData<ItemModel?> {
        return itemDao.getItemLive(peer.peerId, randomId, "subject")
    }

    suspend fun getSection(peer: Peer, randomId: Long): ItemModel? {
        return itemDao.getItem(peer.peerId, randomId, "section")
    }

    fun getSectionLive(peer: Peer, randomId: Long): LiveData<ItemModel?> {
        return itemDao.getItemLive(peer.peerId, randomId, "section")
    }
}
