/*
 * Lists one row for each distinct pair of a group and a member position in that group. The
 * constructor builds the pairs from the network module's member positions. Each row shows the
 * group avatar, the group name with the position, and the parent group's name. In multiple mode,
 * checking a row records the pair, the group's id, and the ids of the members who hold that
 * position in that group. Unchecking the row undoes all three. setSelection replaces the two id
 * lists.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import im.actor.core.entity.Group;
import im.actor.core.modules.mailbox.entity.MailPosition;
import im.actor.core.modules.network.entity.Position;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.HolderAdapter;
import im.actor.sdk.view.adapters.ViewHolder;
import im.actor.sdk.view.avatar.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class MailboxPositionsAdapter extends HolderAdapter<Group> {

    /**
     * One entry per distinct pair, in the order the groups and then their positions were visited.
     */
    private List<MailPosition> items = new ArrayList<>();
    private ArrayList<Integer> usersSelection = new ArrayList<>();
    private ArrayList<Integer> groupsSelection = new ArrayList<>();
    /**
     * The pairs whose rows are checked. Row check marks are read from this list.
     */
    private List<MailPosition> selectedItems = new ArrayList<>();
    private boolean multiple;

    public MailboxPositionsAdapter(Context context, List<Group> groups, boolean multiple) {
        super(context);
        this.multiple = multiple;
        for(Group g: groups) {
            for(Position pos: ActorSDKMessenger.messenger().getNetworkModule().getMemberPositions(g.peer())) {
                // Several members can hold the same position, so the pairs are filtered for
                // repeats. For example, if members 3 and 8 are both "Manager" in group A, only one
                // pair (A, Manager) is added. A pair counts as present when it has the same Group
                // object and an equal position.
                boolean present = false;
                for(MailPosition p: items) {
                    if(p.group == g && p.position.equals(pos.position)) {
                        present = true;
                        break;
                    }
                }
                if(!present) {
                    items.add(new MailPosition(g, pos.position));
                }
            }
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder<Group> holder, Group item, int position, Context context) {
        super.onBindViewHolder(holder, item, position, context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Group getItem(int position) {
        // Two rows for one group return the same Group, so the position text is taken from items
        // in bind.
        return items.get(position).group;
    }

    @Override
    public long getItemId(int position) {
        // Rows for the same group share this id, since it is the group id.
        return items.get(position).group.getGroupId();
    }

    @Override
    protected ViewHolder<Group> createHolder(Group position) {
        return new GroupViewHolder();
    }

    private class GroupViewHolder extends ViewHolder<Group> {

        private AvatarView avatarView;
        private TextView groupName;
        private TextView pos;
        private TextView online;
        private GroupVM group;
        private CheckBox selected;

        @Override
        public View init(Group data, ViewGroup viewGroup, Context context) {
            View res = ((Activity) context).getLayoutInflater().inflate(R.layout.fragment_group_item, viewGroup, false);
            if (multiple) {
                selected = res.findViewById(R.id.selected);
                selected.setVisibility(View.VISIBLE);
                res.setOnClickListener((view) -> {
                    selected.toggle();
                });
            }
            groupName = (TextView) res.findViewById(R.id.name);
            avatarView = (AvatarView) res.findViewById(R.id.avatar);
            avatarView.init(Screen.dp(42), 18);
            pos = (TextView) res.findViewById(R.id.posFlag);
            online = (TextView) res.findViewById(R.id.online);
            online.setTypeface(Fonts.light());
            return res;
        }

        @Override
        public void bind(Group data, int position, Context context) {
            boolean isPerformBind = group == null || data.getGroupId() != group.getId();

            group = ActorSDKMessenger.groups().get(data.getGroupId());
            if (multiple) {
                selected.setChecked(selectedItems.contains(items.get(position)));
                selected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // The pair is looked up when the box changes, using the position captured at
                    // bind time.
                    MailPosition item = items.get(position);
                    if(isChecked) {
                        // For example, with members 3 and 8 as "Manager" in group A, checking (A,
                        // Manager) adds the pair, A's id, and the ids 3 and 8.
                        if(!selectedItems.contains(item)) {
                            selectedItems.add(item);
                            groupsSelection.add(item.group.getGroupId());
                            for(Position position1: ActorSDKMessenger.messenger().getNetworkModule().getMemberPositions(item.group.peer())) {
                                if(position1.position.equals(item.position)) {
                                    usersSelection.add(position1.memberId);
                                }
                            }
                        }
                    }else {
                        // If two positions of one group are checked, groupsSelection holds that
                        // group's id twice, and unchecking one removes only one copy.
                        // Integer.valueOf makes remove work by value rather than by index.
                        selectedItems.remove(item);
                        groupsSelection.remove(Integer.valueOf(item.group.getGroupId()));
                        for(Position position1: ActorSDKMessenger.messenger().getNetworkModule().getMemberPositions(item.group.peer())) {
                            if(position1.position.equals(item.position)) {
                                usersSelection.remove(Integer.valueOf(position1.memberId));
                            }
                        }
                    }
                });
            }

            Integer parentId = group.getParentId().get();
            // Groups with a parent show the parent's name in gray; the others hide the label.
            if (parentId != null) {
                online.setText(ActorSDKMessenger.groups().get(parentId).getName().get());
                online.setTextColor(Color.GRAY);
                online.setVisibility(View.VISIBLE);
            } else {
                online.setVisibility(View.GONE);
            }
            // The avatar is rebound only on the first bind or when the holder moves to another
            // group, as isPerformBind decides above.
            if (isPerformBind) {
                avatarView.bind(group);
            }

            // The row reads like "Sales - Manager": the group name, then the position of this
            // row's pair.
            groupName.setText(String.format("%s - %s", group.getName().get(), items.get(position).position));
            pos.setVisibility(View.GONE);
        }

        @Override
        public void unbind(boolean isRecycle) {
            if (multiple) {
                // The listener is detached so a reused row does not edit the selection for its
                // previous pair.
                selected.setOnCheckedChangeListener(null);
            }
            if (isRecycle) {
                avatarView.unbind();
            }
        }

    }

    /**
     * Only the two id lists are replaced. selectedItems stays as it is, so row check marks still
     * follow the earlier checks.
     */
    public void setSelection(ArrayList<Integer> usersSelection, ArrayList<Integer> groupsSelection) {
        this.usersSelection = usersSelection;
        this.groupsSelection = groupsSelection;
    }
}
