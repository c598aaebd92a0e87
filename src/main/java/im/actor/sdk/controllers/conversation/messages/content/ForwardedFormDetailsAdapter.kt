/*
 * Shows the elements of a forwarded form as a read-only list, one row per element, with each value
 * drawn according to the element's type. At construction the adapter copies the forwarded
 * content's attachments into a map keyed by file id. File, photo, video and table rows look up
 * their documents in that map. Each bind first resets the row's views to defaults and then lets a
 * type-specific branch show plain text, a map image or a nested list of files, table records or
 * users. A user row whose users are not yet loaded requests them, and the row's tag decides
 * whether the later callback may rebind it.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.collection.LongSparseArray
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.picasso.Picasso

import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.builder.model.FormElementTextNumber
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.FormDetailsUserAdapter
import im.actor.core.modules.form.view.adapter.FormFileAdapter
import im.actor.core.modules.form.view.adapter.TableRecordsAdapter
import im.actor.runtime.function.Consumer
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible

import java.util.ArrayList

class ForwardedFormDetailsAdapter(forwardedFormContent: ForwardedFormContent, val list: List<BaseFormElement<*>>) :
    RecyclerView.Adapter<ForwardedFormDetailsAdapter.ViewHolder>() {
    /**
     * Attachment documents keyed by remote file id. Only init fills this map and binding only
     * reads it. Every row shares it, and table rows receive the whole map.
     */
    private val attachments: LongSparseArray<DocumentContent> = LongSparseArray<DocumentContent>()

    init {
        loadAttachments(forwardedFormContent)
    }

    /**
     * A null attachments map leaves this array empty, so file, photo and video rows then show no
     * files.
     */
    private fun loadAttachments(content: ForwardedFormContent) {
        content.attachments?.entries?.forEach {
            attachments.put(it.key, it.value)
        }
    }

    /**
     * Every element type inflates the same row layout, and bind() decides which child views are
     * visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.form_item_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Clearing the tag here means that a user-load callback started by this holder no longer
     * matches, so it will not trigger a refresh for a row that now shows something else.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    /**
     * Holds the title, the description, the map image and a nested list. The list is reused for
     * files, table records and users.
     */
    inner class ViewHolder(container: View) : RecyclerView.ViewHolder(container) {

        var container: View

        private val title: TextView
        private val desc: TextView
        private val locationView: AppCompatImageView
        private val formDetailRV: RecyclerView

        init {
            this.container = container
            this.title = container.findViewById(R.id.formEntryTitleTV)
            this.desc = container.findViewById(R.id.formEntryDescriptionTV)
            this.locationView = container.findViewById(R.id.formEntryLocationIV)
            this.formDetailRV = container.findViewById(R.id.formEntryDetailRV)
        }

        /**
         * The order of steps matters because holders are reused. The background, title, listeners
         * and visibilities are reset first, and then the type branch overrides them, so nothing
         * from an earlier element stays on the row.
         */
        fun bind(model: BaseFormElement<*>) {

            // The first matching flag wins: forAdmin, then readOnlyForNonAdmins, then isReadOnly.
            // For example, an element that is both admin-only and read-only gets the admin color.
            itemView.setBackgroundColor(if (model.forAdmin()) Formatter.getForAdminColor(itemView.context) else if (model.readOnlyForNonAdmins()) Formatter.getReadOnlyForNonAdminsColor(itemView.context) else if (model.isReadOnly()) Formatter.getReadOnlyColor(itemView.context) else Color.TRANSPARENT)

            var titleText = model.title
            if (model.code.isNotEmpty()) {
                titleText =
                    "$titleText ${itemView.context.getString(R.string.form_code_title, model.code)}"
            }
            title.setTextColor(ActorStyle.getTextPrimaryColor(title.context))
            title.typeface = Fonts.regular()

            // Note titles get their links spanned. Other types undo the selectability, movement
            // method and listeners that an earlier note may have left on this reused title view.
            if (model.type == BaseFormElement.TYPE_NOTE) {
                title.spanLinks(titleText)
            } else {
                title.text = titleText
                title.setTextIsSelectable(false)
                title.movementMethod = null
                title.setOnLongClickListener(null)
                title.setOnTouchListener(null)
            }

            // Only a blank value is set to "-" here. For a non-blank value, any description text
            // comes from the type branch below.
            if (model.value.isBlank()) {
                desc.text = "-"
            }
            // Defaults for every row: the description is shown, there is no click action, and the
            // map image and nested list are hidden until a branch turns them on.
            desc.visible()
            itemView.setOnClickListener(null)
            locationView.gone()
            formDetailRV.gone()

            when (model.type) {
                // Type 0 rows show only the title, in the medium font. They get a grey background,
                // darker in night mode, unless an admin color was already chosen above.
                0 -> {
                    desc.gone()
                    title.typeface = Fonts.medium()
                    if (!(model.forAdmin() || model.readOnlyForNonAdmins())) {
                        itemView.setBackgroundColor(
                            if (LayoutUtil.inNightMode(itemView.context)) itemView.context.getColorCompat(
                                R.color.material_night_dark
                            ) else itemView.context.getColorCompat(R.color.grey_200)
                        )
                    }
                }
                BaseFormElement.TYPE_PICKER_DATE -> {
                    if (!model.value.isBlank()) {
                        desc.text = (model as FormElementPickerDate).getRepresentation()
                    }
                }
                BaseFormElement.TYPE_PICKER_TIME -> {
                    if (!model.value.isBlank()) {
                        desc.text = (model as FormElementPickerTime).getRepresentation()
                    }
                }
                BaseFormElement.TYPE_SWITCH -> {
                    // The switch value is shown unless it is blank or "-". In those cases the
                    // fallback resource string is shown instead.
                    desc.text = if (!model.value.isBlank() && model.value != "-") model.value else itemView.context.getString(R.string.form_switch_none)
                }
                BaseFormElement.TYPE_LOCATION -> {
                    // Static map preview; a click opens the location
                    if (!model.value.isBlank()) {
                        desc.gone()
                        // The value is used as "latitude,longitude" both in the static map request
                        // and when split on the click. For example, "35.7,51.4" gives latitude
                        // 35.7 and longitude 51.4.
                        val coordinates = model.value
                        Picasso.get()
                            .load("https://maps.googleapis.com/maps/api/staticmap?center=$coordinates&zoom=15&size=400x200&scale=2&maptype=roadmap&markers=color:red%7C$coordinates&key=${SDKFeatures.apiKey}")
                            .into(locationView)
                        locationView.visible()
                        itemView.setOnClickListener {
                            try {
                                // This probes whether the Google Maps classes are present. If they
                                // are, the click sends the app-specific preview action with the
                                // parsed coordinates. If the lookup throws ClassNotFoundException,
                                // the click opens a geo: URI with the generic view action instead.
                                Class.forName("com.google.android.gms.maps.GoogleMap")
                                val intent = Intent("im.actor.locationPreview_${itemView.context.packageName}")
                                intent.putExtra(
                                    "latitude",
                                    coordinates.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[0].toDouble()
                                )
                                intent.putExtra(
                                    "longitude",
                                    coordinates.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()[1].toDouble()
                                )
                                itemView.context.startActivity(intent)
                            } catch (e: ClassNotFoundException) {
                                val geoLocation = "geo:$coordinates?q=$coordinates"
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(geoLocation))
                                itemView.context.startActivity(intent)
                            }
                        }
                    }
                }
                BaseFormElement.TYPE_FILE, BaseFormElement.TYPE_PHOTO, BaseFormElement.TYPE_VIDEO -> {
                    if (!model.value.isBlank()) {
                        desc.gone()
                        // The file ids are read from the stored value. An id with no entry in the
                        // attachments map is skipped, so the list can be shorter than the id list.
                        val fileIds = FilesUtil.getRemoteFileIds(model.value)
                        val attachedFiles: MutableList<DocumentContent> = ArrayList()
                        fileIds.forEach {
                            if (attachments.containsKey(it)) {
                                attachedFiles.add(attachments.get(it)!!)
                            }
                        }
                        val adapter = FormFileAdapter(attachedFiles, model.type, false)
                        // Plain files are listed vertically. Photos and videos go into a flexbox
                        // layout, which wraps them across lines.
                        formDetailRV.layoutManager =
                            if (model.type == BaseFormElement.TYPE_FILE) LinearLayoutManager(formDetailRV.context) else FlexboxLayoutManager(
                                formDetailRV.context
                            )
                        formDetailRV.adapter = adapter
                        formDetailRV.visible()
                    }
                }
                BaseFormElement.TYPE_TABLE -> {
                    if (!model.value.isBlank()) {
                        desc.gone()
                        // The table adapter gets the whole attachment map so that file cells
                        // inside records can resolve their documents. bindTableRecyclerView then
                        // fills the records from the schema and the stored value.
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
                BaseFormElement.TYPE_COUNTRY_DIVISIONS -> {
                    if (!model.value.isBlank()) {
                        // The brackets are stripped only when both are present. For example, "[A,
                        // B]" becomes "A, B", while "A, B]" stays as it is.
                        desc.text = model.value.removeSurrounding("[", "]")
                    }
                }
                BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                    if (!model.value.isBlank()) {
                        desc.text = model.value.removeSurrounding("[", "]")
                    }
                }
                BaseFormElement.TYPE_USER -> {
                    // User list; unknown users are loaded first and the item is rebound afterwards
                    if (!model.value.isBlank()) {
                        desc.gone()
                        // The ids are collected for users not yet in the local user store. For
                        // example, "[12, -, 34]" splits into "12", "-" and "34". The "-" is
                        // dropped, leaving 12 and 34, and only the ids whose getOrNull returns
                        // null are kept.
                        val uids = model.value.removeSurrounding("[", "]")
                            .split(", ")
                            .filter { it != "-" }
                            .map { it.toLong() }
                            .filter { ActorSDKMessenger.users().getOrNull(it) == null }

                        // Every user is already known, so each id is resolved with get() and the
                        // users are shown in a wrapping flexbox list.
                        if (uids.isEmpty()) {
                            val adapter = FormDetailsUserAdapter(model.value.removeSurrounding("[", "]")
                                .split(", ")
                                .filter { it != "-" }
                                .map { ActorSDKMessenger.users().get(it.toLong()) }.toMutableList(),
                                false)

                            formDetailRV.layoutManager = FlexboxLayoutManager(formDetailRV.context)
                            formDetailRV.adapter = adapter
                            formDetailRV.visible()
                        } else {

                            // The element's tag is stored on the row as a token. The callback
                            // compares against it to check that this row still shows the same
                            // element.
                            val data = model.tag
                            itemView.setTag(data)

                            // Only the missing ids are requested. When they arrive, the position
                            // is rebound, and the second bind finds every user and takes the list
                            // branch above.
                            ActorSDKMessenger.messenger().getModuleContext().getUpdatesModule().loadRequiredPeers(uids.toTypedArray())
                                .then(Consumer {
                                    // If the holder was recycled (unbind cleared the tag) or
                                    // rebound to another element, the tags differ and no refresh
                                    // is requested.
                                    if (data == itemView.tag) {
                                        notifyItemChanged(adapterPosition)
                                        itemView.setTag(null)
                                    }
                                })
                        }
                    }
                }
                BaseFormElement.TYPE_NOTE -> {
                    desc.gone()
                    // Note colors apply only when no admin color was set. A non-empty color is
                    // parsed into the background, with a black title. Otherwise the background is
                    // transparent and the title is white in night mode and black in day mode.
                    if (!(model.forAdmin() || model.readOnlyForNonAdmins())) {
                        val hasColor = model.color.length > 0
                        if (hasColor) {
                            itemView.setBackgroundColor(LayoutUtil.parseColor(model.color))
                            title.setTextColor(Color.BLACK)
                        } else {
                            itemView.setBackgroundColor(Color.TRANSPARENT)
                            title.setTextColor(if (LayoutUtil.inNightMode(itemView.context)) Color.WHITE else Color.BLACK)
                        }
                    }
                }
                else -> {
                    if (!model.value.isBlank()) {
                        // Number fields are passed to formatNumber. For a price, the value first
                        // goes through getSeparatedString. Every other type shows its raw value.
                        if (model.type == BaseFormElement.TYPE_EDITTEXT_NUMBER) {
                            val item = model as FormElementTextNumber
                            desc.text =
                                if (item.isPrice()) LayoutUtil.formatNumber(
                                    Formatter.getSeparatedString(
                                        item.value,
                                        false
                                    )
                                ) else LayoutUtil.formatNumber(item.value)
                        } else {
                            desc.text = model.value
                        }
                    }
                }
            }
        }

        /**
         * Clearing the tag here is what lets a pending user-load callback recognise that this row
         * has been recycled.
         */
        fun unbind() {
            itemView.setTag(null)
        }
    }

}
