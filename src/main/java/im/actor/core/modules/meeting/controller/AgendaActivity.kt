/*
 * Builds a two-tab meeting agenda screen: one tab edits agendas and the other shows decisions. The
 * activity creates its own layout of two stacked full-size frames, then puts a tabs fragment
 * holding both tab fragments into the content frame. Before the tabs are attached, it starts a
 * permission disclosure screen whenever write-storage permission is not yet granted.
 */
package im.actor.core.modules.meeting.controller

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity

class AgendaActivity : BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content frame is added first and the overlay second, so in this RelativeLayout the
        // overlay is drawn on top of the content, and both fill the parent.
        val container = RelativeLayout(this)
        val content = FrameLayout(this)
        // This id must be in place before the transaction at the end of onCreate, which replaces
        // into the view with R.id.content.
        content.id = R.id.content
        content.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(content)

        val overlay = FrameLayout(this)
        overlay.id = R.id.overlay
        overlay.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(overlay)

        setContentView(container)


        val editAgendas = MeetingEditAgendaFragment()
        val decisions = MeetingDecisionFragment()

        val tabs = arrayOf(
            Tab(getString(R.string.meeting_agenda_edit_title), R.drawable.ic_edit, editAgendas),
            Tab(getString(R.string.meeting_agendas_decisions), R.drawable.ic_assignment_gray_24dp, decisions),
        )

        // startActivity returns at once, so onCreate goes on and the tabs are attached whether or
        // not the permission is granted later.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            startActivity(PermissionDisclosureActivity.launch(this, permissions, permissions, permissions))
        }


        // Tabs
        val adapter = SimpleTabAdapter(supportFragmentManager, tabs)
        val tabsFragment = TabsFragment.create(false, true)
        tabsFragment.setAdapter(adapter)

        // replace swaps out any fragment already in the content frame, such as one restored from
        // savedInstanceState, so a second tabs fragment is not stacked on top of it.
        supportFragmentManager.beginTransaction().replace(R.id.content, tabsFragment).commit()
    }

}
