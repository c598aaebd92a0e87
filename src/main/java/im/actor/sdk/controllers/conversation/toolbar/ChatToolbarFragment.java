/*
 * create packs the peer, as its unique id, and the menu resource into the arguments, and onCreate
 * reads them back so a recreated fragment gets the same peer. onCreateView inflates the network
 * layout for network groups and the standard one otherwise, and takes the same five views from
 * either. It wires them to the group's or user's view models and to the peer's typing state
 * through BaseFragment's binding helpers. The group looked up there also drives the typing text
 * and the click target.
 */
package im.actor.sdk.controllers.conversation.toolbar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.modules.network.util.NetworkIntents;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.databinding.BarConversationBinding;
import im.actor.sdk.databinding.NetworkBarConversationBinding;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.avatar.AvatarView;

import static im.actor.sdk.util.ActorSDKMessenger.groups;
import static im.actor.sdk.util.ActorSDKMessenger.messenger;
import static im.actor.sdk.util.ActorSDKMessenger.users;

/**
 * The toolbar of a chat: the peer's avatar, title and subtitle (a user's presence, a group's
 * member count, or who is typing) and the screen's menu; a tap opens the peer's profile or group
 * info. Added without a container it becomes the custom view of the host's action bar; added into a
 * container it is shown there.
 */
public class ChatToolbarFragment extends BaseFragment {

    /**
     * Argument keys shared by create and onCreate.
     */
    private static final String ARG_PEER = "chat_peer";
    private static final String ARG_MENU = "chat_menu";

    private Peer peer;
    private int menuRes;

    public static ChatToolbarFragment create(Peer peer, int menuRes) {
        ChatToolbarFragment res = new ChatToolbarFragment();
        Bundle args = new Bundle();
        // The peer travels as its long unique id, which onCreate turns back with
        // Peer.fromUniqueId.
        args.putLong(ARG_PEER, peer.getUniqueId());
        args.putInt(ARG_MENU, menuRes);
        res.setArguments(args);
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peer = Peer.fromUniqueId(requireArguments().getLong(ARG_PEER));
        menuRes = requireArguments().getInt(ARG_MENU);
        // 0 means no menu: the fragment then takes no part in the options menu, so resource 0 is
        // never inflated.
        setHasOptionsMenu(menuRes != 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looked up once and null for private chats; the layout choice, subtitle, typing text and
        // click handler all use it.
        GroupVM group = peer.getPeerType() == PeerType.GROUP ? groups().get(peer.getPeerId()) : null;
        View bar;
        AvatarView avatar;
        TextView title;
        TextView subtitle;
        TextView typing;
        View typingContainer;
        // Both bindings expose the same views, so everything after this works on either layout.
        if (group != null && group.getGroupType() == GroupType.NETWORK) {
            // Not attached here because the container may be null; the action bar or the
            // fragment's container receives the view later.
            NetworkBarConversationBinding binding = NetworkBarConversationBinding.inflate(inflater, container, false);
            bar = binding.getRoot();
            avatar = binding.avatarPreview;
            title = binding.title;
            subtitle = binding.subtitle;
            typing = binding.typing;
            typingContainer = binding.typingContainer;
        } else {
            BarConversationBinding binding = BarConversationBinding.inflate(inflater, container, false);
            bar = binding.getRoot();
            avatar = binding.avatarPreview;
            title = binding.title;
            subtitle = binding.subtitle;
            typing = binding.typing;
            typingContainer = binding.typingContainer;
        }
        // The avatar is 40dp wide.
        avatar.init(Screen.dp(40), 18);

        if (group != null) {
            avatar.bind(group);
            bind(title, group.getName());
            // A null member count leaves the subtitle empty.
            bind(group.getMembersCount(), (count, v) ->
                    subtitle.setText(count != null ? messenger().getFormatter().formatGroupMembers(count) : ""));
        } else if (peer.getPeerType() == PeerType.PRIVATE) {
            UserVM user = users().get(peer.getPeerId());
            avatar.bind(user);
            bind(title, user.getCompleteName());
            BINDER.bindOnline(subtitle, user);
        }
        // While other members type, the typing line takes the subtitle's place.
        bind(messenger().getTyping(peer), (uids, v) -> {
            // INVISIBLE rather than GONE keeps the subtitle's space in the layout while someone
            // types.
            typingContainer.setVisibility(uids.isEmpty() ? View.GONE : View.VISIBLE);
            subtitle.setVisibility(uids.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            // Private chats and the empty case use the plain typing text; in a group one typist is
            // named and more are counted, so three uids give typing_group_many with 3.
            if (group == null || uids.isEmpty()) {
                typing.setText(R.string.typing);
            } else if (uids.size() == 1) {
                typing.setText(getString(R.string.typing_group, users().get(uids.get(0)).getName().get()));
            } else {
                typing.setText(getString(R.string.typing_group_many, uids.size()));
            }
        });

        // A tap on the bar opens the peer's profile or the group's info (a network's own info).
        bar.setOnClickListener(v -> {
            // Network groups open their network info screen and skip the intents below.
            if (group != null && group.getGroupType() == GroupType.NETWORK) {
                startActivity(NetworkIntents.openNetworkInfo(requireActivity(), peer));
                return;
            }
            // Target screens are named by class string; a group passes group_id and chat_peer, a
            // user passes uid.
            Intent intent = group != null
                    ? new Intent().setClassName(requireContext(), "im.actor.sdk.controllers.group.GroupInfoActivity")
                    .putExtra("group_id", peer.getPeerId()).putExtra("chat_peer", peer.getUniqueId())
                    : new Intent().setClassName(requireContext(), "im.actor.sdk.controllers.profile.ProfileActivity")
                    .putExtra("uid", peer.getPeerId());
            startActivity(intent);
        });

        if (container != null) {
            // Inside a container the bar is this fragment's own view.
            return bar;
        }
        // Without a container the bar becomes the action bar's full-width custom view, with the
        // standard title hidden; with no action bar it is not shown anywhere.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(bar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Null means the fragment has no view of its own; the bar lives in the action bar.
        return null;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only called when setHasOptionsMenu was true, i.e. menuRes is non-zero.
        inflater.inflate(menuRes, menu);
    }
}
