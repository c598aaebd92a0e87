/*
 * Wraps one group for Bser transport, reading and writing it under field 1 and identifying itself
 * by HEADER.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiGroup;
import im.actor.core.network.parser.Response;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * One group.
 */
public class ResponseGroup extends Response {

    public static final int HEADER = 0x1103;
    public static ResponseGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ResponseGroup(), data);
    }

    private ApiGroup group;

    public ResponseGroup(ApiGroup group) {
        this.group = group;
    }

    public ResponseGroup() {

    }

    public ApiGroup getGroup() {
        return this.group;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // A fresh ApiGroup is passed as the target that getObj fills from field 1.
        this.group = values.getObj(1, new ApiGroup());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        // The group is required; a null group throws IOException before the writer is touched.
        if (this.group == null) {
            throw new IOException();
        }
        writer.writeObject(1, this.group);
    }

    @Override
    public String toString() {
        String res = "response Group{";
        res += "group=" + this.group;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
