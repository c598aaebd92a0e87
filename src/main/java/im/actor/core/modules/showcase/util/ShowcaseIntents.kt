/*
 * Builds Intents that open RouterActivity for showcase screens. Every helper goes through route,
 * which puts the peer's uniqueId under "chat_peer" and a fixed number under "FRAGMENT_ID". The
 * helpers differ only in that number and in the ids they add under "PARAM_1" and "PARAM_2".
 */
package im.actor.core.modules.showcase.util

import android.app.Activity
import android.content.Intent

import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.showcase.controller.RouterActivity

class ShowcaseIntents : EntityIntents {
    companion object {
        /**
         * The intent comes from EntityIntents.createIntent, and the peer is sent as peer.uniqueId
         * rather than as the Peer object.
         */
        private fun route(peer: Peer, activity: Activity, fragmentId: Int): Intent {
            val intent: Intent =
                EntityIntents.createIntent(activity, RouterActivity::class.java)
            intent.putExtra("chat_peer", peer.uniqueId)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }

        fun openCategoryDetail(
            peer: Peer,
            activity: Activity,
            catId: Long
        ): Intent {
            // The category id is sent as a Long under PARAM_1, the same key the other helpers use
            // for their own ids.
            val intent: Intent = route(peer, activity, 101)
            intent.putExtra("PARAM_1", catId)
            return intent
        }

        /**
         * Shares fragment id 106 with the overload below but adds no PARAM_1, so the receiver sees
         * no showcase id at all.
         */
        fun openEditShowcase(peer: Peer, activity: Activity): Intent {
            return route(peer, activity, 106)
        }

        fun openEditShowcase(
            peer: Peer,
            activity: Activity,
            showcaseId: Long
        ): Intent {
            val intent: Intent = route(peer, activity, 106)
            intent.putExtra("PARAM_1", showcaseId)
            return intent
        }

        fun openShowcaseView(
            peer: Peer,
            activity: Activity,
            showcaseId: Long
        ): Intent {
            val intent: Intent =
                route(peer, activity, 108)
            intent.putExtra("PARAM_1", showcaseId)
            return intent
        }

        /**
         * This is the only helper that sets PARAM_2. It carries the image ratio as a Double beside
         * the row item id.
         */
        fun openEditBannerItem(
            peer: Peer,
            activity: Activity,
            rowItemId: Long,
            imageRatio: Double
        ): Intent {
            val intent: Intent = route(peer, activity, 104)
            intent.putExtra("PARAM_1", rowItemId)
            intent.putExtra("PARAM_2", imageRatio)
            return intent
        }

        fun openEditSliderPage(
            peer: Peer,
            activity: Activity,
            sliderId: Long
        ): Intent {
            val intent: Intent = route(peer, activity, 105)
            intent.putExtra("PARAM_1", sliderId)
            return intent
        }

        fun openEditListPage(
            peer: Peer,
            activity: Activity,
            rowId: Long
        ): Intent {
            val intent: Intent = route(peer, activity, 107)
            intent.putExtra("PARAM_1", rowId)
            return intent
        }

        /**
         * Only the peer and fragment id 103 are sent, with no PARAM extras.
         */
        fun openSettingsPickUsername(peer: Peer, activity: Activity): Intent {
            return route(peer, activity, 103)
        }

        /**
         * Fragment id 109 receives the row item id under PARAM_1.
         */
        fun openRowItemDetailTextFrag(
            peer: Peer,
            activity: Activity,
            rowItemId: Long
        ): Intent {
            val intent: Intent = route(peer, activity, 109)
            intent.putExtra("PARAM_1", rowItemId)
            return intent
        }
    }

    /**
     * Instances carry no state, since every helper lives in the companion object.
     */
    constructor() : super() {}
}
