/*
 * Single-method callback that takes a string tag and a string value.
 */
package im.actor.core.modules.form.builder.listener;

public interface ReloadListener {
    void updateValue(String tag, String value);
}
