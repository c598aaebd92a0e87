/*
 * Hosts ForwardedTaskFragment in a layout built in code. A RelativeLayout holds two full-size
 * frames, content and overlay, and the fragment is placed into content after the view is set.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class ForwardedTaskActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An empty string leaves the activity with no title text.
        setTitle("")

        val rootView = RelativeLayout(this)

        val content = FrameLayout(this)
        content.id = R.id.content
        content.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        rootView.addView(content)

        // The overlay is added after content, so it draws above it in the RelativeLayout.
        val overlay = FrameLayout(this)
        overlay.id = R.id.overlay
        overlay.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        rootView.addView(overlay)
        setContentView(rootView)

        // The replace must come after setContentView, because the transaction needs R.id.content
        // in the view hierarchy.
        supportFragmentManager.beginTransaction().replace(R.id.content, ForwardedTaskFragment()).commit()
    }
}
