/*
 * Renders a money transaction message as a chat bubble: sender, amount, a direction arrow tinted
 * by type, an optional title, the date, and the shared delivery state, time, quote and badge. The
 * constructor looks up the views and gives sender and date first colours. bindData fills the views
 * for each message and then calls setBubbleThemeColor, which sets the text colours again from how
 * dark the bubble is. removeMessageSelectedAsRef calls the same method to undo the highlight from
 * setMessageSelectedAsRef. A tap opens the transaction through WorkgroupIntents with the message
 * rid and raw JSON.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.workgroup.util.Formatter;
import im.actor.core.modules.workgroup.util.WorkgroupIntents;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;

public class TransactionHolder extends MessageHolder {

    private final ViewGroup messageBubble;
    private final AppCompatImageView stateIcon;
    private final TextView time;
    private final TextView date;
    private final TextView sender;
    private final TextView title;
    private final TextView amount;
    private final AppCompatImageView arrow;
    private final AppCompatImageView transActionIv;

    private final FlexboxLayout badgeContainer;

    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;

    public TransactionHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);

        // Fragment context used here for the accent colour; it hides the inherited context field
        // that setBubbleThemeColor reads.
        Context context = adapter.getMessagesFragment().getContext();

        messageBubble = itemView.findViewById(R.id.fl_bubble);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);


        time = itemView.findViewById(R.id.time);

        sender = itemView.findViewById(R.id.owner);
        sender.setTextColor(ActorStyle.getAccentColor(context));

        date = itemView.findViewById(R.id.date);
        date.setTextColor(ActorSDK.sharedActor().style.getTextSecondaryColor());
        date.setTypeface(Fonts.light());

        title = itemView.findViewById(R.id.title);
        amount = itemView.findViewById(R.id.amount);
        arrow = itemView.findViewById(R.id.arrow);
        transActionIv = itemView.findViewById(R.id.transActionIv);

        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long read, long receive, boolean isShowDate, PreprocessedData preprocessedData, View messageBadge) {
        TransactionContent content = (TransactionContent) message.getContent();

        sender.setText(getSenderName(message));

        // Finance groups format the amount with the group's currency from the finance module;
        // every other peer uses the formatter's two-argument form with true.
        if (getPeer().getPeerType() == PeerType.GROUP && ((GroupVM) ActorSDKMessenger.groups().get(getPeer().getPeerId())).getGroupType() == GroupType.FINANCE) {
            amount.setText(Formatter.amount(content.amount, ActorSDKMessenger.messenger().getFinanceModule().getCurrency(getPeer())));
        } else {
            amount.setText(Formatter.amount(content.amount, true));
        }

        // The arrow tint follows the transaction type. The amount colour set here is replaced when
        // setBubbleThemeColor runs later in this method, so only the arrow keeps it.
        int color = Formatter.getTransactionColor(content.type.getValue());
        ImageViewCompat.setImageTintList(arrow, ColorStateList.valueOf(color));
        amount.setTextColor(color);

        // Type 0 shows an up arrow and 1 a down arrow; any other value leaves whatever image the
        // reused view had before.
        switch (content.type.getValue()) {
            case 0:
                arrow.setImageResource(R.drawable.long_arrow_up);
                break;
            case 1:
                arrow.setImageResource(R.drawable.long_arrow_down);
                break;
        }

        String titleStr = content.title;

        // A null or empty title hides the view so it takes no space; otherwise it is shown again,
        // since a reused view may have been hidden.
        if (StringUtil.isNullOrEmpty(titleStr)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(titleStr);
            title.setVisibility(View.VISIBLE);
        }

        // Full date of the message from the messenger's generic formatter, separate from the time
        // label.
        date.setText(ActorSDKMessenger.messenger().getFormatter().formatDateGeneric(message.getDate()));
        updateState(stateIcon, read);
        setTimeAndReactionsAndEditedLabel(time, null);
        setBubbleThemeColor();
        // Unlike the task bubble, the click handlers are set again on every bind.
        messageBubble.setOnClickListener(v -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(v -> commonLongClick(messageBubble));
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote());
        addBadge(badgeContainer, messageBadge, true);
    }

    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    public void removeMessageSelectedAsRef() {
        setBubbleThemeColor();
    }

    /**
     * White text for a dark bubble, black for a light one. The second branch sets the time, icon
     * tint and quote colours, using the primary colour on light bubbles.
     */
    private void setBubbleThemeColor() {
        int color = getMessageColor();
        setBubble(messageBubble, color);

        int lightColor = ContextCompat.getColor(context, R.color.white_70_alpha);
        int darkColor = ContextCompat.getColor(context, R.color.dark_grey_dash);
        int primaryColor = ContextCompat.getColor(context, R.color.material_primary);

        int textColor;
        if (ActorStyle.isColorDark(color)) {
            textColor = Color.WHITE;
        } else {
            textColor = Color.BLACK;
        }

        sender.setTextColor(textColor);
        date.setTextColor(textColor);
        title.setTextColor(textColor);
        amount.setTextColor(textColor);

        if (ActorStyle.isColorDark(color)) {
            time.setTextColor(lightColor);
            ImageViewCompat.setImageTintList(transActionIv, ColorStateList.valueOf(lightColor));
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(lightColor);
        } else {
            time.setTextColor(darkColor);
            ImageViewCompat.setImageTintList(transActionIv, ColorStateList.valueOf(primaryColor));
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(darkColor);
        }
    }

    @Override
    public void onClick(Message entity) {
        Activity activity = getAdapter().getMessagesFragment().getActivity();
        // Only opens when the fragment is still attached to an activity.
        if (activity != null) {
            TransactionContent content = (TransactionContent) entity.getContent();
            activity.startActivity(WorkgroupIntents.openTransaction(activity, entity.getRid(), content.getRawJson()));
        }
    }
}
