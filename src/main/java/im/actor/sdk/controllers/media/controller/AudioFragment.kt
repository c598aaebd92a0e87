/*
 * Hosts the audio list for one conversation and reads that conversation's peer from the host
 * activity's intent in onCreate. The adapter is built lazily the first time the fragment becomes
 * active with a view. It is then kept for the fragment's lifetime and reattached to any recreated
 * view. Reactivating the fragment scrolls the list back to the top.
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
import im.actor.sdk.controllers.media.adapter.AudioAdapter
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class AudioFragment : BaseFragment() {
    private var peer: Peer? = null
    private var adapter: AudioAdapter? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        activity?.intent?.let {
            // The peer is built from the "chat_peer" long extra, which reads as 0 when the extra
            // is missing.
            peer = Peer.fromUniqueId(it.getLongExtra("chat_peer", 0L))

        }
        // peer stays null when there is no activity or intent. The activity is then closed,
        // because setUpRecyclerView dereferences peer with !!.
        if (peer == null) {
            activity?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio, container, false)
    }

    override fun onActiveFrag() {
        super.onActiveFrag()
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        if (view != null) {
            if (adapter == null) {
                adapter = AudioAdapter(peer!!, LIST_VIEW_HOLDER)
            }
            // A recreated view gets the kept adapter on its next activation.
            if (view?.findViewById<RecyclerView>(R.id.audioFragmentRV)?.adapter !== adapter) {
                view?.findViewById<RecyclerView>(R.id.audioFragmentRV)?.adapter = adapter
                view?.findViewById<ProgressBar>(R.id.audioLoadingPB)?.gone()
                view?.findViewById<RecyclerView>(R.id.audioFragmentRV)?.visible()
            }
        }
    }

    override fun onReactiveFrag() {
        super.onReactiveFrag()
        view?.findViewById<RecyclerView>(R.id.audioFragmentRV)?.smoothScrollToPosition(0)
    }

    companion object {
        private const val LIST_VIEW_HOLDER = "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER"
    }

}
