/*
 * Builds a vertical row whose first children, made in code and GONE at first, are a date line, an
 * unread line, a security spacer and an avatar. The make…Bubble methods set the row's gravity and
 * whether the avatar belongs there. The avatar shows only when showAvatar, set by the bubble kind,
 * and avatarAllowed, set by showAvatar() and hideAvatar(), are both true. Avatar taps and long
 * presses reach the two listener fields with avatarUid, the user or group id set by
 * makeInboundBubble.
 */
package im.actor.sdk.controllers.conversation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.view.avatar.AvatarView;

/**
 * Root of a message row: above the bubble it may show the day, the first-unread line and the
 * security note; the bubble itself lies to the right (outbound), to the left (inbound, after the
 * sender's avatar, its picture or initials, in groups) or across the row (full size), and may be
 * marked selected or hidden.
 */
public class BubbleContainer extends LinearLayout {

    /**
     * Receives a user id, or a group id when the avatar shows a group.
     */
    public interface OnAvatarClickListener {
        void onAvatarClick(int uid);
    }

    public interface OnAvatarLongClickListener {
        void onAvatarLongClick(int uid);
    }

    private final TextView dateDiv;
    private final View unreadDiv;
    private final View securityDiv;
    private final AvatarView avatar;
    private OnAvatarClickListener onAvatarClickListener;
    private OnAvatarLongClickListener onAvatarLongClickListener;
    private boolean showAvatar;
    /**
     * Starts true, so an inbound bubble shows its avatar until hideAvatar is called.
     */
    private boolean avatarAllowed = true;
    /**
     * Id handed to the avatar listeners; only makeInboundBubble sets it.
     */
    private int avatarUid;

    public BubbleContainer(Context context) {
        this(context, null);
    }

    public BubbleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The sizes below are dp turned into pixels and truncated, e.g. 2dp at density 2.75 is 5
        // pixels.
        float density = getResources().getDisplayMetrics().density;

        dateDiv = new TextView(context);
        dateDiv.setGravity(Gravity.CENTER);
        dateDiv.setVisibility(GONE);
        addView(dateDiv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        unreadDiv = new View(context);
        unreadDiv.setBackgroundColor(Color.LTGRAY);
        unreadDiv.setVisibility(GONE);
        addView(unreadDiv, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density)));

        securityDiv = new View(context);
        securityDiv.setVisibility(GONE);
        addView(securityDiv, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (8 * density)));

        avatar = new AvatarView(context);
        // 36dp avatar, matching its layout params below.
        avatar.init((int) (36 * density), 14);
        avatar.setVisibility(GONE);
        avatar.setOnClickListener(v -> {
            if (onAvatarClickListener != null) {
                onAvatarClickListener.onAvatarClick(avatarUid);
            }
        });
        avatar.setOnLongClickListener(v -> {
            if (onAvatarLongClickListener != null) {
                onAvatarLongClickListener.onAvatarLongClick(avatarUid);
                // A long press counts as handled only when a listener is set; otherwise it returns
                // false and passes on.
                return true;
            }
            return false;
        });
        addView(avatar, new LayoutParams((int) (36 * density), (int) (36 * density)));
    }

    /**
     * Overloads of View's listener setters: they take the avatar listeners and leave the row's own
     * click handling alone.
     */
    public void setOnClickListener(OnAvatarClickListener listener) {
        this.onAvatarClickListener = listener;
    }

    public void setOnLongClickListener(OnAvatarLongClickListener listener) {
        this.onAvatarLongClickListener = listener;
    }

    public void setOnline(boolean online, boolean isBot) {
        // The avatar's selected state marks online users; bots never get it.
        avatar.setSelected(online && !isBot);
    }

    public void showAvatar() {
        // Only lifts the block; the avatar still shows only if the bubble kind wants it.
        avatarAllowed = true;
        updateAvatar();
    }

    public void hideAvatar() {
        avatarAllowed = false;
        updateAvatar();
    }

    public void showDate(long date) {
        // Date in the default locale's medium style.
        dateDiv.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(date)));
        dateDiv.setVisibility(VISIBLE);
    }

    public void hideDate() {
        dateDiv.setVisibility(GONE);
    }

    public void showUnread() {
        unreadDiv.setVisibility(VISIBLE);
    }

    public void hideUnread() {
        unreadDiv.setVisibility(GONE);
    }

    public void showSecurityMessage() {
        securityDiv.setVisibility(VISIBLE);
    }

    public void hideSecurityMessage() {
        securityDiv.setVisibility(GONE);
    }

    public void makeFullSizeBubble() {
        // Full-size and outbound bubbles turn the avatar off whatever avatarAllowed says.
        showAvatar = false;
        // In this vertical layout, gravity sets where the children sit across the row.
        setGravity(Gravity.CENTER_HORIZONTAL);
        updateAvatar();
    }

    public void makeOutboundBubble() {
        showAvatar = false;
        setGravity(Gravity.END);
        updateAvatar();
    }

    public void makeFixMaxOutboundBubble() {
        // Behaves exactly like makeOutboundBubble.
        makeOutboundBubble();
    }

    /**
     * In a group the sender's avatar is shown; a bot posting for a group shows the group's instead
     * (groupId non-zero).
     */
    public void makeInboundBubble(boolean showAvatar, int uid, int groupId) {
        this.showAvatar = showAvatar;
        // A non-zero groupId wins: uid 42 with groupId 7 binds group 7 and hands 7 to the
        // listeners; with showAvatar false nothing is bound and the avatar stays hidden.
        this.avatarUid = groupId != 0 ? groupId : uid;
        if (showAvatar && groupId != 0) {
            avatar.bind(ActorSDKMessenger.groups().get(groupId));
        } else if (showAvatar) {
            avatar.bind(ActorSDKMessenger.users().get(uid));
        }
        setGravity(Gravity.START);
        updateAvatar();
    }

    public void makeFixMaxInboundBubble(boolean showAvatar, int uid, int groupId) {
        makeInboundBubble(showAvatar, uid, groupId);
    }

    public void setBubbleSelected(boolean selected) {
        setActivated(selected);
        // Selection also tints the whole row black at 0x33 alpha, about 20%.
        setBackgroundColor(selected ? 0x33000000 : Color.TRANSPARENT);
    }

    public void setHidden(boolean hidden) {
        // GONE, so a hidden row takes no space.
        setVisibility(hidden ? GONE : VISIBLE);
    }

    private void updateAvatar() {
        avatar.setVisibility(showAvatar && avatarAllowed ? VISIBLE : GONE);
    }
}
