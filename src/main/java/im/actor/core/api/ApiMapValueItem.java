/*
 * Pairs a string key in field 1 with an ApiRawValue in field 2. The value is stored as container
 * bytes so the reader can tell which value kind to rebuild.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One key with its typed value.
 */
public class ApiMapValueItem extends BserObject {

    public static ApiMapValueItem fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMapValueItem(), data);
    }

    private String key;
    private ApiRawValue value;

    public ApiMapValueItem(String key, ApiRawValue value) {
        this.key = key;
        this.value = value;
    }

    public ApiMapValueItem() {

    }

    public String getKey() {
        return this.key;
    }

    public ApiRawValue getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.key = values.getString(1);
        // Field 2 holds container bytes, so ApiRawValue.fromBytes reads the header and picks
        // string, long, bool or map. An unknown header throws IOException and fails the whole item
        // parse.
        this.value = ApiRawValue.fromBytes(values.getBytes(2));
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        if (this.key == null) {
            throw new IOException();
        }
        writer.writeString(1, this.key);
        if (this.value == null) {
            throw new IOException();
        }
        // buildContainer wraps the value's bytes with its header, the reverse of the fromBytes
        // call in parse.
        writer.writeBytes(2, this.value.buildContainer());
    }

    @Override
    public String toString() {
        String res = "struct MapValueItem{";
        res += "key=" + this.key;
        res += ", value=" + this.value;
        res += "}";
        return res;
    }
}
