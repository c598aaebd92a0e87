/*
 * Base of the typed value kinds used by map items. buildContainer pairs a subclass's header with
 * its bytes, and fromBytes reads that header to choose between string, long, bool and map. Through
 * the same path, ApiMapValue can hold nested maps.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;

import java.io.IOException;

/**
 * A typed value of a group ext or message ext item. The kind travels in an ApiContainer.
 */
public abstract class ApiRawValue extends BserObject {

    public static ApiRawValue fromBytes(byte[] src) throws IOException {
        ApiContainer container = ApiContainer.fromBytes(src);
        byte[] content = container.getBody();
        switch (container.getHeader()) {
            case ApiStringValue.HEADER:
                return Bser.parse(new ApiStringValue(), content);
            case ApiLongValue.HEADER:
                return Bser.parse(new ApiLongValue(), content);
            case ApiBoolValue.HEADER:
                return Bser.parse(new ApiBoolValue(), content);
            case ApiMapValue.HEADER:
                return Bser.parse(new ApiMapValue(), content);
            default:
                // An unlisted header throws IOException, failing the parse of the map item that
                // held the value.
                throw new IOException("Unknown value kind " + container.getHeader());
        }
    }

    public byte[] buildContainer() throws IOException {
        return new ApiContainer(getHeader(), toByteArray()).toByteArray();
    }

    public abstract int getHeader();
}
