/*
 * Two-device tests of the shop add-on, each inside a GroupOfTwo that use closes at the end. The
 * admin's module adds a category and then products, or accepts the shop term. The test then polls
 * the ShopStorage database and the member's conversation until the effects show up.
 */
package im.actor.core.modules.shop

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.modules.GroupOfTwo
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.waitFor
import kotlinx.coroutines.runBlocking
import im.actor.core.entity.content.JsonContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopModuleTest {

    @Test
    fun aProductAddedByTheAdminIsListedToTheMemberUnderItsCategory() {
        GroupOfTwo(ApiGroupType.SHOP, 989120003000L).use { g ->
            val shop = g.admin.shopModule
            val db = ShopStorage.getDatabase()
            val peerId = g.peer.peerId

            shop.addProductCategory(g.peer, Category("Books"))
            // A category counts once it is stored and no longer pending; its randomId is then read
            // back, since Category("Books") was built without one.
            waitFor("the category") { runBlocking { db.categoryDao().getCategories(peerId) }.any { it.title == "Books" && !it.pending } }
            val books = runBlocking { db.categoryDao().getCategories(peerId) }.first { it.title == "Books" }.randomId
            // Atlas goes under the Books category.
            shop.addProduct(g.peer, ProductModel(peerId, 0, books, "Atlas", "maps", true, false, arrayListOf(), 120, null, null, null, 3, 0, null, null))
            // Pen goes under books + 1, an id with no category of its own, so it is stored but not
            // listed under Books.
            shop.addProduct(g.peer, ProductModel(peerId, 0, books + 1, "Pen", null, true, false, arrayListOf(), 5, null, null, null, 9, 0, null, null))

            // the group's chat also holds the service messages of its making
            waitFor("both products on the member's side") {
                g.member.getConversationEngine(g.peer).items.count { it.content is JsonContent } == 3
            }
            // Both products, including the one without a real category, must be stored and no
            // longer pending.
            waitFor("both products stored") { runBlocking { db.productDao().getProducts(peerId) }.count { !it.pending } == 2 }
            // getCategoryProducts filters by category id, so only Atlas comes back, with its price
            // of 120 as given.
            val listed = runBlocking { db.productDao().getCategoryProducts(peerId, books) }
            assertEquals(listOf("Atlas"), listed.map { it.name })
            assertEquals(120L, listed[0].price)
        }
    }

    @Test
    fun theSettingsStayClosedUntilTheTermIsAcceptedOnTheServer() {
        GroupOfTwo(ApiGroupType.SHOP, 989120003100L).use { g ->
            val shop = g.admin.shopModule
            // The term starts out unaccepted.
            assertFalse(runBlocking { shop.isTermAccepted(g.peer) })
            // acceptTerm does not wait for the server, so the line below polls until the accepted
            // state is confirmed.
            shop.acceptTerm(g.peer)
            waitFor("the accepted term, confirmed") { runBlocking { shop.isTermAccepted(g.peer) } }
            // Once confirmed on the admin's side, the member's module reads the term as accepted
            // too.
            assertTrue(runBlocking { g.member.shopModule.isTermAccepted(g.peer) })
        }
    }
}
