/*
 * Represents a file message in one of two states, chosen by its container. A local container gives
 * a FileLocalSource built from the device descriptor; a remote one gives a FileRemoteSource built
 * from the server file id and access hash. Both constructors copy name, MIME type, thumbnail and
 * caption into protected fields that getters and subclasses read. The static factories build the
 * container first and then run it through the matching constructor. Captions are held as
 * ApiTextMessage in either container and exposed as TextContent.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiFastThumb;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.FileReference;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalDocument;
import im.actor.core.entity.content.internal.LocalFastThumb;

/**
 * A file message: a local file before upload (FileLocalSource), a server file after
 * (FileRemoteSource). Photo, video, animation and voice add their own fields.
 */
public class DocumentContent extends AbsContent {

    /**
     * A null fastThumb or caption stays null in the stored LocalDocument. LocalDocument takes the
     * descriptor before the size, the reverse of this method's parameter order.
     */
    public static DocumentContent createLocal(String fileName, int fileSize, String descriptor,
                                              String mimeType, FastThumb fastThumb, TextContent caption) {
        return new DocumentContent(new ContentLocalContainer(new LocalDocument(fileName, descriptor,
                fileSize, mimeType, fastThumb != null ? new LocalFastThumb(fastThumb) : null,
                toApiCaption(caption))));
    }

    /**
     * The MIME type is left generic: "application/octet-stream".
     */
    public static DocumentContent createRemoteDocument(FileReference reference, FastThumb fastThumb,
                                                       TextContent caption) {
        // The ext slot is null, so convertData reads such a message back as a plain
        // DocumentContent.
        return new DocumentContent(new ContentRemoteContainer(new ApiDocumentMessage(
                reference.getFileId(), reference.getAccessHash(), reference.getFileSize(),
                reference.getFileName(), "application/octet-stream",
                fastThumb != null ? new ApiFastThumb(fastThumb.getW(), fastThumb.getH(), fastThumb.getImage()) : null,
                null, toApiCaption(caption))));
    }

    /**
     * Only text and mentions carry over into the wire caption, and the third field is left null. A
     * null caption means the message has none.
     */
    static ApiTextMessage toApiCaption(TextContent caption) {
        if (caption == null) {
            return null;
        }
        return new ApiTextMessage(caption.getText(), caption.getMentions(), null);
    }

    protected FileSource source;
    protected String mimeType;
    protected String name;
    protected FastThumb fastThumb;
    protected TextContent caption;

    public DocumentContent(ContentLocalContainer contentContainer) {
        super(contentContainer);
        LocalDocument document = (LocalDocument) contentContainer.getContent();
        // The descriptor is handed to the local source, which names the file on the device.
        source = new FileLocalSource(document.getFileName(), document.getFileSize(),
                document.getFileDescriptor());
        mimeType = document.getMimeType();
        name = document.getFileName();
        if (document.getFastThumb() != null) {
            fastThumb = new FastThumb(document.getFastThumb());
        }
        if (document.getCaption() != null) {
            // The caption is wrapped in a remote container even for local files, because captions
            // are always stored as ApiTextMessage.
            caption = new TextContent(new ContentRemoteContainer(document.getCaption()));
        }
    }

    public DocumentContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        ApiDocumentMessage message = (ApiDocumentMessage) contentContainer.getMessage();
        // The file id and access hash form the ApiFileLocation that the FileReference carries,
        // together with the name and size.
        source = new FileRemoteSource(new FileReference(
                new ApiFileLocation(message.getFileId(), message.getAccessHash()),
                message.getName(), message.getFileSize()));
        mimeType = message.getMimeType();
        name = message.getName();
        if (message.getThumb() != null) {
            fastThumb = new FastThumb(message.getThumb());
        }
        if (message.getCaption() != null) {
            caption = new TextContent(new ContentRemoteContainer(message.getCaption()));
        }
    }

    public FileSource getSource() {
        return source;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    /**
     * File extension taken from the name, e.g. "pdf"; null when the name has none.
     */
    public String getExt() {
        // Delegated to the source, so local and remote files take their extension the same way.
        return source.getFileExtension();
    }

    public FastThumb getFastThumb() {
        return fastThumb;
    }

    public TextContent getCaption() {
        return caption;
    }

    /**
     * Drops the caption. A server document gets a new message without it, so the message this
     * content was copied from keeps its own caption.
     */
    public void removeCaption() {
        // Clearing the field alone would not reach serialize, which reads the container. The
        // container is therefore rebuilt with every field except the caption.
        caption = null;
        if (getContentContainer() instanceof ContentRemoteContainer) {
            ApiDocumentMessage m = (ApiDocumentMessage) ((ContentRemoteContainer) getContentContainer()).getMessage();
            setContentContainer(new ContentRemoteContainer(new ApiDocumentMessage(m.getFileId(),
                    m.getAccessHash(), m.getFileSize(), m.getName(), m.getMimeType(), m.getThumb(),
                    m.getExt(), null)));
        } else if (getContentContainer() instanceof ContentLocalContainer
                && ((ContentLocalContainer) getContentContainer()).getContent().getClass() == LocalDocument.class) {
            // Only a plain LocalDocument is rebuilt here. Subclasses such as LocalVoice carry more
            // fields than this constructor takes, so their container is left as it is.
            LocalDocument d = (LocalDocument) ((ContentLocalContainer) getContentContainer()).getContent();
            setContentContainer(new ContentLocalContainer(new LocalDocument(d.getFileName(),
                    d.getFileDescriptor(), d.getFileSize(), d.getMimeType(), d.getFastThumb(), null)));
        }
    }

    @Override
    public String getContentDescription() {
        // Caption text wins over the file name. A file "a.pdf" captioned "see this" is shown as
        // "see this".
        return caption != null ? caption.getText() : name;
    }
}
