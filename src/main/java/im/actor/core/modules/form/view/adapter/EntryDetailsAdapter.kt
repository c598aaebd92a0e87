/*
 * Shows the read-only details of one form entry as a vertical list, one row per form element, each
 * drawn according to the element's type. On construction the adapter collects document attachments
 * from the entry's child messages in the conversation, and the file and table rows look them up
 * later by remote file id. The location, user, division and cascade rows may finish their work
 * asynchronously, so they store the element's tag on the row view. A result is applied only if
 * that tag still matches, and recycling clears the tag so that late results are dropped.
 */
package im.actor.core.modules.form.view.adapter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementComputation
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.model.FormHeader
import im.actor.core.modules.form.builder.model.FormNote
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.runtime.function.Consumer
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * list is the full ordered element list: rows are bound by index into it, and computation rows
 * receive all of it to compute their result. bitmapMap is keyed by adapter position and supplies
 * ready-made images for location rows.
 */
class EntryDetailsAdapter(
    val peer: Peer,
    val isAdmin: Boolean,
    model: EntryModel?,
    val list: List<BaseFormElement<*>>,
    val bitmapMap: Map<Int, Bitmap> = emptyMap()
) : RecyclerView.Adapter<EntryDetailsAdapter.ViewHolder>() {

    /**
     * Keyed by message engineId and filled in the getChildren callback, so file and table rows see
     * only the attachments stored by the time they are bound.
     */
    private val attachments = LongSparseArray<DocumentContent>()

    init {
        loadAttachments(peer, model)
    }

    private fun loadAttachments(peer: Peer, model: EntryModel?) {
        // Without an entry model there are no child messages to read, so no attachments are
        // loaded.
        if(model == null) return
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(model.randomId) { messages, _, _ ->

            for (message in messages) {
                // A child message is kept only if its "attachment" ext is the string "file" and
                // its content is a DocumentContent.
                val attachment = GlobalUtils.getExtValue(message.ext, "attachment")

                if (attachment != null && "file" == (attachment as ApiStringValue).text) {
                    message.content?.let { content ->

                        if (content is DocumentContent) {
                            attachments.put(message.engineId, content)
                        }
                    }
                }
            }
        }
    }


    /**
     * Every row inflates the same form_item_list layout, because no view types are used; bind
     * shows or hides the parts each element type needs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ViewUtils.inflate(R.layout.form_item_list, parent))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Clearing the tag makes any pending user, division or cascade callback fail its tag
        // check, so late results never land on a reused row.
        holder.unbind()
    }

    /**
     * Inner so that it can read attachments, bitmapMap, isAdmin and list, and call
     * notifyItemChanged when async data arrives.
     */
    inner class ViewHolder(container: View) : RecyclerView.ViewHolder(container) {
        private val title: TextView = container.findViewById(R.id.formEntryTitleTV)
        val desc: TextView = container.findViewById(R.id.formEntryDescriptionTV)
        private val locationView: AppCompatImageView = container.findViewById(R.id.formEntryLocationIV)
        private val formDetailRV: RecyclerView =
            container.findViewById(R.id.formEntryDetailRV)

        fun bind(model: BaseFormElement<*>) {
            // Precedence is admin-only color, then read-only-for-non-admins color, then read-only
            // color, else transparent; header and note rows may repaint it further down.
            itemView.setBackgroundColor(
                when {
                    model.forAdmin() -> Formatter.getForAdminColor(itemView.context)
                    model.readOnlyForNonAdmins() -> Formatter.getReadOnlyForNonAdminsColor(itemView.context)
                    model.isReadOnly -> Formatter.getReadOnlyColor(itemView.context)
                    else -> Color.TRANSPARENT
                }
            )

            var titleStr: String = model.title

            // A non-empty code is appended to the title, for example title "Age" with code "A1"
            // becomes "Age " followed by the form_code_title string built from "A1".
            if (model.code.isNotEmpty()) {
                titleStr = "$titleStr " + itemView.context.getString(R.string.form_code_title, model.code)
            }
            title.setTextColor(ActorStyle.getTextPrimaryColor(title.context))
            title.typeface = Fonts.regular()

            // Only notes get clickable links. Other rows reset selection, movement method and
            // listeners, because the holder may previously have shown a note.
            if(model.type == BaseFormElement.TYPE_NOTE) {
                title.spanLinks(titleStr)
            }else {
                title.text = titleStr
                title.setTextIsSelectable(false)
                title.movementMethod = null
                title.setOnLongClickListener(null)
                title.setOnTouchListener(null)
            }

            val value = model.value
            // A blank value shows "-". Non-blank values are written by the type branches below.
            if (value.isBlank()) {
                desc.text = "-"
            }

            // Undo whatever the previous binding left behind: a visible description, full-width
            // and wrap-height params (hidden headers and notes set 0 by 0), a visible row, no
            // click handler, and the map image and nested list hidden.
            desc.visible()
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = layoutParams
            itemView.visible()
            itemView.setOnClickListener(null)
            locationView.gone()
            formDetailRV.gone()

            // Dispatch on element type. Header rows are matched by the literal type 0.
            when (model.type) {
                // computation
                BaseFormElement.TYPE_COMPUTATION -> desc.text =
                    (model as FormElementComputation).getComputationResult(
                        itemView.context,
                        list
                    )
                // date
                BaseFormElement.TYPE_PICKER_DATE -> {
                    if (value.isNotBlank()) {
                        desc.text = (model as FormElementPickerDate).getRepresentation()
                    }
                }
                // time
                BaseFormElement.TYPE_PICKER_TIME -> {
                    if (value.isNotBlank()) {
                        desc.text = (model as FormElementPickerTime).getRepresentation()
                    }
                }
                // switch
                BaseFormElement.TYPE_SWITCH -> {
                    // A stored "-" is treated like a blank value and shows the form_switch_none
                    // text.
                    desc.text = if (value.isNotBlank() && value != "-") value else itemView.context.getString(
                        R.string.form_switch_none
                    )
                }
                // location
                BaseFormElement.TYPE_LOCATION -> {
                    if (value.isNotBlank()) {
                        desc.gone()

                        // A bitmap stored for this adapter position is used first. Otherwise a
                        // static map is fetched with Picasso, with value used as both center and
                        // marker, so it must be a "lat,lng" string.
                        if (bitmapMap.containsKey(adapterPosition)) {
                            locationView.setImageBitmap(bitmapMap[adapterPosition])
                        } else {
                            val url =
                                "https://maps.googleapis.com/maps/api/staticmap?center=" + value +
                                        "&zoom=15&size=400x200&scale=2&maptype=roadmap&markers=color:red%7C" +
                                        value +
                                        "&key=" + SDKFeatures.apiKey

                            Picasso.get().load(url).into(locationView)
                        }

                        locationView.visible()

                        // On click, value is split on commas: "35.7,51.4" gives latitude 35.7 and
                        // longitude 51.4, which are sent to the app's own location preview action.
                        itemView.setOnClickListener {
                            try {
                                // Used as a presence check for the Maps library; a
                                // ClassNotFoundException switches to a geo: URI opened by any map
                                // app.
                                Class.forName("com.google.android.gms.maps.GoogleMap")
                                val intent =
                                    Intent("im.actor.locationPreview_" + itemView.context.packageName)
                                intent.putExtra(
                                    "latitude",
                                    value.split(",".toRegex()).dropLastWhile { it.isEmpty() }[0].toDouble()
                                )
                                intent.putExtra(
                                    "longitude",
                                    value.split(",".toRegex()).dropLastWhile { it.isEmpty() }[1].toDouble()
                                )
                                itemView.context.startActivity(intent)
                            } catch (e: ClassNotFoundException) {
                                val uri = "geo:$value?q=$value"
                                itemView.context.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW, Uri.parse(
                                            uri
                                        )
                                    )
                                )
                            }

                        }
                    }
                }
                // attached files
                BaseFormElement.TYPE_FILE, BaseFormElement.TYPE_PHOTO, BaseFormElement.TYPE_VIDEO -> {
                    if (value.isNotBlank()) {
                        desc.gone()

                        // Only ids whose attachment has already been loaded are listed; ids with
                        // no matching message are skipped silently.
                        val remoteFileIds = FilesUtil.getRemoteFileIds(value)
                        val list = mutableListOf<DocumentContent>()

                        for (id in remoteFileIds) {
                            if (attachments.containsKey(id)) {
                                list.add(attachments.get(id)!!)
                            }
                        }
                        val adapter = FormFileAdapter(list, model.type, false)

                        // Files are stacked in a vertical list, while photos and videos wrap as
                        // tiles in a flexbox.
                        formDetailRV.layoutManager = if (model.type == BaseFormElement.TYPE_FILE) {
                            LinearLayoutManager(formDetailRV.context)
                        } else {
                            FlexboxLayoutManager(formDetailRV.context)
                        }
                        formDetailRV.adapter = adapter
                        formDetailRV.visible()
                    }
                }
                // users
                BaseFormElement.TYPE_USER -> {
                    if (value.isNotBlank()) {
                        desc.gone()

                        // Values look like "[12, 34]", which gives ids 12 and 34. The separator
                        // must be exactly ", ", and "-" placeholders are dropped.
                        val ids = value.removeSurrounding("[", "]").split(", ").filter { it != "-" }
                            .map { it.toLong() }

                        // Collects the ids not yet in the user store. If it is empty, every user
                        // can be shown at once; otherwise the row waits for a load and rebinds.
                        val list = ids.filter { ActorSDKMessenger.users().getOrNull(it) == null }

                        if (list.isEmpty()) {
                            val users = ids.map { ActorSDKMessenger.users()[it] }

                            val adapter = FormDetailsUserAdapter(users, false)
                            formDetailRV.layoutManager = FlexboxLayoutManager(formDetailRV.context)
                            formDetailRV.adapter = adapter
                            formDetailRV.visible()
                        } else {
                            // rebind once the missing users are loaded, if this holder still shows the element
                            itemView.tag = model.tag

                            // Loads the missing peers. A successful load lets the rebind take the
                            // branch above, now that the users exist.
                            val promise = ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(list.toTypedArray())
                            promise.then(Consumer {
                                if (model.tag == itemView.tag) {
                                    // The tag check above means the rebind only happens if this
                                    // holder still shows the same element and was not recycled
                                    // (recycling sets the tag to null).
                                    notifyItemChanged(adapterPosition)
                                    itemView.tag = null
                                }
                            })
                        }
                    }
                }
                // header
                0 -> {
                    // Headers hide the description and use a medium title font. A grey band, or a
                    // dark one in night mode, is used unless an admin color was already set.
                    desc.gone()
                    title.typeface = Fonts.medium()
                    if (!model.forAdmin() && !model.readOnlyForNonAdmins()) {

                        val color = if (LayoutUtil.inNightMode(itemView.context))
                            itemView.context.getColorCompat(R.color.material_night_dark)
                        else
                            itemView.context.getColorCompat(R.color.grey_200)

                        itemView.setBackgroundColor(color)
                    }

                    // For admins, headers flagged justShowForNonAdmin collapse to 0 by 0 and are
                    // hidden. The reset near the top of bind restores the size when the holder is
                    // reused.
                    if (isAdmin) {

                        val justShowForNonAdmin = (model as FormHeader).justShowForNonAdmin
                        if (justShowForNonAdmin) {
                            val params = itemView.layoutParams as RecyclerView.LayoutParams
                            params.width = 0
                            params.height = 0
                            itemView.layoutParams = params
                            itemView.gone()
                        }
                    }
                }
                // table
                BaseFormElement.TYPE_TABLE -> {
                    if (value.isNotBlank()) {
                        desc.gone()

                        // The nested table shares this entry's attachments, so file cells can
                        // resolve their documents. bindTableRecyclerView then fills rows from the
                        // element's schema and value.
                        val adapter = TableRecordsAdapter()
                        adapter.setAttachment(attachments)
                        formDetailRV.layoutManager = LinearLayoutManager(formDetailRV.context)
                        formDetailRV.adapter = adapter
                        formDetailRV.visible()

                        FormElementTableViewHolder.bindTableRecyclerView(
                            formDetailRV,
                            adapter,
                            model.schema,
                            model.value
                        )
                    }
                }
                // note
                BaseFormElement.TYPE_NOTE -> {
                    desc.gone()

                    // Without an admin color, a note uses its own color with a black title, or a
                    // transparent background with a black or white title, depending on night mode.
                    if (!model.forAdmin() && !model.readOnlyForNonAdmins()) {
                        if (model.color.isNotEmpty()) {
                            itemView.setBackgroundColor(LayoutUtil.parseColor(model.color))
                            title.setTextColor(Color.BLACK)
                        } else {
                            itemView.setBackgroundColor(Color.TRANSPARENT)
                            title.setTextColor(if (!LayoutUtil.inNightMode(itemView.context)) Color.BLACK else Color.WHITE)
                        }
                    }

                    if (isAdmin) {

                        // Same admin collapse as for headers, driven by FormNote's
                        // justShowForNonAdmin flag.
                        val justShowForNonAdmin = (model as FormNote).justShowForNonAdmin
                        if (justShowForNonAdmin) {
                            val params = itemView.layoutParams as RecyclerView.LayoutParams
                            params.width = 0
                            params.height = 0
                            itemView.layoutParams = params
                            itemView.gone()
                        }
                    }
                }
                // divisions
                BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                    if (value.isNotBlank()) {
                        // The division titles are joined with ", " once the lookup completes, but
                        // only if the row still carries this element's tag.
                        itemView.tag = model.tag
                        DivisionsStorage.database.getDivisions(value).then { list ->
                            if (itemView.tag == model.tag) {
                                desc.text = list.joinToString(", ") { division -> division.title }
                                itemView.tag = null
                            }
                        }
                    }
                }
                // cascade
                BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                    if (value.isNotBlank()) {
                        // The lookup runs in a coroutine on the main thread, so the description is
                        // set without switching threads, and only if the row still shows this element.
                        itemView.tag = model.tag
                        GlobalScope.launch(Dispatchers.Main) {
                            val cascadeModel = FormStorage.database.cascadeDao().get(peer.peerId, model.tag)
                            // Same "[a, b]" id parsing as the user rows. Each id is mapped to its
                            // name in the cascade model loaded for this peer and tag.
                            val ids = value.removeSurrounding("[","]").split(", ").filter { it != "-" }
                                .map { it.toLong() }
                            if (itemView.tag == model.tag) desc.text = ids.map { id -> cascadeModel?.getById(id)?.name }.joinToString(", ")
                        }
                    }
                }
                // Barcodes show the raw stored value.
                BaseFormElement.TYPE_BARCODE -> {
                    if (value.isNotBlank()) {
                        desc.text = model.value
                    }
                }
                else -> {
                    if (value.isNotBlank()) {
                        // number
                        if (model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                            val elementTextNumber = model as FormElementTextNumber
                            if (elementTextNumber.isPrice)
                                desc.text = LayoutUtil.formatNumber(
                                    Formatter.getSeparatedString(
                                        elementTextNumber.value,
                                        false
                                    )
                                )
                            else desc.text = LayoutUtil.formatNumber(elementTextNumber.value)
                        } else desc.text = model.value
                    }
                }
            }
        }

        fun unbind() {
            // Called from onViewRecycled. A null tag never equals an element tag, so any pending
            // callback is dropped.
            itemView.tag = null
        }

    }
}
