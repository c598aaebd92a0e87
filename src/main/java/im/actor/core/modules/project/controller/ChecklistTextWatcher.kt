package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat

/**
 * Enables the add button and tints it blue only when the text has non-whitespace content;
 * otherwise grey and disabled.
 */
class ChecklistTextWatcher(
    private val addChecklistItem: AppCompatImageView?,
    private val blueColorState: ColorStateList?,
    private val greyColorState: ColorStateList?
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        addChecklistItem?.apply {
            ImageViewCompat.setImageTintList(this,
                when (s?.toString()?.trim()?.isNotEmpty() == true) {
                    true -> blueColorState
                    false -> greyColorState
                })
            this.isEnabled = s?.toString()?.trim()?.isNotEmpty() == true
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
