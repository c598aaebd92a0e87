/*
 * Lists contacts sorted by formatted name, with section labels, selection state and live presence
 * text. setQuery replaces and sorts the list, then redraws everything. onBindViewHolder works out
 * each row's section label from the row before it, subscribes the holder to the contact's presence
 * model, and passes the row's selection state to the holder. Selected uids live in a set kept
 * apart from the list, so they survive a new query.
 */
package im.actor.sdk.controllers.contacts.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Contact
import im.actor.core.viewmodel.UserPresence
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.mvvm.ValueModel
import im.actor.sdk.ActorSDK
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.adapters.OnItemClickedListener

class CustomContactsAdapter(private val context: Context, selectable: Boolean, private val binder: ActorBinder,
                            private val onItemClickedListener: OnItemClickedListener<Contact>) : androidx.recyclerview.widget.RecyclerView.Adapter<ContactHolder>() {

    private var list: List<Contact> = arrayListOf()
    /**
     * select, unselect and selectAll only change this set and do not notify the adapter, so
     * callers must refresh rows to show the change.
     */
    private val selectedUsers: HashSet<Int> = HashSet()
    private var selectable: Boolean = false
    private var query: String = ""
    private val presenceBindings: HashMap<ContactHolder, ActorBinder.Binding> = HashMap()

    init {
        this.selectable = selectable
    }

    fun setQuery(query: String, list: List<Contact>) {
        this.query = query
        this.list = list.sortedWith(Comparator { lhs, rhs ->
            compareValues(ActorSDKMessenger.messenger().formatter.formatFastName(lhs.completeName),
                    ActorSDKMessenger.messenger().formatter.formatFastName(rhs.completeName))
        })
        notifyDataSetChanged()
    }

    fun select(uid: Int) {
        selectedUsers.add(uid)
    }

    fun unselect(uid: Int) {
        selectedUsers.remove(uid)
    }

    /**
     * Toggles the whole list: if every uid in the current list is already selected they are all
     * removed, otherwise all are added. Uids selected outside the current list are untouched, and
     * an empty list leaves the set unchanged.
     */
    fun selectAll() {
        val selectAll: List<Int> = list.map { it.uid }
        if (selectedUsers.containsAll(selectAll)) {
            selectedUsers.removeAll(selectAll)
        } else {
            selectedUsers.addAll(selectAll)
        }
    }

    fun getSelected(): Array<Int> {
        return selectedUsers.toTypedArray()
    }

    fun isSelected(uid: Int): Boolean {
        return selectedUsers.contains(uid)
    }

    fun getSelectedCount(): Int {
        return selectedUsers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        return ContactHolder(FrameLayout(context), selectable, context, onItemClickedListener)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun getItem(position: Int): Contact {
        return list.get(position)
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {


        var rec = getItem(position)
        var nextSection: String? = null
        // A row gets a section label when it is first or when its formatted name differs from the
        // previous row's; for names formatting to A, A, B, rows 0 and 2 get labels and row 1 gets
        // null.
        if (position == 0) {
            nextSection = ActorSDKMessenger.messenger().formatter.formatFastName(rec.completeName)
        } else {
            val prevName = ActorSDKMessenger.messenger().formatter.formatFastName(getItem(position - 1).completeName)
            val nextName = ActorSDKMessenger.messenger().formatter.formatFastName(rec.completeName)
            if (prevName != nextName) {
                nextSection = nextName
            }
        }

        // Get user view model
        val vm = ActorSDKMessenger.users().get(rec.uid) as UserVM

        // Tracking users
        ActorSDK.sharedActor().messenger.onUserVisible(rec.uid)

        // Binding presence; a recycled holder's binding to its previous contact is released first
        presenceBindings.remove(holder)?.unbind()
        presenceBindings[holder] = binder.bind({
            holder.updatePresence(ActorSDKMessenger.messenger().formatter.formatPresence(vm.presence.get(), vm.sex), vm.presence.get().state == UserPresence.State.OFFLINE)
        }, vm.presence as ValueModel<*>?)
        // The last argument marks the final row of the list.
        holder.bind(rec, nextSection,query,selectedUsers.contains(rec.uid) , position == itemCount - 1)
    }


    private fun isInGroup()
    {

    }

}
