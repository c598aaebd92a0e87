/*
 * Hosts a meeting's screen as five tabs (details, agendas, discussion, media and files) inside a
 * layout of two stacked full-size frames. Tab selection calls each fragment's activation hook, and
 * the media and files tabs also activate the discussion fragment. The discussion fragment is kept
 * in a field so it can receive back presses and activity results.
 */
package im.actor.core.modules.meeting.controller

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.controllers.media.controller.FilesFragment
import im.actor.sdk.controllers.media.controller.MediaFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity

class MeetingItemActivity: BaseFragmentActivity() {
    /**
     * Kept outside onCreate so onActivityResult and the tab listener can reach it.
     */
    var discussion: MeetingChatFragment? = null
    private var adapter: SimpleTabAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content frame holds the tabs; the overlay frame is added after it, so it draws
        // above.
        val base = RelativeLayout(this)
        var inner = FrameLayout(this)
        inner.id = R.id.content
        inner.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT)
        base.addView(inner)
        inner = FrameLayout(this)
        inner.id = R.id.overlay
        inner.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT)
        base.addView(inner)

        setContentView(base)

        val editFragment = MeetingEditFragment()
        val agendaFragment = MeetingAgendaFragment()
        discussion = MeetingChatFragment()
        val mediaFragment = MediaFragment()
        val filesFragment = FilesFragment()

        val TABS = arrayOf(
            Tab(getString(R.string.meeting_edit_title), editFragment),
            Tab(getString(R.string.meeting_agendas), agendaFragment),
            Tab(getString(R.string.discussion), discussion!!),
            Tab(getString(R.string.sharedContentTabs_media), mediaFragment),
            Tab(getString(R.string.sharedContentTabs_files), filesFragment)
        )

        // The disclosure screen is only launched; setup continues whether or not the permission is
        // granted.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            startActivity(
                PermissionDisclosureActivity.launch(this,
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE), null))
        }

        adapter = SimpleTabAdapter(supportFragmentManager, TABS)
        // When a message id to scroll to is present, 2 matches the discussion tab's index in TABS.
        val f: TabsFragment = if(intent.getLongExtra("message_id_to_scroll", 0) != 0L)
            TabsFragment.create(false, 2)
        else
            TabsFragment.create(false, true)
        f.setAdapter(adapter)

        f.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions follow the order of TABS, so reordering that array requires updating
                // both listeners.
                when (tab.position) {
                    0 -> editFragment.onActive()
                    1 -> agendaFragment.onActive()
                    2 -> discussion?.onActive()
                    3 -> {
                        discussion?.onActive()
                        mediaFragment.onActiveFrag()
                    }
                    4 -> {
                        discussion?.onActive()
                        filesFragment.onActiveFrag()
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            // Only the media and files tabs react to being reselected.
            override fun onTabReselected(tab: TabLayout.Tab) {
                when(tab.position) {
                    3 -> mediaFragment.onReactiveFrag()
                    4 -> filesFragment.onReactiveFrag()
                }
            }
        })

        supportFragmentManager.beginTransaction()
            .replace(R.id.content, f)
            .commit()
    }

    override fun onBackPressed() {
        val f = supportFragmentManager.findFragmentById(R.id.content)
        if (f is TabsFragment && adapter != null) {
            val pager = f
            // Looks up the visible tab's fragment by the pager's current position.
            val opt = adapter!!.items[pager.currentPosition].fragment
            if (opt is MeetingChatFragment) {
                // The chat fragment handles back first; the activity acts only when it returns
                // false.
                if (!opt.onBackPressed()) super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwarded so results from screens started by the discussion tab reach it.
        discussion?.onActivityResult(requestCode, resultCode, data)
    }
}
