/*
 * Reports a changed avatar with a single optional ApiAvatar in field 1. A null avatar is written
 * as no field at all and parses back as null.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Group avatar changed; no avatar means it was removed.
 */
public class ApiServiceExChangedAvatar extends ApiServiceEx {

    public static final int HEADER = 0x02;
    public static ApiServiceExChangedAvatar fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiServiceExChangedAvatar(), data);
    }

    private ApiAvatar avatar;

    public ApiServiceExChangedAvatar(ApiAvatar avatar) {
        this.avatar = avatar;
    }

    public ApiServiceExChangedAvatar() {

    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // optObj yields null when field 1 is absent, so a message with no field 1 gives
        // getAvatar() null.
        this.avatar = values.optObj(1, new ApiAvatar());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // Writing nothing for a null avatar keeps parse and serialize symmetric: the empty body
        // round-trips to null.
        if (this.avatar != null) {
            writer.writeObject(1, this.avatar);
        }
    }

    @Override
    public String toString() {
        String res = "struct ServiceExChangedAvatar{";
        res += "avatar=" + this.avatar;
        res += "}";
        return res;
    }

    @Override
    public int getHeader() {
        return HEADER;
    }
}
