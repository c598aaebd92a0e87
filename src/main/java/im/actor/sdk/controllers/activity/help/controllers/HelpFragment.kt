/*
 * Shows the help page for one group type. onCreate reads the kind from the arguments, and loadData
 * maps it to a row index into parallel title, icon and description resource arrays, filling the
 * fields that onCreateView then uses to build the header and one row per option. Tapping a row
 * opens the HelpWebFragment bottom sheet with a link built from the option's link template and the
 * section key. onCreateView dereferences mainIconId and the option arrays with !!, so the fragment
 * must be created with HELP_KIND_KEY in its arguments. The option icon TypedArray stays open until
 * onDestroy because click handlers read it while the view is alive.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.app.Activity
import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView

import im.actor.core.entity.GroupType
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.activity.help.view.adapter.HelpOptionsView
import im.actor.sdk.util.brand.Brand

class HelpFragment: BaseFragment() {

    private var mainIconId: Int? = null
    /**
     * Kept open after loadData because option click listeners call getResourceId on it later;
     * recycled only in onDestroy.
     */
    private var optionsIconArray: TypedArray? = null
    private var optionsTitleArray: Array<String>? = null
    private var optionsDefinitionArray: Array<String>? = null
    private var optionsLinkArray: Array<String>? = null
    /**
     * sectionDisplayKey is the localized subsystem title, used as the header and as the format
     * argument of option titles and definitions; sectionLinkKey is the fixed lowercase key
     * substituted into link templates.
     */
    private var sectionDisplayKey = ""
    private var sectionLinkKey = ""
    /**
     * True only when the caller passed HELP_FROM_FAB; controls the start button.
     */
    private var showStart = false
    private var subsystemDescription = ""
    /**
     * Set per group type in loadData: false for GROUP, CHANNEL and WORKGROUP, so their option
     * clicks are not reported, and left unchanged by the else branch.
     */
    private var sendSubsystemAnalyticsEvent = true //conditional firebase analytics event
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        // The fields are filled only when the kind key is present; onCreateView assumes they were.
        if (arguments != null && requireArguments().containsKey(HelpIntents.HELP_KIND_KEY)) {
            val groupType = GroupType.fromValue(requireArguments().getInt(HelpIntents.HELP_KIND_KEY))
            loadData(groupType)

            // Defaults to -1 when no source was passed, which leaves showStart false.
            val from = requireArguments().getInt(HelpIntents.HELP_FROM_KEY, -1)
            showStart = (from == HelpIntents.HELP_FROM_FAB)
        } }

    override fun onDestroy() {
        // Recycled here rather than in onCreateView, since click listeners still read it while the
        // view exists.
        optionsIconArray?.recycle()
        optionsIconArray = null
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_help, container, false)

        val titleIV = v.findViewById<AppCompatImageView>(R.id.helpFragmentTitlePic)
        titleIV.setImageDrawable(AppCompatResources.getDrawable(requireContext(), mainIconId!!))

        val titleTV: TextView = v.findViewById(R.id.helpFragmentTitle)
        titleTV.text = sectionDisplayKey

        // The start button returns RESULT_OK to the caller of startActivityForResult and closes
        // the activity.
        if (showStart) {
            val btn: TextView = v.findViewById(R.id.startBtn)
            btn.visibility = View.VISIBLE
            btn.setOnClickListener {
                activity?.setResult(Activity.RESULT_OK)
                getActivity()?.finish()
            }
        }

        val subsystemDescriptionTV: TextView = v.findViewById(R.id.helpFragmentSubsystemDescription)
        subsystemDescriptionTV.text = subsystemDescription

        // ripple
        val attrs = intArrayOf(R.attr.selectableItemBackground)
        // Resolves the theme's selectable background so each row gets touch feedback; the
        // TypedArray is recycled after the loop.
        val typedArray = requireActivity().obtainStyledAttributes(attrs)
        val backgroundResource = typedArray.getResourceId(0, 0)

        // Rows are driven by the title array, and the definition, icon and link arrays are read at
        // the same index i, so all four resources need at least as many entries as the title
        // array.
        for (i in optionsTitleArray!!.indices) {
            if (Brand.isOfficial() || i != 3) { // option 3 is shown only for the official brand
                val ll: LinearLayout = v.findViewById(R.id.helpFragmentOptions)
                val optionView = HelpOptionsView(requireContext())

                optionView.setBackgroundResource(backgroundResource)
                // The title and definition templates take the subsystem title as their format
                // argument, so the same option text is reused for every subsystem.
                val title = String.format(optionsTitleArray!![i], sectionDisplayKey)
                val definition = String.format(optionsDefinitionArray!![i], sectionDisplayKey)
                val icon = optionsIconArray!!.getResourceId(i, 0)
                optionView.setText(title, definition, icon)

                optionView.setOnClickListener {
                    // The link template receives sectionLinkKey twice, for up to two placeholders.
                    // If no HelpWebFragment is found, nothing is shown, but analytics below still
                    // runs.
                    findBottomSheet()?.show(title, definition,
                            optionsIconArray!!.getResourceId(i, 0),
                            String.format(optionsLinkArray!![i], sectionLinkKey, sectionLinkKey))
                    if (arguments != null && requireArguments().containsKey(HelpIntents.HELP_KIND_KEY)
                            && sendSubsystemAnalyticsEvent) {
                        // The sheet is shown for every option; only the analytics call is limited,
                        // and i indexes the event label array directly.
                        if (!(i == 1 || i == 2 || i == 3)) return@setOnClickListener // only track options 1 to 3
                        val systemName = GroupType.fromValue(requireArguments().getInt(HelpIntents.HELP_KIND_KEY)).name
                        val labels = optionView.resources.getStringArray(R.array.help_activity_options_item_firebase_event)
                        AnalyticsEvents.Help.helpOpenSubsystemItems(systemName, labels[i])
                    }
                }

                ll.addView(optionView)
            }
        }
        typedArray.recycle()
        return v
    }

    /**
     * Looks the sheet up in the host activity's fragment manager by container id; returns null
     * when the fragment has no activity or the container is empty.
     */
    private fun findBottomSheet(): HelpWebFragment? {
        return activity?.supportFragmentManager?.findFragmentById(R.id.helpBottomSheetFL) as HelpWebFragment?
    }

    /**
     * Maps the group type to a row index, e.g. FINANCE gives 3, so the header title is titles[3]
     * and the icon and description come from row 3 too. The option arrays do not depend on the
     * type and are loaded for every subsystem.
     */
    private fun loadData(groupType: GroupType) {
        val icons = resources.obtainTypedArray(R.array.help_activity_subsystem_icon_list)
        val titles = resources.getStringArray(R.array.help_activity_subsystem_title_list)
        val order = when (groupType) {
            GroupType.GROUP -> { // 0
                sectionLinkKey = "group"
                sendSubsystemAnalyticsEvent = false
                0
            }
            GroupType.CHANNEL -> { // 2
                sectionLinkKey = "channel"
                sendSubsystemAnalyticsEvent = false
                2
            }
            GroupType.FINANCE -> { // 3
                sectionLinkKey = "ledger"
                sendSubsystemAnalyticsEvent = true
                3
            }
            GroupType.PROJECT -> { // 4
                sectionLinkKey = "project"
                sendSubsystemAnalyticsEvent = true
                4
            }
            GroupType.MEETING -> { // 5
                sectionLinkKey = "meetingbox"
                sendSubsystemAnalyticsEvent = true
                5
            }
            GroupType.EXAM -> { // 6
                sectionLinkKey = "examchannel"
                sendSubsystemAnalyticsEvent = true
                6
            }
            GroupType.SURVEY -> { // 7
                sectionLinkKey = "surveychannel"
                sendSubsystemAnalyticsEvent = true
                7
            }
            GroupType.FORM -> { // 8
                sectionLinkKey = "form"
                sendSubsystemAnalyticsEvent = true
                8
            }
            GroupType.NETWORK -> { // 9
                sectionLinkKey = "network"
                sendSubsystemAnalyticsEvent = true
                9
            }
            GroupType.WORKGROUP -> { // 1
                sectionLinkKey = "workgroup"
                sendSubsystemAnalyticsEvent = false
                1
            }
            GroupType.EDUCATION -> { // 10
                sectionLinkKey = "educationchannel"
                sendSubsystemAnalyticsEvent = true
                10
            }
            GroupType.SHOP -> {
                sectionLinkKey = "shoppingchannel"
                sendSubsystemAnalyticsEvent = true
                11
            }
            GroupType.FORUM -> { // 12
                sectionLinkKey = "forum"
                sendSubsystemAnalyticsEvent = true
                12
            }
            else -> { // 0
                sectionLinkKey = "group"
                0
            }
        }

        sectionDisplayKey = titles[order]
        mainIconId = icons.getResourceId(order, 0)
        val descArray = resources.getStringArray(R.array.help_activity_subsystem_description)
        subsystemDescription = descArray[order]
        // The subsystem icon array is read only here, so it can be recycled at once, unlike
        // optionsIconArray.
        icons.recycle()

        optionsIconArray = resources.obtainTypedArray(R.array.help_activity_options_item_icon)
        optionsTitleArray = resources.getStringArray(R.array.help_activity_options_item_title)
        optionsDefinitionArray = resources.getStringArray(R.array.help_activity_options_item_definition)
        optionsLinkArray = resources.getStringArray(R.array.help_activity_options_item_link)
    }

    /**
     * Lets the host activity route Back: true when the bottom sheet consumed it, false when there
     * is no sheet or it did not.
     */
    fun onBackPressed(): Boolean {
        return (findBottomSheet()?.onBackPressed() ?: false)
    }
}
