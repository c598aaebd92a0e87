/*
 * Renders a time-track message in a conversation: bindData reads the message's TimeTrackContent
 * and fills in the date, the entrance and exit times, the optional miscellaneous time, the gross
 * and net durations and the description, then applies the delivery state, time label, bubble
 * colors, quote or forward header and badge. setBubbleColor picks a light or dark palette from the
 * bubble color, and removeMessageSelectedAsRef reuses it to undo the reference highlight. onClick
 * opens a time-track screen, passing it the message's rid and the content's raw JSON.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.google.android.flexbox.FlexboxLayout

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.runtime.Log
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.util.ActorSDKMessenger

class TimeTrackHolder(
        adapter: MessagesAdapter,
        itemView: View, peer: Peer)
    : MessageHolder(adapter, true, itemView) {
    
    /**
     * Every view is looked up once, when the holder is created, and the holder is then rebound to
     * different messages, so each bind has to overwrite every view it touches.
     */
    private val netTimeTrack: TextView = itemView.findViewById(R.id.net_time_track_text)
    private val date: TextView = itemView.findViewById(R.id.dateTextView)
    private val entrance: TextView = itemView.findViewById(R.id.entranceTextView)
    private val exit: TextView = itemView.findViewById(R.id.exitTextView)
    private val timeTrack: TextView = itemView.findViewById(R.id.timeTrackTextView)
    private val miscellaneous: TextView = itemView.findViewById(R.id.miscellaneousTextView)
    private val description: TextView = itemView.findViewById(R.id.descriptionTextView)
    private val quote: QuoteView = itemView.findViewById(R.id.quote)
    private val forwardLine: AppCompatImageView = itemView.findViewById(R.id.forwardLine)
    private val forwardTv: TextView = itemView.findViewById(R.id.forwardTv)
    private val badgeContainer: FlexboxLayout = itemView.findViewById(R.id.badgeContainerFBL)
    private val stateIcon: AppCompatImageView = itemView.findViewById(R.id.stateIcon)
    private val messageBubble: ViewGroup = itemView.findViewById(R.id.fl_bubble)
    private val time: TextView = itemView.findViewById(R.id.time)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val timeTrackIcon: AppCompatImageView = itemView.findViewById(R.id.net_time_track_icon)
    private val dashLine1: AppCompatImageView = itemView.findViewById(R.id.dashLine1)
    private val dashLine2: AppCompatImageView = itemView.findViewById(R.id.dashLine2)

    /**
     * Both the tap and the long press go to the base holder's shared handlers, using the bubble as
     * the anchor view.
     */
    init {
        messageBubble.setOnClickListener { commonClick(messageBubble) }
        messageBubble.setOnLongClickListener { commonLongClick(messageBubble) }
    }

    override fun bindData(message: Message,
                          readDate: Long,
                          receiveDate: Long,
                          isUpdated: Boolean,
                          preprocessedData: PreprocessedData?,
                          messageBadge: View?) {

        // Precondition: this holder is only bound to messages whose content is TimeTrackContent;
        // any other content makes this cast throw a ClassCastException.
        val content = message.content as TimeTrackContent

        date.text = context.getString(R.string.wg_date_value,
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(content.startDate))

        entrance.text = context.getString(R.string.wg_entrance_time_value,
                ActorSDKMessenger.messenger().formatter.formatTime(content.startDate))

        exit.text = context.getString(R.string.wg_exit_time_value,
                ActorSDKMessenger.messenger().formatter.formatTime(content.endDate))

        // miscellaneousDuration is in minutes, so 95 is shown as 1 hour and 35 minutes. The view
        // is hidden when the value is zero or negative, so a recycled view never shows an earlier
        // message's value.
        if(content.miscellaneousDuration > 0){
            Log.d("TimeTrackHolder", "misel=" + content.miscellaneousDuration)
            miscellaneous.visibility = View.VISIBLE
            val miscHours: Int = content.miscellaneousDuration / 60
            val miscMinutes: Int = content.miscellaneousDuration % 60
            miscellaneous.text = context.getString(R.string.wg_miscellaneous_time_value,
                    ActorSDKMessenger.messenger().formatter.formatTime(miscHours, miscMinutes))
        } else {
            miscellaneous.visibility = View.GONE
        }

        // This receives the same miscellaneous minutes shown above, so the net figure matches the
        // miscellaneous line.
        calculateNetTimeTrack(content.startDate, content.endDate, content.miscellaneousDuration)

        description.text = context.getString(R.string.wg_description_value, content.description)
        updateState(stateIcon, readDate)

        setTimeAndReactionsAndEditedLabel(time, null)

        // Colors are applied again on every bind, because the palette depends on the bubble color
        // and a reused view may still carry the previous message's colors.
        setBubbleColor()

        manageForwardAndReply(quote, forwardLine, forwardTv, message.quote)

        addBadge(badgeContainer, messageBadge, true)
    }
    
    // Dates are in milliseconds, miscellaneousDuration is in minutes
    private fun calculateNetTimeTrack(startDate: Long, endDate: Long, miscellaneousDuration: Int) {
        // Both views are cleared first because the holder is reused; without this, an early return
        // would leave the durations of a previous message on screen.
        timeTrack.text = ""
        netTimeTrack.text = ""
        // If either date is zero or start is after end, this returns early, so both the gross
        // and the net time views stay blank on this bind.
        if (startDate == (0).toLong() || endDate == (0).toLong() || startDate > endDate) return
        // The gap is truncated to whole minutes. For example, 09:00:00 to 17:45:30 is 31,530,000
        // ms, which becomes 525 minutes and is shown as 8 hours and 45 minutes.
        val diff = (endDate - startDate) / 1000 / 60
        val hours = diff / 60
        val mins = diff % 60
        timeTrack.text = context.getString(R.string.wg_time_track_time_value,
                ActorSDKMessenger.messenger().formatter.formatTime(hours.toInt(), mins.toInt()))
        // If the miscellaneous minutes exceed the gross gap, the gross time stays visible but the
        // net time is left blank. If they are exactly equal, the net time shows zero.
        if (miscellaneousDuration > diff) return
        // Continuing the example, 525 gross minutes minus 95 miscellaneous minutes gives 430
        // minutes, shown as 7 hours and 10 minutes.
        val netTimeTrackSum = diff - miscellaneousDuration
        val netTimeTrackHours = netTimeTrackSum / 60
        val netTimeTrackMins = netTimeTrackSum % 60
        netTimeTrack.text = context.getString(R.string.wg_net_time_track_time_value,
                ActorSDKMessenger.messenger().formatter.formatTime(netTimeTrackHours.toInt(), netTimeTrackMins.toInt()))
    }

    /**
     * Highlights this bubble as the referenced message through the base holder.
     */
    fun setMessageSelectedAsRef() {
        super.setMessageSelectedAsRef(messageBubble)
    }

    /**
     * Removes the highlight by repainting the normal bubble color and the matching text palette.
     */
    fun removeMessageSelectedAsRef() {
        setBubbleColor()
    }

    private fun setBubbleColor() {
        val color = messageColor
        setBubble(messageBubble, color)
        val materialPrimary  = ContextCompat.getColor(context, R.color.material_primary)
        val white70  = ContextCompat.getColor(context, R.color.white_70_alpha)
        val darkGrey  = ContextCompat.getColor(context, R.color.dark_grey_dash)

        // On a dark bubble, the main text and icon are white and the secondary text uses white at
        // 70% alpha. On a light bubble, the main text is black, the accents use the primary color
        // and the secondary text is dark grey.
        if (ActorStyle.isColorDark(color)) {
            netTimeTrack.setTextColor(Color.WHITE)
            date.setTextColor(Color.WHITE)
            entrance.setTextColor(Color.WHITE)
            exit.setTextColor(Color.WHITE)
            description.setTextColor(Color.WHITE)
            timeTrack.setTextColor(Color.WHITE)
            miscellaneous.setTextColor(Color.WHITE)
            ImageViewCompat.setImageTintList(timeTrackIcon, ColorStateList.valueOf(Color.WHITE))
            dashLine1.setImageResource(R.drawable.dash_line_white)
            dashLine2.setImageResource(R.drawable.dash_line_white)
            divider.setBackgroundColor(white70)
            time.setTextColor(white70)
            quote.setSenderTextColor(Color.WHITE)
            quote.setBodyTextColor(white70)
        } else {
            netTimeTrack.setTextColor(materialPrimary)
            date.setTextColor(Color.BLACK)
            entrance.setTextColor(Color.BLACK)
            exit.setTextColor(Color.BLACK)
            description.setTextColor(Color.BLACK)
            timeTrack.setTextColor(Color.BLACK)
            miscellaneous.setTextColor(Color.BLACK)
            ImageViewCompat.setImageTintList(timeTrackIcon, ColorStateList.valueOf(materialPrimary))
            dashLine1.setImageResource(R.drawable.dash_line)
            dashLine2.setImageResource(R.drawable.dash_line)
            divider.setBackgroundColor(darkGrey)
            time.setTextColor(darkGrey)
            quote.setSenderTextColor(materialPrimary)
            quote.setBodyTextColor(darkGrey)
        }
    }
    
    /**
     * If the fragment is no longer attached to an activity, the tap does nothing. Otherwise the
     * new screen is opened from that activity.
     */
    override fun onClick(currentMessage: Message) {
        val content = currentMessage.content as TimeTrackContent
        val timeTrackJson = content.rawJson
        val activity: Activity? = adapter.messagesFragment.activity
        if (activity != null) {
            activity.startActivity(WorkgroupIntents.openTimeTrack(activity, currentMessage.rid, timeTrackJson))
        }
    }
}
