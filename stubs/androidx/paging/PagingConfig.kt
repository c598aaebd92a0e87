// Stands in for androidx.paging (Paging 3), which no registry here serves: page sizes of a Pager.
package androidx.paging

class PagingConfig(
    val pageSize: Int,
    val prefetchDistance: Int = pageSize,
    enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3
)
