/*
 * Snapshot of a MailVM kept in another mail's history, built as a MailModel from the view model's
 * fields. In forwarded entries the subject and body are cleared after the super call.
 */
package im.actor.core.modules.mailbox.entity;

import im.actor.core.modules.mailbox.storage.MailModel;
import im.actor.core.modules.mailbox.view.entity.MailVM;

public class MailHistory extends MailModel {

    public MailHistory(MailVM model, boolean isForward) {
        super(
                model.random_id,
                model.sender_user_id,
                model.date ,
                model.subject,
                model.body,
                model.paraph,
                model.draft,
                model.archive,
                model.in_id,
                model.out_id,
                model.seen_at,
                model.from_uid,
                model.to_uids,
                model.type,
                null
        );

        // Forwarded history entries keep only the metadata
        if (isForward) {
            subject = null;
            body = null;
        }
    }

    /**
     * Turns the snapshot back into a view model through MailVM.create so it can be displayed.
     */
    public MailVM getMail() {
        return MailVM.create(this);
    }
}
