/*
 * Binds a form row for attaching files and asks a picker to open when the title or add icon is
 * tapped. It shows the title and an optional hint, and leaves drawing the current attachments to
 * the base document holder's bindValue. pickFile counts the files the base holder already holds,
 * remote IDs plus local paths, and checks them against maxFileCount. When the count is full it
 * shows a toast; otherwise it passes the remaining count and fileSizeLimit to the pick listener in
 * a Bundle.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * Only pickListener is kept here; the reload and validate listeners go to the base holder.
 */
class FormElementFileViewHolder(v: View, private val pickListener: PickListener?, reloadListener: ReloadListener?, validateListener: ValidateListener?)
    : BaseDocumentViewHolder(v, reloadListener, validateListener) {

    init {
        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle)
                .typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        val title = itemView.findViewById<AppCompatTextView>(R.id.formElementTitle)
        title.text = formElement.title
        title.isFocusableInTouchMode = false
        val hint = itemView.findViewById<AppCompatTextView>(R.id.formElementHint)

        if (formElement.hint.isEmpty())
            hint.gone()
        else {
            hint.text = formElement.hint
            hint.visible()
        }

        // The base holder draws the selected files and gets isEnable, so it decides how a disabled
        // row looks.
        bindValue(context, formElement, isEnable)

        itemView.findViewById<AppCompatImageView>(R.id.formElementAdd)
                .isFocusableInTouchMode = false

        // Click listeners are set again on every bind, so a reused holder picks for the element it
        // now shows.
        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).setOnClickListener {
            pickFile(context, formElement)
        }
        itemView.findViewById<AppCompatImageView>(R.id.formElementAdd).setOnClickListener {
            pickFile(context, formElement)
        }
    }

    private fun pickFile(context: Context, formElement: BaseFormElement<*>) {
        // Without a pick listener a tap does nothing, not even the limit toast.
        pickListener ?: return

        val limit = maxFileCount
        val selectedFilesSize = this.selectedRemoteFileIds.size + this.selectedLocalPath.size
        // A limit of 0 means unlimited
        val restSize = if (limit == 0) Int.MAX_VALUE else (limit ?: 1) - selectedFilesSize

        // Example: maxFileCount 3 with 2 remote and 1 local file gives restSize 0, so the toast
        // shows 3 and no picker opens; a null limit counts as 1.
        if (restSize <= 0) {
            Toast.makeText(context, context.getString(R.string.picker_file_error_max_count,
                    LayoutUtil.formatNumber(limit ?: 1)), Toast.LENGTH_SHORT).show()
            return
        }

        val param = Bundle()
        // fileSizeLimit is added to the Bundle only when the base holder has one.
        this.fileSizeLimit?.apply {
            param.putInt("fileSizeLimit", this)
        }


        // The remaining count goes out only when a limit exists; a limit of 0 sends Int.MAX_VALUE.
        if(limit != null){
            param.putInt("maxFileCount", restSize)
        }


        pickListener.pick(PickType.FILE, formElement.tag, param)
    }
}
