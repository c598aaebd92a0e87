/*
 * Opens the signal group screen: after the base setup, initialize receives the signal module,
 * HomeFragment as content and the signal menu.
 */
package im.actor.core.modules.signal.controller

import android.os.Bundle

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.signal.SignalModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger

class SignalActivity : EntityActivity<SignalModule>(GroupType.SIGNAL) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(messenger().signalModule, HomeFragment::class.java, true, R.menu.signal)
    }
}
