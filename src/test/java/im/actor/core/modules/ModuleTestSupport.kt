/*
 * Gives module tests a ready-made group. GroupOfTwo starts its own StandInServer, signs up an
 * admin on the given phone and a member on the next phone, and has the admin create a group of the
 * given type with the member in it. Construction blocks until the member's device sees the group,
 * and close stops the server. The top-level await and waitFor turn promises and polling into
 * blocking calls by idling the main looper.
 */
package im.actor.core.modules

import android.os.Looper
import im.actor.core.Configuration
import im.actor.core.Messenger
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.Peer
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * An admin and a member signed in to the in-process server stand-in, both in one group of the
 * given type, for the add-on module tests.
 */
class GroupOfTwo(type: ApiGroupType, phone: Long) : AutoCloseable {
    val server: StandInServer
    val admin: Messenger
    val member: Messenger
    val memberUid: Int
    val peer: Peer

    init {
        // Set before the server and both messengers are created in the steps below.
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        server = StandInServer.start()
        admin = signedIn(phone)
        // The member takes phone + 1, so groups on one server need phones at least 2 apart.
        member = signedIn(phone + 1)
        memberUid = member.myUid()
        peer = Peer.group(await(admin.createGroup("Group", null, intArrayOf(memberUid), type, null, null, null)))
        waitFor("the group on the member's side") { member.groups.getOrNull(peer.peerId.toLong()) != null }
    }

    private fun signedIn(phone: Long): Messenger {
        val configuration = Configuration(arrayOf(server.endpoint))
        // A scope built from the phone and the nanosecond time keeps each messenger's storage
        // separate.
        configuration.storageScope = "mod$phone.${System.nanoTime()}."
        val m = Messenger(configuration)
        val start = await(m.requestStartPhoneAuth(phone))
        val code = await(m.validateCode(start.transactionHash, StandInServer.lastCode(phone)))
        await(m.signUp(code.transactionHash, "User $phone"))
        return m
    }

    override fun close() = server.stop()
}

fun <T> await(promise: Promise<T>): T {
    // The latch and atomic references hand the callback's outcome to the waiting code, which polls
    // the latch count.
    val latch = CountDownLatch(1)
    val result = AtomicReference<T>()
    val error = AtomicReference<Exception>()
    promise.then { result.set(it); latch.countDown() }.failure { error.set(it); latch.countDown() }
    waitFor("the request") { latch.count == 0L }
    // A failure is rethrown; otherwise the value the promise delivered is returned.
    error.get()?.let { throw it }
    return result.get()
}

/** Runs the main looper until the condition holds, failing after 20 seconds. */
fun waitFor(what: String, condition: () -> Boolean) {
    // fail throws, which ends the loop once 20 seconds have passed.
    val end = System.currentTimeMillis() + 20000
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
