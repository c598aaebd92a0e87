/*
 * Keeps a local shop database in step with shop entities carried as JSON in group messages, and
 * sends new or changed entities back out as JSON messages. Incoming updates and deletions are
 * parsed by JsonProcessor and routed by their parsed type (Category, ShopInfo, Product or Tag) to
 * the matching DAO, keyed by peer id and message rid. The add and update methods go the other way:
 * they turn stored models into entities, serialize them and pass the JSON to the inherited addJson
 * or updateJson. The settings shortcuts read the stored shop info before opening a screen, so
 * terms must be accepted and confirmed first.
 */
package im.actor.core.modules.shop

import android.app.Activity
import android.widget.Toast

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.entity.Product
import im.actor.core.modules.shop.entity.ShopInfo
import im.actor.core.modules.shop.entity.Tag
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.JsonProcessor
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.GlobalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Registered for GroupType.SHOP; act and changes are empty, so shop state arrives only through
 * updateMessage and deleteMessage.
 */
class ShopModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.SHOP, EntityStorage::class.java) {
    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {

    }

    /**
     * Looked up through ShopStorage.getDatabase() on every access instead of being held in a
     * field.
     */
    private val db: ShopStorage
        get() {
            return ShopStorage.getDatabase()
        }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        // A message counts as new when it is loaded or already on the server; the model gets the
        // negated flag, so an UPDATE whose message is not yet on the server (isOnServer false) is
        // stored with true.
        val isNewMessage = type == ChangeType.LOAD || message.isOnServer
        // A result of any other type falls through every branch and nothing is stored.
        val obj = JsonProcessor.parse(rawJson)
        if (obj is Category) {
            // Each row is tied to the peer id and message rid, the same pair deleteMessage uses to
            // remove it.
            db.categoryDao().insertOrUpdate(CategoryModel.create(peer.peerId, message.rid, obj, !isNewMessage))
        } else if (obj is ShopInfo) {
            db.shopInfoDao().insertOrUpdate(ShopInfoModel.create(peer.peerId, message.rid, obj, !isNewMessage))
        } else if (obj is Product) {
            db.productDao().insertOrUpdate(ProductModel.create(peer.peerId, message.rid, obj, !isNewMessage))
        } else if (obj is Tag) {
            db.tagDao().insertOrUpdate(TagModel.create(peer.peerId, message.rid, obj, !isNewMessage))
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String?) {
        // The JSON is parsed only to choose the table; if it matches none of the four types, no
        // row is deleted.
        val obj = JsonProcessor.parse(rawJson)
        if (obj is Category) {
            db.categoryDao().delete(peer.peerId, rid)
        } else if (obj is ShopInfo) {
            db.shopInfoDao().delete(peer.peerId, rid)
        } else if (obj is Product) {
            db.productDao().delete(peer.peerId, rid)
        } else if (obj is Tag) {
            db.tagDao().delete(peer.peerId, rid)
        }
    }

    /**
     * Builds shortcuts with orders 0 to 4, plus 5 for developers; each click lambda returns true
     * right after launching its coroutine, before the terms check has finished.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        val list = mutableListOf<Shortcut>(
                Shortcut("SHOP_SETTING_GENERAL_SETTING",
                        0, R.string.shop_settings_general_setting, R.drawable.ic_settings,
                        {
                            GlobalScope.launch(Dispatchers.Main) {
                                // A null peer makes the click do nothing, though the lambda has
                                // already returned true.
                                peer ?: return@launch
                                // Runs inside a coroutine because isTermAccepted is a suspend
                                // call; on failure a toast is shown on the main dispatcher and no
                                // screen opens.
                                if (!isTermAccepted(peer)) {
                                    Toast.makeText(activity, R.string.shop_error_accept_term, Toast.LENGTH_SHORT).show()
                                    return@launch
                                }

                                activity.startActivity(ShopIntents.openGeneralSetting(activity, peer))
                            }
                            true
                        },
                        "GROUP_INFO", true),
                Shortcut("SHOP_SETTING_CATEGORIES",
                        1, R.string.shop_settings_categories, R.drawable.ic_eye,
                        {
                            GlobalScope.launch(Dispatchers.Main) {
                                peer ?: return@launch
                                if (!isTermAccepted(peer)) {
                                    Toast.makeText(activity, R.string.shop_error_accept_term, Toast.LENGTH_SHORT).show()
                                    return@launch
                                }

                                activity.startActivity(ShopIntents.openSettingsCategories(activity))
                            }
                            true
                        },
                        "GROUP_INFO", true),
                Shortcut("SHOP_SETTING_MANAGE_PRODUCTS",
                        2, R.string.shop_settings_manage_products, R.drawable.ic_eye,
                        {
                            GlobalScope.launch(Dispatchers.Main) {
                                peer ?: return@launch
                                if (!isTermAccepted(peer)) {
                                    Toast.makeText(activity, R.string.shop_error_accept_term, Toast.LENGTH_SHORT).show()
                                    return@launch
                                }

                                activity.startActivity(ShopIntents.openSettingsManageProducts(activity))
                            }
                            true
                        },
                        "GROUP_INFO", true),
                Shortcut("SHOP_SETTING_DELIVERY",
                        3, R.string.shop_settings_delivery, R.drawable.ic_card,
                        {
                            GlobalScope.launch(Dispatchers.Main) {
                                peer ?: return@launch
                                if (!isTermAccepted(peer)) {
                                    Toast.makeText(activity, R.string.shop_error_accept_term, Toast.LENGTH_SHORT).show()
                                    return@launch
                                }

                                activity.startActivity(ShopIntents.openSettingsDelivery(activity))
                            }
                            true
                        },
                        "GROUP_INFO", true),
                Shortcut("SHOP_SETTING_TERMS",
                        4, R.string.shop_settings_terms, R.drawable.ic_list,
                        ShopIntents.openTermsAndConditions(activity),
                        "GROUP_INFO", true)
        )

        // Only in developer mode, adds a shortcut that opens the group's raw chat.
        if (GlobalUtils.isDeveloper()) {
            list.add(Shortcut("SHOP_SETTING_VIEW_CONTENT",
                    5, R.string.dialogs_menu_show_content, R.drawable.ic_eye,
                    Intents.openChatDialog(peer, false, activity),
                    "GROUP_INFO", true))
        }
        return list.toTypedArray()
    }

    /**
     * Removes every stored shop row for the peer id; a null peer is ignored.
     */
    override fun delete(peer: Peer?) {
        peer?.let {
            db.delete(it.peerId)
        }
    }

    /**
     * Unlike addTag, no random id is passed here, so the message id is left to addJson.
     */
    fun addProductCategory(peer: Peer, category: Category) {
        addJson(peer, JsonProcessor.toJson(category), true)
    }

    /**
     * Same body as updateCategory: the model is turned back into a Category and the message with
     * the model's randomId is rewritten.
     */
    fun updateProductCategory(peer: Peer, category: CategoryModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Category.create(category)), category.randomId)
    }

    /**
     * Rebuilds the ShopInfo from the model and rewrites the message identified by its randomId.
     */
    fun updateShopInfo(peer: Peer, shopInfo: ShopInfoModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(ShopInfo.create(shopInfo)), shopInfo.randomId)
    }

    fun addProduct(peer: Peer, product: ProductModel) {
        addJson(peer, JsonProcessor.toJson(Product.create(product)), true)
    }

    /**
     * The product's randomId picks the message to rewrite, the same rid that updateMessage stored
     * it under.
     */
    fun updateProduct(peer: Peer, product: ProductModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Product.create(product)), product.randomId)
    }

    fun updateCategory(peer: Peer, category: CategoryModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Category.create(category)), category.randomId)
    }

    fun addTag(peer: Peer, tag: TagModel) {
        // Passes the tag's own randomId, so the sent message carries the rid the TagModel already
        // holds.
        addJson(peer, JsonProcessor.toJson(Tag.create(tag)), tag.randomId, true)
    }

    fun updateTag(peer: Peer, tag: TagModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Tag.create(tag)), tag.randomId)
    }

    /**
     * True only when a row exists, is not pending and has terms accepted; a row stored with
     * pending true and accepted true still gives false until it is stored again with the pending
     * flag cleared.
     */
    suspend fun isTermAccepted(peer: Peer): Boolean {
        val shopInfoModel = db.shopInfoDao().getShopInfo(peer.peerId)
        return shopInfoModel != null && !shopInfoModel.isPending && shopInfoModel.isTermAccepted
    }

    /**
     * Launched on GlobalScope's default dispatcher because isTermAccepted suspends; the call
     * returns before the message is sent.
     */
    fun acceptTerm(peer: Peer) {
        GlobalScope.launch {
            if (!isTermAccepted(peer)) {
                // Sends a new ShopInfo in which only is_term_accepted is set, and only when the
                // stored info is not already accepted and confirmed.
                val shopInfo = ShopInfo()
                shopInfo.is_term_accepted = true
                addJson(peer, JsonProcessor.toJson(shopInfo), true)
            }
        }
    }
}
