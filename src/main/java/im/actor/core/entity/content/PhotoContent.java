/*
 * Represents photo messages as a document with pixel width and height. createLocalPhoto wraps a
 * LocalPhoto description built from a file descriptor in a local container, while
 * createRemotePhoto builds an ApiDocumentMessage with an ApiDocumentExPhoto extension from a file
 * reference; each passes its container to the matching constructor, which reads w and h back out.
 * Both factories mark the file as image/jpeg and turn an optional TextContent into a caption.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentExPhoto;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiFastThumb;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalFastThumb;
import im.actor.core.entity.content.internal.LocalPhoto;

import java.util.ArrayList;

public class PhotoContent extends DocumentContent {

    public static PhotoContent createLocalPhoto(String descriptor, String fileName, int fileSize,
                                                int w, int h, FastThumb fastThumb, TextContent textContent) {

        // A null fast thumb or caption is passed on as null rather than replaced by an empty
        // value.
        LocalFastThumb thumb = fastThumb != null ? new LocalFastThumb(fastThumb) : null;
        ApiTextMessage caption = null;
        if (textContent != null) {
            caption = new ApiTextMessage(textContent.getText(), textContent.getMentions(), null);
        }
        LocalPhoto contentDescription = new LocalPhoto(fileName, descriptor, fileSize,
                "image/jpeg", thumb, caption,
                w, h);
        ContentLocalContainer container = new ContentLocalContainer(contentDescription);
        return new PhotoContent(container);
    }

    public static PhotoContent createRemotePhoto(FileReference reference,
                                                 int w, int h, FastThumb fastThumb, TextContent textContent) {
        // File id, access hash, size and name come straight from the reference, so the message
        // points at the referenced file.
        long fileId = reference.getFileId();
        long accessHash = reference.getAccessHash();
        int fileSize = reference.getFileSize();
        String fileName = reference.getFileName();
        ApiFastThumb apiFastThumb = fastThumb != null ?
                new ApiFastThumb(fastThumb.getW(), fastThumb.getH(), fastThumb.getImage()) : null;
        ApiDocumentExPhoto ex = new ApiDocumentExPhoto(w, h);
        ApiTextMessage caption = null;
        if (textContent != null) {
            caption = new ApiTextMessage(textContent.getText(), textContent.getMentions(), null);
        }

        ApiDocumentMessage documentMessage = new ApiDocumentMessage(fileId, accessHash, fileSize, fileName,
                "image/jpeg", apiFastThumb, ex, caption);
        ContentRemoteContainer container = new ContentRemoteContainer(documentMessage);
        return new PhotoContent(container);
    }

    private int w;
    private int h;

    public PhotoContent(ContentLocalContainer contentLocalContainer) {
        super(contentLocalContainer);
        // The local container must hold a LocalPhoto, as createLocalPhoto builds it, or this cast
        // fails.
        LocalPhoto description = (LocalPhoto) contentLocalContainer.getContent();
        w = description.getW();
        h = description.getH();
    }

    public PhotoContent(ContentRemoteContainer contentRemoteContainer) {
        super(contentRemoteContainer);
        // When the message has no extension, w and h stay at their default of 0.
        ApiDocumentExPhoto ext = (ApiDocumentExPhoto) ((ApiDocumentMessage)
                contentRemoteContainer.getMessage()).getExt();
        if (ext != null) {
            w = ext.getW();
            h = ext.getH();
        }
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
