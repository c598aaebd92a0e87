/*
 * Shows a document message inside a chat bubble, choosing an audio player or a file view from the
 * file extension and adding an optional caption with link handling. bindData colours the bubble
 * first, then sets up the caption, the status, time and edited label, the content view, the
 * forward or reply header and the badge. Long-pressing a selected piece of the caption copies it
 * when it looks like an email, link, username, phone number or hashtag. The isLongClick flag is
 * shared between the caption's long-click and touch listeners, so the release that ends a handled
 * long press is consumed.
 */
package im.actor.sdk.controllers.conversation.messages.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import androidx.core.widget.ImageViewCompat;

import com.droidkit.progress.CircularView;
import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.DocumentContent;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedTextData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.util.FileTypes;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.view.FileView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocHolder extends MessageHolder {
    protected TextView time;
    protected AppCompatImageView forwardLine;
    protected TextView forwardTv;
    protected TextView status;
    protected ViewGroup mainContainer;
    protected QuoteView quote;
    protected LinearLayout bubbleContainer;
    protected TextView caption;
    private final AppCompatImageView stateIcon;
    private final TextView editedLabel;
    private final AudioView audioView;
    private final LinearLayout docContainer;
    private final FileView fileView;
    private final FlexboxLayout badgeContainer;
    /**
     * Set to true when the caption's long-click listener consumes a press, so the matching
     * ACTION_UP is swallowed; cleared on ACTION_DOWN and each time setCaption runs.
     */
    private boolean isLongClick = false;

    public DocHolder(final MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, true, itemView);

        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);
        bubbleContainer = itemView.findViewById(R.id.bubbleContainer);

        mainContainer = itemView.findViewById(R.id.mainContainer);

        docContainer = itemView.findViewById(R.id.docContainer);
        // A tap on the container goes to commonClick. Long presses on the container and on both
        // content views all go to commonLongClick, so the message reacts the same wherever the
        // press lands.
        docContainer.setOnClickListener(view -> commonClick(docContainer));
        docContainer.setOnLongClickListener(view -> commonLongClick(docContainer));

        stateIcon = itemView.findViewById(R.id.cp_stateIcon);

        time = itemView.findViewById(R.id.cp_time);
        caption = itemView.findViewById(R.id.caption);
        time.setTypeface(Fonts.light());

        editedLabel = itemView.findViewById(R.id.editedLabel);
        editedLabel.setTypeface(Fonts.light());

        audioView = itemView.findViewById(R.id.dialogAudioFV);
        audioView.setOnLongClickListener(view -> commonLongClick(audioView));

        fileView = itemView.findViewById(R.id.dialogDocFV);
        fileView.setOnLongClickListener(view -> commonLongClick(fileView));

        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        // Called last, once every view field has been assigned.
        onConfigureViewHolder();
    }

    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated,
                            PreprocessedData preprocessedData, View messageBadge) {
        DocumentContent content = (DocumentContent) message.getContent();

        // Runs before the caption is set, so caption text, link and highlight colours already
        // match the bubble when the text appears.
        setBubbleThemeColor();

        // A caption is shown only when it exists, has non-empty text and preprocessed data is
        // present; the cast below requires that data to be PreprocessedTextData.
        if (content.getCaption() != null && content.getCaption().getText().length() != 0 && preprocessedData != null) {
            PreprocessedTextData pText = (PreprocessedTextData) preprocessedData;
            // Turning selection off drops the movement method and long click that setCaption
            // sets, so an unselected message turns it off before them.
            if (!adapter.isSelected(message)) caption.setTextIsSelectable(false);
            // The preprocessed spannable is preferred; the plain text is the fallback when it is
            // null.
            setCaption(pText.getSpannableString() != null ? pText.getSpannableString() : pText.getText());
            // The caption is selectable only while the adapter has this message selected.
            caption.setTextIsSelectable(adapter.isSelected(message));
        } else {
            noCaption();
            caption.setTextIsSelectable(false);
        }
        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, editedLabel);

        // An extension that FileTypes maps to -1 is shown in the audio view; any other value is
        // shown in the file view, and the unused view is set to GONE.
        if (FileTypes.getType(content.getExt()) == -1) {
            audioView.setVisibility(View.VISIBLE);
            fileView.setVisibility(View.GONE);
            audioView.setMusic(getPeer(), message.getRid(), false, false);
        } else {
            audioView.setVisibility(View.GONE);
            fileView.setVisibility(View.VISIBLE);
            fileView.setDocument(getPeer(), message.getRid(), true, false);
        }

        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote());
        addBadge(badgeContainer, messageBadge, true);
    }

    /**
     * Reports whether the audio seek bar is being dragged, or false if audioView is null.
     */
    public boolean getIsSeekBarTouching() {
        return audioView != null ? audioView.getSeekBarIsTouching() : false;
    }

    /**
     * Sets a new movement method, long-click listener and touch listener on every call, replacing
     * the ones set by the previous bind of this recycled view.
     */
    private void setCaption(CharSequence rawText) {
        caption.setText(rawText);
        caption.setVisibility(View.VISIBLE);
        caption.setMovementMethod(new CustomLinkMovementMethod());
        caption.setTypeface(Fonts.light());
        isLongClick = false;
        caption.setOnLongClickListener(view -> {
            String selectedText = null;
            if (caption.getText().length() > 0) {
                if (caption.hasSelection()) {
                    int selectionStart = caption.getSelectionStart();
                    int selectionEnd = caption.getSelectionEnd();

                    // A selection offset of -1 means there is no usable selection, and the
                    // selected text stays null.
                    if (selectionStart != -1 && selectionEnd != -1) {
                        selectedText = caption.getText().subSequence(selectionStart, selectionEnd).toString();
                    }
                }
            }

            if (selectedText != null && !selectedText.isEmpty()) {
                Matcher isWebLink = Patterns.WEB_URL.matcher(selectedText);
                Matcher isPhone = Patterns.PHONE.matcher(selectedText);
                Matcher isEmail = Patterns.EMAIL_ADDRESS.matcher(selectedText);
                // A username is '@' followed by 5 to 256 letters, digits or underscores, so
                // "@abc_12" (6 characters) matches and "@abcd" (4 characters) does not.
                Matcher isUsername = Pattern.compile("@[a-zA-Z0-9_]{5,256}").matcher(selectedText);
                Matcher isHashTag = Pattern.compile("(#(?:[^\\x00-\\x7F]|\\w)+)").matcher(selectedText);
                String label = null;
                String toastMessage = null;

                if (isEmail.find()) {
                    label = "Email";
                    toastMessage = context.getString(R.string.toast_email_copied);
                } else if (isWebLink.find()) {
                    label = "Link";
                    toastMessage = context.getString(R.string.toast_link_copied);
                } else if (isUsername.find()) {
                    label = "Username";
                    toastMessage = context.getString(R.string.toast_username_copied);
                } else if (isPhone.find()) {
                    label = "Phone";
                    toastMessage = context.getString(R.string.toast_phone_copied);
                } else if (isHashTag.find()) {
                    label = "HashTag";
                    toastMessage = context.getString(R.string.toast_hash_tag_copied);
                }

                if (label != null) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(label, selectedText);

                    // If no clipboard service is returned, nothing is copied and the press falls
                    // through to return false.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
                        isLongClick = true;
                        return true;
                    }
                } else {
                    // Selected text that matches no pattern still consumes the press, without
                    // copying it.
                    isLongClick = true;
                    return true;
                }
            }

            // Reached when there is no non-empty selection or no clipboard; returning false leaves
            // the long press to the view's default handling.
            return false;
        });

        // Swallow the release that ends a handled long click
        caption.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP && isLongClick) {
                isLongClick = false;
                return true;
            }

            // A new gesture starts with the flag cleared, so a stale value cannot swallow an
            // unrelated release.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isLongClick = false;
            }

            // Every other event goes to the view's own handling, which also runs
            // CustomLinkMovementMethod.
            return view.onTouchEvent(motionEvent);
        });

    }

    private void noCaption() {
        // Only the text and visibility are reset; listeners from an earlier setCaption stay
        // attached but are unreachable while the view is GONE.
        caption.setText("");
        caption.setVisibility(View.GONE);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Also unbinds the audio view, because this holder is reused for other messages.
        audioView.unBind();
    }

    @Override
    public void onClick(Message currentMessage) {
    }

    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(bubbleContainer);
    }

    public void removeMessageSelectedAsRef() {
        // Removing the reference highlight reapplies the normal theme colours, including the
        // bubble background.
        setBubbleThemeColor();
    }

    /**
     * Picks one of two colour sets based on whether the bubble's background colour is dark. The
     * two grey variables differ by one letter: greyDashColor comes from dark_grey_dash and is used
     * on dark bubbles, and grayDashColor comes from light_grey_dash and is used on light ones.
     */
    private void setBubbleThemeColor() {
        int backgroundColor = getMessageColor();

        setBubbleInNoCaption(bubbleContainer, backgroundColor);

        final int primaryColor = ContextCompat.getColor(context, R.color.material_primary);
        final int greyDashColor = ContextCompat.getColor(context, R.color.dark_grey_dash);
        final int grayDashColor = ContextCompat.getColor(context, R.color.light_grey_dash);

        //FileView
        TextView fileTitle = fileView.findViewById(R.id.name);
        TextView fileSubTitle = fileView.findViewById(R.id.sizeAndDate);
        AppCompatImageView fileDownloadUploadIcon = fileView.findViewById(R.id.sign);

        //AudioView
        TextView musicName = audioView.findViewById(R.id.musicName);
        TextView artistName = audioView.findViewById(R.id.singerName);
        TextView musicTimer = audioView.findViewById(R.id.musicTimer);
        AppCompatImageView musicPlayerIcon = audioView.findViewById(R.id.musicActionIV);
        AppCompatImageView musicCoverIcon = audioView.findViewById(R.id.musicCover);
        SeekBar musicSeekBar = audioView.findViewById(R.id.musicSB);
        CircularView circularProgressBar = audioView.findViewById(R.id.musicProgressBar);

        // These three tints are the same in both themes.
        ImageViewCompat.setImageTintList(musicPlayerIcon, ColorStateList.valueOf(primaryColor));
        ImageViewCompat.setImageTintList(musicCoverIcon, ColorStateList.valueOf(Color.WHITE));
        circularProgressBar.setColor(primaryColor);

        if (ActorStyle.isColorDark(backgroundColor)) {
            // Caption
            caption.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            caption.setHighlightColor(ContextCompat.getColor(context, R.color.transparent_black));
            caption.setLinkTextColor(ContextCompat.getColor(context, R.color.link_blue));

            // Date
            time.setTextColor(greyDashColor);
            editedLabel.setTextColor(greyDashColor);

            // Audio
            musicName.setTextColor(Color.WHITE);
            artistName.setTextColor(greyDashColor);
            musicTimer.setTextColor(greyDashColor);

            // File
            fileTitle.setTextColor(Color.WHITE);
            fileSubTitle.setTextColor(greyDashColor);
            ImageViewCompat.setImageTintList(fileDownloadUploadIcon, ColorStateList.valueOf(greyDashColor));

            // SeekBar
            musicSeekBar.getProgressDrawable().setColorFilter(Color.WHITE,
                    android.graphics.PorterDuff.Mode.SRC_IN);
            musicSeekBar.getThumb().setColorFilter(Color.WHITE,
                    android.graphics.PorterDuff.Mode.SRC_IN);

            // QuoteView
            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(greyDashColor);
        } else {
            // Caption
            caption.setTextColor(Color.BLACK);
            caption.setHighlightColor(ContextCompat.getColor(context, R.color.selector_selected));
            caption.setLinkTextColor(primaryColor);

            // Date
            time.setTextColor(grayDashColor);
            editedLabel.setTextColor(grayDashColor);

            // Audio
            musicName.setTextColor(primaryColor);
            artistName.setTextColor(grayDashColor);
            musicTimer.setTextColor(grayDashColor);

            // File
            fileTitle.setTextColor(primaryColor);
            fileSubTitle.setTextColor(grayDashColor);
            ImageViewCompat.setImageTintList(fileDownloadUploadIcon, ColorStateList.valueOf(grayDashColor));

            // SeekBar
            musicSeekBar.getProgressDrawable().setColorFilter(primaryColor,
                    android.graphics.PorterDuff.Mode.SRC_IN);
            musicSeekBar.getThumb().setColorFilter(primaryColor,
                    android.graphics.PorterDuff.Mode.SRC_IN);

            // QuoteView
            quote.setSenderTextColor(primaryColor);
            quote.setBodyTextColor(grayDashColor);
        }
    }

    /**
     * Always reports the touch as handled. Touches on a link are left to LinkMovementMethod.
     * Touches elsewhere on the caption are also forwarded to mainContainer, so tapping plain
     * caption text acts like tapping the bubble.
     */
    class CustomLinkMovementMethod extends LinkMovementMethod {
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Runs first so link presses and clicks are still handled before the span check below.
            super.onTouchEvent(widget, buffer, event);

            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical((int) event.getY());
                int off = layout.getOffsetForHorizontal(line, event.getX());

                if (buffer != null && buffer.getSpans(off, off, ClickableSpan.class).length > 0) {
                    // Down and up events over a clickable span stop here; other events over a
                    // span, such as moves, still reach mainContainer.
                    if (event.getAction() == MotionEvent.ACTION_DOWN ||
                            event.getAction() == MotionEvent.ACTION_UP) {

                        return true;
                    }
                }
            }

            mainContainer.onTouchEvent(event);

            return true;
        }
    }
}
