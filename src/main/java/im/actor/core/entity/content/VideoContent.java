/*
 * Represents video messages as a document carrying width, height and duration. createLocalVideo
 * wraps a LocalVideo description built from a file descriptor in a local container, and
 * createRemoteVideo builds an ApiDocumentMessage with an ApiDocumentExVideo extension from a file
 * reference; each hands its container to the matching constructor, which copies w, h and duration
 * back out. Both factories mark the file as video/mp4 and turn an optional TextContent into a
 * caption.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentExVideo;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiFastThumb;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalFastThumb;
import im.actor.core.entity.content.internal.LocalVideo;

import java.util.ArrayList;

public class VideoContent extends DocumentContent {

    public static VideoContent createLocalVideo(String descriptor, String fileName, int fileSize,
                                                int w, int h, int duration,
                                                FastThumb fastThumb,
                                                TextContent textContent) {
        // A null fast thumb or caption stays null in the stored description.
        LocalFastThumb thumb = fastThumb != null ? new LocalFastThumb(fastThumb) : null;
        ApiTextMessage caption = null;
        if (textContent != null) {
            caption = new ApiTextMessage(textContent.getText(), textContent.getMentions(), null);
        }
        LocalVideo contentDescription = new LocalVideo(fileName, descriptor, fileSize,
                "video/mp4", thumb, caption,
                w, h, duration);
        ContentLocalContainer container = new ContentLocalContainer(contentDescription);
        return new VideoContent(container);
    }

    public static VideoContent createRemoteVideo(FileReference reference,
                                                 int w, int h, int duration,
                                                 FastThumb fastThumb,
                                                 TextContent textContent,
                                                 MessageQuote messageQuote) {
        long fileId = reference.getFileId();
        long accessHash = reference.getAccessHash();
        int fileSize = reference.getFileSize();
        String fileName = reference.getFileName();
        // The FastThumb is converted to its API form by copying its width, height and image.
        ApiFastThumb apiFastThumb = fastThumb != null ?
                new ApiFastThumb(fastThumb.getW(), fastThumb.getH(), fastThumb.getImage()) : null;
        // Width, height and duration travel in this extension, which the remote constructor reads
        // back.
        ApiDocumentExVideo ex = new ApiDocumentExVideo(w, h, duration);
        ApiTextMessage caption = null;
        if (textContent != null) {
            caption = new ApiTextMessage(textContent.getText(), textContent.getMentions(), null);
        }

        ApiDocumentMessage documentMessage = new ApiDocumentMessage(fileId, accessHash, fileSize, fileName,
                "video/mp4", apiFastThumb, ex, caption);
        ContentRemoteContainer container = new ContentRemoteContainer(documentMessage);
        return new VideoContent(container);
    }


    private int w;
    private int h;
    private int duration;

    public VideoContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        // Unlike PhotoContent, ext is not null-checked: a remote document without an extension
        // fails here with NullPointerException, and a non-video extension with ClassCastException.
        ApiDocumentExVideo ext = (ApiDocumentExVideo) ((ApiDocumentMessage)
                contentContainer.getMessage()).getExt();
        this.w = ext.getW();
        this.h = ext.getH();
        this.duration = ext.getDuration();
    }

    public VideoContent(ContentLocalContainer contentContainer) {
        super(contentContainer);
        // The local container must hold a LocalVideo, as createLocalVideo builds it, or this cast
        // fails.
        LocalVideo ext = (LocalVideo) contentContainer.getContent();
        this.w = ext.getW();
        this.h = ext.getH();
        this.duration = ext.getDuration();
    }

    public int getDuration() {
        return duration;
    }


    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
