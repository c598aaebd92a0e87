/*
 * Reads and writes a local content as an ApiContainer whose header is the kind number from getKind
 * and whose body is the subclass's own Bser bytes. fromBytes picks the subclass by that header and
 * lets Bser fill a blank instance through the subclass's parse.
 */
package im.actor.core.entity.content.internal;

import im.actor.core.api.ApiContainer;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;

/**
 * Description of a local file before upload. The kind travels in an ApiContainer.
 */
public abstract class AbsLocalContent extends BserObject {

    /**
     * Kind numbers are kept in the header of saved bytes, so renumbering one makes existing data
     * parse as another kind or fail.
     */
    static final int KIND_DOCUMENT = 1;
    static final int KIND_PHOTO = 2;
    static final int KIND_VIDEO = 3;
    static final int KIND_VOICE = 4;
    static final int KIND_ANIMATION = 5;

    /**
     * A header outside 1 to 5 throws IOException instead of returning null.
     */
    public static AbsLocalContent fromBytes(byte[] data) throws IOException {
        ApiContainer container = ApiContainer.fromBytes(data);
        byte[] body = container.getBody();
        switch (container.getHeader()) {
            case KIND_DOCUMENT:
                return Bser.parse(new LocalDocument(), body);
            case KIND_PHOTO:
                return Bser.parse(new LocalPhoto(), body);
            case KIND_VIDEO:
                return Bser.parse(new LocalVideo(), body);
            case KIND_VOICE:
                return Bser.parse(new LocalVoice(), body);
            case KIND_ANIMATION:
                return Bser.parse(new LocalAnimation(), body);
            default:
                throw new IOException("Unknown local content " + container.getHeader());
        }
    }

    public byte[] buildContainer() throws IOException {
        return new ApiContainer(getKind(), toByteArray()).toByteArray();
    }

    protected abstract int getKind();
}
