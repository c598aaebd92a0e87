/*
 * Mirrors workgroup messages into per-peer SQLiteWorkgroup storage and keeps a readable activity
 * stream beside them. When a message carrying task, transaction or time-track content is handled
 * by updateMessage, the base class runs first. A row is then written to the matching typed table,
 * and a stream entry is added under the same message rid. deleteMessage removes those typed rows
 * by rid, and service messages become stream entries through act. Writes from the UI go out only
 * as messages through the messages module. Reads map storage rows to view models.
 */
package im.actor.core.modules.workgroup;

import android.app.Activity;

import com.annimon.stream.Stream;

import im.actor.core.entity.GroupType;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.ServiceGroupAct;
import im.actor.core.entity.content.system.EntityContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TimeTrackContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.groups.entity.Shortcut;
import im.actor.core.modules.workgroup.storage.SQLiteWorkgroup;
import im.actor.core.modules.workgroup.storage.WgStreamActModel;
import im.actor.core.modules.workgroup.storage.WgTaskModel;
import im.actor.core.modules.workgroup.storage.WgTimeTrackModel;
import im.actor.core.modules.workgroup.storage.WgTransModel;
import im.actor.core.modules.workgroup.util.Formatter;
import im.actor.core.modules.workgroup.view.entity.WgStreamActVM;
import im.actor.core.modules.workgroup.view.entity.WgTaskVM;
import im.actor.core.modules.workgroup.view.entity.WgTimeTrackVM;
import im.actor.core.modules.workgroup.view.entity.WgTransVM;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.R;
import im.actor.sdk.util.ActorSDKMessenger;

import java.util.List;

public class WorkgroupModule extends EntityModule<SQLiteWorkgroup> {
    public WorkgroupModule(ModuleContext context) {
        super(context, GroupType.WORKGROUP, SQLiteWorkgroup.class);
    }

    @Override
    protected void act(Peer entityPeer, int senderUid, long date, long rid, ServiceContent content, boolean isLoading) {
        // Group actions keep their structured fields (who, before, after, where) with null text,
        // so they can be rendered later. Any other service content is turned into full text now,
        // with who and where set to 0 because it has no structured data.
        if (content instanceof ServiceGroupAct) {
            ServiceGroupAct act = (ServiceGroupAct) content;
            getStorage(entityPeer).addOrUpdateAct(
                    new WgStreamActModel(rid, act.getWho(), null, act.getBefore(), act.getAfter(),
                            act.getWhere(),
                            date));
        } else {
            // Formatted with GroupType.WORKGROUP, so the wording follows this kind of group.
            String actText = ActorSDKMessenger.messenger()
                    .getFormatter()
                    .formatFullServiceMessage(senderUid, content, GroupType.WORKGROUP);
            getStorage(entityPeer).addOrUpdateAct(
                    new WgStreamActModel(rid, 0, actText, null, null,
                            0L,
                            date));
        }
    }

    @Override
    protected void updateMessage(Peer entityPeer, Message message, EntityContent body, ChangeType changeType) {
        // The base class handles the message first; the typed storage below is added on top of it,
        // not in its place.
        super.updateMessage(entityPeer, message, body, changeType);

        if (body instanceof TaskContent) {
            TaskContent taskContent = (TaskContent) body;
            // The row is keyed by the message rid, which is what deleteMessage later removes by.
            // Status is stored as its raw value, and member id starts at 0.
            getStorage(entityPeer).addOrUpdateTask(
                    new WgTaskModel(message.getRid(), message.getSenderId(), taskContent._title, taskContent._description,
                            taskContent._status.getValue(), taskContent._list_id, 0L, message.getDate())
            );

            // Every typed row gets a stream entry with the same rid. The rid is passed again in
            // the slot that act fills from act.getWhere(). The text is the localized create-task
            // string with the task title filled in.
            getStorage(entityPeer).addOrUpdateAct(
                    new WgStreamActModel(message.getRid(), message.getSenderId(),
                            AndroidContext.getContext().getString(R.string.wg_act_create_task, taskContent._title),
                            null, null,
                            message.getRid(),
                            message.getDate()));
        } else if (body instanceof TransactionContent) {
            TransactionContent transactionContent = (TransactionContent) body;
            getStorage(entityPeer).addOrUpdateTransaction(
                    new WgTransModel(message.getRid(), message.getSenderId(), transactionContent.type,
                            transactionContent.amount, transactionContent.title, transactionContent.category_id,
                            transactionContent.source_id, transactionContent.transaction_date, message.getDate())
            );
            // The amount is passed through Formatter.amount for the stream text only; the
            // transaction row keeps the raw amount.
            getStorage(entityPeer).addOrUpdateAct(
                    new WgStreamActModel(message.getRid(), message.getSenderId(),
                            AndroidContext.getContext().getString(R.string.wg_act_create_trans,
                                    Formatter.amount(transactionContent.amount, true)),
                            null, null,
                            message.getRid(),
                            message.getDate()));
        } else if (body instanceof TimeTrackContent) {
            TimeTrackContent timeTrackContent = (TimeTrackContent) body;
            // Start, end and miscellaneous duration are copied unchanged, and the message date
            // records when the entry was sent.
            getStorage(entityPeer).addOrUpdateTimeTrack(
                    new WgTimeTrackModel(message.getRid(), message.getSenderId(), timeTrackContent.startDate,
                            timeTrackContent.endDate, timeTrackContent.miscellaneousDuration,
                            timeTrackContent.description, message.getDate())
            );
            getStorage(entityPeer).addOrUpdateAct(
                    new WgStreamActModel(message.getRid(), message.getSenderId(),
                            AndroidContext.getContext().getString(R.string.wg_act_create_time_track),
                            null, null,
                            message.getRid(),
                            message.getDate()));
        }

    }

    @Override
    protected void changes(Peer peer, ChangeType type, Message message) {

    }

    @Override
    protected void deleteMessage(Peer entityPeer, long rid, EntityContent typedContent) {
        // Base cleanup runs first, then the matching typed row is removed by rid. Other content
        // types touch no typed table.
        super.deleteMessage(entityPeer, rid, typedContent);
        if (typedContent instanceof TaskContent) {
            getStorage(entityPeer).removeTask(rid);
        } else if (typedContent instanceof TransactionContent) {
            getStorage(entityPeer).removeTransaction(rid);
        } else if (typedContent instanceof TimeTrackContent) {
            getStorage(entityPeer).removeTimeTrack(rid);
        }
    }

    @Override
    protected void deleteMessage(Peer entityPeer, long rid, String rawJson) {

    }

    @Override
    protected void updateMessage(Peer peer, Message message, String json, ChangeType type) {

    }

    @Override
    public Shortcut[] getGroupShortcuts(Activity activity, Peer peer) {
        return new Shortcut[0];
    }

    public List<WgStreamActVM> getStream(Peer peer) {
        // Each stored stream row passes through WgStreamActVM.create, in the order storage returns
        // the rows.
        return Stream.of(getStorage(peer).getStream()).map(WgStreamActVM::create).toList();
    }

    public void create(Peer peer, AbsContent content) {
        // Only sends the content as a JSON message. The typed tables in this class are filled by
        // updateMessage, not here.
        context().getMessagesModule().sendJson(peer, content, null, null, null, null);
    }

    public void update(Peer peer, long rid, String content) {
        // Replaces the JSON body of the message with this rid.
        context().getMessagesModule().updateJson(peer, content, rid, null);
    }

    public void delete(Peer peer, long rid) {
        // Deletes just this one message. Its typed row is removed in deleteMessage.
        context().getMessagesModule().deleteMessages(peer, new long[]{rid});
    }

    public List<WgTaskVM> getTasks(Peer peer) {
        SQLiteWorkgroup storage = getStorage(peer);
        // Copies each task row field by field into a view model, including the member id that
        // updateMessage stores as 0.
        return Stream.of(storage.getTasks(0L))
                .map(t -> new WgTaskVM(t.id, t.senderId, t.title, t.description, t.status, t.listId, t.memberId, t.date))
                .toList();
    }

    public List<WgTransVM> getTransactions(Peer peer) {
        SQLiteWorkgroup storage = getStorage(peer);
        return Stream.of(storage.getTransactions(20))
                .map(t -> new WgTransVM(t.id, t.senderId, t.type.getValue(), t.amount, t.title, t.catId, t.sourceId, t.ddate,
                        t.date))
                .toList();
    }

    public List<WgTimeTrackVM> getTimeTracks(Peer peer) {
        SQLiteWorkgroup storage = getStorage(peer);
        // Each time-track row becomes one view model, with no reordering or filtering here.
        return Stream.of(storage.getTimeTracks(20))
                .map(t -> new WgTimeTrackVM(t.id, t.senderId, t.startDate, t.endDate, t.miscellaneousDuration,
                        t.description, t.date))
                .toList();
    }
}
