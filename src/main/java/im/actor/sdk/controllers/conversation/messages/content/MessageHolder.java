/*
 * Abstract base view holder for one message bubble in a conversation list, which styles the shared
 * BubbleContainer and then hands message-specific drawing to a subclass. The final bindData sets
 * the avatar, date header, security notice, unread divider, inbound or outbound bubble and
 * selection from the message and its neighbours. It also pulls reactions and properties out of the
 * preprocessed data before calling the abstract bindData. Subclasses then call the helpers for
 * sender names, bubble colour and shape, the time and reactions label, the delivery icon and the
 * forward or reply header. These helpers read currentMessage, reactions, properties and isChannel,
 * so they are only meaningful after a bind. Clicks go to the messages fragment first and fall back
 * to onClick(Message), while forward-header taps open the source channel or the sender's profile.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;

import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiStringValue;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.BubbleContainer;
import im.actor.sdk.controllers.conversation.view.ReactionSpan;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.view.emoji.smiles.Smiles;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageHolder extends AbsMessageViewHolder
        implements BubbleContainer.OnAvatarClickListener, BubbleContainer.OnAvatarLongClickListener,
        View.OnClickListener, View.OnLongClickListener {

    /**
     * Key in the preprocessed properties whose string value, when present, overrides the bubble
     * colour returned by getMessageColor.
     */
    private static final String TAG_BUBBLE_COLOR = "bc";

    /**
     * Taken from the messages fragment at construction and used for resources, dialogs and
     * starting activities.
     */
    protected Context context;

    /**
     * Message currently shown. It is null before the first bind and after unbind, and the click
     * handlers return early while it is null.
     */
    protected Message currentMessage;

    protected MessagesAdapter adapter;

    /**
     * Full-size holders get a full-size bubble and no click listeners, and bindData skips the
     * inbound and outbound styling for them.
     */
    protected boolean isFullSize;

    protected BubbleContainer container;

    /**
     * Replaced on every bind, and reset to an empty map when no preprocessed data is given, so a
     * colour override from an earlier message cannot leak into the next one.
     */
    protected Map<String, ApiRawValue> properties = new HashMap<>();

    /**
     * Reaction text from preprocessing, placed in front of the time label. It is null when no
     * preprocessed data was supplied.
     */
    private Spannable reactions;

    protected ActorStyle style = ActorSDK.sharedActor().style;

    /**
     * Selects the fixed-max variants of the inbound and outbound bubbles. Only the second
     * constructor sets it, so it is false for holders built with the first one.
     */
    private boolean isFixMax;

    private final TextView parent;

    private final LinearLayout parentLayout;

    /**
     * Whether the conversation is a channel. It is recomputed only on non-full-size binds. In a
     * channel, own messages are drawn inbound, use inbound colours and show no delivery icon.
     */
    private boolean isChannel;

    /**
     * The container has overloaded click setters, so the casts pick which overload registers this
     * holder, covering both plain and avatar clicks and long clicks. Full-size holders register
     * none of them.
     */
    public MessageHolder(MessagesAdapter adapter, final View itemView, final boolean isFullSize) {
        super(itemView);

        context = adapter.getMessagesFragment().getContext();

        this.adapter = adapter;
        container = (BubbleContainer) itemView;
        this.isFullSize = isFullSize;

        if (isFullSize) {
            container.makeFullSizeBubble();
        } else {
            container.setOnClickListener((View.OnClickListener) this);
            container.setOnClickListener((BubbleContainer.OnAvatarClickListener) this);
            container.setOnLongClickListener((View.OnLongClickListener) this);
            container.setOnLongClickListener((BubbleContainer.OnAvatarLongClickListener) this);
        }

        this.parent = itemView.findViewById(R.id.parent);
        this.parentLayout = itemView.findViewById(R.id.parentLayout);
    }

    /**
     * Variant that always registers every click listener; isFullSize stays false here.
     */
    public MessageHolder(MessagesAdapter adapter, boolean isFixMax, final View itemView) {
        super(itemView);

        context = adapter.getMessagesFragment().getContext();

        this.adapter = adapter;
        container = (BubbleContainer) itemView;
        this.isFixMax = isFixMax;

        container.setOnClickListener((View.OnClickListener) this);
        container.setOnClickListener((BubbleContainer.OnAvatarClickListener) this);
        container.setOnLongClickListener((View.OnLongClickListener) this);
        container.setOnLongClickListener((BubbleContainer.OnAvatarLongClickListener) this);

        this.parent = itemView.findViewById(R.id.parent);
        this.parentLayout = itemView.findViewById(R.id.parentLayout);
    }

    public void setOnline(boolean online, boolean isBot) {
        container.setOnline(online, isBot);
    }

    public MessagesAdapter getAdapter() {
        return adapter;
    }

    public Peer getPeer() {
        return adapter.getMessagesFragment().getPeer();
    }

    @Override
    public final void bindData(Message message, Message prevMessage, Message nextMessage, long readDate, long receiveDate,
                               PreprocessedData preprocessedData, View messageBadge) {

        // Computed before currentMessage is replaced, so it is true on the first bind or when the
        // holder is recycled for a different rid, and false when the same message is refreshed.
        boolean isNewMessage = currentMessage == null || currentMessage.getRid() != message.getRid();
        this.currentMessage = message;

        // The first item in the list, which has no previous message, shows both the security
        // notice and a date header.
        boolean forceHashtagFirst = prevMessage == null;

        // The date header also appears when the previous message falls on another day. For
        // example, a previous message at 23:50 followed by this one at 00:10 the next day triggers
        // it.
        boolean forceDate = forceHashtagFirst;
        if (!forceDate) {
            if (prevMessage == null) {
                forceDate = true;
            } else {
                forceDate = !ActorSDKMessenger.messenger()
                        .getFormatter().areSameDays(prevMessage.getDate(), message.getDate());
            }
        }

        // Group
        if (prevMessage != null && prevMessage.getSenderId() == message.getSenderId()) {
            // Consecutive messages from the same sender share one avatar, shown only on the first
            // message of the run.
            container.hideAvatar();
        } else {
            container.showAvatar();
        }

        // Date
        if (forceDate) {
            container.showDate(message.getDate());
        } else {
            container.hideDate();
        }

        // Security message above the first message
        if (forceHashtagFirst) {
            container.showSecurityMessage();
        } else {
            container.hideSecurityMessage();
        }

        // The unread divider goes above the message whose rid equals the adapter's first unread
        // rid.
        if (message.getRid() == adapter.getFirstUnread()) {
            container.showUnread();
        } else {
            container.hideUnread();
        }

        if (!isFullSize) {
            boolean isGroup = getPeer().getPeerType().equals(PeerType.GROUP);
            // The group type is looked up only when the peer is a group, so private chats never
            // count as channels.
            isChannel = isGroup && ((GroupVM) ActorSDKMessenger.groups().get(getPeer().getPeerId())).getGroupType() == GroupType.CHANNEL;

            // Own messages use the outbound bubble, except in channels, where every message is
            // inbound.
            if (message.getSenderId() == ActorSDKMessenger.myUid() && !isChannel) {
                if (isFixMax) {
                    container.makeFixMaxOutboundBubble();
                } else {
                    container.makeOutboundBubble();
                }
            } else {
                // In a group, a sender whose complete name equals "Bot" counts as a bot. The
                // group's peer id is then passed to the bubble instead of 0.
                boolean isBot = false;
                if (isGroup) {
                    UserVM userVM = ActorSDKMessenger.users().get(message.getSenderId());
                    if (userVM.getCompleteName().get().equals("Bot")) {
                        isBot = true;
                    }
                }

                if (isFixMax) {
                    // The first argument is true only for non-channel groups, the one case where
                    // sender details are shown on inbound bubbles.
                    container.makeFixMaxInboundBubble(!isChannel && getPeer().getPeerType() == PeerType.GROUP, message.getSenderId(), isBot ? getPeer().getPeerId() : 0);
                } else {
                    container.makeInboundBubble(!isChannel && getPeer().getPeerType() == PeerType.GROUP, message.getSenderId(), isBot ? getPeer().getPeerId() : 0);
                }
            }
        }

        // The selection highlight follows the adapter's selection state on every bind, so recycled
        // holders do not keep an old highlight.
        container.setBubbleSelected(adapter.isSelected(currentMessage));

        // Both reaction flags are cleared before the spans are scanned, so a flag set on an
        // earlier bind does not persist when the reactions no longer contain it.
        currentMessage.setHasReactionLike(false);
        currentMessage.setHasReactionDislike(false);

        if (preprocessedData != null) {
            reactions = preprocessedData.getReactionsSpannable();
            if (reactions != null) {
                // The flags are combined with OR across all spans: any span holding a like sets
                // the like flag, and any holding a dislike sets the dislike flag.
                ReactionSpan[] spans = reactions.getSpans(0, reactions.length(), ReactionSpan.class);
                for (ReactionSpan span : spans) {
                    if (span.hasReactionLike()) {
                        currentMessage.setHasReactionLike(true);
                    }
                    if (span.hasReactionDislike()) {
                        currentMessage.setHasReactionDislike(true);
                    }
                }
            }
            properties = preprocessedData.getProperties();
        } else {
            reactions = null;
            properties = new HashMap<>();
        }

        // The subclass hook runs last, so it sees the already updated currentMessage, reactions,
        // properties and isChannel.
        bindData(message, readDate, receiveDate, isNewMessage, preprocessedData, messageBadge);
    }

    protected abstract void bindData(Message message, long readDate, long receiveDate,
                                     boolean isNew, PreprocessedData preprocessedData,
                                     View messageBadge);

    /**
     * With removeOther false, the badge is appended after the existing children. The container is
     * hidden only when no children remain, for example when removeOther is true and the badge is
     * null.
     */
    protected void addBadge(FlexboxLayout container, View messageBadge, boolean removeOther) {
        if (removeOther) {
            container.removeAllViews();
        }
        if (messageBadge != null) {
            container.addView(messageBadge,
                    new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        container.setVisibility(container.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * In a channel, the channel's name is used; otherwise the sender's complete name. The colour
     * comes from the avatar placeholder palette at abs(senderId) mod its length. For example,
     * sender 7 with a 5-colour palette gets index 2, so each sender keeps one stable colour.
     */
    protected Spannable getSenderName(Message message) {

        GroupType gt = getPeer().getPeerType().equals(PeerType.GROUP)
                ? ((GroupVM)ActorSDKMessenger.groups()
                .get(getPeer().getPeerId())).getGroupType() : GroupType.OTHER;
        String nick = gt == GroupType.CHANNEL
                ? ((GroupVM)ActorSDKMessenger.groups()
                .get(getPeer().getPeerId())).getName().get()
                : ((UserVM)ActorSDKMessenger.users()
                .get(message.getSenderId())).getCompleteName().get();

        SpannableStringBuilder nameText = new SpannableStringBuilder();
        nameText.append(nick);
        int[] colors = ActorSDK.sharedActor().style.getDefaultAvatarPlaceholders();
        int color = colors[Math.abs(message.getSenderId()) % colors.length];
        nameText.setSpan(new ForegroundColorSpan(color), 0, nick.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return nameText;
    }

    /**
     * Same name lookup as getSenderName, without colouring.
     */
    protected String getSimpleSenderName(Message message) {

        GroupType gt = getPeer().getPeerType().equals(PeerType.GROUP)
                ? ((GroupVM)ActorSDKMessenger.groups()
                .get(getPeer().getPeerId())).getGroupType() : GroupType.OTHER;
        String nick = gt == GroupType.CHANNEL
                ? ((GroupVM)ActorSDKMessenger.groups()
                .get(getPeer().getPeerId())).getName().get()
                : ((UserVM)ActorSDKMessenger.users()
                .get(message.getSenderId())).getCompleteName().get();

        return nick;
    }

    /**
     * A property override wins first. Otherwise own non-channel messages get the blue background
     * and all others the grey one, with the night-mode variant chosen when night mode is active.
     */
    protected int getMessageColor() {
        if (properties.containsKey(TAG_BUBBLE_COLOR)) {
            return LayoutUtil.parseColor(((ApiStringValue) properties.get(TAG_BUBBLE_COLOR)).getText());
        }

        if (currentMessage.getSenderId() == ActorSDKMessenger.myUid() && !isChannel) {
            return context.getResources().getColor(LayoutUtil.inNightMode(context)
                    ? R.color.material_night_light_blue : R.color.background_blue);
        } else {
            return context.getResources().getColor(LayoutUtil.inNightMode(context)
                    ? R.color.material_night_dark_blue : R.color.background_grey);
        }

    }

    /**
     * The direction rule here matches getMessageColor and updateState: outbound shape only for own
     * messages outside channels.
     */
    protected void setBubble(ViewGroup messageBubble, int messageColor) {
        if (currentMessage.getSenderId() == ActorSDKMessenger.myUid() && !isChannel) {
            messageBubble.setBackground(ActorStyle.getOutboundCustomBubble(context, messageColor));
        } else {
            messageBubble.setBackground(ActorStyle.getInboundCustomBubble(context, messageColor));
        }
    }

    /**
     * Uses one bubble shape for either direction, intended for content shown without a caption.
     */
    protected void setBubbleInNoCaption(ViewGroup messageBubble, int messageColor) {
        messageBubble.setBackground(ActorStyle.getCustomBubbleForNoCaption(context, messageColor));
    }

    /**
     * Multiplies the current background by grey to darken it. The filter stays on that drawable
     * until something replaces or clears it.
     */
    public void setMessageSelectedAsRef(ViewGroup messageBubble) {
        messageBubble.getBackground()
                .setColorFilter(messageBubble.getContext().getResources().getColor(R.color.grey_400), PorterDuff.Mode.MULTIPLY);
    }

    public Message getCurrentMessage() {
        return currentMessage;
    }

    //
    // Profile
    //

    @Override
    public void onAvatarClick(int senderId) {
        adapter.getMessagesFragment().onAvatarClick(senderId);
    }

    @Override
    public void onAvatarLongClick(int senderId) {
        adapter.getMessagesFragment().onAvatarLongClick(senderId);
    }

    //
    // Click Listeners
    //

    @Override
    public final void onClick(View v) {
        commonClick(v);
    }

    protected void commonClick(View v) {
        // Taps on the bubble itself report false to the fragment, and taps on any other view
        // report true. When the fragment does not handle the tap, onClick(Message) runs, which
        // does nothing unless a subclass overrides it.
        if (v.getId() == container.getId()) {
            if (currentMessage == null) {
                return;
            }
            if (!adapter.getMessagesFragment().onClick(currentMessage, false)) {
                onClick(currentMessage);
            }
        } else {
            if (currentMessage == null) {
                return;
            }
            if (!adapter.getMessagesFragment().onClick(currentMessage, true)) {
                onClick(currentMessage);
            }
        }
    }

    public void onClick(Message message) {

    }


    @Override
    public boolean onLongClick(View view) {
        return commonLongClick(view);
    }

    /**
     * Returns false, so the long press is not consumed, when no message is bound; otherwise the
     * fragment decides.
     */
    protected boolean commonLongClick(View view) {
        if (currentMessage == null) {
            return false;
        }

        return adapter.getMessagesFragment().onLongClick(currentMessage);
    }

    protected void quoteClickListener(MessageQuote quote) {
        // Asks the fragment to locate the quoted message in the list.
        adapter.getMessagesFragment().findRefQuote(quote, 0);
    }

    /**
     * There are three outcomes. No quote hides both headers. A forward shows the forward header,
     * except when this conversation is a channel, where everything is hidden. Any other quote is
     * shown as a reply.
     */
    protected void manageForwardAndReply(QuoteView quoteView, ImageView forwardLinearLayout, TextView forwardTextView, MessageQuote quote) {
        Peer peer = getPeer();

        GroupType gt = peer.getPeerType().equals(PeerType.GROUP)
                ? ((GroupVM) ActorSDKMessenger.groups()
                .get(peer.getPeerId())).getGroupType() : GroupType.OTHER;

        if (quote == null) {
            hideForwardAndReply(quoteView, forwardLinearLayout, forwardTextView);
            return;
        }

        if (quote.isForward()) {
            if (gt == GroupType.CHANNEL) {
                hideForwardAndReply(quoteView, forwardLinearLayout, forwardTextView);
                return;
            }
            setForward(quoteView, forwardLinearLayout, forwardTextView, quote);
            return;
        }

        setReply(quoteView, forwardLinearLayout, forwardTextView, quote);
    }

    /**
     * The shown name starts as the sender name stored in the quote. It is replaced by the cached
     * live name when available: the channel's name for a channel source, otherwise the sender's
     * complete name. Exceptions thrown by the tap handler are caught and shown as an error
     * snackbar.
     */
    private void setForward(QuoteView quoteView, ImageView forwardLinearLayout, TextView forwardTextView, MessageQuote quote) {
        quoteView.setVisibility(View.GONE);
        quoteView.setOnClickListener(null);
        quoteView.setOnLongClickListener(null);

        forwardTextView.setVisibility(View.VISIBLE);
        forwardTextView.setOnClickListener(v -> {
            try {
                onForwardClick(quote);
            } catch (Exception e) {
                e.printStackTrace();
                toast(R.string.error_open_chat);
            }
        });
        forwardLinearLayout.setVisibility(View.VISIBLE);

        String nick = quote.getSenderName();

        if (quote.getPeer().getPeerType().equals(PeerType.GROUP)) {
            GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(quote.getPeer().getPeerId());

            if (groupVM != null) {
                if (groupVM.getGroupType() == GroupType.CHANNEL) {
                    nick = groupVM.getName().get();
                } else {
                    UserVM userVM = ActorSDKMessenger.users().getOrNull(quote.getUid());
                    if (userVM != null) {
                        nick = userVM.getCompleteName().get();
                    }
                }
            }

        } else {
            UserVM userVM = ActorSDKMessenger.users().getOrNull(quote.getUid());
            if (userVM != null) {
                nick = userVM.getCompleteName().get();
            }
        }

        forwardTextView.setText(Smiles.replaceSmile(context.getString(R.string.message_forwarded, nick),
                forwardTextView.getPaint().getFontMetricsInt()));

        // The header's visibility changes the bubble size, so layout and drawing are requested
        // again.
        container.requestLayout();
        container.invalidate();
    }

    /**
     * Works only from cached view models. A channel source opens at the quoted message if it is
     * not deleted and the user is a member or it has a short name. Otherwise the sender's profile
     * opens if that user is cached and not deleted. Any other outcome ends in the error snackbar.
     */
    private void onForwardClick(MessageQuote quote) {
        Peer peer = quote.getPeer();

        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());

            if (groupVM != null) {
                if (groupVM.getGroupType() == GroupType.CHANNEL) {
                    if (!groupVM.getIsDeleted().get()) {
                        if (groupVM.isMember().get() || groupVM.getShortName().get() != null) {
                            context.startActivity(Intents.openChatDialogAndScrollToMessage(peer, false,
                                    false, quote.getRid(), context, false));
                            return;
                        }
                    }
                } else {
                    int uid = quote.getUid();
                    // Tapping a forward from yourself, or from the user this conversation is with,
                    // does nothing and shows no error.
                    if (uid == ActorSDKMessenger.myUid() || uid == getPeer().getPeerId()) {
                        return;
                    }
                    UserVM userVM = ActorSDKMessenger.users().getOrNull(uid);
                    if (userVM != null && !userVM.getIsDeleted().get()) {
                        ActorSDKLauncher.startProfileActivity(context, userVM.getId());
                        return;
                    }
                }
            }
        } else {
            int uid = quote.getUid();
            if (uid == ActorSDKMessenger.myUid() || uid == getPeer().getPeerId()) {
                return;
            }
            UserVM userVM = ActorSDKMessenger.users().getOrNull(uid);
            if (userVM != null && !userVM.getIsDeleted().get()) {
                ActorSDKLauncher.startProfileActivity(context, userVM.getId());
                return;
            }
        }

        toast(R.string.error_open_chat);
    }

    /**
     * Same decisions as onForwardClick, but an uncached group is first loaded from the server
     * behind a progress dialog and this method runs again once it appears. If the group is still
     * absent after loading, nothing further happens. A failed load shows the error snackbar.
     */
    private void onForwardClickLoadingPeer(MessageQuote quote) {
        Peer peer = quote.getPeer();

        if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM groupVM = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
            if (groupVM == null) {
                execute(ActorSDKMessenger.messenger().getModuleContext().getUpdatesModule()
                        .loadRequiredPeers(new Long[] {peer.getUniqueId()}))
                        .then(aVoid -> {
                            GroupVM groupVMFromServer = ActorSDKMessenger.groups().getOrNull(peer.getPeerId());
                            if (groupVMFromServer != null) {
                                onForwardClickLoadingPeer(quote);
                            }
                        })
                        .failure(e -> {
                            toast(R.string.error_open_chat);
                        });
                return;
            }

            if (groupVM.getGroupType() == GroupType.CHANNEL) {
                if (!groupVM.getIsDeleted().get()) {
                    if (groupVM.isMember().get() || groupVM.getShortName().get() != null) {
                        context.startActivity(Intents.openChatDialogAndScrollToMessage(peer, false,
                                false, quote.getRid(), context, false));
                        return;
                    }
                }
            } else {
                if (openUser(quote)) return;
            }
        } else {
            if (openUser(quote)) return;
        }

        toast(R.string.error_open_chat);
    }

    /**
     * Returns true when the tap is handled: a profile was opened, an asynchronous load was
     * started, or the sender is yourself or this conversation's peer, in which case no action is
     * taken. It returns false only for a cached user who is deleted, so the caller then shows the
     * error.
     */
    private boolean openUser(MessageQuote quote) {
        Peer userPeer = Peer.user(quote.getUid());
        if (userPeer.getPeerId() != ActorSDKMessenger.myUid() && userPeer.getPeerId() != getPeer().getPeerId()) {
            UserVM user = ActorSDKMessenger.users().getOrNull(userPeer.getPeerId());
            if (user != null) {
                if (!user.getIsDeleted().get()) {
                    ActorSDKLauncher.startProfileActivity(context, user.getId());
                    return true;
                }
            } else {
                execute(ActorSDKMessenger.messenger().getModuleContext().getUpdatesModule()
                        .loadRequiredPeers(new Long[]{userPeer.getUniqueId()}))
                        .then(aVoid -> {
                            UserVM forwardUser = ActorSDKMessenger.users().getOrNull(userPeer.getPeerId());
                            if (forwardUser != null) {
                                // Once loaded, the whole decision runs again from the start, and
                                // the user is now found in the cache.
                                onForwardClickLoadingPeer(quote);
                            } else {
                                toast(R.string.error_open_chat);
                            }
                        })
                            .failure(e -> {
                                toast(R.string.error_open_chat);
                            });
                return true;
            }
        } else return true;
        return false;
    }

    /**
     * Shows a long snackbar on the item view with white text. Any exception is printed instead of
     * propagating to the caller.
     */
    private void toast(int msg) {
        try {
            Snackbar snackbar = Snackbar.make(itemView, msg, Snackbar.LENGTH_LONG);
            TextView snackTextView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            snackTextView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, dismisses it on success or failure, and returns the
     * same promise so callers can attach their own handlers. Dismissal errors are printed and
     * swallowed.
     */
    private <T> Promise<T> execute(Promise<T> promise) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_progress_indeterminate, null);
        ((TextView) v.findViewById(R.id.title)).setText(context.getString(R.string.progress_common));
        builder.setCancelable(false);
        builder.setView(v);
        AlertDialog dialog = builder.show();

        promise.then(aVoid -> {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).failure(e -> {
            try {
                dialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });

        return promise;
    }

    /**
     * Listeners are cleared along with visibility, so a recycled holder does not keep handlers
     * tied to an earlier quote.
     */
    private void hideForwardAndReply(QuoteView quoteView, ImageView forwardLinearLayout, TextView forwardTextView) {
        forwardLinearLayout.setVisibility(View.GONE);

        forwardTextView.setVisibility(View.GONE);
        forwardTextView.setOnClickListener(null);

        quoteView.setVisibility(View.GONE);
        quoteView.setOnClickListener(null);
        quoteView.setOnLongClickListener(null);
    }

    /**
     * The quote is clickable only when it is neither removed nor a forward. A long press on it
     * always behaves like a long press on the bubble for the current message.
     */
    private void setReply(QuoteView quoteView, ImageView forwardLinearLayout, TextView forwardTextView, MessageQuote quote) {
        forwardLinearLayout.setVisibility(View.GONE);
        forwardTextView.setVisibility(View.GONE);
        quoteView.setVisibility(View.VISIBLE);
        quoteView.setQuote(quote, getPeer());

        if (quote.isRemoved() || quote.isForward()) {
            quoteView.setOnClickListener(null);
        } else {
            quoteView.setOnClickListener(v -> quoteClickListener(quote));
        }
        quoteView.setOnLongClickListener(this::commonLongClick);
    }

    /**
     * With reactions, the label reads as the reactions followed by the formatted time; without
     * them, the time alone. The edited label is optional and shown only for edited messages.
     */
    protected void setTimeAndReactionsAndEditedLabel(TextView timeTV, TextView editedLabel) {

        CharSequence text = reactions != null ? reactions : null;

        if (text != null) {
            text = new SpannableStringBuilder(text).append(ActorSDKMessenger.messenger().getFormatter().
                    formatTime(currentMessage.getDate()));
        }

        timeTV.setText(text != null ? text : ActorSDKMessenger.messenger().getFormatter().
                formatTime(currentMessage.getDate()));

        if (editedLabel != null) {
            if (currentMessage.getIsEdited()) editedLabel.setVisibility(View.VISIBLE);
            else editedLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Applies only to own messages outside channels. ERROR shows a red error icon. SENT shows the
     * read icon when sortDate is at or before the read date, otherwise the sent icon; for example,
     * a sortDate of 1000 with a read date of 1200 shows read. Every other state shows the grey
     * pending icon.
     */
    protected void updateState(AppCompatImageView stateView, long messagesReadDate) {
        if (currentMessage.getSenderId() == ActorSDKMessenger.myUid() && !isChannel) {

            stateView.setVisibility(View.VISIBLE);
            ColorStateList colorStateListDash = ColorStateList.valueOf(context
                    .getResources().getColor(LayoutUtil.inNightMode(context)
                            ? R.color.dark_grey_dash : R.color.light_grey_dash));
            ColorStateList colorStateList = ColorStateList.valueOf(ActorStyle.getAccentColor(context));
            ColorStateList colorStateListError = ColorStateList.valueOf(ActorStyle.getRedColor());

            switch (currentMessage.getMessageState()) {
                case ERROR:
                    ImageViewCompat.setImageTintList(stateView, colorStateListError);
                    stateView.setImageResource(R.drawable.ic_error_micro);
                    break;
                case SENT:
                    if (currentMessage.getSortDate() <= messagesReadDate) {
                        ImageViewCompat.setImageTintList(stateView, colorStateList);
                        stateView.setImageResource(R.drawable.ic_read_micro);
                        break;
                    }
                    ImageViewCompat.setImageTintList(stateView, colorStateList);
                    stateView.setImageResource(R.drawable.ic_sent_micro);
                    break;
                default:
                    ImageViewCompat.setImageTintList(stateView, colorStateListDash);
                    stateView.setImageResource(R.drawable.ic_pending_micro);
                    break;
            }

        } else {
            stateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbind() {
        // Clearing the message makes later clicks and long clicks on this holder no-ops.
        currentMessage = null;
    }

    /**
     * The text is set only when the adapter has no parent and parentId is neither null nor 0;
     * otherwise the view's text is left unchanged. The parent layout is hidden in every case.
     */
    protected void bindParent(Long parentId, Peer peer) {
        if (!adapter.hasParent()) {
            if (parentId != null) {
                if (parentId != 0) {
                    parent.setText(String.valueOf(parentId));
                }
            }
        }
        parentLayout.setVisibility(View.GONE);
    }

}
