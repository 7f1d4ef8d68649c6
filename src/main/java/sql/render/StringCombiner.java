package sql.render;

/** Joins two strings. */
public final class StringCombiner {
    private StringCombiner() {
    }

    public static String concat(String first, String second) {
        // A null argument appears as "null" in the result. This never throws.
        return first + second;
    }

    public static String combine(String first, String second) { return concat(first, second); }
}
