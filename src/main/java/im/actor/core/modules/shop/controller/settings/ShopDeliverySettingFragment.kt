/*
 * Watches the shop info for peer through ShopViewModel, keeps the latest value in info and redraws
 * the controls from it in bind. Edits from a check box, the courier price field, a spinner or the
 * post price sheet all go through update. update changes the held ShopInfoModel in place and hands
 * it to module.updateShopInfo. Each control's listener is detached before the control is set from
 * data and attached again afterwards, so a redraw does not send its own values back as edits.
 * Province and city lists are read from DivisionsStorage off the main thread and bound when they
 * arrive.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.util.Formatter
import im.actor.core.modules.shop.view.adapter.EditPostPriceServiceAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopDeliverySettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

/**
 * The shop's delivery settings: its province and city, and which deliveries it offers (in store,
 * courier, post; courier and post may be paid on delivery), the courier's cost and the post's
 * price list by weight (edited in its own sheet, which hands the list back through
 * onPostPriceEdited). Each change is sent at once as the shop's new info.
 */
class ShopDeliverySettingFragment : EntityFragment<ShopModule>(messenger().shopModule, true) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: ShopDeliverySettingFragmentBinding? = null
    /**
     * The latest emitted info, or null; while it is null, update returns without sending anything.
     */
    private var info: ShopInfoModel? = null
    /**
     * Currency title shown next to the courier cost and handed to the price adapter and the post
     * price sheet.
     */
    private val currency = Formatter.getCurrencyTitle(Currency.IRR)

    init {
        setTitle(R.string.shop_settings_delivery)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ShopDeliverySettingFragmentBinding.inflate(inflater, container, false)
        binding = b
        b.shopDeliveryCurrencyTV.text = currency
        b.shopShippingCostRV.layoutManager = LinearLayoutManager(context)

        // A null emission leaves the controls as they were, but because info becomes null, later
        // edits are dropped by update.
        ViewModelProvider(this)[ShopViewModel::class.java].getShopInfoLive(peer).observe(viewLifecycleOwner) {
            info = it
            if (it != null) bind(b, it)
        }

        b.shopPostShippingCostContainerLL.setOnClickListener { editPostPrices() }
        // The courier price is saved when the field loses focus, not on each keystroke. An empty
        // field gives null and clears the price, and toLong drops any fraction, so 12.7 is saved
        // as 12.
        b.shopCourierShippingCostDET.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) update { it.courierPrice = b.shopCourierShippingCostDET.value?.toLong() }
        }
        return b.root
    }

    private fun bind(b: ShopDeliverySettingFragmentBinding, it: ShopInfoModel) {
        // While isPending is set, every check box is disabled. A pay-after box also needs its
        // delivery switched on: with courier off, courier pay-after is greyed out even when
        // nothing is pending.
        val enabled = !it.isPending
        bindCheck(b.shopInStoreDeliveryCB, it.isInStoreDeliveryEnabled, enabled) { v, c -> v.isInStoreDeliveryEnabled = c }
        bindCheck(b.shopCourierDeliveryCB, it.isCourierEnabled, enabled) { v, c -> v.isCourierEnabled = c }
        bindCheck(b.shopCourierDeliveryPayAfterCB, it.isCourierPayAfterEnabled, enabled && it.isCourierEnabled) { v, c -> v.isCourierPayAfterEnabled = c }
        bindCheck(b.shopPostDeliveryCB, it.isPostEnabled, enabled) { v, c -> v.isPostEnabled = c }
        bindCheck(b.shopPostDeliveryPayAfterCB, it.isPostPayAfterEnabled, enabled && it.isPostEnabled) { v, c -> v.isPostPayAfterEnabled = c }

        if (it.isCourierEnabled) b.shopCourierShippingCostContainerLL.visible() else b.shopCourierShippingCostContainerLL.gone()
        if (it.isPostEnabled) b.shopPostShippingCostContainerLL.visible() else b.shopPostShippingCostContainerLL.gone()
        // The shared costs section shows when either courier or post is on. With only post on, for
        // example, it shows with just the post row inside.
        if (it.isCourierEnabled || it.isPostEnabled) b.shopDeliveryShippingCostsContainerLL.visible()
        else b.shopDeliveryShippingCostsContainerLL.gone()

        // A focused field is left alone, so a redraw caused by another change does not overwrite a
        // price the user is still typing.
        if (!b.shopCourierShippingCostDET.hasFocus()) {
            b.shopCourierShippingCostDET.value = it.courierPrice?.let { p -> BigDecimal.valueOf(p) }
        }
        // A fresh adapter is built on each redraw from the current post price list.
        b.shopShippingCostRV.adapter = EditPostPriceServiceAdapter(it.postPriceServices, false, currency)
        bindDivisions(b, it)
    }

    private fun bindCheck(cb: CompoundButton, checked: Boolean, enabled: Boolean, set: (ShopInfoModel, Boolean) -> Unit) {
        // Detaching first keeps the isChecked assignment below from firing update with the value
        // just read from data.
        cb.setOnCheckedChangeListener(null)
        cb.isChecked = checked
        cb.isEnabled = enabled
        // The new listener carries this redraw's setter, so a tap changes only the one field tied
        // to this box.
        cb.setOnCheckedChangeListener { _, isChecked -> update { set(it, isChecked) } }
    }

    /**
     * Provinces are the divisions below the first country; cities those below the picked province.
     */
    private fun bindDivisions(b: ShopDeliverySettingFragmentBinding, it: ShopInfoModel) {
        val dao = DivisionsStorage.getDatabase().divisionDao()
        // Runs in lifecycleScope. The DAO reads switch to Dispatchers.IO, and the spinners are
        // bound back on the scope's main thread.
        lifecycleScope.launch {
            val provinces = withContext(Dispatchers.IO) {
                // With no country stored, the province list is empty and the spinner shows only
                // the hint.
                dao.getCountries().firstOrNull()?.let { country -> dao.getByParent(country.id) } ?: listOf()
            }
            // Picking a different province also clears the city, which was chosen under the old
            // province. Picking the saved province again sends nothing.
            bindSpinner(b.shopProvinceSP, provinces, it.province, R.string.form_pick_province) { province ->
                if (province.id != info?.province) update { v -> v.province = province.id; v.city = null }
            }
            // Without a saved province the city spinner is left unbound.
            val province = it.province ?: return@launch
            val cities = withContext(Dispatchers.IO) { dao.getByParent(province) }
            bindSpinner(b.shopCitySP, cities, it.city, R.string.form_pick_city_or_district) { city ->
                if (city.id != info?.city) update { v -> v.city = city.id }
            }
        }
    }

    private fun bindSpinner(sp: android.widget.Spinner, list: List<DivisionModel>, selectedId: Int?, hint: Int, onPick: (DivisionModel) -> Unit) {
        // Removed first so that setting the adapter and selection below is not taken as a user
        // pick.
        sp.onItemSelectedListener = null
        // With none of the list saved, a hint comes first, so no division shows as picked until
        // the user picks one.
        val items: List<Any> = if (list.any { d -> d.id == selectedId }) list else listOf(getString(hint)) + list
        sp.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, items)
        // Selects the saved division when the list has it. For example, saved id 7 at index 2
        // selects index 2. Otherwise the selection stays on the hint at index 0.
        items.indexOfFirst { d -> (d as? DivisionModel)?.id == selectedId }.takeIf { i -> i >= 0 }?.let { i -> sp.setSelection(i, false) }
        // shown holds the position already on screen. A Spinner reports its current selection to a
        // newly attached listener, and that report is ignored here; picking the hint is ignored
        // too, because it is not a DivisionModel.
        var shown = sp.selectedItemPosition
        sp.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == shown) return
                shown = position
                (items[position] as? DivisionModel)?.let(onPick)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun editPostPrices() {
        val fragment = EditPostPriceServiceFragment()
        fragment.arguments = Bundle().apply {
            putString("currency", currency)
            // The sheet receives the list as Gson JSON, or an empty list when info is not loaded
            // yet.
            putString("postPriceServices", Gson().toJson(info?.postPriceServices ?: arrayListOf<PostPriceService>()))
        }
        fragment.show(childFragmentManager, "EditPostPriceServiceFragment")
    }

    fun onPostPriceEdited(postPriceList: ArrayList<PostPriceService>) {
        // Replaces the whole post price list and sends it like any other edit.
        update { it.postPriceServices = postPriceList }
    }

    private fun update(change: (ShopInfoModel) -> Unit) {
        val current = info ?: return
        // The held object is changed in place, so later edits build on this one even before the
        // LiveData emits again.
        change(current)
        execute(module.updateShopInfo(peer, current))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not kept alive through the binding.
        binding = null
    }
}
