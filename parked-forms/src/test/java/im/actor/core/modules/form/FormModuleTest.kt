package im.actor.core.modules.form

import android.app.Application
import android.os.Looper
import im.actor.core.Configuration
import im.actor.core.Messenger
import im.actor.core.api.ApiGroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.util.RandomUtils
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

/**
 * A form group between an admin and a member, through the in-process server stand-in: the admin
 * builds the form in the module's builder lists and saves it as the group's schema, the member
 * fills it in and sends an entry, and the admin's module lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormModuleTest {

    private lateinit var server: StandInServer
    private lateinit var admin: Messenger
    private lateinit var member: Messenger
    private var memberUid = 0
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        server = StandInServer.start()
        val phone = 989121240000L + (System.nanoTime() % 1000) * 2
        admin = messenger("a")
        member = messenger("b")
        signUp(admin, phone)
        memberUid = signUp(member, phone + 1)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun messenger(name: String): Messenger {
        val configuration = Configuration(arrayOf(server.endpoint))
        configuration.setStorageScope("form_${name}_${System.nanoTime()}.")
        return Messenger(configuration)
    }

    private fun signUp(m: Messenger, phone: Long): Int {
        val start = await(m.requestStartPhoneAuth(phone))
        val code = await(m.validateCode(start.transactionHash, StandInServer.lastCode(phone)))
        await(m.signUp(code.transactionHash, "User $phone"))
        return m.myUid()
    }

    private fun <T> await(promise: Promise<T>): T {
        val latch = CountDownLatch(1)
        val result = AtomicReference<T>()
        val error = AtomicReference<Exception>()
        promise.then { result.set(it); latch.countDown() }.failure { error.set(it); latch.countDown() }
        waitFor("the request") { latch.count == 0L }
        error.get()?.let { throw it }
        return result.get()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun field(type: Int, title: String, pageTag: String, required: Boolean = false) = FormElement().apply {
        this.type = type
        this.title = title
        this.pageTag = pageTag
        this.required = required
    }

    /** The admin's builder: one page with a required name field, saved as the schema. */
    private fun buildForm(peer: Peer) {
        val module = admin.formModule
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
        val gid = await(admin.createGroup("Survey of names", null, intArrayOf(memberUid), ApiGroupType.FORM, null, null, null))
        val peer = Peer.group(gid)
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

        waitFor("the entry at the admin") { admin.getConversationEngine(peer).getValue(rid) != null }
        val entries = runBlocking { admin.formModule.getEntries(peer) }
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
