/*
 * Shows a shop's products in a management list that can be narrowed by a horizontal row of filter
 * chips. onCreateView subscribes to three ShopViewModel streams (all products, ten top sellers,
 * all tags) and stores each result in a field. Every arrival reruns updateProducts, which rebuilds
 * the visible list from those fields and the current filter. LiveData delivers only once the view
 * lifecycle has started, after onCreateView returns, so both adapters already exist when
 * updateProducts first runs. After each update, the adapter's item count decides whether the
 * empty-panel image zooms in or out.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.project.view.ExtendedFloatingActionButton
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.Formatter
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.adapter.ManagementFilterAdapter
import im.actor.core.modules.shop.view.adapter.ManagementFilterAdapter.ManagementFilter
import im.actor.core.modules.shop.view.adapter.ManagementProductsAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils

class ManageProductsFragment : EntityFragment<ShopModule>(ActorSDKMessenger.messenger().shopModule, true) {
    private lateinit var shopViewModel: ShopViewModel
    /**
     * Created in setUpProducts; nullable, so updates arriving while it is unset are skipped by the
     * safe calls.
     */
    private var productsAdapter: ManagementProductsAdapter? = null
    private var filtersAdapter: ManagementFilterAdapter? = null

    /****************************** Data Vals ******************************/

    private var products: List<ProductModel> = listOf()
    /**
     * Latest tag list, read lazily by the adapter's onFindTag callback to resolve a product's tag
     * ids.
     */
    private var tags: List<TagModel> = listOf()
    /**
     * Starts at ALL, so the full product list shows until a filter chip is clicked.
     */
    private var currentFilter: ManagementFilter = ManagementFilter.ALL
    /**
     * Kept separately because the TOP_10_SELLING filter shows this list instead of filtering
     * products.
     */
    private var topSelling: List<ProductModel> = listOf()


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.shop_settings_manage_products)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val res = inflater.inflate(R.layout.shop_manage_products_fragment, container, false)

        shopViewModel = ViewModelProvider(this)[ShopViewModel::class.java]

        val productListObserver = Observer<List<ProductModel>> {
            products = it
            // Each observer rerenders from the stored fields, so whichever stream arrives last
            // still yields a consistent list.
            updateProducts(res, products)
        }
        shopViewModel.getProductsLive(peer).observe(viewLifecycleOwner, productListObserver)

        val topSellingObserver = Observer<List<ProductModel>> {
            topSelling = it
            // Passing products, not topSelling, is deliberate: updateProducts picks topSelling
            // itself when that filter is active.
            updateProducts(res, products)
        }
        // The limit of 10 matches the TOP_10_SELLING filter.
        shopViewModel.getTopSellingProductsLive(peer, 10).observe(viewLifecycleOwner, topSellingObserver)

        val tagsObserver = Observer<List<TagModel>> {
            tags = it
            // Rerendering on tag changes lets rows pick up tag names through onFindTag.
            updateProducts(res, products)
        }
        shopViewModel.getAllTagsLive(peer).observe(viewLifecycleOwner, tagsObserver)

        setUpFilter(res)
        setUpProducts(res)


        res.findViewById<ExtendedFloatingActionButton>(R.id.shopHomeAddItemFAB).setOnClickListener {
            startActivity(ShopIntents.openSettingsCreateProduct(requireActivity()))
        }

        return res
    }

    private fun setUpFilter(res: View) {
        filtersAdapter = ManagementFilterAdapter { onFilterClicked(res, it) }
        val remoteRecyclerView = res.findViewById<RecyclerView>(R.id.shopHomeFilterRV)
        remoteRecyclerView.adapter = filtersAdapter
        remoteRecyclerView.layoutManager = LinearLayoutManager(remoteRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun onFilterClicked(res: View, clickedFilter: ManagementFilter) {
        currentFilter = clickedFilter
        // Animation is requested only here, so data updates from the streams refresh the list
        // without sliding it in.
        updateProducts(res, products, true)
    }

    private fun setUpProducts(res: View) {
        productsAdapter = ManagementProductsAdapter(peer,
                Formatter.getCurrencyTitle(Currency.IRR),
                onClicked = { product ->
                    this.activity?.let {
                        startActivity(ShopIntents.openProduct(it, product))
                    }
                },
                onFindTag = { list ->
                    tags.filter { list.contains(it.randomId) }
                })
        val remoteRecyclerView = res.findViewById<RecyclerView>(R.id.shopHomeProductsRV)
        remoteRecyclerView.layoutManager = LinearLayoutManager(res.context)
        remoteRecyclerView.adapter = productsAdapter
        // With clipToPadding off, rows are still drawn in the 128dp bottom padding while
        // scrolling, and the padding lets the last row scroll up past that space.
        remoteRecyclerView.clipToPadding = false
        remoteRecyclerView.setPadding(0, 0, 0, Screen.dp(128f))

        val animation = AnimationUtils.loadAnimation(remoteRecyclerView.context, android.R.anim.slide_in_left)
        val controller = LayoutAnimationController(animation)
        // The slide-in plays on the first layout and again whenever scheduleLayoutAnimation is
        // called in updateProducts.
        remoteRecyclerView.layoutAnimation = controller
    }

    private fun updateProducts(res: View, products: List<ProductModel>, animate: Boolean = false) {
        val listToShow = when (currentFilter) {
            ManagementFilter.ALL -> products
            // A null stockQty counts as 0, so it is shown: stock 9 or null passes, 10 does not.
            ManagementFilter.QTY_BELOW_10 -> products.filter { (it.stockQty ?: 0) < 10 }
            // The products argument is ignored here; the list comes from the top-selling stream.
            ManagementFilter.TOP_10_SELLING -> topSelling
        }
        productsAdapter?.updateList(listToShow)
        if (animate) {
            val productRV = res.findViewById<RecyclerView>(R.id.shopHomeProductsRV)
            productRV.scheduleLayoutAnimation()
        }

        checkEmpty(res)
    }

    private fun checkEmpty(res: View) {
        val shopHomeEmptyPanelIV = res.findViewById<AppCompatImageView>(R.id.shopHomeEmptyPanelIV)

        // If the adapter is unset, itemCount is null, the check fails and the empty image is
        // zoomed out.
        if (productsAdapter?.itemCount == 0) {
            ViewUtils.zoomInView(shopHomeEmptyPanelIV, true)
        } else {
            ViewUtils.zoomOutView(shopHomeEmptyPanelIV, true)
        }
    }

}
