/*
 * Wraps GZIP in memory. Text is encoded as UTF-8 and compressed, and compressed bytes are inflated
 * back to raw bytes. Two helpers wrap raw JSON in an ApiJsonMessage and unwrap it.
 */
package im.actor.runtime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import im.actor.core.api.ApiJsonMessage;

/**
 * GZIP of bytes and text, and JSON message bodies.
 */
public final class Zip {

    public static byte[] compress(String text) {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        // try-with-resources closes the stream before toByteArray, and closing writes the GZIP
        // trailer; reading res inside the block would give cut-off output.
        try (GZIPOutputStream zip = new GZIPOutputStream(res)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // The I/O error is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
        return res.toByteArray();
    }

    public static byte[] decompressBytes(byte[] data) throws IOException {
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        // Input that is not valid GZIP throws IOException to the caller. Data is copied in
        // 4096-byte chunks until read reports the end.
        try (GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = zip.read(buffer)) > 0) {
                res.write(buffer, 0, read);
            }
        }
        return res.toByteArray();
    }

    public static ApiJsonMessage createApiJsonMessage(String rawJson) {
        return new ApiJsonMessage(rawJson);
    }

    public static String getRawJson(ApiJsonMessage message) {
        return message.getRawJson();
    }

    private Zip() {
    }
}
