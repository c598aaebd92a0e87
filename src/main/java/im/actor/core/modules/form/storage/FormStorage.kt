package im.actor.core.modules.form.storage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.android.AndroidContext

/**
 * Raising version without a migration wipes all stored data, because the builder falls back to a
 * destructive migration.
 */
@Database(entities = [EntryModel::class, DraftModel::class, CascadeModel::class], version = 6, exportSchema = false)
abstract class FormStorage : RoomDatabase() {

    abstract fun entryDao(): EntryDao

    abstract fun draftDao(): DraftDao

    abstract fun cascadeDao(): CascadeDao

    /**
     * Removes every entry, draft and cascade for the peer in three separate statements that are
     * not wrapped in a transaction.
     */
    fun delete(peerId: Int) {
        entryDao().deleteByPeer(peerId)
        draftDao().deleteByPeer(peerId)
        cascadeDao().deleteByPeer(peerId)
    }

    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: FormStorage
            @JvmName("database") get() = getDatabase()


        @Volatile
        private var INSTANCE: FormStorage? = null

        fun getDatabase(): FormStorage = INSTANCE ?: synchronized(this) {
            INSTANCE ?: Room
                .databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    FormStorage::class.java, "form"
                )
                .fallbackToDestructiveMigration()
                .build().also {
                    // This assignment happens inside synchronized, and INSTANCE is re-checked
                    // inside the block, so concurrent first calls share one database.
                    INSTANCE = it
                }
        }
    }
}
