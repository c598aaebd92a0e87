/*
 * Pairs a member id with a position string; the constructor stores member_id into memberId.
 */
package im.actor.core.modules.network.entity;

public class Position {

    public Position(int member_id, String position) {
        this.memberId = member_id;
        this.position = position;
    }

    public int memberId;
    public String position;
}
