/*
 * Renders a voice message bubble with an optional selectable caption, delivery state, time and
 * edited label, a forward or reply quote, a player and a badge. bindData recolors the bubble first
 * and then fills each part. It picks VoiceView or DeprecatedVoiceView by API level 18, and unbind,
 * the seek bar query and the theme coloring make the same choice, so they reach the player that is
 * shown. The caption's long-click handler copies a selection it recognises as an email, link,
 * username, phone number or hashtag. It shares the isLongClick flag with a touch listener that
 * swallows the finger release after such a press, while CustomLinkMovementMethod forwards caption
 * touches that miss a link to the main container.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.widget.ImageViewCompat;

import com.droidkit.progress.CircularView;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.VoiceContent;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.media.view.DeprecatedVoiceView;
import im.actor.sdk.controllers.media.view.VoiceView;
import im.actor.sdk.controllers.media.view.WaveFormSeekBar;
import im.actor.sdk.util.Fonts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AudioHolder extends MessageHolder {

    private final QuoteView quote;
    private final LinearLayout bubbleContainer;
    private final ViewGroup mainContainer;
    private final AppCompatImageView forwardLine;
    private final AppCompatImageView stateIcon;
    private final TextView forwardTv;
    private final TextView caption;
    private final TextView time;
    private final TextView editedLabel;
    private final DeprecatedVoiceView deprecatedVoiceView;
    private final VoiceView voiceView;
    /**
     * Set when the long-click handler consumes a press. The caption touch listener reads and
     * clears it on the next ACTION_UP, and it is also cleared on ACTION_DOWN and on each
     * setCaption.
     */
    private boolean isLongClick = false;
    /**
     * Holds the message badge; bindData hands it to addBadge.
     */
    protected final FlexboxLayout badgeContainer;


    public AudioHolder(MessagesAdapter adapter, final View itemView, Peer peer) {
        super(adapter, true, itemView);
        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        bubbleContainer = itemView.findViewById(R.id.bubbleContainer);
        // Receives touch events on the caption that don't hit a link.
        mainContainer = itemView.findViewById(R.id.mainContainer);
        stateIcon = itemView.findViewById(R.id.cp_stateIcon);
        caption = itemView.findViewById(R.id.caption);
        time = itemView.findViewById(R.id.cp_time);
        time.setTypeface(Fonts.light());
        editedLabel = itemView.findViewById(R.id.editedLabel);
        editedLabel.setTypeface(Fonts.light());
        voiceView = itemView.findViewById(R.id.voiceView);
        deprecatedVoiceView = itemView.findViewById(R.id.deprecatedVoiceView);
        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);
        // Called last, once every view lookup above has been assigned.
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(final Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {
        // Throws ClassCastException if the message content is not VoiceContent.
        VoiceContent content = (VoiceContent) message.getContent();
        // Caption
        setBubbleThemeColor();
        // The caption is shown only when it exists, has non-empty text and preprocessed data was
        // supplied; otherwise it is hidden and made unselectable. The cast assumes text
        // preprocessing, and the spannable form is preferred over the plain text when present.
        if (content.getCaption() != null && content.getCaption().getText().length() != 0 && preprocessedData != null) {
            PreprocessedTextData data = (PreprocessedTextData) preprocessedData;
            // Turning selection off drops the movement method and long click that setCaption
            // sets, so an unselected message turns it off before them.
            if (!adapter.isSelected(message)) caption.setTextIsSelectable(false);
            setCaption(data.getSpannableString() != null ? data.getSpannableString() : data.getText());
            // This runs after setCaption, so a selected message ends up with a selectable caption,
            // which gives the long-click handler a selection to read.
            caption.setTextIsSelectable(adapter.isSelected(message));
        } else {
            noCaption();
            caption.setTextIsSelectable(false);
        }


        // Only readDate is passed on; receiveDate is not used by this holder.
        updateState(stateIcon, readDate);

        // Time and Reactions and edited label
        setTimeAndReactionsAndEditedLabel(time, editedLabel);

        // Forward and reply
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote());

        // Audio
        if (Build.VERSION.SDK_INT >= 18) {
            // API 18 and up get VoiceView and older levels get DeprecatedVoiceView. Exactly one of
            // them is made visible, and unbind, getIsSeekBarTouching and setBubbleThemeColor
            // branch on the same level.
            voiceView.setVoice(getPeer(), message.getRid(), false);
            voiceView.setVisibility(View.VISIBLE);
            deprecatedVoiceView.setVisibility(View.GONE);
        } else {
            deprecatedVoiceView.setVoice(getPeer(), message.getRid());
            deprecatedVoiceView.setVisibility(View.VISIBLE);
            voiceView.setVisibility(View.GONE);
        }

        addBadge(badgeContainer, messageBadge, true);
    }

    /**
     * Reports whether the user is dragging the seek bar of the player shown for this API level; a
     * missing view counts as not touching.
     */
    public boolean getIsSeekBarTouching() {
        if (Build.VERSION.SDK_INT >= 18) {
            return voiceView != null ? voiceView.getSeekBarIsTouching() : false;
        } else {
            return deprecatedVoiceView != null ? deprecatedVoiceView.getSeekBarIsTouching() : false;
        }
    }

    /**
     * Shows the text and wires the link handling, the copy-on-long-press handler and the touch
     * listener. It runs on every bind, so the listeners and isLongClick are reset for a recycled
     * view.
     */
    private void setCaption(CharSequence text) {
        caption.setText(text);
        caption.setVisibility(View.VISIBLE);
        caption.setMovementMethod(new CustomLinkMovementMethod());
        caption.setTypeface(Fonts.light());
        isLongClick = false;
        caption.setOnLongClickListener(v -> {
            String selectedText = null;
            // A selection can exist only while the caption is selectable. Both ends must be set
            // and the text non-empty before the selection is cut out.
            if (caption.getText().length() > 0 && caption.hasSelection() && caption.getSelectionStart() != -1 && caption.getSelectionEnd() != -1) {
                CharSequence s = caption.getText().subSequence(caption.getSelectionStart(), caption.getSelectionEnd());
                selectedText = s.toString();
            }
            // With no selection the press is not consumed and passes on.
            if (selectedText == null || selectedText.isEmpty()) return false;
            Matcher webUrlMatcher = Patterns.WEB_URL.matcher(selectedText);
            Matcher phoneMatcher = Patterns.PHONE.matcher(selectedText);
            Matcher emailMatcher = Patterns.EMAIL_ADDRESS.matcher(selectedText);
            Matcher usernameMatcher = Pattern.compile("@[a-zA-Z0-9_]{5,256}").matcher(selectedText);
            Matcher hashTagMatcher = Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)").matcher(selectedText);
            String toastString;
            String clipLabel;
            // The patterns are tried in a fixed order and the first hit decides the label: email,
            // link, username (@ plus 5 to 256 letters, digits or underscores), phone, hashtag.
            // find() searches anywhere in the selection, and the whole selection is copied. For
            // example, selecting "see #news today" matches only the hashtag pattern and copies all
            // three words under the label HashTag.
            if (emailMatcher.find()) {
                toastString = context.getString(R.string.toast_email_copied);
                clipLabel = "Email";
            } else if (webUrlMatcher.find()) {
                toastString = context.getString(R.string.toast_link_copied);
                clipLabel = "Link";
            } else if (usernameMatcher.find()) {
                toastString = context.getString(R.string.toast_username_copied);
                clipLabel = "Username";
            } else if (phoneMatcher.find()) {
                toastString = context.getString(R.string.toast_phone_copied);
                clipLabel = "Phone";
            } else if (hashTagMatcher.find()) {
                toastString = context.getString(R.string.toast_hash_tag_copied);
                clipLabel = "HashTag";
            } else {
                // Nothing was recognised, so the press is consumed and flagged but nothing is
                // copied.
                isLongClick = true;
                return true;
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(clipLabel, selectedText);
            // Without a clipboard service the press is left unconsumed and the flag stays false.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
                isLongClick = true;
                return true;
            } else {
                return false;
            }
        });
        caption.setOnTouchListener((v, event) -> {
            // The release that ends a consumed long press is swallowed here, so the caption does
            // not also treat it as a tap.
            if (event.getAction() == MotionEvent.ACTION_UP && isLongClick) {
                isLongClick = false;
                return true;
            }
            // A new press clears any flag left over from a long press that never produced an
            // ACTION_UP.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isLongClick = false;
            }
            // All other events go to the view's own handling, which includes the movement method.
            return v.onTouchEvent(event);
        });

    }

    /**
     * Clears the text as well as hiding it, so a recycled view shows nothing from an earlier
     * message.
     */
    private void noCaption() {
        caption.setText("");
        caption.setVisibility(View.GONE);
    }

    @Override
    public void unbind() {
        // Base cleanup runs first, then the player for the current API level is unbound.
        super.unbind();
        if (Build.VERSION.SDK_INT >= 18) {
            if (voiceView != null) {
                voiceView.unBind();
            }
        } else {
            if (deprecatedVoiceView != null) {
                deprecatedVoiceView.unBind();
            }
        }
    }

    /**
     * Highlights the bubble as a reference target. removeMessageSelectedAsRef undoes this by
     * recoloring the whole bubble from the theme.
     */
    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(bubbleContainer);
    }

    public void removeMessageSelectedAsRef() {
        setBubbleThemeColor();
    }

    /**
     * Colors the bubble with getMessageColor and tests that color with ActorStyle.isColorDark. The
     * result picks a light-on-dark or dark-on-light palette for the caption, time, edited label,
     * player parts and quote.
     */
    private void setBubbleThemeColor() {
        int myBubbleColor = getMessageColor();
        setBubbleInNoCaption(bubbleContainer, myBubbleColor);

        int primaryColor = ContextCompat.getColor(context, im.actor.sdk.R.color.material_primary);
        int greyDashColor = ContextCompat.getColor(context, im.actor.sdk.R.color.dark_grey_dash);
        int dashColor = ContextCompat.getColor(context, im.actor.sdk.R.color.light_grey_dash);

        // voiceDate starts as null because only VoiceView has one. On older levels voiceSeekBar is
        // also null, and the plain voiceSB seek bar fills voiceSeekBar2.
        TextView voiceDate = null;
        TextView voiceTimer;
        AppCompatImageView voiceActionBTN;
        AppCompatImageView voiceActionBG;
        WaveFormSeekBar voiceSeekBar;
        SeekBar voiceSeekBar2;
        CircularView voiceProgressBar;
        if (Build.VERSION.SDK_INT >= 18) {
            voiceDate = voiceView.findViewById(R.id.voiceDate);
            voiceTimer = voiceView.findViewById(R.id.voiceTimer);
            voiceActionBTN = voiceView.findViewById(R.id.voiceActionBTN);
            voiceActionBG = voiceView.findViewById(R.id.actionBg);
            voiceSeekBar = voiceView.findViewById(R.id.voiceSB);
            voiceSeekBar2 = voiceView.findViewById(R.id.voiceSB2);
            voiceProgressBar = voiceView.findViewById(R.id.voiceProgressBar);
        } else {
            voiceTimer = deprecatedVoiceView.findViewById(R.id.voiceTimer);
            voiceActionBTN = deprecatedVoiceView.findViewById(R.id.voiceActionBTN);
            voiceActionBG = deprecatedVoiceView.findViewById(R.id.actionBg);
            voiceSeekBar2 = deprecatedVoiceView.findViewById(R.id.voiceSB);
            voiceSeekBar = null;
            voiceProgressBar = deprecatedVoiceView.findViewById(R.id.voiceProgressBar);
        }

        ImageViewCompat.setImageTintList(voiceActionBTN, ColorStateList.valueOf(primaryColor));
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, so the action background is white in both
        // palettes.
        ImageViewCompat.setImageTintList(voiceActionBG, ColorStateList.valueOf(-1));
        voiceProgressBar.setColor(primaryColor);
        if (ActorStyle.isColorDark(myBubbleColor)) {
            caption.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            caption.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black));
            caption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue));
            time.setTextColor(greyDashColor);
            editedLabel.setTextColor(greyDashColor);
            if (voiceDate != null) {
                voiceDate.setTextColor(-1);
            }
            voiceTimer.setTextColor(greyDashColor);
            // SRC_IN keeps each drawable's shape and replaces its color, so the progress track and
            // thumb become solid white.
            Drawable voiceSB2Progress = voiceSeekBar2.getProgressDrawable();
            voiceSB2Progress.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(-1, BlendModeCompat.SRC_IN));
            // The thumb is tinted only when one is present.
            if (voiceSeekBar2.getThumb() != null) {
                voiceSeekBar2.getThumb().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(-1, BlendModeCompat.SRC_IN));
            }
            if (voiceSeekBar != null) {
                voiceSeekBar.setWaveProgressColor(-1);
                voiceSeekBar.setWaveBackgroundColor(greyDashColor);
            }
            quote.setSenderTextColor(-1);
            quote.setBodyTextColor(greyDashColor);
        } else {
            // On a light bubble the caption is black, and the primary color goes to links, the
            // date, the seek bar and the quote sender. The light dash grey goes to the other
            // secondary text.
            caption.setTextColor(Color.BLACK);
            caption.setHighlightColor(ContextCompat.getColor(context, R.color.selector_selected));
            caption.setLinkTextColor(primaryColor);
            time.setTextColor(dashColor);
            editedLabel.setTextColor(dashColor);
            if (voiceDate != null) {
                voiceDate.setTextColor(primaryColor);
            }
            voiceTimer.setTextColor(dashColor);
            Drawable voiceSB2Progress = voiceSeekBar2.getProgressDrawable();
            voiceSB2Progress.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(primaryColor, BlendModeCompat.SRC_IN));
            if (voiceSeekBar2.getThumb() != null) {
                voiceSeekBar2.getThumb().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(primaryColor, BlendModeCompat.SRC_IN));
            }
            if (voiceSeekBar != null) {
                voiceSeekBar.setWaveProgressColor(primaryColor);
                voiceSeekBar.setWaveBackgroundColor(dashColor);
            }
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(dashColor);
        }
    }

    /**
     * Lets link spans handle their own taps while sending every other touch on the caption to
     * mainContainer.
     */
    class CustomLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // The base class runs first, so a tap on a link still fires its click.
            super.onTouchEvent(widget, buffer, event);

            Layout layout = widget.getLayout();
            if (layout != null) {
                // Maps the touch to a character offset by taking the line under the y coordinate,
                // then the offset nearest the x coordinate on that line.
                int line = layout.getLineForVertical((int) event.getY());
                int off = layout.getOffsetForHorizontal(line, event.getX());

                ClickableSpan[] link = buffer != null ? buffer.getSpans(off, off, ClickableSpan.class) : null;
                if (link != null && link.length > 0) {
                    // Only DOWN and UP on a link stop here. Other actions on a link, and any
                    // action off a link or without a layout, reach the container.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
                        return true;
                    }
                }
            }
            mainContainer.onTouchEvent(event);
            // Always reports the event as handled, whatever the container did with it.
            return true;
        }
    }
}
