package im.actor.core.modules.calls;

import java.util.HashMap;

import im.actor.core.viewmodel.CallState;
import im.actor.core.viewmodel.CallVM;

/**
 * The calls this device knows, by id.
 */
public class CallViewModels {

    private final HashMap<Long, CallVM> calls = new HashMap<>();

    public synchronized CallVM getCall(long callId) {
        return calls.get(callId);
    }

    synchronized void put(CallVM call) {
        calls.put(call.getCallId(), call);
    }

    /**
     * Whether a call is ringing or in progress.
     */
    public synchronized boolean hasActiveCall() {
        for (CallVM call : calls.values()) {
            if (call.getState().get() != CallState.ENDED) {
                return true;
            }
        }
        return false;
    }
}
