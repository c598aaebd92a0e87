/*
 * Finds the three page navigation buttons in the given view on every call, then shows Finish, sets
 * Next page gone and sets Previous page invisible.
 */
package im.actor.core.modules.form.controller

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import im.actor.sdk.R
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class EntryPagesEditorFragmentPageSelected(private val res: View) {

    operator fun invoke() {
        res.findViewById<AppCompatButton>(R.id.entryPagesEditorFinishBT).visible()
        res.findViewById<AppCompatButton>(R.id.entryPagesEditorNextPageBT).gone()
        res.findViewById<AppCompatButton>(R.id.entryPagesEditorPreviousPageBT).invisible()
    }
}
