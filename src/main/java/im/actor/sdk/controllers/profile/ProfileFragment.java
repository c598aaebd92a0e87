/*
 * Builds the profile from the UserVM for the uid argument, wiring each row to messenger calls.
 * Rows that depend on changing state (contact, blocked) re-set their click listeners inside their
 * bind callbacks, so a tap acts on the latest value. The chat's peer is derived once from the user
 * and shared by the notification, sound and delete actions. The sound picker goes out with
 * startActivityForResult and comes back in onActivityResult under REQUEST_SOUND. The view binding
 * lives from onCreateView to onDestroyView.
 */
package im.actor.sdk.controllers.profile;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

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
 * Another user's profile: avatar, name and last seen; send a message (or, for one not in the
 * contacts, add to contacts), mute the chat and pick its notification sound, block or unblock,
 * delete the chat; call the user. Reports and the extra fields stay hidden.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * The uid goes into arguments so it survives the fragment being recreated.
     */
    public static ProfileFragment create(int uid) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request code matched in onActivityResult to recognise the ringtone picker's answer.
     */
    private static final int REQUEST_SOUND = 1;

    private FragmentProfileBinding binding;

    public ProfileFragment() {
        setRootFragment(true);
        setHomeAsUp(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        // Read from arguments each time the view is made, so a recreated fragment shows the same
        // user.
        UserVM user = ActorSDKMessenger.users().get(requireArguments().getInt("uid"));
        Peer peer = Peer.user(user.getId());

        binding.profileAvatarAV.bind(user);
        bind(user.getCompleteName(), (name, vm) -> binding.profileNameTV.setText(name));
        bind(user.getPresence(), (presence, vm) -> binding.profileLastSeenTV.setText(
                ActorSDKMessenger.messenger().getFormatter().formatPresence(presence, user.getSex())));

        binding.profileNewMessageLL.setOnClickListener(v ->
                startActivity(Intents.openPrivateDialog(user.getId(), true, requireActivity())));
        // The captured isContact value decides the tap, so the listener is replaced whenever that
        // value changes.
        bind(user.isContact(), (isContact, vm) -> {
            binding.profileAddOrChatFAB.setImageResource(isContact ? R.drawable.ic_chat : R.drawable.ic_add);
            binding.profileAddOrChatFAB.setOnClickListener(v -> {
                if (isContact) {
                    startActivity(Intents.openPrivateDialog(user.getId(), true, requireActivity()));
                } else {
                    // The progress dialog wraps the request, and only a failure gets a toast here.
                    execute(ActorSDKMessenger.messenger().addContact(user.getId()), R.string.progress_common)
                            .failure(e -> toast(R.string.toast_unable_change));
                }
            });
        });

        // The stored state is set before the listener is attached, so this initial setChecked does
        // not write the value back.
        binding.profileEnableNotificationsSC.setChecked(ActorSDKMessenger.messenger().isNotificationsEnabled(peer));
        binding.profileEnableNotificationsSC.setOnCheckedChangeListener((v, on) ->
                ActorSDKMessenger.messenger().changeNotificationsEnabled(peer, on));
        // Tapping the row toggles the switch, which fires the listener above.
        binding.profileNotificationsLL.setOnClickListener(v -> binding.profileEnableNotificationsSC.toggle());

        bind(user.getIsBlocked(), (blocked, vm) -> {
            binding.profileBlockTV.setText(blocked ? R.string.profile_unblock : R.string.profile_block);
            // Uses the captured blocked value, so the tap sends unblock when blocked and block
            // when not.
            binding.profileBlockLL.setOnClickListener(v -> execute(blocked
                    ? ActorSDKMessenger.messenger().unblockUser(user.getId())
                    : ActorSDKMessenger.messenger().blockUser(user.getId()), R.string.progress_common));
        });

        // Calls (signalling only): a voice or video call to the user, one call at a time.
        boolean calls = Brand.hasVoiceCall && ActorSDK.sharedActor().isCallsEnabled();
        boolean videoCalls = Brand.hasVideoCall && ActorSDK.sharedActor().isVideoCallsEnabled();
        binding.profileVoiceCallLL.setVisibility(calls ? View.VISIBLE : View.GONE);
        binding.profileVideoCallLL.setVisibility(videoCalls ? View.VISIBLE : View.GONE);
        // The divider follows the video row's visibility.
        binding.profileVideoCallDV.setVisibility(videoCalls ? View.VISIBLE : View.GONE);
        binding.profileVoiceCallLL.setOnClickListener(v -> startCall(user.getId(), false));
        binding.profileVideoCallLL.setOnClickListener(v -> startCall(user.getId(), true));
        binding.profileReportActionLL.setVisibility(View.GONE);
        // An empty stored sound preselects the system default notification sound in the picker.
        binding.profileNotificationsPickerLL.setOnClickListener(v -> {
            String current = ActorSDKMessenger.messenger().getNotificationSound(peer);
            startActivityForResult(new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, current.isEmpty()
                            ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse(current)),
                    REQUEST_SOUND);
        });
        // The chat is deleted only after confirmation, and the activity closes only once deletion
        // succeeds.
        binding.profileDeleteChatLL.setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                .setMessage(R.string.profile_delete_chat_confirm)
                .setPositiveButton(R.string.profile_delete_chat, (d, w) ->
                        execute(ActorSDKMessenger.messenger().deleteChat(peer), R.string.progress_common)
                                .then(r -> finishActivity()))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show());
        binding.profileExtContainerLL.setVisibility(View.GONE);
        return binding.getRoot();
    }

    private void startCall(int uid, boolean isVideo) {
        // Refuses while any call is active, with a toast, so only one call runs at a time.
        if (ActorSDKMessenger.messenger().getModuleContext().getCallsModule().getCallViewModels().hasActiveCall()) {
            Toast.makeText(requireContext(), R.string.call_has_active_call_error_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        execute(isVideo ? ActorSDKMessenger.messenger().doVideoCall(uid) : ActorSDKMessenger.messenger().doCall(uid));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and other request codes leave the sound unchanged.
        if (requestCode == REQUEST_SOUND && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked Uri is stored as an empty string. The peer is rebuilt from arguments
            // because the view's locals are out of reach here.
            ActorSDKMessenger.messenger().changeNotificationSound(Peer.user(requireArguments().getInt("uid")),
                    uri != null ? uri.toString() : "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null;
    }
}
