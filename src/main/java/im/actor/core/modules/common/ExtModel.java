/*
 * Empty marker interface with no members and no behaviour of its own.
 */
package im.actor.core.modules.common;

public interface ExtModel {}
