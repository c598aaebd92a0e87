/*
 * Row of search filter labels. Position 0 is the null "all" entry, and each other row stands for
 * one GroupType. Tapping an unselected row stores its position in filter, passes its GroupType to
 * changeDisplayListCallback and redraws every row. setItems cuts the rows down to the types it is
 * given. Labels come from the search_filter_labels array, indexed by FilterTypes ordinal, so that
 * array must follow the enum's order.
 */
package im.actor.sdk.controllers.search

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupType
import im.actor.core.entity.GroupType.*
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.view.emoji.smiles.Smiles

class SearchFiltersAdapter(private val context: Context, private val changeDisplayListCallback: ((selectedType: GroupType?) -> Unit)?=null) :
    androidx.recyclerview.widget.RecyclerView.Adapter<SearchFiltersAdapter.SearchFilterViewHolder>() {

    /**
     * The ordinals index search_filter_labels. Reordering or inserting a constant moves every
     * label after it.
     */
    enum class FilterTypes {
        ALL,
        NETWORK,
        CHAT,
        GROUP,
        CHANNEL,
        PROJECT,
        MEETING,
        WORKGROUP,
        FINANCE,
        EDUCATION_CHANNEL,
        EXAM_CHANNEL,
        SURVEY_CHANNEL,
        FORM,
        SHOP,
        FORUM
    }

    private val allGroupTypeNames: MutableList<String> = context.resources.getStringArray(R.array.search_filter_labels).toMutableList()
    /**
     * Order in which rows appear. Entries line up with FilterTypes ordinals, e.g. OTHER at index 2
     * and CHAT ordinal 2.
     */
    private val allGroupTypes: ArrayList<GroupType?> = arrayListOf(null, NETWORK, OTHER, GROUP, CHANNEL, PROJECT, MEETING, WORKGROUP, FINANCE, EDUCATION, EXAM, SURVEY, FORM, SHOP, FORUM)

    /**
     * Labels for the rows shown, matched by index to availableGroupTypes. getItemCount uses this
     * size, so both lists must change together.
     */
    private var availableGroupTypeNames: MutableList<String> = context.resources.getStringArray(R.array.search_filter_labels).toMutableList()
    private val availableGroupTypes : ArrayList<GroupType?> = ArrayList(allGroupTypes)

    /**
     * Position of the selected row in availableGroupTypes. It is not a GroupType.
     */
    private var filter: Int = 0

    /**
     * Keeps the selected type selected when it is in the set, else selects position 0, which is
     * always the null "all" entry. Types in the set but absent from allGroupTypes get no chip. An
     * empty set leaves just "all".
     */
    fun setItems(items: HashSet<GroupType>) {
        // Read before clearing, while positions still refer to the old rows.
        val selected = availableGroupTypes.getOrNull(filter)
        availableGroupTypes.clear()
        availableGroupTypes.add(null)
        // intersect keeps allGroupTypes' order. Example: items {CHANNEL, GROUP} gives [null,
        // GROUP, CHANNEL], so a selected CHANNEL moves from position 4 to 2.
        availableGroupTypes.addAll(allGroupTypes.intersect(items).toList())
        // indexOf gives -1 when the old type is gone, and that becomes 0. The callback is not
        // called here, so a drop back to "all" is not reported.
        filter = availableGroupTypes.indexOf(selected).coerceAtLeast(0)
        availableGroupTypeNames.clear()
        // Rebuilt from the types so names and types stay index-aligned.
        availableGroupTypeNames.addAll(availableGroupTypes.map { getNameByGroupType(it) })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterViewHolder {
        return SearchFilterViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_dialog_filter, parent, false))
    }

    override fun onBindViewHolder(holder: SearchFilterViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount() = availableGroupTypeNames.size

    private fun getNameByGroupType(type: GroupType?): String {
        return allGroupTypeNames[getFilterTypeByGroupType(type).ordinal]
    }

    /**
     * The else branch sends null, and any type not listed such as SHOWCASE, to ALL. So they all
     * show the "all" label.
     */
    private fun getFilterTypeByGroupType(type: GroupType?): FilterTypes {
        return when(type){
            OTHER -> FilterTypes.CHAT
            GROUP -> FilterTypes.GROUP
            CHANNEL -> FilterTypes.CHANNEL
            FINANCE -> FilterTypes.FINANCE
            PROJECT -> FilterTypes.PROJECT
            WORKGROUP -> FilterTypes.WORKGROUP
            FORM -> FilterTypes.FORM
            NETWORK -> FilterTypes.NETWORK
            MEETING -> FilterTypes.MEETING
            EXAM -> FilterTypes.EXAM_CHANNEL
            EDUCATION -> FilterTypes.EDUCATION_CHANNEL
            SURVEY -> FilterTypes.SURVEY_CHANNEL
            SHOP -> FilterTypes.SHOP
            FORUM -> FilterTypes.FORUM
            else -> FilterTypes.ALL
        }
    }

    private fun getNameByFilterType(type: FilterTypes): String {
        return allGroupTypeNames[type.ordinal]
    }

    /**
     * The when covers every FilterTypes constant with no else, so a new constant needs a branch
     * here.
     */
    private fun getGroupTypeByFilterType(type: FilterTypes): GroupType? {
        return when(type){
            FilterTypes.ALL -> null
            FilterTypes.CHAT -> GroupType.OTHER
            FilterTypes.GROUP -> GroupType.GROUP
            FilterTypes.CHANNEL -> GroupType.CHANNEL
            FilterTypes.FINANCE -> GroupType.FINANCE
            FilterTypes.PROJECT -> GroupType.PROJECT
            FilterTypes.WORKGROUP -> GroupType.WORKGROUP
            FilterTypes.FORM -> GroupType.FORM
            FilterTypes.NETWORK -> GroupType.NETWORK
            FilterTypes.MEETING -> GroupType.MEETING
            FilterTypes.EXAM_CHANNEL -> GroupType.EXAM
            FilterTypes.EDUCATION_CHANNEL -> GroupType.EDUCATION
            FilterTypes.SURVEY_CHANNEL -> GroupType.SURVEY
            FilterTypes.SHOP -> GroupType.SHOP
            FilterTypes.FORUM -> GroupType.FORUM
        }
    }

    inner class SearchFilterViewHolder(private val container: View) : RecyclerView.ViewHolder(container) {
        private val name: TextView = container.findViewById(R.id.name)
        private val editSign: AppCompatImageView = container.findViewById(R.id.editSign)

        /**
         * The selected row is tracked by position, not type. That is why setItems moves it to the
         * type's new position, since positions shift when the available types change.
         */
        fun bind(position: Int) {

            editSign.gone()
            // Each label goes through Smiles.replaceSmile before it is shown.
            name.text = Smiles.replaceSmile(availableGroupTypeNames[position])

            // The selected row gets no click listener, so tapping it again sends nothing to the
            // callback.
            if (filter == position) {
                container.setOnClickListener(null)
                name.setTextColor(ActorStyle.getTextPrimaryColor(context))
                name.typeface = Fonts.medium()
            } else {
                container.setOnClickListener {
                    filter = position
                    // Passes null when "all" is chosen. The full redraw then gives the old
                    // selected row back its listener and gray light style.
                    changeDisplayListCallback?.invoke(availableGroupTypes.get(position))
                    notifyDataSetChanged()
                }

                name.setTextColor(Color.GRAY)
                name.typeface = Fonts.light()
            }
        }
    }
}
