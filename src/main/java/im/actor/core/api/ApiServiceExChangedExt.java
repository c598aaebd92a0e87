/*
 * Reports one changed ext entry as a required ApiMapValueItem in field 1. The entry is nested as
 * an object rather than as container bytes, but its own value still goes through
 * ApiRawValue.fromBytes when parsed.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One group ext item changed.
 */
public class ApiServiceExChangedExt extends ApiServiceEx {

    public static final int HEADER = 0x03;
    public static ApiServiceExChangedExt fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiServiceExChangedExt(), data);
    }

    private ApiMapValueItem ext;

    public ApiServiceExChangedExt(ApiMapValueItem ext) {
        this.ext = ext;
    }

    public ApiServiceExChangedExt() {

    }

    public ApiMapValueItem getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // The item's value is rebuilt by ApiRawValue.fromBytes, so an unknown value kind throws
        // IOException here.
        this.ext = values.getObj(1, new ApiMapValueItem());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A null ext throws IOException, since the item is the whole content of this kind.
        if (this.ext == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.ext);
    }

    @Override
    public String toString() {
        String res = "struct ServiceExChangedExt{";
        res += "ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
