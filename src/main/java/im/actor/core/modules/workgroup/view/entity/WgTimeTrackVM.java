/*
 * Holds one time-tracking entry as a list item that can be stored through BSER and kept in a list
 * engine. create copies a WgTimeTrackModel. serialize writes tags 1 to 7, and parse reads them
 * back in the same order. The list engine keys entries by id, sorts them by date and searches on
 * description.
 */
package im.actor.core.modules.workgroup.view.entity;

import im.actor.core.modules.workgroup.storage.WgTimeTrackModel;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

public class WgTimeTrackVM extends BserObject implements ListEngineItem {

    /**
     * Used by BSER storage to make an empty instance through the private constructor before parse
     * runs.
     */
    public static final BserCreator<WgTimeTrackVM> CREATOR = () -> new WgTimeTrackVM();

    /**
     * Fills a new instance from the bytes through parse; malformed input raises an IOException.
     */
    public static WgTimeTrackVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new WgTimeTrackVM(), data);
    }

    public long id;
    public int senderId;
    public long startDate;
    public long endDate;
    public int miscellaneousDuration;
    public String description;
    public long date;

    // for BSER only
    private WgTimeTrackVM() {

    }

    public WgTimeTrackVM(long id, int senderId, long startDate, long endDate, int miscellaneousDuration, String description, long date) {
        this.id = id;
        this.senderId = senderId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.miscellaneousDuration = miscellaneousDuration;
        this.description = description;
        this.date = date;
    }

    /**
     * Copies every field of the storage model; a null model gives null.
     */
    public static WgTimeTrackVM create(WgTimeTrackModel model) {
        if (model != null)
            return new WgTimeTrackVM(model.id, model.senderId, model.startDate, model.endDate, model.miscellaneousDuration, model.description, model.date);
        return null;
    }

    @Override
    public long getEngineId() {
        return id;
    }

    @Override
    public long getEngineSort() {
        // Sorts by date, not startDate or endDate.
        return date;
    }

    @Override
    public String getEngineSearch() {
        // Searching matches description, which parse sets to an empty string when tag 6 is absent.
        return description;
    }

    /**
     * The four optional list-engine attributes are not used by time entries and return null.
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
        startDate = values.getLong(3);
        endDate = values.getLong(4);
        // A missing tag 5 gives a miscellaneousDuration of 0.
        miscellaneousDuration = values.getInt(5, 0);
        // A missing tag 6 gives an empty description, not null.
        description = values.getString(6, "");
        date = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, id);
        writer.writeInt(2, senderId);
        writer.writeLong(3, startDate);
        writer.writeLong(4, endDate);
        writer.writeInt(5, miscellaneousDuration);
        writer.writeString(6, description);
        writer.writeLong(7, date);
    }
}
