/*
 * Gives screens one access point to the local shop database for a single peer. Every query is
 * scoped by peer.peerId. Each call goes straight to a DAO taken once from ShopStorage.database.
 * Reads come in two forms. LiveData variants keep updating as the stored data changes. Suspend
 * variants return one snapshot and must be called from a coroutine.
 */
package im.actor.core.modules.shop.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.storage.CategoryDao
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductDao
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoDao
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagDao
import im.actor.core.modules.shop.storage.TagModel

class ShopViewModel(application: Application): AndroidViewModel(application) {
    /**
     * The DAOs are looked up once, when the view model is created, and reused for all later
     * queries.
     */
    private val categoryDao: CategoryDao = ShopStorage.database.categoryDao()
    private val shopInfoDao: ShopInfoDao = ShopStorage.database.shopInfoDao()
    private val productDao: ProductDao = ShopStorage.database.productDao()
    private val tagDao: TagDao = ShopStorage.database.tagDao()

    /**
     * Only the peer's id is used for the lookup, so two Peer objects with the same peerId give the
     * same results.
     */
    fun getCategoriesLive(peer: Peer): LiveData<List<CategoryModel>> = categoryDao.getCategoriesLive(peer.peerId)

    suspend fun getCategories(peer: Peer): List<CategoryModel> = categoryDao.getCategories(peer.peerId)

    /**
     * The result type is nullable, so observers must handle a category that is not stored for this
     * peer.
     */
    fun getCategoryLive(peer: Peer, randomId: Long): LiveData<CategoryModel?> = categoryDao.getCategoryLive(peer.peerId, randomId)

    suspend fun getCategory(peer: Peer, randomId: Long): CategoryModel? = categoryDao.getCategory(peer.peerId, randomId)

    fun getShopInfoLive(peer: Peer): LiveData<ShopInfoModel?> = shopInfoDao.getShopInfoLive(peer.peerId)

    suspend fun getShopInfo(peer: Peer): ShopInfoModel? = shopInfoDao.getShopInfo(peer.peerId)

    suspend fun getProduct(peer: Peer, randomId: Long): ProductModel? {
        return productDao.getProduct(peer.peerId, randomId)
    }

    fun getProductLive(peer: Peer, randomId: Long): LiveData<ProductModel?> {
        return productDao.getProductLive(peer.peerId, randomId)
    }

    /**
     * Filters by categoryId within the peer. The DAO does the matching, and this method adds no
     * check that the category exists.
     */
    suspend fun getCategoryProducts(peer: Peer, categoryId: Long): List<ProductModel> {
        return productDao.getCategoryProducts(peer.peerId, categoryId)
    }

    fun getCategoryProductsLive(peer: Peer, categoryId: Long): LiveData<List<ProductModel>> {
        return productDao.getCategoryProductsLive(peer.peerId, categoryId)
    }

    fun getProductsLive(peer: Peer): LiveData<List<ProductModel>> = productDao.getProductsLive(peer.peerId)

    suspend fun getProducts(peer: Peer): List<ProductModel> = productDao.getProducts(peer.peerId)

    /**
     * Returns every tag of the peer. getTags below narrows the result to the given tag values.
     */
    fun getAllTagsLive(peer: Peer): LiveData<List<TagModel>> = tagDao.getAllLive(peer.peerId)

    suspend fun getAllTags(peer: Peer): List<TagModel> = tagDao.getAll(peer.peerId)

    /**
     * The tag list is passed through as given.
     */
    suspend fun getTags(peer: Peer, tags: List<String>): List<TagModel> = tagDao.getTags(peer.peerId, tags)

    /**
     * The limit is passed through unchanged, and the DAO decides what counts as top selling and
     * how the rows are ordered.
     */
    fun getTopSellingProductsLive(peer: Peer, limit: Int): LiveData<List<ProductModel>> = productDao.getTopSellingProductsLive(peer.peerId, limit)
}
