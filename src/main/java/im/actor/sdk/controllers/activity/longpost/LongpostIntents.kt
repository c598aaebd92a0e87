/*
 * Builds the intents that open long post screens through `RouterActivity`. Each intent carries a
 * fragment id that selects the screen, plus numbered parameters. The peer id always goes in
 * `PARAM_1`, and the message or long post id goes in `PARAM_2`.
 */
package im.actor.sdk.controllers.activity.longpost

import android.app.Activity
import android.content.Intent

import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.bser.DataOutput

import java.io.IOException
import java.io.Serializable

class LongpostIntents: EntityIntents() {

    companion object{
        /**
         * Optional values are cast to `Serializable?` so that the serializable overload of
         * `putExtra` stores them, including nulls.
         */
        fun editLongpost(
            activity: Activity,
            peer: Peer,
            longpostId: Long? = null,
            isForcePublic: Boolean? = null,
            receiverUserId: Int? = null,
            parentId: Long? = null,
            quote: MessageQuote? = null,
        ): Intent =
            route(activity, LongpostConstants.FRAG_EDIT).apply {
                putExtra("PARAM_1", peer.uniqueId)
                putExtra("PARAM_2", longpostId as Serializable?)
                putExtra("PARAM_3", isForcePublic as Serializable?)
                putExtra("PARAM_4", receiverUserId as Serializable?)
                putExtra("PARAM_5", parentId as Serializable?)
                // A quote is written in Bser form as bytes under `msg_quote`; if writing throws an
                // `IOException`, the quote is omitted.
                quote?.let { q->
                    try {
                        val writer = DataOutput()
                        q.serialize(BserWriter(writer))
                        putExtra("msg_quote", writer.toByteArray())
                    } catch (e: IOException) {
                        // the quote is left out of the intent
                    }
                }
            }
        /**
         * Both parameters are read back by `LongPostViewFragment`, which closes if either is zero.
         */
        fun openLongPost(
            activity: Activity,
            peer: Peer,
            longpostId: Long
        ): Intent =
            route(activity, LongpostConstants.FRAG_OPEN).apply {
                putExtra("PARAM_1", peer.uniqueId)
                putExtra("PARAM_2", longpostId)
            }


        /**
         * `FRAGMENT_ID` tells the router activity which screen to show.
         */
        private fun route(activity: Activity, fragmentId: Int): Intent {
            val intent = createIntent(activity, RouterActivity::class.java)
            intent.putExtra("FRAGMENT_ID", fragmentId)
            return intent
        }
    }
}
