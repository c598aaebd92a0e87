/*
 * Observes the forum's items for the peer and splits them into a flat top list plus one child list
 * per section. Each time items arrive, the observer sorts them by sort_key. It puts subjects with
 * no known section, followed by all sections, into ItemsAdapter, and stores every subject grouped
 * by sectionId in children. When a SectionHolder is bound, it builds its own SubjectsAdapter from
 * that map. Folded section ids live in a fragment-wide set, so the fold state survives holder
 * reuse. Dragging is turned off on both levels of list.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.util.bindAvatar
import im.actor.core.modules.forum.view.viewmodel.ForumViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ForumHomeChildItemBinding
import im.actor.sdk.databinding.ForumHomeHeaderItemBinding
import im.actor.sdk.databinding.ForumSubjectsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The forum's home list: subjects without a section first, then each section with its subjects
 * below it (a section folds open and shut). A tap on a subject opens its thread.
 */
class SubjectsFragment : EntityFragment<ForumModule>(messenger().forumModule, false) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the view tree is not held after the
     * view is destroyed.
     */
    private var binding: ForumSubjectsFragmentBinding? = null
    /**
     * Subjects keyed by sectionId, with null for those without a section. The observer fills it
     * before replacing the top list, so sections rebound after the change read the new groups.
     */
    private var children: Map<Long?, List<ItemModel>> = mapOf()
    /**
     * Ids of sections folded shut; a section missing from the set is shown open, so new sections
     * start expanded.
     */
    private val collapsed = mutableSetOf<Long>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ForumSubjectsFragmentBinding.inflate(inflater, container, false)
        binding = b
        val adapter = ItemsAdapter()
        b.subjectsItemsLV.setLayoutManager(LinearLayoutManager(context))
        b.subjectsItemsLV.setAdapter(adapter, false)
        b.subjectsItemsLV.setDragEnabled(false)

        ViewModelProvider(this)[ForumViewModel::class.java].getItemsLive(peer).observe(viewLifecycleOwner) { items ->
            val sorted = items.sortedBy { it.sort_key }
            val sections = sorted.filter { it.type == Section.DATA_TYPE }
            val sectionIds = sections.map { it.randomId }.toSet()
            // Example: section A has id 5, and subjects have sectionId null, 5 and 9. The subjects
            // with null and 9 go to the top list, and the one with 5 goes under A. The subject
            // with 9 also lands in children[9], which no header reads.
            val free = sorted.filter { it.type == Subject.DATA_TYPE && (it.sectionId == null || it.sectionId !in sectionIds) }
            children = sorted.filter { it.type == Subject.DATA_TYPE }.groupBy { it.sectionId }
            // Free subjects always precede every section, whatever their sort_key values.
            adapter.itemList = free + sections
            // Tests the unfiltered items, so items of neither type alone still hide the empty
            // screen.
            if (items.isEmpty()) b.emptyScreen.visible() else b.emptyScreen.gone()
        }
        return b.root
    }

    private fun openSubject(subject: ItemModel) {
        // activity is null once the fragment is detached, and the tap then does nothing.
        activity?.let { startActivity(ForumIntents.openSubjectAndScroll(it, subject.randomId, 0)) }
    }

    private fun bindSubject(binding: ForumHomeChildItemBinding, subject: ItemModel) {
        binding.forumItemTitleTV.text = subject.title
        binding.forumItemDescriptionTV.text = subject.description
        if (subject.description.isNullOrEmpty()) binding.forumItemDescriptionTV.gone() else binding.forumItemDescriptionTV.visible()
        subject.avatarInfo.let {
            binding.forumItemIV.bindAvatar(it?.avatar_id, it?.avatar_hash, it?.avatar_name, it?.avatar_size, false)
        }
        binding.badgeCount.gone()
        // Pending subjects are drawn half transparent.
        binding.forumChildItemContainerLL.alpha = if (subject.pending) 0.5f else 1f
        binding.forumChildItemContainerLL.setOnClickListener { openSubject(subject) }
    }

    /**
     * The top list: a subject row or a section header with its own list of subjects.
     */
    private inner class ItemsAdapter : DragItemAdapter<ItemModel, DragItemAdapter.ViewHolder>() {

        init {
            itemList = ArrayList()
        }

        /**
         * Stable ids come from randomId, so sections and subjects share one id space in this list.
         */
        override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

        override fun getItemViewType(position: Int): Int =
            if (mItemList[position].type == Section.DATA_TYPE) TYPE_SECTION else TYPE_SUBJECT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragItemAdapter.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == TYPE_SECTION) {
                SectionHolder(ForumHomeHeaderItemBinding.inflate(inflater, parent, false))
            } else {
                SubjectHolder(ForumHomeChildItemBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: DragItemAdapter.ViewHolder, position: Int) {
            // Lets DragItemAdapter set up its holder state before the content is bound.
            super.onBindViewHolder(holder, position)
            when (holder) {
                is SectionHolder -> holder.bind(mItemList[position])
                is SubjectHolder -> bindSubject(holder.binding, mItemList[position])
            }
        }
    }

    private inner class SubjectHolder(val binding: ForumHomeChildItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.forumChildItemContainerLL, true)

    private inner class SectionHolder(val binding: ForumHomeHeaderItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.forumSectionItemContainerLL, true) {

        private var expanded = true

        fun bind(section: ItemModel) {
            binding.sectionItemTitleTV.text = section.title
            binding.sectionItemDescriptionTV.text = section.description
            section.avatarInfo.let {
                binding.sectionItemIV.bindAvatar(it?.avatar_id, it?.avatar_hash, it?.avatar_name, it?.avatar_size, false)
            }
            binding.badgeCount.gone()
            // A fresh child adapter on every bind, so a reused header never shows another
            // section's subjects.
            val adapter = SubjectsAdapter()
            adapter.itemList = children[section.randomId] ?: listOf()
            binding.sectionChildRV.setLayoutManager(LinearLayoutManager(binding.root.context))
            binding.sectionChildRV.setAdapter(adapter, false)
            binding.sectionChildRV.setDragEnabled(false)
            // Holders are reused across sections, so the fold state comes from the shared set
            // rather than from this holder's previous value.
            expanded = section.randomId !in collapsed
            show()
            binding.sectionHeaderCL.setOnClickListener {
                expanded = !expanded
                // Keeps the shared set in step with the toggle, so the section shows the same
                // state the next time it is bound.
                if (expanded) collapsed.remove(section.randomId) else collapsed.add(section.randomId)
                show()
            }
        }

        private fun show() {
            if (expanded) binding.sectionChildRV.visible() else binding.sectionChildRV.gone()
            // The arrow turns 180 degrees while the section is open and points back at 0 when
            // shut.
            binding.headerExpandIV.rotation = if (expanded) 180f else 0f
        }
    }

    /**
     * The subjects of one section.
     */
    private inner class SubjectsAdapter : DragItemAdapter<ItemModel, SubjectHolder>() {

        init {
            itemList = ArrayList()
        }

        override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectHolder =
            SubjectHolder(ForumHomeChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: SubjectHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            bindSubject(holder.binding, mItemList[position])
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * View types that getItemViewType returns and onCreateViewHolder uses to pick a holder.
         */
        private const val TYPE_SECTION = 1
        private const val TYPE_SUBJECT = 2
    }
}
