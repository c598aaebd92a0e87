package im.actor.sdk.view

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.inMemory
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.xmlpull.v1.XmlPullParser
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The mended rules, each done as the code does it: a Room query with no row reaches a
 * Kotlin observer lambda as null, sheets' layoutParams cast to CoordinatorLayout's, lists get a
 * layout manager from their layout, and views looked up inside a container sit inside it.
 */
@RunWith(RobolectricTestRunner::class)
class LayoutAndQueryRulesTest {

    private fun inflate(layout: Int): View {
        // the calendar view reads the app's calendar type from its settings
        AndroidContext.setContext(RuntimeEnvironment.getApplication())
        ActorSDKApplication.applicationContext = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        return LayoutInflater.from(activity).inflate(layout, FrameLayout(activity), false)
    }

    @Test
    fun aQueryWithNoRowReachesTheObserverAsNull() {
        val db = inMemory(ExamStorage::class.java)
        val live = db.submissionDao().getLastNotFinishedSubmissionLive(1, 7)
        var calls = 0
        var last: SubmissionModel? = SubmissionModel(1, 5, 7, 0, 100, null, "[]", null, null)
        // written as the exam home writes it
        val observer = Observer<SubmissionModel> { submissionModel ->
            last = submissionModel
            calls++
        }
        live.observeForever(observer)
        val end = System.currentTimeMillis() + 5000
        while (calls == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        live.removeObserver(observer)
        db.close()
        assertEquals(1, calls)
        assertEquals(null, last)
    }

    @Test
    fun bottomSheetsAreDirectChildrenOfTheirCoordinatorLayout() {
        // FullBottomSheetFragment.onViewCreated
        val sheet = inflate(R.layout.pick_group_member_fragment).findViewById<View>(R.id.bottomSheet)
        assertNotNull((sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>)
        // the date picker's calendar view needs the messenger to inflate: its sheet's place is read from the layout
        val parser = RuntimeEnvironment.getApplication().resources.getLayout(R.layout.date_picker_fragment)
        var sheetDepth = -1
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG &&
                parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0) == R.id.bottomSheet) {
                sheetDepth = parser.depth
            }
        }
        assertEquals(2, sheetDepth)
        val forward = inflate(R.layout.forward_root_view)
        for (id in listOf(R.id.forwardBottomSheet, R.id.btmSheetForwardSetting)) {
            BottomSheetBehavior.from(forward.findViewById<View>(id))
        }
    }

    @Test
    fun listsHaveALayoutManagerAndLookedUpViewsSitInTheirContainer() {
        for ((layout, list) in listOf(R.layout.fragment_audio to R.id.audioFragmentRV, R.layout.fragment_voice to R.id.voiceFragmentRV)) {
            assertNotNull(inflate(layout).findViewById<RecyclerView>(list).layoutManager)
        }
        // ForwardFragment.showSetting
        val settings = inflate(R.layout.forward_root_view).findViewById<ViewGroup>(R.id.btmSheetForwardSetting)
        for (id in listOf(R.id.chkSendAsCopy, R.id.lytSendAsCopy, R.id.chkRemoveCaption, R.id.lytRemoveCaption, R.id.btnSaveSetting, R.id.btnCancelSetting)) {
            assertNotNull(settings.findViewById<View>(id))
        }
        // ViewListViewHolder: the tapped header holds the category's title
        val header = inflate(R.layout.showcase_category_item).findViewById<ViewGroup>(R.id.showcaseCategoryRootLL)
        assertTrue(header.findViewById<View>(R.id.showcaseCategoryTitleTV) != null)
    }
}
