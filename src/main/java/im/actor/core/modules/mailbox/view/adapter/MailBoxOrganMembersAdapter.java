/*
 * Lists the distinct user ids of members across all groups whose parent id is organId, optionally
 * with checkboxes to pick several. The ids are gathered once at construction, in order of first
 * appearance. HolderAdapter drives the rows: init builds a row's view and wires its checkbox once,
 * and bind points the row at a uid, loading the user, avatar, online state and position label. The
 * chosen uids live in one shared list read and replaced through getSelection and setSelection.
 */
package im.actor.core.modules.mailbox.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.Peer;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.R;
import im.actor.sdk.controllers.ActorBinder;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;
import im.actor.sdk.view.adapters.HolderAdapter;
import im.actor.sdk.view.adapters.ViewHolder;
import im.actor.sdk.view.avatar.AvatarView;

import java.util.ArrayList;
import java.util.List;

// 机构用户名
public class MailBoxOrganMembersAdapter extends HolderAdapter<Integer> {

    /**
     * Fixed after construction, so later membership changes are not reflected.
     */
    private ArrayList<Integer> members;
    /**
     * Holds the online-state bindings made in bind; dispose releases them all at once.
     */
    private ActorBinder BINDER = new ActorBinder();
    private boolean multiple;
    /**
     * Uids picked in multiple mode. The checkbox listeners read this field when they fire, so a
     * list given to setSelection is used from then on.
     */
    private ArrayList<Integer> selection = new ArrayList<>();
    private int organId;

    public MailBoxOrganMembersAdapter(Context context, int organId, boolean multiple) {
        super(context);
        this.multiple = multiple;
        this.organId = organId;
        // Takes every group under the organization, not the organization group itself.
        List<Group> groups = ActorSDKMessenger.groups().getEngine().getValuesWithParentId(organId);
        ArrayList<Integer> ids = new ArrayList<>();
        for (Group group : groups) {
            for (GroupMember member : group.getMembers()) {
                // Example: groups with members {1,2} and {2,3} yield [1,2,3]; contains is a linear
                // scan, so gathering is quadratic in member count.
                if (!ids.contains(member.getUid())) {
                    ids.add(member.getUid());
                }
            }
        }
        members = ids;
    }

    @Override
    protected void onBindViewHolder(ViewHolder<Integer> holder, Integer obj, int position, Context context) {
        super.onBindViewHolder(holder, obj, position, context);
    }

    @Override
    public int getCount() {
        return this.members.size();
    }

    @Override
    public Integer getItem(int i) {
        return this.members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the uid itself.
        return this.members.get(i);
    }

    @Override
    protected ViewHolder<Integer> createHolder(Integer obj) {
        // All rows use the same holder type whatever the uid.
        return new GroupViewHolder();
    }

    private class GroupViewHolder extends ViewHolder<Integer> {
        private UserVM user;
        private TextView userName;
        private AvatarView avatarView;
        private TextView pos;
        private TextView online;
        private ActorBinder.Binding onlineBinding;
        private CheckBox selected;
        private Integer uid;

        @Override
        public View init(Integer data, ViewGroup viewGroup, Context context) {
            View view = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.fragment_group_item, viewGroup, false);

            // In single mode the checkbox is never looked up, so selected stays null and bind
            // skips it.
            if (multiple) {
                selected = view.findViewById(R.id.selected);
                // The checkbox state is refreshed in bind, and the listener acts on the uid
                // the row was last bound to.
                selected.setChecked(selection.contains(data));
                selected.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        if (!selection.contains(uid)) {
                            selection.add(uid);
                        }
                    } else {
                        if (selection.contains(uid)) {
                            // Here uid is an Integer, so remove(Object) removes the uid and not
                            // an index.
                            selection.remove(uid);
                        }
                    }
                });
                selected.setVisibility(View.VISIBLE);

                // Tapping anywhere on the row toggles the checkbox, which runs the listener above.
                view.setOnClickListener(v -> selected.toggle());

            }

            // 获取View
            userName = view.findViewById(R.id.name);

            avatarView = view.findViewById(R.id.avatar);
            avatarView.init(Screen.dp(42), 18);
            pos = view.findViewById(R.id.posFlag);
            online = view.findViewById(R.id.online);
            online.setTypeface(Fonts.light());

            return view;
        }

        @Override
        public void bind(Integer data, int position, Context context) {
            // Is New User
            boolean isNewUser = user == null || data != user.getId();

            // uid is updated before setChecked so that, if setChecked fires the listener, it adds
            // or removes the new uid rather than the previous row's.
            uid = data;
            if (multiple) {
                selected.setChecked(selection.contains(data));
            }

            // Binding User
            user = ActorSDKMessenger.users().get(data);
            // Reports the user as shown to the messenger.
            ActorSDK.sharedActor().getMessenger().onUserVisible(data);


            // Binding users' online
            onlineBinding = BINDER.bindOnline(online, user);

            // isNewUser was computed before user was reassigned; data is unboxed for the
            // comparison, so equal uids count as the same user. The avatar is rebound only when
            // the uid changed.
            if (isNewUser) {
                avatarView.bind(user);
            }

            userName.setText(user.getCompleteName().get());

            // The position label comes from the organization group built from organId. A null or
            // empty position hides the label so a recycled row does not keep an old one.
            Peer peer = Peer.group(organId);
            String position1 = ActorSDKMessenger.messenger().getNetworkModule().getMemberPosition(peer, user.getId());
            if (!StringUtil.isNullOrEmpty(position1)) {
                pos.setText(position1);
                pos.setVisibility(View.VISIBLE);
            } else {
                pos.setVisibility(View.GONE);
            }

        }

        @Override
        public void unbind(boolean fullUnbind) {
            // The avatar is released only on a full unbind; the online binding is released every
            // time.
            if (fullUnbind) {
                avatarView.unbind();
            }
            // 解绑online
            if (onlineBinding != null) {
                BINDER.unbind(onlineBinding);
            }
        }
    }

    public ArrayList<Integer> getSelection() {
        return selection;
    }

    public void setSelection(ArrayList<Integer> selection) {
        this.selection = selection;
    }

    @Override
    public void dispose() {
        super.dispose();
        BINDER.unbindAll();
    }
}
