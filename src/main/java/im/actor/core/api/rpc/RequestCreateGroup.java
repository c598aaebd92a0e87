/*
 * Builds a group-creation request from rid, a title, member uids, a type, a parent id and an
 * optional group to copy from, and expects ResponseGroup. The fields map to Bser tags 1 to 6 in
 * declaration order. serialize throws IOException on a null title, writes the uids and both ints
 * unconditionally, and writes copyGroup only when it is present; parse reads that field back with
 * optObj.
 */
package im.actor.core.api.rpc;

import im.actor.core.api.ApiCopyGroup;
import im.actor.core.network.parser.Request;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;
import java.util.List;

/**
 * Creates a group of a type (GroupType value) with members; parentId is 0 for a top-level group.
 * copyGroup, or null, names a group whose items of the named kinds the new group starts with.
 */
public class RequestCreateGroup extends Request<ResponseGroup> {

    public static final int HEADER = 0x100d;
    public static RequestCreateGroup fromBytes(byte[] data) throws IOException {
        return Bser.parse(new RequestCreateGroup(), data);
    }

    /**
     * Tag 1, written before the title check, so a null title fails after rid is already written.
     */
    private long rid;
    private String title;
    /**
     * Tag 3, a repeated int field, passed straight to writeRepeatedInt with no null check here.
     */
    private List<Integer> uids;
    /**
     * groupType and parentId are plain ints with no checks here; a parentId of 0 is written like
     * any other value.
     */
    private int groupType;
    private int parentId;
    private ApiCopyGroup copyGroup;

    public RequestCreateGroup(long rid, String title, List<Integer> uids, int groupType, int parentId, ApiCopyGroup copyGroup) {
        this.rid = rid;
        this.title = title;
        this.uids = uids;
        this.groupType = groupType;
        this.parentId = parentId;
        this.copyGroup = copyGroup;
    }

    public RequestCreateGroup() {

    }

    public long getRid() {
        return this.rid;
    }

    public String getTitle() {
        return this.title;
    }

    public List<Integer> getUids() {
        return this.uids;
    }

    public int getGroupType() {
        return this.groupType;
    }

    public int getParentId() {
        return this.parentId;
    }

    public ApiCopyGroup getCopyGroup() {
        return this.copyGroup;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.rid = values.getLong(1);
        this.title = values.getString(2);
        this.uids = values.getRepeatedInt(3);
        this.groupType = values.getInt(4);
        this.parentId = values.getInt(5);
        // Read with optObj, unlike the getObj used for required objects, to pair with the
        // conditional write of tag 6.
        this.copyGroup = values.optObj(6, new ApiCopyGroup());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeLong(1, this.rid);
        if (this.title == null) {
            throw new IOException();
        }
        writer.writeString(2, this.title);
        writer.writeRepeatedInt(3, this.uids);
        writer.writeInt(4, this.groupType);
        writer.writeInt(5, this.parentId);
        if (this.copyGroup != null) {
            writer.writeObject(6, this.copyGroup);
        }
    }

    @Override
    public String toString() {
        String res = "rpc CreateGroup{";
        res += "rid=" + this.rid;
        res += ", title=" + this.title;
        // For example, rid 1, title Team, uids [2, 3], type 0, parent 0 and no copy print rpc
        // CreateGroup{rid=1, title=Team, uids=[2, 3], groupType=0, parentId=0, copyGroup=null}.
        res += ", uids=" + this.uids;
        res += ", groupType=" + this.groupType;
        res += ", parentId=" + this.parentId;
        res += ", copyGroup=" + this.copyGroup;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
