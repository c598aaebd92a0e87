/*
 * Entity storage for one peer, where check has an empty body and delete only clears isChecked.
 */
package im.actor.core.modules.signal.storage

import android.database.sqlite.SQLiteDatabase

import im.actor.core.modules.common.storage.EntityStorage

class SQLiteSignal(db: SQLiteDatabase, peerId: Long) : EntityStorage(db, peerId) {

    override fun check() {
    }


    override fun delete() {
        isChecked = false
    }
}
