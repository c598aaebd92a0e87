package im.actor.core.entity;

/**
 * A phone number of a phone book contact.
 */
public class PhoneBookPhone {

    private long id;
    private long number;

    public PhoneBookPhone(long id, long number) {
        this.id = id;
        this.number = number;
    }

    public long getId() {
        return id;
    }

    public long getNumber() {
        return number;
    }
}
