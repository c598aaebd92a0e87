/*
 * Shows one dialog row as a dialog preview with a checkbox beside it, so that the row can be
 * selected. All three constructors build the same layout. A weighted container holds the
 * DialogView and fills the width that the fixed-size checkbox leaves. bind fills the preview and
 * sets the checkbox state while no listener is attached. It then attaches a listener that reports
 * user changes together with the bound Dialog. unbind detaches that listener and clears the check.
 */
package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import im.actor.core.entity.Dialog
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class SelectableDialogView : LinearLayout {
    /**
     * Both child views are created in property initializers, before any constructor body runs,
     * using the context passed to the superclass.
     */
    private val dialogView = DialogView(context)
    private val checkBox = CheckBox(context)

    constructor(context: Context) : super(context) {
        orientation = LinearLayout.HORIZONTAL

        val dialogContainer = LinearLayout(context)
        // A width of 0 with weight 1 gives the container all horizontal space not taken by the
        // 32dp checkbox and its margin.
        val dialogContainerLayoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
        dialogContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL
        dialogContainerLayoutParams.weight = 1f
        addView(dialogContainer, dialogContainerLayoutParams)

        val dialogViewLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Clearing the inner background means the only background shown is this row's selectable
        // background, which is set at the end of the constructor.
        dialogView.setBackgroundResource(0)
        dialogContainer.addView(dialogView, dialogViewLayoutParams)

        // The checkbox is a fixed 32dp square with an 8dp end margin, centered vertically against
        // the preview.
        val checkBoxLayoutParams = LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f))
        checkBoxLayoutParams.gravity = Gravity.CENTER_VERTICAL
        checkBoxLayoutParams.marginEnd = Screen.dp(8f)
        addView(checkBox, checkBoxLayoutParams)

        setBackgroundResource(LayoutUtil.getSelectableItemBackground(context))
    }

    /**
     * Builds the same layout as the single-argument constructor, so a layout change must be made
     * in all three.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = LinearLayout.HORIZONTAL

        val dialogContainer = LinearLayout(context)
        val dialogContainerLayoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
        dialogContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL
        dialogContainerLayoutParams.weight = 1f
        addView(dialogContainer, dialogContainerLayoutParams)

        val dialogViewLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        dialogView.setBackgroundResource(0)
        dialogContainer.addView(dialogView, dialogViewLayoutParams)

        val checkBoxLayoutParams = LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f))
        checkBoxLayoutParams.gravity = Gravity.CENTER_VERTICAL
        checkBoxLayoutParams.marginEnd = Screen.dp(8f)
        addView(checkBox, checkBoxLayoutParams)

        setBackgroundResource(LayoutUtil.getSelectableItemBackground(context))
    }

    /**
     * Builds the same layout as the other constructors; attrs and defStyle only reach the
     * LinearLayout superclass.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = LinearLayout.HORIZONTAL

        val dialogContainer = LinearLayout(context)
        val dialogContainerLayoutParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT)
        dialogContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL
        dialogContainerLayoutParams.weight = 1f
        addView(dialogContainer, dialogContainerLayoutParams)

        val dialogViewLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        dialogView.setBackgroundResource(0)
        dialogContainer.addView(dialogView, dialogViewLayoutParams)

        val checkBoxLayoutParams = LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f))
        checkBoxLayoutParams.gravity = Gravity.CENTER_VERTICAL
        checkBoxLayoutParams.marginEnd = Screen.dp(8f)
        addView(checkBox, checkBoxLayoutParams)

        setBackgroundResource(LayoutUtil.getSelectableItemBackground(context))
    }

    fun bind(dialog: Dialog, source: DialogsSource, isItemChecked : Boolean, onCheckedChangeListener: (dialog: Dialog, isChecked: Boolean) -> Unit) {
        dialogView.bind(dialog, source)
        // Removing the old listener first keeps the programmatic state change below from calling
        // the callback of the previously bound dialog. In a recycled row, that would change the
        // selection of a different dialog.
        checkBox.setOnCheckedChangeListener(null)
        isChecked = isItemChecked //important to call this after setOnCheckedChangeListener(null)
        // The lambda captures this call's dialog, so every later user toggle is reported for the
        // dialog bound here.
        checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            onCheckedChangeListener(dialog, isChecked)
        }
    }

    fun unbind(){
        dialogView.unbind()
        // The listener is removed before the reset, so clearing the check is not reported as a
        // deselection.
        checkBox.setOnCheckedChangeListener(null)
        isChecked = false
    }

    var isChecked : Boolean
        /**
         * With this name, Java callers see the getter as getIsChecked() and not the default
         * isChecked().
         */
        @JvmName("getIsChecked")
        get(){
            return checkBox.isChecked
        }
        set(value){
            checkBox.isChecked = value
        }
}
