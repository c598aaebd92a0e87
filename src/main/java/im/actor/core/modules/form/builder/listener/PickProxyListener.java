/*
 * Single-method callback that reports a pick result as a PickType, an int id and an untyped
 * argument object.
 */
package im.actor.core.modules.form.builder.listener;

public interface PickProxyListener {
    void picked(PickType type, int id, Object jsonArgs);
}
