/*
 * Exposes one peer's stored drafts as LiveData, both the list itself and its count, so observers
 * receive the current values. Both queries are keyed by peer.peerId.
 */
package im.actor.core.modules.form.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.DraftDao
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.FormStorage

class DraftViewModel(application: Application) : AndroidViewModel(application) {

    private val draftDao = FormStorage.getDatabase().draftDao()

    fun userDraftsCount(peer: Peer): LiveData<Int>{
        return draftDao.getListCount(peer.peerId)
    }

    fun getDrafts(peer: Peer):LiveData<List<DraftModel>>{
        return draftDao.getList(peer.peerId)
    }
}
