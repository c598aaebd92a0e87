/*
 * Holds one phone book contact exactly as given to the constructor: an id, a name, a surname, and
 * lists of phones and e-mails. The getters return the same list objects, so changes made through
 * them show in the contact.
 */
package im.actor.core.entity;

import java.util.List;

/**
 * A contact read from the device's phone book.
 */
public class PhoneBookContact {

    private long contactId;
    private String name;
    private String surname;
    private List<PhoneBookPhone> phones;
    private List<PhoneBookEmail> emails;

    public PhoneBookContact(long contactId, String name, String surname, List<PhoneBookPhone> phones,
                            List<PhoneBookEmail> emails) {
        this.contactId = contactId;
        this.name = name;
        this.surname = surname;
        this.phones = phones;
        this.emails = emails;
    }

    public long getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public List<PhoneBookPhone> getPhones() {
        return phones;
    }

    public List<PhoneBookEmail> getEmails() {
        return emails;
    }
}
