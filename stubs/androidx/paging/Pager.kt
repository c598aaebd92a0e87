// Stands in for androidx.paging (Paging 3), which no registry here serves: makes a fresh
// PagingSource for each PagingData it hands out.
package androidx.paging

class Pager<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    internal fun newPagingData(): PagingData<Value> =
        PagingData(PageLoader(config, pagingSourceFactory()))
}
