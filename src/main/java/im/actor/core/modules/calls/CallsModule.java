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
import im.actor.core.viewmodel.CallState;
import im.actor.core.viewmodel.CallVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

/**
 * Call signalling: a call is started in a conversation, rings its other members, is answered and
 * ended. Media is not carried here.
 */
public class CallsModule extends AbsModule implements SequenceProcessor {

    private final CallViewModels callViewModels = new CallViewModels();

    public CallsModule(ModuleContext context) {
        super(context);
    }

    @Override
    public void run() {
        context().getUpdatesModule().addProcessor(this);
    }

    public CallViewModels getCallViewModels() {
        return callViewModels;
    }

    public Promise<Long> doCall(Peer peer) {
        ApiPeer apiPeer = new ApiPeer(peer.getPeerType() == im.actor.core.entity.PeerType.GROUP
                ? ApiPeerType.GROUP : ApiPeerType.PRIVATE, peer.getPeerId());
        return api(new RequestDoCall(apiPeer)).map(r -> {
            callViewModels.put(new CallVM(r.getCallId(), peer, true, false));
            return r.getCallId();
        });
    }

    public Promise<im.actor.core.api.rpc.ResponseVoid> answerCall(long callId) {
        CallVM call = callViewModels.getCall(callId);
        if (call != null) {
            call.getState().change(CallState.IN_PROGRESS);
        }
        return api(new RequestAnswerCall(callId));
    }

    public Promise<im.actor.core.api.rpc.ResponseVoid> endCall(long callId) {
        CallVM call = callViewModels.getCall(callId);
        if (call != null) {
            call.getState().change(CallState.ENDED);
        }
        return api(new RequestEndCall(callId));
    }

    /**
     * A push told of the call: when it is not known yet, the missed updates are asked for.
     */
    public void checkCall(long callId, int attemptIndex) {
        if (callViewModels.getCall(callId) == null) {
            context().getUpdatesModule().requestDifference();
        }
    }

    @Override
    public Promise<Void> process(Update update) {
        if (update instanceof UpdateIncomingCall) {
            UpdateIncomingCall u = (UpdateIncomingCall) update;
            if (callViewModels.getCall(u.getCallId()) == null) {
                Peer peer = u.getPeer().getType() == ApiPeerType.GROUP
                        ? Peer.group(u.getPeer().getId()) : Peer.user(u.getPeer().getId());
                callViewModels.put(new CallVM(u.getCallId(), peer, false, false));
            }
            return Promise.success(Void.INSTANCE);
        }
        if (update instanceof UpdateCallAnswered) {
            CallVM call = callViewModels.getCall(((UpdateCallAnswered) update).getCallId());
            if (call != null && call.getState().get() == CallState.RINGING) {
                call.getState().change(CallState.IN_PROGRESS);
            }
            return Promise.success(Void.INSTANCE);
        }
        if (update instanceof UpdateCallEnded) {
            CallVM call = callViewModels.getCall(((UpdateCallEnded) update).getCallId());
            if (call != null) {
                call.getState().change(CallState.ENDED);
            }
            return Promise.success(Void.INSTANCE);
        }
        return null;
    }
}
