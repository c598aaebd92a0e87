/*
 * Checks that a download started for a row's earlier avatar does not show once the row has been
 * rebound to an item without avatar. The check runs for both the forum and the education
 * bindAvatar extensions. The member uploads a 300,000-byte file, and each ImageView is bound to it
 * and then at once to nulls. After the owner's files module has a descriptor for the file and the
 * main looper has run its queue, both views must be INVISIBLE.
 */
package im.actor.core.modules.forum

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageView
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.forum.util.bindAvatar
import im.actor.core.modules.education.util.bindAvatar as bindEducationAvatar
import im.actor.core.util.RandomUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForumAvatarTest : AddOnGroupTestBase() {

    /** A list row's avatar view (a forum's, an education item's) bound again, to an item without avatar, stays hidden when the earlier avatar has downloaded. */
    @Test
    fun aRowBoundAgainIsLeftByTheEarlierAvatarsDownload() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "face.png")
        // Each byte is its index cut down to a byte, giving a file large enough to be downloaded.
        file.writeBytes(ByteArray(300_000) { it.toByte() })
        val avatar = await(member.moduleContext.filesModule.uploadFile(RandomUtils.nextRid(), file.path, file.name))
        val row = ImageView(RuntimeEnvironment.getApplication())
        row.bindAvatar(avatar.fileId, avatar.fileLocation.accessHash, avatar.fileName, avatar.fileSize, false)
        // The rebind comes right after the first bind, so any download that bind started ends
        // after the view already shows the new, avatarless item.
        row.bindAvatar(null, null, null, null, false)
        val lessonRow = ImageView(RuntimeEnvironment.getApplication())
        lessonRow.bindEducationAvatar(avatar.fileId, avatar.fileLocation.accessHash, avatar.fileName, avatar.fileSize)
        lessonRow.bindEducationAvatar(null, null, null, null)
        waitFor("the earlier avatar downloaded") { owner.moduleContext.filesModule.getDownloadedDescriptor(avatar.fileId) != null }
        // Work posted to the Robolectric main looper runs only when it is idled. Without this, a
        // late avatar callback would not have had its chance to change the views before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, row.visibility)
        assertEquals(View.INVISIBLE, lessonRow.visibility)
    }
}
