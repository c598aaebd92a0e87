/*
 * Lists the subsystems the current brand supports, each as a row that opens that subsystem's help
 * page. getList checks feature flags in a fixed order, and createItem turns each group type into
 * an ItemListEntry with a title, an icon and a resolved color. The adapter callback logs an
 * analytics event and launches HelpActivity through HelpIntents.openSubSystemHelp. The screen
 * title is set in onCreate and set again in every onResume.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.GroupType
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.controllers.compose.ItemListEntry
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat

import java.util.ArrayList

class HelpListFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    /**
     * Created in setUpRecyclerView with the list built at view creation; feature checks are not
     * rerun afterwards.
     */
    private var adapter: CreateDialogAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.help_activity_title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_help_list, container, false)
        recyclerView = view.findViewById(R.id.helpFragmentHelpListRV)
        // recyclerView must be assigned before this call, since setUpRecyclerView attaches the
        // adapter to it.
        setUpRecyclerView()
        return view
    }

    override fun onResume() {
        super.onResume()
        title = resources.getString(R.string.help_activity_title)
    }

    private fun setUpRecyclerView() {
        adapter = CreateDialogAdapter(getList())
        // Tapping an entry logs the subsystem name first, then opens its help page in a new
        // HelpActivity.
        adapter!!.callback = { entry: ItemListEntry ->
            AnalyticsEvents.Help.helpOpenSubsystemFromList(entry.groupType.name)
            HelpIntents.openSubSystemHelp(activity, entry.groupType)
        }
        recyclerView?.adapter = adapter
    }

    /**
     * The check order is the display order. Some feature keys differ from the GroupType names:
     * "ledger" adds FINANCE and "meeting" adds MEETING. When no feature is supported, the list is
     * empty.
     */
    private fun getList(): ArrayList<ItemListEntry> {
        val createItems = ArrayList<ItemListEntry>()
        if (Brand.isSupportFeature("network")) createItems.add(createItem(requireContext(), GroupType.NETWORK))
        if (Brand.isSupportFeature("channel")) createItems.add(createItem(requireContext(), GroupType.CHANNEL))
        if (Brand.isSupportFeature("group")) createItems.add(createItem(requireContext(), GroupType.GROUP))
        if (Brand.isSupportFeature("form")) createItems.add(createItem(requireContext(), GroupType.FORM))

        if (Brand.isSupportFeature("ledger")) createItems.add(createItem(requireContext(), GroupType.FINANCE))
        if (Brand.isSupportFeature("project")) createItems.add(createItem(requireContext(), GroupType.PROJECT))
        if (Brand.isSupportFeature("workgroup")) createItems.add(createItem(requireContext(), GroupType.WORKGROUP))
        if (Brand.isSupportFeature("meeting")) createItems.add(createItem(requireContext(), GroupType.MEETING))
        if (Brand.isSupportFeature("education")) createItems.add(createItem(requireContext(), GroupType.EDUCATION))
        if (Brand.isSupportFeature("exam")) createItems.add(createItem(requireContext(), GroupType.EXAM))
        if (Brand.isSupportFeature("survey")) createItems.add(createItem(requireContext(), GroupType.SURVEY))
        if (Brand.isSupportFeature("shop")) createItems.add(createItem(requireContext(), GroupType.SHOP))
        if (Brand.isSupportFeature("forum")) createItems.add(createItem(requireContext(), GroupType.FORUM))
        return createItems
    }

    /**
     * Title, icon and color start at 0 and are set per type. NETWORK sets no color, so it keeps 0,
     * and the else branch sets only the color.
     */
    private fun createItem(context: Context, groupType: GroupType): ItemListEntry {
        var title = 0
        var icon = 0
        var color = 0

        when (groupType) {
            GroupType.GROUP -> {
                title = R.string.group
                icon = R.drawable.ic_group
                color = R.color.material_primary
            }
            GroupType.CHANNEL -> {
                title = R.string.channel
                icon = R.drawable.ic_channel
                color = R.color.material_primary
            }
            GroupType.WORKGROUP -> {
                title = R.string.workgroup
                icon = R.drawable.ic_workgroup
                color = R.color.material_primary_green
            }
            GroupType.MEETING -> {
                title = R.string.meeting_box
                icon = R.drawable.ic_meeting
                color = R.color.material_primary_green
            }
            GroupType.FINANCE -> {
                title = R.string.finance
                icon = R.drawable.ic_finance
                color = R.color.material_primary_green
            }
            GroupType.PROJECT -> {
                title = R.string.project
                icon = R.drawable.ic_project
                color = R.color.material_primary_green
            }
            GroupType.FORUM -> {
                title = R.string.forum
                icon = R.drawable.ic_forum
                color = R.color.material_primary_red
            }
            GroupType.FORM -> {
                title = R.string.form
                icon = R.drawable.ic_form
                color = R.color.material_primary_green
            }
            GroupType.SURVEY -> {
                title = R.string.survey
                icon = R.drawable.ic_survey
                color = R.color.material_primary_red
            }
            GroupType.NETWORK -> {
                title = R.string.network
                icon = R.drawable.ic_network_active
            }
            GroupType.EXAM -> {
                title = R.string.exam
                icon = R.drawable.ic_exam
                color = R.color.material_primary_red
            }
            GroupType.EDUCATION -> {
                title = R.string.education
                icon = R.drawable.ic_education
                color = R.color.material_primary_red
            }
            GroupType.SHOP -> {
                title = R.string.shop_channel
                icon = R.drawable.ic_education
                color = R.color.material_primary_red
            }
            else -> {
                color = R.color.material_primary
            }
        }
        // A color of 0 is passed through unresolved; any other resource id is resolved to a color
        // int. For example, NETWORK yields 0, while GROUP yields the value of material_primary.
        val colorValue = if (color == 0) color else context.getColorCompat(color)

        // The entry holds the title as a resolved string and the color as a resolved value, while
        // the icon stays a drawable resource id.
        return ItemListEntry(groupType, context.getString(title), icon, colorValue)
    }
}
