/*
 * Holds one transaction row in public mutable fields for SQLiteWorkgroup. type is kept as a
 * TransactionContent.Type and stored as its integer value; ddate is the DO_DATE column that
 * getTransactions sorts by first, with date breaking ties.
 */
package im.actor.core.modules.workgroup.storage;

import im.actor.core.entity.content.system.TransactionContent;

public class WgTransModel {
    public long id;
    public int senderId;
    public TransactionContent.Type type;
    public double amount;
    public String title;
    public int catId;
    public int sourceId;
    public long ddate;
    public long date;

    public WgTransModel(long id, int senderId, TransactionContent.Type type, double amount, String title, int catId,
                        int sourceId, long ddate, long date) {
        this.id = id;
        this.senderId = senderId;
        this.type = type;
        this.amount = amount;
        this.title = title;
        this.catId = catId;
        this.sourceId = sourceId;
        this.ddate = ddate;
        this.date = date;
    }
}
