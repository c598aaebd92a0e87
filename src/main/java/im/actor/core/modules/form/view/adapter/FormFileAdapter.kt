/*
 * Shows form attachments in a RecyclerView, where each item is either a DocumentContent or a
 * String path drawn through a FormFileView in the form_detail_file_item layout. getItemViewType
 * sorts items by their runtime class. onBindViewHolder then sends each item to the matching
 * ViewHolder.bind overload. That bind picks setFile, setPhoto or setVideo from the adapter-wide
 * elementType. When editMode is on, a remove icon is shown, and its click hands the bound item
 * back through onRemoveClick.
 */
package im.actor.core.modules.form.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.FormFileView
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

/**
 * items is only read by position and is never changed here, so the caller owns the list and must
 * notify the adapter after editing it.
 */
class FormFileAdapter(
    private val items: List<Any>,
    private val elementType: Int,
    private val editMode: Boolean = false,
    private val onRemoveClick: ((Any) -> Unit)? = null
) : RecyclerView.Adapter<FormFileAdapter.ViewHolder>() {

    private fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemViewType(position: Int): Int {
        // Type 0x00 marks any item that is neither a DocumentContent nor a String; it passes here
        // but makes onBindViewHolder throw for that position.
        return when (getItem(position)) {
            is DocumentContent -> 0x01
            is String -> 0x02
            else -> 0x00
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtils.inflate(R.layout.form_detail_file_item, parent)
        // 13 is the file element type, shown full width without padding
        if (elementType == BaseFormElement.TYPE_FILE) {
            view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.setPadding(0, 0, 0, 0)
        } else {
            // Photo, video and any other element types size to their content with a 1 dp inset on
            // every side.
            view.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            view.setPadding(Screen.dp(1F), Screen.dp(1F), Screen.dp(1F), Screen.dp(1F))
        }

        // The tinted rounded background is applied once when the row is created, not on each bind.
        view.background = ActorStyle.tintDrawableColorRes( R.drawable.rounded_4dp_bg, R.color.material_item_background, view.context)
        // Asks for a fresh layout so the width and padding changes above take effect.
        view.requestLayout()
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The cast matches the instance check in getItemViewType, so it cannot fail for types
            // 0x01 and 0x02.
            0x01 -> holder.bind(getItem(position) as DocumentContent)
            0x02 -> holder.bind(getItem(position) as String)
            else -> throw Exception("Invalid Type")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(documentContent: DocumentContent) {
            // Visibility and the listener are reset on every bind because a recycled row may have
            // shown a different item before.
            itemView.findViewById<AppCompatImageView>(R.id.formDetailFileRemoveIV).visibility =
                if (editMode) View.VISIBLE else View.GONE

            // The click passes this exact DocumentContent back so the callback can tell which item
            // was chosen; with no callback set, the click does nothing.
            itemView.findViewById<AppCompatImageView>(R.id.formDetailFileRemoveIV).setOnClickListener {
                onRemoveClick?.invoke(documentContent)
            }

            // element types: 13 file, 14 photo, 17 video
            when (elementType) {
                BaseFormElement.TYPE_FILE -> {
                    itemView.findViewById<FormFileView>(R.id.formDetailFileFV)
                        .setFile(documentContent, 0L)
                }
                BaseFormElement.TYPE_PHOTO -> {
                    itemView.findViewById<FormFileView>(R.id.formDetailFileFV).setPhoto(documentContent)
                }
                BaseFormElement.TYPE_VIDEO -> {
                    itemView.findViewById<FormFileView>(R.id.formDetailFileFV)
                        .setVideo(documentContent, 0)
                }
                else -> {
                    // An elementType other than file, photo or video throws on the first bind, not
                    // when the adapter is constructed.
                    throw Exception("Invalid FormElement")
                }
            }
        }

        /**
         * Mirrors the DocumentContent bind for a path string, handing the path itself to
         * onRemoveClick.
         */
        fun bind(path: String) {
            itemView.findViewById<AppCompatImageView>(R.id.formDetailFileRemoveIV).visibility =
                if (editMode) View.VISIBLE else View.GONE

            itemView.findViewById<AppCompatImageView>(R.id.formDetailFileRemoveIV).setOnClickListener {
                onRemoveClick?.invoke(path)
            }

            when (elementType) {
                BaseFormElement.TYPE_FILE -> {
                    itemView.findViewById<FormFileView>(R.id.formDetailFileFV).setFile(path, 0L)
                }
                BaseFormElement.TYPE_PHOTO -> {
                    itemView.findViewById<FormFileView>(R.id.formDetailFileFV).setPhoto(path)
                }
                BaseFormElement.TYPE_VIDEO -> {
                    itemView.findViewById<FormFileView>(R.id.formDetailFileFV).setVideo(path, 0)
                }
                else -> {
                    throw Exception("Invalid FormElement")
                }
            }
        }
    }
}
