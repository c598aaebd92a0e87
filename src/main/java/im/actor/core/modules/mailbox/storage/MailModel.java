/*
 * Wraps a Mail together with the storage fields that SQLiteMailbox needs: a random id used as the
 * row key, the sending user id and a date.
 */
package im.actor.core.modules.mailbox.storage;

import im.actor.core.modules.mailbox.entity.Mail;
import im.actor.core.modules.mailbox.entity.MailHistory;

public class MailModel extends Mail {

    public long random_id;
    public int sender_user_id;
    public long date;

    public MailModel(long random_id, int sender_user_id, long date, String subject, String body, String paraph, boolean draft, boolean archive, String in_id, String out_id, Long seen_at, Long from_uid, long[] to_uids, Type type, MailHistory[] history) {
        super(subject, body, paraph, draft, archive, in_id, out_id, seen_at, from_uid, to_uids, type, history);

        this.random_id = random_id;
        this.sender_user_id = sender_user_id;
        this.date = date;
    }

    /**
     * Copies each field of the given mail into a new model next to the storage fields. A null mail
     * gives null, not an empty model.
     */
    public static MailModel create(long random_id, int sender_user_id, long date, Mail mail) {
        if (mail != null) {
            return new MailModel(random_id, sender_user_id, date, mail.subject, mail.body, mail.paraph, mail.draft, mail.archive, mail.in_id, mail.out_id, mail.seen_at, mail.from_uid, mail.to_uids, mail.type, mail.history);
        }
        return null;
    }
}
