// Stands in for androidx.paging (Paging 3), which no registry here serves: a Pager's data as
// LiveData.
package androidx.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object PagingLiveData {
    @JvmStatic
    fun <Key : Any, Value : Any> getLiveData(pager: Pager<Key, Value>): LiveData<PagingData<Value>> =
        MutableLiveData(pager.newPagingData())
}
