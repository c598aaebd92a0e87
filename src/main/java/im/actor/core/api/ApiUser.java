/*
 * Holds a user record and maps it to Bser tags 1 to 7: id, access hash, name, about, phone, avatar
 * and nick. parse reads every field, taking the avatar only when tag 6 holds a value and reading
 * the nick as an optional string. serialize writes the same tags, refuses a null name or about,
 * and leaves out a null avatar or nick. The six-argument constructor leaves nick null, and the
 * seven-argument one delegates to it before setting nick.
 */
package im.actor.core.api;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;

import java.io.IOException;

/**
 * A user as others see it: id, access hash, name, about text (empty: none), phone and avatar.
 */
public class ApiUser extends BserObject {

    public static ApiUser fromBytes(byte[] data) throws IOException {
        return Bser.parse(new ApiUser(), data);
    }

    private int id;
    private long accessHash;
    private String name;
    private String about;
    private long phone;
    private ApiAvatar avatar;
    /**
     * Set only by the seven-argument constructor or by parse; otherwise it stays null.
     */
    private String nick;

    public ApiUser(int id, long accessHash, String name, String about, long phone, ApiAvatar avatar) {
        this.id = id;
        this.accessHash = accessHash;
        this.name = name;
        this.about = about;
        this.phone = phone;
        this.avatar = avatar;
    }

    public ApiUser(int id, long accessHash, String name, String about, long phone, ApiAvatar avatar, String nick) {
        // Delegates so that the six shared fields are set in one place.
        this(id, accessHash, name, about, phone, avatar);
        this.nick = nick;
    }

    public ApiUser() {

    }

    public int getId() {
        return this.id;
    }

    public long getAccessHash() {
        return this.accessHash;
    }

    public String getName() {
        return this.name;
    }

    public String getAbout() {
        return this.about;
    }

    public long getPhone() {
        return this.phone;
    }

    public ApiAvatar getAvatar() {
        return this.avatar;
    }

    public String getNick() {
        return this.nick;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        this.id = values.getInt(1);
        this.accessHash = values.getLong(2);
        this.name = values.getString(3);
        this.about = values.getString(4);
        this.phone = values.getLong(5);
        // Absent when the repeated count of the tag is zero.
        if (values.getRepeatedCount(6) > 0) {
            this.avatar = values.getObj(6, new ApiAvatar());
        }
        // Tag 7 is read with optString, unlike name and about, to match serialize, which writes it
        // only when nick is non-null.
        this.nick = values.optString(7);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, this.id);
        writer.writeLong(2, this.accessHash);
        // These checks come after tags 1 and 2 are written, so a call that throws here has already
        // written those two.
        if (this.name == null) {
            throw new IOException();
        }
        writer.writeString(3, this.name);
        if (this.about == null) {
            throw new IOException();
        }
        writer.writeString(4, this.about);
        writer.writeLong(5, this.phone);
        if (this.avatar != null) {
            writer.writeObject(6, this.avatar);
        }
        if (this.nick != null) {
            writer.writeString(7, this.nick);
        }
    }

    @Override
    public String toString() {
        String res = "struct User{";
        res += "id=" + this.id;
        res += ", accessHash=" + this.accessHash;
        res += ", name=" + this.name;
        res += ", about=" + this.about;
        res += ", phone=" + this.phone;
        res += ", avatar=" + this.avatar;
        res += ", nick=" + this.nick;
        res += "}";
        return res;
    }
}
