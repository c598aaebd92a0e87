package im.actor.sdk.core;

import android.content.Context;
import android.content.Intent;

import im.actor.core.providers.CallsProvider;
import im.actor.runtime.Runtime;
import im.actor.sdk.controllers.calls.CallService;

/**
 * Hands the calls of the app's messenger to CallService: a ringing or outgoing call, its answer
 * and its end, each as the service's state action with the call's id.
 */
public class AndroidCallProvider implements CallsProvider {

    private final Context context;

    public AndroidCallProvider(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStart(long callId, boolean isOutgoing) {
        start(isOutgoing ? CallService.STATE_OUTGOING_CALL : CallService.STATE_INCOME_CALL, callId);
    }

    @Override
    public void onCallAnswered(long callId) {
        start(CallService.STATE_CALL_ANSWERED, callId);
    }

    @Override
    public void onCallEnd(long callId) {
        start(CallService.STATE_CALL_END, callId);
    }

    private void start(String state, long callId) {
        Intent intent = new Intent(context, CallService.class)
                .setAction(state)
                .putExtra(CallService.EXTRA_CALL_ID, callId);
        Runtime.postToMainThread(() -> context.startService(intent));
    }
}
