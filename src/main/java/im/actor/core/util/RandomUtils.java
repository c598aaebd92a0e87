package im.actor.core.util;

import java.security.SecureRandom;

/**
 * Random ids: message rids and short numeric ids.
 */
public class RandomUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random non-zero id for a new message or item.
     */
    public static long nextRid() {
        long rid;
        do {
            rid = RANDOM.nextLong();
        } while (rid == 0);
        return rid;
    }

    /**
     * A random number from 0 to max, both included.
     */
    public static int randomId(int max) {
        return RANDOM.nextInt(max + 1);
    }
}
