/*
 * Runs a showcase end to end on Robolectric. The member's device creates the store with the owner
 * as a member, adds a showcase and a list row under it, and the row travels to the owner's device
 * as a child message of the showcase. The test then starts the showcase activity with the audio
 * service stubbed, asks for history, and reads the row's title from the laid-out list.
 */
package im.actor.core.modules.showcase

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.os.Binder
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.showcase.controller.ShowcaseActivity
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.AudioPlayerService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowcaseModuleTest : AddOnGroupTestBase() {

    /**
     * The store's admin (the member's device) makes the showcase and adds a list row; the row
     * reaches the owner's device and shows on its showcase tab.
     */
    @Test
    fun aRowAddedByTheAdminShowsOnTheShowcaseTab() {
        // The member creates the group with the owner's uid as the only other member, so the
        // member is the one adding content.
        val gid = await(member.createGroup("Store", null, intArrayOf(owner.myUid()), ApiGroupType.SHOWCASE, null, null, null))
        // This replaces the base class's peer with the new store's group.
        peer = Peer.group(gid)
        // Content is added only once the owner's device knows the group.
        waitFor("the store in the owner's chat list") { owner.groups.getOrNull(gid.toLong()) != null }

        val admin = member.showcaseModule
        val showcaseId = RandomUtils.nextRid()
        // Both ids are chosen locally, so the row can name its showcase as parent and be looked up
        // by its own id.
        admin.addShowcase(peer, Showcase(null, "Home"), showcaseId)
        val rowId = RandomUtils.nextRid()
        admin.addRow(peer, Row(showcaseId, ShowcaseConstants.Companion.RowType.ROW_TYPE_LIST.name,
            "Offers", null, null, true), rowId, true)
        // A row is a child message of its showcase.
        waitFor("the row on the owner's device") {
            owner.moduleContext.messagesModule.getConversationChildEngine(peer, showcaseId).getValue(rowId) != null
        }

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The permission and the service stub must be in place before the activity is built, since
        // setup() runs its start-up at once.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The tab asks the audio service whether it plays; here it answers with a plain binder.
        app.setComponentNameAndServiceForBindService(ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService::class.java), Binder())
        val tab = Robolectric.buildActivity(ShowcaseActivity::class.java).setup().get()
        // History is requested only after the tab exists; the wait below covers the rows reaching
        // its adapter.
        owner.moduleContext.messagesModule.loadMoreHistory(peer, false, null, null, false, null, 0)

        val rows = tab.findViewById<RecyclerView>(R.id.showcaseRV)
        waitFor("the row on the tab") { (rows.adapter?.itemCount ?: 0) > 0 }
        // RecyclerView creates child views only on layout, so the list is measured and laid out at
        // 1080×1920 before getChildAt(0).
        rows.measure(1080, 1920)
        rows.layout(0, 0, 1080, 1920)
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals("Offers", rows.getChildAt(0).findViewById<TextView>(R.id.showcaseCategoryTitleTV).text.toString())
    }
}
