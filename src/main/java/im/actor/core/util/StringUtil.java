/*
 * Stateless static helpers for testing, joining and splitting text; they differ in how they treat
 * null, white space and empty pieces, so pick the one whose edge cases fit.
 */
package im.actor.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers used by the modules.
 */
public class StringUtil {

    /**
     * Counts white space as content, so " " gives false here while isEmptyBlankOrNull gives true.
     */
    public static boolean isNullOrEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for null, empty or only white space.
     */
    public static boolean isEmptyBlankOrNull(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static String joinString(String separator, List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String s : items) {
            // The separator goes in only once the builder holds text, so empty leading items add
            // nothing: ["", "a"] joined by "," gives "a", not ",a".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static String joinLong(String separator, List<Long> items) {
        StringBuilder sb = new StringBuilder();
        // Same rule as joinString; a null element is appended as "null".
        for (Long l : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(l);
        }
        return sb.toString();
    }

    /**
     * Splits at every occurrence of the separator (taken literally); a null text gives no parts.
     */
    public static String[] split(CharSequence text, String separator) {
        if (text == null) {
            return new String[0];
        }
        String s = text.toString();
        ArrayList<String> res = new ArrayList<>();
        int start = 0;
        int index;
        // Each match closes one part and the search resumes after the separator: "a,,b" split by
        // "," gives "a", "", "b".
        while ((index = s.indexOf(separator, start)) >= 0) {
            res.add(s.substring(start, index));
            start = index + separator.length();
        }
        // The text after the last separator is always added, so "a," gives "a" and "", and a text
        // without the separator gives one part, the whole text.
        res.add(s.substring(start));
        return res.toArray(new String[0]);
    }
}
