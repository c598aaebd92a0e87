/*
 * Shows a list of groups, one row per group, with the group's avatar, its name and, when it has
 * one, its parent group's name in gray. In multiple mode each row also gets a checkbox, and the
 * checkbox keeps the ids of checked groups in a shared selection list that getSelection and
 * setSelection expose. HolderAdapter asks createHolder for one GroupViewHolder per row. The
 * holder's init inflates the row and finds its views once, bind fills them for the group at a
 * position, and unbind detaches the checkbox listener before the view is reused.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import im.actor.core.api.ApiGroupOutPeer;
import im.actor.core.entity.Group;
import im.actor.core.viewmodel.GroupVM;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.HolderAdapter;
import im.actor.sdk.view.adapters.ViewHolder;
import im.actor.sdk.view.avatar.AvatarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MailboxNetworksAdapter extends HolderAdapter<Group> {

    /**
     * Group ids of checked rows, in the order they were checked. The check listeners keep it free
     * of duplicates.
     */
    private ArrayList<Integer> selection = new ArrayList<>();
    private List<Group> groups;
    private boolean multiple;

    public MailboxNetworksAdapter(Context context, List<Group> groups, boolean multiple) {
        super(context);
        this.multiple = multiple;
        this.groups = groups;
    }

    @Override
    protected void onBindViewHolder(ViewHolder<Group> holder, Group item, int position, Context context) {
        super.onBindViewHolder(holder, item, position, context);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Group getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the group id, so it stays the same for a group wherever that group sits
        // in the list.
        return groups.get(position).getGroupId();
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
            // The checkbox is looked up only in multiple mode, so selected stays null otherwise,
            // and every later use is guarded by the same flag.
            if (multiple) {
                selected = res.findViewById(R.id.selected);
                selected.setChecked(selection.contains(data.getGroupId()));
                selected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if(isChecked) {
                        // The contains check stops an id from being added twice when the box
                        // reports checked for a group already in the list.
                        if(!selection.contains(data.getGroupId()))
                            selection.add(data.getGroupId());
                    }else {
                        // Integer.valueOf makes remove drop the id as a value; a plain int would
                        // be taken as a list index.
                        if(selection.contains(data.getGroupId()))
                            selection.remove(Integer.valueOf(data.getGroupId()));
                    }
                });
                selected.setVisibility(View.VISIBLE);
                // A tap anywhere on the row toggles the checkbox, and that fires the check
                // listener.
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
            // True on the first bind or when the holder is reused for another group. For example,
            // a holder that showed group 5 and is now bound to group 7 gets true, and rebinding
            // group 5 gets false, so the avatar is rebound only when the group changes.
            boolean isPerformBind = group == null || data.getGroupId() != group.getId();

            group = ActorSDKMessenger.groups().get(data.getGroupId());

            Integer parentId = group.getParentId().get();
            if (parentId != null) {
                // getOrNull tells apart a parent group that is already loaded from one that is
                // not.
                if(ActorSDKMessenger.groups().getOrNull(parentId) == null) {
                    // Parent group is not loaded yet: hide the label until it arrives
                    online.setVisibility(View.GONE);
                    // Asks the updates module to load only the parent group as a required peer,
                    // with no users, then fills the label when the request completes.
                    ActorSDKMessenger.messenger().getModuleContext().getUpdatesModule()
                            .loadRequiredPeers(new ArrayList<>(), Arrays.asList(new ApiGroupOutPeer(parentId, 0)))
                            .then(res -> {
                                // Runs after the request finishes; the label is written only if
                                // the row still shows the same group.
                                if (group != null && group.getId() == data.getGroupId()) {
                                    online.setText(ActorSDKMessenger.groups().get(parentId).getName().get());
                                    online.setTextColor(Color.GRAY);
                                    online.setVisibility(View.VISIBLE);
                                }
                            }).failure(Throwable::printStackTrace);
                }else {
                    online.setText(ActorSDKMessenger.groups().get(parentId).getName().get());
                    online.setTextColor(Color.GRAY);
                    online.setVisibility(View.VISIBLE);
                }
            } else {
                online.setVisibility(View.GONE);
            }

            // The checked state is read back from selection, so it survives view reuse. The
            // listener is replaced so it edits the id of the group now shown.
            if (multiple) {
                selected.setChecked(selection.contains(data.getGroupId()));
                selected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if(isChecked) {
                        if(!selection.contains(data.getGroupId()))
                            selection.add(data.getGroupId());
                    }else {
                        if(selection.contains(data.getGroupId()))
                            selection.remove(Integer.valueOf(data.getGroupId()));
                    }
                });
            }
            if (isPerformBind) {
                avatarView.bind(group);
            }

            groupName.setText(group.getName().get());
            // The position flag is never shown in this list.
            pos.setVisibility(View.GONE);
        }

        @Override
        public void unbind(boolean isRecycle) {
            if (multiple) {
                // Detaching the listener keeps a reused row's checkbox from changing the selection
                // for the group it showed before.
                selected.setOnCheckedChangeListener(null);
            }
            if (isRecycle) {
                avatarView.unbind();
            }
        }

    }

    /**
     * Returns the adapter's own list, not a copy, so checks made later still show in it.
     */
    public ArrayList<Integer> getSelection() {
        return selection;
    }

    public void setSelection(ArrayList<Integer> selection) {
        // The listeners read this field when they fire, so checks made after this call go into the
        // new list. Rows show the new list's state on their next bind.
        this.selection = selection;
    }
}
