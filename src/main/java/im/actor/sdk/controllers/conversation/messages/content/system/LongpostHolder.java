/*
 * Shows a long-post message as a preview card with these parts: a bold title, the summary, an
 * optional source link, the first image from the post body, and a button that asks the messages
 * fragment to show the full post. It also shows read state, time, edited label, the forward or
 * reply header and a badge. The first image is found through the first img tag's src, a numeric id
 * looked up in the content's image map. A downloaded copy is loaded with Coil. Otherwise a blurred
 * fast thumbnail is shown, and the file is bound through a FileVM whose completion marks the row
 * changed.
 */
package im.actor.sdk.controllers.conversation.messages.content.system;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import coil.Coil;
import coil.request.ImageRequest;
import coil.target.Target;

import com.google.android.flexbox.FlexboxLayout;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.LongPostImageContent;
import im.actor.core.modules.file.entity.Downloaded;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.runtime.Storage;
import im.actor.runtime.crypto.Base64Utils;
import im.actor.runtime.files.FileSystemReference;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.controllers.conversation.quote.QuoteView;
import im.actor.sdk.controllers.conversation.view.FastThumbLoader;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.images.ops.ImageLoading;
import im.actor.sdk.util.images.ops.ImageScaling;

import java.io.File;

public class LongpostHolder extends MessageHolder {




    /**
     * Holds the file binding for the current message's first image, or null. bindData detaches it
     * before each rebind, so a reused holder keeps no download callback for a message it no longer
     * shows.
     */
    private FileVM fileVM = null;

    private final ViewGroup messageBubble;
    private final AppCompatImageView stateIcon;
    private final TextView time;
    private final TextView editedLabel;

    private final TextView longpostSourceTitleLinkTV;
    private final TextView longpostHolderTitleTV;
    private final TextView longpostHolderBodyTV;

    private final Button longpostShowFullBT;

    private final AppCompatImageView longpostFirstImageIV;

    protected QuoteView quote;
    protected AppCompatImageView forwardLine;
    protected TextView forwardTv;
    private final FlexboxLayout badgeContainer;

    public LongpostHolder(MessagesAdapter messagesAdapter, View itemView, Peer peer) {
        super(messagesAdapter, true, itemView);

        messageBubble = itemView.findViewById(R.id.fl_bubble);

        stateIcon = itemView.findViewById(R.id.stateIcon);
        time = itemView.findViewById(R.id.time);
        editedLabel = itemView.findViewById(R.id.editedLabel);
        longpostSourceTitleLinkTV = itemView.findViewById(R.id.longpostSourceTitleLinkTV);
        longpostHolderTitleTV = itemView.findViewById(R.id.longpostHolderTitleTV);
        longpostHolderTitleTV.setTypeface(Fonts.bold());
        longpostHolderBodyTV = itemView.findViewById(R.id.longpostHolderBodyTV);
        longpostShowFullBT = itemView.findViewById(R.id.longpostShowFullBT);

        longpostFirstImageIV = itemView.findViewById(R.id.longpostFirstImageIV);

        quote = itemView.findViewById(R.id.quote);
        forwardLine = itemView.findViewById(R.id.forwardLine);
        forwardTv = itemView.findViewById(R.id.forwardTv);

        badgeContainer = itemView.findViewById(R.id.badgeContainerFBL);

        onConfigureViewHolder();

    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isUpdated, PreprocessedData preprocessedData, View messageBadge) {

        // Title
        LongPostContent longPostContent = (LongPostContent) message.getContent();
        longpostHolderTitleTV.setText(longPostContent.getTitle());

        // Summary
        longpostHolderBodyTV.setText(longPostContent.getSummary());

        // Source Title
        boolean sourceIsNull =
                (longPostContent.getSource() == null
                        || longPostContent.getSource().isEmpty());
        boolean linkIsNull =
                (longPostContent.getSourceLink() == null
                        || longPostContent.getSourceLink().isEmpty());
        // An empty string counts as missing for both the source and the link. The source line is
        // hidden only when both are missing.
        if (sourceIsNull && linkIsNull) {
            longpostSourceTitleLinkTV.setVisibility(View.GONE);
        } else {
            longpostSourceTitleLinkTV.setVisibility(View.VISIBLE);
            // A source with no link is shown as plain text, with no anchor.
            if (linkIsNull) {
                longpostSourceTitleLinkTV.setText(longPostContent.getSource());
            } else {
                // With no source name, the link itself is the visible text; otherwise the source
                // name is. Both text and href are HTML-escaped before they go into the anchor
                // markup.
                String str =  TextUtils.htmlEncode(sourceIsNull ? longPostContent.getSourceLink() : longPostContent.getSource());
                String href = TextUtils.htmlEncode(longPostContent.getSourceLink());
                longpostSourceTitleLinkTV.setMovementMethod(LinkMovementMethod.getInstance());
                if (!(longPostContent.getSourceLink().toLowerCase().startsWith("http://"))
                        && !(longPostContent.getSourceLink().toLowerCase().startsWith("https://"))) {
                    longpostSourceTitleLinkTV.setText(HtmlCompat.fromHtml("<a href=\"http://" + href + "\">"
                            + str + "</a>", HtmlCompat.FROM_HTML_MODE_COMPACT));
                } else {
                    longpostSourceTitleLinkTV.setText(HtmlCompat.fromHtml("<a href=\"" + href + "\">"
                            + str + "</a>", HtmlCompat.FROM_HTML_MODE_COMPACT));
                }
            }
        }

        // Handle first image
        if (fileVM != null) {
            // Detaching the old binding stops its callback from marking this row changed after the
            // holder is reused.
            fileVM.detach();
            fileVM = null;
        }
        // Any failure in finding or loading the first image lands in the catch, which hides the
        // image view. Examples are a null body, a missing closing quote, a non-numeric id, or an
        // id not found in the image map.
        try {

            String longPostFullBodyHtml = longPostContent.getBody();
            String fullBodyTearStart = "<img src=\"";
            int fileIdIndex = longPostFullBodyHtml.indexOf(fullBodyTearStart);
            if (fileIdIndex != -1) {
                // The id is the text between the opening src quote and the next quote. For
                // example, for src="42" the start index points at the 4. The closing-quote search
                // begins one character later, at the 2, and finds the quote after it, giving 42.
                // Only the first img tag is looked at.
                long imgId = Long.parseLong(longPostFullBodyHtml.substring(fileIdIndex + fullBodyTearStart.length(), longPostFullBodyHtml.indexOf("\"", fileIdIndex + fullBodyTearStart.length() + 1)));
                LongPostImageContent longPostImageContent = longPostContent.getImageMap().get(imgId);
                // Asks the files module whether this image is already downloaded. A non-null
                // record gives a descriptor for the stored file.
                Downloaded downloaded =
                        (Downloaded) ActorSDKMessenger.messenger().getModuleContext()
                                .getFilesModule().getDownloadedEngine().getValue(
                                        longPostImageContent.getId());
                boolean isPreloaded = false;
                if (downloaded != null) {
                    FileSystemReference openFile = Storage.fileFromDescriptor(downloaded.getDescriptor());
                    // If the recorded file no longer exists on disk, the code falls through to the
                    // thumbnail path.
                    if (openFile.isExist()) {
                        // The result goes to a custom target rather than straight into the
                        // ImageView, so setDrawable can size it to the bubble. The start and error
                        // callbacks leave the view untouched.
                        ImageRequest preloadRequest = new ImageRequest.Builder(context)
                                .data(new File(openFile.getDescriptor()))
                                .target(new Target() {
                                    @Override
                                    public void onStart(@Nullable Drawable placeholder) {
                                    }

                                    @Override
                                    public void onError(@Nullable Drawable error) {
                                    }

                                    @Override
                                    public void onSuccess(@NonNull Drawable result) {
                                        setDrawable(result);
                                    }
                                })
                                .build();
                        Coil.imageLoader(context).enqueue(preloadRequest);
                        // The flag is set once the request is queued, not when it finishes, so no
                        // download is started for a file that already exists.
                        isPreloaded = true;
                    }
                }
                if (!isPreloaded) {

                    // Setting fast thumb and download full image

                    Bitmap fastThumb = ImageLoading.loadBitmap(Base64Utils.fromBase64(longPostImageContent.getFastThumbData()));
                    // The embedded Base64 fast thumbnail is decoded, blurred and scaled to the
                    // image's width and height. This gives the placeholder the final image's
                    // proportions.
                    Bitmap fastThumbBlurred = FastThumbLoader.blur(context, fastThumb, 7);
                    setDrawable(new BitmapDrawable(context.getResources(),
                            ImageScaling.scale(fastThumbBlurred,
                                    longPostImageContent.getWidth(), longPostImageContent.getHeight())
                    ));

                    // The binding is stored so the next bindData call can detach it.
                    fileVM =
                            ActorSDKMessenger.messenger().bindFile(
                                    new FileReference(
                                            new ApiFileLocation(
                                                    longPostImageContent.getId(), longPostImageContent.getHash()),
                                            longPostImageContent.getName(),
                                            longPostImageContent.getSize()),
                                    true, new FileVMCallback() {
                                        @Override
                                        public void onNotDownloaded() {

                                        }

                                        @Override
                                        public void onDownloading(float progress) {

                                        }

                                        @Override
                                        public void onDownloaded(FileSystemReference reference) {
                                            // When the download finishes, the row is marked
                                            // changed. Its next bind then finds the downloaded
                                            // record and loads the full image.
                                            adapter.notifyItemChanged(getAbsoluteAdapterPosition());
                                        }
                                    });
                }
            } else {
                longpostFirstImageIV.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            longpostFirstImageIV.setVisibility(View.GONE);
            e.printStackTrace();
        }

        // The listener is replaced on every bind. The fragment receives the current message and
        // the button's view id.
        longpostShowFullBT.setOnClickListener(v -> {
            adapter.getMessagesFragment().onClick(currentMessage, v.getId());
        });

        updateState(stateIcon, readDate);
        setTimeAndReactionsAndEditedLabel(time, editedLabel);

        setBubbleColor();
        manageForwardAndReply(quote, forwardLine, forwardTv, message.getQuote());

        addBadge(badgeContainer, messageBadge, true);
    }


    private void setDrawable(Drawable result) {
        // A bubble that has not been laid out yet has width 0. Until it has a width, the call is
        // retried every 50 ms.
        if (messageBubble.getWidth() == 0) {
            messageBubble.postDelayed(() ->
                    setDrawable(result), 50);
        } else {
            // The bounds cover the bubble's width and 96 dp of height.
            result.setBounds(0, 0, messageBubble.getWidth(), (int) Screen.dp(96));
            longpostFirstImageIV.setVisibility(View.VISIBLE);
            longpostFirstImageIV.setImageDrawable(result);
        }
    }


    public void setMessageSelectedAsRef() {
        setMessageSelectedAsRef(messageBubble);
    }

    public void removeMessageSelectedAsRef() {
        setBubbleColor();
    }


    private void setBubbleColor() {

        int messageColor = getMessageColor();
        setBubble(messageBubble, messageColor);

        int materialPrimary = ContextCompat.getColor(context, R.color.material_primary);
        int darkGrey = ContextCompat.getColor(context, R.color.dark_grey_dash);
        int lightGrey = ContextCompat.getColor(context, R.color.light_grey_dash);


        // On a dark bubble, title and summary use grey_dash, time, edited label and quote body use
        // dark grey, and the button and quote sender are white. On a light bubble these become
        // black, light grey and the primary color.
        if (ActorStyle.isColorDark(messageColor)) {
            longpostHolderTitleTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            longpostHolderBodyTV.setTextColor(ContextCompat.getColor(context, R.color.grey_dash));
            time.setTextColor(darkGrey);
            editedLabel.setTextColor(darkGrey);

            longpostShowFullBT.setTextColor(Color.WHITE);

            quote.setSenderTextColor(Color.WHITE);
            quote.setBodyTextColor(darkGrey);

        } else {
            longpostHolderTitleTV.setTextColor(Color.BLACK);
            longpostHolderBodyTV.setTextColor(Color.BLACK);
            time.setTextColor(lightGrey);
            editedLabel.setTextColor(lightGrey);

            longpostShowFullBT.setTextColor(materialPrimary);

            quote.setSenderTextColor(materialPrimary);
            quote.setBodyTextColor(lightGrey);
        }

    }


    @Override
    public void onClick(Message currentMessage) {
        // A tap on the bubble passes false to the fragment, while the show-full button passes its
        // view id.
        adapter.getMessagesFragment().onClick(currentMessage, false);
    }

}
