// Stands in for androidx.paging (Paging 3), which no registry here serves: loads one page of rows
// for a key.
package androidx.paging

abstract class PagingSource<Key : Any, Value : Any> {

    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    /** [key] is null for the first load. */
    class LoadParams<Key : Any> internal constructor(val key: Key?, val loadSize: Int)

    sealed class LoadResult<Key : Any, Value : Any> {
        /** A null [nextKey] means no page follows. */
        class Page<Key : Any, Value : Any>(val data: List<Value>, prevKey: Key?, val nextKey: Key?) :
            LoadResult<Key, Value>()

        class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }
}
