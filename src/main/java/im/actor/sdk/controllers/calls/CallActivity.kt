/*
 * Shows a call screen that can appear over the lock screen and wake the device. On creation it
 * sets the lock-screen and wake behaviour before calling super.onCreate, then reads the call id
 * from the launching intent. It adds CallFragment only on first creation. The stored call id is
 * later used to look up the call when the options menu is built.
 */
package im.actor.sdk.controllers.calls

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.WindowManager
import im.actor.core.entity.PeerType
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The call id comes from the EXTRA_CALL_ID extra and stays 0 when the extra is missing.
 */
class CallActivity : BaseFragmentActivity() {

    private var callId: Long = 0

    init {
        // Runs at construction, before onCreate.
        setCanSwipe(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is forced on every API level except 26 (O), where the orientation is left
        // unlocked.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // API 27+ uses the activity-level lock-screen methods and asks the keyguard to dismiss;
        // older levels get the same behaviour through window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            keyguardManager?.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        super.onCreate(savedInstanceState)

        supportActionBar?.title = "Call"
        supportActionBar?.hide()
        supportActionBar?.setBackgroundDrawable(ColorDrawable(0))

        // The call id is read on every creation, so the menu lookup below finds the call after
        // recreation too. The fragment is added only on first creation.
        callId = intent.getLongExtra(CallService.EXTRA_CALL_ID, 0)
        if (savedInstanceState == null) {
            val fragment = CallFragment()
            showFragment(fragment, false)
        }
    }

    /**
     * Hides the members item unless the call's peer is a group; if no call is found for callId,
     * the item stays visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.call_menu, menu)

        val call = ActorSDKMessenger.messenger().getCall(callId)
        if (call != null)
            if (call.peer.peerType != PeerType.GROUP) {
                menu.findItem(R.id.members).isVisible = false
            }
        return super.onCreateOptionsMenu(menu)
    }

}
