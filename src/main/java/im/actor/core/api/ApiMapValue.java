/*
 * Holds an ordered list of key/value items in repeated field 1. Each item carries its own typed
 * value, and since ApiMapValue is itself a raw value kind, a map can nest inside another map's
 * item.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Ordered key/value list: the ext of a group or a message.
 */
public class ApiMapValue extends ApiRawValue {

    public static final int HEADER = 0x04;
    public static ApiMapValue fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiMapValue(), data);
    }

    private List<ApiMapValueItem> items;

    public ApiMapValue(List<ApiMapValueItem> items) {
        this.items = items;
    }

    public ApiMapValue() {

    }

    public List<ApiMapValueItem> getItems() {
        return this.items;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // One blank ApiMapValueItem is built per repeated entry so getRepeatedObj has an instance
        // to fill for each; with zero entries the list stays empty.
        List<ApiMapValueItem> _items = new ArrayList<ApiMapValueItem>();
        for (int i = 0; i < values.getRepeatedCount(1); i ++) {
            _items.add(new ApiMapValueItem());
        }
        this.items = values.getRepeatedObj(1, _items);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeRepeatedObj(1, this.items);
    }

    @Override
    public String toString() {
        String res = "struct MapValue{";
        res += "items=" + this.items;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
