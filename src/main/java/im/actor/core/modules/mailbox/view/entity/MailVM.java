/*
 * Mail view model stored in list engines and persisted with Bser. The id is random_id, sorting is
 * by date and search is by subject. Instances come from a MailModel via create, or from bytes via
 * parse, which reads the same numbered tags serialize writes: scalars in tags 1 to 13, receivers
 * repeated in tag 14, and history entries nested as MailVM objects in tag 15.
 */
package im.actor.core.modules.mailbox.view.entity;

import im.actor.core.entity.Peer;
import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.entity.MailHistory;
import im.actor.core.modules.mailbox.storage.MailModel;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.collections.ArrayUtils;
import im.actor.runtime.storage.ListEngineItem;
import im.actor.sdk.util.ActorSDKMessenger;

import java.io.IOException;
import java.util.List;

public class MailVM extends BserObject implements ListEngineItem {

    /**
     * Copies each MailModel field one to one; a null model yields null.
     */
    public static MailVM create(MailModel model) {
        if (model != null) {
            return new MailVM(model.random_id, model.sender_user_id, model.date, model.subject, model.body,
                    model.paraph, model.draft, model.archive, model.in_id, model.out_id,
                    model.seen_at, model.from_uid, model.to_uids, model.type, model.history);
        }
        return null;
    }

    /**
     * A history looked up from the mailbox module by peer and random_id replaces the model's
     * history only when it has entries; an empty lookup keeps the copied history. A null model
     * returns null without any lookup.
     */
    public static MailVM create(Peer peer, MailModel model) {
        MailVM mail = create(model);
        if (mail != null) {
            MailHistory[] history = ActorSDKMessenger.messenger().getMailboxModule().getMailHistory(peer, model.random_id);
            if (history.length > 0) {
                mail.history = history;
            }
        }
        return mail;
    }

    /**
     * List engines use this to create an empty instance before parse fills it.
     */
    public static final BserCreator<MailVM> CREATOR = new BserCreator<MailVM>() {
        @Override
        public MailVM createInstance() {
            return new MailVM();
        }
    };

    public static MailVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new MailVM(), data);
    }

    /**
     * Neither parse nor serialize touches counter, so it does not survive a Bser round trip.
     */
    public int counter;
    public long random_id;
    public int sender_user_id;
    public long date;
    public String subject;
    public String body;
    public String paraph;
    public boolean draft;
    public boolean archive;
    public String in_id;
    public String out_id;
    /**
     * seen_at and from_uid are boxed so null can mean absent. They map to optional tags 11 and 12,
     * which serialize omits when null.
     */
    public Long seen_at;
    public Long from_uid;
    public long[] to_uids;
    public Mail.Type type;

    public MailHistory[] history;

    private MailVM() {
    }

    public MailVM(long random_id, int sender_user_id, long date, String subject, String body,
                  String paraph, boolean draft, boolean archive, String in_id, String out_id,
                  Long seen_at, Long from_uid, long[] to_uids, Mail.Type type, MailHistory[] history) {
        this.random_id = random_id;
        this.sender_user_id = sender_user_id;
        this.date = date;
        this.subject = subject;
        this.body = body;
        this.paraph = paraph;
        this.draft = draft;
        this.archive = archive;
        this.in_id = in_id;
        this.out_id = out_id;
        this.seen_at = seen_at;
        this.from_uid = from_uid;
        this.to_uids = to_uids;
        this.type = type;
        this.history = history;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        random_id = values.getLong(1);
        sender_user_id = values.getInt(2);
        date = values.getLong(3);
        subject = values.getString(4);
        body = values.getString(5);
        paraph = values.getString(6);
        draft = values.getBool(7);
        archive = values.getBool(8);
        in_id = values.getString(9);
        out_id = values.getString(10);
        seen_at = values.optLong(11);
        from_uid = values.optLong(12);
        type = Mail.Type.parse(values.getInt(13));
        // The repeated tags are read only when present, so a mail without receivers or history
        // keeps those arrays null.
        if (values.getRepeatedCount(14) > 0) {
            to_uids = ArrayUtils.toLongArray(values.getRepeatedLong(14));
        }
        if (values.getRepeatedCount(15) > 0) {
            List<byte[]> mails = values.getRepeatedBytes(15);
            history = new MailHistory[mails.size()];
            for (int i = 0; i < history.length; i++) {
                // Each tag 15 entry is parsed recursively as a full MailVM and wrapped in a
                // MailHistory.
                history[i] = new MailHistory(MailVM.fromBytes(mails.get(i)), false);
            }
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, random_id);
        writer.writeInt(2, sender_user_id);
        writer.writeLong(3, date);
        writer.writeString(4, subject);
        writer.writeString(5, body);
        writer.writeString(6, paraph);
        writer.writeBool(7, draft);
        writer.writeBool(8, archive);
        writer.writeString(9, in_id);
        writer.writeString(10, out_id);
        if (seen_at != null) {
            writer.writeLong(11, seen_at);
        }
        if (from_uid != null) {
            writer.writeLong(12, from_uid);
        }
        // type has no null guard, so serializing requires it to be set.
        writer.writeInt(13, type.getValue());
        if (to_uids != null) {
            // Each receiver is written as one repeated tag 14 value, in array order.
            for (long to_uid : to_uids) {
                writer.writeLong(14, to_uid);
            }
        }
        if (history != null) {
            for (MailHistory mailHistory : history) {
                // Each history entry is converted with create and nested under tag 15; parse reads
                // these entries back as bytes.
                writer.writeObject(15, MailVM.create(mailHistory));
            }
        }
    }

    @Override
    public long getEngineId() {
        return random_id;
    }

    @Override
    public long getEngineSort() {
        return date;
    }

    @Override
    public String getEngineSearch() {
        return subject;
    }

    /**
     * The remaining engine hooks return null: no parent, quote, forced-public flag or JSON type.
     */
    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }

    @Override
    public String getJsonType() {
        return null;
    }
}
