/*
 * Workgroup stream screen. On creation it resolves the messages module, the chat peer and that
 * peer's group from the host activity's intent. buildAdapter wires a storage-backed display list
 * of StreamActVM items into a StreamAdapter for that peer.
 */
package im.actor.sdk.controllers.activity.specials.stream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Storage
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.storage.ListFilter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.activity.specials.view.adapter.StreamAdapter
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM
import im.actor.sdk.util.ActorSDKMessenger

class StreamFragment : BaseFragment() {

    private var module: MessagesModule? = null
    private var peer: Peer? = null
    private var groupVM: GroupVM? = null

    private var displayList: BindedDisplayList<StreamActVM>? = null
    private var adapter: StreamAdapter? = null

    init {
        setTitle(R.string.wg_stream)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        module = ActorSDKMessenger.messenger().moduleContext.messagesModule

        // activity is null when the fragment is detached, and then peer and groupVM stay null.
        activity?.intent?.let {
            // A missing chat_peer extra reads as 0 and is still decoded into a peer.
            peer = Peer.fromUniqueId(it.getLongExtra("chat_peer", 0))
            groupVM = ActorSDKMessenger.groups().getOrNull(peer?.peerId?.toLong())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun buildAdapter() {
        var engine = Storage.createListEngine(
            null, StreamActVM.CREATOR,
            im.actor.core.modules.storage.ListFilterModule(ActorSDKMessenger.messenger())
        )

        var filter = im.actor.core.modules.storage.ListFilter(ListFilter.FilterType.NONE)

        // The cast requires the created display list to be a BindedDisplayList; any other type
        // throws ClassCastException here.
        displayList = (Storage.createDisplayList(engine, false, filter, "StreamActVM")
                as BindedDisplayList<StreamActVM>)

        // peer must already be set by onCreate, because a null peer throws at the !! here.
        adapter = StreamAdapter(displayList!!, peer!!, {})
    }
}
