/*
 * Covers mail between two mailbox groups and MailVM's stored form. In the first test the member
 * creates mailbox Office A and the owner creates Office B. The member's module sends a letter
 * whose only receiver is Office B's uniqueId. The owner's module must list it as received from
 * Office A's uniqueId and sent by the member's uid. MailboxActivity, opened with the dialog intent
 * for Office B, must then show the subject. The second test stores a reply through one ListEngine
 * and reads it back through a fresh engine over the same MemoryListStorage, so the fields come
 * through MailVM.CREATOR.
 */
package im.actor.core.modules.mailbox

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.mailbox.controller.MailboxActivity
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.entity.MailHistory
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.core.util.RandomUtils
import im.actor.runtime.storage.ListEngine
import im.actor.runtime.storage.MemoryListStorage
import im.actor.sdk.controllers.Intents
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MailboxModuleTest : AddOnGroupTestBase() {

    /**
     * Walks the view tree depth first. It is true if any TextView shows exactly the text; other
     * leaf views count as not showing it.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * The member sends a letter from their mailbox to the owner's; it lands in the owner's inbox as
     * received from the member's mailbox, and the inbox tab of the owner's mailbox screen lists it.
     */
    @Test
    fun aLetterSentToAMailboxShowsInItsInbox() {
        val outbox = Peer.group(await(member.createGroup("Office A", null, intArrayOf(), ApiGroupType.MAILBOX, null, null, null)))
        val inbox = Peer.group(await(owner.createGroup("Office B", null, intArrayOf(), ApiGroupType.MAILBOX, null, null, null)))

        val rid = RandomUtils.nextRid()
        // The receivers array holds mailbox uniqueIds, not user uids: Office B's is the only one.
        member.mailboxModule.create(outbox, MailVM(rid, memberUid, 0, "Budget", "<p>Attached</p>", null,
            false, false, null, null, null, null, longArrayOf(inbox.uniqueId), Mail.Type.NEW, null))

        waitFor("the letter in the owner's inbox") { owner.mailboxModule.getReceivedMails(inbox).isNotEmpty() }
        val letter = owner.mailboxModule.getReceivedMails(inbox).single()
        assertEquals("Budget", letter.subject)
        // from_uid is the sending mailbox's uniqueId, while sender_user_id is the member's own
        // uid.
        assertEquals(outbox.uniqueId, letter.from_uid)
        assertEquals(memberUid, letter.sender_user_id)

        val screen = Robolectric.buildActivity(MailboxActivity::class.java,
            Intents.openDialog(inbox, false, RuntimeEnvironment.getApplication())).setup().get()
        // Polls the whole decor view for a TextView reading the subject instead of checking once.
        waitFor("the letter on the inbox tab") { shows(screen.window.decorView, "Budget") }
    }

    /** A reply kept in a mail list and read back from its storage keeps its receivers and the letter it answers. */
    @Test
    fun aLetterReadBackFromItsListKeepsItsReceiversAndHistory() {
        val earlier = MailVM(1L, memberUid, 0, "Budget", "<p>Attached</p>", null,
            false, false, null, null, null, null, longArrayOf(7L), Mail.Type.NEW, null)
        val reply = MailVM(2L, memberUid, 1, "Re: Budget", "<p>Thanks</p>", null,
            false, false, null, null, null, null, longArrayOf(7L, 8L), Mail.Type.REPLY, arrayOf(MailHistory(earlier, false)))
        val storage = MemoryListStorage()
        // A second engine reads the reply from the same storage, so what comes back has passed
        // through MailVM.CREATOR.
        ListEngine(storage, MailVM.CREATOR, null).addOrUpdateItem(reply)

        val read = ListEngine(storage, MailVM.CREATOR, null).getValue(2L)
        assertArrayEquals(longArrayOf(7L, 8L), read.to_uids)
        assertEquals("Budget", read.history.single().subject)
        // The nested earlier letter keeps its own receivers, 7 only, apart from the reply's 7 and
        // 8.
        assertArrayEquals(longArrayOf(7L), read.history.single().to_uids)
    }
}
