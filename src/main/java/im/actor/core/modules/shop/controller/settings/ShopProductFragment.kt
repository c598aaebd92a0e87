/*
 * Shows one shop product whose id comes from the host activity's intent, and offers an edit action
 * only to users whose group view model allows editing admins. The view observes the product
 * through ShopViewModel, caches it and retitles the screen with its name. An observed admin flag
 * redraws the options menu, and choosing edit opens the product editor once a product has arrived.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger

class ShopProductFragment : EntityFragment<ShopModule>(messenger().shopModule, true) {

    init {
        setTitle(R.string.shop_product)
        setUnbindOnPause(false)
    }

    private var product: ProductModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.shop_product_fragment, container, false)

        // A missing activity, intent or extra all give -1, which skips the product lookup, so the
        // title stays default and edit does nothing.
        val productId = activity?.intent?.getLongExtra("PARAM_1", -1L) ?: -1L
        if (productId != -1L) {
            ViewModelProvider(this as ViewModelStoreOwner).get(ShopViewModel::class.java)
                .getProductLive(peer, productId).observe(viewLifecycleOwner, {
                    product = it
                    it?.let { model ->
                        setTitle(model.name)
                    }
                })
        }

        // Rebuilding the options menu on each change of the admin flag keeps the edit item's
        // visibility in step with it.
        bind(groupVM.isCanEditAdmins) { _, _ -> activity?.invalidateOptionsMenu() }

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_delete, menu)
        // The shared edit_delete menu is reused here, so delete is always hidden and only edit can
        // show.
        menu.findItem(R.id.delete).isVisible = false
        val edit = menu.findItem(R.id.edit)
        edit.isVisible = groupVM.isCanEditAdmins.get()
        edit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.edit) {
            // Until the observer has delivered a product, the click is not consumed and falls
            // through to the superclass.
            getActivity()?.let { activity ->
                product?.let { product ->
                    startActivity(ShopIntents.openEditProduct(activity, product))
                    return true
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
