package im.actor.core.entity;

/**
 * An e-mail address of a phone book contact.
 */
public class PhoneBookEmail {

    private long id;
    private String email;

    public PhoneBookEmail(long id, String email) {
        this.id = id;
        this.email = email;
    }

    public long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }
}
