/*
 * Shows one long post message read-only. The peer and message id come from the launching intent,
 * and the content is loaded from the conversation engine. The screen closes when either id is zero
 * or the message is not a long post. The view renders the title and the HTML body with image
 * loading. It installs a link-aware movement method built from the body's clickable span ranges,
 * and shows an optional source line that links out when a link is present.
 */
package im.actor.sdk.controllers.activity.longpost

import android.os.Bundle
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView

import im.actor.core.entity.Peer
import im.actor.core.entity.content.LongPostContent
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.R

import kotlin.Pair

import org.wordpress.aztec.AztecText

class LongPostViewFragment : OrientationAwareFragment(){
    private var msgId: Long = 0
    private lateinit var peer: Peer
    private var longPostContent: LongPostContent? = null


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // These keys match those written by `LongpostIntents.openLongPost`.
        val peerUniqueId = requireActivity().intent.getLongExtra("PARAM_1",0)
        msgId = requireActivity().intent.getLongExtra("PARAM_2",0)
        peer = Peer.fromUniqueId(peerUniqueId)
        // A zero for either id closes the screen before any message lookup.
        if (msgId == 0L || peerUniqueId == 0L){
            finishActivity()
            return
        }
        setTitle(R.string.longpost)
        // A safe cast yields null for any other content type, which also closes the screen.
        longPostContent = ActorSDKMessenger.messenger().getConversationEngine(peer).getValue(msgId).content as? LongPostContent
        if (longPostContent == null){
            finishActivity()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.longpost_view_fragment, container,false)
        // With no content, the bare layout is returned unfilled.
        longPostContent?.let { longPostContent ->
            view.findViewById<TextView>(R.id.longpostTitleTV).text = longPostContent.title
            // Images are redrawn on each orientation change so they fit the new width.
            orientation.observe(viewLifecycleOwner,{
                view.findViewById<AztecText>(R.id.longpostBodyTV).redrawImages()
            })

            view.findViewById<AztecText>(R.id.longpostBodyTV).setImageGetter(CoilImageLoader(view.context,longPostContent.imageMap))
            // The scroll view is passed to the body view for its own use.
            view.findViewById<AztecText>(R.id.longpostBodyTV).setParentScrollView(view.findViewById<NestedScrollView>(R.id.longpostRootSV))
            view.findViewById<AztecText>(R.id.longpostBodyTV).fromHtml(longPostContent.body)
            // Span positions are read only after `fromHtml` has filled the body.
            val spannable = view.findViewById<AztecText>(R.id.longpostBodyTV).text as Spannable
            var clickableSpans = ArrayList<kotlin.Pair<Int, Int>>()
            val spans = spannable.getSpans(0, spannable.length, ClickableSpan::class.java)
            for (span in spans) {
                val start = spannable.getSpanStart(span)
                val end = spannable.getSpanEnd(span)
                clickableSpans.add(Pair(start,end))
            }
            if (clickableSpans.size > 1)
                // Sorted by start because the span search in `EnhancedMovementMethod` requires
                // ascending ranges.
                clickableSpans = ArrayList(clickableSpans.sortedBy { it.first })

            view.findViewById<AztecText>(R.id.longpostBodyTV).movementMethod = EnhancedMovementMethod(clickableSpans)
            // Removing the key listener keeps the editor-based body from accepting input.
            view.findViewById<AztecText>(R.id.longpostBodyTV).keyListener = null
            longPostContent.source.let {
                // The source line is hidden only when both the source name and the link are blank.
                if (it.isNullOrBlank() && longPostContent.sourceLink.isNullOrBlank())
                    view.findViewById<TextView>(R.id.longpostSourceTitleLinkTV).visibility = View.GONE
                else{
                    view.findViewById<TextView>(R.id.longpostSourceTitleLinkTV).visibility = View.VISIBLE
                    // Without a link, the source name is shown as plain text.
                    if (longPostContent.sourceLink.isNullOrBlank())
                        view.findViewById<TextView>(R.id.longpostSourceTitleLinkTV).text = longPostContent.source
                    else {
                        // A blank source name falls back to showing the link itself.
                        val title = if (longPostContent.source.isNullOrBlank())
                            longPostContent.sourceLink
                        else longPostContent.source
                        view.findViewById<TextView>(R.id.longpostSourceTitleLinkTV).movementMethod = LinkMovementMethod.getInstance()
                        val link = if (longPostContent.sourceLink.startsWith("http://")||longPostContent.sourceLink.startsWith("https://"))
                       longPostContent.sourceLink else "http://${longPostContent.sourceLink}"
                        // Both the href and the title are HTML-encoded so that quotes or angle
                        // brackets cannot break the anchor markup.
                        view.findViewById<TextView>(R.id.longpostSourceTitleLinkTV).text = HtmlCompat.fromHtml("<a href=\"${TextUtils.htmlEncode(link)}\">${TextUtils.htmlEncode(title)}</a>", HtmlCompat.FROM_HTML_MODE_COMPACT)
                    }
                }

            }


        }
        return view
    }
}
