/*
 * Base of the service ext kinds that say what a service message reports: an act, an avatar change,
 * an ext change, or archiving and unarchiving of messages. ApiServiceMessage writes one through
 * buildContainer into its field 3. It reads it back through fromBytes, which picks the subclass by
 * header.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;

/**
 * What a service message reports. The kind travels in an ApiContainer.
 */
public abstract class ApiServiceEx extends BserObject {

    public static ApiServiceEx fromBytes(byte[] src) throws IOException {
        ApiContainer container = ApiContainer.fromBytes(src);
        byte[] content = container.getBody();
        switch (container.getHeader()) {
            case ApiServiceExAct.HEADER:
                return Bser.parse(new ApiServiceExAct(), content);
            case ApiServiceExChangedAvatar.HEADER:
                return Bser.parse(new ApiServiceExChangedAvatar(), content);
            case ApiServiceExChangedExt.HEADER:
                return Bser.parse(new ApiServiceExChangedExt(), content);
            case ApiServiceExMessageArchived.HEADER:
                return Bser.parse(new ApiServiceExMessageArchived(), content);
            case ApiServiceExMessageUnarchived.HEADER:
                return Bser.parse(new ApiServiceExMessageUnarchived(), content);
            default:
                // Unknown ext kinds throw IOException. Since ApiServiceMessage parses field 3
                // whenever it is present, such a message fails to parse as a whole.
                throw new IOException("Unknown service ext " + container.getHeader());
        }
    }

    public byte[] buildContainer() throws IOException {
        return new ApiContainer(getHeader(), toByteArray()).toByteArray();
    }

    public abstract int getHeader();
}
