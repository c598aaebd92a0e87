/*
 * Rewrites digit characters one at a time using two ten-character tables, leaving every other
 * character, and null input, unchanged.
 */
package im.actor.runtime.intl;

/**
 * Digits between Latin and Persian forms. Only the exact locale "fa" selects Persian digits.
 */
public final class NumberFormatting {

    private static final char[] FA_DIGITS = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};
    private static final char[] AR_DIGITS = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};

    public static String toFa(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder res = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // A Latin digit indexes the table by its value, e.g. '3' - '0' = 3.
            res.append(c >= '0' && c <= '9' ? FA_DIGITS[c - '0'] : c);
        }
        return res.toString();
    }

    /**
     * Persian and Arabic digits become Latin ones.
     */
    public static String toEn(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder res = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Subtracting the table's zero gives the digit value because each set's ten code
            // points are consecutive, so FA_DIGITS[7] becomes '7'.
            if (c >= FA_DIGITS[0] && c <= FA_DIGITS[9]) {
                res.append((char) ('0' + (c - FA_DIGITS[0])));
            } else if (c >= AR_DIGITS[0] && c <= AR_DIGITS[9]) {
                res.append((char) ('0' + (c - AR_DIGITS[0])));
            } else {
                res.append(c);
            }
        }
        return res.toString();
    }

    public static String toLocale(String text, String locale) {
        // Any other locale, such as "fa-IR" or null, returns the text untouched.
        return "fa".equals(locale) ? toFa(text) : text;
    }

    private NumberFormatting() {
    }
}
