/*
 * Shows phone-book contacts in a RecyclerView, filtered by a search query, and keeps a
 * multi-select set of them. Setting query rebuilds phoneBookView from the full phoneBook and
 * redraws; binding, ids and counts all read that filtered view. Selection lives in selectedUsers,
 * and select and unSelect report the new count to the contact fragment, while selectNone clears
 * the set and redraws without reporting.
 */
package im.actor.sdk.controllers.conversation.attach.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.PhoneBookContact
import im.actor.sdk.controllers.conversation.attach.ContactFragment
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.adapters.OnItemClickedListener

class AttachContactAdapter(
    private val contactFragment: ContactFragment,
    private val context: Context,
    private val phoneBook: List<PhoneBookContact>,
    private val onItemClickedListener: OnItemClickedListener<PhoneBookContact>
) : RecyclerView.Adapter<ContactHolder>() {
    var query = ""
        set(value) {
            field = value
            // Filtering always starts from the unfiltered phoneBook, so widening a query brings
            // contacts back; an empty query matches every contact, since any string contains the
            // empty string.
            phoneBookView = phoneBook.filter {
                if (it.name.contains(value, true) || it.surname.contains(value, true)) {
                    return@filter true
                }
                return@filter false
            }
            notifyDataSetChanged()
        }

    /**
     * Holds the full list until query is first assigned.
     */
    var phoneBookView = phoneBook
    /**
     * Selection is keyed by contact equality rather than position, so it survives refiltering, and
     * selecting the same contact twice keeps one entry.
     */
    val selectedUsers = HashSet<PhoneBookContact>()

    val selected: Array<PhoneBookContact>
        get() = selectedUsers.toTypedArray()

    fun select(contact: PhoneBookContact) {
        selectedUsers.add(contact)
        contactFragment.notifySize(selectedUsers.size)
    }

    fun unSelect(uid: PhoneBookContact) {
        selectedUsers.remove(uid)
        contactFragment.notifySize(selectedUsers.size)
    }

    fun toggle(contact: PhoneBookContact) {
        if (isSelected(contact)) {
            unSelect(contact)
        } else {
            select(contact)
        }
    }

    fun isSelected(id: PhoneBookContact): Boolean {
        return selectedUsers.contains(id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        return ContactHolder(this, FrameLayout(parent.context), parent.context, onItemClickedListener)
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val u = phoneBookView[position]
        var header: String? = null
        // Header
        if (position == 0) {
            // The first row always gets a header.
            header = messenger().formatter.formatFastName(u.name)
        } else {
            val prev = messenger()
                .formatter.formatFastName(phoneBookView[position - 1].name)
            val next = messenger().formatter.formatFastName(u.name)
            // Later rows get a header only where the formatted name differs from the row above, so
            // consecutive rows with equal values share one header.
            if (prev != next) {
                header = next
            }
        }

        // The last flag is true only for the final row of the filtered list.
        holder.bind(u, header, "", selectedUsers.contains(u), position == itemCount - 1)
    }

    override fun getItemId(position: Int): Long = phoneBookView[position].contactId

    override fun getItemCount(): Int = phoneBookView.size

    fun selectNone() {
        selectedUsers.clear()
        notifyDataSetChanged()
    }
}
