/*
 * Shows a peer's documents in a BindedListAdapter, fed by the messenger's document display list,
 * or by the child list when childId is not -1. Rows are FileViews keyed by message rid. In multi
 * picker mode each row has a checkbox that writes into selectedIds. Setting itemSinglePickCallback
 * turns rows into click-to-pick items. Both are read during bind, so they must be set before rows
 * are bound to take effect.
 */
package im.actor.sdk.controllers.media.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView

class FilesAdapter(
    private val peer: Peer,
    childId: Long,
    private val deletable: Boolean,
    private val pickerMode: String? = null
) :
    BindedListAdapter<Message, FilesAdapter.FilesHolder>(
        if (childId == -1L) messenger().getDocumentDisplayList(peer)
        else messenger().getChildDocumentDisplayList(peer, childId)
    ) {

    /**
     * When set, bind adds a row click listener that hands over the message and tells FileView it
     * is in pick mode through the last argument.
     */
    var itemSinglePickCallback: ((Message) -> Unit)? = null
    /**
     * Holds the rids of checked rows and outlives recycling, because bind restores each checkbox
     * from it; unchecking removes one matching rid.
     */
    val selectedIds = ArrayList<Long>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesHolder {
        return FilesHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.files_item, parent, false)
        )
    }

    override fun onBindViewHolder(
        dialogHolder: FilesHolder,
        index: Int,
        item: Message
    ) {
        dialogHolder.bind(item)
    }


    inner class FilesHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * The checkbox is made visible only when pickerMode is exactly "multi"; otherwise its
         * visibility comes from the layout.
         */
        init {
            if (pickerMode == "multi") {
                itemView.findViewById<CheckBox>(R.id.fileSelectCB).visible()
            }
        }

        fun bind(message: Message) {
            itemView.findViewById<FileView>(R.id.fileFV)
                .setFile(peer, message.rid, deletable, itemSinglePickCallback != null)
            // Detach the recycled listener so restoring the checked state does not touch the previous message
            itemView.findViewById<CheckBox>(R.id.fileSelectCB).setOnCheckedChangeListener(null)
            itemView.findViewById<CheckBox>(R.id.fileSelectCB)
                .isChecked = selectedIds.contains(message.rid)
            itemSinglePickCallback?.let { itemSinglePickCallback ->
                itemView.setOnClickListener {
                    itemSinglePickCallback.invoke(message)
                }
            }
            // The listener is attached only after the checked state has been restored, so
            // restoring it does not add or remove rids.
            itemView.findViewById<CheckBox>(R.id.fileSelectCB).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectedIds.add(message.rid)
                else selectedIds.remove(message.rid)
            }
        }
    }

}
