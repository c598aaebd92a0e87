package im.actor.core.modules.form.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.launch

/**
 * The form's entries as the entry screens show them. The submissions list is loaded once per peer
 * (initialLoad) and then narrowed by one filter at a time: all, new (sent by others and not seen
 * yet), a text query, or a set of senders. Every filter applied also signals notChangeFilter, so
 * the list goes back to its top.
 */
class FormViewModel(application: Application) : AndroidViewModel(application) {

    private val entryDao = FormStorage.getDatabase().entryDao()

    private var peer: Peer? = null
    private var allEntries: List<EntryModel> = emptyList()

    private val _entryModels = MutableLiveData<List<EntryModel>>()
    val entryModels: LiveData<List<EntryModel>> get() = _entryModels

    private val _notChangeFilter = MutableLiveData<Boolean>()
    val notChangeFilter: LiveData<Boolean> get() = _notChangeFilter

    private val _allSenderIds = MutableLiveData<List<Int>>()
    val allSenderIds: LiveData<List<Int>> get() = _allSenderIds

    fun initialLoad(peer: Peer) {
        this.peer = peer
        refresh()
    }

    /**
     * Reloads the entries and shows them all, dropping the filter in use.
     */
    fun refresh() {
        val peer = peer ?: return
        viewModelScope.launch {
            allEntries = entryDao.getEntries(peer.peerId)
            _allSenderIds.value = allEntries.map { it.senderId }.distinct()
            _entryModels.value = allEntries
        }
    }

    fun filterByAll() {
        apply(allEntries)
    }

    fun filterByNew() {
        val peer = peer ?: return
        val engine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        apply(allEntries.filter { entry ->
            val message = engine.getValue(entry.randomId) as Message?
            message != null && message.senderId != ActorSDKMessenger.myUid() && !message.isSeenByMe
        })
    }

    fun filterByQuery(query: String) {
        val peer = peer ?: return
        if (query.isBlank()) {
            apply(allEntries)
            return
        }
        viewModelScope.launch {
            apply(entryDao.getEntriesWithKeyword(peer.peerId, query))
        }
    }

    /**
     * An empty list of senders means no sender filter.
     */
    fun filterBySenderId(senderIds: List<Int>) {
        apply(if (senderIds.isEmpty()) allEntries else allEntries.filter { senderIds.contains(it.senderId) })
    }

    private fun apply(entries: List<EntryModel>) {
        _entryModels.value = entries
        _notChangeFilter.value = true
    }

    fun getEntry(peer: Peer, entryId: Long): LiveData<EntryModel?> = entryDao.getLive(peer.peerId, entryId)

    /**
     * This user's entries with the form's drafts, newest first.
     */
    fun getEntriesAndDrafts(peer: Peer): LiveData<List<AbstractEntry>>? =
        entryDao.getUserEntriesAndDrafts(peer.peerId, ActorSDKMessenger.myUid())

    fun getEntriesAndDraftsWithKeyword(peer: Peer, keyword: String): LiveData<List<AbstractEntry>>? =
        entryDao.getUserEntriesAndDraftsWithKeyword(peer.peerId, ActorSDKMessenger.myUid(), keyword)

    /**
     * The user's entries and the form's drafts together.
     */
    suspend fun userEntryOrDraftSize(peer: Peer, uid: Int): Int = entryDao.getEntryDraftSize(peer.peerId, uid) ?: 0
}
