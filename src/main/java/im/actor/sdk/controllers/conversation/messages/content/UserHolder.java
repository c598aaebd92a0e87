/*
 * Displays a shared-contact message: an avatar, the contact's name, the time, the delivery state,
 * a quote or forward header and a badge, inside a bubble whose text colors follow the bubble
 * color. If the shared user is already known to the messenger, the avatar binds to the live user
 * view model. Otherwise the holder shows the photo embedded in the message as base64, or a
 * name-based placeholder, and asks the updates module to load the peer. When that load completes,
 * it notifies the adapter so bindData runs again and can take the known-user path. onClick opens
 * the shared user's profile.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.UserContent;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDKLauncher;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarPlaceholderDrawable;
import im.actor.sdk.view.avatar.AvatarView;

public class UserHolder extends MessageHolder {

    protected ViewGroup mainContainer;
    protected TextView name;
    private final AvatarView userAvatar;
    private final TextView time;
    private final AppCompatImageView stateIcon;
    private final ImageView contactAvatar;
    private final ViewGroup messageBubble;
    private final FlexboxLayout badgeContainer;

    private final QuoteView quote;
    private final AppCompatImageView forwardLine;
    private final TextView forwardTv;
    public UserHolder(MessagesAdapter adapter, final View itemView, Peer peer) {
        super(adapter, itemView, false);

        messageBubble = itemView.findViewById(R.id.fl_bubble);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        time = itemView.findViewById(R.id.time);
        time.setTextColor(ActorStyle.getGreyColor(time.getContext()));

        mainContainer = itemView.findViewById(R.id.mainContainer);
        name = itemView.findViewById(R.id.tv_name);
        contactAvatar = itemView.findViewById(R.id.contact_avatar);
        userAvatar = itemView.findViewById(R.id.userAvatar);

        // 48dp matches the size the embedded photo is scaled to in getRoundedBitmapDrawable, so
        // both avatar views take the same space.
        userAvatar.init(Screen.dp(48), 22);

        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);

        // Click and long-click are taken on the bubble rather than on the whole row.
        messageBubble.setOnClickListener(view -> commonClick(messageBubble));
        messageBubble.setOnLongClickListener(view -> commonLongClick(messageBubble));

        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        // Called last, so every view field is already assigned before the configuration hook runs.
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(final Message message, long read, long received, boolean isThisAndroid, PreprocessedData contentData, View messageBadge) {
        UserContent contact = (UserContent) message.getContent();
        // Update state
        updateState(stateIcon, read);

        // Update Time
        setTimeAndReactionsAndEditedLabel(time, null);

       // Colors are reapplied on every bind because this holder may still carry the highlight from
       // setMessageSelectedAsRef or the colors of an earlier message.
       setBubbleThemeColor();

        UserVM userVM = null;

        int userId = contact.getUid();
        // Any failure here is treated like an absent user: userVM stays null and the fallback
        // branch runs.
        try {
            userVM = ActorSDKMessenger.messenger().getUser(userId);
        } catch (Exception e) {
        }

        if (userVM != null) {
            userAvatar.setVisibility(View.VISIBLE);
            contactAvatar.setVisibility(View.GONE);
            // Unbinding first makes a recycled avatar stop following the user it showed before.
            userAvatar.unbind();
            userAvatar.bind(userVM);
            name.setText(userVM.getCompleteName().get());
        } else {
            // Unknown user: request it and rebind once loaded, meanwhile show the shared contact data
            ActorSDKMessenger.messenger().getModuleContext().getUpdatesModule()
                    .loadRequiredPeers(
                            new Long[]{(long) userId})
                    .then(x -> {
                        // The adapter position is read when the load finishes, so the row this
                        // holder occupies at that moment is rebound.
                        adapter.notifyItemChanged(getAbsoluteAdapterPosition());
                    });
            // Returns null if decoding fails with both alphabets. In that case a placeholder is
            // built from the contact name and the sender id.
            Bitmap bitmap = convertPhoto(contact);

            Drawable drawable = bitmap != null ? getRoundedBitmapDrawable(itemView.getContext(), bitmap) :
                    new AvatarPlaceholderDrawable(contact.getCompleteName(), message.getSenderId(), 18, 18, itemView.getContext(), null);

            // The hidden avatar view is unbound so it does not keep updating from an earlier user.
            userAvatar.unbind();
            contactAvatar.setBackground(drawable);
            userAvatar.setVisibility(View.GONE);
            contactAvatar.setVisibility(View.VISIBLE);
            name.setText(contact.getCompleteName());
        }
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote());
        addBadge(badgeContainer,messageBadge, true);
    }

    private Bitmap convertPhoto(UserContent contact) {
        Bitmap bitmap = null;
        try {
            // The standard alphabet is tried first. Any exception here, such as null or malformed
            // input, is logged and leaves bitmap null so the next attempt runs.
            byte[] byteArray = Base64.decode(contact.getPhoto64(), Base64.NO_WRAP);
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fall back to the URL-safe alphabet
        if (bitmap == null) {
            // Errors in this second attempt are swallowed, so the method simply returns null.
            try {
                byte[] byteArray = Base64.decode(contact.getPhoto64(), Base64.URL_SAFE | Base64.NO_WRAP);
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    @Override
    public void onClick(Message message) {
        UserContent contact = (UserContent) message.getContent();
        // Uses the uid carried in the message, whether or not the user was loaded.
        ActorSDKLauncher.startProfileActivity(context, contact.getUid());
    }

    private RoundedBitmapDrawable getRoundedBitmapDrawable(Context context, Bitmap b) {

        // The bitmap is stretched to a 48dp square without keeping its aspect ratio, and a corner
        // radius of half the height makes it a circle. For example, at density 2 the square is 96
        // px and the radius is 48.
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), Bitmap.createScaledBitmap(b, Screen.dp(48), Screen.dp(48), false));
        circularBitmapDrawable.setCornerRadius(circularBitmapDrawable.getIntrinsicHeight() / 2);
        circularBitmapDrawable.setAntiAlias(true);
        return circularBitmapDrawable;
    }

    public void setMessageSelectedAsRef(){
        setMessageSelectedAsRef(messageBubble);
    }

    public void removeMessageSelectedAsRef(){
        // Removing the highlight just reapplies the theme colors, overwriting what
        // setMessageSelectedAsRef set.
        setBubbleThemeColor();
    }

    private void setBubbleThemeColor(){
        int colorBubble = getMessageColor();
        setBubbleInNoCaption(messageBubble, colorBubble);

        int primary = ContextCompat.getColor(context, R.color.material_primary);
        int dark = ContextCompat.getColor(context, R.color.dark_grey_dash);
        int grey = ContextCompat.getColor(context, R.color.light_grey_dash);
        // A dark bubble gets dark_grey_dash for the name, time and quote body, and white for the
        // quote sender. A light bubble gets light_grey_dash, with material_primary for the quote
        // sender.
        if (ActorStyle.isColorDark(colorBubble)) {
            name.setTextColor(dark);
            time.setTextColor(dark);
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(dark);

        }else{
            name.setTextColor(grey);
            time.setTextColor(grey);
            quote.setSenderTextColor(primary);
            quote.setBodyTextColor(grey);
        }
    }
}
