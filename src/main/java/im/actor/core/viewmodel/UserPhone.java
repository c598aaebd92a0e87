package im.actor.core.viewmodel;

/**
 * A phone number of a user with its title.
 */
public class UserPhone {

    private final long phone;
    private final String title;

    public UserPhone(long phone, String title) {
        this.phone = phone;
        this.title = title;
    }

    public long getPhone() {
        return phone;
    }

    public String getTitle() {
        return title;
    }
}
