package im.actor.sdk.controllers.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.databinding.FragmentProfileBinding;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Another user's profile: avatar, name and last seen; send a message, mute the chat, block or
 * unblock. Calls, reports and the extra fields stay hidden (no media in this build).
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

        binding.profileVoiceCallLL.setVisibility(View.GONE);
        binding.profileVideoCallLL.setVisibility(View.GONE);
        binding.profileVideoCallDV.setVisibility(View.GONE);
        binding.profileReportActionLL.setVisibility(View.GONE);
        binding.profileNotificationsPickerLL.setVisibility(View.GONE);
        binding.profileDeleteChatLL.setVisibility(View.GONE);
        binding.profileExtContainerLL.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
