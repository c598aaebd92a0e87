/*
 * Hosts the full-screen media player: a MediaPlayerFragment in the main container, fed the
 * launching intent's extras as arguments, and a ForwardFragment in the sheet container above it.
 * Back presses go to the forward sheet first, and new intents sent to the running activity are
 * passed on to the player fragment. launchMedia builds the starting intent with the keys from
 * MediaIntents.
 */
package im.actor.sdk.controllers.media.controller

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.conversation.forward.ForwardFragment

class MediaPlayerActivity: BaseActivity()  {


    init {
        // Set in the initializer, so the value is in place before onCreate and any BaseActivity
        // code that runs there.
        canSwipe= false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window flags and theme style are applied before setContentView so the layout is
        // inflated with them.
        adaptTheme()
        setContentView(R.layout.activity_media_player)
        val fragment = MediaPlayerFragment()
        fragment.arguments = intent.extras
        // After recreation the manager restores both fragments itself, and adding them again would
        // stack duplicates, so the new fragment is only used on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.mediaPlayerActivityMainContainerFL, fragment)
                .replace(R.id.mediaPlayerActivityForwardSheetContainerFL, ForwardFragment())
                .commit()
        }
    }

    override fun onBackPressed() {
        val forwardFragment = findForwardFragment()
        // The sheet gets the first chance; a true result means it handled the press and the
        // activity stays open.
        if (forwardFragment != null && forwardFragment.onBackPressed())
            return

        super.onBackPressed()
    }
    private fun adaptTheme() {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= 21)
            window.statusBarColor = Color.TRANSPARENT
        theme.applyStyle(R.style.TransparentActivityTheme, true)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if(intent!=null)
            findMediaFragment()?.onNewIntent(intent)
    }


    private fun findMediaFragment(): MediaPlayerFragment? {
        val fragment = supportFragmentManager.findFragmentById(R.id.mediaPlayerActivityMainContainerFL)
        return if (fragment is MediaPlayerFragment) fragment else null
    }

    companion object {
        fun launchMedia(context: Context, uId: Long, messageId: Long, loadFull: Boolean, singleMode: Boolean, deletable: Boolean) {
            val intent = Intent(context, MediaPlayerActivity::class.java)
            intent.putExtra(MediaIntents.EXTRA_CHAT_PEER, uId)
            intent.putExtra(MediaIntents.EXTRA_MESSAGE_ID, messageId)
            intent.putExtra(MediaIntents.LOAD_FULL, loadFull)
            intent.putExtra(MediaIntents.DELETABLE, deletable)
            intent.putExtra("media_single_mode", singleMode)
            context.startActivity(intent)
        }
    }

    fun findForwardFragment(): ForwardFragment?{
        val fragment = supportFragmentManager.findFragmentById(R.id.mediaPlayerActivityForwardSheetContainerFL)
        return if(fragment is ForwardFragment) fragment else null
    }
}
