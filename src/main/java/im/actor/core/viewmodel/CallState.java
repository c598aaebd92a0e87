package im.actor.core.viewmodel;

/**
 * Where a call is: ringing (not answered yet), in progress, or ended.
 */
public enum CallState {
    RINGING, IN_PROGRESS, ENDED
}
