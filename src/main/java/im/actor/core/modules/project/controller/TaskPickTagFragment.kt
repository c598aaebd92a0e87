/*
 * Shows a bottom sheet where the user picks tags for a task from the peer's tag list. Admins can
 * also create new tags with a chosen color. The peer id, admin flag and initially selected tag ids
 * come from the fragment arguments. The selection survives recreation through saved state, and it
 * carries over to each new adapter when the live tag list emits again. The done buttons pass the
 * adapter's selected tag models to the parent fragment and hide the sheet; new tags go to the
 * project module, after which the name field and color are reset.
 */
package im.actor.core.modules.project.controller

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TagPickAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.colors.picker.ColorPalette
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment

import java.util.Random

class TaskPickTagFragment : FullBottomSheetFragment() {
    override var bottomSheetId = R.id.bottomSheet
    override var sheetCancelId = R.id.sheetCancel
    override var toolbarTopId = R.id.toolbarTop
    override var toolbarBottomId = R.id.toolbar

    private lateinit var viewModel: ProjectViewModel
    private val module = ActorSDKMessenger.messenger().projectModule
    private var tagAdapter: TagPickAdapter? = null
    private lateinit var allColors: IntArray
    /**
     * Stays -1 until onCreateView picks a random palette color; it is the color used for the next
     * tag created.
     */
    private var selectedColor = -1
    private lateinit var peer: Peer
    private var isAdmin = false
    private lateinit var selectedTags: LongArray
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        isAdmin = requireArguments().getBoolean("isAdmin", false)
        // Saved state wins over arguments; the arguments must always contain "selectedTagIds", or
        // the non-null assertion throws.
        selectedTags = if (savedInstanceState != null && savedInstanceState.containsKey("selectedTagIds"))
            savedInstanceState.getLongArray("selectedTagIds")!! else requireArguments().getLongArray("selectedTagIds")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved before the first tag list arrives, so a recreated fragment then falls
        // back to the argument ids.
        if (tagAdapter != null) {
            outState.putLongArray("selectedTagIds", (tagAdapter?.selectedTags ?: mutableSetOf()).toLongArray())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val res = inflater.inflate(R.layout.pick_tag_fragment, container, false)
        res.findViewById<LinearLayout>(R.id.tagAddLL).visibility = if (isAdmin) View.VISIBLE else View.GONE
        viewModel.getTagsLive(peer).observe(viewLifecycleOwner) { tagModels ->
            if (tagModels != null) {
                // Every emission builds a fresh adapter; passing the previous adapter's set keeps
                // the user's toggles, and only the first build uses the ids from onCreate.
                tagAdapter = TagPickAdapter(requireActivity() as Activity, tagModels, tagAdapter?.selectedTags
                        ?: selectedTags.toMutableSet())
                res.findViewById<RecyclerView>(R.id.tagRV).adapter = tagAdapter
            }
        }
        res.findViewById<AppCompatImageView>(R.id.tagCancelTopBT).setOnClickListener { forceHide() }
        res.findViewById<AppCompatImageView>(R.id.tagCancelBT).setOnClickListener { forceHide() }
        // The parent fragment must implement OnTagPicked or the cast throws; before any tag list
        // has loaded, null is passed instead of a list.
        res.findViewById<AppCompatImageView>(R.id.tagDoneTopBT).setOnClickListener {
            (parentFragment as OnTagPicked).onTagPicked(tagAdapter?.getSelectedTagModels())
            forceHide()
        }
        res.findViewById<AppCompatImageView>(R.id.tagDoneBT).setOnClickListener {
            (parentFragment as OnTagPicked).onTagPicked(tagAdapter?.getSelectedTagModels())
            forceHide()
        }
        val primaryColor = ColorStateList.valueOf(ContextCompat.getColor(res.context, R.color.material_primary))
        val greyColor = ColorStateList.valueOf(ContextCompat.getColor(res.context, R.color.grey_border))
        res.findViewById<AppCompatEditText>(R.id.tagNameET).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The color swatch appears for any text, even spaces, while the add button below
                // needs non-blank trimmed text, e.g. "  " shows the swatch but keeps the button
                // grey and disabled.
                res.findViewById<CardView>(R.id.tagColorCV).visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
                res.findViewById<AppCompatImageView>(R.id.tagAddBT).apply {
                    ImageViewCompat.setImageTintList(this, if (s?.trim()?.isNotEmpty() == true) primaryColor else greyColor)
                    isEnabled = s?.trim()?.isNotEmpty() == true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // The edit buttons, like the add row, are shown only to admins.
        res.findViewById<AppCompatImageView>(R.id.tagEditTopBT).visibility = if (isAdmin) View.VISIBLE else View.GONE
        res.findViewById<AppCompatImageView>(R.id.tagEditTopBT).setOnClickListener {
            startActivity(ProjectIntents.openSettingsTags(requireActivity() as Activity))
        }
        res.findViewById<AppCompatImageView>(R.id.tagEditBT).visibility = if (isAdmin) View.VISIBLE else View.GONE
        res.findViewById<AppCompatImageView>(R.id.tagEditBT).setOnClickListener {
            startActivity(ProjectIntents.openSettingsTags(requireActivity() as Activity))
        }
        res.findViewById<CardView>(R.id.tagColorCV).setOnClickListener {
            res.findViewById<CardView>(R.id.tagColorPaletteHolderCV).visible()
        }
        // Starts disabled and grey to match the empty name field; the text watcher toggles it
        // afterwards.
        res.findViewById<AppCompatImageView>(R.id.tagAddBT).apply {
            isEnabled = false
            setOnClickListener { addTag(res) }
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey_border)))
        }
        allColors = resources.getIntArray(R.array.tag_colors)
        // Start with a random color from the palette
        Random(System.currentTimeMillis()).let { selectedColor = allColors[it.nextInt(allColors.size)] }
        res.findViewById<CardView>(R.id.tagColorCV).setCardBackgroundColor(selectedColor)
        res.findViewById<ColorPalette>(R.id.tagColorPalette).apply {
            setColors(allColors)
            setSelectedColor(selectedColor)
            // Choosing a color updates the swatch and closes the palette holder, which the swatch
            // click opened.
            setOnColorSelectedListener {
                selectedColor = it
                res.findViewById<CardView>(R.id.tagColorCV).setCardBackgroundColor(it)
                res.findViewById<CardView>(R.id.tagColorPaletteHolderCV).gone()
            }
        }
        return res
    }

    /**
     * Rejects blank names and refuses to send while the connection is still being established,
     * showing a toast in each case.
     */
    private fun addTag(res: View) {
        res.findViewById<AppCompatEditText>(R.id.tagNameET).text.toString().trim().also {
            if (it.isBlank()) {
                toastLong(R.string.entity_req_title)
                return
            }
            if (GlobalUtils.isConnecting()) {
                toastLong(R.string.error_connection)
                return
            }
            // The color is sent as a hex string of the ARGB int, e.g. opaque red 0xFFFF0000
            // becomes "#ffff0000"; toHexString drops leading zeros, so a color with zero alpha
            // gets fewer than eight digits.
            module.addTag(peer, Tag(it, "#${Integer.toHexString(selectedColor)}"))
            // Clearing the field fires the text watcher, which hides the swatch and disables the
            // add button again.
            res.findViewById<AppCompatEditText>(R.id.tagNameET).setText("")
            // A new random color is picked for the next tag and the palette selection is synced to
            // it.
            Random(System.currentTimeMillis()).let { selectedColor = allColors[it.nextInt(allColors.size)] }
            res.findViewById<CardView>(R.id.tagColorCV).setCardBackgroundColor(selectedColor)
            res.findViewById<ColorPalette>(R.id.tagColorPalette).setSelectedColor(selectedColor)
            res.findViewById<CardView>(R.id.tagColorPaletteHolderCV).gone()
        }
    }
}
