/*
 * Builds the list of forward targets for a recycler view, taken either from the network's forward
 * dialogs plus the peers already selected, or from search results while a query is active, and
 * drops groups the user cannot post to. The adapter listens to the dialogs display list and
 * rebuilds on each change unless a search is active. initListFromSearch puts its own listener on a
 * fresh search list and posts a delayed first fill. Each row's checkbox adds or removes its peer
 * in the shared selectedPeers list and reports the whole list to the change listener. unbind stops
 * the dialogs notifications.
 */
package im.actor.sdk.controllers.conversation.forward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.runtime.Runtime
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen
import im.actor.sdk.view.CircleAnimatedCheckBox
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.avatar.AvatarView

import java.util.Locale

/**
 * networkId picks the dialogs list and, in search, the parent network a group must belong to;
 * hasFile makes groups that forbid sending files drop out of the targets.
 */
class ForwardDialogAdapter(
    private val widthGetter: WidthGetter,
    private val networkId: Int,
    selectedPeers: ArrayList<Peer>,
    private val onChangedListener: FastForwardAdapter.OnSelectChangeListener,
    val hasFile: Boolean
) : RecyclerView.Adapter<ForwardDialogAdapter.ForwardVH>(), DisplayList.Listener {

    private var searchText = ""
    /**
     * The adapter's own copy of the selection, filled in init. Rows add and remove peers here.
     */
    private var selectedPeers = ArrayList<Peer>()

    /**
     * Peers shown as rows, in order; onBindViewHolder indexes this list by position, and every
     * build checks contains so a peer appears at most once.
     */
    private val currentPeers = ArrayList<Peer>()

    /**
     * May be null; a dialogs build then shows only the selected peers that pass the group checks.
     */
    private var dialogsDisplayList: DisplayList<Dialog>? = messenger().getNetworkForwardDialogsDisplayList(networkId, null)

    init {
        // From here on every dialogs change calls onCollectionChanged, until unbind removes the
        // listener.
        dialogsDisplayList?.addListener(this)
        // This runs before the first initListFromDialogs, so selected peers missing from the
        // dialogs are shown in the first build.
        this.selectedPeers.addAll(selectedPeers)
        initListFromDialogs()
    }

    /**
     * Returns the same instance that the rows change, not a copy.
     */
    fun getSelectedList(): ArrayList<Peer> = selectedPeers

    /**
     * Blanking searchText puts the adapter back in dialogs mode: names are highlighted with an
     * empty query, and onCollectionChanged rebuilds again. Dialog peers come first, then the
     * selected peers not among them.
     */
    fun initListFromDialogs() {
        val list = ArrayList<Dialog>()
        searchText = ""
        currentPeers.clear()
        dialogsDisplayList?.let { list.addAll(it.list) }
        list.forEach {
            if (!currentPeers.contains(it.peer)){
                // Only group peers are checked; any other peer type, such as a private chat, is
                // added as is.
                if (it.peer.peerType == PeerType.GROUP) {
                    val vm = groups().get(it.peer.peerId)
                    if (vm.groupType == GroupType.GROUP || vm.groupType == GroupType.WORKGROUP || vm.groupType == GroupType.CHANNEL) {
                        // Any guest is dropped. For example, a non-guest GROUP that cannot edit
                        // admins but can write and cannot send files is kept when hasFile is false
                        // and dropped when it is true. A non-guest WORKGROUP is always kept. A
                        // CHANNEL is kept only with the edit-admins right.
                        when {
                            vm.isGuest.get() -> { return@forEach } // cannot write
                            vm.groupType == GroupType.GROUP
                                    && !vm.isCanEditAdmins.get()
                                    && !vm.isCanWriteMessage.get() -> { return@forEach } // cannot write
                            hasFile
                                    && vm.groupType == GroupType.GROUP
                                    && !vm.isCanEditAdmins.get()
                                    && !vm.isCanSendFile.get() -> { return@forEach } // cannot send file
                            vm.groupType == GroupType.CHANNEL && !vm.isCanEditAdmins.get() -> { return@forEach } // cannot write
                        }
                    } else {
                        // Group types other than these three are never offered.
                        return@forEach
                    }
                }
                currentPeers.add(it.peer)
            }
        }
        // Selected peers missing from the dialogs are appended after them, filtered by the same
        // group rules, so an earlier selection stays visible.
        selectedPeers.forEach {
            if (!currentPeers.contains(it)) {
                if (it.peerType == PeerType.GROUP) {
                    val vm = groups().get(it.peerId)
                    if (vm.groupType == GroupType.GROUP || vm.groupType == GroupType.WORKGROUP || vm.groupType == GroupType.CHANNEL) {
                        when {
                            vm.isGuest.get() -> { return@forEach } // cannot write
                            vm.groupType == GroupType.GROUP
                                    && !vm.isCanEditAdmins.get()
                                    && !vm.isCanWriteMessage.get() -> { return@forEach } // cannot write
                            hasFile
                                    && vm.groupType == GroupType.GROUP
                                    && !vm.isCanEditAdmins.get()
                                    && !vm.isCanSendFile.get() -> { return@forEach } // cannot send file
                            vm.groupType == GroupType.CHANNEL && !vm.isCanEditAdmins.get() -> { return@forEach } // cannot write
                        }
                    } else {
                        return@forEach
                    }
                }
                currentPeers.add(it)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * An empty string returns to the dialogs list. A text of only spaces is not empty, so it runs
     * a search with an empty trimmed query.
     */
    fun initListFromSearch(searchText: String) {
        if (searchText.isEmpty()) {
            initListFromDialogs()
            return
        }

        this.searchText = searchText

        // Cleared only here, once per query; each later run of fillFromSearch only appends peers
        // not already listed.
        currentPeers.clear() // clear whole list before initialization

        // A new search list is built for each query. The query passed to it is trimmed and
        // lowercased, while searchText keeps the raw text for highlighting.
        val searchList = messenger().buildSearchDisplayList(false)
        searchList.initSearch(searchText.trim().lowercase(Locale.getDefault()), false)

        // search results are read after a short delay and again whenever they change
        val fillFromSearch = Runnable {
            // Results are read 30 ms after the search starts and again on every change, only while
            // this query is still the current one.
            if (this.searchText != searchText) return@Runnable
            val list = searchList.list as List<SearchEntity>
            list.forEach {
                if (!currentPeers.contains(it.peer)) {
                    // Only group results are taken; a result of any other peer type falls through
                    // without being added.
                    if (it.peer.peerType == PeerType.GROUP) {
                        val vm = groups().get(it.peer.peerId)

                        // A group must belong to this adapter's network (its parentId equals
                        // networkId) and then pass the same write checks as in a dialogs build.
                        if (vm.parentId.get() == networkId) {
                            if (vm.groupType == GroupType.GROUP || vm.groupType == GroupType.WORKGROUP || vm.groupType == GroupType.CHANNEL) {
                                when {
                                    vm.isGuest.get() -> { return@forEach } // cannot write
                                    vm.groupType == GroupType.GROUP
                                            && !vm.isCanEditAdmins.get()
                                            && !vm.isCanWriteMessage.get() -> { return@forEach } // cannot write
                                    hasFile
                                            && vm.groupType == GroupType.GROUP
                                            && !vm.isCanEditAdmins.get()
                                            && !vm.isCanSendFile.get() -> { return@forEach } // cannot send file
                                    vm.groupType == GroupType.CHANNEL && !vm.isCanEditAdmins.get() -> { return@forEach } // cannot write
                                }
                            } else {
                                return@forEach
                            }

                            currentPeers.add(it.peer)
                        } else {
                            return@forEach
                        }
                    }
                }
            }

            notifyDataSetChanged()
        }
        searchList.addListener(DisplayList.Listener { fillFromSearch.run() })
        // The first read is posted to the main thread; later changes of the search list run the
        // same fill through the listener above.
        Runtime.postDelayedToMainThread(fillFromSearch, 30)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForwardVH {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.forward_menu_fast_forward, parent, false)
        val width = widthGetter.get()
        // Each row gets its width from widthGetter when it is created and wraps its height.
        item.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ForwardVH(item)
    }

    override fun onBindViewHolder(holder: ForwardVH, position: Int) {
        val item = currentPeers[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return currentPeers.size
    }

    /**
     * Rebinding a checked row unchecks its box, and that change goes through the row's listener.
     */
    fun clearSelected() {
        selectedPeers.clear()
        notifyDataSetChanged()
    }

    /**
     * While a search is shown, dialog changes are ignored until initListFromSearch("") or
     * initListFromDialogs runs again.
     */
    override fun onCollectionChanged() {
        if (searchText.isEmpty()) initListFromDialogs()
    }

    /**
     * Removes only the dialogs listener added in init.
     */
    fun unbind() {
        dialogsDisplayList?.removeListener(this)
    }


    /**
     * Looks up its views and installs fresh listeners on every bind, since the holder may be
     * reused for another peer.
     */
    inner class ForwardVH(itemView: View) : RecyclerView.ViewHolder(itemView) {


        private var avatar: AvatarView? = null
        private var chb: CompoundButton? = null
        private var counter: TextView? = null
        private var txtItemName: TextView? = null
        private var itemRoot: ViewGroup? = null

        /**
         * Peer bound to this row; the checkbox listener reads it when it fires, so it acts on the
         * row's current peer.
         */
        private var data: Peer? = null



        fun bind(peer: Peer) {
            // Avatar
            avatar = itemView.findViewById(R.id.image)
            chb = itemView.findViewById<CircleAnimatedCheckBox>(R.id.check) as CheckBox
            counter = itemView.findViewById<AppCompatTextView>(R.id.counter)

            txtItemName = itemView.findViewById(R.id.txtItemName)

            // Selection

            itemRoot = itemView.findViewById<LinearLayout>(R.id.itemRoot)
            // Tapping anywhere on the row flips the checkbox, which then runs its change listener.
            itemRoot?.setOnClickListener {
                if (chb != null) {
                    chb!!.isChecked = !chb!!.isChecked
                }
            }

            val size = Screen.dp(60f)

            avatar?.layoutParams = FrameLayout.LayoutParams(size, size)

            // Checking adds the peer only if it is not already selected, and unchecking removes
            // it. The listener is called with the whole selection on every uncheck, but on a check
            // only when the peer was newly added. An unchecked box is made INVISIBLE, which keeps
            // its space in the layout.
            chb?.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked && data != null) {
                    if (!selectedPeers.contains(data)) {
                        selectedPeers.add(data!!)
                        onChangedListener.onSelectedChanged(selectedPeers)
                    }
                } else {
                    selectedPeers.remove(data)
                    onChangedListener.onSelectedChanged(selectedPeers)
                }

                if (isChecked) chb?.visibility = View.VISIBLE
                else chb?.visibility = View.INVISIBLE
            }
            // bindings

            avatar?.unbind()

            data = peer
            avatar?.init(Screen.dp(48f), 22f)
            if (peer.peerType == PeerType.GROUP) {
                val groupVM = groups().get(peer.peerId)
                // In Kotlin 0xFF0277BD is a Long literal, because it exceeds Int.MAX_VALUE, so
                // toInt is needed to pass it as an ARGB int.
                txtItemName?.text = SearchHighlight.highlightQuery(groupVM.name.get(), searchText, 0xFF0277BD.toInt())
                avatar?.bind(groupVM)
            } else if (peer.peerType == PeerType.PRIVATE) {
                val userVM = users().get(peer.peerId)
                txtItemName?.text = SearchHighlight.highlightQuery(userVM.completeName.get(), searchText, 0xFF0277BD.toInt())
                avatar?.bind(userVM)
            }

            // Selection

            if (chb != null)
                // Set after the listener and data are in place, so a state change here runs the
                // listener for the new peer. For example, a reused row that was checked and is now
                // bound to an unselected peer unchecks and reports the selection.
                chb!!.isChecked = selectedPeers.contains(data!!)
        }
    }

    /**
     * Called in onCreateViewHolder to size each new row.
     */
    interface WidthGetter {
        fun get(): Int
    }

    interface OnSelectChangeListener {
        fun onSelectedChanged(selectedPeers: ArrayList<Peer>, networkId: Int)
    }
}
