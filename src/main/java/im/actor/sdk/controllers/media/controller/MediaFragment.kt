/*
 * Shows a chat's media as a grid in a RecyclerView, reading the peer, child id and picker mode
 * from the host activity's intent. The MediaAdapter is built lazily on the first onActiveFrag call
 * and kept in a field, so when the view is later recreated onViewCreated reattaches it at once.
 * setUpLayoutManager derives the column count and item width from the screen width, and it runs
 * again on configuration changes. Item clicks either return the chosen rid to the caller in single
 * picker mode or open the media viewer.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.media.adapter.MediaAdapter
import im.actor.sdk.databinding.FragmentMediaBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.launchMain
import im.actor.sdk.util.visible
import kotlinx.coroutines.GlobalScope

class MediaFragment : BaseFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because the !! meets a null _binding.
     */
    private val binding: FragmentMediaBinding
        get() = _binding!!

    private var _binding: FragmentMediaBinding? = null
    private lateinit var peer: Peer
    private var adapter: MediaAdapter? = null
    private var childId: Long = -1
    private var spanCount: Int = 0
    private var itemWidth: Int = 0
    private var pickerMode: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        // The adapter is already set when onActiveFrag ran for an earlier view of this fragment,
        // so the grid is rebuilt here without waiting for that callback again.
        if (adapter != null) {
            setUpLayoutManager()
            adapter?.width = itemWidth;
            binding.mediaFragmentRV.adapter = adapter
            binding.mediaLoadingPB.gone()
            binding.mediaFragmentRV.visible()
        }
    }

    private fun init() {
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra(MediaIntents.EXTRA_CHAT_PEER, 0))
        // -1 is the default when the extra is absent; onActiveFrag passes childId == -1 to
        // Intents.openMedia as one of its flags.
        childId = requireActivity().intent.getLongExtra("PARAM_2", -1)
        pickerMode = requireActivity().intent.getStringExtra("doc_picker_mode")
    }

    override fun onActiveFrag() {
        super.onActiveFrag()
        if (adapter == null) {
            adapter = MediaAdapter(peer, childId, itemWidth, true, pickerMode)
            adapter?.onItemClickCallback = {
                // In single picker mode the chosen message is returned to the caller
                if (pickerMode == "single") {
                    Intent().apply {
                        // The result holds a one-element array with the clicked item's rid, and
                        // the activity then finishes.
                        putExtra("RESULT", longArrayOf(it.rid))
                    }.also {
                        requireActivity().setResult(Activity.RESULT_OK, it)
                    }
                    requireActivity().finish()
                } else
                    Intents.openMedia(
                        requireActivity(),
                        peer,
                        it,
                        childId == -1.toLong(),
                        false,
                        true
                    )
            }
            GlobalScope.launchMain {
                setUpLayoutManager()
                adapter?.width = itemWidth;
                binding.mediaFragmentRV.adapter = adapter
                binding.mediaLoadingPB.gone()
                binding.mediaFragmentRV.visible()
            }
        }
    }

    override fun onReactiveFrag() {
        super.onReactiveFrag()
        binding.mediaFragmentRV.smoothScrollToPosition(0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setUpLayoutManager()
        adapter?.width = itemWidth;
    }

    private fun setUpLayoutManager() {
        // Integer division: if Screen.getWidth() is 1080 and Screen.dp(128f) is 384, spanCount is
        // 2 and itemWidth is 540.
        spanCount = Screen.getWidth() / Screen.dp(128f);
        itemWidth = Screen.getWidth() / spanCount;
        binding.mediaFragmentRV.layoutManager = GridLayoutManager(context, spanCount, )
    }

    /**
     * Null until onActiveFrag has created the adapter.
     */
    fun getSelectedIds() = adapter?.selectedIds

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
