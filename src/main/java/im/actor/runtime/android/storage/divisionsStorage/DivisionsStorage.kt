/*
 * Room database holding the division rows, opened once as a singleton created on first use. Reads
 * that return a Promise run the query on a background thread via dispatch and resolve on the main
 * thread. getDivisionsExport and the suspend variant return lists directly. Several reads take ids
 * as a bracketed, comma-separated string and parse it the same way.
 */
package im.actor.runtime.android.storage.divisionsStorage

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import im.actor.runtime.Runtime.dispatch
import im.actor.runtime.Runtime.postToMainThread
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise

/**
 * Version 8 with destructive fallback: a version change without a migration drops and rebuilds the
 * table, losing the stored divisions.
 */
@Database(
    entities = [DivisionModel::class],
    version = 8,
    exportSchema = false
)
abstract class DivisionsStorage : RoomDatabase() {
    abstract fun divisionDao(): DivisionDao

    fun addDivision(divisionModel: DivisionModel) {
        divisionDao().insert(divisionModel)
    }

    fun addDivisions(divisionModels: List<DivisionModel>) {
        divisionDao().insertAll(divisionModels)
    }

    /**
     * The promise is resolved with the rows found, an empty list when there are none.
     */
    fun getCountries(): Promise<ArrayList<DivisionModel>> = Promise { resolver ->
        dispatch {
            val promiseSet = divisionDao().getCountries()
            postToMainThread {
                resolver.result(ArrayList(promiseSet))
            }
        }
    }

    /**
     * parentId is non-null here, so the IN match works as equality.
     */
    fun getDivisions(parentId: Int, type: Int): Promise<ArrayList<DivisionModel>> = Promise { resolver ->
        dispatch {
            val promiseSet = divisionDao().get(parentId, type)
            postToMainThread {
                resolver.result(ArrayList(promiseSet))
            }
        }
    }

    /**
     * Runs on the calling thread, which must not be the main thread because the builder does not
     * enable main-thread queries; null or blank input gives an empty list without a query.
     */
    fun getDivisionsExport(ids: String?): ArrayList<DivisionModel> {
        return if (!ids.isNullOrBlank()) {
            val divisionDao = divisionDao()
            // For "[3,-,7]" the brackets are stripped, splitting gives 3, - and 7, the dash is
            // dropped, and ids 3 and 7 are queried; a token with spaces such as " 7" makes toInt
            // throw.
            val divisionIds = ids.removeSurrounding("[", "]")
                .split(",").filter { it != "-" && it.isNotEmpty() }
            val promiseSet = divisionDao.get(divisionIds.map { it.toInt() })
            if (promiseSet.isNotEmpty()) {
                ArrayList(promiseSet)
            } else {
                arrayListOf()
            }
        } else {
            arrayListOf()
        }
    }

    /**
     * Same parsing as getDivisionsExport, but the query runs on a background thread.
     */
    fun getDivisions(ids: String): Promise<ArrayList<DivisionModel>> = Promise { resolver ->
        dispatch {
            val divisionDao = divisionDao()
            val divisionIds = ids.removeSurrounding("[", "]")
                .split(",").filter { it != "-" && it.isNotEmpty() }
            val promiseSet = divisionDao.get(divisionIds.map { it.toInt() })
            postToMainThread {
                resolver.result(ArrayList(promiseSet))
            }
        }
    }

    /**
     * Like the promise variants, an empty result gives an empty list.
     */
    suspend fun getDivisionsNonPromise(ids: String): ArrayList<DivisionModel> {
            val divisionDao = divisionDao()
            val divisionIds = ids.removeSurrounding("[", "]")
                .split(",").filter { it != "-" && it.isNotEmpty() }
            // Suspend query, so the calling coroutine waits without blocking its thread on the
            // database.
            val promiseSet = divisionDao.getSuspend(divisionIds.map { it.toInt() })
            return if (promiseSet.isNotEmpty()) {
                ArrayList(promiseSet)
            } else {
                arrayListOf()
            }
    }

    fun getDivisionsByParent(parentId: Int): Promise<ArrayList<DivisionModel>> = Promise { resolver ->
        dispatch {
            // The result is ordered by type descending, then by title.
            val divisionsSet = divisionDao().getByParent(parentId).sortedWith(compareByDescending<DivisionModel> {
                it.type
            }.thenBy {
                it.title
            })
            postToMainThread {
                resolver.result(ArrayList(divisionsSet))
            }
        }
    }

    companion object {
        /** The shared instance that getDatabase() returns, read as a property. */
        val database: DivisionsStorage
            @JvmName("database") get() = getDatabase()

        /**
         * Volatile so a reader on the fast path sees the instance written inside the lock.
         */
        @Volatile
        private var INSTANCE: im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage? = null

        fun getDatabase(): DivisionsStorage {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // The lock re-checks INSTANCE, so two threads that both missed the fast path share
            // one database.
            synchronized(this) {
                INSTANCE?.let { return it }
                // Built from the application context, so the database is not tied to a
                // shorter-lived context.
                val instance = Room.databaseBuilder(
                    AndroidContext.getContext().applicationContext,
                    im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage::class.java,
                    "base"
                ).fallbackToDestructiveMigration().build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
