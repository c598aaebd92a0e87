/*
 * Wraps a stored user as a set of observable models, one per field, so screens can bind to each
 * and redraw when it changes. The constructor fills every model straight from the given user.
 * updateValues later refreshes the fields taken from the user record, and it derives first name,
 * surname, avatar and phone list the same way the constructor does. updateValues never writes the
 * contact, blocked and presence models.
 */
package im.actor.core.viewmodel;

import java.util.ArrayList;

import im.actor.core.api.ApiMapValue;
import im.actor.core.entity.Avatar;
import im.actor.core.entity.Sex;
import im.actor.core.entity.User;
import im.actor.runtime.mvvm.BaseValueModel;
import im.actor.runtime.mvvm.ValueModel;

/**
 * The view model of one user: each field a value model that changes when the stored user does.
 * Contact, blocked and presence state come from other modules and are set by them.
 */
public class UserVM extends BaseValueModel<User> {

    /**
     * Id and bot flag are read once in the constructor and are never refreshed.
     */
    private final int id;
    private final boolean isBot;
    private final ValueModel<String> completeName;
    private final ValueModel<String> name;
    private final ValueModel<String> surname;
    private final ValueModel<String> nick;
    private final ValueModel<String> about;
    private final ValueModel<Avatar> avatar;
    private final ValueModel<ArrayList<UserPhone>> phones;
    private final ValueModel<ApiMapValue> ext;
    private final ValueModel<Boolean> isDeleted;
    private final ValueModel<Boolean> isVerified;
    private final ValueModel<Boolean> isContact;
    private final ValueModel<Boolean> isBlocked;
    private final ValueModel<UserPresence> presence;

    public UserVM(User user) {
        super(user);
        id = user.getUid();
        isBot = user.isBot();
        completeName = new ValueModel<>("user." + id + ".complete_name", user.getName());
        // Name and surname are split from the full name, so Ann Lee Smith gives Ann and Lee Smith.
        name = new ValueModel<>("user." + id + ".name", firstName(user.getName()));
        surname = new ValueModel<>("user." + id + ".surname", lastName(user.getName()));
        nick = new ValueModel<>("user." + id + ".nick", user.getNick());
        about = new ValueModel<>("user." + id + ".about", user.getAbout());
        avatar = new ValueModel<>("user." + id + ".avatar", toAvatar(user));
        phones = new ValueModel<>("user." + id + ".phones", toPhones(user));
        ext = new ValueModel<>("user." + id + ".ext", user.getExt());
        isDeleted = new ValueModel<>("user." + id + ".deleted", user.isDeleted());
        isVerified = new ValueModel<>("user." + id + ".verified", user.isVerified());
        isContact = new ValueModel<>("user." + id + ".contact", false);
        isBlocked = new ValueModel<>("user." + id + ".blocked", false);
        // Starts as UNKNOWN with lastSeen 0.
        presence = new ValueModel<>("user." + id + ".presence", new UserPresence(UserPresence.State.UNKNOWN));
    }

    @Override
    protected void updateValues(User user) {
        completeName.change(user.getName());
        name.change(firstName(user.getName()));
        surname.change(lastName(user.getName()));
        nick.change(user.getNick());
        about.change(user.getAbout());
        avatar.change(toAvatar(user));
        phones.change(toPhones(user));
        ext.change(user.getExt());
        isDeleted.change(user.isDeleted());
        isVerified.change(user.isVerified());
    }

    private static Avatar toAvatar(User user) {
        // Wraps the user's avatar in a new Avatar, or gives null when the user has none.
        return user.getAvatar() != null ? new Avatar(user.getAvatar()) : null;
    }

    private static ArrayList<UserPhone> toPhones(User user) {
        ArrayList<UserPhone> res = new ArrayList<>();
        // A phone of 0 means no phone and gives an empty list; any other value gives one entry
        // titled Mobile phone.
        if (user.getPhone() != 0) {
            res.add(new UserPhone(user.getPhone(), "Mobile phone"));
        }
        return res;
    }

    /**
     * The first word of the name; the whole name when it is one word.
     */
    private static String firstName(String fullName) {
        if (fullName == null) {
            return null;
        }
        // Trims first so that leading spaces don't make the first word empty, so "  Ann Lee" gives
        // Ann.
        String s = fullName.trim();
        int i = s.indexOf(' ');
        return i < 0 ? s : s.substring(0, i);
    }

    /**
     * All after the first word; empty for a one-word name.
     */
    private static String lastName(String fullName) {
        if (fullName == null) {
            return null;
        }
        String s = fullName.trim();
        int i = s.indexOf(' ');
        // Trims the rest so extra spaces between words are dropped, so "Ann  Lee" gives Lee. A
        // null name stays null, while a one-word name gives an empty string.
        return i < 0 ? "" : s.substring(i + 1).trim();
    }

    public int getId() {
        return id;
    }

    public boolean isBot() {
        return isBot;
    }

    public Sex getSex() {
        // Returns UNKNOWN for every user.
        return Sex.UNKNOWN;
    }

    public ValueModel<String> getCompleteName() {
        return completeName;
    }

    public ValueModel<String> getName() {
        return name;
    }

    public ValueModel<String> getSurname() {
        return surname;
    }

    public ValueModel<String> getNick() {
        return nick;
    }

    public ValueModel<String> getAbout() {
        return about;
    }

    public ValueModel<Avatar> getAvatar() {
        return avatar;
    }

    public ValueModel<ArrayList<UserPhone>> getPhones() {
        return phones;
    }

    public ValueModel<ApiMapValue> getExt() {
        return ext;
    }

    public ValueModel<Boolean> getIsDeleted() {
        return isDeleted;
    }

    public ValueModel<Boolean> getIsVerified() {
        return isVerified;
    }

    public ValueModel<Boolean> isContact() {
        return isContact;
    }

    public ValueModel<Boolean> getIsBlocked() {
        return isBlocked;
    }

    public ValueModel<UserPresence> getPresence() {
        return presence;
    }
}
