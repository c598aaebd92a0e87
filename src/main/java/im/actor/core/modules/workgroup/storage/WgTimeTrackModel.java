/*
 * Holds one time-track row in public mutable fields that SQLiteWorkgroup binds and reads;
 * startDate, endDate and date are longs, while miscellaneousDuration is a primitive int.
 */
package im.actor.core.modules.workgroup.storage;

public class WgTimeTrackModel {
    public long id;
    public int senderId;
    public long startDate;
    public long endDate;
    public int miscellaneousDuration;
    public String description;
    public long date;

    public WgTimeTrackModel(long id, int senderId, long startDate, long endDate, int miscellaneousDuration, String description, long date) {
        this.id = id;
        this.senderId = senderId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.miscellaneousDuration = miscellaneousDuration;
        this.description = description;
        this.date = date;
    }
}
