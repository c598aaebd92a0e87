/*
 * Shows a list of expandable rows that explain why the app needs each requested permission group.
 * The init block turns the requested permissions into at most seven rows, in this fixed order:
 * contacts, storage, phone state, camera, audio, location and calendar. Each row is a triple of
 * title, hint text and expanded flag. ViewHolder.bind draws a row from its triple. A click on the
 * title or the arrow goes through toggleExpanded, which stores a flipped copy of the triple and
 * asks RecyclerView to bind that position again. The items list is the only state, and the holders
 * change it in place.
 */
package im.actor.sdk.controllers.permission.view.adapter

import android.Manifest
import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class PermissionDisclosureAdapter(context: Context,
                                  permissions: Array<String>,
                                  openedItems: Array<String>?) : RecyclerView.Adapter<PermissionDisclosureAdapter.ViewHolder>() {

    /**
     * Each triple holds the title, the hint text formatted with the app name, and whether the row
     * is expanded. Triples are immutable, so a toggle swaps in a new triple at the same index.
     */
    private val items = ArrayList<Triple<String, String, Boolean>>()

    init {
        val name = context.getString(R.string.app_name)

        // Intersecting with the group means a request for both READ_CONTACTS and WRITE_CONTACTS
        // still adds a single contacts row.
        if (permissions.intersect(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)).isNotEmpty()) {
            // When openedItems is null, the row starts collapsed. Any one member of the group in
            // openedItems makes it start expanded.
            val isOpened = openedItems?.intersect(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS))?.isNotEmpty() ?: false
            // The contacts hint takes the app name twice as format arguments, while every other
            // hint takes it once.
            items.add(Triple(context.getString(R.string.permission_disclosure_contacts), context.getString(R.string.permission_disclosure_contacts_hint, name, name), isOpened))
        }

        if (permissions.intersect(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)).isNotEmpty()) {
            val isOpened = openedItems?.intersect(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))?.isNotEmpty() ?: false
            items.add(Triple(context.getString(R.string.permission_disclosure_storage), context.getString(R.string.permission_disclosure_storage_hint, name), isOpened))
        }

        // Phone state, camera and audio are groups of one permission, so a plain contains check is
        // enough.
        if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            val isOpened = openedItems?.contains(Manifest.permission.READ_PHONE_STATE) ?: false
            items.add(Triple(context.getString(R.string.permission_disclosure_phone_state), context.getString(R.string.permission_disclosure_phone_state_hint, name), isOpened))
        }

        if (permissions.contains(Manifest.permission.CAMERA)) {
            val isOpened = openedItems?.contains(Manifest.permission.CAMERA) ?: false
            items.add(Triple(context.getString(R.string.permission_disclosure_camera), context.getString(R.string.permission_disclosure_camera_hint, name), isOpened))
        }

        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
            val isOpened = openedItems?.contains(Manifest.permission.RECORD_AUDIO) ?: false
            items.add(Triple(context.getString(R.string.permission_disclosure_record_audio), context.getString(R.string.permission_disclosure_record_audio_hint, name), isOpened))
        }

        if (permissions.intersect(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)).isNotEmpty()) {
            val isOpened = openedItems?.intersect(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))?.isNotEmpty() ?: false
            items.add(Triple(context.getString(R.string.permission_disclosure_location), context.getString(R.string.permission_disclosure_location_hint, name), isOpened))
        }

        if (permissions.intersect(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)).isNotEmpty()) {
            val isOpened = openedItems?.intersect(listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR))?.isNotEmpty() ?: false
            items.add(Triple(context.getString(R.string.permission_disclosure_calendar), context.getString(R.string.permission_disclosure_calendar_hint, name), isOpened))
        }
    }

    /**
     * Throws if position is outside the items list. RecyclerView only asks for positions below
     * getItemCount.
     */
    private fun getItem(position: Int) = items[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionDisclosureAdapter.ViewHolder {
        val inflater = ViewUtils.inflate(R.layout.permission_disclosure_item, parent)
        return ViewHolder(inflater)
    }

    override fun onBindViewHolder(holder: PermissionDisclosureAdapter.ViewHolder, position: Int) = holder.bind(getItem(position))

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The bold typeface is set once when the holder is created, because bind leaves it
            // unchanged.
            itemView.findViewById<AppCompatTextView>(R.id.permissionDisclosureItemTitleTV).typeface = Fonts.bold()
        }

        /**
         * The listeners are set again on every bind so that they capture the triple now shown.
         * After a toggle, a click sees the new flag and not the one from the first bind.
         */
        fun bind(permission: Triple<String, String, Boolean>) {

            itemView.findViewById<AppCompatTextView>(R.id.permissionDisclosureItemTitleTV).apply {
                text = permission.first

                this.setOnClickListener {
                    toggleExpanded(this@ViewHolder, permission)
                }
            }

            itemView.findViewById<AppCompatImageView>(R.id.permissionDisclosureItemExpandIV).apply {
                // An empty hint hides the arrow, so nothing is left to expand from the arrow.
                if (permission.second.isEmpty())
                    gone(this)
                else {
                    visible(this)
                    // The arrow points the other way when the row is expanded: 180 degrees when
                    // the flag is true, 0 when it is false.
                    this.rotation = if (permission.third) 180f else 0f
                    this.setOnClickListener {
                        toggleExpanded(this@ViewHolder, permission)
                    }
                }
            }

            itemView.findViewById<AppCompatTextView>(R.id.permissionDisclosureItemDescriptionTV).apply {
                // The description is filled in only when expanded. A collapsed row hides it and
                // keeps whatever text it had before.
                if (permission.third) {
                    visible(this)
                    text = permission.second
                } else
                    gone(this)
            }
        }

        private fun toggleExpanded(holder: ViewHolder, triple: Triple<String, String, Boolean>) {
            // A holder that is not bound to any adapter position returns NO_POSITION (-1), and
            // using that as an index into items would throw.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            // The captured triple is flipped, so an expanded row (true) becomes collapsed (false)
            // and the reverse.
            items[holder.adapterPosition] = triple.copy(third = !triple.third)
            // notifyItemChanged makes RecyclerView call onBindViewHolder again, which redraws the
            // arrow and the description from the new triple.
            this@PermissionDisclosureAdapter.notifyItemChanged(holder.adapterPosition)
        }
    }
}
