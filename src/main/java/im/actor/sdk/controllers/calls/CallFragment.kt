package im.actor.sdk.controllers.calls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.PeerType
import im.actor.core.viewmodel.CallState
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FragmentCallBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users

/**
 * The call screen of CallActivity (the call id comes with the activity's intent): who is called,
 * answer, the call's state (calling, connected) and end. A plain stand-in for media: no audio or video is carried, so the mute, speaker
 * and video controls stay hidden.
 */
class CallFragment : BaseFragment() {

    private var callId = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCallBinding.inflate(inflater, container, false)
        callId = requireActivity().intent.getLongExtra(CallService.EXTRA_CALL_ID, 0)
        val call = messenger().getCall(callId)
        if (call != null) {
            val peer = call.peer
            if (peer.peerType == PeerType.GROUP) {
                val group = groups().get(peer.peerId)
                binding.callAvatarAV.bind(group)
                binding.callNameTV.text = group.name.get()
            } else {
                val user = users().get(peer.peerId)
                binding.callAvatarAV.bind(user)
                binding.callNameTV.text = user.completeName.get()
            }
        }
        binding.callStatusTV.setText(R.string.call_status_calling)
        // Only a ringing call of another member is answered here.
        val canAnswer = call != null && !call.isOutgoing &&
                !requireActivity().intent.getBooleanExtra(CallService.EXTRA_IS_ANSWERED, false)
        binding.callAnswerBT.visibility = if (canAnswer) View.VISIBLE else View.GONE
        binding.callNotAnswerBT.visibility = binding.callAnswerBT.visibility
        binding.callEndBT.visibility = if (canAnswer) View.GONE else View.VISIBLE
        binding.callRemoteVideoRendererSV.visibility = View.GONE
        binding.callMembersRV.visibility = View.GONE
        binding.callAddUserLL.visibility = View.GONE
        binding.callMuteLL.visibility = View.GONE
        binding.callSpeakerLL.visibility = View.GONE
        binding.callVideoLL.visibility = View.GONE
        binding.callAnswerBT.setOnClickListener {
            messenger().answerCall(callId)
            binding.callAnswerBT.visibility = View.GONE
            binding.callNotAnswerBT.visibility = View.GONE
            binding.callEndBT.visibility = View.VISIBLE
        }
        // Connected once the server tells of the answer; the screen goes when the call ends.
        if (call != null) {
            bind(call.state) { state, _ ->
                if (state == CallState.IN_PROGRESS) {
                    binding.callAnswerBT.visibility = View.GONE
                    binding.callNotAnswerBT.visibility = View.GONE
                    binding.callEndBT.visibility = View.VISIBLE
                    binding.callStatusTV.setText(R.string.call_status_connected)
                } else if (state == CallState.ENDED) {
                    finishActivity()
                }
            }
        }
        binding.callNotAnswerBT.setOnClickListener { endCall() }
        binding.callEndBT.setOnClickListener { endCall() }
        binding.callBackToMsgLL.setOnClickListener { finishActivity() }
        return binding.root
    }

    private fun endCall() {
        messenger().endCall(callId)
        finishActivity()
    }
}
