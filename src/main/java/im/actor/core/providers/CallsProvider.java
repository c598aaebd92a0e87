package im.actor.core.providers;

/**
 * Shows the calls of the messenger on the device: a call that starts (ringing here when it is
 * not outgoing), is answered, or ends.
 */
public interface CallsProvider {

    void onCallStart(long callId, boolean isOutgoing);

    void onCallAnswered(long callId);

    void onCallEnd(long callId);
}
