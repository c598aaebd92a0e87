package im.actor.sdk.controllers.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.databinding.FragmentProfileBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.brand.Brand;

/**
 * Another user's profile: avatar, name and last seen; send a message, mute the chat, block or
 * unblock; call the user. Reports and the extra fields stay hidden.
 */
public class ProfileFragment extends BaseFragment {

    public static ProfileFragment create(int uid) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentProfileBinding binding;

    public ProfileFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        UserVM user = ActorSDKMessenger.users().get(requireArguments().getInt("uid"));
        Peer peer = Peer.user(user.getId());

        binding.profileAvatarAV.bind(user);
        bind(user.getCompleteName(), (name, vm) -> binding.profileNameTV.setText(name));
        bind(user.getPresence(), (presence, vm) -> binding.profileLastSeenTV.setText(
                ActorSDKMessenger.messenger().getFormatter().formatPresence(presence, user.getSex())));

        binding.profileNewMessageLL.setOnClickListener(v ->
                startActivity(Intents.openPrivateDialog(user.getId(), true, requireActivity())));
        binding.profileAddOrChatFAB.setOnClickListener(v ->
                startActivity(Intents.openPrivateDialog(user.getId(), true, requireActivity())));

        binding.profileEnableNotificationsSC.setChecked(ActorSDKMessenger.messenger().isNotificationsEnabled(peer));
        binding.profileEnableNotificationsSC.setOnCheckedChangeListener((v, on) ->
                ActorSDKMessenger.messenger().changeNotificationsEnabled(peer, on));
        binding.profileNotificationsLL.setOnClickListener(v -> binding.profileEnableNotificationsSC.toggle());

        bind(user.getIsBlocked(), (blocked, vm) -> {
            binding.profileBlockTV.setText(blocked ? R.string.profile_unblock : R.string.profile_block);
            binding.profileBlockLL.setOnClickListener(v -> execute(blocked
                    ? ActorSDKMessenger.messenger().unblockUser(user.getId())
                    : ActorSDKMessenger.messenger().blockUser(user.getId()), R.string.progress_common));
        });

        // Calls (signalling only): a voice or video call to the user, one call at a time.
        boolean calls = Brand.hasVoiceCall && ActorSDK.sharedActor().isCallsEnabled();
        boolean videoCalls = Brand.hasVideoCall && ActorSDK.sharedActor().isVideoCallsEnabled();
        binding.profileVoiceCallLL.setVisibility(calls ? View.VISIBLE : View.GONE);
        binding.profileVideoCallLL.setVisibility(videoCalls ? View.VISIBLE : View.GONE);
        binding.profileVideoCallDV.setVisibility(videoCalls ? View.VISIBLE : View.GONE);
        binding.profileVoiceCallLL.setOnClickListener(v -> startCall(user.getId(), false));
        binding.profileVideoCallLL.setOnClickListener(v -> startCall(user.getId(), true));
        binding.profileReportActionLL.setVisibility(View.GONE);
        binding.profileNotificationsPickerLL.setVisibility(View.GONE);
        binding.profileDeleteChatLL.setVisibility(View.GONE);
        binding.profileExtContainerLL.setVisibility(View.GONE);
        return binding.getRoot();
    }

    private void startCall(int uid, boolean isVideo) {
        if (ActorSDKMessenger.messenger().getModuleContext().getCallsModule().getCallViewModels().hasActiveCall()) {
            Toast.makeText(requireContext(), R.string.call_has_active_call_error_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        execute(isVideo ? ActorSDKMessenger.messenger().doVideoCall(uid) : ActorSDKMessenger.messenger().doCall(uid));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
