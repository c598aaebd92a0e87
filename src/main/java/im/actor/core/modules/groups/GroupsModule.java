/*
 * Keeps the messenger's groups in key-value storage, each with a view model, and runs the group
 * commands against the server. Incoming ApiGroups go through toGroup and onGroupsLoaded, which
 * fetches any unknown members and inviters before storing the groups. Most commands send one
 * request and, once it succeeds, reload the group with reload(gid), so the stored copy follows the
 * server. createGroup chains the ext items and the avatar after the new group is stored. Deleting
 * or leaving also clears the group's chat and dialog row locally.
 */
package im.actor.core.modules.groups;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.ApiGroup;
import im.actor.core.api.ApiGroupType;
import im.actor.core.api.ApiMapValue;
import im.actor.core.api.ApiMapValueItem;
import im.actor.core.api.ApiMember;
import im.actor.core.api.ApiRawValue;
import im.actor.core.api.ApiUser;
import im.actor.core.api.rpc.RequestBlockGroupMember;
import im.actor.core.api.rpc.RequestEditGroupAccessInParent;
import im.actor.core.api.rpc.RequestLoadBlockedGroupMembers;
import im.actor.core.api.rpc.RequestMakeGroupGuest;
import im.actor.core.api.rpc.RequestUnblockGroupMember;
import im.actor.core.api.rpc.RequestCreateGroup;
import im.actor.core.api.rpc.RequestDeleteGroup;
import im.actor.core.api.rpc.RequestDismissAdmin;
import im.actor.core.api.rpc.RequestEditGroupAbout;
import im.actor.core.api.rpc.RequestEditGroupAvatar;
import im.actor.core.api.rpc.RequestGetInviteLink;
import im.actor.core.api.rpc.RequestRemoveGroupAvatar;
import im.actor.core.api.rpc.RequestEditGroupShortName;
import im.actor.core.api.rpc.RequestJoinGroup;
import im.actor.core.api.rpc.RequestEditGroupExt;
import im.actor.core.api.rpc.RequestEditGroupPermissions;
import im.actor.core.api.rpc.RequestEditGroupTitle;
import im.actor.core.api.rpc.RequestEditParentId;
import im.actor.core.api.rpc.RequestInviteUser;
import im.actor.core.api.rpc.RequestKickUser;
import im.actor.core.api.rpc.RequestLeaveGroup;
import im.actor.core.api.rpc.RequestLoadGroups;
import im.actor.core.api.rpc.RequestMakeAdmin;
import im.actor.core.api.rpc.RequestRemoveGroupExt;
import im.actor.core.api.rpc.RequestTransferOwnership;
import im.actor.core.api.rpc.ResponseLoadGroups;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.GroupPermissions;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.groups.router.GroupRouter;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.util.RandomUtils;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.Storage;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.mvvm.MVVMCollection;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.KeyValueEngine;

/**
 * The groups the messenger knows, stored and with a view model each, and the group commands:
 * create, invite, kick, leave, delete, roles, owner, title, about, avatar, invite link, parent, permissions
 * and ext.
 * Every change the server makes comes back as an update through the router.
 */
public class GroupsModule extends AbsModule {

    /**
     * Groups are keyed by group id; createNew builds each view model with the current user's uid.
     */
    private final MVVMCollection<Group, GroupVM> collection;
    private final GroupRouter router;

    public GroupsModule(ModuleContext context) {
        super(context);
        // The storage name is the configured storage scope with "groups" appended, so each scope
        // keeps its own groups.
        collection = new MVVMCollection<Group, GroupVM>(Storage.createKeyValue(context.getConfiguration().getStorageScope() + "groups"), Group.CREATOR) {
            @Override
            protected GroupVM createNew(Group raw) {
                return new GroupVM(raw, myUid());
            }
        };
        // The router is built after the collection is assigned, so calls it makes back into this
        // module find getGroups ready.
        router = new GroupRouter(context, this);
    }

    /**
     * Nothing to start; the module works only when its commands or the router call it.
     */
    @Override
    public void run() {

    }

    public MVVMCollection<Group, GroupVM> getGroupsCollection() {
        return collection;
    }

    public KeyValueEngine<Group> getGroups() {
        return collection.getEngine();
    }

    public GroupRouter getRouter() {
        return router;
    }

    /**
     * Maps the server form to the stored Group, passing the constructor's arguments in its fixed
     * order.
     */
    public static Group toGroup(ApiGroup g) {
        ArrayList<GroupMember> members = new ArrayList<>();
        if (g.getMembers() != null) {
            for (ApiMember m : g.getMembers()) {
                // A null isAdmin or isGuest counts as false, so a member with no flags set is a
                // plain member.
                members.add(new GroupMember(m.getUid(), m.getInviterUid(), m.getDate(),
                        m.getIsAdmin() != null && m.getIsAdmin(), m.getIsGuest() != null && m.getIsGuest()));
            }
        }
        // A parent id of 0 is stored as null (no parent); createGroup turns a null parent back
        // into 0.
        return new Group(g.getId(), g.getAccessHash(), g.getTitle(),
                g.getAvatar() != null ? new Avatar(g.getAvatar()) : null,
                GroupType.fromValue(g.getGroupType()), g.getAbout(), null, g.getShortName(),
                g.getOwnerUid(), g.isMember(), g.isDeleted(), false, true, members,
                g.getMembersCount(), g.getParentId() != 0 ? g.getParentId() : null, g.isAccessInParent(), g.getExt(),
                g.getPermissions());
    }

    /**
     * Stores the groups and loads the members that are not known yet.
     */
    public Promise<Void> onGroupsLoaded(List<ApiGroup> groups) {
        ArrayList<Group> res = new ArrayList<>();
        // Collects every member's uid and inviter uid, duplicates included, for the user lookup
        // below.
        ArrayList<Integer> uids = new ArrayList<>();
        for (ApiGroup g : groups) {
            Group group = toGroup(g);
            res.add(group);
            for (GroupMember m : group.getMembers()) {
                uids.add(m.getUid());
                uids.add(m.getInviterUid());
            }
        }
        // Groups are stored only after their users are loaded, so a screen showing a stored group
        // can find its members; if the user load fails, the groups are not stored and the promise
        // fails.
        return context().getUsersModule().loadMissing(uids).map(v -> {
            getGroups().addOrUpdateItems(res);
            return Void.INSTANCE;
        });
    }

    /**
     * Loads the group from the server again and stores it as the reply comes back, on the connection's
     * thread: handed on to the caller's thread first (a screen's main Looper), an older reply could be
     * stored after a newer reload's, an older ext over a newer one.
     */
    public Promise<Void> reload(int gid) {
        // A list of one id, since RequestLoadGroups takes a list.
        ArrayList<Integer> gids = new ArrayList<>();
        gids.add(gid);
        return new Promise<>(resolver -> context().getActorApi().request(new RequestLoadGroups(gids),
                new RpcCallback<ResponseLoadGroups>() {
                    @Override
                    public void onResult(ResponseLoadGroups r) {
                        // The promise settles with onGroupsLoaded's outcome, so it resolves only
                        // after the group is stored.
                        onGroupsLoaded(r.getGroups()).pipeTo(resolver);
                    }

                    @Override
                    public void onError(RpcException e) {
                        // A failed request fails the promise and leaves the stored group
                        // untouched.
                        resolver.error(e);
                    }
                }));
    }

    public Promise<Void> loadMissing(List<Integer> gids) {
        ArrayList<Integer> missing = new ArrayList<>();
        for (Integer gid : gids) {
            // Skips nulls, groups already stored and repeats: for [5, 5, null, 7] with 7 already
            // stored, only 5 is requested.
            if (gid != null && getGroups().getValue(gid) == null && !missing.contains(gid)) {
                missing.add(gid);
            }
        }
        if (missing.isEmpty()) {
            // Nothing to fetch, so no request is sent.
            return Promise.success(Void.INSTANCE);
        }
        return api(new RequestLoadGroups(missing)).flatMap(r -> onGroupsLoaded(r.getGroups()));
    }

    public Promise<Integer> createGroup(String title, String avatarPath, int[] uids, ApiGroupType groupType,
                                        Integer parentId, ApiMapValue ext, ApiCopyGroup copyGroup) {
        ArrayList<Integer> members = new ArrayList<>();
        if (uids != null) {
            for (int uid : uids) {
                members.add(uid);
            }
        }
        // Converts the api type to GroupType and sends that type's int value.
        int type = GroupType.fromValue(groupType).getValue();
        // Each call gets a fresh random id; a null parent is sent as 0.
        return api(new RequestCreateGroup(RandomUtils.nextRid(), title, members, type, parentId != null ? parentId : 0, copyGroup))
                .flatMap(r -> {
                    ArrayList<ApiGroup> list = new ArrayList<>();
                    list.add(r.getGroup());
                    int gid = r.getGroup().getId();
                    // The new group is stored before any ext or avatar step runs.
                    Promise<Void> res = onGroupsLoaded(list);
                    if (ext != null) {
                        for (ApiMapValueItem item : ext.getItems()) {
                            // Each ext item is chained after the one before, so they are sent one
                            // at a time in list order, and a failed item fails the promise that
                            // returns the id.
                            res = res.flatMap(v -> addExt(gid, item.getKey(), item.getValue()));
                        }
                    }
                    if (avatarPath != null) {
                        res = res.chainIgnoreFailed(v -> changeAvatar(gid, avatarPath));
                    }
                    // The group id is given only after every chained step has finished.
                    return res.map(v -> gid);
                });
    }

    /**
     * Joins the group of an invite link; gives the group's id.
     */
    public Promise<Integer> joinViaLink(String url) {
        return api(new RequestJoinGroup(url)).flatMap(r -> {
            ArrayList<ApiGroup> list = new ArrayList<>();
            list.add(r.getGroup());
            return onGroupsLoaded(list).map(v -> r.getGroup().getId());
        });
    }

    public Promise<Void> inviteMember(int gid, int uid) {
        // After the server accepts, the group is reloaded so members and counts come from the
        // server; the same pattern follows in most commands below.
        return api(new RequestInviteUser(gid, uid)).flatMap(r -> reload(gid));
    }

    public Promise<Void> kickMember(int gid, int uid) {
        return api(new RequestKickUser(gid, uid)).flatMap(r -> reload(gid));
    }

    public Promise<Void> leaveGroup(int gid) {
        return api(new RequestLeaveGroup(gid)).flatMap(r -> reload(gid));
    }

    public Promise<Void> deleteGroup(int gid) {
        // No reload here: the chat is dropped and the stored group, if present, is kept but marked
        // deleted.
        return api(new RequestDeleteGroup(gid)).map(r -> {
            dropDialog(gid);
            Group g = getGroups().getValue(gid);
            if (g != null) {
                getGroups().addOrUpdateItem(g.changeDeleted());
            }
            return Void.INSTANCE;
        });
    }

    /**
     * Leaves the group, then deletes it when the user's rights allow, else drops it locally.
     */
    public Promise<Void> leaveAndDeleteGroup(int gid) {
        Group g = getGroups().getValue(gid);
        // A group that is not stored, or whose permissions do not allow deleting, goes down the
        // leave path.
        if (g != null && g.getPermissions().isCanDelete()) {
            return deleteGroup(gid);
        }
        return leaveGroup(gid).map(v -> {
            dropDialog(gid);
            // After leaving, the group is removed from storage entirely, unlike deleteGroup, which
            // keeps a copy marked deleted.
            getGroups().removeItem(gid);
            return Void.INSTANCE;
        });
    }

    /**
     * The group's chat and its row in the chat list go, as when a chat is deleted (the group itself
     * is gone or going, so its add-on is told nothing).
     */
    private void dropDialog(int gid) {
        Peer peer = Peer.group(gid);
        // Clears the messages of the group's conversation, then removes its dialog by the peer's
        // unique id.
        context().getMessagesModule().getConversationEngine(peer).clear();
        context().getMessagesModule().getDialogsEngine().removeItem(peer.getUniqueId());
    }

    public Promise<Void> makeAdmin(int gid, int uid) {
        return api(new RequestMakeAdmin(gid, uid)).flatMap(r -> reload(gid));
    }

    public Promise<Void> dismissAdmin(int gid, int uid) {
        return api(new RequestDismissAdmin(gid, uid)).flatMap(r -> reload(gid));
    }

    public Promise<Void> transferOwnership(int gid, int uid) {
        return api(new RequestTransferOwnership(gid, uid)).flatMap(r -> reload(gid));
    }

    public Promise<Void> editTitle(int gid, String title) {
        return api(new RequestEditGroupTitle(gid, title)).flatMap(r -> reload(gid));
    }

    public Promise<Void> editAbout(int gid, String about) {
        return api(new RequestEditGroupAbout(gid, about)).flatMap(r -> reload(gid));
    }

    /**
     * Uploads the picture (a device file) and makes it the group's avatar.
     */
    public Promise<Void> changeAvatar(int gid, String descriptor) {
        // The upload gets a new random id and the file name is the path's last part, e.g.
        // "/a/b/pic.jpg" gives "pic.jpg"; the returned file id and access hash become the avatar
        // location.
        return context().getFilesModule().uploadFile(RandomUtils.nextRid(), descriptor, new java.io.File(descriptor).getName())
                .flatMap(r -> api(new RequestEditGroupAvatar(gid, new ApiFileLocation(r.getFileId(), r.getAccessHash()))))
                .flatMap(r -> reload(gid));
    }

    public Promise<Void> removeAvatar(int gid) {
        return api(new RequestRemoveGroupAvatar(gid)).flatMap(r -> reload(gid));
    }

    /**
     * The group's invite link, as the server gives it.
     */
    public Promise<String> requestInviteLink(int gid) {
        // Nothing is stored; the caller gets only the url.
        return api(new RequestGetInviteLink(gid)).map(r -> r.getUrl());
    }

    public Promise<Void> editShortName(int gid, String shortName) {
        // A null short name is sent as an empty string.
        return api(new RequestEditGroupShortName(gid, shortName == null ? "" : shortName)).flatMap(r -> reload(gid));
    }

    public Promise<Void> editParentId(int gid, int parentId) {
        return api(new RequestEditParentId(gid, parentId)).flatMap(r -> reload(gid));
    }

    public Promise<Void> editPermissions(int gid, long permissions) {
        return api(new RequestEditGroupPermissions(gid, permissions)).flatMap(r -> reload(gid));
    }

    public Promise<GroupPermissions> loadPermissions(int gid) {
        // Reloads first so the permissions read come from the server's current reply, taken from
        // the group that onGroupsLoaded has just stored.
        return reload(gid).map(v -> getGroups().getValue(gid).getPermissions());
    }

    public Promise<Void> addExt(int gid, String key, ApiRawValue value) {
        return api(new RequestEditGroupExt(gid, key, value)).flatMap(r -> reload(gid));
    }

    public Promise<Void> removeExt(int gid, String key) {
        return api(new RequestRemoveGroupExt(gid, key)).flatMap(r -> reload(gid));
    }

    // Access from the parent group, blocked members and guests (the sdk's member screens)

    public Promise<Void> editAccessInParent(int gid, boolean accessInParent) {
        return api(new RequestEditGroupAccessInParent(gid, accessInParent)).flatMap(r -> reload(gid));
    }

    public Promise<Void> blockMember(int gid, int uid) {
        return api(new RequestBlockGroupMember(gid, uid)).flatMap(r -> reload(gid));
    }

    public Promise<Void> unblockMember(int gid, int uid) {
        return api(new RequestUnblockGroupMember(gid, uid)).flatMap(r -> reload(gid));
    }

    public Promise<List<ApiUser>> loadBlockedMembers(int gid) {
        return api(new RequestLoadBlockedGroupMembers(gid)).map(r -> {
            // The blocked users are stored in the users module before the list is returned; this
            // module does not keep the list.
            context().getUsersModule().onUsersLoaded(r.getUsers());
            return r.getUsers();
        });
    }

    public Promise<Void> makeGuest(int gid, int uid) {
        return api(new RequestMakeGroupGuest(gid, uid)).flatMap(r -> reload(gid));
    }
}
