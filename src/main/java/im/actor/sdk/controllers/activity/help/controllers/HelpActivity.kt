/*
 * Hosts the help screens: it sets up a toolbar with a back arrow, reads the help kind from the
 * intent extras and, on first creation only, picks the fragments to show. Kind 1000 shows the help
 * list; any other kind becomes a GroupType shown by HelpFragment in the main container, with
 * HelpWebFragment added to a bottom sheet container. The back button is first offered to a
 * HelpFragment in the main container.
 */
package im.actor.sdk.controllers.activity.help.controllers

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import im.actor.core.entity.GroupType
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_help)

        setSupportActionBar(findViewById(R.id.topToolbar))

        // Becomes true only when the extras contain the kind key; without it no fragment is added.
        var needHelp = false
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        findViewById<Toolbar>(R.id.topToolbar)?.setTitleTextColor(ActorStyle.getTextPrimaryColor(this))
        findViewById<Toolbar>(R.id.topToolbar)?.visibility = View.VISIBLE

        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null && bundle.containsKey("im.actor.sdk.controllers.activity.help.HELP_KIND_KEY")) {
                needHelp = true
            }
        }

        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would duplicate them.
        if (needHelp && savedInstanceState == null) {
            val helpKind = intent.getIntExtra("im.actor.sdk.controllers.activity.help.HELP_KIND_KEY", -1)
            // Kind 1000 opens the list of help topics
            if (helpKind == 1000) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.helpFragmentContainer, HelpListFragment())
                        .commit()
            } else {
                val helpFrom = intent.getIntExtra("im.actor.sdk.controllers.activity.help.HELP_FROM_KEY", -1)
                // The from value 1001 is also copied into the fragment arguments by
                // openSubSystemHelpFromFab.
                if (helpFrom == 1001) {
                    openSubSystemHelpFromFab(GroupType.fromValue(helpKind))
                } else {
                    openSubSystemHelp(GroupType.fromValue(helpKind))
                }
                // commitNow runs this add at once, while the replace above was queued with
                // commit().
                supportFragmentManager.beginTransaction()
                        .add(R.id.helpBottomSheetFL, HelpWebFragment())
                        .commitNow()
            }
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.helpFragmentContainer)
        // When HelpFragment.onBackPressed returns false, the default back behavior runs; any other
        // fragment gets the default directly.
        if (fragment is HelpFragment) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Differs from openSubSystemHelp only by also putting the from key with 1001 into the fragment
     * arguments.
     */
    private fun openSubSystemHelpFromFab(type: GroupType) {
        val fragment = HelpFragment()
        val bundle = Bundle()
        bundle.putInt("im.actor.sdk.controllers.activity.help.HELP_FROM_KEY", 1001)
        bundle.putInt("im.actor.sdk.controllers.activity.help.HELP_KIND_KEY", type.value)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.helpFragmentContainer, fragment)
                .commit()
    }

    /**
     * Uses replace, so any fragment already in the container is swapped out for the new one.
     */
    private fun openSubSystemHelp(type: GroupType) {
        val fragment = HelpFragment()
        val bundle = Bundle()
        bundle.putInt("im.actor.sdk.controllers.activity.help.HELP_KIND_KEY", type.value)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
                .replace(R.id.helpFragmentContainer, fragment)
                .commit()
    }
}
