/*
 * A RecyclerView adapter that pages through a group's members from the messenger, keeps only those
 * whose uid appears in senderMembers, and shows each as a row with a checkbox, avatar, name, role
 * badge and position label. initLoad resets the paging state and calls loadMore, which asks for
 * LIMIT members at a time using the nextMembers cursor and appends the result through setMembers.
 * The selected uids live in one list that selectAll, unSelectAll, setSelection and each row's
 * checkbox listener all change, and every change reports the new count through
 * onSelectionSizeChanged. loadInProgress and loadedToEnd stop overlapping or repeated requests.
 */
package im.actor.core.modules.form.view.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView
import java.util.Arrays

/**
 * this adapter is a list of Group Member Picker
 *
 * @param groupId Group ID
 * @param senderMembers restricted group members of sender message
 * @param filterMine Whether to show current user or not
 * @param onSelectionSizeChanged Called when selection is changed
 */
class SenderMemberPickerAdapter(
    private val groupId: Int,
    private var ownerId: Int?,
    private val senderMembers: List<Int> = arrayListOf(),
    private val filterMine: Boolean = false,
    private var onSelectionSizeChanged: (size: Int) -> Unit
) : RecyclerView.Adapter<SenderMemberPickerAdapter.MemberPickerViewHolder>() {

    /**
     * Becomes true once a response carries no next cursor, and from then on loadMore returns at
     * once until initLoad resets it.
     */
    var loadedToEnd: Boolean = false
    private val LIMIT = 20
    private var loadInProgress: Boolean = false
    private val members = ArrayList<GroupMember>()
    /**
     * Opaque paging cursor from loadMembers: null before the first request means start at the
     * first page, and null after a response means no pages remain.
     */
    private var nextMembers: ByteArray? = null
    private var callback: LoadingCallback? = null
    /**
     * Holds member uids rather than row positions, so the selection stays correct when rows are
     * appended or views are recycled.
     */
    private var selection = ArrayList<Int>()

    override fun getItemCount(): Int {
        return members.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPickerViewHolder {
        val view = ViewUtils.inflate(R.layout.group_member_picker_adapter, parent)
        return MemberPickerViewHolder(view)
    }

    override fun onBindViewHolder(holder: MemberPickerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Resets paging flags, rows and the nextMembers cursor, so the first request starts from the
     * first page.
     */
    fun initLoad(callback: LoadingCallback?) {
        this.callback = callback
        nextMembers = null
        loadedToEnd = false
        loadInProgress = false
        members.clear()
        loadMore()
    }

    fun getSelection(): ArrayList<Int> {
        return selection
    }

    fun setSelection(selection: List<Int>?) {
        // Copies the given list, so later changes by the caller do not reach the adapter, and a
        // null argument gives an empty selection.
        this.selection = (selection?.let { ArrayList(it) } ?: kotlin.run { arrayListOf<Int>() })
    }

    fun selectAll(): Promise<Unit> {
        // Selects only the rows loaded so far: if one page passed 7 members through the filter,
        // the selection holds those 7 uids and the listener gets 7.
        return Promise { resolver: PromiseResolver<Unit> ->
            selection.clear()
            selection.addAll(members.map { it.uid })
            resolver.result(null)
            onSelectionSizeChanged(selection.size)
            notifyDataSetChanged()
        }
    }

    /**
     * Reports a count of 0 and rebinds every row so the checkboxes show as unchecked.
     */
    fun unSelectAll() {
        selection.clear()
        onSelectionSizeChanged(selection.size)
        notifyDataSetChanged()
    }

    private fun getItem(index: Int): GroupMember {
        return members[index]
    }

    private fun setMembers(
        members: Collection<GroupMember>,
        clear: Boolean,
        sort: Boolean
    ) {
        if (clear) {
            this.members.clear()
        }
        // The sorted path puts administrators first and then orders by complete name, and it does
        // not apply filterMine; loadMore always takes the unsorted path.
        if (sort) {
            val sorted = members.toTypedArray()
            Arrays.sort(sorted) { lhs, rhs ->
                if (lhs.isAdministrator && !rhs.isAdministrator) {
                    return@sort -1
                }
                if (rhs.isAdministrator && !lhs.isAdministrator) {
                    return@sort 1
                }
                // The cast assumes the users model returns a UserVM for every uid in the list.
                val lhsName =
                    (ActorSDKMessenger.users()
                        .get(lhs.uid) as UserVM).completeName.get()
                val rhsName =
                    (ActorSDKMessenger.users()
                        .get(rhs.uid) as UserVM).completeName.get()
                lhsName.compareTo(rhsName)
            }
            this.members.addAll(sorted)
        } else {
            if (this.filterMine) {
                // Drops the current user's own uid so they cannot pick themselves.
                this.members.addAll(members.filter { it.uid != ActorSDKMessenger.myUid() })
            } else {
                this.members.addAll(members)
            }
        }
        notifyDataSetChanged()
    }

    private fun loadMore(
        loadAll: Boolean = false,
        loadAllCallBack: (() -> Unit)? = null
    ) {
        // A second call while a request is running, or after the last page, does nothing.
        if (loadInProgress) {
            return
        }
        if (loadedToEnd) {
            return
        }

        loadInProgress = true
        callback?.onLoading()
        ActorSDKMessenger.messenger()
            .loadMembers(groupId, LIMIT, nextMembers, null)
            .then { groupMembers ->
                callback?.onLoaded()
                nextMembers = groupMembers.next
                // Example: pages of 20, 20 and 5 members give cursors A, B and null, so
                // loadedToEnd becomes true only after the third response.
                loadedToEnd = nextMembers == null
                loadInProgress = false
                //remove unrestricted members
                setMembers(
                    groupMembers.members.filter { it.uid in senderMembers },
                    false,
                    false
                )
                // With loadAll the callback runs only after the last page, and until then the
                // method calls itself for the next page.
                if (loadedToEnd) {
                    callback?.onLoadedToEnd()
                    loadAllCallBack?.let {
                        if (loadAll) it()
                    }
                } else {
                    if (loadAll) {
                        // loadInProgress was already cleared above, so this recursive call gets
                        // past the guard.
                        loadMore(true, loadAllCallBack)
                    }
                }
            }
            .failure {
                // Clearing the flag lets a later call retry, and since the cursor was not
                // advanced, the retry asks for the same page again.
                loadInProgress = false
                callback?.onLoaded()
            }
    }

    interface LoadingCallback {
        fun onLoading()
        fun onLoaded()
        fun onLoadedToEnd()
    }

    inner class MemberPickerViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val avatarView: AvatarView? = this.itemView
            .findViewById(R.id.avatar)

        /**
         * Each drawable is mutated before tinting, so changing its tint does not affect other
         * users of the same resource.
         */
        private val owner: Drawable
        private val administrator: Drawable
        private val guest: Drawable

        init {
            avatarView?.init(Screen.dp(32f), 16f)
            val selectBox = itemView
                .findViewById<CheckBox>(R.id.selected)
            visible(selectBox)
            // A tap anywhere on the row toggles the checkbox, which fires the checked-change
            // listener set in bind.
            itemView.setOnClickListener { view -> selectBox.toggle() }

            owner = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate()
            DrawableCompat.setTint(
                owner,
                ContextCompat.getColor(itemView.context, R.color.grey_600)
            )

            administrator =
                AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate()
            DrawableCompat.setTint(
                administrator,
                ContextCompat.getColor(itemView.context, R.color.grey_400)
            )

            guest = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_lock)!!.mutate()
            DrawableCompat.setTint(
                guest,
                ContextCompat.getColor(itemView.context, R.color.grey_400)
            )
        }

        fun bind(data: GroupMember) {
            val selectBox = itemView.findViewById<CheckBox>(R.id.selected)
            selectBox?.let { select ->
                select.setOnCheckedChangeListener(null)
                select.isChecked = selection.contains(data.uid)
                select.setOnCheckedChangeListener setOnCheckedChangeListener@{ _: CompoundButton, isChecked: Boolean ->
                    if (isChecked) {
                        // Skips a uid that is already selected, so the count is not reported again
                        // for no change.
                        if (!selection.contains(data.uid)) {
                            selection.add(data.uid)
                            onSelectionSizeChanged(selection.size)
                        }
                    } else {
                        // Unchecking a uid that is not in the selection is ignored and reports
                        // nothing.
                        if (!selection.contains(data.uid)) return@setOnCheckedChangeListener
                        selection.remove(data.uid)
                        onSelectionSizeChanged(selection.size)
                    }
                }
            }
            // The user can be null; then the avatar binds null, the name shows no text and the
            // position label is not updated.
            val user = ActorSDKMessenger.users().get(data.uid) as UserVM?
            avatarView?.unbind()
            avatarView?.bind(user)
            val nameText = itemView.findViewById<AppCompatTextView>(R.id.name)
            nameText?.text = user?.completeName?.get()
            val adminFlag = itemView.findViewById<AppCompatImageView>(R.id.adminFlag)
            adminFlag?.let {
                // The order of the branches sets priority: an owner who is also an administrator
                // gets the owner star, and an administrator who is also a guest gets the
                // administrator star.
                when {
                    //owner group
                    ownerId != null && ownerId == data.uid -> {
                        adminFlag.setImageDrawable(owner)
                        visible(adminFlag)
                    }
                    //administrator group
                    data.isAdministrator -> {
                        adminFlag.setImageDrawable(administrator)
                        visible(adminFlag)
                    }
                    //guest group
                    data.isGuest -> {
                        adminFlag.setImageDrawable(guest)
                        visible(adminFlag)
                    }
                    else -> {
                        gone(adminFlag)
                    }
                }
            }

            user?.let { u ->
                val peer = Peer.group(groupId)
                // The position is looked up again on every bind, and a null or empty value hides
                // the label.
                val position = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer, u.id)
                val posFlag = itemView.findViewById<AppCompatTextView>(R.id.posFlag)
                posFlag?.apply {
                    if (!StringUtil.isNullOrEmpty(position)) {
                        text = position
                        visible(this)
                    } else {
                        gone(this)
                    }
                }
            }
        }
    }
}
