/*
 * Static int and long conversions that forward each call unchanged to the same-named NumericBase
 * method, so callers can use NumericUtil in place of NumericBase.
 */
package numeric;

abstract public class NumericUtil extends NumericBase {

    public static int toInt(final int value) {
        return NumericBase.toInt(value);
    }

    public static int doubleToInt(final double value) {
        return NumericBase.doubleToInt(value);
    }

    public static int floatToInt(final float value) {
        return NumericBase.floatToInt(value);
    }

    public static long doubleToLong(final double value) {
        return NumericBase.doubleToLong(value);
    }
}
