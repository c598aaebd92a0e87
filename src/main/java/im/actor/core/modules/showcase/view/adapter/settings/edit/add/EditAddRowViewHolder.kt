/*
 * Lets the user add a row in the showcase settings editor by choosing its kind from a bottom-sheet
 * grid menu. Tapping either the frame or the button opens a first menu of three row types. Slider
 * and banner then open a second menu of BannerGridType entries, and the chosen grid type goes to
 * the matching EditRowAdapter method. A list row is added at once through the adapter.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.add

import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageButton

import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.sdk.R
import im.actor.sdk.util.GridContextMenu

import kotlinx.android.extensions.LayoutContainer

class EditAddRowViewHolder(
    private val editRowAdapter: EditRowAdapter,
    override val containerView: View
) : EditRowViewHolder(containerView), LayoutContainer {

    /**
     * The listeners are set once, when the holder is built, so every later bind reuses them.
     */
    init {
        containerView.findViewById<FrameLayout>(R.id.showcaseNewRowFL).setOnClickListener {
            val menu = GridContextMenu(containerView.context)
            menu.title = containerView.context.resources.getString(R.string.showcase_choose_row_type)
            menu.addItem(
                R.string.showcase_row_type_slider,
                R.drawable.ic_showcase_slider
            )
            menu.addItem(
                R.string.showcase_row_type_banner,
                R.drawable.ic_showcase_banner
            )
            menu.addItem(
                R.string.showcase_row_type_list,
                R.drawable.ic_showcase_list
            )
            // The index i is the menu position, in the order addItem was called: 0 is slider, 1 is
            // banner and 2 is list. Any other index matches no branch, so the menu stays open.
            menu.showBottomSheet { _, _, _, i ->
                when (i.toInt()) {
                    0 -> {
                        addSlider()
                        menu.closeMenu()
                    }
                    1 -> {
                        addBanner()
                        menu.closeMenu()
                    }
                    2 -> {
                        addList()
                        menu.closeMenu()
                    }
                }
            }
        }
        // callOnClick runs the frame's listener, so the button and the frame open the same menu.
        containerView.findViewById<AppCompatImageButton>(R.id.showcaseAddNewRowIB).setOnClickListener {
            containerView.findViewById<FrameLayout>(R.id.showcaseNewRowFL).callOnClick()
        }
    }

    private fun addBanner() {
        val menu = GridContextMenu(containerView.context)
        menu.title = containerView.context.getString(R.string.showcase_choose_banner_grid)
        for (type in BannerGridType.values()) {
            menu.addItem(type.desc, type.icon)
        }
        // Items were added in values() order, so position i maps straight to the enum entry with
        // ordinal i.
        menu.showBottomSheet { _, _, _, i ->
            editRowAdapter.addBanner(BannerGridType.values()[i.toInt()])
            menu.closeMenu()
        }
    }

    private fun addSlider() {
        val menu = GridContextMenu(containerView.context)
        menu.title = containerView.context.getString(R.string.showcase_choose_slider_grid)
        // Only the first 12 grid types are offered for sliders
        for (type in (BannerGridType.values().toList().subList(0, 12))) {
            menu.addItem(type.desc, type.icon)
        }
        // Only positions 0 to 11 can be chosen here, and they match the same ordinals in the full
        // values() array.
        menu.showBottomSheet { _, _, _, i ->
            editRowAdapter.addSlider(BannerGridType.values()[i.toInt()])
            menu.closeMenu()
        }
    }

    /**
     * A list row needs no grid choice, so no second menu is shown.
     */
    private fun addList() {
        editRowAdapter.addList()
    }

}
