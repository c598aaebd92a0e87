/*
 * Maps an update frame's header to its Update class and fills a new instance from the body with
 * Bser.parse. ActorApi.onFrame calls it for every UPDATE frame: a null result is logged and
 * dropped, while an IOException from a malformed body propagates and ends the connection. An
 * update type has to be imported and given a case here before it can be received.
 */
package im.actor.core.network.parser;

import im.actor.core.api.updates.UpdateCallAnswered;
import im.actor.core.api.updates.UpdateCallEnded;
import im.actor.core.api.updates.UpdateChatDelete;
import im.actor.core.api.updates.UpdateChatGroupsChanged;
import im.actor.core.api.updates.UpdateContactRegistered;
import im.actor.core.api.updates.UpdateContactsAdded;
import im.actor.core.api.updates.UpdateContactsRemoved;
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
import im.actor.core.api.updates.UpdateIncomingCall;
import im.actor.core.api.updates.UpdateMessage;
import im.actor.core.api.updates.UpdateMessageArchived;
import im.actor.core.api.updates.UpdateMessageContentChanged;
import im.actor.core.api.updates.UpdateMessageDelete;
import im.actor.core.api.updates.UpdateMessageRead;
import im.actor.core.api.updates.UpdateMessageSent;
import im.actor.core.api.updates.UpdateReactionsUpdate;
import im.actor.core.api.updates.UpdateMessageExtChanged;
import im.actor.core.api.updates.UpdateTyping;
import im.actor.core.api.updates.UpdateUserAboutChanged;
import im.actor.core.api.updates.UpdateUserAvatarChanged;
import im.actor.core.api.updates.UpdateUserLocalNameChanged;
import im.actor.core.api.updates.UpdateUserNameChanged;
import im.actor.core.api.updates.UpdateUserNickChanged;
import im.actor.core.api.updates.UpdateUserPresence;
import im.actor.core.api.updates.UpdateWalletChanged;
import im.actor.runtime.bser.Bser;

import java.io.IOException;

/**
 * Turns the header and body of an update frame into its Update class; null for a header this
 * client does not know.
 */
public final class UpdatesParser {

    /**
     * Holds only a static method, so it is never instantiated.
     */
    private UpdatesParser() {
    }

    /**
     * Reads nothing for an unknown header; for a known one, a parse failure is thrown rather than
     * returned as null.
     */
    public static Update read(int header, byte[] body) throws IOException {
        // Case labels must be compile-time constants and distinct, so each HEADER is a constant
        // and no two classes can share a value without a compile error.
        switch (header) {
            case UpdateCallAnswered.HEADER:
                // Each branch parses into a freshly made instance, so no state carries over
                // between frames, and returning it as Update compiles only because each class
                // extends Update.
                return Bser.parse(new UpdateCallAnswered(), body);
            case UpdateCallEnded.HEADER:
                return Bser.parse(new UpdateCallEnded(), body);
            case UpdateChatDelete.HEADER:
                return Bser.parse(new UpdateChatDelete(), body);
            case UpdateChatGroupsChanged.HEADER:
                return Bser.parse(new UpdateChatGroupsChanged(), body);
            case UpdateContactRegistered.HEADER:
                return Bser.parse(new UpdateContactRegistered(), body);
            case UpdateContactsAdded.HEADER:
                return Bser.parse(new UpdateContactsAdded(), body);
            case UpdateContactsRemoved.HEADER:
                return Bser.parse(new UpdateContactsRemoved(), body);
            case UpdateGroupAboutChanged.HEADER:
                return Bser.parse(new UpdateGroupAboutChanged(), body);
            case UpdateGroupAccessInParentChanged.HEADER:
                return Bser.parse(new UpdateGroupAccessInParentChanged(), body);
            case UpdateGroupAvatarChanged.HEADER:
                return Bser.parse(new UpdateGroupAvatarChanged(), body);
            case UpdateGroupDeleted.HEADER:
                return Bser.parse(new UpdateGroupDeleted(), body);
            case UpdateGroupExtChanged.HEADER:
                // GroupExtChanged and GroupFullExtChanged have separate headers; the header alone
                // decides which class parses the body, with no fallback from one to the other.
                return Bser.parse(new UpdateGroupExtChanged(), body);
            case UpdateGroupFullExtChanged.HEADER:
                return Bser.parse(new UpdateGroupFullExtChanged(), body);
            case UpdateGroupFullPermissionsChanged.HEADER:
                return Bser.parse(new UpdateGroupFullPermissionsChanged(), body);
            case UpdateGroupHistoryShared.HEADER:
                return Bser.parse(new UpdateGroupHistoryShared(), body);
            case UpdateGroupMemberChanged.HEADER:
                return Bser.parse(new UpdateGroupMemberChanged(), body);
            case UpdateGroupMemberDiff.HEADER:
                return Bser.parse(new UpdateGroupMemberDiff(), body);
            case UpdateGroupMemberRoleChanged.HEADER:
                return Bser.parse(new UpdateGroupMemberRoleChanged(), body);
            case UpdateGroupMembersBecameAsync.HEADER:
                return Bser.parse(new UpdateGroupMembersBecameAsync(), body);
            case UpdateGroupMembersCountChanged.HEADER:
                return Bser.parse(new UpdateGroupMembersCountChanged(), body);
            case UpdateGroupMembersUpdated.HEADER:
                return Bser.parse(new UpdateGroupMembersUpdated(), body);
            case UpdateGroupOwnerChanged.HEADER:
                return Bser.parse(new UpdateGroupOwnerChanged(), body);
            case UpdateGroupParentIdChanged.HEADER:
                return Bser.parse(new UpdateGroupParentIdChanged(), body);
            case UpdateGroupPermissionsChanged.HEADER:
                return Bser.parse(new UpdateGroupPermissionsChanged(), body);
            case UpdateGroupShortNameChanged.HEADER:
                return Bser.parse(new UpdateGroupShortNameChanged(), body);
            case UpdateGroupTitleChanged.HEADER:
                return Bser.parse(new UpdateGroupTitleChanged(), body);
            case UpdateGroupTopicChanged.HEADER:
                return Bser.parse(new UpdateGroupTopicChanged(), body);
            case UpdateGroupVerifiedInfoChanged.HEADER:
                return Bser.parse(new UpdateGroupVerifiedInfoChanged(), body);
            case UpdateIncomingCall.HEADER:
                return Bser.parse(new UpdateIncomingCall(), body);
            case UpdateMessage.HEADER:
                // The header fully decides the class: a body sent under the wrong header is parsed
                // by the class that header names and most likely fails with an IOException.
                return Bser.parse(new UpdateMessage(), body);
            case UpdateMessageArchived.HEADER:
                return Bser.parse(new UpdateMessageArchived(), body);
            case UpdateMessageContentChanged.HEADER:
                return Bser.parse(new UpdateMessageContentChanged(), body);
            case UpdateMessageDelete.HEADER:
                return Bser.parse(new UpdateMessageDelete(), body);
            case UpdateMessageRead.HEADER:
                return Bser.parse(new UpdateMessageRead(), body);
            case UpdateMessageSent.HEADER:
                return Bser.parse(new UpdateMessageSent(), body);
            case UpdateReactionsUpdate.HEADER:
                // Case order has no effect; dispatch is by value, so this case can sit anywhere in
                // the switch.
                return Bser.parse(new UpdateReactionsUpdate(), body);
            case UpdateMessageExtChanged.HEADER:
                return Bser.parse(new UpdateMessageExtChanged(), body);
            case UpdateTyping.HEADER:
                return Bser.parse(new UpdateTyping(), body);
            case UpdateUserAboutChanged.HEADER:
                return Bser.parse(new UpdateUserAboutChanged(), body);
            case UpdateUserAvatarChanged.HEADER:
                return Bser.parse(new UpdateUserAvatarChanged(), body);
            case UpdateUserLocalNameChanged.HEADER:
                return Bser.parse(new UpdateUserLocalNameChanged(), body);
            case UpdateUserNameChanged.HEADER:
                return Bser.parse(new UpdateUserNameChanged(), body);
            case UpdateUserNickChanged.HEADER:
                return Bser.parse(new UpdateUserNickChanged(), body);
            case UpdateUserPresence.HEADER:
                return Bser.parse(new UpdateUserPresence(), body);
            case UpdateWalletChanged.HEADER:
                // The last case; new update types follow the same pattern of a new instance passed
                // to Bser.parse.
                return Bser.parse(new UpdateWalletChanged(), body);
            default:
                // An unknown header yields null without reading the body; the frame is already
                // fully read, so the stream stays in step.
                return null;
        }
    }
}
