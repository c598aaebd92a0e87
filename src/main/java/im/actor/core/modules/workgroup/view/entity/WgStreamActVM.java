/*
 * Holds one stream entry as a list item that can be stored through BSER and kept in a list engine.
 * create copies a WgStreamActModel into it. serialize and parse map the seven fields to tags 1 to
 * 7 in matching order. The list engine keys items by id, orders them by when, and searches on
 * what.
 */
package im.actor.core.modules.workgroup.view.entity;

import im.actor.core.modules.workgroup.storage.WgStreamActModel;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

public class WgStreamActVM extends BserObject implements ListEngineItem {

    /**
     * Lets BSER-based storage make empty instances through the private constructor before parse
     * fills them in.
     */
    public static final BserCreator<WgStreamActVM> CREATOR = () -> new WgStreamActVM();

    /**
     * Parses the byte array into a new instance through parse; a malformed array surfaces as an
     * IOException.
     */
    public static WgStreamActVM fromBytes(byte[] data) throws IOException {
        return Bser.parse(new WgStreamActVM(), data);
    }

    public long id;
    public int who;
    public String what;
    public String before;
    public String after;
    public long where;
    public long when;

    // for BSER only
    private WgStreamActVM() {

    }

    public WgStreamActVM(long id, int who, String what, String before, String after, long where, long when) {
        this.id = id;
        this.who = who;
        this.what = what;
        this.before = before;
        this.after = after;
        this.where = where;
        this.when = when;
    }

    /**
     * Copies the storage model field by field; a null model yields null instead of an exception.
     */
    public static WgStreamActVM create(WgStreamActModel model) {
        if (model != null)
            return new WgStreamActVM(model.id, model.who, model.what, model.before, model.after, model.where, model.when);
            return null;
    }

    @Override
    public long getEngineId() {
        return id;
    }

    @Override
    public long getEngineSort() {
        return when;
    }

    @Override
    public String getEngineSearch() {
        return what;
    }

    /**
     * The four optional list-engine attributes all return null; this item sets none of them.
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
        who = values.getInt(2);
        what = values.getString(3);
        before = values.getString(4);
        after = values.getString(5);
        where = values.getLong(6);
        when = values.getLong(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.id);
        writer.writeInt(2, this.who);
        writer.writeString(3, this.what);
        writer.writeString(4, this.before);
        writer.writeString(5, this.after);
        writer.writeLong(6, this.where);
        writer.writeLong(7, this.when);
    }
}
