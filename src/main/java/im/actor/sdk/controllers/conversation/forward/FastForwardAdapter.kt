/*
 * Feeds a RecyclerView of forward targets: the current user's saved-messages row first, then
 * dialogs or search results, filtered by group type and by the user's rights in each group. The
 * adapter listens to a forward-dialog display list and rebuilds its peer list when that list
 * changes, but only while no search query is active. Selection lives in selectedPeers, which is
 * shared by the row checkboxes and by the sub-dialog opened for network groups. networks maps a
 * network group id to the peers picked inside it, and every selection change is reported through
 * selectChangeListener. A generation counter lets a delayed search result be dropped if a newer
 * search or dialog rebuild started after it.
 */
package im.actor.sdk.controllers.conversation.forward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.runtime.Runtime
import im.actor.runtime.collections.SparseArray
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.CircleAnimatedCheckBox
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.avatar.AvatarView
import im.actor.sdk.view.avatar.RoundPlaceHolderDrawable

import java.util.Locale

/**
 * forwardFragment supplies the messages being forwarded and hosts the network sub-dialog.
 * widthGetter sets each item view's width when the view is created.
 */
class FastForwardAdapter(
    private val forwardFragment: ForwardFragment,
    private val widthGetter: WidthGetter,
    internal val selectChangeListener: OnSelectChangeListener?
) : RecyclerView.Adapter<FastForwardAdapter.FastForwardVH>(), DisplayList.Listener {

    /**
     * When null or empty, the adapter is in dialog mode, and onCollectionChanged rebuilds only
     * then. bind also passes this value to the highlighter to mark matches in names.
     */
    private var searchText: String? = null
    /**
     * Every rebuild increments this counter. A posted search callback compares the value it
     * captured and returns early if a later rebuild has run, so stale results never replace newer
     * ones.
     */
    private var searchGeneration = 0
    /**
     * Rows in display order. After either rebuild, index 0 is the current user's own peer.
     */
    private val currentPeers = ArrayList<Peer>()

    /**
     * True when any forwarded message holds a document. This adds the send-file right check for
     * plain groups.
     */
    private var hasFile: Boolean = false
    /**
     * The listener receives this same list instance on every change, not a snapshot.
     */
    internal val selectedPeers = ArrayList<Peer>()
    /**
     * Keyed by network group id. Each value holds the peers chosen inside that network.
     */
    internal val networks = SparseArray<ArrayList<Peer>>()

    /**
     * Built once with the current user's unique id as the only array element. init subscribes to
     * it and unbind removes the subscription.
     */
    private var displayList = messenger().getForwardDialogsDisplayList(arrayOf(Peer.user(myUid()).getUniqueId()))

    /**
     * hasFile must be set before initListFromDialogs runs, because the group filter reads it.
     */
    init {
        displayList.addListener(this)
        val messages = this.forwardFragment.messagesToForward
        hasFile = messages.any { message -> message.content is DocumentContent }
        initListFromDialogs()
    }

    /**
     * Rebuilds rows from the dialog list: saved messages first, then eligible dialogs, then any
     * selected peers not already listed, so a checked item stays visible.
     */
    fun initListFromDialogs() {
        val items = ArrayList<Dialog>()

        // Leaves search mode and bumps the generation, so a pending search callback is discarded.
        this.searchText = ""
        searchGeneration++

        currentPeers.clear()
        // networks is rebuilt from scratch. Listed network dialogs get empty entries, and the
        // second loop files selected child groups back under their parent.
        networks.clear()

        if (displayList != null) {
            items.addAll(displayList.list)
        }

        // Added first, so the contains check below also skips a dialog with the user's own peer.
        currentPeers.add(Peer.user(myUid()))

        for (dialog in items) {
            if (currentPeers.contains(dialog.peer)) {
                continue
            }

            // Only group dialogs are filtered; private dialogs always pass.
            if (dialog.peer.peerType == PeerType.GROUP) {
                val vm = groups().get(dialog.peer.peerId)
                val groupType = vm.groupType
                if (groupType != GroupType.GROUP && groupType != GroupType.WORKGROUP
                    && groupType != GroupType.CHANNEL && groupType != GroupType.NETWORK
                ) {
                    continue
                }

                // The entry is created before the rights check, so a network that is skipped below
                // still gets an entry.
                if (groupType == GroupType.NETWORK) {
                    this.networks.put(dialog.peer.peerId, ArrayList())
                }

                // Guests are dropped for any type, and channels need the admin-edit right. A GROUP
                // where the user can write but cannot send files and lacks admin-edit is kept only
                // when hasFile is false. NETWORK passes unless the user is a guest.
                if (vm.isGuest.get() || (groupType == GroupType.GROUP &&
                        !vm.isCanEditAdmins.get() && !vm.isCanWriteMessage.get())
                    || (hasFile && groupType == GroupType.GROUP &&
                            !vm.isCanEditAdmins.get() && !vm.isCanSendFile.get())
                    || (groupType == GroupType.CHANNEL && !vm.isCanEditAdmins.get())
                ) {
                    continue
                }
            }

            currentPeers.add(dialog.peer)
        }

        // Selected peers missing from the dialog list are appended, so they remain on screen and
        // checked.
        for (peer in selectedPeers) {
            if (currentPeers.contains(peer)) {
                continue
            }

            if (peer.peerType == PeerType.GROUP) {

                val vm = groups().get(peer.peerId)
                val groupType = vm.groupType

                // A selected group with a parent becomes a network pick rather than a row. The
                // parent entry is created if that network was not among the dialogs.
                if (vm.parentId.get() != null) {

                    val parent = vm.parentId.get()

                    if (networks.containsKey(parent)) {
                        if (!networks.get(parent).contains(peer)) {
                            // add to network
                            networks.get(parent).add(peer)
                        }
                        continue
                    } else {
                        networks.put(parent, ArrayList())
                        networks.get(parent).add(peer)
                        continue
                    }
                }


                // NETWORK is absent from this check, so a selected group without a parent whose
                // type is NETWORK is not re-added here.
                if (groupType != GroupType.GROUP && groupType != GroupType.WORKGROUP
                    && groupType != GroupType.CHANNEL
                ) {
                    continue
                }

                if (vm.isGuest.get() || (groupType == GroupType.GROUP &&
                            !vm.isCanEditAdmins.get() && !vm.isCanWriteMessage.get())
                    || (hasFile && groupType == GroupType.GROUP &&
                            !vm.isCanEditAdmins.get() && !vm.isCanSendFile.get())
                    || (groupType == GroupType.CHANNEL && !vm.isCanEditAdmins.get())
                ) {
                    continue
                }
            }

            currentPeers.add(peer)
        }

        notifyDataSetChanged()
    }

    /**
     * An empty string returns to the dialog list. Any other value, null included, takes the search
     * branch.
     */
    fun initListFromSearch(searchText: String?) {

        if (searchText != "" && searchText?.isEmpty() != true) {

            // A fresh search list is built on each call, and its contents are read only in the
            // delayed callback.
            val displayList = messenger().buildSearchDisplayList(false)

            this.searchText = searchText

            // Rows are cleared now, but the RecyclerView is not notified until the callback runs.
            currentPeers.clear()
            currentPeers.add(Peer.user(myUid()))

            // Trimmed and lowercased with the default locale, so "  Alice " is searched as
            // "alice". Highlighting in bind uses the untrimmed searchText.
            val query = searchText?.trim()?.lowercase(Locale.getDefault())

            displayList.initSearch(query, false)
            val generation = ++searchGeneration

            // The results are read 30 ms later on the main thread. The generation check skips the
            // work if another search or rebuild began in the meantime.
            Runtime.postDelayedToMainThread({
                if (generation != searchGeneration) return@postDelayedToMainThread
                for (s in displayList.list) {
                    val peer = s.peer
                    if (currentPeers.contains(peer)) {
                        continue
                    }

                    // Applies the same type and rights rules as the dialog list, with NETWORK
                    // allowed.
                    if (s.peer.peerType == PeerType.GROUP) {
                        val vm = groups().get(s.peer.peerId)
                        val groupType = vm.groupType

                        if (groupType != GroupType.GROUP && groupType != GroupType.WORKGROUP
                            && groupType != GroupType.CHANNEL && groupType != GroupType.NETWORK
                        ) {
                            continue
                        }

                        if (vm.isGuest.get() || (groupType == GroupType.GROUP &&
                                    !vm.isCanEditAdmins.get() && !vm.isCanWriteMessage.get())
                            || (hasFile && groupType == GroupType.GROUP &&
                                    !vm.isCanEditAdmins.get() && !vm.isCanSendFile.get())
                            || (groupType == GroupType.CHANNEL && !vm.isCanEditAdmins.get())
                        ) {
                            continue
                        }
                    } else if (s.peer.peerType == PeerType.PRIVATE && s.peer.peerId == myUid()) {
                        continue
                    }
                    currentPeers.add(s.peer)
                }
                notifyDataSetChanged()
            }, 30)

        } else {
            initListFromDialogs()
        }
    }

    /**
     * The width comes from widthGetter at creation; the height wraps the content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastForwardVH {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.forward_menu_fast_forward, parent, false)
        v.layoutParams = ViewGroup.LayoutParams(widthGetter.get(), ViewGroup.LayoutParams.WRAP_CONTENT)
        return FastForwardVH(v)
    }

    override fun onBindViewHolder(holder: FastForwardVH, position: Int) {
        holder.bind(currentPeers[position])
    }

    override fun getItemCount(): Int {
        return currentPeers.size
    }

    /**
     * Empties the selection and the network picks, reports the empty list, and redraws so every
     * visible checkbox unchecks.
     */
    fun clearSelected() {
        selectedPeers.clear()
        networks.clear()
        selectChangeListener?.onSelectedChanged(selectedPeers)
        notifyDataSetChanged()
    }

    /**
     * During a search, display-list updates are ignored so they do not replace the search results.
     */
    override fun onCollectionChanged() {
        if (searchText.isNullOrEmpty()) initListFromDialogs()
    }

    /**
     * Call this when discarding the adapter, to stop display-list updates from triggering
     * rebuilds.
     */
    fun unbind() {
        displayList?.removeListener(this)
    }

    inner class FastForwardVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val itemRoot: LinearLayout = itemView.findViewById(R.id.itemRoot)
        private val avatar: AvatarView = itemView.findViewById(R.id.image)
        private val savedMessageImage: AppCompatImageView = itemView.findViewById(R.id.savedMessageImage)
        private val chb: CircleAnimatedCheckBox = itemView.findViewById(R.id.check)
        private val counter: TextView = itemView.findViewById(R.id.counter)
        private val txtItemName: TextView = itemView.findViewById(R.id.txtItemName)
        /**
         * The peer currently bound. The click and check handlers read it when the event fires, not
         * when they are set.
         */
        private var data: Peer? = null

        init {
            // Clicking a network group opens its sub-dialog instead of checking the row. Any other
            // row toggles the checkbox, which runs the check listener below.
            itemRoot.setOnClickListener {
                data?.let { peer ->
                    if (peer.peerType == PeerType.GROUP &&
                        groups().get(peer.peerId).groupType == GroupType.NETWORK
                    ) {
                        // Hands over this network's current pick list, which is null if the
                        // network has no entry. The group id goes in the bundle under "chat_peer".
                        val dialogFragment = ForwardDialogFragment(networks[peer.peerId], forwardFragment)
                        val bundle = Bundle()
                        bundle.putInt("chat_peer", peer.peerId)
                        dialogFragment.arguments = bundle
                        dialogFragment.setOnSelectedChangeListener(object :
                            ForwardDialogAdapter.OnSelectChangeListener {
                            // Replaces the network's picks with selectedSet, then swaps that
                            // network's children in selectedPeers. Example: picks A,B for network
                            // 7 come back as B,C, so selectedPeers loses A,B and gains B,C.
                            override fun onSelectedChanged(selectedSet: ArrayList<Peer>, networkId: Int) {
                                if (!networks.containsKey(networkId)) {
                                    networks.put(networkId, ArrayList())
                                }
                                networks.get(networkId).clear()
                                networks.get(networkId).addAll(selectedSet)
                                selectedPeers.removeAll { it.peerType == PeerType.GROUP &&
                                        groups().get(it.peerId).parentId.get() == networkId }
                                selectedPeers.addAll(networks[networkId])
                                selectChangeListener?.onSelectedChanged(selectedPeers)
                                // Refreshes the counter on this holder, which is the row that
                                // opened the dialog.
                                updateNetworkCounter(networkId)
                            }
                        })
                        forwardFragment.showForwardDialog(dialogFragment)
                        return@setOnClickListener
                    }
                }
                chb.toggle()
            }

            // Both the avatar and the saved-messages image get a 60dp square frame, so rows line
            // up.
            val dp = Screen.dp(60F)
            avatar.layoutParams = FrameLayout.LayoutParams(dp, dp)
            savedMessageImage.layoutParams = FrameLayout.LayoutParams(dp, dp)

            // On check, adds the bound peer unless it is already present; on uncheck, removes it.
            // Both paths notify the listener. An unchecked box is made invisible but keeps its
            // space.
            chb.setOnCheckedChangeListener { compoundButton, b ->
                if (b && data != null) {
                    if (!selectedPeers.contains(data!!)) {
                        selectedPeers.add(data!!)
                        selectChangeListener?.onSelectedChanged(selectedPeers)
                    }
                } else {
                    selectedPeers.remove(data)
                    selectChangeListener?.onSelectedChanged(selectedPeers)
                }
                if (b) chb.visible() else chb.invisible()
            }
        }

        /**
         * Resets state left over from the peer this recycled holder showed before.
         */
        fun bind(peer: Peer) {
            avatar.unbind()
            counter.gone()
            this.data = peer
            this.avatar.init(Screen.dp(48F), 22.0f)
            itemView.alpha = 1.0f
            itemRoot.isClickable = true

            if (peer.peerType == PeerType.GROUP) {
                val vm = groups().get(peer.peerId)
                txtItemName.text = SearchHighlight.highlightQuery(
                    vm.name.get(), searchText, -0xfd8843
                )
                this.avatar.bind(vm)
                avatar.visible()
                savedMessageImage.gone()

                // Shows how many peers are picked inside this network.
                if (vm.groupType == GroupType.NETWORK) {
                    updateNetworkCounter(peer.peerId)
                }
            } else if (peer.peerType == PeerType.PRIVATE) {
                val vm = users().get(peer.peerId)
                txtItemName.text = SearchHighlight.highlightQuery(
                    vm.completeName.get(), searchText, -0xfd8843
                )

                // The current user's row shows a bookmark placeholder and a fixed saved-messages
                // label instead of the user's name.
                if (peer.peerId == myUid()) {
                    val savedMessages =
                        RoundPlaceHolderDrawable(R.drawable.ic_bookmark, itemView.context)
                    savedMessageImage.setImageDrawable(savedMessages)
                    savedMessageImage.visible()
                    avatar.gone()
                    txtItemName.text = itemView.context.getString(R.string.saved_message)
                } else {
                    this.avatar.bind(vm)
                    avatar.visible()
                    savedMessageImage.gone()
                    txtItemName.text = SearchHighlight.highlightQuery(
                        vm.completeName.get(), searchText, -0xfd8843
                    )
                }

                // Blocked users are dimmed to 30% opacity and their row stops taking clicks.
                if (vm.isBlocked.get()) {
                    itemView.alpha = 0.3f
                    itemRoot.isClickable = false
                } else {
                    itemView.alpha = 1.0f
                    itemRoot.isClickable = true
                }
            }

            // The checked state comes from selectedPeers, so a recycled holder shows the new
            // peer's selection.
            chb.setChecked(selectedPeers.contains(data!!))
        }

        /**
         * Example: three picks show "+3" on an accent background at alpha 210 of 255. Zero picks
         * or no entry hides the counter.
         */
        internal fun updateNetworkCounter(networkId: Int) {
            val count = networks.get(networkId)?.size ?: 0
            if (count > 0) {
                val current = String.format("+%s", LayoutUtil.formatNumber(count))
                this.counter.text = current
                this.counter.background = ActorStyle.getAccentRectangle18dp(itemView.context)
                this.counter.background.alpha = 210
                this.counter.visibility = View.VISIBLE
            } else {
                this.counter.visibility = View.GONE
            }
        }
    }

    /**
     * Receives the adapter's live selectedPeers list.
     */
    interface OnSelectChangeListener {
        fun onSelectedChanged(selectedPeers: ArrayList<Peer>)
    }

    /**
     * The returned value is used as each item view's layout width.
     */
    interface WidthGetter {
        fun get(): Int
    }
}
