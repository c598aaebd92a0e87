package im.actor.sdk.editor.interfaces;

import com.even.mricheditor.ActionType;

/**
 * Told when an editor menu action is picked; args carry its value (a size, a colour) as text.
 */
public interface OnActionPerformListener {

    void onActionPerform(ActionType type, Object... args);
}
