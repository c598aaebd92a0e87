/*
 * Common holder type that both row adapters create and bind.
 */
package im.actor.core.modules.showcase.view.adapter.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open class ViewRowViewHolder(containerView: View) :
    RecyclerView.ViewHolder(containerView)
