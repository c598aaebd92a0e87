/*
 * Renders the records of a form table as cards in a RecyclerView, one card per record, each
 * listing its columns as title/value rows. The host fills the cards with setCards, addCard and
 * addCardItem, and supplies a peer and a cache of attachments through setPeer and setAttachment.
 * Those two setters don't refresh the list, so they only take effect on the next bind. When a card
 * is bound, each column is drawn by its element type: plain text, a switch label, a nested file
 * list or a nested user list. The user list may wait until missing users load, after which the
 * card is rebound. Taps go to the callback with the card position and whether the remove button
 * was hit.
 */
package im.actor.core.modules.form.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager

import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.util.FilesUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * editMode is read when a card is bound and when it is clicked, so after changing it the list
 * needs a refresh before remove buttons appear or disappear.
 */
class TableRecordsAdapter(
    var editMode:Boolean = false,
    private val callback: ((Int, Boolean) -> Unit)? = null
):
    RecyclerView.Adapter<TableRecordsAdapter.ViewHolder>() {
    private var peer: Peer? = null
    /**
     * The outer index is the adapter position, and each inner list holds one record's columns in
     * display order.
     */
    private var cards = arrayListOf<ArrayList<FormElementTableViewHolder.TableRecordData>>()
    /**
     * Keyed by remote file id and consulted before FilesUtil, so cached documents are reused
     * instead of being resolved again.
     */
    private var attachments = LongSparseArray<DocumentContent>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val columnValueLL = itemView.findViewById<LinearLayout>(R.id.formTableColumnValueLL)

        // Builds the card's column views from scratch on every bind, so its cost grows with the
        // number of columns.
        fun bind(rows: ArrayList<FormElementTableViewHolder.TableRecordData>) {
            val removeBT = itemView.findViewById<AppCompatImageView>(R.id.formTableRemoveBT)
            removeBT.visibility = if(editMode) View.VISIBLE else View.GONE

            // a recycled holder still carries the columns of its previous record
            columnValueLL.removeAllViews()

            // Each column gets its own inflated title/value view, which is appended to the card
            // after its type-specific setup.
            rows.forEach {
                val columnValueV = ViewUtils.inflate(R.layout.form_table_column_value_item, columnValueLL)
                columnValueV.findViewById<AppCompatTextView>(R.id.formTableRecordColumnTitleTV).typeface = Fonts.bold()
                columnValueV.findViewById<AppCompatTextView>(R.id.formTableRecordColumnTitleTV).text = it.title
                when(it.type){
                    // attachment columns
                    BaseFormElement.TYPE_FILE, BaseFormElement.TYPE_PHOTO, BaseFormElement.TYPE_VIDEO -> {
                        val value = columnValueV.findViewById<AppCompatTextView>(R.id.formTableRecordColumnValueTV)
                        // An empty attachment column keeps the text view visible with empty text,
                        // so the title still has a value row under it.
                        if (it.value.isNullOrBlank()) {
                            value.text = ""
                            value.visible()
                        }else{
                            value.gone()
                            // Splits the stored value into remote file ids and local entries.
                            val (remotes, locals) = FilesUtil.getRemoteAndLocal(it.value!!)
                            val remoteDocContents = ArrayList<DocumentContent>()
                            // A remote id is dropped when it is neither in the attachment cache
                            // nor resolvable, and it can't be resolved while no peer is set.
                            remotes.forEach {
                                if (attachments.containsKey(it)) {
                                    remoteDocContents.add(attachments.get(it)!!)
                                } else if (peer != null) {
                                    val docContent = FilesUtil.getRemoteDocContent(it, peer!!)
                                    if (docContent != null) {
                                        remoteDocContents.add(docContent)
                                    }
                                }
                            }
                            // Remote documents come first and local entries follow, so the nested
                            // adapter gets a mixed list of two kinds of items.
                            val result = arrayListOf<Any>()
                            result.addAll(remoteDocContents)
                            result.addAll(locals)

                            val details = columnValueV.findViewById<RecyclerView>(R.id.formTableDetailsRV)
                            val detailsAdapter = FormFileAdapter(
                                result,
                                it.type
                            )
                            // File columns are listed vertically, while photo and video columns
                            // wrap in a flexbox.
                            details.layoutManager  = if (it.type == BaseFormElement.TYPE_FILE) LinearLayoutManager(details.context) else FlexboxLayoutManager(details.context)
                            details.adapter = detailsAdapter
                            details.visible()
                        }
                        }
                    // users column
                    BaseFormElement.TYPE_USER -> {
                        if (it.value.isBlank()) {
                            val value = columnValueV.findViewById<AppCompatTextView>(R.id.formTableRecordColumnValueTV)
                            value.text = ""
                            value.visible()
                        }else{
                            columnValueV.findViewById<AppCompatTextView>(R.id.formTableRecordColumnValueTV).gone()
                            // Parses a bracketed list of ids. For example, "[12, 34, -]" becomes
                            // "12, 34, -", splits into "12", "34" and "-", drops "-", and yields
                            // 12 and 34.
                            val users = it.value.removeSurrounding("[","]").split(", ")
                                .filter {it != "-" }.map{ it.toLong() }
                            // Ids the local user store can't resolve yet. Only when there are none
                            // is the user list shown right away.
                            val willBeUpdated = users.filter { ActorSDKMessenger.users().getOrNull(it) == null }
                            if(willBeUpdated.isEmpty()) {
                                val users = users.map { ActorSDKMessenger.users().get(it) }
                                val details = columnValueV.findViewById<RecyclerView>(R.id.formTableDetailsRV)
                                val userAdapter = FormDetailsUserAdapter(users, false)
                                details.layoutManager = FlexboxLayoutManager(details.context)
                                details.adapter = userAdapter
                                details.visible()
                            } else {
                                //preload peers and then create item
                                itemView.tag = it.tag
                                // Nothing is drawn for this column until the missing users load.
                                // After that the card is rebound, and the lookup succeeds on the
                                // second pass.
                                ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(
                                    willBeUpdated.toTypedArray()
                                ).then { _ ->
                                    val tag = it.tag
                                    // If the holder was rebound to another row in the meantime,
                                    // its tag differs and no refresh is requested.
                                    if(tag == itemView.tag){
                                        notifyItemChanged(adapterPosition)
                                        itemView.tag = null
                                    }
                                }
                            }
                        }
                    }

                    // three-state switch column
                    BaseFormElement.TYPE_SWITCH -> {
                        val value = columnValueV.findViewById<AppCompatTextView>(R.id.formTableRecordColumnValueTV)
                        // A blank value or "-" means the switch was never set, so a "none" label
                        // is shown instead of the raw value.
                        value.text = if (it.value.isBlank() || it.value == "-") itemView.context.getString(R.string.form_switch_none) else it.value
                        value.visible()
                    }
                    else -> {
                        // The details list is hidden so plain columns only show their text.
                        columnValueV.findViewById<RecyclerView>(R.id.formTableDetailsRV).gone()

                        val value = columnValueV.findViewById<AppCompatTextView>(R.id.formTableRecordColumnValueTV)
                        value.text = it.value
                        value.visible()
                    }
                }

                columnValueLL.addView(columnValueV)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.form_table_record_item, parent)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cards[position])
        // position is captured at bind time. The callback's true flag marks a remove request.
        holder.itemView.findViewById<AppCompatImageView>(R.id.formTableRemoveBT).setOnClickListener {
            callback?.invoke(
                position,
                true
            )
        }
        // Taps on the card body report false, and only while in edit mode.
        holder.itemView.setOnClickListener {
            if(editMode){
                callback?.invoke(
                    position,
                    false
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    fun addCard(totalRowForRecord: ArrayList<FormElementTableViewHolder.TableRecordData>) {
        cards.add(totalRowForRecord)
        // Every mutator calls notifyDataSetChanged, so all visible cards are rebuilt, not just the
        // changed one.
        notifyDataSetChanged()
    }

    fun addCardItem(col: FormElementTableViewHolder.TableRecordData, index: Int) {
        // index must point at an existing card, otherwise the list access throws.
        cards[index].add(col)
        notifyDataSetChanged()
    }

    fun setCards(totalRowForAllRecords: ArrayList<ArrayList<FormElementTableViewHolder.TableRecordData>>) {
        // Keeps the given list object itself, so later addCard and clear calls also change the
        // caller's list.
        this.cards = totalRowForAllRecords
        notifyDataSetChanged()
    }

    fun clear(){
        cards.clear()
        notifyDataSetChanged()
    }

    fun setAttachment(attachments: LongSparseArray<DocumentContent>) {
        this.attachments = attachments
    }

    fun setPeer(peer: Peer) {
        this.peer  = peer
    }
}
