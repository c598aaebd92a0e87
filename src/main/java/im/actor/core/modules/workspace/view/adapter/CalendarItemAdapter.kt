/*
 * Feeds CalendarItem lists to a RecyclerView, with header rows for days and item rows for tasks,
 * meetings and events. It also answers the sticky-header callbacks that StickHeaderItemDecoration
 * asks for. setItems replaces the list, sorts it by dueDate and redraws. Each item's type is the
 * view type for both holder creation and binding. Item rows report taps to the listener set
 * through setOnCalendarItemClickListener, and header lookups walk backward from a position to the
 * nearest header row.
 */
package im.actor.core.modules.workspace.view.adapter

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.workspace.controller.OnCalendarItemClickListener
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.util.CalendarConstants.Companion.SCHEME_EVENT_TYPE
import im.actor.core.modules.workspace.util.CalendarConstants.Companion.SCHEME_HEADER_TYPE
import im.actor.core.modules.workspace.util.CalendarConstants.Companion.SCHEME_MEETING_TYPE
import im.actor.core.modules.workspace.util.CalendarConstants.Companion.SCHEME_TASK_TYPE
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.view.avatar.AvatarView

class CalendarItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickHeaderItemDecoration.StickyHeaderInterface {

    /**
     * This is the very list passed to setItems, not a copy, and it is sorted in place, so the
     * caller's list is reordered too.
     */
    private var calendarItems = ArrayList<CalendarItem>()
    private var listener: OnCalendarItemClickListener? = null
    /**
     * Reported to the sticky-header decoration through isAgendaType(). It is reset on every
     * setItems call, even when items is null.
     */
    private var isAgendaType: Boolean = false

    /**
     * Task, meeting, event and any unknown type share the item layout and ItemViewHolder. Only the
     * header type gets its own layout and holder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            SCHEME_TASK_TYPE -> {
                val itemView = ViewUtils.inflate(
                    R.layout.adapter_calendar_item,
                    viewGroup
                )
                return ItemViewHolder(itemView)
            }
            SCHEME_MEETING_TYPE -> {
                val itemView = ViewUtils.inflate(
                    R.layout.adapter_calendar_item,
                    viewGroup
                )
                return ItemViewHolder(itemView)
            }
            SCHEME_HEADER_TYPE -> {
                val itemView = ViewUtils.inflate(
                    R.layout.adapter_calendar_item_header,
                    viewGroup
                )
                return HeaderViewHolder(itemView)
            }
            SCHEME_EVENT_TYPE -> {
                val itemView = ViewUtils.inflate(
                    R.layout.adapter_calendar_item,
                    viewGroup
                )
                return ItemViewHolder(itemView)
            }
            else -> {
                val itemView = ViewUtils.inflate(
                    R.layout.adapter_calendar_item,
                    viewGroup
                )
                return ItemViewHolder(itemView)
            }
        }
    }

    /**
     * A null list keeps the previous items and skips the redraw, but isAgendaType is still
     * updated.
     */
    fun setItems(items: ArrayList<CalendarItem>?, isAgendaType: Boolean = false) {
        this.isAgendaType = isAgendaType
        items?.let {
            this.calendarItems = it
            // sortBy is stable, so items with equal dueDate keep their given order. A header
            // therefore sorts above its day's items only if its dueDate is earlier, or equal and
            // it comes first in the given list.
            if (calendarItems.size > 1) {
                calendarItems.sortBy { calendarItem ->
                    calendarItem.dueDate
                }
            }
            // Redraws every row, since the sort may have moved any of them.
            notifyDataSetChanged()
        }
    }

    /**
     * The stored type becomes the view type, so it must be one of the SCHEME_* values for creation
     * and binding to agree.
     */
    override fun getItemViewType(position: Int): Int {
        return calendarItems[position].type
    }

    fun setOnCalendarItemClickListener(listener: OnCalendarItemClickListener) {
        this.listener = listener
    }

    /**
     * Types outside the four scheme constants fall through here without binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            SCHEME_TASK_TYPE ->
                (holder as ItemViewHolder).bind(calendarItems[position])
            SCHEME_MEETING_TYPE ->
                (holder as ItemViewHolder).bind(calendarItems[position])
            SCHEME_HEADER_TYPE ->
                (holder as HeaderViewHolder).bind(calendarItems[position])
            SCHEME_EVENT_TYPE ->
                (holder as ItemViewHolder).bind(calendarItems[position])
        }
    }

    override fun getItemCount(): Int {
        return calendarItems.size
    }

    /**
     * Walks back from itemPosition to the nearest header at or before it. Example: with headers at
     * 0 and 3, position 5 checks 5, 4, then 3 and returns 3. The do-while checks the starting
     * position first, so it must be a valid index.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var itemPosition = itemPosition
        var headerPosition = 0
        do {
            if (isHeader(itemPosition)) {
                headerPosition = itemPosition
                break
            }
            itemPosition -= 1
        } while (itemPosition >= 0)
        // Stays 0 when no header is found, even if position 0 is not a header.
        return headerPosition
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.adapter_calendar_item_header
    }

    /**
     * Wraps the decoration's header view in a new HeaderViewHolder on each call, so its font setup
     * reruns before binding.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val holder = HeaderViewHolder(header)
        holder.bind(calendarItems[headerPosition])
    }

    /**
     * Indexes calendarItems directly, so an out-of-range position throws.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return calendarItems[itemPosition].type == SCHEME_HEADER_TYPE
    }

    override fun isAgendaType(): Boolean {
        return isAgendaType
    }

    /**
     * Row for task, meeting and event items. Being inner lets its click handler read the adapter's
     * listener at tap time, so a listener set after binding still gets taps.
     */
    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val title =
            itemView.findViewById<AppCompatTextView>(R.id.calendarItemTitleTV)
        private val time =
            itemView.findViewById<AppCompatTextView>(R.id.calendarItemTimeTV)
        private val typeIcon =
            itemView.findViewById<AppCompatImageView>(R.id.calendarItemTypeIconIM)
        private val calendarItemAvatarAV =
            itemView.findViewById<AvatarView>(R.id.calendarItemAvatarAV)

        /**
         * Styling runs once per holder, not on every bind. The avatar is sized at 32dp.
         */
        init {
            title.typeface = Fonts.regular()
            title.setTextSize(ActorStyle.getTextSizeRegular(title.context))
            time.typeface = Fonts.bold()
            time.setTextSize(ActorStyle.getTextSizeRegular(time.context))
            calendarItemAvatarAV.init(Screen.dp(32f), 10f)
        }

        fun bind(item: CalendarItem) {
            ViewUtils.showView(itemView, true)
            // Shows the time from dueDate, the same value the list is sorted by.
            time.text = messenger().formatter.formatTime(item.dueDate)
            title.text = item.title

            when (item.type) {
                SCHEME_TASK_TYPE -> {
                    typeIcon.setImageDrawable(
                        ActorStyle.tintDrawable(
                            R.drawable.ic_project_small,
                            ActorStyle.getTextPrimaryColor(typeIcon.context),
                            typeIcon.context
                        )
                    )
                }
                SCHEME_MEETING_TYPE -> {
                    typeIcon.setImageDrawable(
                        ActorStyle.tintDrawable(
                            R.drawable.ic_meeting_small,
                            ActorStyle.getTextPrimaryColor(typeIcon.context),
                            typeIcon.context
                        )
                    )
                }
                SCHEME_EVENT_TYPE -> {
                    typeIcon.setImageDrawable(
                        ActorStyle.tintDrawable(
                            R.drawable.ic_alarm_18dp,
                            ActorStyle.getTextPrimaryColor(typeIcon.context),
                            typeIcon.context
                        )
                    )
                }
            }

            // An item with a peer shows the group whose id is peer.peerId. An event without a peer
            // shows the current user.
            if (item.peer != null) {
                val currentPeerGroup = groups().get(item.peer.peerId)
                calendarItemAvatarAV.bind(currentPeerGroup)
            } else {
                if (item.type == SCHEME_EVENT_TYPE) {
                    calendarItemAvatarAV.bind(users().get(myUid()))
                }
            }

            // The click handler is replaced on each bind so that it captures this item. Task and
            // meeting taps use !! on peer and randomId, so those items must carry both, or the tap
            // throws.
            itemView.setOnClickListener {
                when (item.type) {
                    SCHEME_TASK_TYPE -> {
                        listener?.onTaskClicked(item.peer!!, item.randomId!!)
                    }
                    SCHEME_MEETING_TYPE -> {
                        listener?.onMeetingClicked(item.peer!!, item.randomId!!)
                    }
                    SCHEME_EVENT_TYPE -> {
                        listener?.onEventClicked()
                    }
                }
            }
        }
    }

    /**
     * Binds day header rows, both in the list and, through bindHeaderData, in the sticky header
     * view.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val title =
            itemView.findViewById<AppCompatTextView>(R.id.calendarAgendaDayEventTitleTV)
        private val desc =
            itemView.findViewById<AppCompatTextView>(R.id.calendarAgendaDayOccasionDescTV)

        init {
            title.typeface = Fonts.regular()
            title.setTextSize(ActorStyle.getTextSizeRegular(title.context))
            desc.typeface = Fonts.regular()
            desc.setTextSize(ActorStyle.getTextSizeRegular(desc.context))
        }

        fun bind(item: CalendarItem) {
            title.text = item.title

            // When the occasion text is reported missing, the line is hidden with GONE so the
            // header shrinks, and its old text is cleared.
            if (!StringUtil.isNullOrEmpty(item.occasionDesc)) {
                desc.visibility = View.VISIBLE
                desc.text = item.occasionDesc
            } else {
                desc.visibility = View.GONE
                desc.text = ""
            }

            // The title turns red for a holiday or a weekend, but the description turns red only
            // for a holiday. Example: a weekend with no holiday gets a red title and a
            // primary-colored description. Every branch sets a color, so a recycled header never
            // keeps an earlier one.
            if (item.isOccasionHoliday || item.isWeekend) {
                title.setTextColor(title.context.getColorCompat(R.color.material_red_primary))
            } else {
                title.setTextColor(title.context.getColorCompat(R.color.material_primary))
            }

            if (item.isOccasionHoliday) {
                desc.setTextColor(desc.context.getColorCompat(R.color.material_red_primary))
            } else {
                desc.setTextColor(desc.context.getColorCompat(R.color.material_primary))
            }

            ViewUtils.showView(itemView, true)
        }
    }
}
