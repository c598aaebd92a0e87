/*
 * Lists files through AttachFileAdapter and mirrors the adapter's selection into items, reporting
 * each new count to attachFragment. processSelection turns items into a list of paths for
 * onFilesPicked. onShow and onHide send Show and Hide messages to the messenger's
 * fileScannerActor, and onHide also clears the selection.
 */
package im.actor.sdk.controllers.conversation.attach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.utils.FileScannerActor
import im.actor.core.viewmodel.SimpleFile
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.view.AttachFileAdapter
import im.actor.sdk.util.ActorSDKMessenger

class FileFragment : SelectItemFragment() {

    private var attachFileAdapter: AttachFileAdapter? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Written only by the selection subscription, so it stays empty until the adapter first emits.
     */
    var items: Set<SimpleFile> = emptySet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_attach_file, container, false)
        recyclerView = view.findViewById(R.id.attachFileRV)
        attachFileAdapter = AttachFileAdapter(attachFragment)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = attachFileAdapter
        // Each emission replaces items with the latest selected set and reports its size, so
        // getSelectedSize and processSelection read the last value seen.
        attachFileAdapter!!.selectedVM.subscribe { selected, _ ->
            items = selected
            attachFragment.notifySelectSize(selected.size)
        }
        return view
    }

    override fun processSelection() {
        val paths: MutableList<String> = arrayListOf()
        // Each selected file contributes its path, e.g. two selected files give a two-element
        // list.
        paths.addAll(items.map { it.path })
        attachFragment.onFilesPicked(paths)
    }

    override fun getSelectedSize() = items.size

    override fun clearSelection() {
        // The adapter and recyclerView are set together in onCreateView, so checking the adapter
        // also keeps the lateinit recyclerView from being read before it is initialized.
        attachFileAdapter?.let {
            it.clearSelection()
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onShow() {
        ActorSDKMessenger.messenger().fileScannerActor.send(FileScannerActor.Show())
    }

    override fun onHide() {
        ActorSDKMessenger.messenger().fileScannerActor.send(FileScannerActor.Hide())
        clearSelection()
    }
}
