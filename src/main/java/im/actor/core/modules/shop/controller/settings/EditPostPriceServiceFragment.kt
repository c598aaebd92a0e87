/*
 * Edits a list of postage price tiers, each a title, a weight range and a price, inside a
 * FullBottomSheetFragment. onCreate parses the starting list from JSON, taken from saved state or
 * arguments. onCreateView hands that list to an EditPostPriceServiceAdapter, which then holds the
 * working copy. A form adds a new tier or, after a row is picked, replaces that row, and validate
 * rejects ranges that overlap other tiers. The state shared between methods is editedPosition and
 * the adapter. Done passes the adapter's list to a parent ShopDeliverySettingFragment and closes
 * the sheet.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.view.adapter.EditPostPriceServiceAdapter
import im.actor.sdk.R
import im.actor.sdk.util.DecimalEditText
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.setCustomError
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment

class EditPostPriceServiceFragment: FullBottomSheetFragment() {

    /**
     * Set in setUpPostPriceServices. After that, saving state, validation and done all read
     * adapter.list rather than postPriceServices.
     */
    private var postPriceAdapter: EditPostPriceServiceAdapter? = null

    override var bottomSheetId: Int = R.id.shopEditPostPriceBottomSheet
    override var sheetCancelId: Int = R.id.shopEditPostPriceSheetCancel
    override var toolbarTopId: Int = R.id.shopEditPostPriceToolbarTop
    override var toolbarBottomId: Int = R.id.shopEditPostPriceToolbar

    /**
     * The starting list only. It stays empty when no JSON is given or parsing throws.
     */
    private var postPriceServices: ArrayList<PostPriceService> = ArrayList()
    /**
     * Read from arguments, with an empty default. It is shown as the price unit label and passed
     * to the adapter.
     */
    private var currency: String = ""

    /**
     * The index of the row being edited, or -1 when the form adds a new row. validate skips this
     * index so an edited row is never compared with its own old values.
     */
    private var editedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currency = requireArguments().getString("currency", "")
        // Saved state wins over arguments, so edits made before the fragment was recreated are
        // kept.
        val priceString = if (savedInstanceState != null && savedInstanceState.containsKey("postPriceServices")) {
            savedInstanceState.getString("postPriceServices")
        } else {
            requireArguments().getString("postPriceServices")
        }
        if (!priceString.isNullOrEmpty()) {
            try {
                // The TypeToken keeps the generic element type, which Gson needs to build
                // PostPriceService items rather than untyped maps.
                val type = object : TypeToken<ArrayList<PostPriceService>>() {}.type
                // If fromJson throws, the catch leaves postPriceServices as the empty list it
                // started with.
                this.postPriceServices = Gson().fromJson<ArrayList<PostPriceService>>(priceString, type)
            } catch (ex: Exception) {
                // Ignore
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // This copies the adapter to a local for the smart cast. If the view was never built,
            // nothing is written, and on restore onCreate reads the arguments again.
            val adapter = postPriceAdapter
            if (adapter != null)
                outState.putString("postPriceServices", Gson().toJson(adapter.list))
        } catch (ex: Exception) {
            // Ignore
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val res = inflater.inflate(R.layout.shop_edit_post_price_fragment, container, false)

        // The top and bottom toolbars each carry a done and a cancel icon, and each pair does the
        // same thing.
        res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceTopDoneIV).setOnClickListener {
            next()
        }
        res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceDoneIV).setOnClickListener {
            next()
        }
        res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceTopCancelIV).setOnClickListener {
            forceHide()
        }
        res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceCancelIV).setOnClickListener {
            forceHide()
        }
        // Tapping a label opens the keyboard on the field it describes.
        res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceWeightRangeTV).setOnClickListener {
            KeyboardHelper.setImeVisibility(res.findViewById<DecimalEditText>(R.id.shopEditPostPriceFromDET), true)
        }
        res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceFromTV).setOnClickListener {
            KeyboardHelper.setImeVisibility(res.findViewById<DecimalEditText>(R.id.shopEditPostPriceFromDET), true)
        }
        res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceToTV).setOnClickListener {
            KeyboardHelper.setImeVisibility(res.findViewById<DecimalEditText>(R.id.shopEditPostPriceToDET), true)
        }
        res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceTV).setOnClickListener {
            KeyboardHelper.setImeVisibility(res.findViewById<DecimalEditText>(R.id.shopEditPostPriceDET), true)
        }
        res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceAddIV).setOnClickListener {
            addOrUpdatePostService(res)
        }
        res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceCancelEditIV).setOnClickListener {
            resetFields(res)
        }

        res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceUnitTV).text = currency

        // Checked means the tier has no upper weight, so the to-weight views are hidden.
        res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).setOnCheckedChangeListener { _, isChecked ->
            changeVisibilityOfToWeight(res, !isChecked)
        }

        // This must run before checkAboveCheckBox, which dereferences postPriceAdapter with !!.
        setUpPostPriceServices(res, postPriceServices)
        checkAboveCheckBox(res)
        return res
    }

    /**
     * These four views make up the to-weight row and are always shown or hidden together.
     */
    private fun changeVisibilityOfToWeight(res: View, isVisible: Boolean) {
        if (isVisible) {
            res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceToTV).visible()
            res.findViewById<DecimalEditText>(R.id.shopEditPostPriceToDET).visible()
            res.findViewById<View>(R.id.shopEditPostPriceToDividerV).visible()
            res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceToUnitTV).visible()
        } else {
            res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceToTV).gone()
            res.findViewById<DecimalEditText>(R.id.shopEditPostPriceToDET).gone()
            res.findViewById<View>(R.id.shopEditPostPriceToDividerV).gone()
            res.findViewById<AppCompatTextView>(R.id.shopEditPostPriceToUnitTV).gone()
        }
    }

    private fun setUpPostPriceServices(res: View, postServices: ArrayList<PostPriceService>) {
        // The first callback loads the tapped row into the form for editing. The second, whenever
        // the adapter calls it, only re-evaluates whether the above-weight box may be used.
        postPriceAdapter = EditPostPriceServiceAdapter(
                postServices, true, currency,
                { postPriceService, pos ->
                    ViewUtils.zoomInView(res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceCancelEditIV), true)
                    // From here on, addOrUpdatePostService replaces this row instead of appending
                    // one.
                    editedPosition = pos
                    res.findViewById<AppCompatEditText>(R.id.shopEditPostPriceTitleET).setText(postPriceService.title)
                    res.findViewById<DecimalEditText>(R.id.shopEditPostPriceFromDET).value = postPriceService.from_weight.toBigDecimal()
                    // A null to_weight marks the open-ended tier. The box is enabled on purpose
                    // here, because checkAboveCheckBox would disable it since this very row is the
                    // open-ended one.
                    if (postPriceService.to_weight == null) {
                        res.findViewById<DecimalEditText>(R.id.shopEditPostPriceToDET).value = 0.toBigDecimal()
                        val box = res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB)
                        box.isEnabled = true
                        box.isChecked = true
                    } else {
                        res.findViewById<DecimalEditText>(R.id.shopEditPostPriceToDET).value = postPriceService.to_weight!!.toBigDecimal()
                        res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).isChecked = false
                        // This re-checks because some other row may already be open-ended.
                        checkAboveCheckBox(res)
                    }
                    res.findViewById<DecimalEditText>(R.id.shopEditPostPriceDET).value = postPriceService.price.toBigDecimal()
                    // The add icon becomes a check mark to show that submitting will update the
                    // row.
                    res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceAddIV).setImageDrawable(ContextCompat.getDrawable(res.context, R.drawable.ic_check))
                },
                { _, _ ->
                    checkAboveCheckBox(res)
                }
        )
        res.findViewById<RecyclerView>(R.id.shopEditPostPriceRV).adapter = postPriceAdapter
    }

    private fun checkAboveCheckBox(res: View) {
        // At most one open-ended tier may exist, so the box is enabled only when no row has a null
        // to_weight. Example: with tiers 0..10 and 11..null, the box is disabled and unchecked.
        val isAboveWeightAvailable = postPriceAdapter!!.list.none { it.to_weight == null }
        res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).let {
            it.isEnabled = isAboveWeightAvailable
            if (!isAboveWeightAvailable)
                it.isChecked = false
        }
    }

    private fun addOrUpdatePostService(res: View) {
        if (validate(res)) {
            if (postPriceAdapter != null) {
                // The range is open-ended only if the box is both enabled and checked. A checked
                // but disabled box is ignored.
                val to = if (res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).isEnabled &&
                                res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).isChecked) {
                    // Value above weight
                    null
                } else {
                    // toInt drops any fraction. validate has already checked that the value does
                    // not exceed Int.MAX_VALUE.
                    res.findViewById<DecimalEditText>(R.id.shopEditPostPriceToDET).value.toInt()
                }
                val postPriceService = PostPriceService(
                        res.findViewById<AppCompatEditText>(R.id.shopEditPostPriceTitleET).text.toString().trim(),
                        res.findViewById<DecimalEditText>(R.id.shopEditPostPriceFromDET).value.toInt(),
                        to,
                        res.findViewById<DecimalEditText>(R.id.shopEditPostPriceDET).value.toLong()
                )
                // Replace or append depends on whether a row was picked for editing.
                if (editedPosition != -1) {
                    postPriceAdapter!!.changeItem(postPriceService, editedPosition, true)
                } else {
                    postPriceAdapter!!.addItem(postPriceService, true)
                }
                // This also sets editedPosition back to -1, so the next submit adds a new row.
                resetFields(res)
            } else {
                toast(R.string.error)
            }
        }
    }

    private fun validate(res: View): Boolean {
        val title = res.findViewById<AppCompatEditText>(R.id.shopEditPostPriceTitleET)
        // Each check sets an error on its own field and returns at the first failure, so later
        // fields are not checked.
        if (title.text == null || title.text.toString().trim().isEmpty()) {
            title.setCustomError(R.string.error_can_not_be_empty)
            return false
        }
        if (postPriceAdapter == null) {
            toast(R.string.error)
            return false
        }

        val fromWeight = res.findViewById<DecimalEditText>(R.id.shopEditPostPriceFromDET)
        // The bound is checked before toInt, because BigDecimal.toInt on a larger value keeps only
        // the low bits and gives a wrong number.
        if (fromWeight.value > Int.MAX_VALUE.toBigDecimal()) {
            fromWeight.setCustomError(R.string.shop_error_value_out_of_bound)
            return false
        } else {
            val from = fromWeight.value.toInt()
            val isAboveWeight = res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).isEnabled &&
                    res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).isChecked
            // Checks from-weight against every other tier. Against an open-ended tier, a start at
            // or above its start conflicts: with 50..null, 60 is rejected. Against a bounded tier,
            // a start inside it conflicts: with 10..20, 15 is rejected. If the new tier is
            // open-ended, any start at or below that tier's end conflicts: 5..null is rejected
            // against 10..20.
            postPriceAdapter!!.list.forEachIndexed { index, postPriceService ->
                if (editedPosition != index) {
                    if (postPriceService.to_weight == null) {
                        if (from >= postPriceService.from_weight) {
                            fromWeight.setCustomError(R.string.shop_error_weight_conflict)
                            return false
                        }
                    } else {
                        if ((isAboveWeight || postPriceService.from_weight <= from) && from <= postPriceService.to_weight!!) {
                            fromWeight.setCustomError(R.string.shop_error_weight_conflict)
                            return false
                        }
                    }
                }
            }
        }

        // To-weight is checked only when the new tier has an upper bound.
        if (!res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).isEnabled ||
                !res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).isChecked) {
            val toWeight = res.findViewById<DecimalEditText>(R.id.shopEditPostPriceToDET)
            if (toWeight.value > Int.MAX_VALUE.toBigDecimal()) {
                toWeight.setCustomError(R.string.shop_error_value_out_of_bound)
                return false
            } else {
                val to = toWeight.value.toInt()
                // Fields reset to 0, so a zero upper bound is treated as not filled in.
                if (to == 0) {
                    toWeight.setCustomError(R.string.error_can_not_be_empty)
                    return false
                }
                // A to equal to from passes, so a single-weight tier such as 5..5 is allowed.
                if (to < fromWeight.value.toInt()) {
                    toWeight.setCustomError(R.string.shop_error_weight_conflict)
                    return false
                }
                // Applies the overlap rules to the whole new range, so a new range that fully
                // encloses an existing one (for example 1..100 around an existing 10..20) is rejected.
                postPriceAdapter!!.list.forEachIndexed { index, postPriceService ->
                    if (editedPosition != index) {
                        // An upper bound that reaches the open-ended tier's start would run into
                        // it. Example: with 50..null, to 50 is rejected.
                        if (postPriceService.to_weight == null) {
                            if (to >= postPriceService.from_weight) {
                                toWeight.setCustomError(R.string.shop_error_weight_conflict)
                                return false
                            }
                        } else {
                            // Two closed ranges intersect when each one starts at or before the
                            // other ends. Example: new 5..12 against existing 10..20 fails, since
                            // 10 ≤ 12 and 5 ≤ 20.
                            if (postPriceService.from_weight <= to && fromWeight.value.toInt() <= postPriceService.to_weight!!) {
                                toWeight.setCustomError(R.string.shop_error_weight_conflict)
                                return false
                            }
                        }
                    }
                }
            }
        }

        val price = res.findViewById<DecimalEditText>(R.id.shopEditPostPriceDET)
        // The price must fit in a Long and must not be zero. Returning from this branch is the
        // only way validate returns true.
        if (price.value > Long.MAX_VALUE.toBigDecimal()) {
            price.setCustomError(R.string.shop_error_value_out_of_bound)
            return false
        } else {
            if (price.value.toLong() == 0L) {
                price.setCustomError(R.string.error_can_not_be_empty)
                return false
            }
            return true
        }
    }

    /**
     * Puts the form back into add mode: it clears the values and errors, restores the add icon,
     * hides the cancel-edit icon and closes the keyboard.
     */
    private fun resetFields(res: View) {
        editedPosition = -1
        res.findViewById<AppCompatEditText>(R.id.shopEditPostPriceTitleET).let {
            it.setText("")
            it.error = null
        }
        res.findViewById<DecimalEditText>(R.id.shopEditPostPriceFromDET).let {
            it.value = 0.toBigDecimal()
            it.error = null
        }
        res.findViewById<DecimalEditText>(R.id.shopEditPostPriceToDET).let {
            it.value = 0.toBigDecimal()
            it.error = null
        }
        res.findViewById<DecimalEditText>(R.id.shopEditPostPriceDET).let {
            it.value = 0.toBigDecimal()
            it.error = null
        }
        res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceAddIV).setImageDrawable(ContextCompat.getDrawable(res.context, R.drawable.ic_add))
        ViewUtils.zoomOutView(res.findViewById<AppCompatImageView>(R.id.shopEditPostPriceCancelEditIV), true)
        // Unchecking fires the checkbox listener, which shows the to-weight views again.
        // checkAboveCheckBox then decides whether the box is enabled.
        res.findViewById<AppCompatCheckBox>(R.id.shopEditPostPriceAboveWeightCB).isChecked = false
        checkAboveCheckBox(res)
        KeyboardHelper.setImeVisibility(res, false)
    }

    private fun next() {
        // If there is no adapter, an error toast is shown and the sheet stays open. Otherwise the
        // sheet closes even when the parent is not a ShopDeliverySettingFragment, and in that case
        // the list is not passed on.
        postPriceAdapter?.list?.let { postPriceList ->
            val shopParentFragment = parentFragment
            if (shopParentFragment is ShopDeliverySettingFragment) {
                shopParentFragment.onPostPriceEdited(postPriceList)
            }
            forceHide()
        } ?: run {
            toast(R.string.error)
        }
    }
}
