/*
 * Lets the user pick media and files to send to a chat peer. The media and files fragments are
 * shown as two tabs inside a TabsFragment. An AttachFragment in file-pick mode sits in the overlay
 * container and opens from the upload button. Its visibility callback hides the button while the
 * overlay is up and shows it again afterwards. In "multi" mode, a Next menu item gathers the
 * selected ids from both tabs and returns them to the caller as a long array under "RESULT". Back
 * presses and activity results go to the attach fragment as well.
 */
package im.actor.sdk.controllers.pickers.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.compose.ComposeTabAdapter
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.controllers.media.controller.FilesFragment
import im.actor.sdk.controllers.media.controller.MediaFragment

class DocumentPickerActivity : BaseFragmentActivity() {

    companion object {
        const val DOC_PICKER = 1
        const val DOC_PICKER_MODE = "doc_picker_mode"

        /**
         * The "chat_peer" key and DOC_PICKER_MODE must match what onCreate and onCreateOptionsMenu
         * read back.
         */
        fun createIntent(context: Context, peer: Peer, pickerMode: String) = Intent(context, DocumentPickerActivity::class.java)
                .putExtra("chat_peer", peer.uniqueId)
                .putExtra(DOC_PICKER_MODE, pickerMode)
    }

    private var attachFragment: AttachFragment? = null
    /**
     * These are built once per activity, so the tabs and onOptionsItemSelected work with the same
     * instances and their selections.
     */
    private val mediaFragment = MediaFragment()
    private val filesFragment = FilesFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.pick_file_title)
        setContentView(R.layout.activity_document_picker)

        // If the extra is missing, the unique id defaults to 0.
        val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        val tabs: List<Tab> = arrayListOf(
                Tab(getString(R.string.sharedContentTabs_media), mediaFragment),
                Tab(getString(R.string.sharedContentTabs_files), filesFragment)
        )

        val adapter = ComposeTabAdapter(supportFragmentManager, tabs.toTypedArray())
        // swipe disabled, manual tabs, offscreen page limit of 5
        val tabsFragment = TabsFragment.create(false, true, 5)
        // The cast assumes every tab fragment is a BaseFragment. Selecting a tab calls
        // onActiveFrag, and selecting the current tab again calls onReactiveFrag.
        tabsFragment.onTabSelected(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                (tabs[tab.position].fragment as BaseFragment).onReactiveFrag()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                (tabs[tab.position].fragment as BaseFragment).onActiveFrag()
            }
        })

        tabsFragment.setAdapter(adapter)

        showFragment(tabsFragment, false)

        findViewById<FloatingActionButton>(R.id.mediaFilesUploadFAB).show()


        // A new attach fragment is made and added on every onCreate, in the overlay container
        // above the tabs.
        attachFragment = AttachFragment.createFilePickMode(peer, null, true)
        supportFragmentManager.beginTransaction()
                .add(R.id.overlay, attachFragment!!).commit()


        // The callback receives true when the overlay becomes visible, and the button is hidden
        // while it stays open.
        attachFragment?.setVisibilityCallback {
            if (it) {
                findViewById<FloatingActionButton>(R.id.mediaFilesUploadFAB).hide()
            } else {
                findViewById<FloatingActionButton>(R.id.mediaFilesUploadFAB).show()
            }
        }

        findViewById<FloatingActionButton>(R.id.mediaFilesUploadFAB).setOnClickListener {
            attachFragment?.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The Next item is inflated only in "multi" mode, so the result path in
        // onOptionsItemSelected can only be reached from that mode.
        if (intent.getStringExtra(DOC_PICKER_MODE) == "multi") {
            menuInflater.inflate(R.menu.next, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val list = ArrayList<Long>()

            // A null selection counts as empty. Media ids come first, then file ids, with no
            // removal of duplicates, for example [3, 7] and [9] give [3, 7, 9].
            list.addAll(mediaFragment.getSelectedIds() ?: emptyList())
            list.addAll(filesFragment.getSelectedIds() ?: emptyList())

            val intent = Intent()
            intent.putExtra("RESULT", list.toLongArray())
            setResult(Activity.RESULT_OK, intent)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // When the attach fragment reports true, it has handled the back press and the activity
        // stays open.
        if (attachFragment?.onBackPressed() == true) return

        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result goes to the attach fragment, whatever its request code.
        attachFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
