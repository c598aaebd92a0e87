/*
 * Checks each incoming sequence update against a fixed set of group update classes and forwards
 * any match, unchanged, to the router of the groups module. The promise from that router becomes
 * the result of process. Any other update gets null instead of a promise. The run method has an
 * empty body, so the class keeps no state of its own beyond the module context it gets from
 * AbsModule.
 */
package im.actor.core.modules.groups;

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
import im.actor.core.modules.AbsModule;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.sequence.processor.SequenceProcessor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.actors.messages.Void;
import im.actor.runtime.promise.Promise;

public class GroupsProcessor extends AbsModule implements SequenceProcessor {

    public GroupsProcessor(ModuleContext context) {
        super(context);
    }

    @Override
    public void run() {

    }

    /**
     * Matching is a chain of instanceof tests over the group update classes. A matching update is
     * passed on as is, and the router's promise is returned as this call's result.
     */
    @Override
    public Promise<Void> process(Update update) {
        // Twenty-one update types are accepted. A group update class missing from this list falls
        // through to the null return and never reaches the router.
        if (update instanceof UpdateGroupTitleChanged ||
                update instanceof UpdateGroupMemberChanged ||
                update instanceof UpdateGroupAvatarChanged ||
                update instanceof UpdateGroupPermissionsChanged ||
                update instanceof UpdateGroupDeleted ||
                update instanceof UpdateGroupExtChanged ||
                update instanceof UpdateGroupParentIdChanged ||
                update instanceof UpdateGroupAccessInParentChanged ||
                update instanceof UpdateGroupMembersUpdated ||
                update instanceof UpdateGroupMemberRoleChanged ||
                update instanceof UpdateGroupMemberDiff ||
                update instanceof UpdateGroupMembersBecameAsync ||
                update instanceof UpdateGroupMembersCountChanged ||
                update instanceof UpdateGroupShortNameChanged ||
                update instanceof UpdateGroupAboutChanged ||
                update instanceof UpdateGroupTopicChanged ||
                update instanceof UpdateGroupOwnerChanged ||
                update instanceof UpdateGroupHistoryShared ||
                update instanceof UpdateGroupFullPermissionsChanged ||
                update instanceof UpdateGroupVerifiedInfoChanged ||
                update instanceof UpdateGroupFullExtChanged) {
            // The router is looked up through the shared module context on every call rather than
            // kept in a field.
            return context().getGroupsModule().getRouter().onUpdate(update);
        }

        // Any other update gets a null result rather than a promise, and so does a null update,
        // because instanceof is false for null.
        return null;
    }
}
