/*
 * Holds one task row in public mutable fields that SQLiteWorkgroup reads and writes by column
 * position; memberId is a boxed Long, so unlike the primitive fields it can be null.
 */
package im.actor.core.modules.workgroup.storage;

public class WgTaskModel {
    public long id;
    public int senderId;
    public String title;
    public String description;
    public int status;
    public long listId;
    public Long memberId;
    public long date;

    public WgTaskModel(long id, int senderId, String title, String description, int status, long listId, Long memberId, long date) {
        this.id = id;
        this.senderId = senderId;
        this.title = title;
        this.description = description;
        this.status = status;
        this.listId = listId;
        this.memberId = memberId;
        this.date = date;
    }
}
