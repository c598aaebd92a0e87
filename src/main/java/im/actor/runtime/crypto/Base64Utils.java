/*
 * Converts between bytes and Base64 text with Android's codec, passing null through unchanged.
 */
package im.actor.runtime.crypto;

import android.util.Base64;

public final class Base64Utils {

    public static String toBase64(byte[] data) {
        // NO_WRAP keeps the output on a single line.
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] fromBase64(String data) {
        return data == null ? null : Base64.decode(data, Base64.DEFAULT);
    }

    private Base64Utils() {
    }
}
