/*
 * Wraps an animated image message, built either from a local file waiting for upload or from a
 * remote document message, and exposes its width and height. The two factories assemble the
 * matching container, always with the MIME type "image/gif", and hand it to the constructor for
 * that container, which reads w and h back out of it. In both paths a caption becomes an
 * ApiTextMessage carrying the caption's text and mentions. The fast thumbnail is wrapped as a
 * LocalFastThumb in the local path and copied field by field into an ApiFastThumb in the remote
 * path.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentExAnimation;
import im.actor.core.api.ApiDocumentExEx;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiFastThumb;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.MessageQuote;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalAnimation;
import im.actor.core.entity.content.internal.LocalFastThumb;

import java.util.ArrayList;

public class AnimationContent extends DocumentContent {

    /**
     * Builds local content: descriptor is stored in a LocalAnimation together with the file name,
     * size and dimensions. A null fastThumb or caption leaves that part null.
     */
    public static AnimationContent createLocalAnimation(String descriptor, String fileName,
                                                        int fileSize, int w, int h,
                                                        FastThumb fastThumb,
                                                        TextContent caption) {
        LocalFastThumb localFastThumb = null;
        if (fastThumb != null) {
            localFastThumb = new LocalFastThumb(fastThumb);
        }

        ApiTextMessage textMessage = null;
        if (caption != null) {
            String captionText = caption.getText();
            ArrayList<Integer> mentions = caption.getMentions();
            textMessage = new ApiTextMessage(captionText, mentions, null);
        }

        LocalAnimation localAnimation = new LocalAnimation(fileName, descriptor, fileSize, "image/gif",
                localFastThumb, textMessage, w, h);
        ContentLocalContainer localContainer = new ContentLocalContainer(localAnimation);
        return new AnimationContent(localContainer);
    }

    /**
     * Builds content for an already uploaded file; the id, access hash, size and name all come
     * from fileReference, so it must not be null.
     */
    public static AnimationContent createRemoteAnimation(FileReference fileReference,
                                                         int w, int h,
                                                         FastThumb fastThumb,
                                                         TextContent caption,
                                                         MessageQuote messageQuote) {
        long fileId = fileReference.getFileId();
        long accessHash = fileReference.getAccessHash();
        int fileSize = fileReference.getFileSize();
        String fileName = fileReference.getFileName();

        ApiFastThumb apiFastThumb = null;
        if (fastThumb != null) {
            int thumbW = fastThumb.getW();
            int thumbH = fastThumb.getH();
            byte[] thumbImg = fastThumb.getImage();
            apiFastThumb = new ApiFastThumb(thumbW, thumbH, thumbImg);
        }

        // The dimensions travel in the document's extension, which the remote constructor casts
        // back to ApiDocumentExAnimation.
        ApiDocumentExEx documentExEx = new ApiDocumentExAnimation(w, h);

        ApiTextMessage textMessage = null;
        if (caption != null) {
            String captionText = caption.getText();
            ArrayList<Integer> mentions = caption.getMentions();
            textMessage = new ApiTextMessage(captionText, mentions, null);
        }

        ApiDocumentMessage message = new ApiDocumentMessage(fileId, accessHash, fileSize, fileName,
                "image/gif", apiFastThumb, documentExEx, textMessage);
        ContentRemoteContainer container = new ContentRemoteContainer(message);

        return new AnimationContent(container);
    }

    /**
     * Both stay 0 when a remote message carries no extension.
     */
    private int w;
    private int h;

    public AnimationContent(ContentLocalContainer contentContainer) {
        super(contentContainer);
        // The cast assumes the local container holds a LocalAnimation, as createLocalAnimation
        // ensures; any other content throws ClassCastException.
        LocalAnimation documentContent = (LocalAnimation) contentContainer.getContent();
        w = documentContent.getW();
        h = documentContent.getH();
    }

    public AnimationContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        ApiDocumentMessage documentMessage = (ApiDocumentMessage) contentContainer.getMessage();
        ApiDocumentExEx apiDocumentExEx = documentMessage.getExt();
        // Without an extension the dimensions keep their default of 0; a non-null extension of
        // another type throws ClassCastException at the cast.
        if (apiDocumentExEx != null) {
            ApiDocumentExAnimation documentExAnimation = (ApiDocumentExAnimation) apiDocumentExEx;
            w = documentExAnimation.getW();
            h = documentExAnimation.getH();
        }
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

}
