/*
 * Runs the network invite path end to end on Robolectric. The member's device creates the network,
 * sets its colour and fetches an invite link through a raw API request. A view intent built from
 * that link then goes through the SDK's intent handler on a plain host activity. The test checks
 * which screen was started and with what peer, then polls until the group appears in the owner's
 * networks list, the member count reaches two, and the colour reads back as a theme.
 */
package im.actor.core.modules.network

import android.app.Application
import android.content.Intent
import android.net.Uri
import im.actor.core.api.ApiGroupType
import im.actor.core.api.rpc.RequestGetInviteLink
import im.actor.core.entity.Peer
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.network.controller.NetworkActivity
import im.actor.sdk.ActorStyle
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.tools.IntentHandler
import im.actor.sdk.util.brand.Brand
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkModuleTest : AddOnGroupTestBase() {

    /**
     * The member's device makes a network and gives it a colour, as the create steps do; its invite
     * link, opened on the SDK's device (the root screen's link handler), joins it: the network
     * opens on its own screen, is among that device's networks and shows the colour.
     */
    @Test
    fun aNetworkMadeByOneIsJoinedByLinkAndListedAmongTheJoinersNetworks() {
        val gid = await(member.createGroup("Net", null, IntArray(0), ApiGroupType.NETWORK, null, null, null))
        val network = Peer.group(gid)
        await(member.networkModule.setNetworkColor(network, "teal"))
        val link = await(member.moduleContext.groupsModule.api(RequestGetInviteLink(gid))).url

        val host = Robolectric.buildActivity(BaseFragmentActivity::class.java).setup().get()
        // Only the part after "join/" is kept and appended to Brand.JOIN_LINK, so the intent
        // carries the link in the branded form; substringAfter returns the whole URL if "join/" is
        // absent.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(Brand.JOIN_LINK + link.substringAfter("join/")))
        IntentHandler.handleIntent(host, view, false)
        // The screen is started only after the join has gone through, so the test polls
        // peekNextStartedActivity, which leaves the intent in place, before nextStartedActivity
        // takes it.
        waitFor("the network's screen started") { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        assertEquals(NetworkActivity::class.java.name, started.component!!.className)
        // The extra holds the peer's unique id as a long; a missing extra would read as the
        // default 0 and fail.
        assertEquals(network.uniqueId, started.getLongExtra(Intents.EXTRA_CHAT_PEER, 0))

        // The display list is taken once and its contents are polled as the joined group arrives.
        val networks = owner.getNetworksDialogsDisplayList(null)
        waitFor("the network among the joiner's networks") {
            networks.list.any { it.peer == network }
        }
        // The group was created with an empty member array, so two means the creator plus the
        // joiner.
        waitFor("the joiner among the members") { member.getGroup(gid).membersCount.get() == 2 }
        // The string "teal" set on the member's side reads back on the owner's side as the TEAL
        // theme.
        assertEquals(ActorStyle.Theme.TEAL, owner.networkModule.getNetworkColor(network))
    }
}
