package im.actor

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import androidx.room.RoomDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An in-memory database of the given Room class; its queries (suspend ones too) run on the
 * calling thread.
 */
fun <T : RoomDatabase> inMemory(klass: Class<T>): T =
    Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), klass)
        .allowMainThreadQueries()
        .setQueryExecutor { it.run() }
        .setTransactionExecutor { it.run() }
        .build()

/** The value a LiveData query emits once observed and the main looper has run. */
fun <T> LiveData<T>.now(): T? {
    val observer = Observer<T> { }
    observeForever(observer)
    shadowOf(Looper.getMainLooper()).idle()
    removeObserver(observer)
    return value
}
