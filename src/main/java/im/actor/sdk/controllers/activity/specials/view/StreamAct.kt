/*
 * Renders one activity-stream entry as a row. The constructor inflates the entity_stream_act
 * layout into this LinearLayout and caches its avatar, author, time and text views. bind then
 * fills those views from a StreamActVM: it looks up the author by user id, formats the timestamp,
 * and chooses the text based on whether a before state is present.
 */
package im.actor.sdk.controllers.activity.specials.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.specials.util.Formatter
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

class StreamAct : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The two shorter constructors delegate here, so inflation and view lookup happen once,
     * whichever constructor is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // returned view is this row itself.
        val view = LinearLayout.inflate(getContext(), R.layout.entity_stream_act, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The nullable casts mean a missing id leaves the field null, and every later ?. call on
        // it does nothing.
        avatar = view.findViewById(R.id.avatar) as AvatarView?
        avatar?.init(Screen.dp(40f), 18f)
        who = view.findViewById(R.id.who) as TextView?
        who?.setTextColor(ActorStyle.getAccentColor(context))
        `when` = view.findViewById(R.id.`when`) as TextView?
        `when`?.typeface = Fonts.light()
        what = view.findViewById(R.id.what) as TextView?
    }


    /**
     * These null initializers run before the secondary constructor body, so the assignments made
     * there are not overwritten even though the declarations come later in the file.
     */
    private var who: TextView? = null
    private var what: TextView? = null
    private var `when`: TextView? = null
    private var avatar: AvatarView? = null


    fun bind(peer: Peer, model: StreamActVM) {
        // An author id of 0 means no author: the name and avatar are hidden with gone, which
        // collapses their space in the row.
        if(model.who != 0){
            // The cast assumes the user store returns a UserVM for this id.
            val u = ActorSDKMessenger.users().get(model.who) as UserVM

            who?.text = u.getCompleteName().get()
            who?.visible()
            avatar?.bind(u)
            // The listener is replaced on every bind, so a recycled row opens the profile of its
            // current author.
            avatar?.setOnClickListener { ActorSDKLauncher.startProfileActivity(context, model.who) }
            avatar?.visible()
        } else {
            who?.gone()
            avatar?.gone()
        }

        `when`?.text = ActorSDKMessenger.messenger().getFormatter().formatDateFull(model.`when`)

        // When before is non-empty, after is forced with !!, so a null after throws inside the try
        // and is only printed.
        if(!StringUtil.isNullOrEmpty(model.before)) {
            try {
                // Both states are parsed and cast, but the shown text stays empty
                val beforeContent = Formatter.getContent(model.before!!)
                // A dataType of "task" selects TaskContent; any other value, or null content, goes
                // to the TransactionContent cast, and a failed cast lands in the catch.
                val before = if (beforeContent?.dataType == "task") beforeContent as TaskContent else beforeContent as TransactionContent
                val afterContent = Formatter.getContent(model.after!!)
                val after = if (afterContent?.dataType == "task") afterContent as TaskContent else afterContent as TransactionContent
            } catch (e: Exception) {
                e.printStackTrace()
            }

            what?.text = ""
        } else {
            // Without a before state, the plain what text is shown.
            what?.text = model.what
        }
    }
}
