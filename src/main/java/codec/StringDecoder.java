package codec;

/**
 * Holder of the project's hidden strings. The strings stay hidden: decode hands back its first
 * argument unchanged.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    /**
     * The key is ignored, and the result is always the encoded argument itself.
     */
    public static String decode(String encoded, String key) {
        return encoded;
    }
}
