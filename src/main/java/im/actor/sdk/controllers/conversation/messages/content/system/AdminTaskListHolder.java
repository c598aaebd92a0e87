/*
 * Shows an admin task-list message as a bubble with its title, read state, time, an optional
 * forward or reply header and a badge. Tapping the bubble opens the task-list settings screen for
 * that message. Taps and long taps on the bubble go to the inherited commonClick and
 * commonLongClick. onClick ignores forwarded messages. The sender may always proceed, but in a
 * group any other user must be a non-guest who can edit admins. Two coloring routines exist:
 * setBubbleColor runs on bind, while setBubbleThemeColor also recolors the quote when the
 * highlight is removed.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.modules.project.util.ProjectIntents;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;

public class AdminTaskListHolder extends MessageHolder {

    private final ViewGroup messageBubble;
    private final TextView type;
    private final TextView title;
    private final TextView newTxt;
    private final TextView time;

    private final AppCompatImageView newIcon;
    private final AppCompatImageView stateIcon;
    private final QuoteView quote;
    private final TextView forwardTv;
    private final AppCompatImageView forwardLine;

    private final FlexboxLayout badgeContainer;

    public AdminTaskListHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);

        messageBubble = itemView.findViewById(R.id.fl_bubble);
        type = itemView.findViewById(R.id.type);
        title = itemView.findViewById(R.id.title);
        newTxt = itemView.findViewById(R.id.new_txt);
        time = itemView.findViewById(R.id.time);
        newIcon = itemView.findViewById(R.id.icon);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        quote = itemView.findViewById(R.id.quote);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        // The listeners sit on the bubble, not on the whole item view, so only touches on the
        // bubble reach the common handlers.
        messageBubble.setOnClickListener(v -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(v -> commonLongClick(messageBubble));

        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBubbleBadge) {
        AdminTaskListContent content = (AdminTaskListContent) message.getContent();
        title.setText(content.title);
        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, null);
        setBubbleColor();
        // Shows or hides the quote, forward line and forward label according to the message's
        // quote.
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote());

        addBadge(badgeContainer, messageBubbleBadge, true);
    }


    private void setBubbleColor() {
        int bgColor = getMessageColor();
        setBubble(messageBubble, bgColor);
        int textColor = ActorStyle.isColorDark(bgColor) ? Color.WHITE : Color.BLACK;
        type.setTextColor(textColor);
        title.setTextColor(textColor);
        time.setTextColor(textColor);
        newTxt.setTextColor(textColor);
        ImageViewCompat.setImageTintList(newIcon, ColorStateList.valueOf(textColor));
    }

    @Override
    public void onClick(Message currentMessage) {

        // Forwarded task lists open nothing on tap. The null check comes first so isForward is
        // never called on a missing quote.
        if (currentMessage.getQuote() != null && currentMessage.getQuote().isForward()) return;

        // Non-senders are checked only in group chats. In any other peer type, everyone who
        // reaches this point opens the screen.
        if (currentMessage.getSenderId() != ActorSDKMessenger.myUid()) {
            if (getPeer().getPeerType() == PeerType.GROUP) {
                GroupVM groupVM = ActorSDKMessenger.groups().get(getPeer().getPeerId());
                // For example, a member who is not a guest but cannot edit admins makes the second
                // test true, so the tap is ignored.
                if (groupVM.getIsGuest().get() || !groupVM.getIsCanEditAdmins().get()) {
                    return;
                }
            }
        }
        Activity activity = getAdapter().getMessagesFragment().getActivity();
        // getActivity returns null when the fragment is not attached. In that case the tap is
        // dropped instead of starting a screen.
        if (activity != null) {
            // The message rid tells the settings screen which task list to open.
            activity.startActivity(ProjectIntents.Companion.openSettingsAddTaskList(activity, currentMessage.getRid()));
        }
    }

    private void setBubbleThemeColor() {
        int bgColor = getMessageColor();
        setBubble(messageBubble, bgColor);
        int textColor = ActorStyle.isColorDark(bgColor) ? Color.WHITE : Color.BLACK;
        int materialPrimary = ContextCompat.getColor(context, R.color.material_primary);
        int whiteTrans = ContextCompat.getColor(context, R.color.white_70_alpha);
        int darkGrey = ContextCompat.getColor(context, R.color.dark_grey_dash);

        type.setTextColor(textColor);
        newTxt.setTextColor(textColor);
        title.setTextColor(textColor);
        time.setTextColor(textColor);

        // On a dark bubble the quote sender is white and its body is the white_70_alpha color. On
        // a light bubble the sender uses the primary color and the body dark grey.
        if (ActorStyle.isColorDark(bgColor)) {
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(whiteTrans);
        } else {
            quote.setSenderTextColor(materialPrimary);
            quote.setBodyTextColor(darkGrey);
        }
    }


    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    public void removeMessageSelectedAsRef() {
        // The theme variant is used here so the quote colors are reset along with the text colors.
        setBubbleThemeColor();
    }
}
