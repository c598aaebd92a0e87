/*
 * General host activity that builds two full-size frames in code, content and overlay, and chooses
 * the fragment for content from the FRAGMENT_ID intent extra. Back presses and activity results
 * are passed to a SubjectFragment when it is the current content fragment.
 */
package im.actor.core.modules.forum.controller

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import im.actor.core.modules.forum.controller.subject.SubjectFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(RelativeLayout(this).apply {
            addView(FrameLayout(this@RouterActivity).apply {
                id = R.id.content
                layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            })
            addView(FrameLayout(this@RouterActivity).apply {
                // overlay is added second, so it sits above content.
                id = R.id.overlay
                layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            })
        })

        // 101: create item, 102: subject, 103: item management
        if (savedInstanceState == null) when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            // A fragment is placed only on a fresh start, since after recreation the fragment
            // manager restores it. An unknown or missing id leaves content empty.
            101 -> showFragment(CreateItemFragment(), false)
            102 -> showFragment(SubjectFragment(), false)
            103 -> showFragment(ItemManagementFragment(), false)
        }
    }

    override fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.content, fragment)
        // Without the back stack, the replaced fragment is dropped and back does not return to it.
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        if (fragment is SubjectFragment) {
            // The subject fragment returns true when it handled back itself, and only false falls
            // through to the default.
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentById(R.id.content)
        // Only a SubjectFragment in content is handed the result from here.
        if (fragment is SubjectFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}
