/*
 * Shows the posts of one signal group as a vertical list and closes the host activity once that
 * group is flagged deleted. onCreate asks the module for the peer's HomeVM, onCreateView builds
 * the adapter and RecyclerView, and onResume binds the deleted flag and the model's signals,
 * passing each signals value to the adapter. The order matters: both lateinit fields must be set
 * before onResume reads them.
 */
package im.actor.core.modules.signal.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.signal.SignalModule
import im.actor.core.modules.signal.view.adapter.HomeAdapter
import im.actor.core.modules.signal.view.entity.HomeVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger

class HomeFragment : EntityFragment<SignalModule>(messenger().signalModule, false) {

    private lateinit var model: HomeVM
    private lateinit var adapter: HomeAdapter

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Set here rather than in onCreateView so the model exists before onResume binds to it.
        model = module.getPosts(peer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.signal_fragment, container, false)!!

        adapter = HomeAdapter(context, peer)
        val list = res.findViewById<RecyclerView>(R.id.collection)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter

        return res
    }

    override fun onResume() {
        super.onResume()
        // Only a true value finishes the activity; false leaves the screen open.
        bind(groupVM.isDeleted) { deleted: Boolean?, _ ->
            if (deleted!!) {
                finishActivity()
            }
        }
        bind(model.signals) { items, _ ->
            adapter.updateDataSet(items)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.search -> toast(R.string.coming_soon)
        }
        // Returns true for every item id, so even ids other than search count as handled.
        return true
    }
}
