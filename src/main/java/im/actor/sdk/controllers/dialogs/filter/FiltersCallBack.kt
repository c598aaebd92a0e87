/*
 * Calls the filter UI makes on its host, for removing a custom filter, showing or hiding filters,
 * scrolling, opening the subset editor and switching the displayed list.
 */
package im.actor.sdk.controllers.dialogs.filter

interface FiltersCallBack {
    fun onRemoveCustomFilter(id: Long)
    fun changeFiltersVisibility(show: Boolean)
    fun onFiltersChanged()
    fun scrollFilterToPosition(position: Int)
    fun openEditFilterSubset(filterVm: FilterVM)
    fun changeDisplayList(id: Long, type: FilterType, peerIds: Array<Long>? = null, needRecreateList: Boolean)
    fun scrollListToPosition(position: Int)
}
