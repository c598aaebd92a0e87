// Stands in for androidx.paging (Paging 3), which no registry here serves: a RecyclerView adapter
// over the rows of the PagingData last submitted. A refreshed generation replaces the shown rows
// through DiffUtil; appended pages are inserted at the end.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {

    private var loader: PageLoader<*, T>? = null
    private var shown: List<T> = emptyList()
    private val states =
        MutableStateFlow(CombinedLoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false)))

    val loadStateFlow: Flow<CombinedLoadStates> = states

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        val next = pagingData.loader
        if (next === loader) return
        loader?.stop()
        loader = next
        next.start(lifecycle.coroutineScope, { refreshed, from, count ->
            if (refreshed) show(next.items.toList()) else {
                shown = next.items.toList()
                notifyItemRangeInserted(from, count)
            }
        }, { states.value = CombinedLoadStates(next.refresh, next.append) })
    }

    private fun show(rows: List<T>) {
        val old = shown
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = rows.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], rows[n])
            override fun areContentsTheSame(o: Int, n: Int) =
                diffCallback.areContentsTheSame(old[o], rows[n])
        })
        shown = rows
        diff.dispatchUpdatesTo(this)
    }

    /** The row at [position]; reading it may start loading the next page. */
    protected fun getItem(position: Int): T? {
        loader?.accessed(position)
        return shown.getOrNull(position)
    }

    override fun getItemCount(): Int = shown.size
}
