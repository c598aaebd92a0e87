/*
 * Keeps a view model for each known call and moves it through its states, from calls made by the
 * app and from server updates. Outgoing calls enter the registry once the server returns their id;
 * incoming calls enter it from UpdateIncomingCall. Both answer and end updates go through
 * changeState, which makes ENDED final and reports each real change to the optional calls
 * provider. The module must be started with run so that it receives updates.
 */
package im.actor.core.modules.calls;

import im.actor.core.api.ApiPeer;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.rpc.RequestAnswerCall;
import im.actor.core.api.rpc.RequestDoCall;
import im.actor.core.api.rpc.RequestEndCall;
import im.actor.core.api.updates.UpdateCallAnswered;
import im.actor.core.api.updates.UpdateCallEnded;
import im.actor.core.api.updates.UpdateIncomingCall;
import im.actor.core.entity.Peer;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.core.providers.CallsProvider;
import im.actor.core.viewmodel.CallState;
import im.actor.core.viewmodel.CallVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * Call signalling: a call is started in a conversation, rings its other members, is answered and
 * ended; each step goes to the configuration's calls provider. Media is not carried here.
 */
public class CallsModule extends AbsModule implements SequenceProcessor {

    /**
     * Shared between the app's calls and update processing; CallViewModels synchronizes its own
     * access.
     */
    private final CallViewModels callViewModels = new CallViewModels();

    public CallsModule(ModuleContext context) {
        super(context);
    }

    @Override
    public void run() {
        // Without this registration process never receives updates, and incoming calls are never
        // seen.
        context().getUpdatesModule().addProcessor(this);
    }

    public CallViewModels getCallViewModels() {
        return callViewModels;
    }

    public Promise<Long> doCall(Peer peer, boolean isVideoPreferred) {
        // Any peer type other than GROUP is sent as PRIVATE.
        ApiPeer apiPeer = new ApiPeer(peer.getPeerType() == im.actor.core.entity.PeerType.GROUP
                ? ApiPeerType.GROUP : ApiPeerType.PRIVATE, peer.getPeerId());
        return api(new RequestDoCall(apiPeer, isVideoPreferred)).map(r -> {
            // Registered as outgoing only after the server has assigned the call id.
            callViewModels.put(new CallVM(r.getCallId(), peer, true, isVideoPreferred));
            CallsProvider provider = context().getConfiguration().getCallsProvider();
            // The calls provider is optional; with none configured, only the view model changes.
            if (provider != null) {
                provider.onCallStart(r.getCallId(), true);
            }
            return r.getCallId();
        });
    }

    /**
     * The call is in progress once the server tells of the answer (UpdateCallAnswered).
     */
    public Promise<im.actor.core.api.rpc.ResponseVoid> answerCall(long callId) {
        // No local state changes here; the view model moves only when the answer update arrives.
        return api(new RequestAnswerCall(callId));
    }

    public Promise<im.actor.core.api.rpc.ResponseVoid> endCall(long callId) {
        // The call is marked ENDED locally before the request is sent and whatever its result. An
        // unknown call id is skipped because changeState returns on null.
        changeState(callViewModels.getCall(callId), CallState.ENDED);
        return api(new RequestEndCall(callId));
    }

    /**
     * Moves the call on and tells the calls provider: a call answered or ended once.
     */
    private void changeState(CallVM call, CallState state) {
        if (call == null) {
            return;
        }
        // Locking the call makes the check and the change one step. For example, endCall followed
        // by UpdateCallEnded reports onCallEnd only once, and an answer that arrives after the end
        // is ignored. The provider is called outside the lock.
        synchronized (call) {
            CallState old = call.getState().get();
            if (old == CallState.ENDED || old == state) {
                return;
            }
            call.getState().change(state);
        }
        CallsProvider provider = context().getConfiguration().getCallsProvider();
        if (provider != null) {
            // Only IN_PROGRESS and ENDED are reported; other target states change the view model
            // silently.
            if (state == CallState.IN_PROGRESS) {
                provider.onCallAnswered(call.getCallId());
            } else if (state == CallState.ENDED) {
                provider.onCallEnd(call.getCallId());
            }
        }
    }

    /**
     * A push told of the call: when it is not known yet, the missed updates are asked for.
     */
    public void checkCall(long callId, int attemptIndex) {
        // A known call needs nothing more. For an unknown one, the missed updates are fetched so
        // that its UpdateIncomingCall can arrive.
        if (callViewModels.getCall(callId) == null) {
            context().getUpdatesModule().requestDifference();
        }
    }

    @Override
    public Promise<Void> process(Update update) {
        if (update instanceof UpdateIncomingCall) {
            UpdateIncomingCall u = (UpdateIncomingCall) update;
            // A call already known, such as one this device started, is not registered again as
            // incoming, and the provider hears onCallStart only once.
            if (callViewModels.getCall(u.getCallId()) == null) {
                Peer peer = u.getPeer().getType() == ApiPeerType.GROUP
                        ? Peer.group(u.getPeer().getId()) : Peer.user(u.getPeer().getId());
                // A missing video preference counts as false.
                callViewModels.put(new CallVM(u.getCallId(), peer, false, Boolean.TRUE.equals(u.getIsVideoPreferred())));
                CallsProvider provider = context().getConfiguration().getCallsProvider();
                if (provider != null) {
                    provider.onCallStart(u.getCallId(), false);
                }
            }
            return Promise.success(Void.INSTANCE);
        }
        if (update instanceof UpdateCallAnswered) {
            UpdateCallAnswered u = (UpdateCallAnswered) update;
            CallVM call = callViewModels.getCall(u.getCallId());
            // The caller is connected by any member's answer; a member by its own answer only.
            if (call != null && (call.isOutgoing() || u.getUid() == myUid())) {
                changeState(call, CallState.IN_PROGRESS);
            }
            return Promise.success(Void.INSTANCE);
        }
        if (update instanceof UpdateCallEnded) {
            // An unknown call id reaches changeState as null and is ignored.
            changeState(callViewModels.getCall(((UpdateCallEnded) update).getCallId()), CallState.ENDED);
            return Promise.success(Void.INSTANCE);
        }
        // null, not a resolved promise, is returned for every update this module does not handle.
        return null;
    }
}
