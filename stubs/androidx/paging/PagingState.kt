// Stands in for androidx.paging (Paging 3), which no registry here serves: what a PagingSource is
// told when asked for a refresh key.
package androidx.paging

class PagingState<Key : Any, Value : Any> internal constructor(val anchorPosition: Int?)
