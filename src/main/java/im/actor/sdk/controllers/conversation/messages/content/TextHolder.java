/*
 * Binds a text message. The constructor finds the shared row views once. bindData takes the
 * spanned body from the preprocessed data when there is one, else the raw text, and passes it to
 * bindText. bindText fills the sender name, text, colours, time, state and quote. Subclasses reuse
 * these views and bindText through bindRawText, and every colour is chosen light or dark from
 * getMessageColor on each bind.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.TextContent;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Bubble of a text message: sender name in groups, the text with its links and mentions, the
 * quoted or forwarded message, time, state and badges. Holders of other text-like contents bind
 * their own text through bindRawText.
 */
public class TextHolder extends MessageHolder {

    /**
     * Protected so subclass holders reuse the same views; each comes from findViewById, so a
     * layout lacking one of these ids leaves the field null and binding fails.
     */
    protected ViewGroup messageBubble;
    protected TextView name;
    protected TextView text;
    protected TextView time;
    protected TextView editedLabel;
    protected AppCompatImageView stateIcon;
    protected FlexboxLayout badgeContainer;
    protected QuoteView quote;
    protected ImageView forwardLine;
    protected TextView forwardTv;

    public TextHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);

        messageBubble = itemView.findViewById(R.id.fl_bubble);
        name = itemView.findViewById(R.id.tv_name);
        text = itemView.findViewById(R.id.tv_text);
        time = itemView.findViewById(R.id.time);
        editedLabel = itemView.findViewById(R.id.editedLabel);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);

        // Makes the link and mention spans in the text react to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        messageBubble.setOnClickListener(view -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(view -> commonLongClick(messageBubble));
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated,
                            PreprocessedData preprocessedData, View messageBadge) {
        CharSequence body = null;
        // Prepared spans win; ChatListProcessor leaves them null for null or empty text, and then
        // the raw text is used.
        if (preprocessedData instanceof PreprocessedTextData) {
            body = ((PreprocessedTextData) preprocessedData).getSpannableString();
        }
        if (body == null) {
            // The fallback casts, so the content must then be a TextContent.
            body = ((TextContent) message.getContent()).getText();
        }
        bindText(body, readDate, message);
        addBadge(badgeContainer, messageBadge, true);
    }

    /**
     * Binds a text as it is (no spans made from it) with the frame of the message around it.
     */
    protected void bindRawText(String rawText, long readDate, long receiveDate, Message message, boolean isPlain) {
        // A String carries no spans, so nothing in rawText becomes a clickable link.
        bindText(rawText, readDate, message);
        if (isPlain) {
            text.setTextColor(textColor());
        }
    }

    private void bindText(CharSequence body, long readDate, Message message) {
        // A message counts as own when its sender id equals the signed-in user's id.
        boolean isOwn = message.getSenderId() == ActorSDKMessenger.myUid();
        // The sender's name shows only on others' messages in groups; elsewhere it is GONE and
        // takes no space.
        if (!isOwn && getPeer().getPeerType() == PeerType.GROUP) {
            name.setVisibility(View.VISIBLE);
            name.setText(getSenderName(message));
        } else {
            name.setVisibility(View.GONE);
        }

        text.setText(body);
        // Text is selectable only while the adapter marks this message selected.
        text.setTextIsSelectable(adapter.isSelected(message));
        // Turning selection off drops the link movement method that the constructor set.
        if (!adapter.isSelected(message)) text.setMovementMethod(LinkMovementMethod.getInstance());

        // Bubble, text and quote colours all derive from the same getMessageColor value.
        setBubble(messageBubble, getMessageColor());
        text.setTextColor(textColor());
        // The time stays grey whatever the bubble colour.
        time.setTextColor(ActorStyle.getGreyColor(context));
        quote.setSenderTextColor(ActorStyle.isColorDark(getMessageColor()) ? Color.WHITE
                : ContextCompat.getColor(context, R.color.material_primary));
        quote.setBodyTextColor(textColor());

        setTimeAndReactionsAndEditedLabel(time, editedLabel);
        updateState(stateIcon, readDate);
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote());
    }

    /**
     * The text colour that reads on the bubble's colour, as the other bubbles pick it.
     */
    private int textColor() {
        // A dark bubble gets light_grey_dash, a light one dark_grey_dash.
        return ContextCompat.getColor(context, ActorStyle.isColorDark(getMessageColor())
                ? R.color.light_grey_dash : R.color.dark_grey_dash);
    }

    /**
     * A text bubble has no tap action of its own.
     */
    @Override
    public void onClick(Message message) {
    }

    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    public void removeMessageSelectedAsRef() {
        // Clearing the reference mark just repaints the bubble in its normal colour.
        setBubble(messageBubble, getMessageColor());
    }
}
