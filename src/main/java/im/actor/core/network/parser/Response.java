package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

/**
 * A response of the wire; the frame that carries it echoes the request's id.
 */
public abstract class Response extends BserObject {

    public abstract int getHeaderKey();
}
