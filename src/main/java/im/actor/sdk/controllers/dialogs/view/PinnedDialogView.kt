/*
 * Shows one dialog row: a DialogView that takes the spare width, a column with a more button above
 * a pin icon, and a check box at the end. init builds this view tree once. bind and bindSelectable
 * reuse the row for another dialog. Both first call unbind, which clears the old listener and
 * check state, and then set the pin and more-button visibility. bind hides the check box.
 * bindSelectable shows it, sets its state and attaches the listener last.
 */
package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import im.actor.core.entity.Dialog
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class PinnedDialogView : LinearLayout {

    /**
     * These initializers run after the LinearLayout super constructor and before each constructor
     * body, so the child views exist when init runs.
     */
    private val dialogView = DialogView(context)
    private val moreBtn = AppCompatImageView(context)
    private val pinSign = AppCompatImageView(context)
    private val pinContainer = LinearLayout(context)
    private val checkBox = CheckBox(context)

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // This grey shows through the 4 px padding set below, around the selectable root
        // container.
        setBackgroundColor(getColorCompat(context, R.color.background_grey_with_night_support))

        val rootContainer = LinearLayout(context).also {
            it.setBackgroundResource(LayoutUtil.getSelectableItemBackground(context))
            it.orientation = HORIZONTAL
        }
        addView(
            rootContainer,
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        val labelContainer = LinearLayout(context)

        // Clears DialogView's own background, so the selectable background of rootContainer covers
        // the whole row.
        dialogView.setBackgroundResource(0)
        labelContainer.addView(dialogView)
        // A width of 0 with weight 1 gives the dialog label all the width left after the pin
        // column and the check box.
        rootContainer.addView(
            labelContainer,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.weight = 1f
            }
        )


        pinContainer.orientation = VERTICAL

        rootContainer.addView(
            pinContainer,
            LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        val params = LayoutParams(Screen.dp(24f), Screen.dp(24f))
        // These values are raw pixels, not dp, unlike the Screen.dp sizes around them.
        setPadding(4, 4, 4, 4)
        LayoutUtil.setMargin(params, 0, Screen.dp(4f), Screen.dp(8f), 0)
        moreBtn.also {
            it.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_more_vert_grey
                )
            )
            it.setBackgroundResource(LayoutUtil.getSelectableItemBackgroundBorderLess(context))
        }
        pinContainer.addView(moreBtn, params)

        val pinParams = LayoutParams(Screen.dp(24f), Screen.dp(24f))
        LayoutUtil.setMargin(pinParams, 0, Screen.dp(4f), Screen.dp(8f), 0)
        pinSign.also {
            it.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_pin
                )
            )
            ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(getColorCompat(context, R.color.dark_grey_dash)))
        }
        pinContainer.addView(pinSign, pinParams)

        // The check box is 32dp, centred vertically, with an 8dp end margin.
        val checkBoxParams = LayoutParams(Screen.dp(32f), Screen.dp(32f))
        checkBoxParams.gravity = Gravity.CENTER_VERTICAL
        checkBoxParams.marginEnd = Screen.dp(8f)
        rootContainer.addView(checkBox, checkBoxParams)
    }

    fun bindSelectable(
        dialog: Dialog,
        source: DialogsSource,
        shouldShowMoreBtn: Boolean,
        onMoreClick: ((dialog: Dialog) -> Unit)?,
        isItemChecked: Boolean,
        onCheckedChangeListener: (dialog: Dialog, isChecked: Boolean) -> Unit
    ) {
        // bind leaves the check box gone, and the next line shows it again for selection mode.
        bind(dialog, source, shouldShowMoreBtn, onMoreClick)
        visible(checkBox)
        // The listener is removed before the state is set, so the programmatic check does not
        // report a change for this newly bound dialog.
        checkBox.setOnCheckedChangeListener(null)
        setChecked(isItemChecked)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChangeListener(dialog, isChecked)
        }
    }

    /**
     * In plain mode the check box is gone, so it takes no width in the row.
     */
    fun bind(
        dialog: Dialog,
        source: DialogsSource,
        shouldShowMoreBtn: Boolean,
        onMoreClick: ((dialog: Dialog) -> Unit)?
    ) {
        bindInternal(dialog, source, shouldShowMoreBtn, onMoreClick)
        gone(checkBox)
    }

    private fun bindInternal(
        dialog: Dialog,
        source: DialogsSource,
        shouldShowMoreBtn: Boolean,
        onMoreClick: ((dialog: Dialog) -> Unit)?
    ) {
        // Clears the previous dialog's binding and check state before the row is reused.
        unbind()
        dialogView.bind(dialog, source)
        pinSign.also {
            // The pin is hidden only when sharing and the dialog's peer is the current user.
            // invisible keeps its 24dp slot, so the column does not shift.
            if (source == DialogsSource.Share && (dialog.peer.peerId == ActorSDKMessenger.myUid())) {
                invisible(it)
            } else {
                visible(it)
            }
        }
        moreBtn.also {
            if (shouldShowMoreBtn) {
                visible(it)
                // The listener captures this dialog, and a null onMoreClick makes the click do
                // nothing.
                it.setOnClickListener { onMoreClick?.invoke(dialog) }
            } else {
                // The slot stays reserved while hidden, and the listener is cleared so a click
                // cannot report a dialog bound earlier.
                invisible(it)
                it.setOnClickListener(null)
            }
        }
    }

    /**
     * The listener is cleared before unchecking, so the reset does not fire the previous dialog's
     * callback.
     */
    fun unbind() {
        dialogView.unbind()
        checkBox.setOnCheckedChangeListener(null)
        setChecked(false)
    }

    fun getIsChecked(): Boolean = checkBox.isChecked

    fun setChecked(isChecked: Boolean) {
        checkBox.isChecked = isChecked
    }
}
