package im.actor.sdk.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
class KeyboardHelper {

    companion object {

        /**
         * Shows the keyboard for the view (which takes the focus) or hides it; no view, nothing.
         */
        @JvmStatic
        fun setImeVisibility(view: View?, visible: Boolean) {
            if (view == null) return
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (visible) {
                view.requestFocus()
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            } else {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        @JvmStatic
        fun hideKeyboard(activity: Activity?) {
            val view = activity?.currentFocus ?: return
            setImeVisibility(view, false)
        }
    }
}
