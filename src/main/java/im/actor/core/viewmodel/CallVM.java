/*
 * Holds one call's facts, which are set once at construction, and its state as an observable model
 * that listeners can watch. The state starts at RINGING, and after construction only the state
 * model can change.
 */
package im.actor.core.viewmodel;

import im.actor.core.entity.Peer;
import im.actor.runtime.mvvm.ValueModel;

/**
 * A call: its conversation, whether this device started it, and its state.
 */
public class CallVM {

    private final long callId;
    private final Peer peer;
    private final boolean isOutgoing;
    private final boolean isVideoPreferred;
    private final ValueModel<CallState> state;

    public CallVM(long callId, Peer peer, boolean isOutgoing, boolean isVideoPreferred) {
        this.callId = callId;
        this.peer = peer;
        this.isOutgoing = isOutgoing;
        this.isVideoPreferred = isVideoPreferred;
        // The model's name carries the call id, so call 42 gives call.42.state and the models of
        // separate calls are told apart.
        this.state = new ValueModel<>("call." + callId + ".state", CallState.RINGING);
    }

    public long getCallId() {
        return callId;
    }

    public Peer getPeer() {
        return peer;
    }

    public boolean isOutgoing() {
        return isOutgoing;
    }

    public boolean isVideoPreferred() {
        return isVideoPreferred;
    }

    public ValueModel<CallState> getState() {
        return state;
    }
}
