/*
 * Forum home screen: it hosts SubjectsFragment in its content area and shows a floating add button
 * that opens a bottom sheet for creating a section or a subject. The button's visibility follows
 * the group's admin-edit right, and opening or dismissing the sheet hides or restores it. On each
 * resume it can forward a message id left in the activity's intent to the subject that holds that
 * message. It then rebuilds the options menu, whose help entry depends on the brand.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.util.ForumConstants
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.controllers.compose.CreateDialogAdapter
import im.actor.sdk.controllers.compose.ItemListEntry
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.view.DividerView

class HomeFragment : EntityFragment<ForumModule>(messenger().forumModule, false) {

    private lateinit var forumViewModel: ForumViewModel
    /**
     * Set on the first showTour call, so its check runs once per fragment instance.
     */
    var tourShown = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.forum_home_fragment, container, false)

        // The bound right must not be null. The button change is posted to the main thread, and it
        // runs for the current value and for each later change.
        bind(groupVM.isCanEditAdmins) { rights: Boolean? ->
            Runtime.postToMainThread {
                if (rights!!) {
                    view.findViewById<FloatingActionButton>(R.id.forumAddFB).show()
                } else {
                    view.findViewById<FloatingActionButton>(R.id.forumAddFB).hide()
                }
            }
        }

        // Replaces whatever is in R.id.content with a new SubjectsFragment each time the view is
        // created.
        childFragmentManager.beginTransaction().replace(R.id.content, SubjectsFragment()).commit()

        // The sheet is built once per view and is shown again on each tap of the button.
        val dialog = BottomSheetDialog(requireContext())
        val dialogView = inflater.inflate(R.layout.fragment_compose_fab_bottom_sheet, container, false)
        dialog.setContentView(dialogView)

        // The button is hidden while the sheet is open, and the dismiss listener below brings it
        // back.
        view.findViewById<FloatingActionButton>(R.id.forumAddFB).setOnClickListener {
            dialog.show()
            requireView().findViewById<FloatingActionButton>(R.id.forumAddFB).hide()
        }
        dialog.setOnDismissListener {
            requireView().findViewById<FloatingActionButton>(R.id.forumAddFB).show()
        }

        val adapter = CreateDialogAdapter(getItems())
        // This reuses the shared compose sheet layout: the general and channel lists and both
        // dividers are hidden, so only the team list shows, holding the two forum entries.
        dialogView.findViewById<RecyclerView>(R.id.new_dialogs_general).gone()
        dialogView.findViewById<RecyclerView>(R.id.new_dialogs_channel).gone()
        dialogView.findViewById<DividerView>(R.id.divider1).gone()
        dialogView.findViewById<DividerView>(R.id.divider2).gone()
        dialogView.findViewById<RecyclerView>(R.id.new_dialogs_team).adapter = adapter
        // The tapped entry's id is a ForumItemType ordinal, so the create screen receives SECTION
        // or SUBJECT.
        adapter.callback = {
            dialog.dismiss()
            startActivity(ForumIntents.openCreateItem(requireActivity(), it.id))
        }
        forumViewModel = ViewModelProvider(this).get(ForumViewModel::class.java)

        return view
    }

    override fun onResume() {
        super.onResume()
        showTour()

        activity?.intent?.apply {
            // 0 means there is nothing to scroll to. The extra is reset to 0 after it is read, so
            // a later resume does not open the subject again.
            val id = getLongExtra("message_id_to_scroll", 0)
            if (id != 0L) {
                putExtra("message_id_to_scroll", 0L)
                // The message is looked up in this peer's conversation. Its parentId must be
                // non-null: it picks the subject to open, and rid is the message to scroll to.
                val msg = messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(id)
                if (msg != null && activity != null) {
                    startActivity(ForumIntents.openSubjectAndScroll(requireActivity(), msg.parentId!!, msg.rid))
                }
            }
        }

        // Invalidating the menu makes onPrepareOptionsMenu run again.
        activity?.invalidateOptionsMenu()
    }

    /**
     * The check runs only on the first resume of this instance, and only when the user can edit
     * admins.
     */
    private fun showTour() {
        if (!tourShown) {
            tourShown = true
            if (groupVM.isCanEditAdmins.get()!!) {
                Runtime.postDelayedToMainThread({
                }, 100)
            }
        }
    }

    /**
     * Both entries use the OTHER group type and the same red color. They differ only in title,
     * icon and id.
     */
    private fun getItems(): ArrayList<ItemListEntry> {
        val items = ArrayList<ItemListEntry>()

        items.add(ItemListEntry(
                groupType = GroupType.OTHER,
                title = getString(R.string.forum_section),
                drawableId = R.drawable.ic_library_books,
                color = requireContext().getColorCompat(R.color.material_primary_red),
                id = ForumConstants.ForumItemType.SECTION.ordinal))

        items.add(ItemListEntry(
                groupType = GroupType.OTHER,
                title = getString(R.string.forum_subject),
                drawableId = R.drawable.ic_lesson,
                color = requireContext().getColorCompat(R.color.material_primary_red),
                id = ForumConstants.ForumItemType.SUBJECT.ordinal))

        return items
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The help item changes only if the menu contains it, and it is visible only when the
        // brand has help.
        menu.findItem(R.id.forum_help)?.isVisible = Brand.hasHelp()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.forum_help) {

            // Official brands log the event and open the forum help; other brands only show a
            // coming-soon toast.
            if (Brand.isOfficial()) {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.FORUM.name)
                HelpIntents.openSubSystemHelp(requireActivity(), GroupType.FORUM)
            } else {
                Toast.makeText(requireActivity(), R.string.coming_soon, Toast.LENGTH_SHORT).show()
            }
            return true
        }
        // Items other than help are passed on to the default handling.
        return super.onOptionsItemSelected(item)
    }

}
