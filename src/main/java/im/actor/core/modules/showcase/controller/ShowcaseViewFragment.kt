/*
 * Shows one showcase as a scrolling list inside the base showcase layout. The layout is inflated
 * and attached synchronously, while the showcase data is loaded later in a coroutine tied to the
 * view lifecycle. The coroutine sets up the RecyclerView only after the view exists.
 */
package im.actor.core.modules.showcase.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.core.modules.showcase.view.viewmodel.ShowcaseViewModel
import im.actor.sdk.R

class ShowcaseViewFragment : BaseShowcaseFragment(true) {

    /**
     * Assigned only when the lookup returns a showcase, so reading it otherwise throws.
     */
    private lateinit var showcaseModel: ShowcaseModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        val showcaseView =
            inflater.inflate(R.layout.showcase_view_fragment, container, false)
        // Stays the title if no showcase is found.
        setTitle(R.string.app_name)
        // This runs after onCreateView returns, once the view lifecycle reaches CREATED, so
        // requireView() can find the RecyclerView attached below.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val viewModel: ShowcaseViewModel = viewModel
            val peer = requirePeer()
            // If the activity intent lacks this extra, rid is 0.
            val rid = requireActivity().intent.getLongExtra("PARAM_1", 0L)
            val showcase = viewModel.getShowcase(peer, rid)
            // On null, the list is left without an adapter and shows nothing.
            if (showcase != null) {
                showcaseModel = showcase
                setTitle(showcaseModel.title)
                requireView().findViewById<RecyclerView>(R.id.showcaseViewRV).layoutManager =
                    LinearLayoutManager(requireContext())
                requireView().findViewById<RecyclerView>(R.id.showcaseViewRV).setHasFixedSize(true)
                requireView().findViewById<RecyclerView>(R.id.showcaseViewRV).setItemViewCacheSize(
                    20
                )
                requireView().findViewById<RecyclerView>(R.id.showcaseViewRV).adapter =
                    ViewRowAdapter(this@ShowcaseViewFragment, showcaseModel)
            }
        }
        // The layout must be attached here before the coroutine looks up showcaseViewRV.
        val showcaseRoot = rootView!!.findViewById<FrameLayout>(R.id.baseShowcaseRoot)
        showcaseRoot.addView(showcaseView)
        return rootView
    }
}
