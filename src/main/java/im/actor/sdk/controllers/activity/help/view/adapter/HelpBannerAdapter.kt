/*
 * Shows a list of text titles in a RecyclerView, with each item inflated from a slider item layout
 * and its single text view set to the title at that position.
 */
package im.actor.sdk.controllers.activity.help.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import im.actor.sdk.R

class HelpBannerAdapter: RecyclerView.Adapter<HelpBannerAdapter.BannerHolder>(){
    private var titles = arrayOf<String>()
    /**
     * Replaces the array that the item count and binding both read directly; it sends no change
     * notification itself.
     */
    fun setTitles(titles: Array<String>){
        this.titles = titles
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        return BannerHolder(LayoutInflater.from(parent.context).
        inflate(R.layout.help_fragment_slider_item, parent, false))
    }

    override fun getItemCount(): Int = titles.size

    override fun onBindViewHolder(holder: BannerHolder, position: Int) {
        holder.bind(titles[position])
    }

    class BannerHolder(item: View): RecyclerView.ViewHolder(item){
        /**
         * Looked up once per holder, so each rebind only assigns text.
         */
        val textView = item.findViewById<TextView>(R.id.textView)
        fun bind(text: String){
            textView.text = text
        }
    }
}
