// Stands in for androidx.paging (Paging 3), which no registry here serves: one generation of paged
// rows. Its loader fetches the first page when an adapter takes it, then a further page each time
// a row within prefetchDistance of the end is read, until a page comes with no next key.
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PagingData<T : Any> internal constructor(internal val loader: PageLoader<*, T>)

internal class PageLoader<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val source: PagingSource<Key, Value>
) {
    val items = ArrayList<Value>()
    var refresh: LoadState = LoadState.NotLoading(false)
        private set
    var append: LoadState = LoadState.NotLoading(false)
        private set
    private var nextKey: Key? = null
    private var scope: CoroutineScope? = null

    /** Called with the rows of a finished refresh (true) or with appended rows (false). */
    private var onLoaded: ((refreshed: Boolean, from: Int, count: Int) -> Unit)? = null
    private var onState: (() -> Unit)? = null

    fun start(
        scope: CoroutineScope,
        onLoaded: (refreshed: Boolean, from: Int, count: Int) -> Unit,
        onState: () -> Unit
    ) {
        this.scope = scope
        this.onLoaded = onLoaded
        this.onState = onState
        refresh = LoadState.Loading
        onState()
        scope.launch {
            when (val result = source.load(PagingSource.LoadParams(null, config.initialLoadSize))) {
                is PagingSource.LoadResult.Page -> {
                    items.addAll(result.data)
                    nextKey = result.nextKey
                    refresh = LoadState.NotLoading(false)
                    append = LoadState.NotLoading(result.nextKey == null)
                    onLoaded(true, 0, result.data.size)
                }
                is PagingSource.LoadResult.Error -> refresh = LoadState.Error(result.throwable)
            }
            onState()
        }
    }

    fun stop() {
        onLoaded = null
        onState = null
        scope = null
    }

    /** Row [position] was read: appends the next page when few unread rows remain. */
    fun accessed(position: Int) {
        val scope = scope ?: return
        val key = nextKey ?: return
        if (refresh !is LoadState.NotLoading || append !is LoadState.NotLoading) return
        if (position < items.size - config.prefetchDistance) return
        append = LoadState.Loading
        onState?.invoke()
        // Not Main.immediate: a read during a RecyclerView layout must not change the rows inside it.
        scope.launch(Dispatchers.Main) {
            when (val result = source.load(PagingSource.LoadParams(key, config.pageSize))) {
                is PagingSource.LoadResult.Page -> {
                    val from = items.size
                    items.addAll(result.data)
                    nextKey = result.nextKey
                    append = LoadState.NotLoading(result.nextKey == null)
                    onLoaded?.invoke(false, from, result.data.size)
                }
                is PagingSource.LoadResult.Error -> append = LoadState.Error(result.throwable)
            }
            onState?.invoke()
        }
    }
}
