/*
 * Filters a group's members into the mention rows and feeds them to the list. setQuery rebuilds
 * the shared users list and then asks the list to redraw. getCount, getItem and getItemId then
 * serve rows from that list. createHolder makes one row holder that inflates its views once in
 * init and refills them in bind for each user.
 */
package im.actor.sdk.controllers.conversation.mentions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import im.actor.core.entity.GroupMember;
import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.databinding.FragmentChatMentionItemBinding;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.HolderAdapter;
import im.actor.sdk.view.adapters.ViewHolder;

/**
 * The chat's mention list: the other members of the group whose name or nick starts with the word
 * typed after "@", a row each with the avatar, the name and the "@nick".
 */
public class MentionsAdapter extends HolderAdapter<UserVM> {

    /**
     * The rows in display order. Positions handed out by getCount and getItem stay valid only
     * until the next setQuery.
     */
    private final ArrayList<UserVM> users = new ArrayList<>();

    public MentionsAdapter(Context context) {
        super(context);
    }

    /**
     * Lists the members of the group that the query names; none for a null query.
     */
    public void setQuery(GroupVM group, String query) {
        // Cleared before the null checks, so a null group or query ends with no rows rather than
        // the old ones.
        users.clear();
        if (group != null && query != null) {
            // Both sides are lowercased, so the prefix match ignores case: query "Al" becomes "al"
            // and matches a name "Alice" or a nick "alex". An empty query matches every listed
            // member.
            String q = query.toLowerCase();
            for (GroupMember member : group.getMembers().get()) {
                // A member whose user is not loaded gives null here and gets no row.
                UserVM user = ActorSDKMessenger.users().getOrNull(member.getUid());
                String nick = user != null ? user.getNick().get() : null;
                // Skips the current user. The nick is tested only when it is non-null, while the
                // name is always tested.
                if (user != null && member.getUid() != ActorSDKMessenger.myUid()
                        && (user.getName().get().toLowerCase().startsWith(q) || (nick != null && nick.toLowerCase().startsWith(q)))) {
                    users.add(user);
                }
            }
        }
        // Called even when the list is unchanged, so each query redraws every row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserVM getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the user's id, so one user keeps the same id across queries.
        return users.get(position).getId();
    }

    @Override
    protected ViewHolder<UserVM> createHolder(UserVM obj) {
        return new ViewHolder<UserVM>() {

            private FragmentChatMentionItemBinding binding;

            @Override
            public View init(UserVM item, ViewGroup viewGroup, Context context) {
                binding = FragmentChatMentionItemBinding.inflate(LayoutInflater.from(context), viewGroup, false);
                binding.avatar.init(Screen.dp(32), 14);
                return binding.getRoot();
            }

            @Override
            public void bind(UserVM item, int pos, Context context) {
                binding.avatar.bind(item);
                binding.name.setText(item.getName().get());
                // A user without a nick gets an empty hint instead of a lone "@".
                binding.mentionHint.setText(item.getNick().get() != null ? "@" + item.getNick().get() : "");
            }

            @Override
            public void unbind(boolean full) {
                // Only a full unbind releases the avatar. A partial one keeps it bound for reuse.
                if (full) {
                    binding.avatar.unbind();
                }
            }
        };
    }
}
