package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import im.actor.core.entity.Peer
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.colors.picker.ColorPalette

import java.util.Random

/**
 * A bottom sheet that creates a shop tag for the peer named in its arguments. onCreate reads the
 * peerId argument into peer, which addTag needs later. onCreateView wires the buttons, picks a
 * random starting color from the tag_colors array and keeps color in step with the palette. Both
 * the add and done buttons call addTag, which checks the name and the connection before handing a
 * new TagModel to the shop module and dismissing.
 */
class AddTagFragment : BottomSheetDialogFragment() {
    private val module: ShopModule = ActorSDKMessenger.messenger().shopModule
    /**
     * This is -1 only until onCreateView replaces it with a palette color. addTag uses whatever
     * value is current when a button is pressed.
     */
    private var color = -1
    private lateinit var peer: Peer
    private lateinit var allColors: IntArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the peerId key is missing from the arguments, getLong reads it as 0.
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.shop_add_tag_fragment, container, false)
        view.findViewById<CardView>(R.id.projectTagColorCV).setOnClickListener {
            view.findViewById<CardView>(R.id.projectTagColorPaletteHolderCV).visibility = View.VISIBLE
        }
        view.findViewById<AppCompatImageView>(R.id.projectTagAddBT).setOnClickListener {
            addTag(view)
        }
        view.findViewById<AppCompatImageView>(R.id.projectTagDoneBT).setOnClickListener {
            addTag(view)
        }
        view.findViewById<AppCompatImageView>(R.id.projectTagCancelBT).setOnClickListener {
            dismiss()
        }

        allColors = resources.getIntArray(R.array.tag_colors)
        // Seeding with the current time makes the starting color vary between openings.
        // nextInt(size) returns an index from 0 to size-1, so an empty tag_colors array would
        // throw here.
        val rand = Random(System.currentTimeMillis())
        color = allColors[rand.nextInt(allColors.size)]
        view.findViewById<CardView>(R.id.projectTagColorCV).setCardBackgroundColor(color)
        val colorPalette = view.findViewById<ColorPalette>(R.id.projectTagColorPalette)
        colorPalette.setColors(allColors)
        colorPalette.setSelectedColor(color)
        // Picking a color updates the preview card and hides the palette again; tapping the color
        // card is what shows it.
        colorPalette.setOnColorSelectedListener {
            color = it
            view.findViewById<CardView>(R.id.projectTagColorCV).setCardBackgroundColor(it)
            view.findViewById<CardView>(R.id.projectTagColorPaletteHolderCV).visibility = View.GONE
        }

        return view
    }

    private fun addTag(res: View) {
        val name = res.findViewById<AppCompatEditText>(R.id.projectTagNameET).text.toString().trim()
        // The checks run in order: a blank trimmed name stops first, then a connecting state. A
        // tag is added only with a non-blank name while not connecting.
        if (name.isBlank()) {
            Snackbar.make(requireView(), R.string.entity_req_title, Snackbar.LENGTH_LONG).show()
        } else if (GlobalUtils.isConnecting()) {
            Snackbar.make(requireView(), R.string.error_connection, Snackbar.LENGTH_LONG).show()
        } else {
            // The color is stored as # plus its hex ARGB value; for example, 0xFF2196F3 becomes
            // "#ff2196f3". The id comes from RandomUtils.nextRid, the sort key from getSortKey(0),
            // and the filterable flag from the checkbox.
            module.addTag(peer, TagModel(peer.peerId, RandomUtils.nextRid(), name, "#" + Integer.toHexString(color), JavaUtil.getSortKey(0), res.findViewById<AppCompatCheckBox>(R.id.shopTagIsFilterableCB).isChecked, true))
            dismiss()
        }
    }
}
