/*
 * Tells whether a user id is the signed-in user's own id.
 */
package im.actor.core.modules.project.controller

import im.actor.sdk.util.ActorSDKMessenger

internal object HomeFragmentOwnUidFilter : (Int) -> Boolean {
    override fun invoke(uid: Int) = uid == ActorSDKMessenger.myUid()
}
