/*
 * Displays a barcode form field and lets the user fill it by scanning, copying or typing. bind
 * shows either the stored value or an add button when the value is blank, and it keeps the element
 * and the manual-entry flag for later clicks to read. Every tap on the title, the add button or
 * the value goes through enterValue. When the field is empty and manual entry is off, enterValue
 * asks the PickListener for a scan at once; otherwise it opens a bottom-sheet menu. Value changes
 * are sent back by tag through ReloadListener.updateValue and are never written to the element
 * here.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class FormElementBarcodeViewHolder(v: View, private val pickListener: PickListener?,
                                   private val mReloadListener: ReloadListener?, validateListener: ValidateListener?)
    : BaseViewHolder(v, validateListener) {

    private val mTextViewTitle: TextView = v.findViewById(R.id.formElementTitle)
    private val valueBarcode: ValueItem = v.findViewById(R.id.formElementValue)
    private val hint: TextView = v.findViewById(R.id.formElementHint)

    private val addBtn: ImageView = v.findViewById(R.id.formElementAdd)
    private var mFormElement: BaseFormElement<*>? = null
    /**
     * True only when the element's ext map holds the exact string "true" under manualBarcode; it
     * is recomputed on each bind.
     */
    private var isManual: Boolean = false

    init {
        addBtn.setImageDrawable(AppCompatResources.getDrawable(v.context, R.drawable.ic_qr_code))

        mTextViewTitle.setTypeface(Fonts.bold())
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        mFormElement = formElement
        isManual = formElement.ext?.get("manualBarcode") == "true"

        mTextViewTitle.setText(formElement.title)

        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            gone(hint)
        } else {
            visible(hint)
            hint.setText(formElement.hint)
        }

        valueBarcode.setEnabled(isEnable)

        // A blank value, meaning empty or whitespace only, hides the value row and shows the add
        // button. Any other value is shown and the add button is hidden, so exactly one of the two
        // is visible.
        if (formElement.value.isBlank()) {
            gone(valueBarcode)
            visible(addBtn)
        } else {
            valueBarcode.setText(formElement.value)
            visible(valueBarcode)
            gone(addBtn)
        }

        mTextViewTitle.setFocusableInTouchMode(false)
        addBtn.setFocusableInTouchMode(false)

        mTextViewTitle.setOnClickListener { enterValue(formElement) }
        addBtn.setOnClickListener { enterValue(formElement) }

        // The callback is replaced on each bind, so clicks on the value row act on the element
        // bound last.
        valueBarcode.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                enterValue(formElement)
            }

            override fun onRemoveClick() {
                // Clearing is skipped when the value is already empty, so no redundant update
                // reaches the listener. With no ReloadListener, the remove click does nothing.
                if (mFormElement!!.value != "") {
                    if (mReloadListener != null) {
                        mReloadListener.updateValue(formElement.tag, "")
                    }
                }
            }
        })
    }

    private fun enterValue(formElement: BaseFormElement<*>) {
        // Example: an empty field with manual entry off goes straight to the scanner. A filled
        // field, or any field with manual entry on, gets the menu so that copy or manual entry can
        // be offered.
        if (!isManual && formElement.value.isBlank()) {
            if (pickListener != null) {
                pickListener.pick(PickType.BARCODE, formElement.tag, null)
            }

            return
        }

        openMenu()
    }

    private fun openMenu() {
        val menu = ContextMenu(itemView.context)
        // Scan is always offered. Copy appears only for a non-blank value, and manual entry only
        // when isManual is true. Each item carries a string tag that the click handler matches on.
        menu.addItem(R.string.form_scan_barcode, R.drawable.ic_camera, "scan")
        if (!mFormElement!!.value.isBlank()) {
            menu.addItem(R.string.phone_menu_copy, R.drawable.ic_copy, "copy")
        }

        if (isManual) {
            menu.addItem(R.string.form_enter_manually, R.drawable.ic_pencil_black, "manually")
        }

        menu.showBottomSheet { parent, view, position, id ->
            menu.btmSheetDlg.dismiss()

            // The clicked row's id is used as the index into the menu's items to recover that
            // item's tag.
            val item = menu.getItem(id.toInt())
            when (item.tag) {
                "copy" -> {
                    val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText("barcode", valueBarcode.text)
                    clipboard!!.setPrimaryClip(clip)

                    Toast.makeText(itemView.context, R.string.toast_copied, Toast.LENGTH_LONG).showSafe()
                }
                "manually" -> {
                    val alertDialog = AlertDialog.Builder(itemView.context)
                    alertDialog.setTitle(R.string.form_enter_manually)

                    // Set up the input
                    val input = EditText(alertDialog.context)
                    input.typeface = Fonts.light()
                    input.setText(mFormElement!!.value)
                    val frame = FrameLayout(alertDialog.context)
                    frame.addView(input)
                    // This cast works only because addView has just given the input a
                    // FrameLayout.LayoutParams. Before addView the params are null and the cast
                    // would throw.
                    val lp = input.layoutParams as FrameLayout.LayoutParams
                    lp.marginStart = Screen.dp(16f)
                    lp.marginEnd = Screen.dp(16f)
                    alertDialog.setView(frame)

                    alertDialog.setPositiveButton(R.string.ok) { dialog, which ->
                        val value = mFormElement!!.value
                        val code = input.text.toString().trim()
                        // The input is trimmed before the comparison, so " 123 " typed against a
                        // stored "123" counts as unchanged and nothing is sent.
                        if (value != code) {
                            // The update is deferred by 100 ms on the main thread. Validation then
                            // checks the value just written, and the failure branch uses the value
                            // captured above.
                            Runtime.postDelayedToMainThread({
                                if (mReloadListener != null) {
                                    mReloadListener.updateValue(mFormElement!!.tag, code)
                                }
                                // Restore the previous value if the new one fails validation
                                onValidate(mFormElement)
                                        .failure {
                                            if (mReloadListener != null) {
                                                mReloadListener.updateValue(mFormElement!!.tag, value)
                                            }
                                        }
                            }, 100)
                        }
                    }
                    alertDialog.setNegativeButton(R.string.dialog_cancel) { dialog, which -> dialog.cancel() }

                    alertDialog.show()
                }
                "scan" -> {
                    // Scan from the menu sends the same BARCODE pick request as the direct path in
                    // enterValue, even when a value already exists.
                    if (pickListener != null) {
                        pickListener.pick(PickType.BARCODE, mFormElement!!.tag, null)
                    }
                }
            }
        }
    }
}
