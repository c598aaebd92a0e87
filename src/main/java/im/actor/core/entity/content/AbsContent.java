/*
 * Converts message content between three forms: wire ApiMessage objects, stored bytes, and typed
 * AbsContent subclasses. parse loads a container from bytes, and fromMessage wraps an ApiMessage
 * in a remote container. Both then go through convertData, which picks the subclass. serialize
 * goes the other way by asking the kept container for its bytes, so a content object round-trips
 * only while its container matches its fields. A subclass that edits itself must replace the
 * container through setContentContainer, as DocumentContent.removeCaption does.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiDocumentExAnimation;
import im.actor.core.api.ApiDocumentExEx;
import im.actor.core.api.ApiDocumentExPhoto;
import im.actor.core.api.ApiDocumentExVideo;
import im.actor.core.api.ApiDocumentExVoice;
import im.actor.core.api.ApiDocumentMessage;
import im.actor.core.api.ApiJsonMessage;
import im.actor.core.api.ApiMessage;
import im.actor.core.api.ApiServiceEx;
import im.actor.core.api.ApiServiceExAct;
import im.actor.core.api.ApiServiceExChangedAvatar;
import im.actor.core.api.ApiServiceExChangedExt;
import im.actor.core.api.ApiServiceExMessageArchived;
import im.actor.core.api.ApiServiceExMessageUnarchived;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.api.ApiStickerMessage;
import im.actor.core.api.ApiTextMessage;
import im.actor.core.entity.content.internal.AbsLocalContent;
import im.actor.core.entity.content.internal.AbstractContentContainer;
import im.actor.core.entity.content.internal.ContentLocalContainer;
import im.actor.core.entity.content.internal.ContentRemoteContainer;
import im.actor.core.entity.content.internal.LocalAnimation;
import im.actor.core.entity.content.internal.LocalPhoto;
import im.actor.core.entity.content.internal.LocalVideo;
import im.actor.core.entity.content.internal.LocalVoice;
import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.entity.content.system.AdminTagContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.FormContent;
import im.actor.core.entity.content.system.PresentContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.runtime.json.JSONObject;

import java.io.IOException;

/**
 * Content of a message. It keeps the container it was built from, so that serialize gives back
 * bytes that parse turns into the same kind of content.
 */
public abstract class AbsContent {

    /**
     * Uses only the container and ignores the subclass fields. A subclass that changes a field
     * without replacing its container still writes the old data.
     */
    public static byte[] serialize(AbsContent content) throws IOException {
        return content.getContentContainer().buildContainer();
    }

    /**
     * The loaded container is handed straight to convertData, which picks the subclass by the
     * container's kind.
     */
    public static AbsContent parse(byte[] data) throws IOException {
        return convertData(AbstractContentContainer.loadContainer(data));
    }

    public static AbsContent fromMessage(ApiMessage message) {
        return convertData(new ContentRemoteContainer(message));
    }

    /**
     * Local containers are told apart by the kind of the local file; remote ones by the message
     * class, then by the document ext, the service ext or the JSON "dataType". JSON that a
     * specific class cannot read is kept as plain JsonContent.
     */
    protected static AbsContent convertData(AbstractContentContainer container) {
        // Photo, video, animation and voice are tested first. Any other local content, including a
        // plain LocalDocument, becomes DocumentContent.
        if (container instanceof ContentLocalContainer) {
            ContentLocalContainer local = (ContentLocalContainer) container;
            AbsLocalContent content = local.getContent();
            if (content instanceof LocalPhoto) {
                return new PhotoContent(local);
            } else if (content instanceof LocalVideo) {
                return new VideoContent(local);
            } else if (content instanceof LocalAnimation) {
                return new AnimationContent(local);
            } else if (content instanceof LocalVoice) {
                return new VoiceContent(local);
            } else {
                return new DocumentContent(local);
            }
        }

        // Any container that is not local is taken as remote. Any other AbstractContentContainer
        // subclass would fail this cast with ClassCastException.
        ContentRemoteContainer remote = (ContentRemoteContainer) container;
        ApiMessage message = remote.getMessage();
        if (message instanceof ApiTextMessage) {
            return new TextContent(remote);
        } else if (message instanceof ApiDocumentMessage) {
            // A document with a null or unlisted ext falls through to plain DocumentContent, since
            // instanceof is false for null.
            ApiDocumentExEx ext = ((ApiDocumentMessage) message).getExt();
            if (ext instanceof ApiDocumentExPhoto) {
                return new PhotoContent(remote);
            } else if (ext instanceof ApiDocumentExVideo) {
                return new VideoContent(remote);
            } else if (ext instanceof ApiDocumentExAnimation) {
                return new AnimationContent(remote);
            } else if (ext instanceof ApiDocumentExVoice) {
                return new VoiceContent(remote);
            } else {
                return new DocumentContent(remote);
            }
        } else if (message instanceof ApiServiceMessage) {
            // A null or unlisted service ext gives the generic ServiceContent, which keeps only
            // the compatibility text.
            ApiServiceEx ext = ((ApiServiceMessage) message).getExt();
            if (ext instanceof ApiServiceExAct) {
                return new ServiceGroupAct(remote);
            } else if (ext instanceof ApiServiceExChangedAvatar) {
                return new ServiceGroupAvatarChanged(remote);
            } else if (ext instanceof ApiServiceExChangedExt) {
                return new ServiceGroupExtChanged(remote);
            } else if (ext instanceof ApiServiceExMessageArchived) {
                return new ServiceGroupMessageArchived(remote);
            } else if (ext instanceof ApiServiceExMessageUnarchived) {
                return new ServiceGroupMessageUnarchived(remote);
            } else {
                return new ServiceContent(remote);
            }
        } else if (message instanceof ApiStickerMessage) {
            return new StickerContent(remote);
        } else if (message instanceof ApiJsonMessage) {
            try {
                // Parsing the raw JSON can throw. Any dataType that equals none of the constants
                // below drops out of the chain to JsonContent.
                JSONObject json = new JSONObject(((ApiJsonMessage) message).getRawJson());
                String dataType = json.optString("dataType");
                // The checks run in a fixed order, and each constructor parses the JSON again and
                // may throw. For example, a "contact" message without data.contact.name makes
                // ContactContent throw, and the message is then kept as JsonContent.
                if (ContactContent.DATA_TYPE.equals(dataType)) {
                    return new ContactContent(remote);
                } else if (LocationContent.DATA_TYPE.equals(dataType)) {
                    return new LocationContent(remote);
                } else if (UserContent.DATA_TYPE.equals(dataType)) {
                    return new UserContent(remote);
                } else if (LongPostContent.DATA_TYPE.equals(dataType)) {
                    return new LongPostContent(remote);
                } else if (ForwardedFormContent.DATA_TYPE.equals(dataType)) {
                    return new ForwardedFormContent(remote);
                } else if (TaskContent.DATA_TYPE.equals(dataType)) {
                    return new TaskContent(remote);
                } else if (TimeTrackContent.DATA_TYPE.equals(dataType)) {
                    return new TimeTrackContent(remote);
                } else if (TransactionContent.DATA_TYPE.equals(dataType)) {
                    return new TransactionContent(remote);
                } else if (FormContent.DATA_TYPE.equals(dataType)) {
                    return new FormContent(remote);
                } else if (PresentContent.DATA_TYPE.equals(dataType)) {
                    return new PresentContent(remote);
                } else if (AdminSourceContent.DATA_TYPE.equals(dataType)) {
                    return new AdminSourceContent(remote);
                } else if (AdminTagContent.DATA_TYPE.equals(dataType)) {
                    return new AdminTagContent(remote);
                } else if (AdminTaskListContent.DATA_TYPE.equals(dataType)) {
                    return new AdminTaskListContent(remote);
                }
            } catch (Exception e) {
                // Not readable as its own kind: kept as plain JSON below.
            }
            return new JsonContent(remote);
        }
        // Reached only for an ApiMessage subclass not handled above. Callers of parse and
        // fromMessage receive an unchecked RuntimeException.
        throw new RuntimeException("Unknown message content: " + message);
    }

    /**
     * The container this content was built from, and the only input serialize reads.
     */
    private AbstractContentContainer contentContainer;

    public AbsContent(ContentRemoteContainer contentContainer) {
        this.contentContainer = contentContainer;
    }

    public AbsContent(ContentLocalContainer contentContainer) {
        this.contentContainer = contentContainer;
    }

    public AbstractContentContainer getContentContainer() {
        return contentContainer;
    }

    /**
     * Only subclasses can swap the container, and they do so after editing themselves. Their
     * fields must then match the new container, or serialize and parse will disagree.
     */
    protected void setContentContainer(AbstractContentContainer contentContainer) {
        this.contentContainer = contentContainer;
    }

    /**
     * Short text standing for the content in lists and notifications; null when the kind has none.
     */
    public String getContentDescription() {
        // Subclasses override this default: TextContent returns its text, DocumentContent its
        // caption or name, and ServiceContent its compatibility text.
        return null;
    }

    /**
     * The JSON "dataType" for JSON kinds; null for the others.
     */
    public String getContentType() {
        return null;
    }
}
