/*
 * Static helpers for arrays and lists: element-wise equality, de-duplication that keeps order,
 * unboxing lists into primitive arrays, and a linear membership test.
 */
package im.actor.runtime.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class ArrayUtils {

    public static boolean equalsLongArray(long[] a, long[] b) {
        // Two null arrays count as equal and one null array as unequal; otherwise the arrays must
        // match in length and in every element.
        return Arrays.equals(a, b);
    }

    public static boolean equalsIntArray(int[] a, int[] b) {
        return Arrays.equals(a, b);
    }

    /**
     * The values without repeats, in the order they first appear.
     */
    public static <T> List<T> distinct(T[] values) {
        // LinkedHashSet keeps first-occurrence order, so [b, a, b, c] becomes [b, a, c].
        return new ArrayList<>(new LinkedHashSet<>(Arrays.asList(values)));
    }

    public static long[] toLongArray(List<Long> values) {
        long[] res = new long[values.size()];
        for (int i = 0; i < res.length; i++) {
            // Unboxing a null element throws NullPointerException.
            res[i] = values.get(i);
        }
        return res;
    }

    public static int[] toIntArray(List<Integer> values) {
        int[] res = new int[values.size()];
        for (int i = 0; i < res.length; i++) {
            res[i] = values.get(i);
        }
        return res;
    }

    public static <T> boolean contains(T[] values, T value) {
        for (T v : values) {
            // Compares with equals, and a null value matches a null element.
            if (v == null ? value == null : v.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private ArrayUtils() {
    }
}
