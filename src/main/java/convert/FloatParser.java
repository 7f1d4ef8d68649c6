package convert;

/** Reads a number from a config value. */
public final class FloatParser {
    private FloatParser() {
    }

    /** The value as a Float (numbers and numeric text), null for anything else. */
    public static Float parse(Object value) {
        if (value instanceof Number) {
            // Any Number is narrowed to a float, so a large long or a precise double loses
            // precision.
            return ((Number) value).floatValue();
        }
        try {
            // Surrounding whitespace is ignored. "NaN" and "Infinity" parse to those values.
            return null == value ? null : Float.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
