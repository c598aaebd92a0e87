package im.actor.core.modules.education.view.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.util.TransformMode
import im.actor.core.modules.education.util.bindAvatar
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Date

/**
 * The items of an education group: sections, lessons and exams of one level (the root when
 * sectionId is 0, else the items of that section), ordered by their sort key. Admins on the group
 * view may drag them into another order; in edit mode each row has an edit button, whose tap
 * reaches onClick with true (a tap on the row gives false).
 */
class HomeAdapter(
    private val peer: Peer,
    private val userId: Int,
    private val isEdit: Boolean,
    private val sectionId: Long,
    private val onClick: (item: ItemModel, isEditClicked: Boolean) -> Unit
) : DragItemAdapter<ItemModel, HomeAdapter.ViewHolder>(), DragListView.DragListListener,
    DragListView.DragListCallback {

    private var isAdminAndIsHome: Boolean = false

    fun setAdminAndIsHome(isAdminAndIsHome: Boolean) {
        this.isAdminAndIsHome = isAdminAndIsHome
        notifyDataSetChanged()
    }

    /**
     * Keeps the items of this level only; a root list also drops items whose section is gone.
     */
    fun setAllItems(items: List<ItemModel>) {
        val ids = items.map { it.randomId }.toSet()
        val level = items.filter {
            if (sectionId == 0L) {
                it.sectionId == null || it.sectionId == 0L || !ids.contains(it.sectionId!!)
            } else {
                it.sectionId == sectionId
            }
        }.sortedBy { it.sort_key }
        setItemList(level.toMutableList())
    }

    fun getItem(position: Int): ItemModel = mItemList[position]

    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtils.inflate(R.layout.education_home_child_item, parent))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(getItem(position))
    }

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    /**
     * The moved item gets the midpoint of its new neighbours' sort keys and is saved.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val model = getItem(toPosition)
        val before = if (toPosition > 0) getItem(toPosition - 1) else null
        val after = if (toPosition < itemCount - 1) getItem(toPosition + 1) else null
        val sort = ((before?.sort_key ?: 0L) + (after?.sort_key ?: Date().time)) / 2
        if (model.sort_key == sort) return
        model.sort_key = sort
        ActorSDKMessenger.messenger().educationModule.updateItem(peer, model)
    }

    override fun canDragItemAtPosition(position: Int): Boolean =
        isAdminAndIsHome && isEdit && !getItem(position).pending

    override fun canDropItemAtPosition(position: Int): Boolean = isAdminAndIsHome && isEdit

    inner class ViewHolder(itemView: View) :
        DragItemAdapter.ViewHolder(itemView, R.id.educationChildItemContainerLL, true) {

        fun bind(model: ItemModel) {
            itemView.findViewById<AppCompatTextView>(R.id.educationItemTitleTV).apply {
                typeface = Fonts.bold()
                text = model.title
            }
            itemView.findViewById<AppCompatTextView>(R.id.educationItemDescriptionTV).apply {
                if (model.description.isNullOrEmpty()) gone() else {
                    text = model.description
                    visible()
                }
            }

            val image = itemView.findViewById<AppCompatImageView>(R.id.educationItemIV)
            val emptyAvatar = itemView.findViewById<AppCompatImageView>(R.id.educationItemSectionEmptyAvatarIV)
            val avatarInfo = model.avatarInfo
            if (avatarInfo != null) {
                emptyAvatar.gone()
                image.visible()
                image.bindAvatar(avatarInfo.avatar_id, avatarInfo.avatar_hash, avatarInfo.avatar_name,
                    avatarInfo.avatar_size, false, TransformMode.Rounded)
            } else {
                image.gone()
                emptyAvatar.visible()
                emptyAvatar.setImageResource(
                    when (model.type) {
                        "section" -> R.drawable.ic_education_section_rect
                        "exam" -> R.drawable.ic_education_exam_rect
                        else -> R.drawable.ic_education_lesson_rect
                    }
                )
            }

            // Unseen messages of others in the item's thread; in a user's view only that user's.
            val child = ActorSDKMessenger.messenger().moduleContext.messagesModule
                .getConversationChildEngine(peer, model.randomId)
            val unread = child.items.count {
                it.senderId != ActorSDKMessenger.myUid() && !it.isSeenByMe &&
                    (userId == 0 || it.senderId == userId)
            }
            itemView.findViewById<AppCompatTextView>(R.id.badgeCount).apply {
                if (unread > 0) {
                    text = unread.toString()
                    visible()
                } else gone()
            }

            itemView.findViewById<FloatingActionButton>(R.id.educationItemEditFAB).apply {
                if (isEdit && isAdminAndIsHome) visible() else gone()
                setOnClickListener { onClick(model, true) }
            }
            itemView.alpha = if (model.pending) 0.5f else 1f
            itemView.setOnClickListener { onClick(model, false) }
        }
    }
}
