/*
 * Pairs a mail with a position index supplied by its creator.
 */
package im.actor.core.modules.mailbox.view.entity;

public class MailSection {

    public int index;
    public MailVM model;

    public MailSection(MailVM model, int index) {
        this.model = model;
        this.index = index;
    }
}
