/*
 * Carries a user's new avatar, or none, as a Bser message: fromBytes fills an empty instance
 * through parse, serialize writes the uid as tag 1 and the avatar as tag 2 only when one is set,
 * and getHeaderKey returns HEADER.
 */
package im.actor.core.api.updates;

import im.actor.core.api.ApiAvatar;
import im.actor.core.network.parser.Update;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user changed (or, absent, removed) avatar.
 */
public class UpdateUserAvatarChanged extends Update {

    public static final int HEADER = 0x1203;
    public static UpdateUserAvatarChanged fromBytes(byte[] data) throws IOException {
        return Bser.parse(new UpdateUserAvatarChanged(), data);
    }

    private int uid;
    /**
     * Null stands for a removed avatar; parse leaves it null when tag 2 is absent, and serialize
     * skips tag 2 when it is null.
     */
    private ApiAvatar avatar;

    public UpdateUserAvatarChanged(int uid, ApiAvatar avatar) {
        this.uid = uid;
        this.avatar = avatar;
    }

    public UpdateUserAvatarChanged() {

    }

    public int getUid() {
        return this.uid;
    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.uid = values.getInt(1);
        // Absent when the repeated count of the tag is zero.
        if (values.getRepeatedCount(2) > 0) {
            // getObj is reached only behind that count check, so a message with no tag 2 keeps
            // avatar null.
            this.avatar = values.getObj(2, new ApiAvatar());
        }
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.uid);
        if (this.avatar != null) {
            writer.writeObject(2, this.avatar);
        }
    }

    @Override
    public String toString() {
        String res = "update UserAvatarChanged{";
        res += "uid=" + this.uid;
        res += ", avatar=" + this.avatar;
        res += "}";
        return res;
    }

    @Override
    public int getHeaderKey() {
        return HEADER;
    }
}
