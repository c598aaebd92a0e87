/*
 * Shows a chat's voice items in a RecyclerView for the peer given to the host activity. onCreate
 * resolves that peer. onActiveFrag attaches the adapter lazily, and onReactiveFrag scrolls the
 * list back to the top.
 */
package im.actor.sdk.controllers.media.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.media.adapter.VoiceAdapter
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class VoiceFragment: BaseFragment() {

    private var peer: Peer? = null
    private var adapter: VoiceAdapter? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        activity?.intent?.let {
            // The intent's long extra is turned into a Peer; a missing extra falls back to 0.
            peer = Peer.fromUniqueId(it.getLongExtra("chat_peer", 0))
        }
        // Without a peer there is nothing to show, so the host activity is closed.
        if (peer == null){
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_voice, container, false)
    }

    override fun onActiveFrag() {
        super.onActiveFrag()

        setUpRecyclerView()
    }

    override fun onReactiveFrag() {
        super.onReactiveFrag()
        view?.findViewById<RecyclerView>(R.id.voiceFragmentRV)?.smoothScrollToPosition(0)
    }

    private fun setUpRecyclerView(){
        if (view != null && adapter == null) {
            // Created once per fragment instance; peer!! relies on onCreate having closed the
            // activity when no peer was resolved.
            adapter = VoiceAdapter(peer!!)
        }
        // A recreated view gets the kept adapter on its next activation.
        if (view != null && view?.findViewById<RecyclerView>(R.id.voiceFragmentRV)?.adapter !== adapter) {
            view?.findViewById<RecyclerView>(R.id.voiceFragmentRV)?.adapter = adapter
            // The loading spinner gives way to the list once the adapter is attached.
            view?.findViewById<ProgressBar>(R.id.voiceLoadingPB)?.gone()
            view?.findViewById<RecyclerView>(R.id.voiceFragmentRV)?.visible()
        }
    }
}
