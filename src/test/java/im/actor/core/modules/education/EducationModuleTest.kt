/*
 * Runs the education module end to end between two devices on an EDUCATION group. The first test
 * has the owner add a lesson and waits for it in EducationStorage with pending cleared, then in
 * the member's conversation. It then has the member register and waits until the owner both counts
 * the member as registered and shows a message from them. The second test registers twice and
 * checks that only the later section message, not a second profile, joins the first profile on the
 * owner's side.
 */
package im.actor.core.modules.education

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.storage.EducationStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EducationModuleTest : AddOnGroupTestBase() {

    /** The admin adds a lesson the member's device gets; the member registers and the admin sees it. */
    @Test
    fun lessonAddedAndMemberRegistered() {
        createGroup(ApiGroupType.EDUCATION)
        owner.educationModule.addLesson(peer, Lesson("Intro", "First steps"))
        // Items are read from the EducationStorage database, and a lesson only counts once its
        // pending flag is cleared.
        val items = EducationStorage.database.itemDao()
        waitFor("the lesson stored") {
            runBlocking { items.getItems(peer.peerId) }.any { it.title == "Intro" && !it.pending }
        }
        // single fails if the lesson was stored more than once.
        val lesson = runBlocking { items.getItems(peer.peerId) }.single { it.title == "Intro" }
        assertEquals("lesson", lesson.type)
        // The stored row's random id finds the matching message in the member's conversation.
        waitFor("the lesson on the member's device") { member.getConversationEngine(peer).getValue(lesson.randomId) != null }

        member.educationModule.registerUser(peer, ProfileInfo())
        waitFor("the member registered on the admin's side") {
            runBlocking { owner.educationModule.isRegistered(peer, memberUid) }
        }
        // Any message from the member in the owner's chat is taken as the profile.
        waitFor("the member's profile in the admin's chat") { owner.getConversationEngine(peer).items.any { it.senderId == memberUid } }
    }

    /** Registration is once per member: asking again once registered sends no second profile. */
    @Test
    fun aRegisteredMemberIsNotRegisteredAgain() {
        createGroup(ApiGroupType.EDUCATION)
        val module = member.educationModule
        module.registerUser(peer, ProfileInfo())
        waitFor("the registration confirmed") { runBlocking { module.isRegistered(peer, memberUid) } }
        // Counts every item from the member, not only profiles, so the later section message adds
        // one.
        val profiles = { owner.getConversationEngine(peer).items.count { it.senderId == memberUid } }
        waitFor("the profile on the admin's device") { profiles() == 1 }

        module.registerUser(peer, ProfileInfo())
        val asked = System.currentTimeMillis()
        // A repeated request that sends nothing leaves nothing to poll for, so the test just waits
        // one second.
        waitFor("the second request handled") { System.currentTimeMillis() > asked + 1000 }
        // The section message serves as a marker; the test relies on any second profile reaching
        // the owner before it.
        module.addSection(peer, Section("After"))
        waitFor("the member's next message on the admin's device") {
            owner.getConversationEngine(peer).items.any { it.senderId == memberUid && (it.content as? JsonContent)?.rawJson?.contains("After") == true }
        }
        // Two items means the profile plus the section; a second profile would make three.
        assertEquals(2, profiles())
    }
}
