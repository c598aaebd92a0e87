/*
 * Gives UI code access to stored cascade records keyed by the peer's id and a tag, reading through
 * a suspending lookup and writing a CascadeModel built from peer id, tag, data and versionTag.
 */
package im.actor.core.modules.form.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.CascadeDao
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.storage.FormStorage

class CascadeViewModel(application: Application) : AndroidViewModel(application) {

    private val cascadeDao = FormStorage.getDatabase().cascadeDao()

    suspend fun getCascade(peer: Peer,tag:String): CascadeModel? {
        return cascadeDao.get(peer.peerId,tag)
    }

    fun insertOrUpdateCascade(peer:Peer, tag: String, data: String?, versionTag: String?){
        cascadeDao.insertOrUpdate(CascadeModel(peer.peerId,tag,data,versionTag))
    }
}
