/*
 * Shows a video field and starts video capture or selection through the pick listener. bind fills
 * in the title and hint and hands the selected files to the base class's bindValue. Tapping the
 * title or the add button runs enterValue, which works out how many more files may be added, stops
 * with a toast when none may, and packs the limits into a Bundle. When the element allows the
 * gallery, a bottom sheet lets the user choose between camera and gallery; otherwise the camera is
 * requested directly.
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
import im.actor.core.modules.form.builder.model.FormElementVideo
import im.actor.sdk.R
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementVideoViewHolder(
        v: View,
        private val pickListener: PickListener?,
        reloadListener: ReloadListener?,
        validateListener: ValidateListener?
) : BaseDocumentViewHolder(v, reloadListener, validateListener) {

    init {
        // Set once per holder; bind only changes the text.
        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        val formElementVideo = (formElement as FormElementVideo)
        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).let {
            it.text = formElementVideo.title
            it.isFocusableInTouchMode = false
        }

        itemView.findViewById<AppCompatTextView>(R.id.formElementHint).let {
            if (formElementVideo.hint.isEmpty()) {
                it.gone()
            } else {
                it.text = formElementVideo.hint
                it.visible()
            }
        }
        bindValue(context, formElement, isEnable)
        itemView.findViewById<AppCompatImageView>(R.id.formElementAdd).isFocusableInTouchMode = false
        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).setOnClickListener {
            enterValue(formElementVideo, context)
        }

        itemView.findViewById<AppCompatImageView>(R.id.formElementAdd).setOnClickListener {
            enterValue(formElementVideo, context)
        }
    }

    private fun enterValue(formElement: FormElementVideo, context: Context) {
        // Without a listener no picker can open, so taps do nothing; this also means the
        // pickListener!! calls in showPickItem only run when a listener is present.
        if (pickListener == null) return
        // Remaining slots: a null limit counts as 1, so with one file already chosen count is 0; a
        // limit of 3 with one remote and one local file leaves 1.
        val maxFileCount = maxFileCount
        // a limit of 0 means unlimited
        val count = if (maxFileCount == null || maxFileCount != 0) {
            (maxFileCount ?: 1) - (selectedRemoteFileIds.size + selectedLocalPath.size)
        } else {
            Int.MAX_VALUE
        }
        // Zero or negative remaining slots stop here; the toast reports the limit, using 1 when
        // none is set.
        if (count <= 0) {
            Toast.makeText(context, context.getString(R.string.picker_file_error_max_count, LayoutUtil.formatNumber(maxFileCount
                    ?: 1)), Toast.LENGTH_SHORT).show()
            return
        }
        val data = Bundle()

        fileSizeLimit?.let {
            data.putInt("fileSizeLimit", it)
        }

        maxFileCount?.let {
            // Passes the remaining count rather than the limit itself, and only when a limit
            // exists; a limit of 0 sends Int.MAX_VALUE.
            data.putInt("maxFileCount", count)
        }

        formElement.durationLimit?.let {
            data.putInt("durationLimit", it)
        }

        // Only elements that allow the gallery get the camera-or-gallery choice.
        if (formElement.canChooseFromGallery()) {
            showPickItem(context, data, formElement)
        } else {
            pickListener.pick(PickType.CAMERA_VIDEO, formElement.tag, data)
        }
    }

    private fun showPickItem(context: Context, data: Bundle, formElement: FormElementVideo) {
        val menu = ContextMenu(context)
        menu.addItem(R.string.showcase_input_camera, R.drawable.ic_camera_blue, "camera")
        menu.addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery_blue, "gallery")
        // The clicked id selects the menu item, and that item's string tag decides the pick type;
        // the menu closes after any selection.
        menu.showBottomSheet { _, _, _, id ->
            when (menu.getItem(id.toInt()).tag) {
                "camera" -> pickListener!!.pick(PickType.CAMERA_VIDEO, formElement.tag, data)
                "gallery" -> pickListener!!.pick(PickType.GALLERY_VIDEO, formElement.tag, data)
            }
            menu.closeMenu()
        }
    }
}
