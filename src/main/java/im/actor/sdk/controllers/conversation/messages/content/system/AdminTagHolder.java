/*
 * Shows an admin-tag message as a colored bubble with the tag title, a read-state icon, the time
 * and an optional badge. The constructor looks up each child view once, and bindData fills them
 * for each message. setBubbleColor then picks black or white for the text and icon tint so they
 * stay readable on the color from getMessageColor. Clearing the reference highlight just repaints
 * the bubble.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.system.AdminTagContent;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;

public class AdminTagHolder extends MessageHolder {


    private final ViewGroup messageBubble;
    private final TextView title;
    private final TextView newTxt;
    private final TextView time;
    private final AppCompatImageView icon;
    private final AppCompatImageView stateIcon;
    private final FlexboxLayout badgeContainer;

    public AdminTagHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);

        messageBubble = itemView.findViewById(R.id.fl_bubble);
        title = itemView.findViewById(R.id.title);
        newTxt = itemView.findViewById(R.id.new_txt);
        time = itemView.findViewById(R.id.time);
        icon = itemView.findViewById(R.id.icon);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {
        AdminTagContent content = (AdminTagContent) message.getContent();
        title.setText(content.title);
        updateState(stateIcon, readDate);
        // This layout has no edited-label view, so null is passed in its place.
        setTimeAndReactionsAndEditedLabel(time, null);
        setBubbleColor();

        addBadge(badgeContainer, messageBadge, true);
    }


    private void setBubbleColor() {
        int bgColor = getMessageColor();
        setBubble(messageBubble, bgColor);
        // For example, a dark bubble color makes isColorDark true, so time, newTxt, title and the
        // icon tint all turn white. A light bubble color makes them all black.
        int textColor = ActorStyle.isColorDark(bgColor) ? Color.WHITE : Color.BLACK;
        time.setTextColor(textColor);
        newTxt.setTextColor(textColor);
        title.setTextColor(textColor);
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(textColor));
    }

    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    /**
     * The normal look comes back by repainting the bubble and text colors, which overwrites the
     * highlight set by setMessageSelectedAsRef.
     */
    public void removeMessageSelectedAsRef() {
        setBubbleColor();
    }
}
