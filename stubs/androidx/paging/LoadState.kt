// Stands in for androidx.paging (Paging 3), which no registry here serves: the state of the first
// load (refresh) and of the loads that append pages.
package androidx.paging

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)

    object Loading : LoadState(false)

    class Error(val error: Throwable) : LoadState(false)
}

class LoadStates internal constructor(val refresh: LoadState, val append: LoadState)

/** States shown by an adapter; [source] is the states of the PagingSource's own loads. */
class CombinedLoadStates internal constructor(val refresh: LoadState, val append: LoadState) {
    val source: LoadStates = LoadStates(refresh, append)
}
