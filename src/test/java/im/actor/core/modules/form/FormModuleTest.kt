package im.actor.core.modules.form

import android.app.Application
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.AddOnGroupTestBase
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.RandomUtils
import kotlinx.coroutines.runBlocking
import im.actor.runtime.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A form group between its owner (the admin) and a member, through the in-process server stand-in:
 * the admin builds the form in the module's builder lists and saves it as the group's schema, the
 * member fills it in and sends an entry, and the admin's module lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormModuleTest : AddOnGroupTestBase() {

    private val context get() = RuntimeEnvironment.getApplication()

    private fun field(type: Int, title: String, pageTag: String, required: Boolean = false) = FormElement().apply {
        this.type = type
        this.title = title
        this.pageTag = pageTag
        this.required = required
    }

    /** The admin's builder: one page with a required name field, saved as the schema. */
    private fun buildForm(peer: Peer) {
        val module = owner.formModule
        val page = module.tempPageList.createNewPage()
        module.tempItemList.removeAll()
        module.tempItemList.addItemToBottomOfPage(field(1, "Name", page.tag, required = true).apply {
            tag = module.tempItemList.uniqueTag()
            code = "name"
        })
        val schema = JSONArray()
        module.tempItemList.getPageBaseElements(context, page.tag).forEach { schema.put(it.toJson(true)) }
        await(module.setSchema(peer, schema.toString()))
    }

    @Test
    fun aMemberSendsAnEntryAndTheAdminListsIt() {
        val peer = createGroup(ApiGroupType.FORM)
        buildForm(peer)

        waitFor("the schema at the member") { member.formModule.hasSchema(peer) }
        val fields = FormBuilder.extractElementFromJson(member.formModule.getSchema(peer))
        assertEquals(listOf("Name"), fields.map { it.title })

        // An empty required field holds the entry back; once filled, nothing is missing.
        assertEquals(listOf("Name"), FormBuilder.getEmptyRequiredElements(fields, null, false).map { it.title })
        fields[0].setValue("Sara")
        assertTrue(FormBuilder.getEmptyRequiredElements(fields, null, false).isEmpty())

        val rid = RandomUtils.nextRid()
        member.formModule.submit(peer, rid, FormContent.create(FormBuilder.exportToJson(fields, false)))

        waitFor("the entry at the admin") { owner.getConversationEngine(peer).getValue(rid) != null }
        // The module stores it on the conductor's thread, after the message is in the chat.
        waitFor("the entry stored") { runBlocking { owner.formModule.getEntries(peer) }.any { it.randomId == rid } }
        val entries = runBlocking { owner.formModule.getEntries(peer) }
        val entry = entries.single { it.randomId == rid }
        assertEquals(memberUid, entry.senderId)
        assertTrue(entry.data!!.contains("Sara"))
    }

    @Test
    fun aDisplayConditionHidesAFieldUntilItHolds() {
        val fields = listOf(
            field(3, "Age", "p1").apply { tag = "age" }.toBaseFormElement(context),
            field(1, "School", "p1").apply { tag = "school" }.toBaseFormElement(context)
        )
        val condition = DisplayCondition("c1", listOf(Condition("c1", "age", Operator.SMALLER, "18")))

        fields[0].setValue("30")
        assertFalse(DisplayConditionUtil.evaluateDisplayCondition(condition, fields))
        fields[0].setValue("12")
        assertTrue(DisplayConditionUtil.evaluateDisplayCondition(condition, fields))
        // A field left empty never satisfies a comparison.
        fields[0].setValue("")
        assertFalse(DisplayConditionUtil.evaluateDisplayCondition(condition, fields))
    }
}
