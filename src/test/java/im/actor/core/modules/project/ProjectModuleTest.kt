/*
 * Covers the project add-on in two ways. The first test drives a task from creation to a status
 * change through the owner's module, checking the owner's task storage and the copy held in the
 * member's conversation engine. The other two tests build the tag row and the status list adapter
 * on a bare activity and inspect their child views directly. The group tests call createGroup
 * first, which sets the shared peer used by every module call after it.
 */
package im.actor.core.modules.project

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.TagInput
import im.actor.core.modules.project.view.adapter.StatusAdapter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProjectModuleTest : AddOnGroupTestBase() {

    /**
     * The owner makes a list and a task assigned to the member; the task is on the board with its
     * status; the owner moves it to done and the member's device gets the move.
     */
    @Test
    fun taskCreatedIsListedWithItsStatusAndItsMoveReachesTheMember() {
        createGroup(ApiGroupType.PROJECT)
        val module = owner.projectModule
        // The list id is chosen here and passed in, so the list's tasks can be queried by it
        // straight away.
        val listId = RandomUtils.nextRid()
        module.addTaskList(peer, TaskList("Todo", JavaUtil.getSortKey(0)), listId)
        module.addTask(peer, Task("Write the report", null, TaskStatus.DOING, listId, intArrayOf(memberUid),
            null, JavaUtil.getSortKey(0)))

        // The wait also requires pending to be 0, so the row read next is no longer marked
        // pending.
        waitFor("the task on the owner's board") {
            runBlocking { module.getTasksByList(peer, listId) }.any { it.title == "Write the report" && it.pending == 0 }
        }
        // single() also fails unless the list holds exactly one task.
        val task = runBlocking { module.getTasksByList(peer, listId) }.single()
        assertEquals(TaskStatus.DOING.value, task.status)
        // Assigned members are stored as one string; with a single member it is just that uid as
        // text.
        assertEquals(memberUid.toString(), task.member_user_ids)
        assertEquals("Todo", runBlocking { module.getTaskList(peer, listId) }!!.title)

        // The update is sent only once the member's device holds the task message, so the change
        // lands on a message it already has.
        waitFor("the task on the member's device") {
            member.getConversationEngine(peer).getValue(task.randomId) != null
        }
        // The stored model is changed in place and passed whole to updateTask.
        task.status = TaskStatus.DONE.value
        await(module.updateTask(peer, task, null))

        // On the member's side the task is an EntityContent message; the test only checks that its
        // raw JSON contains the text "DONE".
        waitFor("the move on the member's device") {
            (member.getConversationEngine(peer).getValue(task.randomId)?.content as? EntityContent<*>)
                ?.rawJson?.contains("DONE") == true
        }
        waitFor("the move on the owner's board") {
            runBlocking { module.getTask(peer, task.randomId) }?.status == TaskStatus.DONE.value
        }
        // Only the status changed, so every task read for this list still carries this list's id.
        assertTrue(runBlocking { module.getTasksByList(peer, listId) }.all { it.listId == listId })
    }

    /**
     * The tag row: a tap before any tags are bound opens the picker; tags bound and then shown
     * read-only (the row disabled) stay on the row.
     */
    @Test
    fun tagRowPicksBeforeABindAndKeepsItsTagsWhenDisabled() {
        createGroup(ApiGroupType.PROJECT)
        owner.projectModule.addTag(peer, Tag("Urgent", "#E53935", JavaUtil.getSortKey(0)), RandomUtils.nextRid())
        waitFor("the tag") { runBlocking { owner.projectModule.getTags(peer) }.isNotEmpty() }
        // TagInput is built on a real activity so that its tap can show a dialog.
        val input = TagInput(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        input.peer = peer
        input.isEnabled = true
        input.performClick()
        // getLatestDialog is null until Robolectric has seen a dialog shown.
        waitFor("the tag picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The tags are bound after the picker has opened, and the row is then disabled to show
        // them read-only.
        input.bind(runBlocking { owner.projectModule.getTags(peer) })
        input.isEnabled = false
        // The chips sit two levels down: the row's first child holds, as its own first child, the
        // group of chip views. This path follows TagInput's layout.
        val chips = (input.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // The as? cast turns a first child that is not a TextView into null, which fails the
        // comparison instead of throwing.
        assertEquals("Urgent", (chips.getChildAt(0) as? TextView)?.text?.toString())
    }

    /** A status row drawn selected, then rebound unselected as a recycled row is, drops the selected tint. */
    @Test
    fun statusRowReboundUnselectedDropsTheSelectedTint() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Position 0 is NOT_STARTED and position 1 is DOING, each labelled with its name and given
        // Formatter's icon.
        val statuses = listOf(TaskStatus.NOT_STARTED, TaskStatus.DOING).map { TaskStatusVM(it, it.name, Formatter.getTaskStatusIcon(it)) }
        // DOING's value is passed as the selected status, so position 1 draws selected; the empty
        // lambda ignores taps.
        val adapter = StatusAdapter(activity, statuses, TaskStatus.DOING.value) {}
        // One holder is bound twice, first to the selected row and then to the other, as a
        // recycled row would be.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 1)
        adapter.onBindViewHolder(holder, 0)
        // A null tint list shows that the second bind cleared the tint left by the first.
        assertNull(holder.itemView.findViewById<TextView>(R.id.statusTV).backgroundTintList)
    }
}
