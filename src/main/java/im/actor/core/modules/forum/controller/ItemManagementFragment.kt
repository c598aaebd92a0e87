/*
 * Management screen for one forum section or subject. onCreate reads the item id and type from the
 * host activity's intent and asks the activity to finish when the id is 0. onViewCreated then
 * observes the matching live item to put its title in the toolbar and stores a type label. It also
 * sets up a SettingAdapter over the settings list. The type decides which view-model query is
 * observed.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.view.adapter.SettingAdapter
import im.actor.core.modules.forum.view.adapter.SettingItem
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil

class ItemManagementFragment : EntityFragment<ForumModule>(
        messenger().forumModule,
        true) {

    private lateinit var forumViewModel: ForumViewModel

    private var itemId = 0L
    /**
     * Stays SECTION when the intent carries no PARAM_2.
     */
    private var itemType = ForumConstants.ForumItemType.SECTION
    private var itemTypeName = ""
    private var itemTitle = ""

    private var settingsList: List<SettingItem> = listOf()
    private var itemOnClickListener: ((itemSetting: SettingItem) -> Unit)? = null


    /**
     * Sets the generic management title before any item arrives; the observers below replace it
     * with one that includes the item title.
     */
    init {
        setTitle(R.string.forum_management)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        forumViewModel = ViewModelProvider(this).get(ForumViewModel::class.java)
        itemId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // PARAM_2 is read as an ordinal, so a value outside the enum's range throws here.
        itemType = ForumConstants.ForumItemType.values()[requireActivity().intent
                .getIntExtra("PARAM_2", ForumConstants.ForumItemType.SECTION.ordinal)]

        // A missing PARAM_1 leaves the id at 0, and the host activity is asked to finish.
        if (itemId == 0L) {
            finishActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.forum_item_management_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (itemType) {
            ForumConstants.ForumItemType.SECTION -> {
                // Observation is tied to the view's lifecycle, and a null item leaves the title
                // and itemTitle unchanged.
                forumViewModel.getSectionLive(peer, itemId).observe(viewLifecycleOwner, {
                    if (it != null) {
                        // The item title fills the management format string, and the result is
                        // wrapped with a language marker.
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.forum_management, it.title)))
                        itemTitle = it.title
                    }
                })
                itemTypeName = getString(R.string.forum_section)
            }
            ForumConstants.ForumItemType.SUBJECT -> {
                forumViewModel.getSubjectLive(peer, itemId).observe(viewLifecycleOwner, {
                    if (it != null) {
                        setTitle(LayoutUtil.addLangMarker(getString(R.string.forum_management, it.title)))
                        itemTitle = it.title
                    }
                })
                itemTypeName = getString(R.string.forum_subject)
            }
            else -> {
            }
        }

        // The adapter gets the peer and item id together with the settings list and click listener
        // as they stand when the view is created.
        view.findViewById<RecyclerView>(R.id.forumManagementRV).adapter = SettingAdapter(peer, itemId, settingsList, itemOnClickListener)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.forum_item_management_fragment_menu, menu)
    }

    /**
     * Every menu item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return super.onOptionsItemSelected(item)
    }

}
