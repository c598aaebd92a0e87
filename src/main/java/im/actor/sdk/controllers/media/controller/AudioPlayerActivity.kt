/*
 * Hosts the audio player bottom sheet and a forward sheet in a transparent, animation-free
 * activity. launchAudio opens it from any activity. onCreate falls back to RootActivity when that
 * is not active. Back presses go first to the forward sheet, then to the bottom sheet, then to the
 * default handling.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.root.RootActivity

class AudioPlayerActivity : BaseActivity() {

    init {
        setCanSwipe(false)
    }

    companion object {

        /**
         * With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is reused and activities
         * above it are closed. The zero transition suppresses the opening animation.
         */
        fun launchAudio(activity: Activity) {
            val voiceIntent = Intent(activity, AudioPlayerActivity::class.java)
            voiceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_MAIN"
            voiceIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(voiceIntent)
            @Suppress("DEPRECATION")
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * The transparent theme is set before super.onCreate so the window is created with it.
     * Transitions are zeroed at several points so no animation shows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Pre-Init
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        // Init
        setTheme(R.style.AudioPlayerThemeTransparent)
        super.onCreate(savedInstanceState)
        // Post-Init
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        theme.applyStyle(R.style.AudioPlayerThemeTransparent, true)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        setContentView(R.layout.activity_audio_player)
        // Without an active RootActivity, that activity is started with ACTION_MAIN and this one
        // finishes.
        if (!RootActivity.isActive) {
            val rootIntent = Intent(this, RootActivity::class.java)
            rootIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            rootIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_MAIN"
            startActivity(rootIntent)
            finish()
        }
        // Added only on first creation, since the fragment manager restores both fragments after
        // recreation. The tag is the one findBottomSheet looks up.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(
            R.id.AudioPlayerActivityBottomSheetFL,
            AudioPlayerFragment(),
            "AudioPlayerFragment"
        ).
            add(R.id.AudioPlayerActivityFastForwardContainer, ForwardFragment()).
            commit()
    }

    private fun findBottomSheet(): AudioPlayerFragment? {
        return supportFragmentManager.findFragmentByTag("AudioPlayerFragment") as AudioPlayerFragment?
    }

    /**
     * Looks the fragment up by container id and returns it only if it is a ForwardFragment.
     */
    private fun findForwardSheet(): ForwardFragment? {
        val fragment = supportFragmentManager.findFragmentById(R.id.AudioPlayerActivityFastForwardContainer)
        return if (fragment is ForwardFragment) fragment else null
    }

    /**
     * A sheet returning true from onBackPressed consumes the event. Otherwise it falls through to
     * the next handler.
     */
    override fun onBackPressed() {
        val fwd = findForwardSheet()
        if (fwd != null) {
            if (fwd.onBackPressed()) {
                return
            }
        }
        val bs = findBottomSheet()
        if (bs != null) {
            if (bs.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}
