package im.actor.sdk.view.emoji.keyboard;

/**
 * Told when the emoji keyboard opens and closes.
 */
public interface KeyboardStatusListener {

    void onDismiss();

    void onShow();
}
