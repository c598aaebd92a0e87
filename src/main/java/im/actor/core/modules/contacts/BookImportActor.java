package im.actor.core.modules.contacts;

/**
 * Phone book import: gives the hash the phone book synchronizer keeps per contact entry, to see
 * whether the entry changed since it was written.
 */
public class BookImportActor {

    /**
     * A 64-bit FNV-1a hash over the strings, each followed by a zero byte so that moving text
     * from one string to the next changes the hash.
     */
    public static long hash(String[] values) {
        long h = 0xcbf29ce484222325L;
        for (String v : values) {
            if (v != null) {
                for (int i = 0; i < v.length(); i++) {
                    h ^= v.charAt(i);
                    h *= 0x100000001b3L;
                }
            }
            h *= 0x100000001b3L;
        }
        return h;
    }
}
