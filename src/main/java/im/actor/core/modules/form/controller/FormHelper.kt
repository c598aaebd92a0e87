package im.actor.core.modules.form.controller

import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads one stored entry or draft by its id alone, for screens opened with just that id. Entry
 * and draft ids are random, so the id finds the row without its peer. Reads run off the main
 * thread; a missing row gives null.
 */
object FormHelper {

    suspend fun getEntryModel(entryId: Long): EntryModel? = withContext(Dispatchers.IO) {
        FormStorage.getDatabase().query(
            "SELECT peerId, randomId, senderId, data, date, isPending FROM entries WHERE randomId = ? LIMIT 1",
            arrayOf<Any?>(entryId)
        ).use {
            if (it.moveToFirst()) EntryModel(
                it.getInt(0), it.getLong(1), it.getInt(2),
                if (it.isNull(3)) null else it.getString(3), it.getLong(4), it.getInt(5) != 0
            ) else null
        }
    }

    suspend fun getDraftModel(draftId: Int): DraftModel? = withContext(Dispatchers.IO) {
        FormStorage.getDatabase().query(
            "SELECT peerId, id, data, date FROM drafts WHERE id = ? LIMIT 1",
            arrayOf<Any?>(draftId)
        ).use {
            if (it.moveToFirst()) DraftModel(
                peerId = it.getInt(0), id = it.getInt(1),
                data = if (it.isNull(2)) null else it.getString(2), date = it.getLong(3)
            ) else null
        }
    }
}
