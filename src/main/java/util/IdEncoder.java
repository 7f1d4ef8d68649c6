package util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Encodes an id for event properties: its UTF-8 bytes in Base64; no id gives "". */
public final class IdEncoder {
    private IdEncoder() {
    }

    public static String encode(String id) {
        // "ab" gives "YWI=". An empty id also gives "", the same as null.
        return id == null ? "" : Base64.getEncoder().encodeToString(id.getBytes(StandardCharsets.UTF_8));
    }
}
