package im.actor.sdk.util

import im.actor.sdk.ActorSDK
import im.actor.sdk.R

/**
 * Keys of outside services the SDK's screens use.
 */
object SDKFeatures {

    /**
     * Key of the map images service: the app's Google API key from its resources.
     */
    @JvmStatic
    val apiKey: String
        get() = ActorSDK.sharedActor().application.getString(R.string.google_api_key)
}
