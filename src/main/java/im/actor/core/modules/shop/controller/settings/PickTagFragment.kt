/*
 * A bottom sheet for choosing any number of shop tags for a peer, shown through a TagPickAdapter
 * over the non-pending tags. The starting ids come from saved state, else from the required
 * arguments. Once an adapter exists, it owns the live selection and passes it on when the tag list
 * changes. Done hands the adapter's selected models to the parent EditProductFragment via bindTag,
 * and add opens an AddTagFragment as a child sheet.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.view.adapter.TagPickAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.view.FullBottomSheetFragment

class PickTagFragment : FullBottomSheetFragment() {
    private lateinit var viewModel: ShopViewModel
    private var tagAdapter: TagPickAdapter? = null
    private lateinit var peer: Peer

    /**
     * These are only the starting ids; after the first list emission the adapter's selectedTags
     * set is what counts.
     */
    private lateinit var selectedTags: LongArray

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(arguments!!.getLong("peerId"))
        selectedTags =
                if (savedInstanceState != null && savedInstanceState.containsKey("selectedTagIds"))
                    // Saved ids win over arguments; both paths use double-bang, so a missing array
                    // in the chosen bundle throws.
                    savedInstanceState.getLongArray("selectedTagIds")!!
                else arguments!!.getLongArray("selectedTagIds")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Before the first list emission there is no adapter, so nothing is saved and recreation
        // falls back to the arguments.
        val tags = tagAdapter?.selectedTags?.toLongArray()
        if (tags != null) {
            outState.putLongArray("selectedTagIds", tags)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val res = inflater.inflate(R.layout.shop_pick_tag_fragment, container, false)

        viewModel = ViewModelProvider(this).get(ShopViewModel::class.java)
        viewModel.getAllTagsLive(peer).observe(viewLifecycleOwner, {
            if (it != null) {
                // A new adapter is built on every emission but takes the previous adapter's
                // selection set, so picks survive list updates; selectedTags is used only for the
                // first adapter.
                tagAdapter = TagPickAdapter(requireActivity(),
                        it.filter { !it.pending }, tagAdapter?.selectedTags ?: selectedTags.toMutableSet())
                res.findViewById<RecyclerView>(R.id.shopTagRV).adapter = tagAdapter
            }
        })

        res.findViewById<AppCompatImageView>(R.id.shopTagCancelBT).setOnClickListener {
            dismiss()
        }
        res.findViewById<AppCompatImageView>(R.id.shopTopTagCancelBT).setOnClickListener {
            dismiss()
        }

        res.findViewById<AppCompatImageView>(R.id.shopTagDoneBT).setOnClickListener {
            (parentFragment as EditProductFragment).bindTag(
                    parentFragment!!.view!!, tagAdapter?.getSelectedTagModels())
            dismiss()
        }
        res.findViewById<AppCompatImageView>(R.id.shopTopTagDoneBT).setOnClickListener {
            (parentFragment as EditProductFragment).bindTag(
                    parentFragment!!.view!!, tagAdapter?.getSelectedTagModels())
            dismiss()
        }

        res.findViewById<AppCompatImageView>(R.id.shopTagAddBT).setOnClickListener {
            // The editor is a child sheet that receives only peerId.
            AddTagFragment().apply {
                arguments = Bundle().apply {
                    putLong("peerId", peer.uniqueId)
                }
            }.show(childFragmentManager, "TagEditor")
        }
        res.findViewById<AppCompatImageView>(R.id.shopTopTagAddBT).setOnClickListener {
            AddTagFragment().apply {
                arguments = Bundle().apply {
                    putLong("peerId", peer.uniqueId)
                }
            }.show(childFragmentManager, "TagEditor")
        }
        return res
    }
}
