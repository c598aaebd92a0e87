package im.actor.core.modules.shop.controller

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator
import com.woxthebox.draglistview.DragListView

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.project.view.ExtendedFloatingActionButton
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.controller.settings.TermsConditionsFragment
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.Formatter
import im.actor.core.modules.shop.util.ShopConstants.ShopFilterType.*
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.adapter.ShopFilterAdapter
import im.actor.core.modules.shop.view.adapter.ShopProductsAdapter
import im.actor.core.modules.shop.view.adapter.ViewBannerAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.mvvm.Value
import im.actor.runtime.mvvm.ValueListener
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.MaterialInterpolator
import im.actor.sdk.view.dragablerecyclerview.HorizontalDragListView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shop home screen for the group in peer. It shows the banner slider, the draggable filter strip,
 * the product list and the group description. It also hides all of this behind the terms panel
 * until the shop info reports the terms as accepted.
 */
class HomeFragment : EntityFragment<ShopModule>(ActorSDKMessenger.messenger().shopModule, false) {

    /**
     * Both adapters are built only in setUpFilter/setUpProducts, once the shop is ready, so they
     * stay null until then; the observers use ?. so early emissions are skipped.
     */
    private var productsAdapter: ShopProductsAdapter? = null
    private var filtersAdapter: ShopFilterAdapter? = null

    /**
     * Latest emissions from the view model are cached here, so a filter click can re-filter
     * locally, and saveFilterChange and getCurrentTags can look items up by randomId.
     */
    private var categories = listOf<CategoryModel>()
    private var tags = listOf<TagModel>()
    private var products = listOf<ProductModel>()

    /**
     * Written by the status observer before any data observer is attached; updateProducts and
     * setUpProducts dereference it with !!, which relies on that order.
     */
    internal var shopInfo: ShopInfoModel? = null
    internal var isAdmin = false

    /**
     * Starts on the showcase filter. It is handed to each new filter adapter as its initial
     * selection and read lazily by the products adapter.
     */
    private var currentFilter: ShopFilterVM = ShopFilterVM.createShowcase()

    init {
        setUnbindOnPause(false)
    }

    /**
     * The data observers are created here but not attached. The isCanEditAdmins binding attaches
     * the status observer, and the status observer attaches the rest only when the shop is ready.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.shop_home_fragment, container, false)

        val viewModel = ViewModelProvider(this).get(ShopViewModel::class.java)

        val allTagsLiveData = viewModel.getAllTagsLive(peer)
        val allTagsObserver = Observer<List<TagModel>> {
            tags = it
            filtersAdapter?.appendTags(it)
            // Product rows resolve their tags through getCurrentTags, so the cached products are
            // pushed again to redraw them with the new tag list.
            updateProducts(res, products)
        }

        val categoriesLiveData = viewModel.getCategoriesLive(peer)
        // Categories only feed the filter strip; product filtering by category uses categoryId and
        // does not need this list.
        val categoriesObserver = Observer<List<CategoryModel>> {
            categories = it
            filtersAdapter?.appendCategories(it)
        }

        val productsLiveData = viewModel.getProductsLive(peer)
        val productsObserver = Observer<List<ProductModel>> {
            products = it
            updateProducts(res, it)
        }

        // Kept across status updates so each re-bind first unbinds the previous one, leaving one
        // listener on groupVM.about.
        var aboutBinding: ActorBinder.Binding? = null
        val aboutBindedValue = ValueListener<String> { value ->
            GlobalScope.launch(Dispatchers.Main) {
                setUpAbout(res, value)

                val divider = res.findViewById<View>(R.id.shopHomeGroupInfoDivider)

                // With no description, the divider hides only when there are no banner images and
                // the user is not an admin. Admins always see an empty slider editor above it. For
                // example, a non-admin with an empty about and two banners still sees the divider.
                if (value.isNullOrEmpty()) {
                    if (shopInfo?.bannerImages.isNullOrEmpty() && !isAdmin)
                        divider.gone() else divider.visible()
                } else {
                    divider.visible()
                }
            }
        }

        val statusLiveData = viewModel.getShopInfoLive(peer)
        // Runs when the LiveData emits and is also called by hand when admin rights change. The
        // view is therefore rebuilt for both the current shopInfo and the current isAdmin.
        val statusObserver = Observer<ShopInfoModel?> {

            // The data observers are detached first so they never push into adapters while the
            // shop is hidden or shopInfo is null. They are re-attached below only in the ready
            // branch, so each run leaves at most one registration each.
            allTagsLiveData.removeObserver(allTagsObserver)
            categoriesLiveData.removeObserver(categoriesObserver)
            productsLiveData.removeObserver(productsObserver)

            shopInfo = it

            // Ready means the info exists, is not pending and has accepted terms; anything else
            // shows the terms or the error instead of the shop.
            if (it != null && !it.isPending && it.isTermAccepted) {
                res.findViewById<FrameLayout>(R.id.shopHomeTermsConditionsFL).hideTerms()
                res.findViewById<CoordinatorLayout>(R.id.shopHomeMainContainerCOL).visible()
                res.findViewById<AppCompatTextView>(R.id.shopHomeAcceptTermErrorTV).gone()

                // The 128dp bottom padding for admins matches the padding given to the product
                // list in setUpProducts.
                res.findViewById<AppCompatImageView>(R.id.shopHomeEmptyPanelIV).setPadding(0, 0, 0, if (isAdmin) Screen.dp(128f) else 0)

                if (isAdmin) {
                    res.findViewById<LinearLayout>(R.id.shopHomeOrdersLL).visible()
                    res.findViewById<ExtendedFloatingActionButton>(R.id.shopHomeAddItemFAB).visible()
                } else {
                    res.findViewById<LinearLayout>(R.id.shopHomeOrdersLL).gone()
                    res.findViewById<ExtendedFloatingActionButton>(R.id.shopHomeAddItemFAB).gone()
                }

                // The banner, filter and products are rebuilt on every ready update so they pick
                // up the current isAdmin. They must run before the observers below re-attach,
                // because those observers write into the new adapters.
                setUpBanner(res, it.bannerImages, isAdmin)
                setUpFilter(res, isAdmin)
                setUpProducts(res, isAdmin)

                allTagsLiveData.observe(viewLifecycleOwner, allTagsObserver)
                categoriesLiveData.observe(viewLifecycleOwner, categoriesObserver)
                productsLiveData.observe(viewLifecycleOwner, productsObserver)

                aboutBinding?.let { BINDER?.unbind(it) }
                aboutBinding = BINDER.bind(groupVM.about, aboutBindedValue)

            } else {

                // Not ready: the shop content and admin controls are hidden whatever the role.
                res.findViewById<LinearLayout>(R.id.shopHomeOrdersLL).gone()
                res.findViewById<CoordinatorLayout>(R.id.shopHomeMainContainerCOL).gone()
                res.findViewById<ExtendedFloatingActionButton>(R.id.shopHomeAddItemFAB).gone()

                if (isAdmin) {
                    // Among admins, only the group owner gets the terms form to accept. Other
                    // admins get the accept-term error text, and non-admins see neither.
                    if (groupVM.ownerId.get() == ActorSDKMessenger.myUid()) {
                        showTerms(res.findViewById<FrameLayout>(R.id.shopHomeTermsConditionsFL))
                        res.findViewById<AppCompatTextView>(R.id.shopHomeAcceptTermErrorTV).gone()
                    } else {
                        res.findViewById<FrameLayout>(R.id.shopHomeTermsConditionsFL).gone()
                        res.findViewById<AppCompatTextView>(R.id.shopHomeAcceptTermErrorTV).visible()
                    }
                } else {
                    res.findViewById<FrameLayout>(R.id.shopHomeTermsConditionsFL).gone()
                    res.findViewById<AppCompatTextView>(R.id.shopHomeAcceptTermErrorTV).gone()
                }
            }
        }

        // The first value attaches the status observer. Later values replay it with the cached
        // shopInfo, because a change in admin rights alters padding, drag and the visible
        // controls.
        bind(groupVM.isCanEditAdmins) { value: Boolean, _: Value<Boolean> ->
            GlobalScope.launch(Dispatchers.Main) {

                isAdmin = value

                if (!statusLiveData.hasObservers())
                    statusLiveData.observe(viewLifecycleOwner, statusObserver)
                else
                    statusObserver.onChanged(shopInfo)
            }
        }

        res.findViewById<ExtendedFloatingActionButton>(R.id.shopHomeAddItemFAB).setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                // Term acceptance is checked again through the module at click time instead of
                // trusting the cached shopInfo.
                if (module.isTermAccepted(peer)) {
                    startActivity(ShopIntents.openSettingsCreateProduct(requireActivity()))
                } else {
                    toast(R.string.shop_error_accept_term)
                }
            }
        }

        return res
    }

    /**
     * The description's line count depends on the width, so the truncation is recomputed after a
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        view?.let { res ->
            setUpAbout(res, groupVM?.about?.get())
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The help item is shown only when the brand provides help.
        menu.findItem(R.id.shop_help)?.isVisible = Brand.hasHelp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.shop_help) {
            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.SHOP.name)
            HelpIntents.openSubSystemHelp(activity, GroupType.SHOP)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Invalidating the menu makes onPrepareOptionsMenu run again, so the help item's
        // visibility is re-evaluated on each resume.
        activity?.invalidateOptionsMenu()
    }

    /**
     * There are three cases. An admin with no banners gets the slider container with only the edit
     * placeholder. A non-admin with no banners loses the whole slider. Any banners show the
     * snapping, auto-scrolling list with its page indicator.
     */
    private fun setUpBanner(res: View, banner: List<BannerImage>?, isAdmin: Boolean) {
        val sliderEdit = res.findViewById<AppCompatImageView>(R.id.shopHomeEditSliderIV)

        if (isAdmin) {
            sliderEdit.visible()
            // The edit icon is brought to the front so it is drawn above the slider.
            sliderEdit.bringToFront()

            sliderEdit.setOnClickListener {
                activity?.let {
                    startActivity(ShopIntents.openIntroSliderSetting(it))
                }
            }
        } else {
            sliderEdit.gone()
        }

        if (banner.isNullOrEmpty()) {

            if (isAdmin) {
                res.findViewById<ConstraintLayout>(R.id.shopHomeSliderCL).visible()
                res.findViewById<AppCompatImageView>(R.id.shopHomeSliderEditIV).let { emptyEdit ->
                    emptyEdit.setOnClickListener {
                        activity?.let {
                            startActivity(ShopIntents.openIntroSliderSetting(it))
                        }
                    }

                    emptyEdit.visible()
                }

                res.findViewById<RecyclerView>(R.id.shopHomeSliderRV).gone()
                res.findViewById<IndefinitePagerIndicator>(R.id.shopHomeSliderPI).gone()
            } else {
                res.findViewById<ConstraintLayout>(R.id.shopHomeSliderCL).gone()
            }

        } else {

            res.findViewById<ConstraintLayout>(R.id.shopHomeSliderCL).visible()
            res.findViewById<AppCompatImageView>(R.id.shopHomeSliderEditIV).gone()
            res.findViewById<IndefinitePagerIndicator>(R.id.shopHomeSliderPI).visible()

            res.findViewById<RecyclerView>(R.id.shopHomeSliderRV).let {
                it.visible()

                PagerSnapHelper().apply {
                    it.layoutManager = AutoScrollLinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
                    it.setHasFixedSize(true)
                    // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a
                    // fling listener. setUpBanner runs on every status update, so the listener
                    // left by the previous snap helper is cleared first.
                    it.onFlingListener = null
                    attachToRecyclerView(it)

                    res.findViewById<IndefinitePagerIndicator>(R.id.shopHomeSliderPI).attachToRecyclerView(it)

                    it.adapter = ViewBannerAdapter(peer, banner)
                }
            }
        }
    }

    /**
     * The show-more arrow is reset (hidden, not rotated), so a new description never opens in a
     * stale expanded state.
     */
    internal fun setUpAbout(res: View, about: String?) {
        res.findViewById<AppCompatImageView>(R.id.shopHomeGroupDescShowMoreIV).let {
            it.gone()
            it.rotation = 0f
        }

        if (about.isNullOrEmpty())
            res.findViewById<LinearLayout>(R.id.shopHomeGroupDescLL).gone() else {
            res.findViewById<LinearLayout>(R.id.shopHomeGroupDescLL).visible()
            res.findViewById<AppCompatTextView>(R.id.shopHomeGroupDescTV)
                    .let { textView ->
                        textView.text = about
                        // The full text is kept in the tag because the visible text gets
                        // truncated; makeAboutResizable restores from the tag.
                        textView.tag = about

                        res.findViewById<AppCompatImageView>(R.id.shopHomeGroupDescShowMoreIV)
                                .let {
                                    makeAboutResizable(textView, it, maxLine = 3)
                                }
                    }
        }
    }

    /**
     * showMore true means lay the text out collapsed to maxLine lines, and false means show it in
     * full. The line count is known only after layout, so the work waits for one global layout
     * pass, and the listener removes itself so each call acts once.
     */
    internal fun makeAboutResizable(textView: TextView, showMoreBTN: ImageView, showMore: Boolean = true, maxLine: Int) {

        textView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                GlobalScope.launch(Dispatchers.Main) {
                    var text = ""

                    if (showMore) {
                        // If the text fits in maxLine lines, the arrow stays hidden and no click
                        // handler is set.
                        if (textView.lineCount <= maxLine) {
                            showMoreBTN.gone()
                            return@launch
                        } else {
                            showMoreBTN.visible()

                            // The text is cut at the end of the last allowed line, minus three
                            // characters for the ellipsis. For example, with maxLine 3 and the
                            // third line ending at index 120, characters 0 to 116 are kept plus
                            // "...", which is 120 characters.
                            val lineEndIndex = textView.layout.getLineEnd(maxLine - 1)
                            text = textView.text.subSequence(0, lineEndIndex - 3).toString() + "..."
                        }
                    } else {
                        // Expanded mode restores the full text saved in the tag.
                        text = textView.tag.toString()
                    }

                    showMoreBTN.setOnClickListener {

                        // The full text is set first so the next layout pass measures its real
                        // line count. That pass then runs the opposite mode, and requestLayout
                        // below makes sure it happens.
                        textView.text = textView.tag.toString()

                        makeAboutResizable(textView, showMoreBTN, !showMore, maxLine)

                        it.apply {
                            clearAnimation()
                            // The arrow turns to 180 degrees when expanding from the collapsed
                            // state and back to 0 when collapsing.
                            animate()
                                    .setInterpolator(MaterialInterpolator())
                                    .setDuration(500)
                                    .rotation(if (showMore) 180f else 0f)
                                    .start()
                            textView.requestLayout()
                        }
                    }

                    textView.text = text
                }
            }
        })
    }

    // Filter
    private fun setUpFilter(res: View, isAdmin: Boolean) {

        // A new adapter is built on every ready update. Clicks change the product filter, and drag
        // changes are saved through onFilterItemChanged.
        filtersAdapter = ShopFilterAdapter(
                initialfilter = currentFilter,
                onClickListener = { onFilterClicked(res, it) },
                onChange = { onFilterItemChanged(it) },
                onError = { toast(it) }
        )

        res.findViewById<HorizontalDragListView>(R.id.shopHomeFilterHDLV).let {
            it.setAdapter(filtersAdapter!!, false)
            it.setDragListListener(filtersAdapter)
            it.setDragListCallback(filtersAdapter)

            // Only admins may reorder filters, and only along the horizontal strip.
            it.setDragEnabled(isAdmin)
            it.setCanDragVertically(false)
        }
    }

    private fun onFilterClicked(res: View, clickedFilter: ShopFilterVM) {
        currentFilter = clickedFilter

        // Re-filters the cached products with the layout animation instead of waiting for new
        // data.
        updateProducts(res, products, true)
    }

    private fun onFilterItemChanged(changedFilter: ShopFilterVM) {
        execute(saveFilterChange(changedFilter))
    }

    @Suppress("UNCHECKED_CAST")
    private fun saveFilterChange(changedFilter: ShopFilterVM): Promise<Void> = when (changedFilter.type) {
        CATEGORY -> {
            // This uses the last match by randomId. When the sortKey is unchanged it yields null,
            // which is then replaced by a completed Promise before being passed to execute.
            categories.lastOrNull { it.randomId == changedFilter.id }?.let {
                if (it.sortKey != changedFilter.sortKey) {
                    it.sortKey = changedFilter.sortKey

                    module.updateCategory(peer, it)
                } else null
            } as Promise<Void>? ?: Promise.success(null)
        }
        TAG -> {
            // Mirrors the category branch for tags.
            tags.lastOrNull { it.randomId == changedFilter.id }?.let {
                if (it.sortKey != changedFilter.sortKey) {
                    it.sortKey = changedFilter.sortKey

                    module.updateTag(peer, it)
                } else null
            } as Promise<Void>? ?: Promise.success(null)
        }
        else -> Promise.success(null)
    }

    // Products
    private fun setUpProducts(res: View, isAdmin: Boolean) {
        // Prices are labelled with the IRR currency title regardless of the shop.
        val currency = Formatter.getCurrencyTitle(Currency.IRR)

        // The filter and tags are passed as lambdas, so the adapter always reads the fragment's
        // current values without being rebuilt.
        productsAdapter = ShopProductsAdapter(
                groupId = peer,

                isAdmin = isAdmin,
                currency = currency,

                onClick = { clickedItem: ProductModel ->
                    activity?.let { startActivity(ShopIntents.openProduct(it, clickedItem)) }
                },
                onUpdate = { changedItem: ProductModel ->
                    execute(module.updateProduct(peer, changedItem))
                },
                getCurrentFilter = { currentFilter },

                onError = { toast(it) },

                getCurrentTags = { tagsId ->
                    tags.filter { tagsId.contains(it.randomId) }
                }
        )

        res.findViewById<DragListView>(R.id.shopHomeProductsDLV).let {
            it.setLayoutManager(LinearLayoutManager(res.context))
            it.setAdapter(productsAdapter!!, false)
            it.setDragListListener(productsAdapter)
            it.setDragListCallback(productsAdapter)

            // Products can be dragged only by admins, and only vertically.
            it.setDragEnabled(isAdmin)
            it.setCanDragHorizontally(false)

            it.recyclerView.apply {
                // Admins get 128dp of bottom padding with clipping off, so rows draw through the
                // padding while the last row can still scroll clear of it.
                clipToPadding = !isAdmin
                setPadding(0, 0, 0, if (isAdmin) Screen.dp(128f) else 0)

                // This layout animation runs only when updateProducts passes animate, that is
                // after a filter click.
                val resource = android.R.anim.slide_in_left
                val animation = AnimationUtils.loadAnimation(context, resource)
                layoutAnimation = LayoutAnimationController(animation)
            }
        }

        // A disabled shop shows the empty state even before any product data arrives.
        if (shopInfo!!.isShopDisabled) {
            productsAdapter?.clearList()
            res.checkEmpty()
        }
    }

    private fun updateProducts(res: View, products: List<ProductModel>, animate: Boolean = false) {

        // A disabled shop always shows an empty list, whatever products arrive.
        if (shopInfo!!.isShopDisabled) {
            productsAdapter?.clearList()
            res.checkEmpty()

            return
        }

        val filter = currentFilter
        val filterId = filter.id

        products
                .filter { shouldShowProduct(it) }
                .sortedBy { it.sortKeys[filterId] }
                .let {
                    productsAdapter?.updateList(it)

                    if (animate) {
                        res.findViewById<DragListView>(R.id.shopHomeProductsDLV)
                                .recyclerView.scheduleLayoutAnimation()
                    }

                    res.checkEmpty()
                }
    }

    /**
     * Hidden products never show. A product must also carry a sort key for the selected filter, so
     * one in the right category but without that key is left out.
     */
    private fun shouldShowProduct(product: ProductModel): Boolean {

        if (!product.isVisible) return false

        return when (currentFilter.type) {
            CATEGORY -> {
                val filter = currentFilter.id

                product.categoryId == filter && product.sortKeys.containsKey(filter)
            }
            TAG -> {
                val filter = currentFilter.id

                product.tags.contains(filter) && product.sortKeys.containsKey(filter)
            }
            // The showcase needs the showcase flag and sort key 1, and the all filter needs sort
            // key 0.
            SHOWCASE -> product.isInShowcase && product.sortKeys.containsKey(1L)
            ALL -> product.sortKeys.containsKey(0L)
        }
    }

    // Terms and Condition
    private fun showTerms(res: View) {
        // The terms fragment is added only while this fragment is visible. replace keeps repeated
        // calls from stacking copies, and commitAllowingStateLoss lets the commit happen after
        // state is saved.
        res.visible()

        if (isVisible) {
            childFragmentManager
                    .beginTransaction()
                    .replace(R.id.shopHomeTermsConditionsFL, TermsConditionsFragment())
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Slides the view down by its own height, then removes the terms child fragment and sets the
     * view to GONE. An already hidden view is left untouched, so repeated ready updates do not
     * animate again.
     */
    private fun View?.hideTerms() {
        this?.let {
            it.clearAnimation()

            if (it.visibility == View.VISIBLE) {
                it.animate().setInterpolator(MaterialInterpolator())
                        .y(it.height.toFloat())
                        .setStartDelay(100).setDuration(500)
                        .withEndAction {
                            // The child fragment is removed only if this fragment is still visible
                            // when the animation ends.
                            if (isVisible) {
                                childFragmentManager.findFragmentById(R.id.shopHomeTermsConditionsFL)?.also {
                                    childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                                }
                            }
                            it.visibility = View.GONE
                        }
                        .start()
            }
        }
    }

    // Helper
    private fun View.checkEmpty() {
        // A null adapter gives a null count, which is not 0, so the list is treated as non-empty
        // and the empty image zooms out.
        val isEmpty = productsAdapter?.itemCount == 0
        val emptyImageView = findViewById<AppCompatImageView>(R.id.shopHomeEmptyPanelIV)

        if (isEmpty) {
            ViewUtils.zoomInView(emptyImageView, true)
        } else {
            ViewUtils.zoomOutView(emptyImageView, true)
        }
    }
}
