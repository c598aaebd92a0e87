/*
 * Holds one contact: a user id, a sort key, an optional avatar and the name parts, stored with
 * Bser. As a ListEngineItem it gives the list engine its id from uid, its order from sortKey and
 * its search text from completeName. It returns null for the JSON type, quote id, parent id and
 * force-public values. CREATOR and fromBytes build empty instances that parse then fills.
 */
package im.actor.core.entity;

import im.actor.runtime.bser.Bser;
import im.actor.runtime.bser.BserCreator;
import im.actor.runtime.bser.BserObject;
import im.actor.runtime.bser.BserValues;
import im.actor.runtime.bser.BserWriter;
import im.actor.runtime.storage.ListEngineItem;

import java.io.IOException;

/**
 * An entry of the contact list, kept in a list engine under the user's id and ordered by sortKey;
 * searched by the complete name.
 */
public class Contact extends BserObject implements ListEngineItem {

    /**
     * Lets storage create an empty Contact to parse into, since the no-argument constructor is
     * private.
     */
    public static final BserCreator<Contact> CREATOR = () -> new Contact();

    public static Contact fromBytes(byte[] data) throws IOException {
        return Bser.parse(new Contact(), data);
    }

    private int uid;
    private long sortKey;
    private Avatar avatar;
    private String name;
    private String surname;
    private String completeName;

    public Contact(int uid, long sortKey, Avatar avatar, String name, String surname, String completeName) {
        this.uid = uid;
        this.sortKey = sortKey;
        this.avatar = avatar;
        this.name = name;
        this.surname = surname;
        this.completeName = completeName;
    }

    private Contact() {

    }

    public int getUid() {
        return uid;
    }

    public long getSortKey() {
        return sortKey;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getCompleteName() {
        return completeName;
    }

    @Override
    public long getEngineId() {
        return uid;
    }

    @Override
    public long getEngineSort() {
        return sortKey;
    }

    @Override
    public String getEngineSearch() {
        // Search uses completeName alone, so a contact whose complete name is null has no search
        // text.
        return completeName;
    }

    @Override
    public String getJsonType() {
        return null;
    }

    @Override
    public Long getQuoteId() {
        return null;
    }

    @Override
    public Long getParentId() {
        return null;
    }

    @Override
    public Boolean getForcePublic() {
        return null;
    }

    @Override
    public void parse(BserValues values) throws IOException {
        uid = values.getInt(1);
        sortKey = values.getLong(2);
        // The avatar is nested as its own encoded bytes; without field 3 it stays null.
        byte[] a = values.optBytes(3);
        avatar = a != null ? Avatar.fromBytes(a) : null;
        // The name parts are optional and stay null when absent.
        name = values.optString(4);
        surname = values.optString(5);
        completeName = values.optString(6);
    }

    @Override
    public void serialize(BserWriter writer) throws IOException {
        writer.writeInt(1, uid);
        writer.writeLong(2, sortKey);
        // Only fields 1 and 2 are always written; each null field is left out, and parse turns it
        // back into null.
        if (avatar != null) {
            writer.writeBytes(3, avatar.toByteArray());
        }
        if (name != null) {
            writer.writeString(4, name);
        }
        if (surname != null) {
            writer.writeString(5, surname);
        }
        if (completeName != null) {
            writer.writeString(6, completeName);
        }
    }
}
