/*
 * A bottom sheet for choosing one shop category for a peer, from a live list that leaves out
 * pending categories. The chosen category's randomId lives in selectedCat, which comes from saved
 * state, else from the arguments, and is updated by the radio group listener. Each list emission
 * rebuilds the radio buttons and rebinds the handlers to that list. Done resolves selectedCat
 * against that list and hands the match to the parent EditProductFragment via bindCat. The sheet
 * can also add a category through the shop module or open category settings.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.view.FullBottomSheetFragment

class PickCategoryFragment : FullBottomSheetFragment() {
    private lateinit var viewModel: ShopViewModel
    private lateinit var peer: Peer
    /**
     * Null means nothing is chosen; otherwise it holds a category's randomId, not a list position.
     */
    private var selectedCat: Long? = null
    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must exist and carry peerId; the double-bang throws if the fragment has no
        // arguments.
        peer = Peer.fromUniqueId(arguments!!.getLong("peerId"))
        // Saved state wins over arguments, so a choice made before recreation survives it, while a
        // fresh sheet starts from the caller's preselection.
        selectedCat = if (savedInstanceState != null && savedInstanceState.containsKey("selectedCatId" )) {
            savedInstanceState.getLong("selectedCatId")
        } else {
            if (arguments != null && arguments!!.containsKey("selectedCatId")) {
                arguments!!.getLong("selectedCatId")
            } else null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is written while selectedCat is null, so onCreate then falls back to the
        // arguments' selectedCatId.
        selectedCat?.let {
            outState.putLong("selectedCatId", it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val res = inflater.inflate(R.layout.shop_pick_cat_fragment, container, false)

        viewModel = ViewModelProvider(this).get(ShopViewModel::class.java)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        viewModel.getCategoriesLive(peer).observe(viewLifecycleOwner, {
            if (it != null) {
                // Pending categories are hidden; shownCategories order is the radio button order, which the
                // checked-change listener relies on.
                val shownCategories = it.filter { !it.pending }

                // Detaching first keeps removeAllViews and the check call below from reaching a
                // listener that indexes the previous shownCategories.
                res.findViewById<RadioGroup>(R.id.shopCatRG).setOnCheckedChangeListener(null)
                res.findViewById<RadioGroup>(R.id.shopCatRG).removeAllViews()

                shownCategories.forEach { categoryModel ->
                    val b = RadioButton(context)
                    b.text = categoryModel.title
                    b.typeface = Fonts.light()

                    res.findViewById<RadioGroup>(R.id.shopCatRG).addView(b, RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = Screen.dp(16f)
                        bottomMargin = topMargin
                        marginStart = topMargin
                        marginEnd = topMargin
                    })
                    // This runs after addView so the generated id exists; if selectedCat is null
                    // or its category is gone or pending, no button is checked.
                    if (categoryModel.randomId == selectedCat) {
                        res.findViewById<RadioGroup>(R.id.shopCatRG).check(b.id)
                    }
                }
                // Maps the checked button back to its category by child position, e.g. the third
                // child gives shownCategories[2]; this holds only while the group has exactly one child per
                // shownCategories entry.
                res.findViewById<RadioGroup>(R.id.shopCatRG).setOnCheckedChangeListener { group, checkedId ->
                    group.children.forEachIndexed { index, rb ->
                        if (rb.id == checkedId) {
                            selectedCat = shownCategories[index].randomId
                        }
                    }
                }

                // Handlers are set again on each emission so done uses the newest shownCategories.
                res.findViewById<AppCompatImageView>(R.id.shopTagCancelBT).setOnClickListener {
                    dismiss()
                }

                res.findViewById<AppCompatImageView>(R.id.shopTagDoneBT).setOnClickListener {
                    next(shownCategories)
                }
                res.findViewById<AppCompatImageView>(R.id.shopTopTagCancelBT).setOnClickListener {
                    dismiss()
                }

                res.findViewById<AppCompatImageView>(R.id.shopTopTagDoneBT).setOnClickListener {
                    next(shownCategories)
                }

                res.findViewById<AppCompatImageView>(R.id.shopCatAddBT).setOnClickListener {
                    addCat(res)
                }

                res.findViewById<AppCompatImageView>(R.id.shopTopTagEditBT).setOnClickListener{
                    startActivity(ShopIntents.openSettingsCategories(requireActivity()))
                }

                res.findViewById<AppCompatImageView>(R.id.shopTagEditBT).setOnClickListener{
                    startActivity(ShopIntents.openSettingsCategories(requireActivity()))
                }
            }
        })
        return res
    }

    /**
     * Looks up selectedCat by randomId among the categories last shown; with no match the parent
     * is left unchanged, but the sheet still closes.
     */
    private fun next(catList: List<CategoryModel>) {
        catList.find {
            it.randomId == selectedCat
        }?.let {
            (parentFragment as EditProductFragment).bindCat(parentFragment!!.view!!, it)
        }
        dismiss()
    }

    private fun addCat(res: View) {
        // The name is trimmed, so input made only of spaces counts as blank and only shows the
        // required-title toast.
        val s = res.findViewById<AppCompatEditText>(R.id.shopCatNameET).text.toString().trim()
        if (s.isBlank()) {
            toastLong(R.string.entity_req_title)
            return
        }
        // Nothing is sent while connecting; the typed name stays in the field so the user can
        // retry.
        if (GlobalUtils.isConnecting()) {
            toastLong(R.string.error_connection)
            return
        }
        ActorSDKMessenger.messenger().shopModule.addProductCategory(peer, Category(s))
        // The field is cleared right after the request is issued; the new category reaches the
        // radio group only through a later emission of the observed list.
        res.findViewById<AppCompatEditText>(R.id.shopCatNameET).setText("")
    }
}
