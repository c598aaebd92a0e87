/*
 * Checks that a task the member creates in a workgroup reaches the owner's module, both in its
 * task list and in its activity stream. Group setup, the two users, peer and waitFor come from
 * AddOnGroupTestBase. The task travels between the two devices asynchronously, so each check
 * polls.
 */
package im.actor.core.modules.workgroup

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.AddOnGroupTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkgroupModuleTest : AddOnGroupTestBase() {

    /** A task the member posts is among the owner's tasks, and its creation is in the stream. */
    @Test
    fun taskPostedShowsInTasksAndStream() {
        createGroup(ApiGroupType.WORKGROUP)
        member.workgroupModule.create(peer,
            TaskContent.create("Fix the door", "Front door", TaskStatus.DOING.value, null, null, false))

        val module = owner.workgroupModule
        waitFor("the task on the owner's device") { module.getTasks(peer).any { it.title == "Fix the door" } }
        // single fails if the task was stored twice, so this also checks that it arrives only
        // once.
        val task = module.getTasks(peer).single { it.title == "Fix the door" }
        assertEquals(memberUid, task.senderId)
        assertEquals(TaskStatus.DOING.value, task.status)
        // The stream entry is matched by the task's id, which ties both views to the same record.
        waitFor("the creation in the stream") { module.getStream(peer).any { it.id == task.id } }
    }
}
