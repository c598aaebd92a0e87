/*
 * Holds an attachment's URI and rid, with an optional message; the two-argument constructor leaves
 * the message null.
 */
package im.actor.core.modules.mailbox.view.entity;

import android.net.Uri;

import im.actor.core.entity.Message;

public class AttachmentVM {

    public Uri uri;
    public Long rid;
    public Message message;

    public AttachmentVM(Uri uri, Long rid) {
        this(uri, rid, null);
    }

    public AttachmentVM(Uri uri, Long rid, Message message) {
        this.uri = uri;
        this.rid = rid;
        this.message = message;
    }
}
