/*
 * Reports the ext of the full group record, in the same shape as the group ext update but with its
 * own HEADER. Field 1 holds the group id and field 2 an optional nested ApiMapValue. fromBytes
 * hands a blank instance to Bser.parse, which goes through parse, and serialize writes the same
 * two fields.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiMapValue;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Ext of the full group record changed.
 */
public class UpdateGroupFullExtChanged extends Update {

    public static final int HEADER = 0x310d;
    public static UpdateGroupFullExtChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupFullExtChanged(), data);
    }

    private int groupId;
    /**
     * Null leaves field 2 out of the serialized form.
     */
    private ApiMapValue ext;

    public UpdateGroupFullExtChanged(int groupId, ApiMapValue ext) {
        this.groupId = groupId;
        this.ext = ext;
    }

    public UpdateGroupFullExtChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public ApiMapValue getExt() {
        return this.ext;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        this.ext = values.optObj(2, new ApiMapValue());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        if (this.ext != null) {
            writer.writeObject(2, this.ext);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupFullExtChanged{";
        res += "groupId=" + this.groupId;
        // Prints the map through its own toString, or ext=null when absent.
        res += ", ext=" + this.ext;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
