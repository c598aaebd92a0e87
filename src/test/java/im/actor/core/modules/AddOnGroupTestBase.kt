/*
 * Base class for Robolectric module tests that need a group with two signed-up users on one
 * StandInServer. The server starts once per test class, and its endpoint is published through a
 * system property. Before each test, the SDK's messenger is created and signed up as owner, and a
 * second Messenger with its own storage scope becomes the member. createGroup then puts the member
 * in a new group and waits until the member's device knows it. waitFor and await turn asynchronous
 * results into blocking calls by idling the main looper.
 */
package im.actor.core.modules

import android.os.Looper
import im.actor.core.Configuration
import im.actor.core.Messenger
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.Peer
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorSDK
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * An add-on group on the server stand-in: the SDK's messenger is its owner (the modules' screens
 * and helpers read that one), a second device is a member.
 */
abstract class AddOnGroupTestBase {

    companion object {
        lateinit var server: StandInServer
        /**
         * Phone counter shared by all tests of the class. Each sign-up takes the next number, so
         * no two users on one server share a phone.
         */
        private var phones = 989125550000L

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer.start()
            // Set before any test's startSdk creates the actor, so the SDK can read this server's
            // endpoint.
            System.setProperty(ActorSDK.ENDPOINTS_PROPERTY, server.endpoint)
        }
    }

    lateinit var owner: Messenger
    lateinit var member: Messenger
    var memberUid = 0
    lateinit var peer: Peer

    @Before
    fun startSdk() {
        ActorSDK.sharedActor().createActor(RuntimeEnvironment.getApplication())
        owner = ActorSDKMessenger.messenger()
        signUp(owner, ++phones, "Owner")
        val configuration = Configuration(arrayOf(server.endpoint))
        // A scope built from the current nanosecond time keeps the member's stored data apart from
        // the owner's and from earlier tests.
        configuration.setStorageScope("member" + System.nanoTime() + ".")
        member = Messenger(configuration)
        memberUid = signUp(member, ++phones, "Member")
    }

    /** A group of the type with the member in it, known on both devices. */
    fun createGroup(type: ApiGroupType): Peer {
        // memberUid is filled in by startSdk, so this must run after it. The owner's promise only
        // gives the group id.
        val gid = await(owner.createGroup("Group " + type, null, intArrayOf(memberUid), type, null, null, null))
        // The owner's promise resolving does not show that the member has the group yet, so the
        // member's group list is polled.
        waitFor("the group on the member's side") { member.groups.getOrNull(gid.toLong()) != null }
        peer = Peer.group(gid)
        return peer
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        // Deadline of 20 seconds. fail throws, which ends the loop.
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // Idling the main looper lets posted callbacks, such as promise results, run; without
            // it, conditions that depend on them would not turn true.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun <T> await(promise: Promise<T>): T {
        var result: T? = null
        var error: Exception? = null
        var done = false
        // Both handlers set done, so the wait ends on either outcome, and a failure is rethrown to
        // the test.
        promise.then { result = it; done = true }.failure { error = it; done = true }
        waitFor("the request") { done }
        error?.let { throw it }
        // On failure the method throws before reaching this cast, so here result holds whatever
        // the promise delivered.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun signUp(m: Messenger, phone: Long, name: String): Int {
        // Sign-up runs as three ordered steps: start phone auth, validate with the code
        // StandInServer last issued for this phone, then sign up with the name. Each step needs
        // the previous step's transaction hash.
        val hash = await(m.requestStartPhoneAuth(phone)).transactionHash
        val next = await(m.validateCode(hash, StandInServer.lastCode(phone))).transactionHash
        await(m.signUp(next, name))
        return m.myUid()
    }
}
