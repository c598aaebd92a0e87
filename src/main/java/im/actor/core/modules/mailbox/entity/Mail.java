/*
 * Mail entity with public mutable fields, built directly or copied from a MailVM by create. The
 * Type enum maps new, reply and forward to the ints 0, 1 and 2 and back.
 */
package im.actor.core.modules.mailbox.entity;

import im.actor.core.modules.common.EntityModel;
import im.actor.core.modules.mailbox.view.entity.MailVM;

public class Mail implements EntityModel {

    public static final String DATA_TYPE = "mail";

    /**
     * A null input returns null. Otherwise the fields are assigned directly, so to_uids and
     * history are the same arrays held by the MailVM, and random_id, sender and date are not
     * carried over.
     */
    public static Mail create(MailVM mail){
        if (mail != null) {
            return new Mail(
                mail.subject,
                mail.body,
                mail.paraph,
                mail.draft,
                mail.archive,
                mail.in_id,
                mail.out_id,
                mail.seen_at,
                mail.from_uid,
                mail.to_uids,
                mail.type,
                mail.history
            );
        }
        else {
            return null;
        }
    }

    public enum Type {
        NEW(0), REPLY(1), FORWARD(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static Type parse(int value) {
            switch (value) {
                // default comes before case 0, so any unknown int, such as 7 or -1, parses as NEW.
                default:
                case 0:
                    return NEW;
                case 1:
                    return REPLY;
                case 2:
                    return FORWARD;
            }
        }
    }

    public String subject;
    public String body;
    public String paraph;
    public boolean draft;
    public boolean archive;
    public String in_id;
    public String out_id;
    public Long seen_at;
    /**
     * This is a boxed Long so it can be null; the tab list treats a null from_uid as having no
     * sender and hides reply.
     */
    public Long from_uid;
    public long[] to_uids;
    public Type type;
    public MailHistory[] history;

    public Mail(String subject, String body, String paraph, boolean draft, boolean archive, String in_id, String out_id, Long seen_at, Long from_uid, long[] to_uids, Type type, MailHistory[] history) {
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
}
