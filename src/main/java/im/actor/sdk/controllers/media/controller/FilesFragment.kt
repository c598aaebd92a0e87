/*
 * Shows a chat's files in a RecyclerView, optionally as a document picker. Intent extras are read
 * when the view is created. The FilesAdapter is built lazily on the first activation, and later
 * activations only reattach it and swap the loading spinner for the list. In "single" picker mode,
 * tapping an item returns its rid to the calling activity and finishes it; other callers read the
 * selection through getSelectedIds.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.media.adapter.FilesAdapter
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FilesFragment : BaseFragment() {


    /**
     * Taken from the "doc_picker_mode" extra and null when that extra is absent; only the value
     * "single" changes behaviour in this class.
     */
    private var pickerMode: String? = null

    private var adapter: FilesAdapter? = null
    private lateinit var peer: Peer
    private var childId: Long = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
        // Defaults to -1 when the "PARAM_2" extra is missing, and is passed unchanged to
        // FilesAdapter.
        childId = requireActivity().intent.getLongExtra("PARAM_2", -1)
        pickerMode = requireActivity().intent.getStringExtra("doc_picker_mode")

        return inflater.inflate(R.layout.fragment_files, container, false)
    }

    override fun onActiveFrag() {
        super.onActiveFrag()
        val rootView = view
        if (rootView != null) {
            // The adapter is built once, on first activation after the view exists; later
            // activations reuse it and attach it to the current RecyclerView.
            if (adapter == null) {
                adapter = FilesAdapter(peer, childId, true, pickerMode)
                if (pickerMode == "single") {
                    adapter?.itemSinglePickCallback = {
                        val intent = Intent()
                        intent.putExtra("RESULT", longArrayOf(it.rid))
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        requireActivity().finish()
                    }
                }
            }
            val filesFragmentRV = rootView.findViewById<RecyclerView>(R.id.filesFragmentRV)
            // The identity check skips reassigning the same adapter, since setAdapter would make
            // the RecyclerView drop and rebind its views.
            if (filesFragmentRV.adapter !== adapter) {
                filesFragmentRV.adapter = adapter
            }

            val filesLoadingPB = rootView.findViewById<ProgressBar>(R.id.filesLoadingPB)
            filesLoadingPB.gone()
            filesFragmentRV.visible()
        }
    }

    override fun onReactiveFrag() {
        super.onReactiveFrag()
        val rootView = view
        rootView?.findViewById<RecyclerView>(R.id.filesFragmentRV)?.smoothScrollToPosition(0)
    }

    /**
     * Null until onActiveFrag has built the adapter at least once, so callers must handle a
     * missing selection.
     */
    fun getSelectedIds(): ArrayList<Long>? {
        return adapter?.selectedIds
    }
}
