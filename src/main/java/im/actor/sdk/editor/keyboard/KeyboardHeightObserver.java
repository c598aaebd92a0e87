package im.actor.sdk.editor.keyboard;

/**
 * Told the soft keyboard's height (0 when closed) and the screen orientation when they change.
 */
public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
