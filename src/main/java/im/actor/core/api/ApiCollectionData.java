/*
 * Stores one collection entry: a required numeric id and text value, plus an optional parent id
 * and type, read and written as Bser fields 1 to 4. The nullable Integer fields model the optional
 * ones: parse fills them with optInt, and serialize writes them only when they are set. For
 * example, new ApiCollectionData(5, "x", null, 2) serializes fields 1, 2 and 4 only.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One entry of a server collection (divisions, occasions, calendar offsets, ...).
 */
public class ApiCollectionData extends BserObject {

    public static ApiCollectionData fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiCollectionData(), data);
    }

    private int id;
    private String value;
    /**
     * Null means the field is absent and is not written.
     */
    private Integer parentId;
    private Integer type;

    public ApiCollectionData(int id, String value, Integer parentId, Integer type) {
        this.id = id;
        this.value = value;
        this.parentId = parentId;
        this.type = type;
    }

    public ApiCollectionData() {

    }

    public int getId() {
        return this.id;
    }

    public String getValue() {
        return this.value;
    }

    public Integer getParentId() {
        return this.parentId;
    }

    public Integer getType() {
        return this.type;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.value = values.getString(2);
        this.parentId = values.optInt(3);
        this.type = values.optInt(4);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // id is written before value is checked, so when value is null the call throws after field
        // 1 has already been handed to the writer.
        writer.writeInt(1, this.id);
        if (this.value == null) {
            throw new IOException();
        }
        writer.writeString(2, this.value);
        if (this.parentId != null) {
            writer.writeInt(3, this.parentId);
        }
        if (this.type != null) {
            writer.writeInt(4, this.type);
        }
    }

    @Override
    public String toString() {
        String res = "struct CollectionData{";
        res += "id=" + this.id;
        res += ", value=" + this.value;
        res += ", parentId=" + this.parentId;
        res += ", type=" + this.type;
        res += "}";
        return res;
    }
}
