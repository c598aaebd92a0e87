/*
 * Routes conductor events for one EntityModule into that module's hooks. The constructor registers
 * the instance with the conductor, and conductorProcess first drops every event for peers the
 * module does not support, then dispatches on the event's class. Message load, receive, send, sent
 * and change events call changes and then updateMessage, or act for service content on load and
 * receive. Errors and deletions go to the delete hooks, archive and unarchive events are filtered
 * against local messages, and history-load and group-role events go to the module's notifiers and
 * hooks. conductorProcessUpdate forwards only the updates the module accepts, and the class keeps
 * no state besides the module reference.
 */
package im.actor.core.modules.common;

import im.actor.core.api.ApiCollectionData;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.JsonContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.conductor.ConductorProcessor;
import im.actor.core.modules.groups.router.GroupRouter;
import im.actor.core.modules.messaging.history.ConversationHistoryActor;
import im.actor.core.modules.messaging.router.RouterActor;
import im.actor.core.network.parser.Update;
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel;
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.ArrayList;
import java.util.List;

class EntityProcessor implements ConductorProcessor {

    /**
     * Raw-typed reference to the module; all dispatch goes through it.
     */
    private EntityModule module;

    EntityProcessor(ModuleContext context, EntityModule module) {
        this.module = module;
        // Registration happens here, so building the object is enough to start receiving events,
        // and the conductor keeps it reachable.
        context.getConductor().addProcessor(this);
    }

    @Override
    public void conductorProcess(Peer peer, Object message) {
        // This check guards every per-peer event below, including load progress, collection data
        // and role changes, so none of them reach the module for groups of another type or for
        // non-group peers.
        if (!module.isSupported(peer)) {
            return;
        }

        // For loaded history, changes runs first; then the content type picks the path: JSON goes
        // as raw text, entity content through its overload, and service content to act with
        // forLoadMore true. Any other content gets only the changes call.
        if (message instanceof RouterActor.ConductorMessageLoad) {
            Message m = ((RouterActor.ConductorMessageLoad) message).getMessage();
            module.changes(peer, EntityModule.ChangeType.LOAD, m);
            AbsContent content = m.getContent();
            if (content instanceof JsonContent) {
                module.updateMessage(peer, m, ((JsonContent) content).getRawJson(), EntityModule.ChangeType.LOAD);
            } else if (content instanceof EntityContent) {
                module.updateMessage(peer, m, (EntityContent) content, EntityModule.ChangeType.LOAD);
            } else if (content instanceof ServiceContent) {
                module.act(peer, m.getSenderId(), m.getDate(), m.getRid(), (ServiceContent) content, true);
            }
        } else if (message instanceof RouterActor.ConductorMessageReceive) {
            Message m = ((RouterActor.ConductorMessageReceive) message).getMessage();
            module.changes(peer, EntityModule.ChangeType.INCOMING, m);
            m.getRid();
            AbsContent content = m.getContent();
            if (content instanceof JsonContent) {
                module.updateMessage(peer, m, ((JsonContent) content).getRawJson(), EntityModule.ChangeType.INCOMING);
            } else if (content instanceof EntityContent) {
                module.updateMessage(peer, m, (EntityContent) content, EntityModule.ChangeType.INCOMING);
            } else if (content instanceof ServiceContent) {
                module.act(peer, m.getSenderId(), m.getDate(), m.getRid(), (ServiceContent) content, false);
            }
        } else if (message instanceof RouterActor.ConductorMessageSend) {
            Message m = ((RouterActor.ConductorMessageSend) message).getMessage();
            module.changes(peer, EntityModule.ChangeType.OUTGOING, m);
            AbsContent content = m.getContent();
            if (content instanceof JsonContent) {
                module.updateMessage(peer, m, ((JsonContent) content).getRawJson(), EntityModule.ChangeType.OUTGOING);
            } else if (content instanceof EntityContent) {
                module.updateMessage(peer, m, (EntityContent) content, EntityModule.ChangeType.OUTGOING);
            }
        } else if (message instanceof RouterActor.ConductorMessageSent) {
            Message m = ((RouterActor.ConductorMessageSent) message).getMessage();
            module.changes(peer, EntityModule.ChangeType.SENT, m);
            AbsContent content = m.getContent();
            if (content instanceof JsonContent) {
                module.updateMessage(peer, m, ((JsonContent) content).getRawJson(), EntityModule.ChangeType.SENT);
            } else if (content instanceof EntityContent) {
                module.updateMessage(peer, m, (EntityContent) content, EntityModule.ChangeType.SENT);
            }
        } else if (message instanceof RouterActor.ConductorMessageError) {
            Message m = ((RouterActor.ConductorMessageError) message).getMessage();
            module.changes(peer, EntityModule.ChangeType.FAILED, m);
            AbsContent content = m.getContent();
            if (content instanceof JsonContent) {
                module.deleteMessage(peer, m.getRid(), ((JsonContent) content).getRawJson());
            } else if (content instanceof EntityContent) {
                module.deleteMessage(peer, m.getRid(), (EntityContent) content);
            }
        } else if (message instanceof RouterActor.ConductorMessageChange) {
            Message m = ((RouterActor.ConductorMessageChange) message).getMessage();
            module.changes(peer, EntityModule.ChangeType.UPDATE, m);
            AbsContent content = m.getContent();
            if (content instanceof JsonContent) {
                module.updateMessage(peer, m, ((JsonContent) content).getRawJson(), EntityModule.ChangeType.UPDATE);
            } else if (content instanceof EntityContent) {
                module.updateMessage(peer, m, (EntityContent) content, EntityModule.ChangeType.UPDATE);
            }
        } else if (message instanceof RouterActor.ConductorMessageDelete) {
            RouterActor.ConductorMessageDelete msg = (RouterActor.ConductorMessageDelete) message;
            module.deleteMessages(peer, msg.getRids());
        } else if (message instanceof RouterActor.ConductorMessageArchive) {
            RouterActor.ConductorMessageArchive msg = (RouterActor.ConductorMessageArchive) message;
            List<Long> filteredMessagesIds = new ArrayList<>();
            List<Long> unknownMessages = new ArrayList<>();
            for (Long rid : msg.getRids()) {
                Message localMessage = ActorSDKMessenger.messenger().getConversationEngine(peer).getValue(rid);
                if (localMessage == null) {
                    unknownMessages.add(rid);
                } else {
                    AbsContent content = localMessage.getContent();
                    if (content instanceof JsonContent || content instanceof EntityContent) {
                        filteredMessagesIds.add(rid);
                    }
                }
            }
            // onConversationOpen is called only when at least one rid was missing; the missing
            // rids are not passed to archiveMessages.
            if (unknownMessages.isEmpty() == false) {
                ActorSDKMessenger.messenger().onConversationOpen(peer, unknownMessages);
            }
            module.archiveMessages(peer, filteredMessagesIds);
        } else if (message instanceof RouterActor.ConductorMessageUnarchive) {
            RouterActor.ConductorMessageUnarchive msg = (RouterActor.ConductorMessageUnarchive) message;
            List<Long> filteredMessagesIds = new ArrayList<>();
            List<Long> unknownMessages = new ArrayList<>();
            for (Long rid : msg.getRids()) {
                Message localMessage = ActorSDKMessenger.messenger().getConversationEngine(peer).getValue(rid);
                if (localMessage == null) {
                    unknownMessages.add(rid);
                } else {
                    AbsContent content = localMessage.getContent();
                    if (content instanceof JsonContent || content instanceof EntityContent) {
                        filteredMessagesIds.add(rid);
                    }
                }

            }
            if (unknownMessages.isEmpty() == false) {
                ActorSDKMessenger.messenger().onConversationOpen(peer, unknownMessages);
            }
            module.unarchiveMessages(peer, filteredMessagesIds);
        } else if (message instanceof RouterActor.ConductorDialogDelete) {
            module.delete(peer);
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCollectionData) {
            ConversationHistoryActor.ConductorLoadCollectionData msg = (ConversationHistoryActor.ConductorLoadCollectionData) message;
            // Only collection data of type 1 is stored as divisions; any other type is ignored
            // here.
            if (msg.getType() == 1) {
                ArrayList<DivisionModel> divisions = new ArrayList<>();
                for (ApiCollectionData data : msg.getCollectionData()) {
                    // Each collection item becomes one division with its id, value, parent id and
                    // type copied over; the type is unboxed to an int.
                    divisions.add(new DivisionModel(data.getId(), data.getValue(), data.getParentId(), data.getType().intValue()));
                }
                // The whole batch is saved in one addDivisions call once the loop is done.
                DivisionsStorage.Companion.getDatabase().addDivisions(divisions);
            }
        } else if (message instanceof ConversationHistoryActor.ConductorLoadProgress) {
            ConversationHistoryActor.ConductorLoadProgress msg = (ConversationHistoryActor.ConductorLoadProgress) message;
            module.onLoadProgress(peer, msg.getValue(), msg.getMaximum(), msg.isCollectionData(), msg.isArchive());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadComplete) {
            ConversationHistoryActor.ConductorLoadComplete msg = (ConversationHistoryActor.ConductorLoadComplete) message;
            module.onLoadComplete(peer, msg.isArchive());
        } else if (message instanceof ConversationHistoryActor.ConductorLoadCanceled) {
            module.onLoadCanceled(peer);
        } else if (message instanceof ConversationHistoryActor.ConductorLoadFailed) {
            module.onLoadFailed(peer);
        } else if (message instanceof GroupRouter.ConductorUserAdminRoleChanged) {
            GroupRouter.ConductorUserAdminRoleChanged msg = (GroupRouter.ConductorUserAdminRoleChanged) message;
            module.onMemberBecameAdmin(peer, msg.getUserId());
        } else if (message instanceof GroupRouter.ConductorGroupMemberRoleChanged) {
            GroupRouter.ConductorGroupMemberRoleChanged msg = (GroupRouter.ConductorGroupMemberRoleChanged) message;
            module.onMemberRoleChanged(peer, msg.getUid(), msg.getAdmin(), msg.getGuest());
        } else if (message instanceof GroupRouter.ConductorGroupOwnerChanged) {
            GroupRouter.ConductorGroupOwnerChanged msg = (GroupRouter.ConductorGroupOwnerChanged) message;
            module.onGroupOwnerChanged(peer, msg.getNewOwnerId());
        }


    }

    /**
     * No peer check applies here; whether an update reaches handleUpdate depends only on
     * isSupportedUpdate.
     */
    @Override
    public void conductorProcessUpdate(Update update) {
        if (module.isSupportedUpdate(update)) {
            module.handleUpdate(update);
        }
    }
}
