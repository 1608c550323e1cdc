/*
 * Stream helpers: reads a whole InputStream as UTF-8 text, which ZenletiaSdk.showPolicy uses for
 * each policy asset, and closes resources while discarding close errors.
 */
package com.zenletia.sdk.base.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StreamUtils {

    /**
     * Reads the whole stream as UTF-8 text; the caller closes it.
     */
    public String readString(InputStream is) throws IOException {
        // Bytes are gathered first and decoded once at the end, so a UTF-8 character split across
        // two 4096-byte reads still decodes correctly.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
