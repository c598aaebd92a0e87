/*
 * Base holder for editable rows: showcaseEditRowHandle is the drag handle, and dragging does not
 * need a long press.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit

import android.view.View
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.sdk.R

open class EditRowViewHolder(containerView: View) :
    DragItemAdapter.ViewHolder(containerView, R.id.showcaseEditRowHandle, false)
