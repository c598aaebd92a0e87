/*
 * Shared view-holder logic for form elements that hold documents, such as files and videos. bind
 * copies the element's limits into fields and renders them as a multi-line hint. bindValue, which
 * subclasses call, splits the element's stored value into remote document ids and local paths and
 * shows them in a RecyclerView. Removing an item rebuilds the value from the two lists and pushes
 * it through the ReloadListener, using the maxFileCount cached by bind, so bind has to run before
 * bindValue.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.view.adapter.FormFileAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible

abstract class BaseDocumentViewHolder(
    itemView: View,
    private val reloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(itemView, validateListener) {

    private val valuesContainer = itemView.findViewById<RecyclerView>(R.id.formElementValueRV)
    private var allowedTypes: String? = null
    protected var fileSizeLimit: Int? = null
    /**
     * Cached by bind from the element and reused by the removal callback in bindValue when the
     * value is merged.
     */
    protected var maxFileCount: Int? = null
    /**
     * Both lists are rebuilt on every bindValue call and then changed by item removal, and
     * together they are the source of the value sent back to the form.
     */
    protected val selectedRemoteFileIds = ArrayList<Pair<Long, DocumentContent>>()
    protected val selectedLocalPath = ArrayList<String>()

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        // This smart cast needs every element bound here to implement BaseElementDocument, or it
        // throws ClassCastException.
        formElement as BaseElementDocument
        maxFileCount = formElement.maxFileCount
        fileSizeLimit = formElement.fileSizeLimit
        allowedTypes = formElement.allowedTypes

        val limitHintTextView: AppCompatTextView = itemView.findViewById(R.id.formElementLimitationHint)
        // Hide the hint when there is no limitation to show
        if ((maxFileCount == null || maxFileCount!! <= 1) &&
            fileSizeLimit == null &&
            allowedTypes.isNullOrBlank() &&
            (formElement.type != BaseFormElement.TYPE_VIDEO || (formElement as FormElementVideo).durationLimit == null)
        ) {
            limitHintTextView.gone()
        } else {
            // A count of 1 or less is not mentioned, so only counts above 1 produce the first
            // line, and each later line gets a newline prefix only when text already has content.
            // For example, maxFileCount 3 plus a size limit gives two lines, while maxFileCount 1
            // with only allowed types gives one.
            var text = if (maxFileCount != null && maxFileCount!! > 1) {
                context.getString(
                    R.string.form_elm_max_count,
                    LayoutUtil.formatNumber(maxFileCount!!)
                )
            } else {
                ""
            }
            fileSizeLimit?.let {
                if (text.isNotEmpty()) {
                    text += "\n"
                }
                text += context.getString(
                    R.string.form_elm_max_file_size,
                    LayoutUtil.formatNumber(
                        ActorSDKMessenger.messenger().formatter.formatFileSize(
                            it
                        )
                    )
                )
            }
            if (!allowedTypes.isNullOrBlank()) {
                if (text.isNotEmpty()) {
                    text += "\n"
                }
                text += context.getString(R.string.form_elm_allowed_file_types, allowedTypes)
            }
            // The duration line appears only for video elements, which is why the cast to
            // FormElementVideo sits behind this type check.
            if(formElement.type == BaseFormElement.TYPE_VIDEO) {
                (formElement as FormElementVideo).durationLimit?.let {
                    if (text.isNotEmpty()) {
                        text += "\n"
                    }
                    text += context.getString(
                        R.string.form_elm_video_max_duration,
                        LayoutUtil.formatNumber(
                            ActorSDKMessenger.messenger().formatter.formatDuration(
                                it
                            )
                        )
                    )
                }
            }
            limitHintTextView.text = text
            limitHintTextView.visible()
        }
    }

    protected fun bindValue(context: Context, formElement: BaseFormElement<*>, isEnable: Boolean) {
        // Clearing first means a rebound, recycled holder keeps no entries from the element it
        // showed before.
        selectedRemoteFileIds.clear()
        selectedLocalPath.clear()

        if (formElement.value.isBlank()) {
            valuesContainer.gone()
        } else {
            FilesUtil.getRemoteAndLocal(formElement.value.trim()).let {
                it.first.forEach { fileId ->
                    val remoteDoc = FilesUtil.getRemoteDocContent(fileId, peer)
                    // Remote ids whose DocumentContent cannot be resolved are dropped, so they
                    // disappear from the list and from any value rebuilt after a removal.
                    if (remoteDoc != null) {
                        selectedRemoteFileIds.add(Pair(fileId, remoteDoc))
                    }
                }
                selectedLocalPath.addAll(it.second)
            }

            // Remote documents are listed before local paths, in the same order as the two backing
            // lists.
            val items = arrayListOf<Any>().also {
                it.addAll(selectedRemoteFileIds.map { fileIdWithDoc -> fileIdWithDoc.second })
                it.addAll(selectedLocalPath)
            }

            val adapter = FormFileAdapter(
                items,
                formElement.type,
                isEnable
            ) { selectedItem ->
                if (selectedItem is DocumentContent) {
                    // Remote entries are matched by DocumentContent equality and every match is
                    // removed, while a local path removes only its first occurrence.
                    selectedRemoteFileIds.removeAll { it.second == selectedItem }
                } else if (selectedItem is String) {
                    selectedLocalPath.remove(selectedItem)
                }

                try {
                    reloadListener?.updateValue(
                        formElement.tag,
                        FilesUtil.mergeRemoteAndLocal(
                            selectedRemoteFileIds.map { it.first },
                            selectedLocalPath,
                            maxFileCount,
                            false
                        )
                    )
                } catch (exception: Exception) {
                    // Only an exception carrying this exact message produces feedback: a toast
                    // naming the limit, or 1 when no limit is cached. Any other exception is
                    // caught without a message.
                    if (exception.message == "MAX_FILE_COUNT_ERROR") {
                        Toast.makeText(
                            context,
                            context.getString(
                                R.string.picker_file_error_max_count,
                                LayoutUtil.formatNumber(maxFileCount ?: 1)
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // File elements stack their items vertically, while other types, such as video, wrap
            // them in a flexbox.
            valuesContainer.layoutManager = if (formElement.type == BaseFormElement.TYPE_FILE) {
                LinearLayoutManager(context)
            } else {
                FlexboxLayoutManager(context)
            }
            valuesContainer.adapter = adapter
            valuesContainer.visible()
        }
    }
}
