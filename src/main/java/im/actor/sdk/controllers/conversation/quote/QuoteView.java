/*
 * Compact quote row for messages. setQuote turns a MessageQuote and the conversation's Peer into a
 * sender name, a one-line body summary and an optional 32dp thumbnail or sticker. Every
 * constructor calls init, which builds the child views in code, so the fields are set before any
 * setter runs. setQuote resolves the sender name, then dispatches on the content class to
 * setReplyTo or setReplyToSticker; both toggle visibility of the body, sender, image container,
 * thumb and sticker. onDraw paints a 2dp accent line at the leading edge.
 */
package im.actor.sdk.controllers.conversation.quote;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.FastThumb;
import im.actor.core.entity.content.ForwardedFormContent;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.PhotoContent;
import im.actor.core.entity.content.StickerContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VideoContent;
import im.actor.core.entity.content.VoiceContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.pickers.file.util.TimeUtils;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.images.common.ImageLoadException;
import im.actor.sdk.util.images.ops.ImageLoading;
import im.actor.sdk.view.emoji.smiles.Smiles;
import im.actor.sdk.view.emoji.stickers.StickerView;

/**
 * Quote view that draws a vertical 'border' line on the leading side,
 * an optional thumbnail or sticker preview, the sender name and the quoted text.
 *
 * Removed quotes show a "not found" text; forwarded quotes hide the view.
 */
public class QuoteView extends ConstraintLayout {

    /**
     * Vertical holder for thumb and stickerView. Hiding it hides the whole image slot, and the
     * text column is constrained to its end.
     */
    private LinearLayout imageContainer;
    private AppCompatImageView thumb;
    private StickerView stickerView;
    private AppCompatTextView sender;
    private AppCompatTextView text;

    /**
     * Accent colour for the leading line; stroke width and style are reapplied on every draw.
     */
    private Paint paint;

    public QuoteView(Context context) {
        super(context);
        init(context);
    }

    public QuoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the hierarchy: an image container pinned to the parent's start, then a vertical
     * column holding the sender line above the body line, placed after the container.
     */
    private void init(Context context) {

        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.material_primary));
        // ViewGroups skip onDraw by default; clearing this flag is what lets onDraw paint the
        // accent line.
        setWillNotDraw(false);

        imageContainer = new LinearLayout(context);
        imageContainer.setOrientation(LinearLayout.VERTICAL);
        // The container needs an id because the column's startToEnd constraint below refers to it;
        // thumb, stickerView and sender get ids the same way.
        imageContainer.setId(TimeUtils.unixtime() + RandomUtils.randomId(1000));

        thumb = new AppCompatImageView(context);
        thumb.setId(TimeUtils.unixtime() + RandomUtils.randomId(1000));

        stickerView = new StickerView(context);
        stickerView.setId(TimeUtils.unixtime() + RandomUtils.randomId(1000));

        sender = new AppCompatTextView(context);
        sender.setTextSize(ActorStyle.getTextSizeUltralight(context));
        sender.setId(TimeUtils.unixtime() + RandomUtils.randomId(1000));

        // isInEditMode is true in layout previews; the custom light typeface is applied only at
        // run time.
        if (!isInEditMode()) {
            sender.setTypeface(Fonts.light());
        }

        // White by default; setSenderTextColor replaces it, and setQuote never resets it.
        sender.setTextColor(Color.WHITE);

        text = new AppCompatTextView(context);
        if (!isInEditMode()) {
            text.setTypeface(Fonts.light());
        }
        text.setTextSize(ActorStyle.getTextSizeUltralight(context));

        // The body is limited to one line with a trailing ellipsis, so long quoted text does not
        // make the row taller.
        text.setMaxLines(1);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextColor(ContextCompat.getColor(context, R.color.white_70_alpha));

        // The image slot is a fixed 32dp square, vertically centred and pinned to the start. The
        // 8dp margin goes on the right in RTL and on the left otherwise, so it always sits on the
        // leading side next to the accent line.
        LayoutParams imageLP = new LayoutParams(Screen.dp(32), Screen.dp(32));
        if (LayoutUtil.isRTL()) {
            imageLP.setMargins(0, 0, Screen.dp(8), 0);
        } else {
            imageLP.setMargins(Screen.dp(8), 0, 0, 0);
        }
        imageLP.topToTop = LayoutParams.PARENT_ID;
        imageLP.bottomToBottom = LayoutParams.PARENT_ID;
        imageLP.startToStart = LayoutParams.PARENT_ID;
        addView(imageContainer, imageLP);

        // Both children fill the container and start hidden; the setters make at most one of them
        // visible.
        LayoutParams imageReplyLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumb.setVisibility(GONE);
        imageContainer.addView(thumb, imageReplyLP);

        stickerView.setVisibility(GONE);
        imageContainer.addView(stickerView, imageReplyLP);

        LinearLayout col = new LinearLayout(context);
        col.setOrientation(LinearLayout.VERTICAL);

        // The column is vertically centred after the image slot. When the slot is GONE,
        // ConstraintLayout collapses it to a point, so the column shifts toward the start edge.
        LayoutParams colLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        colLayoutParams.startToEnd = imageContainer.getId();
        colLayoutParams.topToTop = LayoutParams.PARENT_ID;
        colLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;

        // The same leading-side 8dp margin as the image slot, mirrored for RTL.
        if (LayoutUtil.isRTL()) {
            colLayoutParams.setMargins(0, 0, Screen.dp(8), 0);
        } else {
            colLayoutParams.setMargins(Screen.dp(8), 0, 0, 0);
        }
        addView(col, colLayoutParams);

        LinearLayout.LayoutParams senderAndTextLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        col.addView(sender, senderAndTextLP);
        col.addView(text, senderAndTextLP);
    }

    public void setSenderTextColor(int sColor) {
        sender.setTextColor(sColor);
    }

    public void setBodyTextColor(int sColor) {
        text.setTextColor(sColor);
    }

    /**
     * The line runs the full height at x = 0, or at the full width in RTL; for a 300px-wide view
     * in RTL that is x = 300. Children are drawn after onDraw, so the image and text paint over
     * the line.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        paint.setStrokeWidth(Screen.dp(2));
        paint.setStyle(Paint.Style.FILL);

        final float horizontalStart;

        if (LayoutUtil.isRTL()) {
            horizontalStart = getWidth();
        } else {
            horizontalStart = 0;
        }

        canvas.drawLine(horizontalStart, 0, horizontalStart, getHeight(), paint);

        super.onDraw(canvas);

    }

    /**
     * Every path sets the view's own visibility explicitly, so a reused view never keeps the
     * visibility left by a previous quote.
     */
    public void setQuote(MessageQuote quote, Peer peer) {
        if (quote != null) {
            if (quote.isRemoved()) {
                setVisibility(View.VISIBLE);
                notFound();

            } else {
                if (!quote.isForward()) {
                    /*
                        Reference to message text.
                     */
                    setVisibility(View.VISIBLE);
                    // The name stored in the quote is only a fallback. For a channel it is
                    // replaced by the channel's title, otherwise by the quoted user's current full
                    // name, but only when getOrNull finds that group or user.
                    String senderName = quote.getSenderName();
                    // Non-group peers keep OTHER. That value selects the user-name branch and is
                    // also passed to every formatter call below.
                    GroupType groupType = GroupType.OTHER;
                    if(peer.getPeerType().equals(PeerType.GROUP)) {
                        GroupVM groupVM = ActorSDKMessenger.groups().get(peer.getPeerId());
                        groupType = groupVM.getGroupType();
                    }
                    if(groupType == GroupType.CHANNEL) {
                        GroupVM groupVM = ActorSDKMessenger.groups().getOrNull((long)peer.getPeerId());
                        if (groupVM != null) {
                            senderName = groupVM.getName().get();
                        }
                    } else {
                        UserVM userVM = ActorSDKMessenger.users().getOrNull((long) quote.getUid());
                        if (userVM != null) {
                            senderName = userVM.getCompleteName().get();
                        }
                    }
                    // Content types not matched by any branch show the sender and a single space.
                    if (quote.getContent() instanceof TextContent) {
                        setReplyTo(((TextContent) quote.getContent()).getText(), senderName, null);
                    } else if (quote.getContent() instanceof PhotoContent) {
                        // Photos and videos get a generic formatter label plus their embedded fast
                        // thumbnail; voice notes get the label only.
                        setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_PHOTO, null, 0, groupType), senderName, ((PhotoContent) quote.getContent()).getFastThumb());
                    } else if (quote.getContent() instanceof VideoContent) {
                        setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_VIDEO, null, 0, groupType), senderName, ((VideoContent) quote.getContent()).getFastThumb());
                    } else if (quote.getContent() instanceof VoiceContent) {
                        setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.DOCUMENT_AUDIO, null, 0, groupType), senderName, null);
                    } else if (quote.getContent() instanceof DocumentContent) {
                        // Documents show their file name instead of a formatter label.
                        setReplyTo(((DocumentContent) quote.getContent()).getSource().getFileName(), senderName, null);
                    } else if (quote.getContent() instanceof StickerContent) {
                        // Stickers take a separate path that binds the sticker image rather than
                        // decoding a bitmap thumbnail.
                        setReplyToSticker(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.STICKER, null, 0, groupType), senderName, (StickerContent) quote.getContent());
                    } else if (quote.getContent() instanceof LongPostContent) {
                        // Here the formatter receives the content's own text (post title, contact
                        // name, user's complete name) to combine with its label; location and
                        // forwarded forms pass a single space instead.
                        setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.LONG_POST, ((LongPostContent) quote.getContent()).getTitle(), 0, groupType), senderName, null);

                    } else if (quote.getContent() instanceof ContactContent) {
                        setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.CONTACT, ((ContactContent) quote.getContent()).getName(), 0, groupType), senderName, null);
                    } else if (quote.getContent() instanceof UserContent) {
                        setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.USER, ((UserContent) quote.getContent()).getCompleteName(), 0, groupType), senderName, null);

                    } else if (quote.getContent() instanceof LocationContent) {
                        setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.LOCATION, " ", 0, groupType), senderName, null);
                    } else if (quote.getContent() instanceof ForwardedFormContent) {
                        setReplyTo(ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.FORWARDED_FORM, " ", 0, groupType), senderName, null);
                    } else if (quote.getContent() instanceof EntityContent) {
                        // Entity contents are dispatched on their data-type string, and each case
                        // casts to the subclass that string names. An unlisted type keeps the
                        // single-space body.
                        String contentStr = " ";
                        switch (((EntityContent) quote.getContent()).getDataType()) {
                            case "task":
                                contentStr = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TASK, ((TaskContent) quote.getContent())._title, 0, groupType);
                                break;
                            case "admin_list":
                                contentStr = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.ADMIN_LIST, ((AdminTaskListContent) quote.getContent()).title, 0, groupType);
                                break;
                            case "transaction":
                                TransactionContent content = (TransactionContent) quote.getContent();
                                // The transaction type's value becomes the formatter's text by
                                // concatenating an empty string.
                                contentStr = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TRANSACTION, content.type.getValue() + "", 0, groupType);
                                break;
                            case "time_track":
                                contentStr = ActorSDKMessenger.messenger().getFormatter().formatContentText(0, ContentType.TIME_TRACK, " ", 0, groupType);
                                break;
                        }
                        setReplyTo(contentStr, senderName, null);
                    } else {
                        setReplyTo(" ", senderName, null);
                    }
                } else {
                    /*
                        Forwarded message: the quote is hidden.
                     */
                    setVisibility(View.GONE);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }
    /**
     * Replaces emoji in the body and sender before display. A non-null fastThumb is decoded into
     * thumb with the sticker hidden, and a null one hides the whole image slot.
     */
    private void setReplyTo(String replyText, String senderName, FastThumb fastThumb) {
        this.text.setText(Smiles.replaceSmile(replyText, this.text.getPaint().getFontMetricsInt()));
        this.text.setVisibility(VISIBLE);
        if (fastThumb != null) {
            try {
                imageContainer.setVisibility(VISIBLE);
                Bitmap bm = ImageLoading.loadBitmap(fastThumb.getImage());
                thumb.setImageBitmap(bm);
                thumb.setVisibility(VISIBLE);
                stickerView.setVisibility(GONE);
            } catch (ImageLoadException e) {
                // On a decode failure both image children are hidden; the body and sender below
                // are still filled in.
                e.printStackTrace();
                thumb.setVisibility(GONE);
                stickerView.setVisibility(GONE);
            }
        } else {
            imageContainer.setVisibility(GONE);
            thumb.setVisibility(GONE);
            stickerView.setVisibility(GONE);
        }
        // The sender line is re-shown because notFound hides it, so a view reused after a removed
        // quote gets its sender back.
        this.sender.setVisibility(VISIBLE);
        this.sender.setText(Smiles.replaceSmile(senderName, this.sender.getPaint().getFontMetricsInt()));
    }
    /**
     * Mirrors setReplyTo for stickers. When getImage256 is present, its reference is bound to
     * stickerView with 128 and the thumb is hidden. Without it the image slot is hidden.
     */
    private void setReplyToSticker(String replyText, String senderName, StickerContent sticker) {
        this.text.setText(Smiles.replaceSmile(replyText, this.text.getPaint().getFontMetricsInt()));
        this.text.setVisibility(VISIBLE);
        if (sticker.getImage256() != null) {
            stickerView.bind(sticker.getImage256().getReference(), 128);
            imageContainer.setVisibility(VISIBLE);
            thumb.setVisibility(GONE);
            stickerView.setVisibility(VISIBLE);
        } else {
            imageContainer.setVisibility(GONE);
            thumb.setVisibility(GONE);
            stickerView.setVisibility(GONE);
        }
        this.sender.setVisibility(VISIBLE);
        this.sender.setText(Smiles.replaceSmile(senderName, this.sender.getPaint().getFontMetricsInt()));
    }

    /**
     * The body shows the not-found string while the sender line and the whole image slot are
     * hidden. A later setReplyTo or setReplyToSticker re-shows them.
     */
    private void notFound() {
        text.setText(R.string.message_not_found);
        sender.setVisibility(GONE);
        imageContainer.setVisibility(GONE);
    }
}
