/*
 * Decides whether an incoming update mentions any user or group that local storage cannot return.
 * isCausesInvalidation picks the user and group ids out of the update according to its type and
 * collects them in two sets. It then checks the sets with hasUsers and hasGroups, which look up
 * each id in users() and groups() and stop at the first id that is absent. The result is true when
 * any collected id is missing. Update types that are not handled add no ids, and both checks pass
 * for empty sets, so those updates give false.
 */
package im.actor.core.modules.sequence.processor;

import im.actor.core.api.ApiDialogGroup;
import im.actor.core.api.ApiDialogShort;
import im.actor.core.api.ApiMember;
import im.actor.core.api.ApiPeerType;
import im.actor.core.api.updates.UpdateChatGroupsChanged;
import im.actor.core.api.updates.UpdateContactRegistered;
import im.actor.core.api.updates.UpdateContactsAdded;
import im.actor.core.api.updates.UpdateContactsRemoved;
import im.actor.core.api.updates.UpdateGroupExtChanged;
import im.actor.core.api.updates.UpdateGroupFullExtChanged;
import im.actor.core.api.updates.UpdateGroupMemberChanged;
import im.actor.core.api.updates.UpdateGroupMemberDiff;
import im.actor.core.api.updates.UpdateGroupMemberRoleChanged;
import im.actor.core.api.updates.UpdateGroupMembersCountChanged;
import im.actor.core.api.updates.UpdateGroupMembersUpdated;
import im.actor.core.api.updates.UpdateGroupOwnerChanged;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateUserLocalNameChanged;
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.network.parser.Update;

import java.util.Collection;
import java.util.HashSet;

public class UpdateValidator extends AbsModule {

    public UpdateValidator(ModuleContext context) {
        super(context);
    }


    /**
     * Example: an UpdateMessage from sender 5 into group 9, where user 5 is stored but group 9 is
     * not, gives hasUsers true and hasGroups false, so the result is true. If both are stored the
     * result is false.
     */
    public boolean isCausesInvalidation(Update u) {

        // Sets hold each id once, so a sender who is also the private peer is looked up only once.
        HashSet<Integer> users = new HashSet<Integer>();
        HashSet<Integer> groups = new HashSet<Integer>();

        if (u instanceof UpdateMessage) {
            UpdateMessage command = (UpdateMessage) u;
            // The sender is always checked. The peer id goes into users or groups by its peer
            // type, and peers of any other type add nothing.
            users.add(command.getSenderUid());
            if (command.getPeer().getType() == ApiPeerType.GROUP) {
                groups.add(command.getPeer().getId());
            }
            if (command.getPeer().getType() == ApiPeerType.PRIVATE) {
                users.add(command.getPeer().getId());
            }
        } else if (u instanceof UpdateContactRegistered) {
            users.add(((UpdateContactRegistered) u).getUid());
        } else if (u instanceof UpdateContactsAdded) {
            users.addAll(((UpdateContactsAdded) u).getUids());
        } else if (u instanceof UpdateContactsRemoved) {
            users.addAll(((UpdateContactsRemoved) u).getUids());
        } else if (u instanceof UpdateUserLocalNameChanged) {
            users.add(((UpdateUserLocalNameChanged) u).getUid());
        } else if (u instanceof UpdateChatGroupsChanged) {
            UpdateChatGroupsChanged chatGroupsChanged = (UpdateChatGroupsChanged) u;
            // Walks every dialog inside every dialog group and sorts each peer id by its type;
            // peers that are neither private nor group are skipped.
            for (ApiDialogGroup dg : chatGroupsChanged.getDialogs()) {
                for (ApiDialogShort d : dg.getDialogs()) {
                    if (d.getPeer().getType() == ApiPeerType.PRIVATE) {
                        users.add(d.getPeer().getId());
                    } else if (d.getPeer().getType() == ApiPeerType.GROUP) {
                        groups.add(d.getPeer().getId());
                    }
                }
            }
        } else if (u instanceof UpdateGroupMemberChanged) {
            groups.add(((UpdateGroupMemberChanged) u).getGroupId());
        } else if (u instanceof UpdateGroupMemberDiff) {
            UpdateGroupMemberDiff diff = (UpdateGroupMemberDiff) u;
            groups.add(diff.getGroupId());

            // Users removed from the group are checked as well as users who were added.
            for (Integer uid : diff.getRemovedUsers()) {
                users.add(uid);
            }
            for (ApiMember m : diff.getAddedMembers()) {
                // Both the inviter and the member are collected, so an unknown inviter alone also
                // makes the result true.
                users.add(m.getInviterUid());
                users.add(m.getUid());
            }
        } else if (u instanceof UpdateGroupMembersUpdated) {
            UpdateGroupMembersUpdated updated = (UpdateGroupMembersUpdated) u;
            groups.add(updated.getGroupId());
            // Each listed member contributes its own uid and its inviter's uid, just as with added
            // members in a diff.
            for (ApiMember m : updated.getMembers()) {
                users.add(m.getInviterUid());
                users.add(m.getUid());
            }
        } else if (u instanceof UpdateGroupMemberRoleChanged) {
            UpdateGroupMemberRoleChanged m = (UpdateGroupMemberRoleChanged) u;
            users.add(m.getUserId());
            groups.add(m.getGroupId());
        } else if (u instanceof UpdateGroupMembersCountChanged) {
            groups.add(((UpdateGroupMembersCountChanged) u).getGroupId());
        } else if (u instanceof UpdateGroupOwnerChanged) {
            UpdateGroupOwnerChanged chg = (UpdateGroupOwnerChanged) u;
            groups.add(chg.getGroupId());
            users.add(chg.getUserId());
        } else if (u instanceof UpdateGroupFullExtChanged) {
            groups.add(((UpdateGroupFullExtChanged) u).getGroupId());
        } else if (u instanceof UpdateGroupExtChanged) {
            groups.add(((UpdateGroupExtChanged) u).getGroupId());
        }

        // Short-circuits: when a user is missing, the groups are never looked up.
        return !hasUsers(users) || !hasGroups(groups);
    }

    /**
     * Returns true for an empty collection. It stops and returns false at the first uid for which
     * users().getValue gives null.
     */
    public boolean hasUsers(Collection<Integer> uids) {
        for (int uid : uids) {
            if (users().getValue(uid) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as hasUsers, applied to groups(): an empty collection passes, and the first
     * missing gid fails.
     */
    public boolean hasGroups(Collection<Integer> gids) {
        for (int gid : gids) {
            if (groups().getValue(gid) == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void run() {

    }
}
