/*
 * Shows a photo form field with a title, an optional hint and the current value, and lets the user
 * add photos. Binding leaves value display to the base class's bindValue and wires both the title
 * and the add icon to enterValue. enterValue works out how many more files may be picked from the
 * base class's maxFileCount and the remote and local files already selected. It then either asks
 * the pick listener for the camera straight away or, when the element allows the gallery, first
 * shows a camera/gallery bottom sheet whose choice goes to the same listener with the same
 * argument bundle.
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
import im.actor.core.modules.form.builder.model.FormElementPhoto
import im.actor.sdk.R
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FormElementPhotoViewHolder : BaseDocumentViewHolder {

    /**
     * Receives camera or gallery requests; when it is null, tapping the field does nothing.
     */
    private val mPickListener: PickListener?

    constructor(
        v: View, pickListener: PickListener?,
        reloadListener: ReloadListener?, validateListener: ValidateListener?) : super(
        v, reloadListener,validateListener
    ) {
        mPickListener = pickListener
        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).typeface = Fonts.bold()

    }

    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean
    ) {
        super.bind(position, formElement, context,isEnable)

        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).text = formElement.title
        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).isFocusableInTouchMode = false

        // An empty hint hides the hint view instead of showing it blank.
        if (formElement.hint.isEmpty()) {
            itemView.findViewById<AppCompatTextView>(R.id.formElementHint).gone()
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.formElementHint).text = formElement.hint
            itemView.findViewById<AppCompatTextView>(R.id.formElementHint).visible()
        }
        // The base class's bindValue renders the current value and also receives the enabled flag.
        bindValue(context,formElement,isEnable)

        itemView.findViewById<AppCompatImageView>(R.id.formElementAdd).isFocusableInTouchMode = false

        itemView.findViewById<AppCompatTextView>(R.id.formElementTitle).setOnClickListener {
            enterValue(formElement, context)
        }

        itemView.findViewById<AppCompatImageView>(R.id.formElementAdd).setOnClickListener {
            enterValue(formElement, context)
        }
    }

    private fun enterValue(formElement: BaseFormElement<*>, context: Context) {

        if (mPickListener == null) {
            return
        }

        // A max file count of 0 means there is no limit
        val maxSelectable: Int = if (maxFileCount == 0) {
            Int.MAX_VALUE
        } else {
            (maxFileCount ?: 1) - (selectedRemoteFileIds.size + selectedLocalPath.size)
        }

        // With no slots left, a toast names the limit and no picker opens; e.g. a limit of 2 with
        // 2 files chosen gives 0 here.
        if (maxSelectable <= 0) {
            Toast.makeText(
                context,
                context.getString(
                    R.string.picker_file_error_max_count,
                    LayoutUtil.formatNumber(maxFileCount ?: 1)
                ),
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        // Only limits that are set go into the bundle; "maxFileCount" carries the remaining slots
        // rather than the total, and Int.MAX_VALUE when the limit is 0.
        val args = Bundle().apply {
            fileSizeLimit?.let {
                putInt("fileSizeLimit", it)
            }
            if (maxFileCount!= null){
                putInt("maxFileCount", maxSelectable)
            }
        }
        // Elements that do not allow the gallery skip the menu and go straight to the camera.
        val canChooseGallery = (formElement as FormElementPhoto).canChooseFromGallery()
        if (canChooseGallery) {
            showPickItem(context, args, formElement)
        } else {
            mPickListener.pick(
                PickType.CAMERA,
                formElement.tag,
                args
            )
        }
    }

    /**
     * Offers camera and gallery in a bottom sheet; each item's tag string decides which PickType
     * is sent with the shared argument bundle.
     */
    private fun showPickItem(context: Context, data: Bundle, formElement: BaseFormElement<*>) {

        val mMenu = ContextMenu(context)

        mMenu.addItem(
            R.string.showcase_input_camera,
            R.drawable.ic_camera_blue,
            "camera"
        )
        mMenu.addItem(
            R.string.showcase_input_gallery,
            R.drawable.ic_gallery_blue,
            "gallery"
        )
        // The last callback argument is converted to an Int and used as the index of the chosen
        // menu item.
        mMenu.showBottomSheet { _, _, _, l ->

            val item = mMenu.getItem(l.toInt())
            when (item.tag) {
                "camera" -> {
                    // The non-null assertion holds because this menu is only opened from
                    // enterValue after its null check.
                    mPickListener!!.pick(
                        PickType.CAMERA,
                        formElement.tag,
                        data
                    )
                }
                "gallery" -> {
                    mPickListener!!.pick(
                        PickType.GALLERY,
                        formElement.tag,
                        data
                    )
                }
            }
            // The menu closes after any selection, including an item whose tag matches neither
            // branch.
            mMenu.closeMenu()
        }
    }
}
