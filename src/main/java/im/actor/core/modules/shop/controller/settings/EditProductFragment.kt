/*
 * Screen for creating a new shop product, or editing an existing one when the hosting activity's
 * intent carries PARAM_1. onCreateView wires the form and then either fills it from the live
 * product or starts empty. Pictures from the camera or gallery are cropped, sent as document
 * messages in the peer's conversation, and then shown as the avatar or in the draggable image
 * list. The next menu item validates the form, builds a ProductModel and saves it after a
 * confirmation dialog. onDestroy deletes any uploaded picture messages the saved or original
 * product does not use.
 */
package im.actor.core.modules.shop.controller.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.woxthebox.draglistview.DragListView
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio

import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileLocalSource
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.shop.ShopModule
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount
import im.actor.core.modules.shop.entity.DiscountType
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.Formatter
import im.actor.core.modules.shop.view.adapter.EditBannerAdapter
import im.actor.core.modules.shop.view.adapter.ProductTagAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.core.modules.showcase.util.bind
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileCallback
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.Log
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Files
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.io.File

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Form fragment bound to the shop module. Its state is shared across the camera, crop and upload
 * round trips: isUploadingAvatar routes a picture, bannerPath and externalFile hold temp paths,
 * and uploadedImages tracks uploads for cleanup.
 */
class EditProductFragment : EntityFragment<ShopModule>(ActorSDKMessenger.messenger().shopModule, true){
    /**
     * Id of the product being edited, read from the PARAM_1 extra. Null means create mode, and
     * onOptionsItemSelected and onCreateView branch on that.
     */
    private var prdId: Long? = null
    private lateinit var shopViewModel: ShopViewModel
    /**
     * Set only by bindCat. addProduct and editProduct refuse to save while it is null, and its
     * randomId becomes the product's categoryId.
     */
    private var selectedCat: CategoryModel? = null
    private var tagsAdapter: ProductTagAdapter? = null
    internal var imageAdapter: EditBannerAdapter? = null
    /**
     * True when the avatar frame started the pick and false when an image slot did. It is read
     * later by getCropOptions, by uploadPic's attachment tag and by the download callback, so it
     * must not change until an upload has finished.
     */
    internal var isUploadingAvatar = false
    /**
     * Target file for the cropped image, kept in the instance state so the CROP_REQ result can
     * still find it if the fragment is recreated.
     */
    private var bannerPath: String? = null
    /**
     * Temp file the camera writes its photo into. It is saved across recreation and read back in
     * the CAMERA_REQ branch.
     */
    private var externalFile: String? = null
    private var avatarId: Long? = null
    /**
     * Ids of every picture message known to this screen, original and new, in insertion order.
     * onDestroy removes the ones to keep and deletes the rest.
     */
    private val uploadedImages = LinkedHashSet<Long>()
    /**
     * Product id used when saving and passed to sendDocument for each upload. It equals prdId in
     * edit mode and is a fresh random id in create mode.
     */
    private var randomId: Long? = null
    /**
     * Latest product loaded from the view model. editProduct needs it for the id, soldCount and
     * the existing sort keys, and onDestroy uses it to keep the original pictures.
     */
    private var oldProductModel: ProductModel? = null
    /**
     * Set only after the user confirms a save. It changes which ids onDestroy spares.
     */
    private var isSaved = false
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Restore the temp paths, because the camera or crop activity can outlive this fragment
        // instance.
        if (saveInstance != null) {
            externalFile = saveInstance.getString("externalFile", null)
            bannerPath = saveInstance.getString("bannerPath", null)
        }
        if (activity?.intent?.hasExtra("PARAM_1") == true) {
            // getLongExtra falls back to -1 only when the key exists but holds no long, so prdId
            // is non-null whenever PARAM_1 is present.
            prdId = requireActivity().intent.getLongExtra("PARAM_1", -1)
            setTitle(R.string.shop_product_edit)
        } else {
            setTitle(R.string.shop_product_create)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bannerPath?.let {
            outState.putString("bannerPath", it)
        }
        externalFile?.let {
            outState.putString("externalFile", it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val res = inflater.inflate(R.layout.shop_edit_product_fragment, container, false)
        // Listeners are attached before any data arrives, so text set later by populate already
        // passes through the separator and final-price watchers.
        initViews(res)
        shopViewModel = ViewModelProvider(this).get(ShopViewModel::class.java)

        if (prdId != null) {
            randomId = prdId
            // Observes for the lifetime of the view, so every emission repopulates the form.
            // Re-adding ids is harmless because uploadedImages is a set.
            shopViewModel.getProductLive(peer, prdId!!).observe(viewLifecycleOwner) {
                if (it != null) {
                    oldProductModel = it

                    it.avatarId?.let { id -> uploadedImages.add(id) }
                    it.images?.let { list ->
                        uploadedImages.addAll(list.mapNotNull { img -> img.image_id })
                    }
                    populate(res, it)
                }
            }
        } else {
            // Create mode: a new random id ties uploads and the saved product together. The tag
            // and image sections are bound empty so their add buttons work.
            randomId = RandomUtils.nextRid()
            bindTag(res, listOf())
            bindImageAdapter(res, listOf())
        }
        return res
    }

    private fun bindImageAdapter(res: View, banners: List<BannerImage>) {
        // Rebuilt each time it is called, replacing any previous adapter. Tapping an image slot
        // marks the pick as a list image and opens the picker with that slot's id, which enables
        // the display option when the id is non-zero.
        imageAdapter = EditBannerAdapter(peer, banners, 3, {
            isUploadingAvatar = false
            selectImageInputType(it)
        }) { binding ->
            binding.shopImageListLayoutRoot.apply {
                tag = binding
            }
        }
        // Vertical reorder only. The order of itemList is the order written into the product's
        // images.
        res.findViewById<DragListView>(R.id.shopPrdImageRV).apply {
            setLayoutManager(LinearLayoutManager(context))
            setAdapter(imageAdapter!!, false)
            setDragListListener(imageAdapter!!)
            setDragListCallback(imageAdapter!!)
            isDragEnabled = true
            setCanDragHorizontally(false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            // prdId decides between creating and updating. Both paths validate the same form
            // fields first.
            if (prdId == null)
                addProduct()
            else
                editProduct()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addProduct() {
        // Validation runs in a fixed order: category, then name, then a price above zero, then the
        // discount. The first failure shows its message and stops.
        if (selectedCat != null) {
            val name = requireView().findViewById<AppCompatEditText>(R.id.shopPrdNameET).text.toString()
            if (name.isNotBlank()) {
                val price = requireView().findViewById<AppCompatEditText>(R.id.shopPrdPriceET).text.toString()
                // extractLongValue turns unparsable text into 0, so a price like "abc" fails the >
                // 0 check just as a blank one does.
                if (price.isNotBlank() && extractLongValue(price) > 0) {
                    var isDiscountValid = true
                    // With the switch off there is no discount. With it on, the chosen field must
                    // be filled and in range, or the save is refused.
                    val discount: Discount? = if (requireView().findViewById<SwitchCompat>(R.id.shopPrdDiscountSW).isChecked) {
                        if (requireView().findViewById<AppCompatRadioButton>(R.id.shopPrdAmountDiscountTypeRB).isChecked) {
                            val discountPrice = requireView().findViewById<AppCompatEditText>(R.id.shopPrdDiscountPriceET).text.toString()
                            if (discountPrice.isNotBlank()) {
                                Discount(DiscountType.AMOUNT, extractLongValue(discountPrice)).apply {
                                    // An amount must lie in (0, price]. For example, price 50,000
                                    // with a discount of 60,000 is rejected, while 50,000 itself
                                    // passes.
                                    isDiscountValid = value > 0 && value <= extractLongValue(price)
                                }
                            } else {
                                isDiscountValid = false
                                null
                            }
                        } else {
                            val percent = requireView().findViewById<AppCompatEditText>(R.id.shopPrdDiscountPercentET).text.toString()
                            if (percent.isNotBlank()) {
                                Discount(DiscountType.PERCENT, extractLongValue(percent)).apply {
                                    // A percent must lie in (0, 100], so 0 or 150 is rejected.
                                    isDiscountValid = value > 0 && value <= 100
                                }
                            } else {
                                isDiscountValid = false
                                null
                            }
                        }
                    } else {
                        null
                    }

                    if (!isDiscountValid) {
                        showMsg(R.string.shop_error_discount)
                        return
                    }
                    // The category id comes first, then the tag ids. Each one gets its own sort
                    // key entry below.
                    val cats = mutableListOf<Long>()
                    cats.add(selectedCat!!.randomId)
                    val tagsIds = tagsAdapter?.items?.map { it.randomId } ?: listOf()
                    cats.addAll(tagsIds)

                    // Keys 0 and 1 are always present next to one entry per category and tag id,
                    // all built from JavaUtil.getSortKey(0L) for a new product.
                    val keys = HashMap<Long, Long>()
                    keys[1L] = JavaUtil.getSortKey(0L)
                    keys[0L] = JavaUtil.getSortKey(0L)
                    cats.forEach {
                        keys[it] = JavaUtil.getSortKey(0L)
                    }

                    val productModel = ProductModel(
                        peer.peerId,
                        randomId!!,
                        selectedCat!!.randomId,
                        name,
                        requireView().findViewById<AppCompatEditText>(R.id.shopPrdDescET).text.toString(),
                        requireView().findViewById<SwitchCompat>(R.id.shopPrdVisibleSW).isChecked,
                        requireView().findViewById<SwitchCompat>(R.id.shopPrdShowcaseSW).isChecked,
                        ArrayList(tagsIds),
                        extractLongValue(price),
                        discount,
                        requireView().findViewById<AppCompatEditText>(R.id.shopPrdWeightET).text.toString().run {
                            if (isNotBlank()) {
                                extractLongValue(this)
                            } else {
                                null
                            }
                        },
                        requireView().findViewById<AppCompatEditText>(R.id.shopPrdPrepTimeET).text.toString().run {
                            if (isNotBlank()) {
                                val parsed = extractLongValue(this)
                                parsed.toInt()
                            } else {
                                null
                            }
                        },
                        requireView().findViewById<AppCompatEditText>(R.id.shopPrdStockQtyET).text.toString().run {
                            if (isNotBlank()) {
                                val parsed = extractLongValue(this)
                                parsed.toInt()
                            } else {
                                null
                            }
                        }
                        ,
                        null,
                        ArrayList(imageAdapter?.itemList?.mapNotNull { (it as Pair<BannerImage?, *>?)?.first }?:emptyList()),
                        avatarId,
                        keys,
                        true
                    )

                    AlertDialog.Builder(requireContext()).apply {
                        setMessage(R.string.dialog_are_you_sure)
                        // Only the positive button saves. isSaved is set before the activity
                        // finishes so that onDestroy keeps the pictures this product references.
                        setPositiveButton(R.string.dialog_yes) { _, _ ->
                            module.addProduct(peer, productModel)
                            isSaved = true
                            finishActivity()
                        }
                        setNegativeButton(R.string.dialog_no) { _, _ ->

                        }
                        show()
                    }
                } else {
                    showMsg(R.string.shop_error_no_price)
                }
            } else {
                showMsg(R.string.shop_error_no_name)
            }
        } else {
            showMsg(R.string.shop_error_no_cat)
        }
    }

    private fun editProduct() {
        // Edit mode is refused while the connection is still being established, because the update
        // goes through a promise that reports success or failure.
        if (GlobalUtils.isConnecting()) {
            showMsg(R.string.error_connection)
            return
        }
        if (selectedCat != null) {
            val name = requireView().findViewById<AppCompatEditText>(R.id.shopPrdNameET).text.toString()
            if (name.isNotBlank()) {
                val price = requireView().findViewById<AppCompatEditText>(R.id.shopPrdPriceET).text.toString()
                if (price.isNotBlank() && extractLongValue(price) > 0) {
                    var isDiscountValid = true
                    val discount: Discount? = if (requireView().findViewById<SwitchCompat>(R.id.shopPrdDiscountSW).isChecked) {
                        if (requireView().findViewById<AppCompatRadioButton>(R.id.shopPrdAmountDiscountTypeRB).isChecked) {
                            val discountPrice = requireView().findViewById<AppCompatEditText>(R.id.shopPrdDiscountPriceET).text.toString()
                            if (discountPrice.isNotBlank()) {
                                Discount(DiscountType.AMOUNT, extractLongValue(discountPrice)).apply {
                                    isDiscountValid = value > 0 && value <= extractLongValue(price)
                                }
                            } else {
                                isDiscountValid = false
                                null
                            }
                        } else {
                            val percent = requireView().findViewById<AppCompatEditText>(R.id.shopPrdDiscountPercentET).text.toString()
                            if (percent.isNotBlank()) {
                                Discount(DiscountType.PERCENT, extractLongValue(percent)).apply {
                                    isDiscountValid = value > 0 && value <= 100
                                }
                            } else {
                                isDiscountValid = false
                                null
                            }
                        }
                    } else {
                        null
                    }

                    if (!isDiscountValid) {
                        showMsg(R.string.shop_error_discount)
                        return
                    }
                    val cats = mutableListOf<Long>()
                    cats.add(selectedCat!!.randomId)
                    val tagsIds = tagsAdapter?.items?.map { it.randomId } ?: listOf()
                    cats.addAll(tagsIds)

                    val keys = HashMap<Long, Long>()
                    // Existing sort keys are reused for ids the product already had, and new
                    // category or tag ids get a fresh getSortKey(0L). Keys 0 and 1 are recomputed
                    // from their previous values, and ids no longer present are dropped.
                    oldProductModel!!.sortKeys.let {map->
                        cats.forEach {
                            if(map.containsKey(it)){
                                keys[it] = map[it]!!
                            }else {
                                keys[it] = JavaUtil.getSortKey(0L)
                            }
                        }
                        keys[0L] = JavaUtil.getSortKey(map[0L])
                        keys[1L] = JavaUtil.getSortKey(map[1L])
                    }

                    val productModel = ProductModel(
                        peer.peerId,
                        oldProductModel!!.randomId,
                        selectedCat!!.randomId,
                        name,
                        requireView().findViewById<AppCompatEditText>(R.id.shopPrdDescET).text.toString(),
                        requireView().findViewById<SwitchCompat>(R.id.shopPrdVisibleSW).isChecked,
                        requireView().findViewById<SwitchCompat>(R.id.shopPrdShowcaseSW).isChecked,
                        ArrayList(tagsIds),
                        extractLongValue(price),
                        discount,
                        requireView().findViewById<AppCompatEditText>(R.id.shopPrdWeightET).text.toString().run {
                            if (isNotBlank()) {
                                extractLongValue(this)
                            } else {
                                null
                            }
                        },
                        requireView().findViewById<AppCompatEditText>(R.id.shopPrdPrepTimeET).text.toString().run {
                            if (isNotBlank()) {
                                val parsed = extractLongValue(this)
                                parsed.toInt()
                            } else {
                                null
                            }
                        },
                        requireView().findViewById<AppCompatEditText>(R.id.shopPrdStockQtyET).text.toString().run {
                            if (isNotBlank()) {
                                val parsed = extractLongValue(this)
                                parsed.toInt()
                            } else {
                                null
                            }
                        }
                        ,
                        oldProductModel!!.soldCount,
                        ArrayList(imageAdapter?.itemList?.mapNotNull { (it as Pair<BannerImage?, *>?)?.first }?:emptyList()),
                        avatarId,
                        keys,
                        true
                    )

                    AlertDialog.Builder(requireContext()).apply {
                        setMessage(R.string.dialog_are_you_sure)
                        setPositiveButton(R.string.dialog_yes) { _, _ ->
                            module.let {
                                // The activity finishes only after the update succeeds. A failure
                                // without a message shows nothing.
                                execute(it.updateProduct(peer, productModel))
                                    .then {
                                        isSaved = true
                                        finishActivity()
                                    }
                                    .failure {
                                        showMsg(it?.message ?: return@failure)
                                    }
                            }
                        }
                        setNegativeButton(R.string.dialog_no) { _, _ ->

                        }
                        show()
                    }
                } else {
                    showMsg(R.string.shop_error_no_price)
                }
            } else {
                showMsg(R.string.shop_error_no_name)
            }
        } else {
            showMsg(R.string.shop_error_no_cat)
        }
    }

    private fun showMsg(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    private fun showMsg(msg: Int) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    private fun initViews(res: View) {
        // The category label doubles as the picker button.
        res.findViewById<AppCompatTextView>(R.id.shopCatTV).setOnClickListener {
            pickCat()
        }
        res.findViewById<FrameLayout>(R.id.shopPrdAvatarFL).setOnClickListener {
            // Marks the next pick as the avatar before the menu opens, so crop options and the
            // upload tag follow from it.
            isUploadingAvatar = true
            selectImageInputType(avatarId)
        }
        res.findViewById<AppCompatEditText>(R.id.shopPrdPriceET).apply {
            addSeparator(this)
        }
        // A second watcher on the price recomputes the final price for whichever discount type is
        // selected, so the summary tracks edits to the base price.
        res.findViewById<AppCompatEditText>(R.id.shopPrdPriceET).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // keep the final price in sync with the selected discount type
                if (res.findViewById<AppCompatRadioButton>(R.id.shopPrdPercentDiscountTypeRB).isChecked) {
                    onPercentDiscount(res)
                } else {
                    onAmountDiscount(res)
                }
            }
        })
        // The currency label is always IRR. The discount row copies the same text.
        res.findViewById<AppCompatTextView>(R.id.shopPrdCurrencyTV).text =
            getCurrencyTitle(Currency.IRR.toString())
        res.findViewById<AppCompatTextView>(R.id.shopPrdDiscountCurrencyTV).text =
            res.findViewById<AppCompatTextView>(R.id.shopPrdCurrencyTV).text

        // The switch only shows or hides the discount inputs. Their values stay and are ignored on
        // save while it is off.
        res.findViewById<SwitchCompat>(R.id.shopPrdDiscountSW).setOnCheckedChangeListener { _, b ->
            res.findViewById<LinearLayout>(R.id.shopPrdDiscountLL).apply {
                if (b) visible()
                else gone()
            }
        }

        // Choosing a type through its radio button or by typing into its field both select that
        // type and refresh the final price.
        res.findViewById<AppCompatRadioButton>(R.id.shopPrdAmountDiscountTypeRB).setOnClickListener {
            onAmountDiscount(res)
        }

        res.findViewById<AppCompatEditText>(R.id.shopPrdDiscountPriceET).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                onAmountDiscount(res)
            }

        })

        res.findViewById<AppCompatRadioButton>(R.id.shopPrdPercentDiscountTypeRB).setOnClickListener {
            onPercentDiscount(res)
        }

        res.findViewById<AppCompatEditText>(R.id.shopPrdDiscountPercentET).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                onPercentDiscount(res)
            }

        })

        // Every numeric input is grouped with separators while the user types. extractLongValue
        // removes the commas again before use.
        res.findViewById<AppCompatEditText>(R.id.shopPrdDiscountPriceET).apply {
            addSeparator(this)
        }
        res.findViewById<AppCompatEditText>(R.id.shopPrdDiscountPercentET).apply {
            addSeparator(this)
        }

        res.findViewById<AppCompatEditText>(R.id.shopPrdWeightET).apply {
            addSeparator(this)
        }

        res.findViewById<AppCompatEditText>(R.id.shopPrdStockQtyET).apply {
            addSeparator(this)
        }

        res.findViewById<AppCompatEditText>(R.id.shopPrdPrepTimeET).apply {
            addSeparator(this)
        }
    }

    /**
     * Called once the uploaded avatar has finished downloading. The new file id replaces the
     * avatar id that will be saved.
     */
    internal fun bindAvatar(bmp: Bitmap, fileId: Long) {
        avatarId = fileId
        requireView().findViewById<ImageView>(R.id.shopPrdImgIV).visible()
        requireView().findViewById<ImageView>(R.id.shopPrdImgIV).setImageDrawable(BitmapDrawable(resources, bmp))
    }

    /**
     * Forces the amount radio on and the percent radio off, then shows price minus amount. For
     * example, 200,000 - 30,000 shows 170,000, and a blank discount field counts as 0.
     */
    internal fun onAmountDiscount(view: View) {
        view.findViewById<AppCompatRadioButton>(R.id.shopPrdAmountDiscountTypeRB).isChecked = true
        view.findViewById<AppCompatRadioButton>(R.id.shopPrdPercentDiscountTypeRB).isChecked = false
        val finalPr = extractLongValue(view.findViewById<AppCompatEditText>(R.id.shopPrdPriceET).text.toString()) -
                extractLongValue(view.findViewById<AppCompatEditText>(R.id.shopPrdDiscountPriceET).text.toString())
        view.findViewById<AppCompatTextView>(R.id.shopPrdFinalPriceTV).text = getString(
            R.string.shop_product_discount_final_price,
            getSeparatedNumber(finalPr),
            getCurrencyTitle(Currency.IRR.toString())
        )
    }

    /**
     * Forces the percent radio on, then shows price * (100 - percent) / 100 in integer arithmetic.
     * For example, 200,000 at 15% gives 200,000 * 85 / 100 = 170,000, and 999 at 10% gives 899.
     */
    internal fun onPercentDiscount(view: View) {
        view.findViewById<AppCompatRadioButton>(R.id.shopPrdPercentDiscountTypeRB).isChecked = true
        view.findViewById<AppCompatRadioButton>(R.id.shopPrdAmountDiscountTypeRB).isChecked = false
        val finalPr = extractLongValue(view.findViewById<AppCompatEditText>(R.id.shopPrdPriceET).text.toString()) *
                (100 - extractLongValue(
                    view.findViewById<AppCompatEditText>(R.id.shopPrdDiscountPercentET).text.toString()
                )) / 100
        view.findViewById<AppCompatTextView>(R.id.shopPrdFinalPriceTV).text = getString(
            R.string.shop_product_discount_final_price,
            getSeparatedNumber(finalPr),
            getCurrencyTitle(Currency.IRR.toString())
        )
    }

    private fun populate(res: View, productModel: ProductModel) {
        // Category and tags are fetched in a coroutine tied to the view's lifecycle on the main
        // thread, and are bound after the rest of the form.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val cat = shopViewModel.getCategory(this@EditProductFragment.peer, productModel.categoryId)
            if (cat != null) {
                bindCat(res, cat)
            }
            val tags =
                shopViewModel.getTags(this@EditProductFragment.peer, productModel.tags.map { it.toString() } )
            bindTag(res, tags)
        }

        // Images and avatar are bound straight away from the model. The avatar id is stored so a
        // save without a new avatar keeps it.
        bindImageAdapter(res, productModel.images ?: listOf())

        productModel.avatarId?.let {
            avatarId = it
            res.findViewById<ImageView>(R.id.shopPrdImgIV).visible()
            res.findViewById<ImageView>(R.id.shopPrdImgIV).bind(
                it, null, null, null,
                peer, true
            )
        }

        res.findViewById<AppCompatEditText>(R.id.shopPrdNameET).setText(productModel.name)
        res.findViewById<AppCompatEditText>(R.id.shopPrdDescET).setText(productModel.desc)
        res.findViewById<SwitchCompat>(R.id.shopPrdShowcaseSW).isChecked = productModel.isInShowcase
        res.findViewById<SwitchCompat>(R.id.shopPrdVisibleSW).isChecked = productModel.isVisible
        // The price is set as a raw number, and the separator watcher then reformats it and
        // refreshes the final price.
        res.findViewById<AppCompatEditText>(R.id.shopPrdPriceET).setText(productModel.price.toString())
        // A discount whose value is 0 or below is treated as none, which leaves the switch off.
        val isDiscount = (productModel.discount != null) && productModel.discount.value > 0
        res.findViewById<SwitchCompat>(R.id.shopPrdDiscountSW).isChecked = isDiscount
        if (isDiscount) {
            // Filling a field fires its watcher, and the explicit call afterwards makes sure the
            // right radio button is selected.
            when (productModel.discount!!.type) {
                DiscountType.AMOUNT -> {
                    res.findViewById<AppCompatEditText>(R.id.shopPrdDiscountPriceET)
                        .setText(productModel.discount!!.value.toString())
                    onAmountDiscount(res)
                }

                DiscountType.PERCENT -> {
                    res.findViewById<AppCompatEditText>(R.id.shopPrdDiscountPercentET)
                        .setText(productModel.discount!!.value.toString())
                    onPercentDiscount(res)
                }

                else -> { }
            }
        }
        productModel.weight?.let {
            res.findViewById<AppCompatEditText>(R.id.shopPrdWeightET)
                .setText(LayoutUtil.formatNumber(it.toString()))
        }
        productModel.stockQty?.let {
            res.findViewById<AppCompatEditText>(R.id.shopPrdStockQtyET)
                .setText(LayoutUtil.formatNumber(it.toString()))
        }
        productModel.timeToReady?.let {
            res.findViewById<AppCompatEditText>(R.id.shopPrdPrepTimeET)
                .setText(LayoutUtil.formatNumber(it.toString()))
        }

    }

    private fun getCurrencyTitle(cur: String): String {
        // Currency.valueOf throws for a name that is not an enum constant. Callers here only pass
        // Currency.IRR.toString().
        return Formatter.getCurrencyTitle(Currency.valueOf(cur))
    }

    /**
     * Reformats a numeric field after each change.
     */
    private fun addSeparator(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // A blank field is left alone so the user can clear it.
                if (p0.isNullOrBlank()) return
                val amount = extractLongValue(p0.toString())
                // The watcher is detached while it replaces the text, which would otherwise
                // re-enter onTextChanged without end. It is then reattached, and the cursor moves
                // to the end.
                editText.removeTextChangedListener(this)
                getSeparatedNumber(amount).run {
                    editText.setText(this)
                    editText.setSelection(length)
                }
                editText.addTextChangedListener(this)
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
    }

    /**
     * Drops commas and parses the rest. For example, "12,500" gives 12500, and anything
     * unparsable, blank included, gives 0.
     */
    private fun extractLongValue(separatedNumber: String): Long {
        var result = 0L
        try {
            result = separatedNumber.replace(",", "").toLong()
        } catch (e: Exception) {

        }
        return result
    }

    /**
     * Groups the digits through LayoutUtil.formatNumber and the form module's Formatter, the same
     * format addSeparator writes back into the fields.
     */
    private fun getSeparatedNumber(number: Long): String {
        return im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(number.toString()), true)
    }

    /**
     * With no tags, the adapter's items are emptied and a clickable placeholder opens the picker
     * with nothing preselected. Otherwise a new adapter is built whose add action reopens the
     * picker with the current tags.
     */
    fun bindTag(res: View, tagList: List<TagModel>?) {
        if (tagList.isNullOrEmpty()) {
            tagsAdapter?.items?.clear()
            res.findViewById<LinearLayout>(R.id.tagsNotEmptyContainer).gone()
            res.findViewById<AppCompatTextView>(R.id.emptyTag).apply {
                visible()
                setOnClickListener {
                    pickTag(listOf())
                }
            }
        }else{
            tagsAdapter = ProductTagAdapter(tagList.toMutableList(), object : ProductTagAdapter.TagsEvents{
                override fun addTag(selectedTag: List<TagModel>) {
                    pickTag(selectedTag)
                }

                override fun onTagClick(model: TagModel) {

                }
            })
            res.findViewById<RecyclerView>(R.id.tags).adapter = tagsAdapter
            res.findViewById<RecyclerView>(R.id.tags).layoutManager = FlexboxLayoutManager(context)
            res.findViewById<LinearLayout>(R.id.tagsNotEmptyContainer).visible()
            res.findViewById<AppCompatTextView>(R.id.emptyTag).apply {
                gone()
                setOnClickListener(null)
            }
        }
    }

    /**
     * Passes the peer's uniqueId and the currently selected tag ids to the picker sheet, shown as
     * a child fragment.
     */
    private fun pickTag(oldSelectedItem: List<TagModel>) {
        val peer = peer
        if (peer == null) {
            Toast.makeText(context, "Please set peer to load tags", Toast.LENGTH_SHORT).show()
        }else{
            val bundle = Bundle()
            bundle.putLong("peerId", peer.uniqueId)
            bundle.putLongArray("selectedTagIds", oldSelectedItem.map { tag -> tag.randomId }.toLongArray())

            val pickTagSheet = PickTagFragment()
            pickTagSheet.arguments = bundle
            pickTagSheet.show(childFragmentManager, "TagPicker")
        }
    }

    /**
     * Passes the peer's uniqueId and, when one is chosen, the current category id to the picker
     * sheet.
     */
    private fun pickCat() {
        val peer = peer
        if (peer == null) {
            Toast.makeText(context, "Please set peer to load categories", Toast.LENGTH_SHORT).show()
        }else{
            val bundle = Bundle()
            bundle.putLong("peerId", peer.uniqueId)
           selectedCat?.randomId?.let {
               bundle.putLong("selectedCatId", it)
           }

            val pickTagSheet = PickCategoryFragment()
            pickTagSheet.arguments = bundle
            pickTagSheet.show(childFragmentManager, "CatPicker")
        }
    }

    /**
     * Stores the category that save requires and shows its title on the picker label.
     */
    fun bindCat(res: View, categoryModel: CategoryModel) {
        selectedCat = categoryModel
        res.findViewById<AppCompatTextView>(R.id.shopCatTV).apply {
            text = categoryModel.title
        }
    }

    /**
     * Builds a bottom sheet. The display entry appears only for an existing picture whose id is
     * non-null and non-zero, and camera and gallery are always offered.
     */
    fun selectImageInputType(imageId: Long?){
        ContextMenu(context).apply {
            if(imageId != null && imageId != 0L){
                addItem(R.string.shop_show_picture, R.drawable.ic_eye, "display")
            }
            addItem(R.string.showcase_input_camera, R.drawable.ic_camera_blue, "camera")
            addItem(R.string.showcase_input_gallery, R.drawable.ic_gallery_blue, "gallery")

            showBottomSheet { _, _, _, id ->
                when (getItem(id.toInt()).tag) {
                    "camera" -> {
                        // A new temp file is chosen for every camera pick. A null result means no
                        // external storage, so a toast is shown instead.
                        externalFile = Files.getExternalTempFile("capture", "jpg")

                        if (externalFile == null) {
                            Toast.makeText(this@EditProductFragment.context, R.string.toast_no_sdcard, Toast.LENGTH_LONG).show()
                        } else if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            ) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(
                                requireContext(),
                                "android.permission.CAMERA"
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            Log.d("Permissions", "camera - no permission :c")
                            val permissions = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                            // Without both permissions, the disclosure screen is opened instead of
                            // the camera.
                            startActivity(PermissionDisclosureActivity.launch(
                                requireContext(),
                                permissions,
                                permissions,
                                null
                            ))
                        } else {
                            startCamera()
                        }
                        closeMenu()
                    }
                    "gallery" -> {
                        // The gallery path checks only the storage permission.
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
                            startActivity(
                                PermissionDisclosureActivity.launch(
                                    requireContext(),
                                    permissions,
                                    permissions,
                                    permissions
                                )
                            )
                        } else {
                            startGalleryIntent()
                        }
                        closeMenu()
                    }
                    "display" -> {
                        if(imageId != null && imageId != 0L){
                            // Picture ids are message ids in the peer's conversation, so the
                            // picture is found by looking up that message.
                            val msg = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(imageId)
                            if (msg != null) {
                                val src = msg.content as? DocumentContent

                                when (val fileSrc = src?.getSource()) {
                                    is FileRemoteSource -> {
                                        val fileReference = fileSrc.fileReference
                                        ActorSDKMessenger.messenger().requestState(fileReference.fileId, object : FileCallback {
                                            override fun onNotDownloaded() {
                                            }

                                            override fun onDownloading(progress: Float) {
                                            }

                                            override fun onDownloaded(reference: FileSystemReference) {
                                                startActivity(
                                                    Intents.openDoc(
                                                        this@EditProductFragment.context, fileReference.fileName, reference.descriptor
                                                    )
                                                )
                                            }
                                        })
                                    }

                                    is FileLocalSource -> if (fileSrc.fileName != null && fileSrc.fileDescriptor != null) {
                                        startActivity(
                                            Intents.openDoc(
                                                this@EditProductFragment.context, fileSrc.fileName, fileSrc.fileDescriptor
                                            )
                                        )
                                    }

                                    else -> toast(R.string.error)
                                }
                                // The menu closes here only when the message was found.
                                closeMenu()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                GALLERY_REQ -> {
                    if (data != null) {
                        // The gallery result is cropped into a new internal temp file, whose path
                        // is saved for the crop result.
                        bannerPath = Files.getInternalTempFile("banner", ".jpg")
                        data.data?.let {
                            UCrop.of(
                                it,
                                Uri.fromFile(File(bannerPath))
                            )
                                .withOptions(getCropOptions())
                                .start(requireContext(), this@EditProductFragment)
                        }
                    }
                }
                CROP_REQ -> {
                    // After cropping, the saved bannerPath is uploaded. Without it, for example
                    // after losing state, nothing happens.
                    val path = bannerPath ?: return
                    Uri.fromFile(File(path)).path?.let { uploadPic(it) }
                }

                CAMERA_REQ -> {
                    // The camera photo in externalFile is cropped into a new internal temp file.
                    bannerPath = Files.getInternalTempFile("banner", ".jpg")
                    UCrop.of(
                        Uri.fromFile(File(externalFile)),
                        Uri.fromFile(File(bannerPath))
                    )
                        .withOptions(getCropOptions())
                        .start(requireContext(), this@EditProductFragment)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Loads the cropped image, saves it again as a JPEG temp file, then sends it as a document
     * message tagged as avatar or product image and linked to randomId.
     */
    private fun uploadPic(path: String) {
        val id = RandomUtils.nextRid()
        val bitmap: Bitmap?
        val fileName: String?
        if (path.isBlank()) {
            toast(R.string.showcase_banner_image_error)
            return
        }
        bitmap = ImageHelper.loadOptimizedHQ(path)
        if (bitmap == null) {
            return
        }
        fileName = Files.getExternalTempFile("image", "jpg")
        if (fileName == null) {
            return
        }

        ImageHelper.save(bitmap, fileName, "jpg")
        val file = File(fileName)
        // The promise resolves when the upload callback reports onUploaded. Its id is recorded in
        // uploadedImages right after sending so onDestroy can clean it up.
        execute(Promise<Unit> { resolver ->
            if (file.exists()) {
                ActorSDKMessenger.messenger().bindRawUploadFile(id, object :
                    UploadFileCallback {
                    override fun onUploaded() {
                        resolver.result(null)
                    }

                    override fun onUploading(progress: Float) {

                    }

                    override fun onNotUploading() {

                    }
                })
                val param: ArrayList<ApiMapValueItem> = ArrayList()
                param.add(
                    ApiMapValueItem(
                        "EXTRA_ATTACHMENT",
                        ApiStringValue(if(isUploadingAvatar) "shop_prd_avatar" else "shop_prd_image")
                    )
                )
                ActorSDKMessenger.messenger().sendDocument(
                    peer,
                    fileName,
                    id,
                    randomId,
                    ApiMapValue(param),
                    true,
                    null
                )
                uploadedImages.add(id)

            }
        }).then {
            // After upload, the message's remote file is bound with auto-download, and once it is
            // downloaded the already decoded bitmap is shown with the new id.
            val msg = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(id)
            if (msg != null) {
                val src = msg.getContent() as DocumentContent
                if (src.getSource() is FileRemoteSource) { // auto download file
                    ActorSDKMessenger.messenger().bindFile((src.getSource() as FileRemoteSource).fileReference, true, object : FileVMCallback {
                        override fun onNotDownloaded() {
                        }

                        override fun onDownloading(progress: Float) {
                        }

                        override fun onDownloaded(reference: FileSystemReference) {
                            // Reads isUploadingAvatar at download time, so the flag must still
                            // hold the value it had when this pick started.
                            if (isUploadingAvatar) {
                                bindAvatar(bitmap, id)
                            } else {
                                imageAdapter?.addImage(bitmap, id)
                            }
                        }
                    })
                }
            }
        }

    }

    /**
     * Cropping is locked to 1:1 for the avatar and 3:2 for list images. The same ratio is the only
     * preset offered, and the output is JPEG.
     */
    private fun getCropOptions(): UCrop.Options {
        val options = UCrop.Options()
        options.setToolbarTitle(requireContext().getString(R.string.crop_image))
        options.setToolbarColor(-0x1000000)
        options.setToolbarWidgetColor(-0x1)
        options.setActiveControlsWidgetColor(ActorStyle.getAccentColor(context))
        options.setStatusBarColor(-0x1000000)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        if (isUploadingAvatar) {
            options.withAspectRatio(1f, 1f)
        } else {
            options.withAspectRatio(3f, 2f)
        }
        options.setAspectRatioOptions(
            0,
            if (isUploadingAvatar) AspectRatio(null, 1f, 1f) else AspectRatio(
                null,
                3f,
                2f
            )
        )
        return options
    }

    private fun startCamera() {
        if (Build.VERSION.SDK_INT >= 24) {
            startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                            requireContext(),
                            requireActivity().packageName + ".provider",
                            File(externalFile)
                        )
                    )
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                CAMERA_REQ
            )
        } else {
            startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(externalFile))),
                CAMERA_REQ
            )
        }
    }

    private fun startGalleryIntent() {
        // Any app that can return an image may answer this request.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, GALLERY_REQ)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After a save, the avatar and the images still in the adapter are kept. Without a save,
        // only the original product's avatar and images are kept. For example, uploading A and B,
        // removing B and saving deletes only B, while leaving without saving deletes both.
        if (isSaved) {
            avatarId?.let {
                uploadedImages.remove(it)
            }
            imageAdapter?.itemList?.run {
                uploadedImages.removeAll(this.mapNotNull { (it as Pair<BannerImage?, *>?)?.first?.image_id })
            }
        } else {
            oldProductModel?.let {
                it.avatarId?.let {id-> uploadedImages.remove(id) }
                it.images?.let { list -> uploadedImages.removeAll(list.mapNotNull { img -> img.image_id }) }
            }
        }
        // Every id left in the set is deleted as a message in the peer's conversation.
        module.deleteMessages(peer, uploadedImages.toLongArray())
    }

    companion object {
        /**
         * Request codes that onActivityResult matches to route each result.
         */
        private const val GALLERY_REQ = 2
        private const val CAMERA_REQ = 5
        private const val CROP_REQ = 69
    }

}
