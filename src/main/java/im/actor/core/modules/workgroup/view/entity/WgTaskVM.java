/*
 * Holds one task as a list item that can be stored through BSER and kept in a list engine. create
 * copies a WgTaskModel, including the optional boxed memberId. serialize writes tags 1 to 8,
 * leaving out tag 7 when memberId is null, and parse reads the same tags back. The list engine
 * keys tasks by id, sorts them by date and searches by title.
 */
package im.actor.core.modules.workgroup.view.entity;

import im.actor.core.modules.workgroup.storage.WgTaskModel;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

public class WgTaskVM extends BserObject implements ListEngineItem {

    /**
     * Gives BSER storage a way to create blank instances through the private constructor, which
     * parse then fills.
     */
    public static final BserCreator<WgTaskVM> CREATOR = () -> new WgTaskVM();

    /**
     * Builds a fresh instance and fills it from the bytes through parse; bad data raises an
     * IOException.
     */
    public static WgTaskVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new WgTaskVM(), data);
    }

    public long id;
    public int senderId;
    public String title;
    public String description;
    public int status;
    public long listId;
    /**
     * Boxed so a task can have no member; it is the only nullable numeric field here.
     */
    public Long memberId;
    public long date;

    // for BSER only
    private WgTaskVM() {

    }

    public WgTaskVM(long id, int senderId, String title, String description, int status, long listId, Long memberId, long date) {
        this.id = id;
        this.senderId = senderId;
        this.title = title;
        this.description = description;
        this.status = status;
        this.listId = listId;
        this.memberId = memberId;
        this.date = date;
    }

    /**
     * Field-by-field copy of the storage model; a null model returns null.
     */
    public static WgTaskVM create(WgTaskModel model) {
        if (model != null)
            return new WgTaskVM(model.id, model.senderId, model.title, model.description, model.status, model.listId, model.memberId, model.date);
        return null;
    }

    @Override
    public long getEngineId() {
        return id;
    }

    @Override
    public long getEngineSort() {
        // Tasks are ordered by their date value, not by status or list.
        return date;
    }

    @Override
    public String getEngineSearch() {
        // Search uses only the title; description is not indexed.
        return title;
    }

    /**
     * None of the optional list-engine attributes apply here, so all four return null.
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
        title = values.getString(3);
        description = values.getString(4);
        status = values.getInt(5);
        listId = values.getLong(6);
        // The long read here is boxed into memberId.
        memberId = values.getLong(7);
        date = values.getLong(8);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.id);
        writer.writeInt(2, this.senderId);
        writer.writeString(3, this.title);
        writer.writeString(4, this.description);
        writer.writeInt(5, this.status);
        writer.writeLong(6, this.listId);
        // Writes the boxed memberId, when present, under tag 7, the tag parse reads back into the Long.
        if (this.memberId != null) {
            writer.writeLong(7, this.memberId);
        }
        writer.writeLong(8, this.date);
    }
}
