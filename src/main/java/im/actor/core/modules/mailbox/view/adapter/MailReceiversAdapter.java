/*
 * Shows mail receivers as a single RecyclerView list with all users first, then all groups.
 * Positions below the user count map to userItems, and the rest map to groupItems shifted by that
 * count. The caller's lists are stored as given, and removeUser and removeGroup change them in
 * place. Each kind of row reports taps to its own optional listener.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.viewmodel.GroupVM;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.ViewUtils;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.emoji.smiles.Smiles;

import java.util.List;

public class MailReceiversAdapter extends RecyclerView.Adapter<MailReceiversAdapter.ViewHolder> {

    /**
     * Stored as passed in, so the caller and this adapter share the same lists.
     */
    private List<UserVM> userItems;
    private List<GroupVM> groupItems;
    private Context context;
    private TaskUserMemberEvents userListener;
    private TaskGroupMemberEvents groupListener;

    public MailReceiversAdapter(Context context, List<UserVM> userItems, List<GroupVM> groupItems
            , TaskUserMemberEvents userListener, TaskGroupMemberEvents groupListener) {
        this.context = context;
        this.userItems = userItems;
        this.groupItems = groupItems;
        this.userListener = userListener;
        this.groupListener = groupListener;
    }

    public List<UserVM> getUserList() {
        return userItems;
    }

    public List<GroupVM> getGroupList() {
        return groupItems;
    }

    /**
     * Removes by equals; an absent user leaves the list unchanged but still refreshes.
     */
    public void removeUser(UserVM user) {
        userItems.remove(user);
        notifyDataSetChanged();
    }

    public void removeGroup(GroupVM group) {
        groupItems.remove(group);
        notifyDataSetChanged();
    }

    /**
     * position here is an index into userItems, not an adapter position; for groups the caller
     * must subtract the user count before calling getGroupMemberId.
     */
    public int getUserMemberId(int position) {
        return userItems.get(position).getId();
    }

    public int getGroupMemberId(int position) {
        return groupItems.get(position).getId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(R.layout.adapter_mailbox_member, parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (position < userItems.size()) {
            holder.bind(userItems.get(position));
        } else {
            // Example: with 3 users and 2 groups, adapter position 4 maps to groupItems index 1.
            holder.bind(groupItems.get(position - userItems.size()));
        }
    }

    @Override
    public int getItemCount() {
        return userItems.size() + groupItems.size();
    }

    public int getUserItemCount() {
        return userItems.size();
    }

    public int getGroupItemCount() {
        return groupItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView name;
        private AvatarView avatar;

        ViewHolder(View itemView) {
            super(itemView);
            this.container = itemView;
            this.name = itemView.findViewById(R.id.name);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.avatar.init(Screen.dp(20), 10);
        }

        void bind(UserVM user) {
            this.name.setText(Smiles.replaceSmile(user.getCompleteName().get()));
            this.avatar.bind(user);
            // The click listener is only installed when a listener was supplied.
            if (userListener != null) {
                container.setOnClickListener(v -> userListener.onClick(user));
            }
        }

        void bind(GroupVM group) {
            this.name.setText(Smiles.replaceSmile(group.getName().get()));
            this.avatar.bind(group);
            if (groupListener != null) {
                container.setOnClickListener(v -> groupListener.onClick(group));
            }
        }
    }

    /**
     * Callbacks for taps on user rows and group rows respectively.
     */
    public interface TaskUserMemberEvents {
        void onClick(UserVM u);
    }

    public interface TaskGroupMemberEvents {
        void onClick(GroupVM g);
    }

}
