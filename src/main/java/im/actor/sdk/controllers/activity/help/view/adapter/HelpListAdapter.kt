/*
 * Shows a grid-style list where each item pairs an icon with a title, both taken from two arrays
 * indexed by the same position. `setList` supplies the data and `setOnItemClick` the tap callback.
 * Holders read both through the adapter's fields at bind time, so the latest values set are used.
 */
package im.actor.sdk.controllers.activity.help.view.adapter

import android.content.res.TypedArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import im.actor.sdk.R

class HelpListAdapter(var width: Int) : RecyclerView.Adapter<HelpListAdapter.HelpListHolder>(){
    private var subSystemTitleList : Array<String> ?= null
    /**
     * Holds drawable resource ids aligned with the titles; it must have at least as many entries
     * as there are titles.
     */
    private var subSystemIconList : TypedArray ?= null
    private var onItemClicked: ((Int) -> Unit)? = null

    fun setList(titleList : Array<String>, iconList: TypedArray){
        subSystemTitleList = titleList
        subSystemIconList = iconList
    }

    fun setOnItemClick(callBack: (Int) -> Unit){
        onItemClicked = callBack
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpListHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.help_list_item, parent, false)
        // Every item is forced to a square of `width + 1` pixels per side, so a width of 100 gives
        // 101 by 101.
        item.layoutParams = ViewGroup.LayoutParams(width+1, width+1)
        return HelpListHolder(item)
    }

    /**
     * Stays at zero until `setList` has been called, so binding never runs on the null arrays.
     */
    override fun getItemCount(): Int = if (subSystemTitleList == null) 0 else subSystemTitleList!!.size

    override fun onBindViewHolder(holder: HelpListHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Inner so that binding can reach the adapter's arrays and callback.
     */
    inner class HelpListHolder(val item : View) : RecyclerView.ViewHolder(item){
        fun bind(position: Int){
            item.findViewById<AppCompatImageView>(R.id.subSystemIconIV).setImageResource(
                subSystemIconList!!.getResourceId(position,0)
            )
            item.findViewById<TextView>(R.id.subSystemTitleTV).text = subSystemTitleList!![position]
            // Reports the position captured at bind time.
            item.setOnClickListener { onItemClicked?.invoke(position) }
        }
    }
}
