package im.actor.core.network.parser;

import im.actor.runtime.bser.BserObject;

/**
 * An update the server pushes; the frame that carries it holds the user's sequence number.
 */
public abstract class Update extends BserObject {

    public abstract int getHeaderKey();
}
