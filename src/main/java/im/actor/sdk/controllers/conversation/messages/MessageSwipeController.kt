/*
 * Lets a user drag a message row left to start a reply, as an ItemTouchHelper callback.
 * getMovementFlags runs at the start of each drag, checks getCanReply and stores the row view and
 * drawables that onChildDraw and drawReplyButton then use. A touch listener on the list watches
 * for release: past REPLY_BOUND it calls showReplyUI, and it sets swipeBack so
 * convertToAbsoluteDirection reports no direction and the row returns instead of being swiped
 * away.
 */
package im.actor.sdk.controllers.conversation.messages

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.StickerContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.UserContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.content.AudioHolder
import im.actor.sdk.controllers.conversation.messages.content.DocHolder
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.Screen

class MessageSwipeController(
    private val context: Context?,
    private val swipeControllerActions: SwipeControllerActions?,
    peer: Peer?,
    private val forceIsGuest: Boolean = false
) : ItemTouchHelper.Callback() {

    interface SwipeControllerActions {
        fun showReplyUI(currentMessage: Message)
    }

    /**
     * Row being dragged, set in getMovementFlags; onChildDraw, drawReplyButton and the touch
     * listener read it, so they rely on getMovementFlags having run first.
     */
    private lateinit var mView: View
    private var currentItemViewHolder: RecyclerView.ViewHolder? = null
    /**
     * Last offset passed to the superclass in onChildDraw, compared against to detect movement
     * back to the right.
     */
    private var dX = 0f
    private var imageDrawable: Drawable? = null
    private var shareRound: Drawable? = null

    /**
     * Set on release or cancel by the touch listener and cleared by the next
     * convertToAbsoluteDirection call.
     */
    private var swipeBack: Boolean = false
    private var startTracking: Boolean = false
    private var isVibrate: Boolean = false
    /**
     * Reply button animation progress from 0 to 1; a full change takes 180ms of frame time.
     */
    private var replyButtonProgress: Float = 0f
    private var lastReplyButtonAnimationTime: Long = 0
    private val REPLY_BOUND = Screen.dp(72f)
    private val VIEW_BOUND = Screen.dp(88f)
    private val SHOW_REPLY_ICON_BOUND = Screen.dp(30f)
    private var isGroup: Boolean = false
    private var groupVM: GroupVM? = null
    private var userVM: UserVM? = null

    /**
     * Only one of groupVM and userVM is set, chosen by peer type; if the lookup finds nothing,
     * both stay null and getMovementFlags allows no swipe.
     */
    init {
        isGroup = peer?.peerType == PeerType.GROUP
        if (isGroup) {
            groupVM = ActorSDKMessenger.groups().getOrNull(peer?.peerId)
            userVM = null
        } else {
            groupVM = null
            userVM = ActorSDKMessenger.users().getOrNull(peer?.peerId)
        }
    }

    /**
     * Allows only a leftward swipe, and only for holders that getCanReply accepts; a missing
     * context, view model or action handler gives no movement at all.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return if (context != null && (groupVM != null || userVM != null)
            && swipeControllerActions != null && viewHolder is MessageHolder
        ) {
            if (!getCanReply(viewHolder as? MessageHolder)) {
                return ItemTouchHelper.Callback.makeMovementFlags(0, 0)
            }
            mView = viewHolder.itemView
            imageDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_quick_reply)
            shareRound = AppCompatResources.getDrawable(context, R.drawable.oval_blue_bg)
            ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)
        } else {
            ItemTouchHelper.Callback.makeMovementFlags(0, 0)
        }
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    /**
     * Returning 0 once after release means no swipe direction, so the row goes back to its place
     * instead of being counted as swiped.
     */
    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        if (swipeBack) {
            swipeBack = false
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder !is MessageHolder) {
            return
        }
        // The touch listener is reinstalled on each swipe frame and replaces any other touch
        // listener on the list.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            setTouchListener(recyclerView, viewHolder)
        }

        // Holds the row at VIEW_BOUND (88dp): once past it, further leftward movement is not
        // applied, but a dX larger than the last one applied still is. At -90dp, a finger moving
        // to -100dp leaves the row in place.
        if (mView.translationX > -1 * VIEW_BOUND || dX > this.dX) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            this.dX = dX
            startTracking = true
        }
        currentItemViewHolder = viewHolder

        drawReplyButton(c)
    }

    private fun setTouchListener(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Returns false so each event still reaches ItemTouchHelper. On release or cancel the
        // reply fires only if the row is at least REPLY_BOUND (72dp) from its start.
        recyclerView.setOnTouchListener { _, event ->
            swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            if (swipeBack) {
                if (viewHolder !is MessageHolder) {
                    return@setOnTouchListener false
                }
                if (Math.abs(mView.translationX) >= REPLY_BOUND) {
                    swipeControllerActions?.showReplyUI(viewHolder.currentMessage)
                }
            }
            false
        }
    }

    private fun drawReplyButton(canvas: Canvas) {
        if (currentItemViewHolder == null) {
            return
        }
        if (currentItemViewHolder !is MessageHolder) {
            return
        }
        val translationX = mView.translationX
        val newTime = System.currentTimeMillis()
        // Frame time is capped at 17ms, so one late frame, or the first frame, moves the progress
        // by at most 17/180, about 0.094.
        val dt = Math.min(17L, newTime - lastReplyButtonAnimationTime)
        lastReplyButtonAnimationTime = newTime
        // The button grows once the row is 30dp or more to the left, resets along with the
        // tracking and haptic flags when the row is back at 0, and shrinks in between, snapping to
        // 0 below 0.1. Invalidating while progress changes asks for further frames.
        val showing = translationX <= -1 * SHOW_REPLY_ICON_BOUND
        if (showing) {
            if (replyButtonProgress < 1.0f) {
                replyButtonProgress += dt / 180.0f
                if (replyButtonProgress > 1.0f) {
                    replyButtonProgress = 1.0f
                } else {
                    mView.invalidate()
                }
            }
        } else if (translationX >= 0) {
            replyButtonProgress = 0.0f
            startTracking = false
            isVibrate = false
        } else {
            if (replyButtonProgress > 0.0f) {
                replyButtonProgress -= dt / 180.0f
                if (replyButtonProgress < 0.1f) {
                    replyButtonProgress = 0f
                } else {
                    mView.invalidate()
                }
            }
        }
        var alpha: Float
        var scale: Float
        // While showing, scale overshoots: progress 0 to 0.8 maps to scale 0 to 1.2, then back to
        // 1.0 at progress 1; progress 0.4 gives scale 0.6 and alpha 0.5, progress 0.9 gives scale
        // 1.1. While hiding, scale and alpha equal the progress.
        if (showing) {
            if (replyButtonProgress <= 0.8f) {
                scale = replyButtonProgress / 0.8f * 1.2f
            } else {
                scale = 1.2f - (replyButtonProgress - 0.8f) / 0.2f * 0.2f
            }
            alpha = Math.min(1.0f, replyButtonProgress / 0.8f)
        } else {
            scale = replyButtonProgress
            alpha = Math.min(1.0f, replyButtonProgress)
        }
        shareRound?.setAlpha((255 * alpha).toInt())
        imageDrawable?.setAlpha((255 * alpha).toInt())
        // The haptic tap fires once per drag when the row first reaches REPLY_BOUND; isVibrate
        // stays set until the row returns to 0.
        if (startTracking) {
            if (!isVibrate) {
                if (mView.translationX <= -1 * REPLY_BOUND) {
                    mView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                    isVibrate = true
                }
            }
        }
        var x: Int
        // The button center sits halfway across the gap the row leaves at the right screen edge,
        // e.g. a row at -60dp gives screen width minus 30dp, and stays at width minus 44dp once
        // past VIEW_BOUND.
        if (mView.translationX < -1 * VIEW_BOUND) {
            x = Screen.getWidth() - VIEW_BOUND / 2
        } else {
            x = Screen.getWidth() + (mView.translationX / 2).toInt()
        }

        // Vertical center 20dp above the row bottom; the circle is 24dp across and the icon 16dp
        // by 13dp, both multiplied by scale.
        val y: Float = mView.bottom - Screen.dp(20f).toFloat()

        shareRound?.setBounds(
            (x - Screen.dp(12f) * scale).toInt(),
            (y - Screen.dp(12f) * scale).toInt(),
            (x + Screen.dp(12f) * scale).toInt(),
            (y + Screen.dp(12f) * scale).toInt()
        )
        shareRound?.draw(canvas)

        imageDrawable?.setBounds(
            (x - Screen.dp(8f) * scale).toInt(),
            (y - Screen.dp(7f) * scale).toInt(),
            (x + Screen.dp(8f) * scale).toInt(),
            (y + Screen.dp(6f) * scale).toInt()
        )
        imageDrawable?.draw(canvas)

        // Alpha goes back to full after drawing so the faded value does not stay set on the
        // drawables.
        shareRound?.alpha = 255
        imageDrawable?.alpha = 255
    }

    /**
     * A reply needs an adapter with nothing selected, a message with one of the listed content
     * types, and, for the user's own message, the SENT state.
     */
    private fun getCanReply(viewHolder: MessageHolder?): Boolean {
        if (viewHolder == null) return false

        val adapter = viewHolder.adapter
        if (adapter == null || adapter.selectedCount != 0) return false

        val currentMessage = viewHolder.currentMessage ?: return false

        val isCanReply =
            currentMessage.content is TextContent ||
                    currentMessage.content is DocumentContent ||
                    currentMessage.content is LongPostContent ||
                    currentMessage.content is EntityContent<*> ||
                    currentMessage.content is StickerContent ||
                    currentMessage.content is ContactContent ||
                    currentMessage.content is UserContent ||
                    currentMessage.content is LocationContent ||
                    currentMessage.content is ForwardedFormContent

        if (!isCanReply) return false

        if (currentMessage.senderId == ActorSDKMessenger.myUid() &&
            currentMessage.messageState != MessageState.SENT) {
            return false
        }

        // Local copies let the mutable nullable properties be smart-cast.
        val groupVM = groupVM

        // In a group, guests, or everyone when forceIsGuest is set, and members who cannot write
        // may not reply, and in a channel only those who can edit admins may. For other peers only
        // a blocked user stops replies.
        if (isGroup && groupVM != null) {
            val isGuest = groupVM.getIsGuest().get()
            if (isGuest || forceIsGuest) {
                return false
            }
            val isCanWriteMessage = groupVM.getIsCanWriteMessage().get()
            if (!isCanWriteMessage) {
                return false
            }
            val isCanEditAdmins = groupVM.getIsCanEditAdmins().get()
            if (groupVM.getGroupType() == GroupType.CHANNEL && !isCanEditAdmins) {
                return false
            }
        } else {
            val userVM = userVM
            if (userVM != null) {
                val isBlocked = userVM.isBlocked.get()
                if (isBlocked) {
                    return false
                }
            }
        }

        // Swipes are refused while a seek bar is being touched: on a document holder only for
        // non-voice documents whose FileTypes type is -1, on an audio holder for voice messages.
        if (viewHolder is DocHolder) {
            val content = viewHolder.currentMessage!!.content
            if (content is DocumentContent && content !is VoiceContent
                && FileTypes.getType(content.ext) == -1 && viewHolder.isSeekBarTouching) {
                return false
            }
        }
        if (viewHolder is AudioHolder) {
            if (viewHolder.currentMessage!!.content is VoiceContent && viewHolder.isSeekBarTouching) {
                return false
            }
        }
        return true
    }
}
