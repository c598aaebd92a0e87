package im.actor.core.util;

/**
 * Small helpers shared by the core and the add-on modules.
 */
public class JavaUtil {

    private static long lastSortKey = 0;

    /**
     * Null-safe equality: two nulls are equal, a null and a value are not.
     */
    public static <T> boolean equalsE(T a, T b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Keeps a given non-zero key; for null or zero hands out a new key that grows with time and
     * never repeats, so new items sort after older ones.
     */
    public static Long getSortKey(Long key) {
        if (key != null && key != 0) {
            return key;
        }
        return nextSortKey();
    }

    /**
     * Like getSortKey, but a new key is negative, so the item sorts before every timed key.
     */
    public static Long getSortKeyMin(Long key) {
        if (key != null && key != 0) {
            return key;
        }
        return -nextSortKey();
    }

    private static synchronized long nextSortKey() {
        long key = System.currentTimeMillis();
        if (key <= lastSortKey) {
            key = lastSortKey + 1;
        }
        lastSortKey = key;
        return key;
    }
}
