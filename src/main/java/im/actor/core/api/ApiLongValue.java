/*
 * Holds one 64-bit number as field 1; it is the long kind that ApiRawValue.fromBytes rebuilds when
 * the container header equals HEADER.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Integer value.
 */
public class ApiLongValue extends ApiRawValue {

    /**
     * Written by buildContainer and matched in the switch of ApiRawValue.fromBytes.
     */
    public static final int HEADER = 0x02;
    public static ApiLongValue fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiLongValue(), data);
    }

    private long value;

    public ApiLongValue(long value) {
        this.value = value;
    }

    public ApiLongValue() {

    }

    public long getValue() {
        return this.value;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.value = values.getLong(1);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // A primitive long has no null case, so serialize always writes field 1. The value is 0
        // when the no-arg constructor was used and parse never ran.
        writer.writeLong(1, this.value);
    }

    @Override
    public String toString() {
        String res = "struct LongValue{";
        res += "value=" + this.value;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
