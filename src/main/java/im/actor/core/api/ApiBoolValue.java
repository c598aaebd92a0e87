/*
 * Wraps a single boolean as an ApiRawValue variant that reports header 0x03 and stores the flag in
 * Bser field 1.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Boolean value; the accessor is value().
 */
public class ApiBoolValue extends ApiRawValue {

    public static final int HEADER = 0x03;
    public static ApiBoolValue fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiBoolValue(), data);
    }

    private boolean value;

    public ApiBoolValue(boolean value) {
        this.value = value;
    }

    public ApiBoolValue() {

    }

    public boolean value() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getBool(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Always written, so false is sent explicitly rather than being omitted.
        writer.writeBool(1, this.value);
    }

    @Override
    public String toString() {
        String res = "struct BoolValue{";
        res += "value=" + this.value;
        res += "}";
        return res;
    }

    /**
     * Returns the class constant, so every instance reports the same header whatever value it
     * carries.
     */
    @Override
    public int getHeader() {
        return HEADER;
    }
}
