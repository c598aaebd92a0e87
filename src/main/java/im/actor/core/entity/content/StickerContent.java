/*
 * Reads a sticker message from its remote container into an id and up to two image locations.
 * convertData builds it only from remote ApiStickerMessage values, so there is no local
 * constructor.
 */
package im.actor.core.entity.content;

import im.actor.core.api.ApiStickerMessage;
import im.actor.core.entity.ImageLocation;
import im.actor.core.entity.content.internal.ContentRemoteContainer;

/**
 * Sticker with its images in 512 and 256 pixel sizes; either may be missing. An id of 0 means the
 * sticker is not known.
 */
public class StickerContent extends AbsContent {

    private int id;
    private ImageLocation image512;
    private ImageLocation image256;

    public StickerContent(ContentRemoteContainer contentContainer) {
        super(contentContainer);
        ApiStickerMessage message = (ApiStickerMessage) contentContainer.getMessage();
        // The sticker id is a boxed Integer on the wire. A null becomes 0 instead of being
        // unboxed, which would throw NullPointerException.
        id = message.getStickerId() != null ? message.getStickerId() : 0;
        // A missing image leaves the matching field null, so callers must check each size before
        // use.
        if (message.getImage512() != null) {
            image512 = new ImageLocation(message.getImage512());
        }
        if (message.getImage256() != null) {
            image256 = new ImageLocation(message.getImage256());
        }
    }

    public int getId() {
        return id;
    }

    public ImageLocation getImage512() {
        return image512;
    }

    public ImageLocation getImage256() {
        return image256;
    }
}
