/*
 * Shows an organ's received letters in one list. When the view is created, it builds an in-memory
 * display list with no filter and walks the groups whose parent id is this organ. For each child
 * of type MAILBOX it adds that mailbox's received mails, each wrapped with the mailbox's peer. The
 * adapter shows the list, and a tap opens the letter in the mailbox viewer with the peer from its
 * wrapper. The adapter is resumed, paused and disposed with the fragment's lifecycle.
 */
package im.actor.core.modules.organ.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.organ.OrganModule
import im.actor.core.modules.organ.view.adapter.MailboxItemListAdapter
import im.actor.core.modules.organ.view.entity.MailWrapper
import im.actor.core.modules.storage.ListFilter
import im.actor.core.modules.storage.ListFilterModule
import im.actor.runtime.Storage
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.alg.Modifications
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The Inbox of an organ's screen: the letters received in the organ's mailbox (its MAILBOX child
 * groups), each with the mailbox it is in; a tapped letter opens in that mailbox's viewer.
 */
class OrganMailboxFragment : EntityFragment<OrganModule>(ActorSDKMessenger.messenger().organModule, true) {

    /**
     * Null until onCreateView runs, so the lifecycle calls below use ?. and do nothing if no view
     * was ever created.
     */
    private var adapter: MailboxItemListAdapter? = null

    init {
        setTitle(R.string.mailbox)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.mailbox_mail_list, container, false)
        // A new list is built on each view creation and is filled only by the editList calls
        // below.
        val displayList: BindedDisplayList<MailWrapper> = Storage.createDisplayList(
            Storage.createListEngine(null, MailWrapper.CREATOR, ListFilterModule(ActorSDKMessenger.messenger())),
            false, ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "MailWrapper")
        // Only direct children of this organ are looked at, and children of other group types are
        // skipped.
        for (mailbox in ActorSDKMessenger.groups().engine.getValuesWithParentId(peer.peerId.toLong())) {
            if (mailbox.groupType == GroupType.MAILBOX) {
                val mailboxPeer = mailbox.peer()
                // Each mail is wrapped with its mailbox's peer, because the tap handler needs that
                // peer to open the right mailbox; addOrUpdate adds mails that are not yet in the
                // list and replaces those that are.
                displayList.editList(Modifications.addOrUpdate(ActorSDKMessenger.messenger().mailboxModule
                    .getReceivedMails(mailboxPeer).map { MailWrapper.create(mailboxPeer, it) }))
            }
        }
        adapter = MailboxItemListAdapter(requireContext(), displayList, object : MailboxItemListAdapter.EventListener {
            override fun onClick(item: MailWrapper) {
                // The viewer gets the letter by random_id, plus the mailbox's unique peer id and
                // group id as extras.
                startActivity(MailboxIntents.openViewer(requireActivity(), item.mail.random_id, false)
                    .putExtra("chat_peer", item.peer.uniqueId)
                    .putExtra("group_id", item.peer.peerId))
            }

            // Returning false leaves long presses unhandled.
            override fun OnLongClick(item: MailWrapper): Boolean {
                return false
            }
        })
        val collection = res.findViewById<RecyclerView>(R.id.collection)
        collection.layoutManager = LinearLayoutManager(requireContext())
        collection.adapter = adapter
        return res
    }

    override fun onResume() {
        super.onResume()
        adapter?.resume()
    }

    override fun onPause() {
        super.onPause()
        adapter?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.dispose()
    }
}
