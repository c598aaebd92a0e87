/*
 * Holds one activity-stream row in public mutable fields; SQLiteWorkgroup.getStream fills them by
 * column position and addOrUpdateAct writes them back.
 */
package im.actor.core.modules.workgroup.storage;

public class WgStreamActModel {
    public long id;
    public int who;
    public String what;
    public String before;
    public String after;
    public long where;
    public long when;

    public WgStreamActModel(long id, int who, String what, String before, String after, long where, long when) {
        this.id = id;
        this.who = who;
        this.what = what;
        this.before = before;
        this.after = after;
        this.where = where;
        this.when = when;
    }
}
