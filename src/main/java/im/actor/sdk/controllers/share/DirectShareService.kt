/*
 * Supplies the Android share sheet with direct targets, built from a JSON list of
 * DirectShareDialogModel and the current user id, both kept in private shared preferences. Each
 * stored entry becomes a ChooserTarget that opens ShareActivity, with the entry's peer id in the
 * extras. Its icon comes from a chain of fallbacks that ends at a drawable resource. A missing
 * list, a zero user id or any failure while parsing or building yields an empty list.
 */
package im.actor.sdk.controllers.share

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.Bundle
import android.service.chooser.ChooserTarget
import android.service.chooser.ChooserTargetService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.getRoundedBitmapDrawable
import im.actor.sdk.util.getSquaredBitmap
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable
import im.actor.sdk.view.avatar.RoundPlaceHolderDrawable

class DirectShareService : ChooserTargetService() {

    /**
     * Preference file name and keys; whatever writes the share list and user id must use the same
     * names.
     */
    companion object {
        const val PREFERENCE_NAME = "direct_share_element_preference"
        const val DIRECT_SHARE_LIST_KEY = "direct_share_list"
        const val DIRECT_SHARE_MY_ID_KEY = "direct_share_my_id"
    }

    override fun onGetChooserTargets(
        targetActivityName: ComponentName?,
        matchedFilter: IntentFilter?
    ): MutableList<ChooserTarget> {
        // Gets items only through the single `addAll` below, so an exception during mapping leaves
        // it empty.
        val targets = mutableListOf<ChooserTarget>()

        // the name of the component to be launched if this target is chosen
        val componentName = ComponentName(
            packageName!!,
            ShareActivity::class.java.canonicalName!!
        )

        val chosenTargetsJson = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(
            DIRECT_SHARE_LIST_KEY, ""
        )

        // 0 is the default and means no user id is stored, which turns off direct share at the
        // check below.
        val myId = getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getInt(
            DIRECT_SHARE_MY_ID_KEY, 0
        )

        if (!chosenTargetsJson.isNullOrEmpty() && myId != 0) {
            try {
                // Stored `peerId` values are compared with the peer's unique id, so they hold
                // unique ids; the avatar branch turns them back into plain ids with
                // `fromUniqueId`.
                val myPeer = Peer.user(myId)
                val chosenTargets =
                    Gson().fromJson<List<DirectShareDialogModel>>(
                        chosenTargetsJson,
                        object : TypeToken<List<DirectShareDialogModel>>() {}.type
                    )
                targets.addAll(chosenTargets.map {
                    val icon = when {
                        myPeer.uniqueId == it.peerId -> {
                            // The user's own entry uses the bookmark placeholder, or the bookmark
                            // resource if no bitmap can be made.
                            RoundPlaceHolderDrawable(R.drawable.ic_bookmark, getColorCompat(R.color.material_primary), this).getSquaredBitmap(
                                Screen.dp(55f)
                            )?.let { myPlaceHolderBitmap ->
                                Icon.createWithBitmap(myPlaceHolderBitmap)
                            } ?: Icon.createWithResource(this, R.drawable.ic_bookmark)
                        }
                        else -> {
                            // Icon order: a rounded bitmap loaded from `iconPath`, then a
                            // name-based avatar placeholder, then a contact placeholder bitmap,
                            // then the contact resource.
                            val roundedBitmapDrawable = it.iconPath?.let { path ->
                                getRoundedBitmapDrawable(path, Screen.dp(55f))
                            }
                            val iconBitmap = roundedBitmapDrawable?.getSquaredBitmap(Screen.dp(55f))

                            (iconBitmap ?: AvatarPlaceholderDrawable(
                                name = it.name,
                                id = Peer.fromUniqueId(it.peerId).peerId,
                                titleSize = 18f,
                                smallTextSize = 18f,
                                context = this,
                                groupType = it.groupType
                            ).getSquaredBitmap(Screen.dp(55f)))?.let { bitmap ->
                                Icon.createWithBitmap(bitmap)
                            } ?: RoundPlaceHolderDrawable(
                                R.drawable.ic_contact,
                                getColorCompat(R.color.material_primary),
                                this
                            ).getSquaredBitmap(Screen.dp(55f))?.let { orPlaceHolderBitmap ->
                                Icon.createWithBitmap(orPlaceHolderBitmap)
                            } ?: Icon.createWithResource(this, R.drawable.ic_contact)
                        }
                    }

                    val extras = Bundle()
                    // The value stored here is the unique id, not the plain peer id.
                    extras.putLong("extra_peer_id_in_direct_share", it.peerId)

                    // Every target gets the same score of 1, so none is ranked above the others.
                    ChooserTarget(
                        it.name,
                        icon,
                        1f,
                        componentName,
                        extras
                    )
                })
            } catch (e: Exception) {
                // The error is only printed, and an empty target list is returned.
                e.printStackTrace()
            }

        }

        return targets
    }
}
