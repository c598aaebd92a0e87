/*
 * Single-method contract through which an implementer reports an integer compose index.
 */
package im.actor.sdk.controllers.compose;

public interface ComposerHandler {
    public int getComposeIndex();
}
