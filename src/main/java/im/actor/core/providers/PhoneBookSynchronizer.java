package im.actor.core.providers;

/**
 * Keeps the messenger's contacts in the device's phone book.
 */
public interface PhoneBookSynchronizer {

    boolean isFirstTime();

    void addOrUpdateBalonetContact(int uid);

    void deleteBalonetContact(int uid);

    void deleteAll();
}
