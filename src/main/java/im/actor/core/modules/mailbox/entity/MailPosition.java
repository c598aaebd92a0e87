/*
 * Pairs a group with a position string, both held as mutable public fields.
 */
package im.actor.core.modules.mailbox.entity;

import im.actor.core.entity.Group;

public class MailPosition {

    public Group group;
    public String position;

    public MailPosition(Group group, String position) {
        this.group = group;
        this.position = position;
    }
}
