/*
 * Shows a sticker message. bindData loads the sticker's 512 image into a StickerView and sizes the
 * view to fit a bounded box while keeping the aspect ratio, then fills in state, time, the
 * forward/reply quote and the badge. Clicks and long clicks on the bubble go to the base handlers,
 * and a click can open the sticker list through the fragment's listener. unbind runs the base
 * cleanup and then unbinds the sticker view.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.FileReference;
import im.actor.core.entity.ImageLocation;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.StickerContent;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.MessagesFragment;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.emoji.stickers.StickerView;

public class StickerHolder extends MessageHolder {

    private final StickerView sticker;
    /**
     * Set to the fragment's activity, and read for the display metrics used when sizing the
     * sticker.
     */
    private final Context context;
    private final AppCompatImageView forwardLine;
    private final AppCompatImageView stateIcon;
    private final TextView time;
    private final QuoteView quote;
    private final LinearLayout quoteContainer;
    private final TextView forwardTv;
    private final FlexboxLayout badgeContainer;
    protected ConstraintLayout bubbleContainer;

    public StickerHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);

        this.context = adapter.getMessagesFragment().getActivity();
        sticker = itemView.findViewById(R.id.sticker);
        bubbleContainer = itemView.findViewById(R.id.bubbleContainer);
        // Taps on the bubble container are routed to the base click handlers, with the container
        // passed as the view.
        bubbleContainer.setOnClickListener(view -> commonClick(bubbleContainer));
        bubbleContainer.setOnLongClickListener(v -> commonLongClick(bubbleContainer));
        time = itemView.findViewById(R.id.time);
        stateIcon = itemView.findViewById(R.id.stateIcon);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        quoteContainer = itemView.findViewById(R.id.quoteContainer);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {
        StickerContent content = (StickerContent) message.getContent();
        ImageLocation image512 = content.getImage512();

        // Without a 512 image the bind stops here, and the sticker, state, time, quote and badge
        // are left as they were.
        if (image512 == null) return;

        FileReference file = image512.getReference();
        sticker.bind(file, 512);

        int imageWidth = image512.getWidth();
        int realHeight = image512.getHeight();

        // The box is Screen.dp(200) on each side. It shrinks when the screen height minus
        // Screen.dp(128), or the width minus Screen.dp(80), is smaller.
        int maxHeight = Math.min(Screen.dp(200), context.getResources().getDisplayMetrics().heightPixels - Screen.dp(128));
        int maxWidth = Math.min(Screen.dp(200), context.getResources().getDisplayMetrics().widthPixels - Screen.dp(80));
        // Taking the smaller ratio keeps the aspect ratio and makes the image meet the box on one
        // side, whether scaling up or down. With a 512x400 image and both limits at 600 px, scale
        // = min(1.171875, 1.5) = 1.171875, giving 600x468 after the int casts truncate. A zero
        // width makes its ratio infinite, so the height limit decides.
        float scale = Math.min(((float) maxWidth / imageWidth), ((float) maxHeight / realHeight));
        float height = scale * realHeight;
        float width = scale * imageWidth;
        ViewGroup.LayoutParams params = sticker.getLayoutParams();
        params.height = (int) height;
        params.width = (int) width;
        sticker.setLayoutParams(params);

        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, null);
        manageForwardAndReply(quote,forwardLine,forwardTv, message.getQuote());

        addBadge(badgeContainer, messageBadge, true);
    }

    private void setBubbleThemeColor() {
        int bgColor = getMessageColor();
        int primaryAccentColor = ContextCompat.getColor(context, R.color.material_primary);
        int blackTextColor = ContextCompat.getColor(context, R.color.dark_grey_dash);
        int greyTextColor = ContextCompat.getColor(context, R.color.light_grey_dash);
        GradientDrawable bubbleDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.sticker_quote_bg);
        bubbleDrawable.setColor(bgColor);
        quoteContainer.setBackground(bubbleDrawable);

        if (ActorStyle.isColorDark(bgColor)) {
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(blackTextColor);

        } else {
            quote.setSenderTextColor(primaryAccentColor);
            quote.setBodyTextColor(greyTextColor);
        }
    }

    @Override
    public void onClick(Message message) {
        // Nothing happens without a listener on the fragment. A sticker whose content id is 0 is
        // also ignored.
        MessagesFragment.ShowStickersListener stickersListener = adapter.getMessagesFragment().showStickersListener;
        if (stickersListener != null) {
            StickerContent content = (StickerContent) message.getContent();
            if (content.getId() == 0) return;
            stickersListener.onShowStickers((StickerContent) message.getContent());
        }
    }

    @Override
    public void unbind() {
        super.unbind();
        // The base cleanup runs first, then the sticker view is unbound.
        sticker.unbind();
    }
}
