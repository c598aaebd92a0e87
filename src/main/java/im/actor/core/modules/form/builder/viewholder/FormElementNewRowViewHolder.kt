/*
 * Wraps a row view with no bind logic, exposing it as rootView.
 */
package im.actor.core.modules.form.builder.viewholder

import android.view.View

class FormElementNewRowViewHolder(rootView: View) : BaseViewHolder(rootView, null) {
    val rootView: View = rootView
}
