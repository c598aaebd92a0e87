package im.actor.core.network;

/**
 * Where the device keeps its authId (the core keeps it in preferences); 0 means none yet.
 */
public interface AuthKeyStorage {

    long getAuthKey();

    void saveAuthKey(long key);
}
