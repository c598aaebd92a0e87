/*
 * A RecyclerView adapter that pages through a group's members from the messenger and lets the user
 * tick them, keeping the ticked user ids in one selection list. Binding a row near the end of the
 * loaded list calls loadMore, which asks for LIMIT members using the continuation token from the
 * previous slice and appends the result unsorted. initLoad must run first, because it sets the
 * loading callback and resets paging state. selectAll keeps loading pages until no token remains,
 * then selects every loaded member. Row checkboxes and unSelectAll edit the same list and report
 * its size through onSelectionSizeChanged.
 */
package im.actor.sdk.util.picker

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView
import java.util.Arrays
import kotlin.Unit

/**
 * ownerId decides which row shows the owner star. filterMine drops the current user's uid from
 * pages that loadMore appends.
 */
class GroupMemberPickerAdapter(private val groupId: Int,
                               private var ownerId: Int?,
                               private val filterMine: Boolean = false,
                               private val onSelectionSizeChanged: (size: Int) -> Unit)
    : RecyclerView.Adapter<GroupMemberPickerAdapter.MemberPickerViewHolder>() {

    /**
     * Binding any of the last LOAD_GAP loaded positions asks for the next page. For example, with
     * 20 members loaded, binding positions 10 through 19 calls loadMore.
     */
    private val LOAD_GAP = 10
    /**
     * Number of members requested per page.
     */
    private val LIMIT = 20
    private val members = ArrayList<GroupMember>()
    /**
     * Holds user ids, not adapter positions. getSelection returns this same list, so the caller
     * sees later ticks.
     */
    private var selection = ArrayList<Int>()

    /**
     * Becomes true once a slice comes back with a null next token. selectAll checks it to decide
     * whether more pages are needed.
     */
    var loadedToEnd: Boolean = false
    private var loadInProgress: Boolean = false
    /**
     * Continuation token sent with each request. Null before the first request means start from
     * the beginning.
     */
    private var nextMembers: ByteArray? = null
    private var callback: LoadingCallback? = null
    /**
     * Holds one load-all continuation asked for while a request was running. A later one replaces
     * an earlier one.
     */
    private var pendingLoadAll: (() -> Unit)? = null

    private fun getItem(position: Int): GroupMember {
        return members[position]
    }

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPickerViewHolder {
        val view = ViewUtils.inflate(R.layout.group_member_picker_adapter, parent)
        return MemberPickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemberPickerViewHolder, position: Int) {

        holder.bind(getItem(position))

        // Repeated binds while a request runs hit the early return in loadMore, so they start no
        // duplicate requests.
        if (position >= itemCount - LOAD_GAP) {
            loadMore()
        }
    }

    private fun loadMore(loadAll: Boolean = false, loadAllCallBack: (() -> Unit)? = null) {
        // At most one request runs at a time, and nothing is requested after a page comes back
        // with no continuation token. A load-all asked for meanwhile goes on once the page is in.
        if (loadInProgress || loadedToEnd) {
            if (loadInProgress && loadAllCallBack != null) pendingLoadAll = loadAllCallBack
            return
        }
        loadInProgress = true
        callback?.onLoading()
        ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, null).then { slice ->
            callback?.onLoaded()
            // The new token is stored before loadedToEnd is derived from it, so the next call
            // continues from this slice.
            nextMembers = slice.next
            loadedToEnd = nextMembers == null
            loadInProgress = false
            // Appends without clearing or sorting, so rows stay in arrival order across pages.
            setMembers(slice.members, false, false)

            if (loadedToEnd) {
                callback?.onLoadedToEnd()
                if (loadAll && loadAllCallBack != null) {
                    loadAllCallBack.invoke()
                }
            } else if (loadAll) {
                // Each page of a load-all requests the next one until the token is null, then the
                // callback above runs.
                loadMore(true, loadAllCallBack)
            }
            // The pending continuation runs after the page is stored. When it comes from
            // selectAll, it checks loadedToEnd again and loads more pages if needed.
            pendingLoadAll?.let { pendingLoadAll = null; it.invoke() }
        }.failure {
            // The token is left unchanged, so the next bind near the end asks for the same page
            // again.
            loadInProgress = false
            callback?.onLoaded()
        }
    }

    private fun setMembers(data: Collection<GroupMember>) {
        setMembers(data, true, true)
    }

    /**
     * clear replaces the list instead of appending. sort orders administrators first, then orders
     * members by complete name.
     */
    private fun setMembers(data: Collection<GroupMember>, clear: Boolean, sort: Boolean) {
        if (clear) {
            members.clear()
        }
        if (sort) {
            val sortedList = data.toTypedArray()
            // Example: an administrator compared with a non-administrator gives -1, so the
            // administrator comes first. Two members of the same rank are compared with
            // String.compareTo, which goes by character code, so "Zed" sorts before "adam".
            Arrays.sort(sortedList, { member1: GroupMember, member2: GroupMember ->
                when {
                    member1.isAdministrator && !member2.isAdministrator -> -1
                    member2.isAdministrator && !member1.isAdministrator -> 1
                    else -> {
                        val name1 = (ActorSDKMessenger.users()[member1.uid]).getCompleteName().get()
                        val name2 = (ActorSDKMessenger.users()[member2.uid]).getCompleteName().get()
                        name1.compareTo(name2)
                    }
                }
            })

            members.addAll(sortedList);
        } else {
            // The current user's uid is filtered out only on this unsorted path.
            if (filterMine) {
                members.addAll(data.filter { it.uid != ActorSDKMessenger.myUid() })
            } else {
                members.addAll(data)
            }
        }
        // Rebinding every row can call loadMore again; the in-progress guard stops a second
        // request.
        notifyDataSetChanged()
    }

    fun initLoad(callback: LoadingCallback) {
        this.callback = callback
        // Resets paging flags and the continuation token before the first request.
        nextMembers = null
        loadedToEnd = false
        loadInProgress = false
        members.clear()
        loadMore()
    }

    fun getSelection(): ArrayList<Int> = selection
    /**
     * Copies the given list, and null gives an empty selection. It neither notifies the adapter
     * nor calls onSelectionSizeChanged, so checkboxes update on their next bind.
     */
    fun setSelection(selection: List<Int>?) {
        this.selection = if (selection != null) {
            ArrayList(selection)
        } else {
            ArrayList()
        }
    }

    fun selectAll(): Promise<Unit> {
        return Promise { resolver ->
            if (!loadedToEnd) {
                // If a request is already running, loadMore stores this lambda as pendingLoadAll
                // instead of starting a new load.
                loadMore(true) {
                    selectAll().pipeTo(resolver)
                }
            } else {
                // Replaces the selection with the uids of all loaded rows. The promise resolves
                // before the size callback and the rebind.
                selection.clear()
                selection.addAll(members.map { it.uid })
                resolver.result(null)
                onSelectionSizeChanged.invoke(selection.size)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears the selection, reports size 0 and rebinds rows so every checkbox shows unchecked.
     */
    fun unSelectAll() {
        selection.clear()
        onSelectionSizeChanged.invoke(selection.size)
        notifyDataSetChanged()
    }

    inner class MemberPickerViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        //        Views
        private val avatarView: AvatarView? = itemView.findViewById<AvatarView>(R.id.avatar)
        private val selected = itemView.findViewById<CheckBox>(R.id.selected)
        private lateinit var owner: Drawable
        private lateinit var administrator: Drawable
        private lateinit var guest: Drawable

        /**
         * Each drawable is mutated before tinting, so the two star tints do not change each other
         * or other users of the shared resource.
         */
        init {
            avatarView?.init(Screen.dp(32f), 16f)
            selected.visible()
            // Tapping the row toggles the checkbox, which fires the listener that bind installs.
            itemView.setOnClickListener { selected.toggle() }

            owner = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate()
            DrawableCompat.setTint(owner, ContextCompat.getColor(itemView.context, R.color.grey_600))

            administrator = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate()
            DrawableCompat.setTint(administrator, ContextCompat.getColor(itemView.context, R.color.grey_400))

            guest = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_lock)!!.mutate()
            DrawableCompat.setTint(guest, ContextCompat.getColor(itemView.context, R.color.grey_400))

        }

        fun bind(data: GroupMember) {
            itemView.findViewById<CheckBox>(R.id.selected)?.apply {
                // Removing the old listener first keeps a recycled holder from editing the
                // previous member's selection when isChecked is set.
                setOnCheckedChangeListener(null)
                isChecked = selection.contains(data.uid)
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // The contains checks keep uids from being added twice and avoid size
                        // callbacks when nothing changed.
                        if (!selection.contains(data.uid)) {
                            selection.add(data.uid)
                            onSelectionSizeChanged.invoke(selection.size)
                        }
                    } else {
                        if (selection.contains(data.uid)) {
                            selection.remove(data.uid)
                            onSelectionSizeChanged.invoke(selection.size)
                        }
                    }
                }
            }

            val user = ActorSDKMessenger.users()[data.uid]
            avatarView?.unbind()
            avatarView?.bind(user)

            itemView.findViewById<AppCompatTextView>(R.id.name)?.apply {
                text = user?.completeName?.get()
            }

            itemView.findViewById<AppCompatImageView>(R.id.adminFlag)?.apply {
                // Badge priority: owner first, then administrator, then guest; any other member
                // gets no badge.
                if (ownerId == data.uid) {
                    setImageDrawable(owner)
                    visible()
                } else if (data.isAdministrator) {
                    setImageDrawable(administrator)
                    visible()
                } else if (data.isGuest) {
                    setImageDrawable(guest)
                    visible()
                } else {
                    gone()
                }
            }

            if (user != null) {
                val peer = Peer.group(groupId)
                val memberPosition = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer, user.id)
                itemView.findViewById<AppCompatTextView>(R.id.posFlag)?.apply {
                    // A null or empty position hides the label.
                    if (StringUtil.isNullOrEmpty(memberPosition)) {
                        gone()
                    } else {
                        text = memberPosition
                        visible()
                    }
                }
            }
        }

    }

    /**
     * onLoading fires before each request. onLoaded fires on success or failure. onLoadedToEnd
     * fires after the final page.
     */
    interface LoadingCallback {
        fun onLoading()
        fun onLoaded()
        fun onLoadedToEnd()
    }


}
