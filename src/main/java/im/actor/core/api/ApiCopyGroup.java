/*
 * Carries a source group id and a list of item-kind strings as a two-tag Bser struct. fromBytes
 * hands a blank instance to Bser.parse to be filled through parse, and serialize writes the same
 * two tags in the same order.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * On group creation: the group to copy from and which kinds of items ("admin_list", "task", ...) to copy.
 */
public class ApiCopyGroup extends BserObject {

    public static ApiCopyGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiCopyGroup(), data);
    }

    private int groupId;
    private List<String> objs;

    public ApiCopyGroup(int groupId, List<String> objs) {
        this.groupId = groupId;
        this.objs = objs;
    }

    public ApiCopyGroup() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public List<String> getObjs() {
        return this.objs;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // Tag 2 is a repeated string field with one entry per kind name, and serialize writes objs
        // back to that same tag, so both sides must treat tag 2 as a string list.
        this.objs = values.getRepeatedString(2);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        writer.writeRepeatedString(2, this.objs);
    }

    @Override
    public String toString() {
        String res = "struct CopyGroup{";
        res += "groupId=" + this.groupId;
        res += ", objs=" + this.objs;
        res += "}";
        return res;
    }
}
