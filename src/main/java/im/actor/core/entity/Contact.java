package im.actor.core.entity;

/**
 * An entry of the contact list, ordered by sortKey.
 */
public class Contact {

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
}
