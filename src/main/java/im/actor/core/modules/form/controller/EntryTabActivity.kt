/*
 * Builds the screen in onCreate from a bare FrameLayout and a tabs fragment that holds an entry
 * fragment and a chat fragment. It picks the tabs fragment by the message_id_to_scroll extra and
 * calls onActive on a fragment when its tab is selected. Activity results go on to the chat
 * fragment.
 */
package im.actor.core.modules.form.controller

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import com.google.android.material.tabs.TabLayout

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment

/**
 * Hosts one sent entry as two tabs: the entry itself (position 0) and its discussion with the
 * sender (position 1). Opening with a message to scroll to starts on the discussion.
 */
class EntryTabActivity : BaseFragmentActivity() {
    /**
     * Kept as a field rather than a local so onActivityResult can reach the chat fragment. It
     * stays null until onCreate runs, and the safe calls allow for that.
     */
    private var discussion: EntryChatFragment? = null
    private var adapter: SimpleTabAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val content = FrameLayout(this)
        // The id gives the fragment transaction below a container to replace into, so
        // setContentView must run before that commit.
        content.id = R.id.content
        setContentView(content)

        val entryFragment = EntryFragment()
        discussion = EntryChatFragment()

        val tabs = arrayOf(
            Tab(getString(R.string.form_entry_details), entryFragment),
            Tab(getString(R.string.discussion), discussion!!)
        )

        adapter = SimpleTabAdapter(supportFragmentManager, tabs)
        // getLongExtra returns 0 when the extra is absent, so only a nonzero message id takes the
        // create(false, 1) branch.
        val f: TabsFragment = if (intent.getLongExtra("message_id_to_scroll", 0) != 0L)
            TabsFragment.create(false, 1)
        else
            TabsFragment.create(false, true)
        f.setAdapter(adapter)

        // The listener captures the local entryFragment and reads the discussion field.
        f.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> entryFragment.onActive()
                    1 -> discussion?.onActive(needSeen = true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        supportFragmentManager.beginTransaction()
            .replace(R.id.content, f)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker and attachment results started from the chat are handed on to it.
        discussion?.onActivityResult(requestCode, resultCode, data)
    }
}
