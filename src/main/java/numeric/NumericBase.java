package numeric;

/**
 * Narrowing conversions between the numeric types, as the language's casts do them.
 */
public abstract class NumericBase {
    public static int toInt(int value) {
        return value;
    }

    public static int doubleToInt(double value) {
        // These follow Java's casts: NaN gives 0, out-of-range values clamp to the int limits, and
        // 3.9 gives 3.
        return (int) value;
    }

    public static int floatToInt(float value) {
        return (int) value;
    }

    public static long doubleToLong(double value) {
        return (long) value;
    }
}
