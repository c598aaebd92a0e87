/*
 * Holds one transaction as a list item that can be stored through BSER and kept in a list engine.
 * create flattens a WgTransModel, turning its type object into the int from getValue. serialize
 * writes tags 1 to 9 and parse reads them back in the same order. The list engine keys
 * transactions by id, sorts them by date and searches on title.
 */
package im.actor.core.modules.workgroup.view.entity;

import im.actor.core.modules.workgroup.storage.WgTransModel;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

public class WgTransVM extends BserObject implements ListEngineItem {

    /**
     * Lets BSER storage make empty instances through the private constructor before parse
     * populates them.
     */
    public static final BserCreator<WgTransVM> CREATOR = () -> new WgTransVM();

    /**
     * Parses bytes into a new instance through parse; corrupt data raises an IOException.
     */
    public static WgTransVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new WgTransVM(), data);
    }

    public long id;
    public int senderId;
    /**
     * Kept as the plain int from the model type's getValue, so it stores without the model's type
     * class.
     */
    public int type;
    public double amount;
    public String title;
    public int catId;
    public int sourceId;
    /**
     * A separate timestamp from date; only date is used as the sort key.
     */
    public long ddate;
    public long date;

    // for BSER only
    private WgTransVM() {

    }

    public WgTransVM(long id, int senderId, int type, double amount, String title, int catId, int sourceId, long ddate, long date) {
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

    /**
     * A null model returns null; otherwise model.type must be non-null, because getValue is called
     * on it.
     */
    public static WgTransVM create(WgTransModel model) {
        if (model != null)
            return new WgTransVM(model.id, model.senderId, model.type.getValue(),
                    model.amount, model.title, model.catId, model.sourceId, model.ddate, model.date);
        return null;
    }

    @Override
    public long getEngineId() {
        return id;
    }

    @Override
    public long getEngineSort() {
        // Uses date, not ddate, as the sort order.
        return date;
    }

    @Override
    public String getEngineSearch() {
        // Search matches the title only.
        return title;
    }

    /**
     * All four optional list-engine attributes return null for transactions.
     */
    @Override
    public Boolean getForcePublic() { return null; }

    @Override
    public String getJsonType() { return null; }

    @Override
    public Long getParentId() { return null; }

    @Override
    public Long getQuoteId() { return null; }

    @Override
    public void parse(BserValues values) throws IOException {
        id = values.getLong(1);
        senderId = values.getInt(2);
        type = values.getInt(3);
        // amount is stored as a double under tag 4 and read back with getDouble.
        amount = values.getDouble(4);
        title = values.getString(5);
        catId = values.getInt(6);
        sourceId = values.getInt(7);
        ddate = values.getLong(8);
        date = values.getLong(9);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.id);
        writer.writeInt(2, this.senderId);
        writer.writeInt(3, this.type);
        writer.writeDouble(4, this.amount);
        writer.writeString(5, this.title);
        writer.writeInt(6, this.catId);
        writer.writeInt(7, this.sourceId);
        writer.writeLong(8, this.ddate);
        writer.writeLong(9, this.date);
    }
}
