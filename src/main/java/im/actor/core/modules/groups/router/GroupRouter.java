/*
 * Routes one incoming update for a single group. The group id comes from the update's concrete
 * class. A deletion only flags the stored group. Every other update first reloads the group, and
 * three kinds of update then post side effects. The owner check compares against the stored group
 * as it was before the reload starts, while the guest flag of a role change is read after the
 * reload, so the order of those two reads matters. The nested classes are value holders posted to
 * the conductor and the event bus; they carry data and do nothing else.
 */
package im.actor.core.modules.groups.router;

import im.actor.core.api.updates.UpdateGroupAboutChanged;
import im.actor.core.api.updates.UpdateGroupAccessInParentChanged;
import im.actor.core.api.updates.UpdateGroupAvatarChanged;
import im.actor.core.api.updates.UpdateGroupDeleted;
import im.actor.core.api.updates.UpdateGroupExtChanged;
import im.actor.core.api.updates.UpdateGroupFullExtChanged;
import im.actor.core.api.updates.UpdateGroupFullPermissionsChanged;
import im.actor.core.api.updates.UpdateGroupHistoryShared;
import im.actor.core.api.updates.UpdateGroupMemberChanged;
import im.actor.core.api.updates.UpdateGroupMemberDiff;
import im.actor.core.api.updates.UpdateGroupMemberRoleChanged;
import im.actor.core.api.updates.UpdateGroupMembersBecameAsync;
import im.actor.core.api.updates.UpdateGroupMembersCountChanged;
import im.actor.core.api.updates.UpdateGroupMembersUpdated;
import im.actor.core.api.updates.UpdateGroupOwnerChanged;
import im.actor.core.api.updates.UpdateGroupParentIdChanged;
import im.actor.core.api.updates.UpdateGroupPermissionsChanged;
import im.actor.core.api.updates.UpdateGroupShortNameChanged;
import im.actor.core.api.updates.UpdateGroupTitleChanged;
import im.actor.core.api.updates.UpdateGroupTopicChanged;
import im.actor.core.api.updates.UpdateGroupVerifiedInfoChanged;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupMember;
import im.actor.core.entity.Peer;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.groups.GroupsModule;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.eventbus.Event;
import im.actor.runtime.promise.Promise;

/**
 * Applies group updates: the group is loaded again from the server, so its stored copy (and view
 * model) is what the server holds for this user. A new title or avatar is given to its chat (the
 * chat list's row). Role and owner changes are also told to the conductor's processors and posted
 * on the event bus.
 */
public class GroupRouter {

    /**
     * Source of the messages module, the conductor and the event bus that onUpdate notifies after
     * a reload.
     */
    private final ModuleContext context;
    /**
     * Holds the stored groups and performs the reload; onUpdate both reads from and writes to its
     * store.
     */
    private final GroupsModule groups;

    public GroupRouter(ModuleContext context, GroupsModule groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * An update class that groupIdOf does not know throws IllegalArgumentException here,
     * synchronously, before any promise exists. All notifications run inside the map step, so they
     * only happen once the reload has produced its value.
     */
    public Promise<Void> onUpdate(Update update) {
        int gid = groupIdOf(update);
        // A deletion skips the reload and succeeds at once; if the group is not in the store
        // nothing is written, but the promise still succeeds.
        if (update instanceof UpdateGroupDeleted) {
            Group g = groups.getGroups().getValue(gid);
            if (g != null) {
                // The value from changeDeleted is written back with addOrUpdateItem, so the group
                // stays in the store with its new state rather than being removed.
                groups.getGroups().addOrUpdateItem(g.changeDeleted());
            }
            return Promise.success(Void.INSTANCE);
        }
        // Read before the reload, so it holds the owner as it was before this update; the owner
        // branch below compares against it.
        Group before = groups.getGroups().getValue(gid);
        return groups.reload(gid).map(v -> {
            Peer peer = Peer.group(gid);
            // Only title and avatar changes reach the messages module; other field updates end
            // after the reload with no further effect.
            if (update instanceof UpdateGroupTitleChanged || update instanceof UpdateGroupAvatarChanged) {
                context.getMessagesModule().onGroupChanged(gid);
            } else if (update instanceof UpdateGroupMemberRoleChanged) {
                UpdateGroupMemberRoleChanged u = (UpdateGroupMemberRoleChanged) update;
                // Read after the reload, so the guest flag reflects the member list the reload
                // stored.
                Group after = groups.getGroups().getValue(gid);
                // Stays false when the group is missing from the store or the user is not among
                // its members. The loop does not stop at a match, so if a uid appeared twice the
                // last entry would win.
                boolean isGuest = false;
                if (after != null) {
                    for (GroupMember m : after.getMembers()) {
                        if (m.getUid() == u.getUserId()) {
                            isGuest = m.isGuest();
                        }
                    }
                }
                // A promotion posts an extra admin message before the general role message; a
                // demotion posts only the general one. Example: isAdmin true for user 7 posts
                // ConductorUserAdminRoleChanged(7), then ConductorGroupMemberRoleChanged(7, true,
                // guest), then the bus event.
                if (u.getIsAdmin()) {
                    context.getConductor().post(peer, new ConductorUserAdminRoleChanged(u.getUserId()));
                }
                context.getConductor().post(peer, new ConductorGroupMemberRoleChanged(u.getUserId(), u.getIsAdmin(), isGuest));
                context.getEvents().post(new GroupMemberRoleChangedEvent(peer, u.getUserId(), u.getIsAdmin(), isGuest));
            } else if (update instanceof UpdateGroupOwnerChanged) {
                UpdateGroupOwnerChanged u = (UpdateGroupOwnerChanged) update;
                // Notifies only when the owner differs from the pre-reload copy, or when there was
                // no stored copy to compare with; a repeated owner update naming the same user
                // sends nothing.
                if (before == null || before.getOwnerId() != u.getUserId()) {
                    context.getConductor().post(peer, new ConductorGroupOwnerChanged(u.getUserId()));
                    context.getEvents().post(new GroupOwnerChangedEvent(peer, u.getUserId()));
                }
            }
            return Void.INSTANCE;
        });
    }

    /**
     * Tests the update against each supported group update class in turn and returns that class's
     * group id. Every update reaching onUpdate must be one of these, including UpdateGroupDeleted,
     * because onUpdate calls this before its deletion check.
     */
    private static int groupIdOf(Update u) {
        if (u instanceof UpdateGroupTitleChanged) {
            return ((UpdateGroupTitleChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupMemberChanged) {
            return ((UpdateGroupMemberChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupAvatarChanged) {
            return ((UpdateGroupAvatarChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupPermissionsChanged) {
            return ((UpdateGroupPermissionsChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupDeleted) {
            return ((UpdateGroupDeleted) u).getGroupId();
        } else if (u instanceof UpdateGroupExtChanged) {
            return ((UpdateGroupExtChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupParentIdChanged) {
            return ((UpdateGroupParentIdChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupAccessInParentChanged) {
            return ((UpdateGroupAccessInParentChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupMembersUpdated) {
            return ((UpdateGroupMembersUpdated) u).getGroupId();
        } else if (u instanceof UpdateGroupMemberRoleChanged) {
            return ((UpdateGroupMemberRoleChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupMemberDiff) {
            return ((UpdateGroupMemberDiff) u).getGroupId();
        } else if (u instanceof UpdateGroupMembersBecameAsync) {
            return ((UpdateGroupMembersBecameAsync) u).getGroupId();
        } else if (u instanceof UpdateGroupMembersCountChanged) {
            return ((UpdateGroupMembersCountChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupShortNameChanged) {
            return ((UpdateGroupShortNameChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupAboutChanged) {
            return ((UpdateGroupAboutChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupTopicChanged) {
            return ((UpdateGroupTopicChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupOwnerChanged) {
            return ((UpdateGroupOwnerChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupHistoryShared) {
            return ((UpdateGroupHistoryShared) u).getGroupId();
        } else if (u instanceof UpdateGroupFullPermissionsChanged) {
            return ((UpdateGroupFullPermissionsChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupVerifiedInfoChanged) {
            return ((UpdateGroupVerifiedInfoChanged) u).getGroupId();
        } else if (u instanceof UpdateGroupFullExtChanged) {
            return ((UpdateGroupFullExtChanged) u).getGroupId();
        }
        // Any other update class ends here; the message includes the update's string form.
        throw new IllegalArgumentException("Not a group update: " + u);
    }

    /**
     * Posted to the conductor only when a member becomes admin, just before
     * ConductorGroupMemberRoleChanged.
     */
    public static class ConductorUserAdminRoleChanged {

        private final Integer userId;

        public ConductorUserAdminRoleChanged(Integer userId) {
            this.userId = userId;
        }

        public Integer getUserId() {
            return userId;
        }
    }

    /**
     * Posted to the conductor for every role change, admin or not; guest comes from the reloaded
     * member list and is false if the member was not found.
     */
    public static class ConductorGroupMemberRoleChanged {

        private final Integer uid;
        private final Boolean admin;
        private final Boolean guest;

        public ConductorGroupMemberRoleChanged(Integer uid, Boolean admin, Boolean guest) {
            this.uid = uid;
            this.admin = admin;
            this.guest = guest;
        }

        public Integer getUid() {
            return uid;
        }

        public Boolean getAdmin() {
            return admin;
        }

        public Boolean getGuest() {
            return guest;
        }
    }

    /**
     * Posted when the new owner differs from the one stored before the reload, or when no stored
     * copy existed.
     */
    public static class ConductorGroupOwnerChanged {

        private final Integer newOwnerId;

        public ConductorGroupOwnerChanged(Integer newOwnerId) {
            this.newOwnerId = newOwnerId;
        }

        public Integer getNewOwnerId() {
            return newOwnerId;
        }
    }

    /**
     * Bus counterpart of ConductorGroupMemberRoleChanged, posted right after it with the same uid,
     * admin and guest values.
     */
    public static class GroupMemberRoleChangedEvent extends Event {

        /**
         * getType returns this string for every instance.
         */
        public static final String EVENT = "group_member_role_changed";

        private final Peer peer;
        private final int uid;
        private final boolean isAdmin;
        private final boolean isGuest;

        public GroupMemberRoleChangedEvent(Peer peer, int uid, boolean isAdmin, boolean isGuest) {
            this.peer = peer;
            this.uid = uid;
            this.isAdmin = isAdmin;
            this.isGuest = isGuest;
        }

        public Peer getPeer() {
            return peer;
        }

        public int getUid() {
            return uid;
        }

        public boolean isAdmin() {
            return isAdmin;
        }

        public boolean isGuest() {
            return isGuest;
        }

        @Override
        public String getType() {
            return EVENT;
        }
    }

    /**
     * Bus counterpart of ConductorGroupOwnerChanged, posted right after it under the same
     * condition.
     */
    public static class GroupOwnerChangedEvent extends Event {

        /**
         * getType returns this string for every instance.
         */
        public static final String EVENT = "group_owner_changed";

        private final Peer peer;
        private final int newOwnerId;

        public GroupOwnerChangedEvent(Peer peer, int newOwnerId) {
            this.peer = peer;
            this.newOwnerId = newOwnerId;
        }

        public Peer getPeer() {
            return peer;
        }

        public int getNewOwnerId() {
            return newOwnerId;
        }

        @Override
        public String getType() {
            return EVENT;
        }
    }
}
