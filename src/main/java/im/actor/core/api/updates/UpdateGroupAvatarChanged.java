/*
 * Reports a group's new avatar as a Bser-encoded update. parse reads the group id from field 1 and
 * the avatar as a nested ApiAvatar object from field 2, and serialize mirrors this. fromBytes and
 * getHeaderKey tie the class to HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiAvatar;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * Group avatar changed or removed.
 */
public class UpdateGroupAvatarChanged extends Update {

    public static final int HEADER = 0x3109;
    public static UpdateGroupAvatarChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateGroupAvatarChanged(), data);
    }

    private int groupId;
    /**
     * Null stands for no avatar, and serialize then omits field 2.
     */
    private ApiAvatar avatar;

    public UpdateGroupAvatarChanged(int groupId, ApiAvatar avatar) {
        this.groupId = groupId;
        this.avatar = avatar;
    }

    public UpdateGroupAvatarChanged() {

    }

    public int getGroupId() {
        return this.groupId;
    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.groupId = values.getInt(1);
        // A fresh ApiAvatar is handed to optObj as the object for field 2 on every parse.
        this.avatar = values.optObj(2, new ApiAvatar());
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.groupId);
        if (this.avatar != null) {
            writer.writeObject(2, this.avatar);
        }
    }

    @Override
    public String toString() {
        String res = "update GroupAvatarChanged{";
        res += "groupId=" + this.groupId;
        res += ", avatar=" + this.avatar;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
