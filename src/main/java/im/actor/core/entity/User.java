/*
 * Holds one user record and moves it to and from Bser bytes. fromBytes and CREATOR start from an
 * empty instance made by the private constructor and let parse fill it; serialize writes the same
 * numbered fields back. The edit methods never change the receiver: each returns a new User that
 * copies every field except the one given. getEngineId supplies the uid as the storage key, and
 * getName chooses which of the two names to show.
 */
package im.actor.core.entity;

import java.io.IOException;

import im.actor.core.api.ApiAvatar;
import im.actor.core.api.ApiMapValue;
import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.KeyValueItem;

/**
 * A user as the core keeps it: id, names, phone, about, avatar and extra values. Changes make a
 * new copy.
 */
public class User extends BserObject implements KeyValueItem {

    /**
     * Lets generic Bser code create blank users to parse into. The private no-argument constructor
     * leaves every field at its default until parse runs.
     */
    public static final BserCreator<User> CREATOR = User::new;

    /**
     * Goes through parse below, so any IOException raised while reading the fields reaches the
     * caller unchanged.
     */
    public static User fromBytes(byte[] data) throws IOException {
        return Bser.parse(new User(), data);
    }

    private int uid;
    private String name;
    private String localName;
    private String nick;
    private String about;
    private long phone;
    private boolean isBot;
    private boolean isDeleted;
    private boolean isVerified;
    private ApiAvatar avatar;
    private ApiMapValue ext;

    public User(int uid, String name, String localName, String nick, String about, long phone,
                boolean isBot, boolean isDeleted, boolean isVerified, ApiAvatar avatar, ApiMapValue ext) {
        this.uid = uid;
        this.name = name;
        this.localName = localName;
        this.nick = nick;
        this.about = about;
        this.phone = phone;
        this.isBot = isBot;
        this.isDeleted = isDeleted;
        this.isVerified = isVerified;
        this.avatar = avatar;
        this.ext = ext;
    }

    private User() {
    }

    public int getUid() {
        return uid;
    }

    public String getServerName() {
        return name;
    }

    public String getLocalName() {
        return localName;
    }

    /**
     * The name to show: the local name the user gave the contact, else the user's own name.
     */
    public String getName() {
        // An empty local name counts as none. A localName of "" falls back to name, while a
        // localName of "Boss" wins over any server name. The result can still be null when name is
        // null.
        return localName != null && !localName.isEmpty() ? localName : name;
    }

    public String getNick() {
        return nick;
    }

    public String getAbout() {
        return about;
    }

    public long getPhone() {
        return phone;
    }

    public boolean isBot() {
        return isBot;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public ApiAvatar getAvatar() {
        return avatar;
    }

    public ApiMapValue getExt() {
        return ext;
    }

    /**
     * All five edit methods share this shape. Uid, phone, the three flags and ext are copied
     * unchanged, so the caller must keep the returned copy for the change to take effect.
     */
    public User editName(String name) {
        return new User(uid, name, localName, nick, about, phone, isBot, isDeleted, isVerified, avatar, ext);
    }

    public User editLocalName(String localName) {
        return new User(uid, name, localName, nick, about, phone, isBot, isDeleted, isVerified, avatar, ext);
    }

    public User editAbout(String about) {
        return new User(uid, name, localName, nick, about, phone, isBot, isDeleted, isVerified, avatar, ext);
    }

    public User editNick(String nick) {
        return new User(uid, name, localName, nick, about, phone, isBot, isDeleted, isVerified, avatar, ext);
    }

    public User editAvatar(ApiAvatar avatar) {
        return new User(uid, name, localName, nick, about, phone, isBot, isDeleted, isVerified, avatar, ext);
    }

    @Override
    public long getEngineId() {
        // The int uid widened to long serves as the key-value storage id, so stored records are
        // keyed by user id.
        return uid;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        // Fields 3, 4 and 5 are read with the opt getters because serialize writes them only when
        // non-null. Phone and the flags fall back to 0 and false when absent.
        uid = values.getInt(1);
        name = values.getString(2);
        localName = values.optString(3);
        nick = values.optString(4);
        about = values.optString(5);
        phone = values.getLong(6, 0);
        isBot = values.getBool(7, false);
        isDeleted = values.getBool(8, false);
        isVerified = values.getBool(9, false);
        // Avatar and ext are nested Bser records stored as byte fields 10 and 11. Absent bytes
        // leave the field null instead of holding an empty record.
        byte[] a = values.optBytes(10);
        avatar = a != null ? Bser.parse(new ApiAvatar(), a) : null;
        byte[] e = values.optBytes(11);
        ext = e != null ? Bser.parse(new ApiMapValue(), e) : null;
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, uid);
        // Field 2 is always written, with a null name turned into an empty string. A null server
        // name therefore comes back as "" after a round trip.
        writer.writeString(2, name != null ? name : "");
        // Optional strings are skipped when null, so parse sees them as absent rather than as
        // empty text.
        if (localName != null) {
            writer.writeString(3, localName);
        }
        if (nick != null) {
            writer.writeString(4, nick);
        }
        if (about != null) {
            writer.writeString(5, about);
        }
        // Phone and the three flags are always written, even when they are 0 or false.
        writer.writeLong(6, phone);
        writer.writeBool(7, isBot);
        writer.writeBool(8, isDeleted);
        writer.writeBool(9, isVerified);
        // The avatar and ext are written as their own serialized bytes, which parse reads back
        // through Bser.parse into new ApiAvatar and ApiMapValue objects.
        if (avatar != null) {
            writer.writeBytes(10, avatar.toByteArray());
        }
        if (ext != null) {
            writer.writeBytes(11, ext.toByteArray());
        }
    }
}
